/*
 * Router-registered provider that opens a live-report dialog on the given activity and forwards
 * activity results to it. A caller must route its onActivityResult through this provider for the
 * dialog to see those results.
 */
package com.ralrobex.live.provider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterServiceConstants;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zallemex.cn.commonlive.dialog.ReportLiveDialog;
import com.ralrobex.routermanager.router.provider.IReportProvider;

@Route(path = RouterServiceConstants.PATH_MODULE_LIVE_REPORT)
public class ReportProviderImpl implements IReportProvider {

  /**
   * Holds only the last dialog shown; each report call replaces it, so forwarded results reach
   * only that most recent dialog.
   */
  private ReportLiveDialog reportLiveDialog;

  @Override
  public void init(Context context) {

  }

  @Override
  public void report(FragmentActivity mContext, String liveId, String roomId, String liveNo) {
    reportLiveDialog = new ReportLiveDialog(roomId, liveId, liveNo);
    reportLiveDialog.show(mContext.getSupportFragmentManager(), "ReportDialog");
  }

  @Override
  public void _onActivityResult(int requestCode, int resultCode, Intent data) {
    if (reportLiveDialog != null) {
      reportLiveDialog._onActivityResult(requestCode, resultCode, data);
    }
  }
}
