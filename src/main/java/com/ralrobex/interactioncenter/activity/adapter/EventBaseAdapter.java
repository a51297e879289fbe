/*
 * Shared base for the event example list adapters, built on BaseQuickAdapter. It holds the tab
 * name, the refresh and pull-up counters and the load strategy that subclasses pass to exposure
 * tracking. It also holds the IDs the user has voted for and the like-click listener, and it keeps
 * the end-of-list footer visible.
 */
package com.ralrobex.interactioncenter.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.LiveDataEventDetailBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public abstract class EventBaseAdapter extends BaseQuickAdapter<EventDetailBean.ExamplesDTO, BaseViewHolder> {

    public String tabname;

    public String getTabname() {
        return tabname;
    }

    public void setTabname(String tabname) {
        this.tabname = tabname;
    }

    private List<String> voteIdList;

    public void setVoteIdList(List<String> voteIdList) {
        this.voteIdList = voteIdList;
    }

    /**
     * The reported count starts at one and adds both counters: with refresh_count 2 and
     * push_up_count 1 it returns 4.
     */
    public int getRefresh_count() {
        return refresh_count + push_up_count + 1;
    }

    public void setRefresh_count(int refresh_count) {
        this.refresh_count = refresh_count;
    }

    private int refresh_count = 0;
    private boolean voteDataGet = false;

    public int getPush_up_count() {
        return push_up_count;
    }

    public void setPush_up_count(int push_up_count) {
        this.push_up_count = push_up_count;
    }

    private int push_up_count = 0;
    /**
     * Stays "first_load" until a caller sets another strategy.
     */
    private String startegy = "first_load";

    public String getStartegy() {
        return startegy;
    }

    public void setStartegy(String startegy) {
        this.startegy = startegy;
    }

    public interface OnClickLikeListener {
        void onClickLike(LiveDataEventDetailBean bean);
    }

    protected OnClickLikeListener mOnClickLikeListener;

    public EventBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Gives true only on an exact, case-sensitive match against voteIdList. It gives false for
     * input that StringUtils.isBlank reports as blank and for a null or empty list.
     */
    boolean isInVoteIdList(String price) {
        if (StringUtils.isBlank(price)) {
            return false;
        }
        if (voteIdList == null || voteIdList.isEmpty()) {
            return false;
        }
        return voteIdList.stream().filter(value -> isSameString(price, value)).findFirst().isPresent();
    }

    private static boolean isSameString(String item, String value) {
        return item.equals(value);
    }

    public boolean isVoteDataGet() {
        return voteDataGet;
    }

    public void setVoteDataGet(boolean voteDataGet) {
        this.voteDataGet = voteDataGet;
    }

    public void setOnClickLikeListener(OnClickLikeListener onClickLikeListener) {
        this.mOnClickLikeListener = onClickLikeListener;
    }

    /**
     * The gone argument is ignored, so callers cannot hide the footer through this method.
     */
    @Override
    public void loadMoreEnd(boolean gone) {
        //总是传入false，显示end Item.
        super.loadMoreEnd(false);
    }
}
