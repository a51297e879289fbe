/*
 * Wraps a list of point-rule status entries, each with per-user, daily and total limits and used
 * totals.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class IntegralItemsStatusBean {
    public List<IntegralStatus> list;

    /**
     * Inner (non-static) class, so each entry is tied to an enclosing IntegralItemsStatusBean
     * instance.
     */
    public class IntegralStatus {
        public int ruleType;
        public int ruleStatus;
        public int totalUpperLimit;
        public int userUpperLimit;
        public String ruleName;
        public int rulePoint;
        public int totalUsed;
        public int dailyUpperLimit;
        public int id;
        public String createTime;
        public String modifyTime;
    }
}
