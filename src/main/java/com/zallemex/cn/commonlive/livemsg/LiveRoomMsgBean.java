/*
 * Base class for live-room message beans, with a static registry holding one prototype per
 * MsgType. register stores a prototype, and newBuilder returns a clone of it that the caller then
 * fills through the subclass's parseData. Each subclass supplies its type and its instance from
 * hooks that the constructor calls.
 */
package com.zallemex.cn.commonlive.livemsg;

import com.zallemex.cn.commonlive.common.IBean;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.response.LiveImMeesageTypeBean;

import java.util.HashMap;

public abstract class LiveRoomMsgBean<T> extends BaseBean implements IBean<T>, ILiveRoomMsg, Cloneable {
    private int Line = -1;
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String tag = "";

    @Override
    public MsgType getMsgType() {
        return type;
    }
    /**
     * Keyed by MsgType; a later register for the same type replaces the earlier prototype.
     */
    private static HashMap<MsgType, LiveRoomMsgBean> data = new HashMap<>();

    public static void register(MsgType type,LiveRoomMsgBean liveRoomMsgBean){
        if (data.containsKey(type)){
            data.remove(type);
        }
        data.put(type,liveRoomMsgBean);
    }

    public int getLine() {
        return Line;
    }
    public void  setLine(int line){
        this.Line =  line;
    }

    /**
     * Returns null when no prototype is registered for the type, for example before
     * LiveRoomFactory.register has run.
     */
    public static LiveRoomMsgBean   newBuilder(MsgType type){
        if (data.containsKey(type)){
            try {
              return (LiveRoomMsgBean) data.get(type).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return  null;
    }



    /**
     * Object.clone copies fields shallowly, so every copy shares any references the prototype
     * holds.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private  T mInstance;
    private  MsgType type;
    /**
     * Both hooks run inside the superclass constructor, before subclass field initializers, so
     * overrides must not read subclass fields.
     */
    public LiveRoomMsgBean(){
        mInstance = getInstance();
        type = setMsgType();
    }

    /**
     * 显示的内容
     */
    protected String disPlayContent;

    public String getCharSequenceContent() {
        return "";
    }
    public abstract LiveImMeesageTypeBean.SenderBean getUser();


    protected abstract MsgType setMsgType();
    public  LiveRoomMsgBean parseData(Object object){
        return this;
    };

}
