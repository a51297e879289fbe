/*
 * IVMCallback for image upload: OSS bucket parameters, failure messages, and success results for
 * creator uploads (URL plus full path) or normal uploads (URL).
 */
package com.ralrobex.common.upLoad;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;
import com.ralrobex.entity.response.OssParamsBean;

import java.util.List;

public interface UploadImageListener extends IVMCallback {

    void onGetContentOssBucketSuccess(List<OssParamsBean> ossParams);

    void onFailed(String messagezh);

    void onOssUploadImageCreatorSuccess(String fileUrl, String uploadAllPath);

    void onOssUploadImageNormalSuccess(String imageUrl);

    void onOssUploadImageFailure(String messagezh);
}
