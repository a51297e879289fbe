/*
 * An ItemBean with a hint text and a text color, both kept as strings.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.item.ItemBean;

public class BaseLineBean extends ItemBean {
    private String lineHint;
    /**
     * The color is stored as given; nothing here parses it or checks its format.
     */
    private String textColor;

    public String getLineHint() {
        return lineHint;
    }

    public void setLineHint(String lineHint) {
        this.lineHint = lineHint;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
