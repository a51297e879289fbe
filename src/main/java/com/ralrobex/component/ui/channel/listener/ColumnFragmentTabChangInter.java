/*
 * Callback that a column fragment's host implements to hear of tab switches, refresh checks and
 * topic info updates.
 */
package com.ralrobex.component.ui.channel.listener;

import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;

public interface ColumnFragmentTabChangInter {
  void onTabChange(String tabId, ThemeMessage pvPath);

  boolean isRefreshAction(boolean flag);

  void onTopicInfoBeanChange(TopicInfoBean infoBean);
}
