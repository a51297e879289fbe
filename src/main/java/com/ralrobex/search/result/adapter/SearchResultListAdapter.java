/*
 * Multi-type adapter for search result rows held as fastjson JSONObjects. Each row's "searchType"
 * integer picks which of five registered providers renders it, and each provider is given this
 * adapter. A null row is treated as type 1. Refresh and push-up counts and a strategy string are
 * kept alongside, using the same arithmetic as the video adapter.
 */
package com.ralrobex.search.result.adapter;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.ralrobex.search.result.provider.SearchActivityProvider;
import com.ralrobex.search.result.provider.SearchLiveProvider;
import com.ralrobex.search.result.provider.SearchMasterProvider;
import com.ralrobex.search.result.provider.SearchTopicProvider;
import com.ralrobex.search.result.provider.SearchVideoProvider;

import java.util.List;

public class SearchResultListAdapter extends MultipleItemRvAdapter<JSONObject, BaseViewHolder> {

    private int refreshCount;
    private int pushUpCount;
    private String strategy = "first_load";

    public SearchResultListAdapter(List<JSONObject> data) {
        super(data);
        // In BaseRecyclerViewAdapterHelper, finishInitialize creates the provider delegate and
        // calls registerItemProvider, so it must run in the constructor before any binding.
        finishInitialize();
        
    }

    /**
     * Adds both counters plus one; refresh 1 and push-up 0 return 2.
     */
    public int getRefresh_count() {
        return refreshCount + pushUpCount + 1;
    }

    public void setRefresh_count(int refresh_count) {
        this.refreshCount = refresh_count;
    }

    public int getPush_up_count() {
        return pushUpCount;
    }

    public void setPush_up_count(int push_up_count) {
        this.pushUpCount = push_up_count;
    }


    public String getStartegy() {
        return strategy;
    }

    public void setStartegy(String startegy) {
        this.strategy = startegy;
    }

    @Override
    protected int getViewType(JSONObject jsonObject) {
        // A row such as {"searchType":3} is rendered by the provider registered for view type 3.
        return jsonObject == null ? 1 : jsonObject.getInteger("searchType");
    }

    @Override
    public void registerItemProvider() {
        // Registers the video, live, master, activity and topic providers, in that order.
        mProviderDelegate.registerProvider(new SearchVideoProvider(this));
        mProviderDelegate.registerProvider(new SearchLiveProvider(this));
        mProviderDelegate.registerProvider(new SearchMasterProvider(this));
        mProviderDelegate.registerProvider(new SearchActivityProvider(this));
        mProviderDelegate.registerProvider(new SearchTopicProvider(this));
    }
}
