/*
 * Data-binding id constants; the only one, _all, is 0.
 */
package cn.com.ralrobex.watch;

public class BR {
  public static final int _all = 0;
}
