/*
 * Gives typed access to the fragment_live_chat_im layout: the chat list as a ChatRecyclerView and
 * the unread-count TextView. Static factories inflate or bind the layout through ViewDataBinding
 * with this layout's id, and overloads that take no component pass DataBindingUtil's default one.
 */
package com.ralrobex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrobex.common.widget.ChatRecyclerView;
import com.ralrobex.live.R;

public abstract class FragmentLiveChatImBinding extends ViewDataBinding {
  @NonNull
  public final ChatRecyclerView liveChatRV;

  @NonNull
  public final TextView unreadTv;

  /**
   * Subclasses pass the two views in this order after the observed-field count.
   */
  protected FragmentLiveChatImBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatRecyclerView liveChatRV, TextView unreadTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveChatRV = liveChatRV;
    this.unreadTv = unreadTv;
  }

  @NonNull
  public static FragmentLiveChatImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveChatImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the caller must attach the inflated view itself.
    return ViewDataBinding.<FragmentLiveChatImBinding>inflateInternal(inflater, R.layout.fragment_live_chat_im, null, false, component);
  }

  @NonNull
  public static FragmentLiveChatImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveChatImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated layout to root when attachToRoot is true.
    return ViewDataBinding.<FragmentLiveChatImBinding>inflateInternal(inflater, R.layout.fragment_live_chat_im, root, attachToRoot, component);
  }

  public static FragmentLiveChatImBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveChatImBinding bind(@NonNull View view, @Nullable Object component) {
    // Keyed by this layout's id; the result is cast to this type.
    return (FragmentLiveChatImBinding)bind(component, view, R.layout.fragment_live_chat_im);
  }
}
