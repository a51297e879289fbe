/*
 * Callback contract a view model uses when publishing content that uploads only a cover image:
 * cover compression, fetching the OSS bucket, the cover upload, and then publish success or
 * failure. It also delivers the lookups that fill the publish form: activities, bound collections,
 * classifications and live-room label tags. onFailed is a catch-all error that carries a message.
 */
package com.ralrobex.publish.listener;

import com.ralrobex.entity.response.BindCollectEventBean;
import com.ralrobex.entity.response.LabelListBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.PublishVideoClassifyBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface PublishVideoListenerOnlyCover extends IVMCallback {

    /**
     * 封面上传完成
     **/
    void onOssUploadCoverSuccess(String coverOssUrl, String coverOssKey);

    /**
     * 上传OSS失败
     **/
    void onOssUploadFailure(int type, String msg, String videoId, String videoLocalPath, String coverPath);

    /**
     * 文章上传失败，需要重新发布
     **/
    void onPublishPageFail(int type, String msg, String videoId, String coverPath);

    /**
     * Receives a description once publishing succeeds.
     */
    void onPublishPageSuccess(String desc);

    /**
     * 压缩图片成功
     **/
    void onCompressCoverSuccess(String path);

    /**
     * Takes no arguments, so the caller learns only that the image is too large, not its size.
     */
    void onCheckImageIsOverSize();

    /**
     * 获取内容发布OSS地址成功
     **/
    void onGetContentOssBucketSuccess(OssBucketBean ossBucketBean);

    /**
     * 查询活动成功
     **/
    void onGetActivitySuccess(List<SearchActivitingBean> searchActivitingBean);


    /**
     * 根据accountId和contentID获取当前绑定的合辑列表成功
     **/
    void onGetBindCollectsSuccess(List<BindCollectEventBean> bindCollectEventBean);

    /**
     * 查询微视分类列表成功
     **/
    void onGetClassifySuccess(List<PublishVideoClassifyBean.TwoClassifyList> twoClassifyList);

    /**
     * 直播间提示语录成功
     **/
    void onGetLiveLabelSuccess(List<LabelListBean.ContentTagListBean> contentTagList);

    /**
     * 直播间提示语录失败
     **/
    void onGetLiveLabelFail();

    /**
     * 错误回调
     **/
    void onFailed(String errMsg);
}
