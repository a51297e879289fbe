/*
 * Extends ContainerItemBean with the display data of one label block: title, subtitle, name, a
 * static image address, three colour strings and one ContentBean. The colours for the background,
 * the title and the more-title are kept as raw strings with no parsing. The single contentBean is
 * held by reference, so changes made to that object elsewhere show through getContentBean.
 */
package com.ralrobex.entity.custom.label;

import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;

public class Label01Bean extends ContainerItemBean {
    private String backgroundColor;
    /**
     * A single item rather than a list; it reads null until setContentBean runs.
     */
    private ContentBean contentBean;
    /**
     * Separate from titleColor and backgroundColor; setting one colour does not change another.
     */
    private String moreTitleColor;
    private String name;
    private String staticImg;
    private String subTitle;
    private String title;
    private String titleColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public String getMoreTitleColor() {
        return moreTitleColor;
    }

    public void setMoreTitleColor(String moreTitleColor) {
        this.moreTitleColor = moreTitleColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStaticImg() {
        return staticImg;
    }

    public void setStaticImg(String staticImg) {
        this.staticImg = staticImg;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
