/*
 * Data-binding base for the ms_item_child row layout that exposes its name TextView and its marker
 * ImageView. The static methods inflate the layout or bind an already inflated view through
 * DataBindingUtil, which supplies the concrete binding class.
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
 * Binding for ms_item_child.
 */
public abstract class MsItemChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivMarker;

  /**
   * The concrete binding passes in the views it has already found in the inflated layout.
   */
  protected MsItemChildBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, ImageView ivMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.ivMarker = ivMarker;
  }

  @NonNull
  public static MsItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.ms_item_child, root, attachToRoot);
  }

  @NonNull
  public static MsItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout params from a container until it is added to
    // one.
    return DataBindingUtil.inflate(inflater, R.layout.ms_item_child, null, false);
  }

  public static MsItemChildBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
