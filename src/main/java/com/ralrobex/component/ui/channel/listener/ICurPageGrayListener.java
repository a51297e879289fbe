/*
 * Lets a page be told whether to draw in gray style.
 */
package com.ralrobex.component.ui.channel.listener;

public interface ICurPageGrayListener {

  void setPageGrayStyle(String isNeedGray);
}
