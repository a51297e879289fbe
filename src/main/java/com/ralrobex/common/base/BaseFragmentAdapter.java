/*
 * A ViewPager2 adapter that serves Fragment instances the caller supplies, copied into its own
 * list; a null list gives zero pages.
 */
package com.ralrobex.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 的 Fragment 适配器：页面由调用方给出的 Fragment 列表决定，可整体替换
 */
public class BaseFragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public BaseFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    /** 替换全部页面并刷新 */
    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /** 以 Fragment 实例区分页面，替换列表后旧页面会被移除 */
    @Override
    public long getItemId(int position) {
        // The id is the object's identity hash, not its position, so a fragment keeps its id when
        // the list is reordered; containsItem must use the same hash.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear scan that matches identity hashes, the same key getItemId produces.
        for (Fragment fragment : fragments) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
    }
}
