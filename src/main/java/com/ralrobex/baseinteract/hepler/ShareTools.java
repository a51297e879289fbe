/*
 * Singleton that shows the share sheet for the current ShareBean and runs the follow-up work when
 * a target is tapped. Callers set the bean, optional video tracking data and listeners, then call
 * shareData; this state persists across shares until it is replaced. A report tap checks login and
 * opens the report provider, whose activity results return through onActivityResultInShare. Other
 * targets record share counts and fire integral tasks, and every tap that passes the login check
 * ends with ShareCallback.
 */
package com.ralrobex.baseinteract.hepler;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.viewmodel.ShareDataViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.growth.GrowthCalculationManager;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.entity.custom.IShareListener;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.routermanager.router.WdRouterRule;
import com.ralrobex.routermanager.router.provider.IReportProvider;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.share.view.ShareDefaultView;

/**
 * @ClassName: ShareTools
 * 介绍：会把分享的内容处理好
 */
public class ShareTools {
    private static ShareTools instance;
    private ShareCallback shareCallback;
    private ShareBean shareBean;
    private VideoItemBean buryingData;
    private IShareListener shareListener;//分享增长监听
    private IReportProvider reportProvider;//举报处理


    public static ShareTools getInstance() {
        if (instance == null) {
            synchronized (ShareTools.class) {
                if (instance == null) {
                    instance = new ShareTools();
                }
            }
        }
        return instance;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setBuryingData(VideoItemBean buryingData) {
        this.buryingData = buryingData;
    }

    /**
     * 没有额外动作
     *
     * @param activity
     * @param tag
     */
    public void shareData(FragmentActivity activity, String tag) {
        showShareDialog(activity, tag);

    }


    /**
     * 弹出分享弹窗
     *
     * @param tag Fragment TAG
     */
    private void showShareDialog(FragmentActivity activity, String tag) {
        // The default bean is stored in the field, so later shares reuse it until setShareBean
        // replaces it.
        if (shareBean == null) {
            shareBean = new ShareBean();
            shareBean.setShowReport(true);
        }
        ShareDefaultView shareDialog = ShareDefaultView.newInstance(activity, shareBean);
        shareDialog.setShareViewListener(new ShareDefaultView.ShareViewListener() {
            @Override
            public void shareItemClick(ShareTarget target) {
                // The platform id passed on to the share-count request and both callbacks.
                int shareOpt = target.getValue(); //分享的平台id
                if (ShareTarget.APP_REPORT == target) {
                    // When the user is not logged in, they are sent to one-key login and nothing
                    // else runs for this tap. When logged in, the report opens and the code below
                    // still runs, so growth and ShareCallback also fire for reports.
                    if (!ProcessUtils.checkLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    reportContent(activity);
                }

                // 短视频 分享
                if(buryingData!=null){
                    // Posted only when tracking data was set; the data itself is not read here.
                    LiveDataBus.getInstance().with("shortvideo_share").postValue(true);
                }

                // Runs for every tap that reaches this point, reports included.
                GrowthCalculationManager.getInstance().increaseGrowth(SpUtils.getCreatorId(), GrowthCalculationManager.ACTION_SHARE);

                if (ShareTarget.APP_REPORT != target) {
                    // The share count is recorded only for content types "1" and "2".
                    if ("1".equals(shareBean.getContentType()) || "2".equals(shareBean.getContentType())) {
                        ShareDataViewModel shareDataViewModel = new ShareDataViewModel();
                        shareDataViewModel.addShareCount(shareBean.getContentId(), shareBean.getContentSource(), shareOpt);
                    }

                    //触发分享积分任务
                    BaseDataFetcher baseDataFetcher = new BaseDataFetcher();
                    // Task code 7 fires for every share that is not a report.
                    baseDataFetcher.touchOffIntegral(shareBean.getContentId(), 7);

                    //raffle 类型内容额外触发一次积分任务
                    if ("raffle".equals(shareBean.getSubType())) {
                        BaseDataFetcher raffleFetcher = new BaseDataFetcher();
                        // onShareClick fires only after this second integral request succeeds; on
                        // failure the listener is not told.
                        raffleFetcher.setTouchOffIntegralListener(new IUserTouchOffIntegralListener() {
                            @Override
                            public void onTouchOffIntegralSuccess(Object result) {
                                //通知已分享
                                if (shareListener != null) {
                                    shareListener.onShareClick(shareOpt, shareBean);
                                }
                            }

                            @Override
                            public void onTouchOffIntegralFail(String message) {

                            }
                        });
                        raffleFetcher.touchOffIntegral(shareBean.getContentId(), 17);
                    }
                }

                if (shareCallback != null) {
                    shareCallback.shareType(shareOpt, target.name());
                }
            }

            @Override
            public void hide() {

            }
        });
        // Uses the platform FragmentManager from getFragmentManager.
        shareDialog.show(activity.getFragmentManager(), tag);
    }

    public void reportContent(FragmentActivity activity) {
        // The provider is kept so onActivityResultInShare can forward to it; shareBean must
        // already be set.
        reportProvider = (IReportProvider) WdRouterRule.getInstance().getProvider(IReportProvider.class);
        reportProvider.report(activity, shareBean.getTitle(), shareBean.getContentId(), shareBean.getContentSource());
    }

    /**
     * 用于处理举报的弹窗
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResultInShare(int requestCode, int resultCode, Intent data) {
        // Does nothing until a report has been opened at least once.
        if (reportProvider != null) {
            reportProvider._onActivityResult(requestCode, resultCode, data);
        }
    }
}
