/*
 * Two-column linkage picker. The constructor inflates the layout and wires a group adapter and a
 * child adapter, and initData keeps a flat copy of all items, shows the group items on the left
 * and selects the first one. Choosing a group rebuilds the right column from every non-group item
 * whose parent name equals that group's name, and each click is also forwarded to the optional
 * outside listener.
 */
package com.zallemex.cn.commonlive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evvilio.linkageview.bean.BaseLinkageItem;
import com.zallemex.cn.commonlive.adapter.BaseQuickLinkageAdapter;
import com.zallemex.cn.commonlive.adapter.DefaultChildAdapter;
import com.zallemex.cn.commonlive.adapter.DefaultGroupAdapter;
import com.zallemex.cn.commonlive.databinding.MsLayoutLinkageViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级联动选择：左列为一级（isGroup），右列为所选一级下的二级
 */
public class MultiLevelRecyclerView extends FrameLayout {

    private final MsLayoutLinkageViewBinding mBinding;
    private final DefaultGroupAdapter mGroupAdapter;
    private final DefaultChildAdapter mChildAdapter;
    private final List<BaseLinkageItem> mAllItems = new ArrayList<>();
    private BaseQuickLinkageAdapter.OnItemClickListener mGroupItemClickListener;
    private BaseQuickLinkageAdapter.OnItemClickListener mChildItemClickListener;

    public MultiLevelRecyclerView(Context context) {
        this(context, null);
    }

    public MultiLevelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = MsLayoutLinkageViewBinding.inflate(LayoutInflater.from(context), this, true);
        mGroupAdapter = new DefaultGroupAdapter(context);
        mChildAdapter = new DefaultChildAdapter(context);
        mBinding.rvGroup.setLayoutManager(new LinearLayoutManager(context));
        mBinding.rvChild.setLayoutManager(new LinearLayoutManager(context));
        mBinding.rvGroup.setAdapter(mGroupAdapter);
        mBinding.rvChild.setAdapter(mChildAdapter);
        // The base adapter calls this only from its click binding, after it has selected the row,
        // so the child column is rebuilt before the outside listener hears of the click.
        mGroupAdapter.setOnItemClickListener((item, position) -> {
            showChildren(item);
            if (mGroupItemClickListener != null) mGroupItemClickListener.onItemClick(item, position);
        });
        mChildAdapter.setOnItemClickListener((item, position) -> {
            if (mChildItemClickListener != null) mChildItemClickListener.onItemClick(item, position);
        });
    }

    /**
     * 扁平数据：一级后面紧跟它的二级
     */
    public void initData(List<BaseLinkageItem> items) {
        // Kept as a copy, so later changes to the caller's list do not affect lookups; null gives
        // an empty picker.
        mAllItems.clear();
        if (items != null) mAllItems.addAll(items);
        // For example, [A (group), a1 under A, B (group), b1 under B] gives the groups [A, B]; A
        // is selected and the right column shows [a1].
        List<BaseLinkageItem> groups = new ArrayList<>();
        for (BaseLinkageItem item : mAllItems) {
            if (item.isGroup()) groups.add(item);
        }
        mGroupAdapter.setData(groups);
        mGroupAdapter.setSelectedPosition(groups.isEmpty() ? -1 : 0);
        showChildren(groups.isEmpty() ? null : groups.get(0));
    }

    private void showChildren(BaseLinkageItem group) {
        List<BaseLinkageItem> children = new ArrayList<>();
        if (group != null) {
            for (BaseLinkageItem item : mAllItems) {
                // Matching is by name across the whole list, not by position, so children need not
                // follow their group; a group with a null name gets no children, and groups that
                // share a name share children.
                if (!item.isGroup() && group.getItemName() != null && group.getItemName().equals(item.getParentName())) {
                    children.add(item);
                }
            }
        }
        // Resets the child selection so that a row picked under the previous group is not
        // highlighted in the new list.
        mChildAdapter.setSelectedPosition(-1);
        mChildAdapter.setData(children);
    }

    public void setLayoutWidth(int width) {
        // Resizes the inflated root, which has layout params because the constructor attached it
        // to this view.
        ViewGroup.LayoutParams lp = mBinding.getRoot().getLayoutParams();
        lp.width = width;
        mBinding.getRoot().setLayoutParams(lp);
    }

    public void setLayoutHeight(int height) {
        ViewGroup.LayoutParams lp = mBinding.getRoot().getLayoutParams();
        lp.height = height;
        mBinding.getRoot().setLayoutParams(lp);
    }

    public void setGroupWidth(int width) {
        // The cast requires rvGroup to sit in a LinearLayout; a weight of 0 makes the fixed width
        // apply instead of a weighted share.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBinding.rvGroup.getLayoutParams();
        lp.width = width;
        lp.weight = 0;
        mBinding.rvGroup.setLayoutParams(lp);
    }

    public void setGroupItemClickListener(BaseQuickLinkageAdapter.OnItemClickListener listener) {
        this.mGroupItemClickListener = listener;
    }

    public void setChildItemClickListener(BaseQuickLinkageAdapter.OnItemClickListener listener) {
        this.mChildItemClickListener = listener;
    }
}
