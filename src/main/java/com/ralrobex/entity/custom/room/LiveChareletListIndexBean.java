/*
 * Binds BaseSplitIndexBean to LiveChartletBean elements and adds no members.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.response.BaseSplitIndexBean;

public class LiveChareletListIndexBean extends BaseSplitIndexBean<LiveChartletBean> {
}
