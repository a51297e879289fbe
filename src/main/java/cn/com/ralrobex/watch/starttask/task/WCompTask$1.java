/*
 * Supplies the component list to WComponent.init. Its registerComponent callback maps the keys
 * "comp", "content" and "speech" to the fully qualified names of CompComponent, ContentComponent
 * and SpeechComponent. The beforeInit and initFinish callbacks do nothing.
 */
package cn.com.ralrobex.watch.starttask.task;

import com.ralrobex.component.comp.CompComponent;
import com.ralrobex.component.content.ContentComponent;
import com.ralrobex.speech.SpeechComponent;
import com.j2c.enhance.SoLoad1553450208;
import com.calnolor.wheat.ability.scheduler.listener.IComponentRegister;
import com.calnolor.wheat.ability.scheduler.listener.InitListener;

/**
 * WCompTask 组件注册监听器
 *
 * 实现InitListener接口，处理组件注册过程中的各种事件
 */
class WCompTask$1 implements InitListener {

    /** 持有WCompTask实例的引用 */
    final WCompTask task;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", WCompTask$1.class);
    }

    /**
     * 构造方法
     *
     * @param task WCompTask实例的引用
     */
    WCompTask$1(WCompTask task) {
        this.task = task;
    }

    /**
     * 开始进行注册前的回调
     */
    @Override
    public void beforeInit() {
    }

    /**
     * 注册完成后的回调
     */
    @Override
    public void initFinish() {
    }

    /**
     * 过程中注册组件信息的回调
     *
     * @param iComponentRegister 组件注册器
     */
    @Override
    public void registerComponent(IComponentRegister iComponentRegister) {
        // Class.getName() gives the class's binary name, so a class that is moved or renamed stays
        // correctly registered without editing a string.
        iComponentRegister.registerComponent("comp", CompComponent.class.getName());
        iComponentRegister.registerComponent("content", ContentComponent.class.getName());
        iComponentRegister.registerComponent("speech", SpeechComponent.class.getName());
    }

}
