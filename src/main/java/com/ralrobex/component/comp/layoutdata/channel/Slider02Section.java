/*
 * Fills a container section's ContentWithBgBean with the background image of the component's first
 * operate entry. It also reports ContentWithBgBean as the section's data class.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.ContentWithBgBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;

public class Slider02Section extends BaseContainerSection<ContentWithBgBean> {
    private static final String logTag = Slider02Section.class.getSimpleName();


    public Slider02Section(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    public String getLogTag() {
        return logTag;
    }

    @Override
    protected void initItemBean(ContentWithBgBean contentWithBgBean) {
        // Only the first operate entry is read; if that lookup yields null, the bean is left
        // unchanged.
        OperateBean operateBean = ArrayUtils.getListElement(mCompBean.getOperateList(), 0);
        if (operateBean == null) {
            return;
        }

        contentWithBgBean.setBgImageUrl(operateBean.getBackgroundImage());
    }

    @Override
    public Class<ContentWithBgBean> getDataClazz() {
        return ContentWithBgBean.class;
    }
}
