/*
 * Wraps a list of point rules, each giving rule type, name, point value and per-user limit.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class IntegralQueryExecutionOfRulesBean {

    public List<QueryBean> list;

    public class QueryBean {
        public int ruleType;
        public int userUpperLimit;
        public String ruleName;
        public int rulePoint;
        public int id;
    }
}
