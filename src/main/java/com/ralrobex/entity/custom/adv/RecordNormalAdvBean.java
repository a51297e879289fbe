/*
 * Keeps one advert's id, the show count added up across shows, and its record time. It has no
 * logic, so callers must read, increment and store showCount and set the time themselves.
 */
package com.ralrobex.entity.custom.adv;

import com.ralrobex.entity.base.BaseBean;

public class RecordNormalAdvBean extends BaseBean {

    private String advId;//广告ID
    private int showCount;//广告展示次数(展示次数累加)
    private long recordTimeLong;//广告记录时间(第一次展示时间)

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public long getRecordTimeLong() {
        return recordTimeLong;
    }

    public void setRecordTimeLong(long recordTimeLong) {
        this.recordTimeLong = recordTimeLong;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

}
