/*
 * Binds BaseSplitIndexBean to FeedBean items and declares nothing further.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.custom.test.FeedBean;

public class FeedListIndexBean extends BaseSplitIndexBean<FeedBean> {
}
