/*
 * Builds the concrete chat binding by mapping the two view ids to slots 1 and 2 of a three-slot
 * array, whose slot 0 is the root RelativeLayout, and handing them to the parent constructor.
 * Nothing is bound from variables, so the dirty-flag methods only set and clear one bit.
 */
package com.ralrobex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrobex.common.widget.ChatRecyclerView;
import com.ralrobex.live.R;

public class FragmentLiveChatImBindingImpl extends FragmentLiveChatImBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liveChatRV, 1);
        sViewsWithIds.put(R.id.unread_tv, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentLiveChatImBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root slot plus the two ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLiveChatImBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] feeds liveChatRV and bindings[2] feeds unreadTv, matching the parent
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (ChatRecyclerView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the one dirty bit and schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind has nothing to apply and only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
