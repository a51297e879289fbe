/*
 * Resolves data-binding lookups for the app module, which binds no layouts of its own. Both
 * getDataBinder overloads return null, getLayoutId reads an empty map, and real lookups go to the
 * three library mappers that collectDependencies returns. The static block calls loadJ2CSo for
 * this class as soon as the class is loaded.
 */
package cn.com.ralrobex.watch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.j2c.enhance.SoLoad1553450208;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", DataBinderMapperImpl.class);
  }

  private static final SparseIntArray layoutIdMap = new SparseIntArray(0);


  public DataBinderMapperImpl() {
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // 应用模块自身没有绑定布局（layoutIdMap 为空），各模块的布局由 collectDependencies 中的映射处理
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer id = LayoutIdHolder.layoutIds.get(tag);
    // get returns null for a missing tag, and unboxing that would throw, so the missing tag
    // becomes 0.
    return id == null ? 0 : id;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to a name ("_all"). SparseArray.get returns null for any other id.
    return BrNameHolder.brNames.get(localId);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zallemex.cn.commonlive.DataBinderMapperImpl());
    result.add(new com.ralrobex.live.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder classes build their tables only when a lookup first touches them, through class
   * initialisation.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrNameHolder {
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }
}
