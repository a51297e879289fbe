/*
 * Base activity that keeps a list of BaseFragment pages and switches between them in one
 * container, showing the chosen index and hiding the rest. Subclasses build their views in
 * initView, which runs at the end of onCreate, fill the list with addFragment, and then call
 * showFragment with an index into it.
 */
package com.ralrobex.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivityWithFragment extends BaseActivity {

    /**
     * fragment列表
     */
    protected List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Fragment显示和隐藏记录
     */
    private int current = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * 添加fragment
     *
     * @param fragment 继承tagFragment的fragment
     */
    protected void addFragment(BaseFragment fragment) {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(fragment);
    }


    /**
     * 显示fragment
     *
     * @param index fragment索引
     */
    protected void showFragment(int index, int container) {

        // current starts at 1, so the first call always goes ahead. Later calls return early when
        // the target is already current, except while current is 1, which is never skipped.
        if (current != 1 && getCurrentFragment() == mFragmentList.get(index)) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        BaseFragment fragment = mFragmentList.get(index);
        // A fragment that is already added gets onResume called directly instead of being added
        // again.
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            fragmentTransaction.add(container, fragment);
        }
        for (int i = 0; i < mFragmentList.size(); i++) {

            Fragment fragment2 = mFragmentList.get(i);

            // Each show or hide gets its own transaction committed with state loss allowed, before
            // the add transaction is committed.
            FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
            if (index == i) {
                fragmentTransaction2.show(fragment2);
            } else {
                fragmentTransaction2.hide(fragment2);
            }
            fragmentTransaction2.commitAllowingStateLoss();
        }
        fragmentTransaction.commitAllowingStateLoss();
        current = index;
    }

    @Nullable
    protected BaseFragment getCurrentFragment() {
        // Returns the fragment at the index last shown, or at index 1 before any showFragment
        // call.
        return mFragmentList.get(current);
    }

    /**
     * 初始化布局
     */
    protected void initView(@Nullable Bundle savedInstanceState) {
    }
}
