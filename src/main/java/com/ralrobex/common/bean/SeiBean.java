package com.ralrobex.common.bean;

import java.io.Serializable;
import java.util.List;

public class SeiBean implements Serializable {
    private List<Object> stream;
    private SeiBean.UddBean udd;

    public List<Object> getStream() {
        return stream;
    }

    public void setStream(List<Object> stream) {
        this.stream = stream;
    }

    public SeiBean.UddBean getUdd() {
        return udd;
    }

    public void setUdd(SeiBean.UddBean udd) {
        this.udd = udd;
    }

    public static class UddBean implements Serializable {
        private String seiType;
        private String data;

        public String getSeiType() {
            return seiType;
        }

        public void setSeiType(String seiType) {
            this.seiType = seiType;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
