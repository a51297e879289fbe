/*
 * View model on the shared UI base holding a status fetcher field, with one method that accepts a
 * list of video items.
 */
package com.ralrobex.baseinteract.viewmodel;

import com.ralrobex.baseinteract.model.CollectAndListStatusFetcher;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.VideoItemBean;

import java.util.List;

public class CollectAndListStatusModel extends UIViewModel {

    private CollectAndListStatusFetcher dataFetcher;

    public void getCollectAndListStatus(List<VideoItemBean> results){
    }
}
