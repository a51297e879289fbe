/*
 * Request body that pairs a creatorId with a paging object; both stay null until their setters are
 * called.
 */
package com.ralrobex.entity.request;

import com.ralrobex.entity.base.BaseBean;

public class RequestSerialsListBean extends BaseBean {

    /**
     * page : {"page":1,"rows":1}
     */

    private String creatorId;
    private RequestPageBean page;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public RequestPageBean getPage() {
        return page;
    }

    public void setPage(RequestPageBean page) {
        this.page = page;
    }
}
