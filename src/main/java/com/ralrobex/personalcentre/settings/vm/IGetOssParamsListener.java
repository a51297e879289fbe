/*
 * Callback for fetching OSS parameters: a list of OssParamsBean on success, or an error message on
 * failure.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.response.OssParamsBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IGetOssParamsListener extends IVMCallback {
    void onGetOssParamsSuccess(List<OssParamsBean> list);
    void onGetOssParamsFailed(String errorMsg);
}
