/*
 * Builds a title label bean from the component's extra data string. The string is
 * ECMAScript-unescaped and parsed as a JSON object, and its title, colours, icon and "more" text
 * are copied into the Label01Bean along with the component background colour. When the component
 * has a non-negative object type, a ContentBean describing the jump target is attached as well;
 * otherwise the label has no jump. Any exception is printed, and fields set before the failure
 * keep their values.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.label.Label01Bean;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class TitleLabelSection extends BaseContainerSection<Label01Bean> {
    private static final String logTag = TitleLabelSection.class.getSimpleName();


    public TitleLabelSection(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    protected void initItemBean(Label01Bean label01Bean) {
        if (mCompBean == null) {
            return;
        }

        String extraDataStr = mCompBean.getExtraDataStr();
        try {
            String unescape = StringEscapeUtils.unescapeEcmaScript(extraDataStr);
            JSONObject jsonObject = new JSONObject(unescape);

            // optString gives an empty string for a missing key, so absent JSON fields become
            // empty strings rather than null.
            String titleIconUrl = jsonObject.optString("titleIconUrl");

            String title = jsonObject.optString("title");
            String color = jsonObject.optString("titleColor");

            String moreTitle = jsonObject.optString("moreTitle");
            String moreColor = jsonObject.optString("moreTitleColor");

            label01Bean.setTitleColor(color);
            label01Bean.setMoreTitleColor(moreColor);
            label01Bean.setName(title);
            label01Bean.setStaticImg(titleIconUrl);
            label01Bean.setSubTitle(moreTitle);
            //设置背景
            label01Bean.setBackgroundColor(mCompBean.getBackgroundColor());

            Integer objectType = mCompBean.getObjectType();
            // A null or negative object type returns here, after the display fields are set, so
            // the label shows but carries no ContentBean.
            if (objectType == null || objectType < 0) {//objectType是负数，不跳转
                return;
            }

            String jumpPageId = mCompBean.getJumpPageId();

            ContentBean contentBean = new ContentBean();
            //设定跳转类型
            contentBean.setPageId(jumpPageId);

            contentBean.setProgramType(objectType);
            contentBean.setLinkUrl(mCompBean.getLinkUrl());
            contentBean.setInnerUrl(mCompBean.getInnerUrl());
            contentBean.setSubType(mCompBean.getSubType());
            contentBean.setProgramId(mCompBean.getObjectId());
            contentBean.setTitle(mCompBean.getObjectTitle());
            label01Bean.setContentBean(contentBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class getDataClazz() {
        return Label01Bean.class;
    }

    @Override
    public String getLogTag() {
        return logTag;
    }
}
