package cn.com.ralrobex.watch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.j2c.enhance.SoLoad1553450208;

import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    // This static block runs when the class is initialised, before any native method below can be
    // called.
    SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", DataBinderMapperImpl.class);
  }

  /**
   * This map is created empty with capacity 0, and nothing in this class adds to it.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(0);


  public DataBinderMapperImpl() {
  }
  @Override
  public native ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
  @Override
  public native ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId);
  @Override
  public native int getLayoutId(String tag);
  @Override
  public native String convertBrIdToString(int localId);
  @Override
  public native List<DataBinderMapper> collectDependencies();

  /**
   * Holder classes are initialised on first access, so each table is only built when it is first
   * used.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrNameHolder {
    /**
     * Only id 0 is mapped, to "_all", which matches BR._all.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }
}
