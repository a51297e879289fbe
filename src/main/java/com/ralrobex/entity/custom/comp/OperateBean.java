/*
 * Names one operation block with a background image address and a list of ContentBean items; it is
 * the element type of SpecialTabBean's operate list.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.custom.content.ContentBean;
import java.io.Serializable;
import java.util.List;

public class OperateBean implements Serializable {
    private String backgroundImage;
    /**
     * The dataList reference is stored without copying, so later edits to the caller's list show
     * through here.
     */
    private List<ContentBean> dataList;
    private String name;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public List<ContentBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ContentBean> dataList) {
        this.dataList = dataList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
