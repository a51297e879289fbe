/*
 * Section over ContentWithBgBean items that copies the background image of the component's first
 * operate entry onto each item, and logs under the same tag as PlayerSection.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.ContentWithBgBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;

public class Player02Section extends BaseContainerSection<ContentWithBgBean> {
    public Player02Section(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(ContentWithBgBean item) {
        // Entry 0 of the operate list supplies the background, and a null result leaves the item
        // untouched. Nothing else from the component is copied.
        OperateBean operateBean = ArrayUtils.getListElement(mCompBean.getOperateList(), 0);
        if (operateBean == null) {
            return;
        }
        item.setBgImageUrl(operateBean.getBackgroundImage());
    }

    @Override
    public Class getDataClazz() {
        return ContentWithBgBean.class;
    }

    @Override
    public String getLogTag() {
        return "PlayerSection";
    }
}
