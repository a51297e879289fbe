/*
 * Mutable holder for one share-grid entry: a display name, an icon resource id, and the
 * ShareTarget reported when the entry is tapped.
 */
package com.ralrobex.share.api.bean;

import com.ralrobex.share.api.constant.ShareTarget;

/**
 ** Description:  bean when share item
 */
public class ShareItemBean {

    private String itemName;   //item name
    /**
     * A drawable resource id, passed by ShareUiAdapter to setImageResource.
     */
    private int itemIcon;      //item icon
    private ShareTarget shareType; //share type

    public ShareItemBean(String itemName, int itemIcon,ShareTarget shareType) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.shareType = shareType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public ShareTarget getShareType() {
        return shareType;
    }

    public void setShareType(ShareTarget shareType) {
        this.shareType = shareType;
    }
}
