package cn.com.ralrobex.watch;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.ralrobex.watch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app_debug_0000";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "1.3.0";
  public static final boolean CONFIG_LAUNCHER = false;
  public static final boolean CONFIG_TEST = false;
}
