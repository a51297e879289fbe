/*
 * Builds the concrete binding for the broadcast introduction layout. Each view id is mapped to a
 * slot in a twelve-slot array, with slot 0 the root LinearLayout and slots 1 to 11 the named
 * views, and the slots are passed to the parent constructor in its parameter order. The layout has
 * no variables or observed fields here, so the dirty-flag methods only track one bit that
 * executeBindings clears.
 */
package com.ralrobex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.widget.HorseRaceLampTextView;
import com.ralrobex.live.R;

public class FragmentLiveBroadcastIntroductionBindingImpl extends FragmentLiveBroadcastIntroductionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every id maps to its slot in the array that mapBindings fills; slot 0 is not listed
        // because it always holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_news_more_live, 1);
        sViewsWithIds.put(R.id.tv_live_introduction, 2);
        sViewsWithIds.put(R.id.ll_sys_notice, 3);
        sViewsWithIds.put(R.id.iv_notice_icon, 4);
        sViewsWithIds.put(R.id.tv_sys_notice, 5);
        sViewsWithIds.put(R.id.iv_notrice_close, 6);
        sViewsWithIds.put(R.id.tv_live_title, 7);
        sViewsWithIds.put(R.id.tv_live_announcement, 8);
        sViewsWithIds.put(R.id.tv_news_more_live, 9);
        sViewsWithIds.put(R.id.rv_live_list, 10);
        sViewsWithIds.put(R.id.tv_view_see, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentLiveBroadcastIntroductionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one root slot plus the eleven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLiveBroadcastIntroductionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot must line up with the parent constructor's parameter; for example,
        // bindings[4] is iv_notice_icon and feeds ivNoticeIcon. The 0 is the count of observed
        // local fields.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[6]
            , (RelativeLayout) bindings[3]
            , (NestedScrollView) bindings[1]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (HorseRaceLampTextView) bindings[5]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so that bind()
        // can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x1, marks the whole binding as needing a rebind, and
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A binding is pending while any dirty bit remains set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and its value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to report.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
