/*
 * Gives typed access to the fragment_live_broadcast_introduction layout: eleven final view
 * references plus static factories that inflate or bind that layout. Each factory that takes no
 * component passes DataBindingUtil's default component to the matching overload that does. The
 * work itself is done by ViewDataBinding.inflateInternal or bind, with this layout's id.
 */
package com.ralrobex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.widget.HorseRaceLampTextView;
import com.ralrobex.live.R;

public abstract class FragmentLiveBroadcastIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivNoticeIcon;

  @NonNull
  public final AppCompatImageView ivNotriceClose;

  @NonNull
  public final RelativeLayout llSysNotice;

  @NonNull
  public final NestedScrollView nsvNewsMoreLive;

  @NonNull
  public final RecyclerView rvLiveList;

  @NonNull
  public final TextView tvLiveAnnouncement;

  @NonNull
  public final TextView tvLiveIntroduction;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvNewsMoreLive;

  /**
   * Notice text shown with the project's HorseRaceLampTextView, not a plain TextView.
   */
  @NonNull
  public final HorseRaceLampTextView tvSysNotice;

  @NonNull
  public final TextView tvViewSee;

  /**
   * Subclasses must pass the views in this parameter order; _localFieldCount is handed to
   * ViewDataBinding as the number of observed local fields.
   */
  protected FragmentLiveBroadcastIntroductionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivNoticeIcon, AppCompatImageView ivNotriceClose,
      RelativeLayout llSysNotice, NestedScrollView nsvNewsMoreLive, RecyclerView rvLiveList,
      TextView tvLiveAnnouncement, TextView tvLiveIntroduction, TextView tvLiveTitle,
      TextView tvNewsMoreLive, HorseRaceLampTextView tvSysNotice, TextView tvViewSee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNoticeIcon = ivNoticeIcon;
    this.ivNotriceClose = ivNotriceClose;
    this.llSysNotice = llSysNotice;
    this.nsvNewsMoreLive = nsvNewsMoreLive;
    this.rvLiveList = rvLiveList;
    this.tvLiveAnnouncement = tvLiveAnnouncement;
    this.tvLiveIntroduction = tvLiveIntroduction;
    this.tvLiveTitle = tvLiveTitle;
    this.tvNewsMoreLive = tvNewsMoreLive;
    this.tvSysNotice = tvSysNotice;
    this.tvViewSee = tvViewSee;
  }

  /**
   * Inflates with no parent and no attaching, through the default component.
   */
  @NonNull
  public static FragmentLiveBroadcastIntroductionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBroadcastIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated root gets no layout params from a
    // parent and must be added by the caller.
    return ViewDataBinding.<FragmentLiveBroadcastIntroductionBinding>inflateInternal(inflater, R.layout.fragment_live_broadcast_introduction, null, false, component);
  }

  @NonNull
  public static FragmentLiveBroadcastIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; root may be null only when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBroadcastIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveBroadcastIntroductionBinding>inflateInternal(inflater, R.layout.fragment_live_broadcast_introduction, root, attachToRoot, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static FragmentLiveBroadcastIntroductionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveBroadcastIntroductionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout's id, and its result is cast to this type.
    return (FragmentLiveBroadcastIntroductionBinding)bind(component, view, R.layout.fragment_live_broadcast_introduction);
  }
}
