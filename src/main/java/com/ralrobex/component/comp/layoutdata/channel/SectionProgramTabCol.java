/*
 * Section over SpecialTabBean items whose data comes from initData, which builds one tab bean
 * carrying the component's operate list and makes it the only item.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.SpecialTabBean;
import com.ralrobex.entity.custom.comp.CompBean;

public class SectionProgramTabCol extends BaseContainerSection<SpecialTabBean> {
    private static final String TAG = "SectionProgramTabCol";

    public SectionProgramTabCol(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    public Class<SpecialTabBean> getDataClazz() {
        return SpecialTabBean.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected void initItemBean(SpecialTabBean item) {

    }

    /**
     * Without a component bean the existing items stay as they are. Otherwise the list is cleared
     * first, so repeated calls leave exactly one item.
     */
    public void initData() {
        if (mCompBean == null) return;

        SpecialTabBean tabData = new SpecialTabBean();
        tabData.setOperateList(mCompBean.getOperateList());
        getItems().clear();
        getItems().add(tabData);
    }
}
