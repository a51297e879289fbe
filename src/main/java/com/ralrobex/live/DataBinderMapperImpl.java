/*
 * Maps the module's two fragment layouts to their generated binding classes for Android data
 * binding. getDataBinder turns a layout resource id into a local index, checks the root view's tag
 * and builds the matching binding. getLayoutId goes the other way, from tag string to resource id.
 * Layouts from other modules yield null or 0, and collectDependencies adds the base adapters
 * mapper.
 */
package com.ralrobex.live;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrobex.live.databinding.FragmentLiveBroadcastIntroductionBindingImpl;
import com.ralrobex.live.databinding.FragmentLiveChatImBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of the live module: the two fragment layouts of the news live room.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTLIVEBROADCASTINTRODUCTION = 1;

  private static final int LAYOUT_FRAGMENTLIVECHATIM = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local indices start at 1 and 0 keeps
   * meaning the layout is not from this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_broadcast_introduction, LAYOUT_FRAGMENTLIVEBROADCASTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_chat_im, LAYOUT_FRAGMENTLIVECHATIM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // A view from one of these layouts that has no tag is rejected outright instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTLIVEBROADCASTINTRODUCTION: {
          // The _0 suffix marks the only variant of this layout; a different tag with the same
          // layout id throws instead of falling through.
          if ("layout/fragment_live_broadcast_introduction_0".equals(tag)) {
            return new FragmentLiveBroadcastIntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_broadcast_introduction is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTLIVECHATIM: {
          if ("layout/fragment_live_chat_im_0".equals(tag)) {
            return new FragmentLiveChatImBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_chat_im is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every call returns null, so these layouts cannot be bound from an array of root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0, the catch-all _all, has a name here.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * The holder class keeps this map out of the outer class's static initialization until
     * getLayoutId first reads it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_live_broadcast_introduction_0", R.layout.fragment_live_broadcast_introduction);
      sKeys.put("layout/fragment_live_chat_im_0", R.layout.fragment_live_chat_im);
    }
  }
}
