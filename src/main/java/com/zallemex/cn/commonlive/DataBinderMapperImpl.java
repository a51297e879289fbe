/*
 * Creates Android data binding objects for the six layouts of this module. A layout resource id is
 * first turned into a small local code. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching binding class is built. Layouts from elsewhere give
 * null, and collectDependencies supplies the base adapters mapper for those. getLayoutId and
 * convertBrIdToString do the reverse lookups, from tag to layout id and from variable id to name.
 */
package com.zallemex.cn.commonlive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zallemex.cn.commonlive.databinding.MsItemChildBindingImpl;
import com.zallemex.cn.commonlive.databinding.MsItemGroupBindingImpl;
import com.zallemex.cn.commonlive.databinding.MsItemLinkageChildBindingImpl;
import com.zallemex.cn.commonlive.databinding.MsItemLinkageChildFooterBindingImpl;
import com.zallemex.cn.commonlive.databinding.MsItemLinkageChildHeaderBindingImpl;
import com.zallemex.cn.commonlive.databinding.MsLayoutLinkageViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these six.
   */
  private static final int LAYOUT_MSITEMCHILD = 1;

  private static final int LAYOUT_MSITEMGROUP = 2;

  private static final int LAYOUT_MSITEMLINKAGECHILD = 3;

  private static final int LAYOUT_MSITEMLINKAGECHILDFOOTER = 4;

  private static final int LAYOUT_MSITEMLINKAGECHILDHEADER = 5;

  private static final int LAYOUT_MSLAYOUTLINKAGEVIEW = 6;

  /**
   * Filled once in the static block below; its values select the case in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_item_child, LAYOUT_MSITEMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_item_group, LAYOUT_MSITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_item_linkage_child, LAYOUT_MSITEMLINKAGECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_item_linkage_child_footer, LAYOUT_MSITEMLINKAGECHILDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_item_linkage_child_header, LAYOUT_MSITEMLINKAGECHILDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_layout_linkage_view, LAYOUT_MSLAYOUTLINKAGEVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another module this gives 0, the if is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag fails with RuntimeException. A tag that is present but different, such as
      // "layout/ms_item_group_1", throws IllegalArgumentException in its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.ms_item_group maps to 2, so with the tag "layout/ms_item_group_0" a
      // MsItemGroupBindingImpl is built on this view.
      switch(localizedLayoutId) {
        case  LAYOUT_MSITEMCHILD: {
          if ("layout/ms_item_child_0".equals(tag)) {
            return new MsItemChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms_item_child is invalid. Received: " + tag);
        }
        case  LAYOUT_MSITEMGROUP: {
          if ("layout/ms_item_group_0".equals(tag)) {
            return new MsItemGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms_item_group is invalid. Received: " + tag);
        }
        case  LAYOUT_MSITEMLINKAGECHILD: {
          if ("layout/ms_item_linkage_child_0".equals(tag)) {
            return new MsItemLinkageChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms_item_linkage_child is invalid. Received: " + tag);
        }
        case  LAYOUT_MSITEMLINKAGECHILDFOOTER: {
          if ("layout/ms_item_linkage_child_footer_0".equals(tag)) {
            return new MsItemLinkageChildFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms_item_linkage_child_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_MSITEMLINKAGECHILDHEADER: {
          if ("layout/ms_item_linkage_child_header_0".equals(tag)) {
            return new MsItemLinkageChildHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms_item_linkage_child_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MSLAYOUTLINKAGEVIEW: {
          if ("layout/ms_layout_linkage_view_0".equals(tag)) {
            return new MsLayoutLinkageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms_layout_linkage_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: it returns null for a null or empty array and for every layout here, but
   * still throws when a known layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/ms_item_child_0" gives R.layout.ms_item_child, while null or
   * unknown tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 ("_all", matching BR._all) is known; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new one-element list on each call, so the framework also asks the base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The JVM initializes nested holder classes on first use, so these tables are built only when a
   * reverse lookup runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag strings tested in getDataBinder, or getLayoutId returns 0 for that
     * layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/ms_item_child_0", R.layout.ms_item_child);
      sKeys.put("layout/ms_item_group_0", R.layout.ms_item_group);
      sKeys.put("layout/ms_item_linkage_child_0", R.layout.ms_item_linkage_child);
      sKeys.put("layout/ms_item_linkage_child_footer_0", R.layout.ms_item_linkage_child_footer);
      sKeys.put("layout/ms_item_linkage_child_header_0", R.layout.ms_item_linkage_child_header);
      sKeys.put("layout/ms_layout_linkage_view_0", R.layout.ms_layout_linkage_view);
    }
  }
}
