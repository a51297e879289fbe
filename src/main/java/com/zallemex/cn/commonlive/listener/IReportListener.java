/*
 * Callbacks for a report flow: loading report types, posting a report and getting an STS token.
 * One failure callback carries the error message for them.
 */
package com.zallemex.cn.commonlive.listener;

import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.ReportTypeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IReportListener extends IVMCallback {

    void onGetReportTypesSuccess(List<ReportTypeBean> list);

    void onPostReportSuccess();

    void onGetFailed(String errorMessage);

    void onGetSTSTokenSuccess(OssTokenBean ossTokenBean);
}
