/*
 * Turns component beans into section objects, and sections into item layout managers, by looking
 * up registered classes and instantiating them through reflection. Subclasses fill the two
 * protected maps, keyed by component type and style joined with "$", and supply a log tag. Each
 * failure, whether null input, no matching class or a reflection error, is logged and yields null
 * rather than an exception.
 */
package com.ralrobex.component.comp.parser;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.comp.CompBean;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 组件解析器 - 基类
 */
public abstract class AbsSectionParser {

    /**
     * 需要使用子类添加 由本类完成创建
     */
    protected final Map<String, Class<?>> sections = new HashMap<>();

    /**
     * 需要使用子类添加 由本类完成创建
     */
    protected final Map<String, Class<?>> layoutManagers = new HashMap<>();

    /**
     * Layout managers need the exact type$style key, with no bare-type fallback, and a public
     * no-argument constructor for newInstance.
     */
    public <T extends ItemLayoutManager<?>>T parseLayoutManager(AbsSection<?, ?> section) {
        if(section == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, section is null");
            return null;
        }

        String compType = section.getCompType();
        String compStyle = section.getCompStyle();
        // 完全匹配
        Class<?> layoutClazz = layoutManagers.get(compType + "$" + compStyle);

        if(layoutClazz == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, layoutClazz is null");
            return null;
        }

        try {
            @SuppressWarnings("unchecked")
            T layoutManager = (T) layoutClazz.newInstance();
            return layoutManager;
        } catch (Exception e) {
            Logger.t(getLogTag()).e("parseLayoutManager, failed Exception: " + e.getMessage());
        }

        return null;
    }

    /**
     * Tries the exact key first, then the bare type; e.g. type PLAYER with style Player-03 first
     * looks up "PLAYER$Player-03" and, on a miss, "PLAYER".
     */
    public <T extends AbsSection<?, ?>>T parseSection(AbsGroup group, CompBean sectionBean) {
        if(sectionBean == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, section is null");
            return null;
        }

        String compType = sectionBean.getCompType();
        String compStyle = sectionBean.getCompStyle();
        // 完全匹配
        Class<?> sectionClazz = sections.get(compType + "$" + compStyle);

        // 未完全匹配时按组件类型查找
        if(sectionClazz == null) {
            sectionClazz = sections.get(compType);
        }

        if(null == sectionClazz) {
            Logger.t(getLogTag()).e("parseSection, no matching sectionClazz");
            return null;
        }

        AbsSection<?, ?> absSection;
        try {
            // The mapped class needs a public (AbsGroup, CompBean) constructor, since
            // getConstructor finds only public ones.
            Constructor<?> constructor = sectionClazz.getConstructor(AbsGroup.class, CompBean.class);
            absSection = (AbsSection<?, ?>) constructor.newInstance(group, sectionBean);
        } catch (Exception e) {
            absSection = null;
            Logger.t(getLogTag()).e("parseSection, Exception: " + e.getMessage());
        }

        @SuppressWarnings("unchecked")
        T t = (T) absSection;
        return t;
    }

    /**
     * Tag under which every error in this class is logged.
     */
    protected abstract String getLogTag();
}
