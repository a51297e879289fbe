package com.ralrobex.common.bean;

import java.io.Serializable;

public class GetIcommentBean implements Serializable {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
