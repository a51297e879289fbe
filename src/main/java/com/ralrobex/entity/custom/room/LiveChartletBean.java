/*
 * Holds one imageUrl string, stored and returned as given with no URL check.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class LiveChartletBean implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
