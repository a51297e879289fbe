/*
 * Feeds a fixed list of prebuilt GuideFragment pages into a ViewPager2, returning the stored
 * instance for each position instead of building new ones. Item ids are each fragment's hashCode,
 * and containsItem checks the list by the same rule. When the list owner removes a page and
 * notifies the adapter, the pager can then tell which fragment has gone.
 */
package com.ralrobex.displayui.main.guide;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class GuideAdapter extends FragmentStateAdapter {
    /**
     * 引导页列表
     */
    private final List<GuideFragment> fragments;

    public GuideAdapter(@NonNull FragmentActivity fragmentActivity, List<GuideFragment> fragments) {
        super(fragmentActivity);
        // The list is kept by reference, so removals made by GuideHelper show up here once the
        // adapter is notified.
        this.fragments = fragments;
    }

    /**
     * 创建引导页
     *
     * @param position 引导页下标
     * @return
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    /**
     * 返回引导页数量
     * @return
     */
    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * 返回引导页ID
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // Ids must stay stable per fragment rather than per position, because removing the first
        // page shifts every position down by one.
        return fragments.get(position).hashCode();
    }

    /**
     * 判断是否包含用于记录生命周期
     * @param itemId
     * @return
     */
    @Override
    public boolean containsItem(long itemId) {
        // 与getItemId一致，按hashCode比较
        for (GuideFragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
