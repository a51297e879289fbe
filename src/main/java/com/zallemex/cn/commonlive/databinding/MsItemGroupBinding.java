/*
 * Data-binding base for the ms_item_group row that exposes the selection container, the selection
 * icon and the group name text. The inflate overloads and bind go through DataBindingUtil, which
 * supplies the concrete binding; the one-argument inflate leaves the root with no parent.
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
 * Binding for ms_item_group.
 */
public abstract class MsItemGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvGroup;

  /**
   * The fields are assigned from the constructor parameters in order, so a subclass must pass
   * llSelect, ivSelect and tvGroup in that order.
   */
  protected MsItemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llSelect, ImageView ivSelect, TextView tvGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSelect = llSelect;
    this.ivSelect = ivSelect;
    this.tvGroup = tvGroup;
  }

  @NonNull
  public static MsItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.ms_item_group, root, attachToRoot);
  }

  @NonNull
  public static MsItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.ms_item_group, null, false);
  }

  public static MsItemGroupBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
