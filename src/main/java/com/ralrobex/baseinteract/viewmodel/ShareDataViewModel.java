/*
 * Forwards share-count increments to a share fetcher created on the first call and reused. No
 * listener is involved, so callers get no result back here.
 */
package com.ralrobex.baseinteract.viewmodel;

import com.ralrobex.baseinteract.model.ShareDataFetcher;
import com.ralrobex.common.UIViewModel;

public class ShareDataViewModel extends UIViewModel {

    private ShareDataFetcher shareDataFetcher;

    public void addShareCount(String articleId, String userId, int shareType) {
        if (shareDataFetcher == null) {
            shareDataFetcher = new ShareDataFetcher();
        }
        shareDataFetcher.addShareCount(articleId, userId, shareType);
    }
}
