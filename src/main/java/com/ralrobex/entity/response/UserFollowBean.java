/*
 * Holds one page of a followed-users content list plus its paging figures. haveNextPage reads
 * pageNum, pageSize and totalCount together, so all three must be set before it is asked.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class UserFollowBean implements Serializable {
    private List<DisplayWorkInforBean> list;
    private int totalCount;
    private boolean hasAttentionUser;
    private int pageNum;
    private int pageSize;
    /**
     * A public field with no getter or setter, so it is read and written directly on the object.
     */
    public boolean isLocalCacheData;

    /**
     * Compares the rows the pages so far cover with the total: pageNum 2, pageSize 10 and
     * totalCount 25 give 20 < 25, so true; pageNum 3 gives 30, so false. A zero pageNum or
     * pageSize gives true whenever totalCount is positive.
     */
    public boolean haveNextPage() {
        return pageNum * pageSize < totalCount;
    }

    public List<DisplayWorkInforBean> getList() {
        return list;
    }

    public void setList(List<DisplayWorkInforBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasAttentionUser() {
        return hasAttentionUser;
    }

    public void setHasAttentionUser(boolean hasAttentionUser) {
        this.hasAttentionUser = hasAttentionUser;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
