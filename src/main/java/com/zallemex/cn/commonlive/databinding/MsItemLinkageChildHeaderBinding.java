/*
 * Gives typed access to the header TextView of ms_item_linkage_child_header and provides static
 * factories for the binding. inflate creates the layout through DataBindingUtil, with or without a
 * parent, and bind resolves the binding for an existing view. The concrete subclass passes the
 * mapped TextView to the protected constructor.
 */
package com.zallemex.cn.commonlive.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zallemex.cn.commonlive.R;

/**
 * Binding for ms_item_linkage_child_header.
 */
public abstract class MsItemLinkageChildHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHeader;

  protected MsItemLinkageChildHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static MsItemLinkageChildHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's attachToRoot is passed through, so adding the view to root is left to that
    // argument.
    return DataBindingUtil.inflate(inflater, R.layout.ms_item_linkage_child_header, root, attachToRoot);
  }

  @NonNull
  public static MsItemLinkageChildHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller is responsible for adding the returned root view
    // to a hierarchy.
    return DataBindingUtil.inflate(inflater, R.layout.ms_item_linkage_child_header, null, false);
  }

  public static MsItemLinkageChildHeaderBinding bind(@NonNull View view) {
    // Expects a view inflated from this header layout, because DataBindingUtil finds the binding
    // from that view.
    return DataBindingUtil.bind(view);
  }
}
