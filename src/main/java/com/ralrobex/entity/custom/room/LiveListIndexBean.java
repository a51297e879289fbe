/*
 * Binds BaseSplitIndexBean to ToBeBroadcastLiveListBean elements and adds no members.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.response.BaseSplitIndexBean;

public class LiveListIndexBean extends BaseSplitIndexBean<ToBeBroadcastLiveListBean> {
}
