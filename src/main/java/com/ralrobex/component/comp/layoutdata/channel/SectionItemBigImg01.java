/*
 * Section over Label01Bean items that enriches each item from the master extra data of the
 * component's first content entry. That data supplies a static image string and a click action
 * parsed into a SimpleAction. When the component, its data list or that first entry is missing,
 * the item is left as it is.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.action.SimpleAction;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.label.Label01Bean;
import com.ralrobex.entity.response.MasterObjectData;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.calnolor.wheat.ability.tools.ArrayUtils;

/**
 * Describe：大图新闻带标签
 */
public class SectionItemBigImg01 extends BaseContainerSection<Label01Bean> {

    public SectionItemBigImg01(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(Label01Bean item) {
        // Guards against both a null component bean and an empty data list before any element is
        // read.
        if (mCompBean == null || ArrayUtils.isEmpty(mCompBean.getDataList())) {
            return;
        }
        ContentBean contentBean = ArrayUtils.getListElement(mCompBean.getDataList(), 0);
        if (contentBean == null) {
            return;
        }
        MasterObjectData extraData = contentBean.getMasterExtraData();
        // Without extra data the item keeps its existing image and action.
        if (extraData != null) {
            String staticImg = extraData.getObject("staticImg");
            JSONObject jsonObject = extraData.getObject("action");
            SimpleAction actionData = JsonParseUtil.toJavaObject(jsonObject, SimpleAction.class);
            item.setStaticImg(staticImg);
            item.setActionData(actionData);
        }
    }

    @Override
    public Class getDataClazz() {
        return Label01Bean.class;
    }

    @Override
    public String getLogTag() {
        return "SectionItemBigImg01";
    }
}
