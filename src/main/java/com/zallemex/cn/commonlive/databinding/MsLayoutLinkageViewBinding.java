/*
 * Gives typed access to the two RecyclerViews of ms_layout_linkage_view, one for groups and one
 * for children, and provides static factories for the binding. The inflate variants build the
 * layout through DataBindingUtil, and bind resolves the binding for a view that is already
 * inflated. The concrete subclass passes both lists to the protected constructor in
 * group-then-child order.
 */
package com.zallemex.cn.commonlive.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zallemex.cn.commonlive.R;

/**
 * Binding for ms_layout_linkage_view.
 */
public abstract class MsLayoutLinkageViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final RecyclerView rvChild;

  protected MsLayoutLinkageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvGroup, RecyclerView rvChild) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGroup = rvGroup;
    this.rvChild = rvChild;
  }

  @NonNull
  public static MsLayoutLinkageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged, so the caller decides whether the view is added to
    // root.
    return DataBindingUtil.inflate(inflater, R.layout.ms_layout_linkage_view, root, attachToRoot);
  }

  @NonNull
  public static MsLayoutLinkageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.ms_layout_linkage_view, null, false);
  }

  public static MsLayoutLinkageViewBinding bind(@NonNull View view) {
    // Expects a view inflated from this layout, because DataBindingUtil finds the binding from
    // that view.
    return DataBindingUtil.bind(view);
  }
}
