/*
 * Gives typed access to the RecyclerView in ms_item_linkage_child and offers static entry points
 * that obtain the binding. The entry points either inflate the layout through DataBindingUtil or
 * bind a view that is already inflated. Instances come from the concrete subclass, which supplies
 * the view through the protected constructor.
 */
package com.zallemex.cn.commonlive.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zallemex.cn.commonlive.R;

/**
 * Binding for ms_item_linkage_child.
 */
public abstract class MsItemLinkageChildBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvChildItem;

  protected MsItemLinkageChildBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvChildItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvChildItem = rvChildItem;
  }

  @NonNull
  public static MsItemLinkageChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The attachToRoot flag is passed straight through, so the caller decides whether the new view
    // is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.ms_item_linkage_child, root, attachToRoot);
  }

  @NonNull
  public static MsItemLinkageChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.ms_item_linkage_child, null, false);
  }

  public static MsItemLinkageChildBinding bind(@NonNull View view) {
    // Looks up the binding for a view that was already inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
