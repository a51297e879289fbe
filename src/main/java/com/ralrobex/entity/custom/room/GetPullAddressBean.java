/*
 * Lists transcoded pull addresses; each nested TransCodeBean pairs an m3u8 playlist URL with an
 * expiry time.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;
import java.util.List;

public class GetPullAddressBean implements Serializable {
    /**
     * The list is stored by reference, so its entries keep the order the setter received.
     */
    private List<GetPullAddressBean.TransCodeBean> transCode;

    public List<GetPullAddressBean.TransCodeBean> getTransCode() {
        return transCode;
    }

    public void setTransCode(List<GetPullAddressBean.TransCodeBean> transCode) {
        this.transCode = transCode;
    }

    public static class TransCodeBean implements Serializable {
        /**
         * A boxed Long, so a missing value reads null rather than 0, and unboxing that null into a
         * long throws NullPointerException.
         */
        private Long expireTime;
        private String m3u8Url;

        public Long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
        }

        public String getM3u8Url() {
            return m3u8Url;
        }

        public void setM3u8Url(String m3u8Url) {
            this.m3u8Url = m3u8Url;
        }
    }
}
