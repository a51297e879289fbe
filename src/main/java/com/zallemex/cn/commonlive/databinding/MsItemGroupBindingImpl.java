/*
 * Binds the group-list item layout by mapping its select row, select icon and group label out of
 * the inflated view tree into the public fields of MsItemGroupBinding. The public constructor
 * gathers the views with mapBindings and passes the array to the private constructor, which hands
 * the views to the parent class and marks the binding dirty. There are no variables or observed
 * fields, so a later binding pass writes nothing to the views and only resets the dirty flag under
 * the object's lock.
 */
package com.zallemex.cn.commonlive.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zallemex.cn.commonlive.R;

/**
 * This layout has no variables, so a binding pass only clears the dirty flag.
 */
public class MsItemGroupBindingImpl extends MsItemGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the array that mapBindings returns: ll_select goes to 1,
        // iv_select to 2 and tv_group to 3, while slot 0 holds the root.
        sViewsWithIds.put(R.id.ll_select, 1);
        sViewsWithIds.put(R.id.iv_select, 2);
        sViewsWithIds.put(R.id.tv_group, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public MsItemGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are needed: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MsItemGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no local observable fields, and the casts below must follow the slot
        // order set in the static block.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 1 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and reports success without storing anything, because the layout declares
        // no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Its initializer runs before the constructor body, so invalidateAll always overwrites this
     * value; any nonzero value means a pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
