/*
 * Holds one change record: ids, an int change type and value, creation time text and a rule name,
 * all as public serialisable fields.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class MonthIntegralRecordBean implements Serializable {

    public int id;
    public int userId;
    public int ruleId;
    public int changeType;
    public int changeValue;
    public String createTime;
    public String ruleName;

}
