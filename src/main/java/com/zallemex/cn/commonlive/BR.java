/*
 * Binding variable ids for data binding; only _all, id 0, is defined.
 */
package com.zallemex.cn.commonlive;

public class BR {
  public static final int _all = 0;
}
