/*
 * Fills a TabColBean with the tab list stored under the "tab" key of the first data entry's master
 * extra data, parsing that JSON array into TabBean objects. The bean is left untouched when the
 * data list is empty, when its first entry is null, or when that entry has no master extra data.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.alibaba.fastjson.JSONArray;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.tab.TabBean;
import com.ralrobex.entity.custom.tab.TabColBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.List;

public class TabColSection extends BaseContainerSection<TabColBean> {

    private static final String logTag = TabColSection.class.getSimpleName();

    public TabColSection(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    protected void initItemBean(TabColBean item) {
        if (!ArrayUtils.isEmpty(mCompBean.getDataList())){
            if (mCompBean.getDataList().get(0) != null) {

                // The first data entry is cast to ContentBean, so the data list is expected to
                // hold ContentBean objects.
                MasterObjectData masterExtraData = ((ContentBean) mCompBean.getDataList().get(0)).getMasterExtraData();
                if (masterExtraData != null) {
                    Object o = masterExtraData.getObject("tab");
                    // The "tab" value is cast to a fastjson JSONArray and converted into TabBean
                    // objects, which become the bean's tab list.
                    List<TabBean> tabBeans = JsonParseUtil.toListObj((JSONArray) o, TabBean.class);
                    item.setTabBeans(tabBeans);
                }
            }
        }
    }

    @Override
    public Class getDataClazz() {
        return TabColBean.class;
    }


    @Override
    public String getLogTag() {
        return logTag;
    }
}
