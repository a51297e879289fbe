/*
 * Wraps an item's raw extra-data JSON string and lazily derives two cached views from it: a
 * key-value map built by MasterObjectData.changeJsonStringToMap, and a SimpleAction taken from
 * that map's "action" entry. getActionData parses the map first if needed, then converts the
 * action once and keeps it. Setting the map or the bean directly skips parsing.
 */
package com.ralrobex.entity.custom.item;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.action.SimpleAction;
import com.ralrobex.entity.response.MasterObjectData;

public class ItemBean extends BaseBean {

    private String extraData;   //接口返回实体字段
    private MasterObjectData extraDataJson1111; //方便提取使用的键值对map
    private SimpleAction extraDataBean; //方便提取使用的实体对象

    //获取这个item的跳转对象
    public SimpleAction getActionData() {
        if (extraDataJson1111 == null) {
            getMasterExtraData();
        }
        if (extraDataBean == null) {
            // If the map has no "action" object, the bean stays null and the conversion is retried
            // on the next call.
            if (extraDataJson1111 != null) {
                JSONObject object = (JSONObject) extraDataJson1111.getObject("action");
                if (object != null) {
                    extraDataBean = object.toJavaObject(SimpleAction.class);
                }
            }
        }
        return extraDataBean;
    }

    public void setActionData(SimpleAction simpleAction){
        this.extraDataBean = simpleAction;
    }

    //获取Master head
    public MasterObjectData getMasterExtraData() {
        // An empty map is reparsed as well. setExtraData clears neither cache, so a later change
        // to extraData does not refresh a non-empty map or an already built action.
        if (extraDataJson1111 == null || extraDataJson1111.size() <= 0) {
            extraDataJson1111 = MasterObjectData.changeJsonStringToMap(extraData);
        }
        return extraDataJson1111;

    }
    public void setMasterExtraData(MasterObjectData map){
        extraDataJson1111 = map;
    }

    public SimpleAction getExtraDataBean() {
        return extraDataBean;
    }

    public void setExtraDataBean(SimpleAction extraDataBean) {
        this.extraDataBean = extraDataBean;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
