/*
 * Paged point-record response: page number, size and totals, the month shown, and that month's
 * record list.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class IntegralRecordListBean extends BaseBean {

    public int pointValue;
    public int pageNum;
    public int pageSize;
    public String month;
    public int totalPage;
    public int totalPointValue;
    public int totalCount;
    public List<MonthIntegralRecordBean> list;
}
