/*
 * Callback contract for feed requests: success receives the items, and error receives a message
 * that may be empty.
 */
package com.ralrobex.component.ui.feed.vm;

import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface FeedStreamListener extends IVMCallback {
    void success(List<ContentBean> itemList);

    void error(String errorMessage);
}
