/*
 * Static navigation helpers that turn an app-level request (open a page, a short video, a live
 * room, an activity or an H5 link) into router calls. Most methods fill an ActionBean with a route
 * path in paramBean.pageID and a params string, often a Gson JsonObject, then hand it to
 * WdRouterRule with the context from AppContext. Several entry points gate the jump first. Login
 * is inferred from the stored user token, a live room is queried over the network and its status
 * picks the target page, and activities check the user's activity-control values. The dispatchers
 * processPage, feedJump and linkJump map numeric types or parsed query strings onto the simpler
 * helpers. Shared state touched along the way includes h5ClickCall, GloadLogicParams.activityId
 * and the LiveRoomPullManager, LiveBaseBean and SpUtils stores.
 */
package com.ralrobex.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.bean.GetIcommentBean;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.constant.IntentConstants;
import com.ralrobex.common.constant.PageConstant;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.interfaces.H5ClickCall;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.onekey.UserStatusFetcher;
import com.ralrobex.common.onekey.impl.OneKeyLoginHelperImpl;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.alertdialog.IDialogInterface;
import com.ralrobex.entity.custom.bind.BindPhoneBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.LiveAnnouncementInfoBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.custom.room.ToBeBroadcastLiveListBean;
import com.ralrobex.entity.custom.room.VLiveBean;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.entity.response.ContentVideoBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.UserStatusBean;
import com.ralrobex.entity.response.WatermarkBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.routermanager.router.WdRouterRule;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.webview.util.H5ContainerUtils;
import com.ralrobex.webview.view.ShareCallBack;
import com.calnolor.wheat.ability.router.models.UriRequest;
import com.calnolor.wheat.ability.router.utils.IntentUtil;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面跳转通用逻辑
 */
public class ProcessUtils implements IntentConstants, PageConstant {
    public static final int CODE_200 = 200;
    private static final String TAG = "ProcessUtils";
    /**
     * Listener invoked by the back handler of H5 pages opened through mOuterChain, and only when
     * non-null. Being static, one listener serves every such page, and assigning a new one
     * replaces the previous one for pages already open.
     */
    public static H5ClickCall h5ClickCall;
    /**
     * Every member is static, so the class is never instantiated.
     */
    private ProcessUtils() {
    }

    /**
     * 跳转首页
     */
    public static void goMainPage() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/display/main/AppMainActivity");
    }

    /**
     * 跳转专题页
     *
     * @param pageId
     * @param title
     */

    public static void goToAreaSubjectPage(String pageId, String title) {

        // Subject and billboard pages share the CommonFloorActivity route. The receiving page
        // tells them apart by the page_manager value, and only this subject variant also sends
        // page_type 5.
        ActionBean actionBean = new ActionBean();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_type", 5);
        jsonObject.addProperty("page_id", pageId);
        jsonObject.addProperty("page_title", title);
        jsonObject.addProperty("page_manager", "ItemAreaSubjectLayoutManager");
        actionBean.paramBean.params = jsonObject.toString();
        actionBean.paramBean.pageID = "/display/main/CommonFloorActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);

    }

    /**
     * 跳转飘屏看板
     *
     * @param pageId
     * @param title
     */

    public static void goToAreaBillboardPage(String pageId, String title) {

        // Same route and keys as the subject page, minus page_type, with a different page_manager.
        // The floor page therefore chooses its layout from page_manager alone.
        ActionBean actionBean = new ActionBean();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_id", pageId);
        jsonObject.addProperty("page_title", title);
        jsonObject.addProperty("page_manager", "ItemFeatureBillboardLayoutManager");
        actionBean.paramBean.params = jsonObject.toString();
        actionBean.paramBean.pageID = "/display/main/CommonFloorActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);

    }

    /**
     * 校验发布权益后跳转录制页面
     */
    public static void takeVideoActivity() {
        // Asks the server whether the creator may publish before anything opens. The recorder can
        // only be reached from onSuccess, and every failure path shows a toast with the server
        // message.
        CommonNetUtils.getInstance().judgeCreatorDispatchEquity(new BaseObserver<Integer>() {
            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }

            @Override
            protected void onSuccess(Integer porcessInfor) {
                // A null result ends the flow with no toast, so the user sees nothing happen.
                if (porcessInfor == null) return;
                // Even with permission granted, the record route waits for the short-video SDK
                // init flag. If init has not finished, the user gets a retry toast and must tap
                // again.
                if (!SpUtils.isShortVodSdkInitFinsh) {
                    ToastUtils.showLong(R.string.toast_please_retry);
                    return;
                }
                // Only a result of exactly 0 opens the recorder. Any other value, for example 1,
                // shows the toast_toaday_most message instead.
                if (porcessInfor == 0) {
                    WdRouterRule.getInstance().processAction(AppContext.getContext(), "/record/RecordActivity");
                } else {
                    ToastUtils.showLong(R.string.toast_toaday_most);
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 判断是否已登录
     *
     * @return
     */
    public static boolean checkLogin() {
        // Login state comes only from the presence of a stored token: null or empty means logged
        // out. The token is not validated, so an expired but stored token still counts as logged
        // in.
        String userToken = SpUtils.getUserToken();
        return !TextUtils.isEmpty(userToken);
    }

    /**
     * 登录页面
     */
    public static void toLoginActivity() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/login/login/LoginActivity");
    }

    /**
     * 一键登录页面
     */
    public static void toOneKeyLoginActivity() {
        // Repeated taps are throttled by a dedicated one-key-login check. A suppressed tap is only
        // logged, and no login UI is started.
        if (FastClickUtil.isOneKeyLoginFastClick()) {
            Logger.t(TAG).i("FastClickUtil.isFastClick()");
            return;
        }
        // When SpUtils.getHttp377() is true, the forced-logout message is shown first. The login
        // flow below still starts in that case.
        if (SpUtils.getHttp377()) {
            ToastUtils.showShort(ResUtils.getString(R.string.force_login_out));
        }
        // A fresh helper instance is created on every call, and the login UI is driven entirely by
        // OneKeyLoginHelperImpl.
        new OneKeyLoginHelperImpl().toLogin();
    }

    /**
     * 输入手机号页面
     */
    public static void toInputPhoneCodeActivity(String goalActivityClassName) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/login/login/InputPhoneCodeActivity";
        // params carries the raw class name string, not JSON, so the input page must read it as
        // plain text.
        actionBean.paramBean.params = goalActivityClassName;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 页面跳转
     */
    public static void processPage(ItemBean itemBean) {
        Logger.t(TAG).d("processPage");
        // A null bean is logged as a warning and ignored.
        if (itemBean == null) {
            Logger.t(TAG).w("processPage, itemBean is null");
            return;
        }
    }

    /**
     * 跳转启动页
     */
    public static void jumpSplash() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/display/SplashActivity");
    }

    /**
     * 跳转搜索
     */
    public static void toSearchActivity() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/search/SearchActivity");
    }

    /**
     * 跳转H5
     *
     * @param url
     */
    public static void jumpH5Page(String url) {
        // A null or empty url is dropped without feedback. Otherwise it opens in the shared H5
        // container with an empty title.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        H5ContainerUtils.startCommonH5Url(url, "", false);
    }

    /**
     * 跳转人员安全中心
     */
    public static void toAccountSafetyActivity() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/personal/AccountSafetyActivity");
    }

    /**
     * 跳转兴趣标签
     *
     * @param fromLogin
     */
    public static void toInterestTagActivity(boolean fromLogin) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/modifycipher/interesttag/InterestTagActivity";
        // The flag is sent as the text "true" or "false", so the target page parses params as a
        // string rather than as JSON.
        actionBean.paramBean.params = String.valueOf(fromLogin);
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转频道管理
     *
     * @param originPageId
     */
    public static void jumpChannelManage(String originPageId) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/display/channel/ChannelEditActivity";
        JsonObject jsonObject = new JsonObject();
        // The origin page id is wrapped in JSON so the channel editor can tell where it was opened
        // from.
        jsonObject.addProperty("originPageId", originPageId);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转授权页
     */
    public static void jumpAppAuthPage(String tempToken) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/login/auth/AppAuthLoginActivity";
        JsonObject jsonObject = new JsonObject();
        // The temporary token travels as the only key of a JSON object.
        jsonObject.addProperty("tempToken", tempToken);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转设置页面
     */
    public static void jumpSettingPage() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/personal/path_setting_comment");
    }

    /**
     * 跳转收银台页面
     */
    public static void jumpCashierDeskPage(String orderNo, float amount, String payCountDown, String consultResponseBeanJson) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/path_setting_cashier_desk";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderNo", orderNo);
        // amount is added as a JSON number. consultResponseBeanJson is already a JSON string, so
        // it is nested as an escaped string value rather than as an object.
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("payCountDown", payCountDown);
        jsonObject.addProperty("consultResponseBeanJson", consultResponseBeanJson);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转收银台支付完成页面
     */
    public static void jumpCashierDeskPayFinishPage(int payResultType) {
        // Result-only shorthand: the order number and serial number are empty strings and the
        // amount is 0.0. The finish page receives all four keys either way.
        jumpCashierDeskPayFinishPage(payResultType, "", 0.0f, "");
    }

    /**
     * 跳转收银台支付完成页面
     */
    public static void jumpCashierDeskPayFinishPage(int payResultType, String orderNo, float amount, String serialNumber) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/path_setting_cashier_desk_pay_finish";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("payResultType", payResultType);
        jsonObject.addProperty("orderNo", orderNo);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("serialNumber", serialNumber);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转我的积分页面
     */
    public static void jumpIntegralPage() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/personal/integral_page");
    }

    /**
     * 跳转消息通知页面
     */
    public static void jumpMsgNotificationPage() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/personal/MessageNotificationActivity");
    }

    /**
     * 跳转个人信息页面
     */
    public static void jumpPersonInfoPage() {
        // Delegates with authentication off, so the JSON holds only isAuthentication=false.
        jumpPersonInfoWithAuthentication(false, "", "");
    }

    /**
     * 跳转个人信息页面
     */
    public static void jumpPersonInfoWithAuthentication(boolean isAuthentication, String authTitle, String authIcon) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/path_person_info_comment";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isAuthentication", isAuthentication);
        // authTitle and authIcon are added only when isAuthentication is true. With false, the
        // receiver sees neither key, even if non-empty values were passed.
        if (isAuthentication) {
            jsonObject.addProperty("authTitle", authTitle);
            jsonObject.addProperty("authIcon", authIcon);
        }
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转意见反馈页面
     */
    public static void jumpFeedBack() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/feedback/FeedBackActivity");
    }

    /**
     * 跳转个人信息编辑页面
     */
    public static void jumpEditUserInfo(String params) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/path_person_info_edit";
        // jumpEditUserInfo, jumpBirthday, jumpEditArea and jumpSexEdit all forward the caller's
        // params string untouched. Its format is therefore a contract between each caller and its
        // target page.
        actionBean.paramBean.params = params;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转生日页面
     */
    public static void jumpBirthday(String params) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/path_edit_birthday";
        actionBean.paramBean.params = params;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转所在地页面
     */
    public static void jumpEditArea(String params) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/path_edit_area";
        actionBean.paramBean.params = params;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转性别页面
     */
    public static void jumpSexEdit(String params) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/path_edit_sex";
        actionBean.paramBean.params = params;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转关于我们页面
     */
    public static void jumpAbout() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/personal/path_setting_about_comment");
    }

    /**
     * 跳转短视频详情
     *
     * @param contentId
     * @param isShowComment
     */
    public static void jumpShortPlay(String contentId, String isShowComment) {
        // Short form: fromPage, cover, IP address and preview URL are all empty. That selects the
        // play route, skips image preloading and leaves out both optional keys.
        ProcessUtils.jumpShortPlay(contentId, isShowComment, "", "", "", "");
    }

    /**
     * 跳转短视频详情
     *
     * @param contentId
     * @param isShowComment
     */
    public static void jumpShortPlay(String contentId, String isShowComment, String fromPage, String firstFrameImageUri, String userIpAddress, String previewVideoUrl) {
        ActionBean actionBean = new ActionBean();
        // Only the creator_home_page origin opens the detail route. Every other fromPage,
        // including empty or null, opens the play route.
        if ("creator_home_page".equals(fromPage)) {
            actionBean.paramBean.pageID = "/live/ShortVideoDetailActivity";
        } else {
            actionBean.paramBean.pageID = "/live/ShortVideoPlayActivity";
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content_id", contentId);
        jsonObject.addProperty("from", fromPage);
        jsonObject.addProperty("page_type", GloadLogicParams.ColumnContentTypeValue);
        jsonObject.addProperty("firstItemCover", firstFrameImageUri);
        // The cover is prefetched on a background thread while routing continues, so the target
        // page may find it cached. An empty cover skips this step.
        preloadImage(firstFrameImageUri);
        // A blank IP address or preview URL is left out of the JSON entirely rather than sent as
        // an empty string.
        if (!StringUtils.isBlank(userIpAddress))
            jsonObject.addProperty("user_ip_address", userIpAddress);
        if (!StringUtils.isBlank(previewVideoUrl)) {
            jsonObject.addProperty("previewVideoUrl", previewVideoUrl);
        }
        actionBean.paramBean.params = jsonObject.toString();
        // isShowComment travels in ActionBean.type, outside the JSON params. linkJump passes
        // "duanwai" here for overseas links and "" otherwise.
        actionBean.type = isShowComment;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);

    }

    /**
     * 跳转视频专辑详情
     *
     * @param id
     */
    public static void jumpVideoAlbumDetail(String id, String from) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/live/ShortVideoAlbumActivity";
        JsonObject jsonObject = new JsonObject();
        // The album id is sent under the key serialsId together with the caller's origin tag.
        jsonObject.addProperty("serialsId", id);
        jsonObject.addProperty("from", from);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转上下屏直播页面
     */
    public static void jumpLiveUpAndDown(GetLiveRoomListInforBean liveRoomInforBean) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/alirtc/activity/LiveRoomPullActivity";
        // The whole room bean is serialized by Gson as params, so the pull page rebuilds it from
        // every Gson-serializable field.
        String params = GsonUtils.objectToJson(liveRoomInforBean);
        actionBean.paramBean.params = params;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转图文直播页面
     */
    public static void jumpLiveNewsLiveWatch(GetLiveRoomListInforBean liveRoomInforBean) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/alirtc/activity/LiveNewsActivity";
        String params = GsonUtils.objectToJson(liveRoomInforBean);
        actionBean.paramBean.params = params;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转直播页面
     */
    public static void jumpLive(String liveId, GetLiveRoomListInforBean GetLiveRoomListInforBean) {
        // The room is opened only for a non-empty liveId while the network is available. Otherwise
        // it returns early, and the offline case shows a toast.
        if (TextUtils.isEmpty(liveId)) return;
        if (!NetworkUtils.isNetAvailable(AppContext.getContext())) {
            ToastUtils.showShort(R.string.network_error_tips);
            return;
        }
        // The follow-status, watermark, comment-switch and announcement requests are started one
        // after another without waiting for each other's callbacks. Bean and store updates made in
        // those callbacks can therefore land before or after the final stream query.
        LiveNetUtils.getInstance().sendGetBatchAttentionStatusRequest("" + GetLiveRoomListInforBean.getCreator().getCreatorId(), new BaseObserver<Object>() {

            @Override
            protected void onSuccess(Object processInfor) {
                // The untyped response is round-tripped through JSON into a raw ArrayList, so its
                // first element can be read as a Map of field names.
                String json = GsonUtils.objectToJson(processInfor);
                ArrayList arrayList = GsonUtils.fromJson(json, ArrayList.class);
                if (CommonUtil.isNotEmpty(arrayList)) {
                    Map map = (Map) arrayList.get(0);
                    Object status = map.get("status");
                    Object creatorId = map.get("creatorId");
                    Object userId = map.get("userId");
                    // Only the first entry is used. A status whose string form equals "1" sets the
                    // bean's status flag to true, and any other value sets it to false.
                    GetLiveRoomListInforBean.setStatusFlag(StringUtils.isEqual("1", map.get("status").toString()));
                }
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {

            }
        });
        // Watermark data is fetched only for template 5 or VR rooms. The second argument is 2 for
        // VR, otherwise it is the landscape value of the first play URL of the first vlive entry;
        // for example, tplId 5, not VR, landscape 1 gives getWatermark(id, 1).
        if (GetLiveRoomListInforBean.getTplId() == 5 || GetLiveRoomListInforBean.isVr()) {
            LiveNetUtils.getInstance().getWatermark(GetLiveRoomListInforBean.getVlive().get(0).getLiveStreamManagerId(),
                    GetLiveRoomListInforBean.isVr() ? 2 :
                            GetLiveRoomListInforBean.getVlive().get(0).getPlayUrl().get(0).getLandscape(), new BaseObserver<WatermarkBean>() {
                @Override
                protected void onSuccess(WatermarkBean porcessInfor) {
                    // A null watermark leaves the bean unchanged.
                    if (porcessInfor == null) {
                        return;
                    }
                    GetLiveRoomListInforBean.setWatermarkBean(porcessInfor);
                }

                @Override
                protected void dealSpecialCode(int code, String errorMsg) {
                }
            });
        }
        // liveId must be numeric: Long.valueOf throws NumberFormatException otherwise, and at this
        // point the earlier requests have already been sent.
        Long id = Long.valueOf(liveId);
        CommonNetUtils.getInstance().getIcomment(new BaseObserver<GetIcommentBean>() {
            @Override
            protected void onSuccess(GetIcommentBean porcessInfor) {
                // Stores the comment-visibility switch in SpUtils for the live pages to read.
                SpUtils.putICommentShow(porcessInfor.isShow());
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
            }
        });
        LiveNetUtils.getInstance().getLiveAnnouncementInfo(new BaseObserver<LiveAnnouncementInfoBean>() {
            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(LiveAnnouncementInfoBean porcessInfor) {
                // Caches the announcement text on the LiveBaseBean singleton, where any live page
                // can read it.
                LiveBaseBean.getInstance().setLiveSystemAnnouncement(porcessInfor.getNotice());
            }
        });
        // Template id, first vlive id and live id are passed as strings along with the bean. No
        // route is opened directly in this method.
        LiveNetUtils.getInstance().sendQueryVLivePullStream("" + GetLiveRoomListInforBean.getTplId(), "" + GetLiveRoomListInforBean.getVlive().get(0).getVliveId(),
                "" + id, GetLiveRoomListInforBean);

    }

    /**
     * 跳转我的收藏页面
     */
    public static void jumpMyCollection() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/personal/path_user_person_center_collection");
    }

    /**
     * 跳转个人中心评论列表
     */
    public static void jumpMyComment() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/personal/path_user_person_center_comment");
    }

    /**
     * 跳转我的关注列表
     */
    public static void jumpMyFollowList(String type) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/path_user_person_center_myfollowlist";
        // type is forwarded as raw params; linkJump passes "1" for the fans list.
        actionBean.paramBean.params = type;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转版本更新页面
     */
    public static void jumpUpgrade() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/upgrade/UpgradeActivity");
    }

    /**
     * 跳转主播间页面
     */
    public static void jumpAnchorRoom(ToBeBroadcastLiveListBean bean) {
        // A logged-out user is sent to one-key login, and the anchor room is not opened.
        if (!checkLogin()) {
            toOneKeyLoginActivity();
            return;
        }
        // The announcement request is started but not awaited. The anchor room opens immediately,
        // so the notice may arrive after the page has started.
        LiveNetUtils.getInstance().getLiveAnnouncementInfo(new BaseObserver<LiveAnnouncementInfoBean>() {
            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(LiveAnnouncementInfoBean porcessInfor) {
                LiveBaseBean.getInstance().setLiveSystemAnnouncement(porcessInfor.getNotice());
            }
        });
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/room/AnchorRoomActivity";
        String params = GsonUtils.objectToJson(bean);
        actionBean.paramBean.params = params;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转注册页面
     */
    public static void jumpRegisterPage() {
        // Opens the register page by its fully qualified class name through UriRequest and
        // IntentUtil, without a router path lookup.
        UriRequest request = new UriRequest();
        request.setTargetClassName("com.ralrobex.login.register.RegisterActivity");
        IntentUtil.startActivity(AppContext.getContext(), request);
    }

    /**
     * 跳转隐私协议 or 用户协议 or 注销协议页面
     */
    public static void userConceal(int type) {
        // Types 1, 2 and 6 open the privacy, user and logout agreements. A URL stored in SpUtils
        // wins, and the built-in address is used only when the stored one is empty. Any other type
        // does nothing.
        if (1 == type) {
            H5ContainerUtils.startCommonH5Url(TextUtils.isEmpty(SpUtils.getPrivateAgreeUrl()) ?
                    "https://cdn.example/protocol-web/0.0.1/app/103/protocol-1009.html" : SpUtils.getPrivateAgreeUrl(), "", false);
        } else if (2 == type) {
            H5ContainerUtils.startCommonH5Url(TextUtils.isEmpty(SpUtils.getUserAgreeUrl()) ?
                    "https://cdn.example/protocol-web/0.0.1/app/103/protocol-1007.html" : SpUtils.getUserAgreeUrl(), "", false);
        } else if (6 == type) {
            H5ContainerUtils.startCommonH5Url(TextUtils.isEmpty(SpUtils.getLogoutAgreeUrl()) ?
                    "https://cdn.example/protocol-web/0.0.1/app/103/protocol-1004.html" : SpUtils.getLogoutAgreeUrl(), "", false);
        }
    }

    /**
     * 跳转忘记密码页面
     */
    public static void jumpForgetCipherPage(String phoneNumber, int fromPage) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/modifycipher/modifycipher/ForgetCipherActivity";
        JsonObject jsonObject = new JsonObject();
        // fromPage is an int, so it is serialized as a JSON number next to the phone string.
        jsonObject.addProperty("phone", phoneNumber);
        jsonObject.addProperty("fromPage", fromPage);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转绑定手机号页面
     */
    public static void jumpBindPhonePage(BindPhoneBean bindPhoneBean) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/modifycipher/bind/BindPhoneActivity";
        // The bind-phone bean is serialized with Gson as the params string.
        String params = GsonUtils.objectToJson(bindPhoneBean);
        actionBean.paramBean.params = params;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转页面
     */
    public static void processPage(ContentBean action) {
        // Dispatches on programType, following the inline labels: 3 activity, 6 article, 1 short
        // video, 2 live, 4 link, 5 subject and 7 billboard. Any other value, for example 0, shows
        // the coming-soon toast.
        if (action == null) {
            Logger.t(TAG).w("processPage, action is null or getType is empty");
            return;
        }
        int type = action.getProgramType();
        if (3 == type) {// 活动
            jumpActivity(action.getSubType(), action.getProgramId(), action.getInnerUrl());
        } else if (6 == type) {// 文章
            // Articles and links both open the link URL in the H5 container, using the item title
            // as the page title.
            H5ContainerUtils.startCommonH5Url(action.getLinkUrl(), action.getTitle(), false);
        } else if (1 == type) {// 短视频
            List<ContentVideoBean> playUrls = action.getPlayUrls();
            // The preview URL is the first play URL only when the list is non-empty, the item is
            // not ad data and that first element is non-null. For example, an ad item with play
            // URLs still passes an empty preview.
            String previewVideoUrl = !ArrayUtils.isEmpty(playUrls) && !action.isAdvDataFlag() &&
                    playUrls.get(0) != null ? playUrls.get(0).getUrl() : "";
            ProcessUtils.jumpShortPlay(action.getProgramId(), action.getIsShowComment(), action.getFromPage(),
                    action.getFirstFrameImageUri(), action.getUserIpAddress(), previewVideoUrl);
        } else if (2 == type) {// 直播
            // Live items take the status-checking path with an empty fromPage, so the
            // personal-homepage flag is reset to false.
            dealJumpLive(action.getProgramId(), "");
        } else if (4 == type) {// 链接
            H5ContainerUtils.startCommonH5Url(action.getLinkUrl(), action.getTitle(), false);
        } else if (5 == type) {// 专题
            String pageId = action.getPageId();
            String title = action.getTitle();
            // A subject entry without a page id is skipped silently.
            if (!TextUtils.isEmpty(pageId)) {
                ProcessUtils.goToAreaSubjectPage(pageId, title);
            }
        } else if (7 == type) {//飘屏
            String pageId = action.getPageId();
            String title = action.getTitle();
            // A billboard entry without a page id is skipped silently, just like a subject entry.
            if (!TextUtils.isEmpty(pageId)) {
                ProcessUtils.goToAreaBillboardPage(pageId, title);
            }
        } else {
            ToastUtils.showShort((AppContext.getContext().getString(R.string.coming_soon)));
        }
    }

    /**
     * 进入直播（包含上下屏、播放器）
     */
    public static void joinContextLive(BaseFragment baseFragment, String liveId, String fromPage) {
        // Fragment-aware entry point; it delegates unchanged to the fragment variant of
        // dealJumpLive.
        dealJumpLive(baseFragment, liveId, fromPage);
    }

    //直播跳转处理
    public static void dealJumpLive(String liveId, String fromPage) {
        Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
        // Login is required: a logged-out user gets one-key login, and no room query is sent.
        boolean isLogin = checkLogin();
        if (!isLogin) {
            toOneKeyLoginActivity();
            return;
        }
        final String mLiveId = liveId;
        // The homepage flag is stored on the LiveRoomPullManager singleton before the query, so it
        // applies to whichever room page opens next. It is true only for mine_home_page.
        LiveRoomPullManager.getInstance().setPersonalHomepage(StringUtils.isEqual("mine_home_page", fromPage));
        LiveNetUtils.getInstance().sendQueryVLiveC(Long.valueOf(liveId), new BaseObserver<GetLiveRoomListInforBean>() {
            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(GetLiveRoomListInforBean processInfor) {
                // A null room or an empty status ends the flow silently.
                if (processInfor == null || processInfor.getStatus().isEmpty()) {
                    return;
                }
                // The VR flag is stored before branching, so every target page sees the queried
                // value.
                LiveRoomPullManager.getInstance().setVR(processInfor.isVr());
                String status = processInfor.getStatus();
                // "wait" opens the appointment detail with floor position 1. "end" with the
                // whitelist enabled first fetches playback addresses and swaps them into the
                // bean's vlive list. Every other status goes straight to joinLiveDistribute.
                if ("wait".equals(status)) {
                    jumpAppointmentDetail(1, mLiveId);
                } else if ("end".equals(status)
                        && processInfor.isWhiteListEnable()) {
                    LiveNetUtils.getInstance().getPlaybackAddress(mLiveId, new BaseObserver<List<VLiveBean>>() {
                        @Override
                        protected void onSuccess(List<VLiveBean> vliveList) {
                            // The playback list replaces the room's vlive list before
                            // distribution, so the replay and end checks below use these entries.
                            processInfor.setVlive(vliveList);
                            joinLiveDistribute(mLiveId, processInfor, status);
                        }

                        @Override
                        protected void dealSpecialCode(int code, String errorMsg) {
                            // A general-error code shows a modal dialog on the current activity;
                            // other codes only show a toast.
                            if (ContentBean.CODE_GENERAL_ERROR == code) {
                                showGlobalGeneralDialog(errorMsg, MyActivityManager.INSTANCE.getCurrentActivity());
                            } else {
                                ToastUtils.showShort(errorMsg);
                            }
                        }
                    });
                } else {
                    joinLiveDistribute(mLiveId, processInfor, status);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base observer's own handling, a transport error falls back to the
                // default page, which is either the welcome screen or the main task.
                pullDefaultPage();
            }
        });
    }

    /**
     * 进入直播（包含上下屏、播放器）
     */
    public static void dealJumpLive(BaseFragment baseFragment, String liveId, String fromPage) {
        Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
        // Same flow as the string-only variant, except that the general-error dialog is attached
        // to the fragment's activity.
        boolean isLogin = checkLogin();
        if (!isLogin) {
            toOneKeyLoginActivity();
            return;
        }
        final String mLiveId = liveId;
        LiveRoomPullManager.getInstance().setPersonalHomepage(StringUtils.isEqual("mine_home_page", fromPage));
        LiveNetUtils.getInstance().sendQueryVLiveC(Long.valueOf(liveId), new BaseObserver<GetLiveRoomListInforBean>() {
            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(GetLiveRoomListInforBean processInfor) {
                if (processInfor == null || processInfor.getStatus().isEmpty()) {
                    return;
                }
                LiveRoomPullManager.getInstance().setVR(processInfor.isVr());
                String status = processInfor.getStatus();
                if ("wait".equals(status)) {
                    jumpAppointmentDetail(1, mLiveId);
                } else if ("end".equals(status) && processInfor.isWhiteListEnable()) {
                    LiveNetUtils.getInstance().getPlaybackAddress(mLiveId, new BaseObserver<List<VLiveBean>>() {
                        @Override
                        protected void onSuccess(List<VLiveBean> vliveList) {
                            processInfor.setVlive(vliveList);
                            joinLiveDistribute(mLiveId, processInfor, status);
                        }

                        @Override
                        protected void dealSpecialCode(int code, String errorMsg) {
                            // A detached fragment has no activity, so the message falls back to a
                            // toast instead of a dialog.
                            if (ContentBean.CODE_GENERAL_ERROR == code && baseFragment.getActivity() != null) {
                                showGlobalGeneralDialog(errorMsg, baseFragment.getActivity());
                            } else {
                                ToastUtils.showShort(errorMsg);
                            }
                        }
                    });
                } else {
                    joinLiveDistribute(mLiveId, processInfor, status);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pullDefaultPage();
            }
        });
    }

    /**
     * 直播界面跳转逻辑
     */
    public static void joinLiveDistribute(String liveId, GetLiveRoomListInforBean processInfor, String status) {
        // Branches are tested in order, and the first match wins. "news" plus "end" goes to
        // jumpLive. An ended template-5 room with vlive entries opens a replay if the first entry
        // has a record URI, otherwise the end page. An ended room with a record goes to replay
        // unless it is template 6, which goes to jumpLive. expire, noExist, cancel and any
        // remaining "end" open the end page. Everything else goes to jumpLive.
        if ("news".equals(processInfor.getLiveType()) && "end".equals(status)) {//直播结束以后点击进入视频回顾
            jumpLive(liveId, processInfor);
        } else if ("end".equals(status) && CommonUtil.isNotEmpty(processInfor.getVlive()) &&
                StringUtils.isEqual("5", processInfor.getTplId() + "")) {//只有微视直播才显示精彩回顾，其他返回直播结束页
            if (!TextUtils.isEmpty(processInfor.getVlive().get(0).getRecordUri())) {
                // The replay opens with an empty from value and an empty cover, so no image
                // preload runs.
                jumpLiveReview(liveId, StrUtils.getStringValue(""), "");
            } else {
                jumpWatchLiveEndPage(processInfor.getCreatorId());
            }
        } else if ("end".equals(status) && processInfor.isHasRecord() && !StringUtils.isEqual("6", processInfor.getTplId() + "")) {//直播结束以后点击进入视频回顾
            if ("news".equals(processInfor.getLiveType())) {
                jumpLive(liveId, processInfor);
            } else {
                jumpLiveReview(liveId, StrUtils.getStringValue(""), "");
            }
        } else if ("end".equals(status) && processInfor.isHasRecord() && StringUtils.isEqual("6", processInfor.getTplId() + "")) {//会议直播结束以后点击进入直播
            jumpLive(liveId, processInfor);
        } else if ("expire".equals(status)
                || "noExist".equals(status) || "cancel".equals(status) || "end".equals(status)) {
            // Terminal statuses show the watch-end page keyed by the room's creator id.
            jumpWatchLiveEndPage(processInfor.getCreatorId());
        } else {
            // Any status not matched above, such as an ongoing broadcast, enters the room through
            // jumpLive.
            jumpLive(liveId, processInfor);
        }
    }

    /**
     * 跳转观看直播结束页面
     */
    public static void jumpWatchLiveEndPage(String creatorId) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/live/WatchLiveEndActivity";
        // The creator id is passed as raw params, not as JSON.
        actionBean.paramBean.params = creatorId;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转修改登录密码/设置密码页面
     */
    public static void jumpModifyCipherPage(String tempToken, String birthday, int fromPage) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/modifycipher/modifycipher/ModifyActivity";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tempToken", tempToken);
        // The second argument travels under the JSON key token, the same key that
        // jumpSetPasswordPage fills with the user token.
        jsonObject.addProperty("token", birthday);
        jsonObject.addProperty("fromPage", fromPage);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转设置密码页面
     */
    public static void jumpSetPasswordPage() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/modifycipher/modifycipher/ModifyActivity";
        JsonObject jsonObject = new JsonObject();
        // Only the token key is present here; tempToken and fromPage are absent, unlike in
        // jumpModifyCipherPage, though both open the same route.
        jsonObject.addProperty("token", SpUtils.getUserToken());
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转修改登录密码页面
     */
    public static void jumpModifyPasswordPage() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/ModifyPasswordActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    public static void jumpVideoDetailPage(String vodId) {
        ActionBean actionBean = new ActionBean();
        JsonObject jsonObject = new JsonObject();
        // The vod id is sent under play_detail_vod_id for the player detail route.
        jsonObject.addProperty("play_detail_vod_id", vodId);
        actionBean.paramBean.params = jsonObject.toString();
        actionBean.paramBean.pageID = "/live/PlayerDetailActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转消息通知具体信息页面
     */
    public static void jumpMsgNotificationDetailsPage(String pushType, String msgId) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/MsgNotificationDetailsActivity";
        // The message id travels as raw params, and the push type goes in ActionBean.type.
        actionBean.paramBean.params = msgId;
        actionBean.type = pushType;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转主播信息页面
     */
    public static void jumpToMasterCenterActivity(String userId, String userType, String creatorId) {
        // Fetches the master's profile first and routes with the serialized response. A null body
        // or null JSON stops silently, while server codes and network errors both show the same
        // user_page_control toast.
        CommonNetUtils.getInstance().getMasterUserInfo(userId, userType, creatorId, new BaseObserver<MasterInfoBean>() {
            @Override
            protected void onSuccess(MasterInfoBean processInfor) {
                if (processInfor == null) return;
                ActionBean actionBean = new ActionBean();
                actionBean.paramBean.pageID = "/personal/MasterCenterActivity";
                String params = GsonUtils.objectToJson(processInfor);
                if (params == null) return;
                actionBean.paramBean.params = params;
                WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                ToastUtils.showLong(ResUtils.getString(R.string.user_page_control));
            }

            @Override
            protected void _onError(String errorMsg) {
                ToastUtils.showLong(ResUtils.getString(R.string.user_page_control));
            }
        });
    }

    /**
     * 跳转视频成长
     */
    public static void jumpToVideoGrowthActivity(String userHeader, String creatorId) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/VideoGrowthActivity";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_header", userHeader);
        jsonObject.addProperty("creatorId", creatorId);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转活动详情页面
     */
    public static void jumpEventDetails(String activityId) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/interactioncenter/EventDetailsActivity";
        actionBean.paramBean.params = activityId;
        // If the requested id matches the last opened activity id, the existing page is reused by
        // clearing everything above it instead of stacking a duplicate. Otherwise the id is
        // remembered and a normal launch follows.
        if (GloadLogicParams.activityId.equals(activityId)) {
            //关闭所有活动页面
            WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            GloadLogicParams.activityId = activityId;
            WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
        }
    }

    /**
     * 跳转预约详情页面
     */
    public static void jumpAppointmentDetail(int floor_position, String live_id) {
        // -1 is sent as fragment_hashcode when no fragment is associated with the request.
        jumpAppointmentDetail(floor_position, live_id, -1);
    }

    /**
     * 跳转预约详情页面
     *
     * @param floor_position
     * @param live_id
     */
    public static void jumpAppointmentDetail(int floor_position, String live_id, int fragment_hashcode) {
        ActionBean actionBean = new ActionBean();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("floor_position", floor_position);
        jsonObject.addProperty("live_id", live_id);
        // The caller fragment's hash code lets the detail page identify the fragment it came from.
        jsonObject.addProperty("fragment_hashcode", fragment_hashcode);
        actionBean.paramBean.pageID = "/live/AppointmentDetailActivity";
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转直播结束页面
     */
    public static void jumpLiveEnd() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/live/LiveEndActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转审核中页面
     */
    public static void jumpLiveToExamine() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/live/LiveToExamineActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转审核未通过 可编辑
     */
    public static void jumpLiveApplyUpload() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/live/LiveApplyUploadActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转预览页面
     */
    public static void jumpLiveRenovation() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/live/LiveRenovationActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * feed流跳转页面
     */
    public static void feedJump(BaseFragment baseFragment, FeedBean feed) {
        // Shorthand with a null fromPage, which takes the direct short-video path for video feeds.
        ProcessUtils.feedJump(baseFragment, feed, null);
    }

    /**
     * feed流跳转页面
     */
    public static void feedJump(BaseFragment baseFragment, FeedBean feed, String fromPage) {
        if (feed == null) return;
        // Feed types: 2 video, 3 live, 5 and 6 activity or H5; anything else shows the no-logic
        // toast.
        int type = feed.getType();
        if (2 == type) {//视频
            // Without a fromPage, the video goes straight to the play route with only the preview
            // URL. With one, a programType-1 ContentBean is built so that processPage applies the
            // content rules, including the creator_home_page detail route.
            if (StringUtils.isBlank(fromPage)) {
                List<ContentVideoBean> playUrls = feed.getPlayUrls();
                // Unlike processPage, this preview check has no ad-data condition, so the first
                // non-null play URL is always used.
                String previewVideoUrl = !ArrayUtils.isEmpty(playUrls) && playUrls.get(0) != null ? playUrls.get(0).getUrl() : "";
                ProcessUtils.jumpShortPlay(feed.getContentId(), "", "", "", "", previewVideoUrl);
            } else {
                ContentBean bean = new ContentBean();
                bean.setProgramId(feed.getContentId());
                bean.setFromPage(fromPage);
                bean.setProgramType(1);
                bean.setUserIpAddress(feed.getUserIpAddress());
                bean.setPlayUrls(feed.getPlayUrls());
                ProcessUtils.processPage(bean);
            }
        } else if (3 == type) {//直播
            ProcessUtils.joinContextLive(baseFragment, feed.getContentId(), fromPage);
        } else if (5 == type || 6 == type) {//活动、H5
            // Feed activities are always treated as the collect subtype with no inner URL, so once
            // the permission checks pass they open jumpEventDetails.
            ProcessUtils.jumpActivity("collect", feed.getContentId(), "");
        } else {
            ToastUtils.showShort(R.string.toast_jump_no_logic_type);
        }
    }

    /**
     * 跳转直播回顾
     */
    public static void jumpLiveReview(String contentId, String from, String firstItemCover) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/live/ShortVideoPlayActivity";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content_id", contentId);
        jsonObject.addProperty("from", from);
        // is_live_back "1" marks this play-route launch as a replay, in contrast to jumpShortPlay,
        // which never sets the key.
        jsonObject.addProperty("is_live_back", "1");
        jsonObject.addProperty("firstItemCover", firstItemCover);
        preloadImage(firstItemCover);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 预加载
     *
     * @param firstItemCover
     */
    public static void preloadImage(String firstItemCover) {
        // Empty covers are skipped. The preload runs on the background pool, so the caller returns
        // before the image is fetched.
        if (!TextUtils.isEmpty(firstItemCover)) {
            ThreadPoolUtils.backgroundSubmit(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.getInstance().preloadImage(AppContext.getContext(), firstItemCover);
                }
            });
        }
    }

    /**
     * 跳转发布视频
     */
    public static void jumpPublishVideo(PublishVideoTempBean bean) {
        // No activity and request code 0, so the router launches from the AppContext context.
        jumpPublishVideo(null, bean, 0);
    }

    /**
     * 跳转发布视频
     */
    public static void jumpPublishVideo(Activity activity, PublishVideoTempBean bean, int requestCode) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/ppPublish/PublishVideoActivity";
        // The bean goes in a Bundle as a Serializable rather than as JSON params. With an
        // activity, the router receives that activity together with requestCode instead of the app
        // context.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        actionBean.requestCode = requestCode;
        if (activity != null) {
            WdRouterRule.getInstance().processAction(activity, actionBean, bundle);
        } else {
            WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean, bundle);
        }
    }

    /**
     * 跳转视频草稿箱
     */
    public static void jumpVideoDrafts() {
        // Defaults to type "2", which the inline note describes as the video drafts box.
        jumpVideoDrafts("2");
    }

    /**
     * 跳转视频草稿箱
     * type = 2 视频草稿箱
     */
    public static void jumpVideoDrafts(String type) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/publish/DraftsActivity";
        actionBean.paramBean.params = type;
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转第一步认证
     */
    public static void jumpAuth1() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/display/Auth1Activity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转第二步认证
     */
    public static void jumpAuth2(Bundle bundle) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/display/Auth2Activity";
        // The caller's bundle is handed to the router unchanged.
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean, bundle);
    }

    /**
     * 跳转认证成功
     */
    public static void jumpAuthSuccess() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/display/AuthSuccessActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转认证失败
     */
    public static void jumpAuthFail() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/display/AuthFailActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转选择位置
     */
    public static void jumpChooseAddress() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/location/ChooseAddressActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转我的作品
     */
    public static void jumpRelationWorks() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/RelationWorksActivity";
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转发布视频预览页
     */
    public static void jumpPublishReviewView(Activity activity, PublishVideoTempBean bean) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/ppshortvideo/VideoRecordReviewActivity";
        // The bean is sent as JSON params here, unlike jumpPublishVideo, which uses a Serializable
        // bundle. A null activity falls back to the app context.
        String params = GsonUtils.objectToJson(bean);
        actionBean.paramBean.params = params;
        if (activity != null) {
            WdRouterRule.getInstance().processAction(activity, actionBean);
        } else {
            WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
        }

    }

    /**
     * 跳转本地编辑页
     */
    public static void jumpEditReviewView(Activity activity, PublishVideoTempBean bean) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/ppshortvideo/VideoEditReviewActivity";
        // Same pattern as the review view: JSON params, launched from the caller's activity when
        // one is given, otherwise from the app context.
        String params = GsonUtils.objectToJson(bean);
        actionBean.paramBean.params = params;
        if (activity != null) {
            WdRouterRule.getInstance().processAction(activity, actionBean);
        } else {
            WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
        }

    }


    /**
     * 外链方式的页面跳转
     *
     * @param isOverseas
     * @param linkJumpJson
     * @param title
     */
    public static void linkJump(boolean isOverseas, String linkJumpJson, String... title) {
        try {
            // The text after the first "openwith?" is read as key=value pairs. A link without that
            // marker goes to the default page.
            String[] split = linkJumpJson.split("openwith\\?");
            if (split.length < 2) {
                pullDefaultPage();
                return;
            }
            String[] params = split[1].split("&");
            Map<String, String> map = new HashMap<>();
            for (String values : params) {
                // Splitting with a limit of 2 keeps any further '=' in the value; for example,
                // url=a?b=c gives the key url and the value a?b=c. Pairs without '=' are dropped,
                // and a later duplicate key overwrites an earlier one.
                String[] value = values.split("=", 2);
                if (value.length > 1) {
                    String val = value[1];
                    try {
                        // Only values are decoded as UTF-8; keys are used as written.
                        val = URLDecoder.decode(val, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    map.put(value[0], val);
                }
            }
            // Only the first vararg title is used; passing none gives an empty title.
            String pageTitle = title.length == 0 ? "" : title[0];
            // The pageType checks run on the raw link text before skipType, so they win even when
            // skipType is present, and they match anywhere in the string.
            if (linkJumpJson.contains("pageType=subjectpage")) {
                //专题
                ProcessUtils.goToAreaSubjectPage((String) map.get("pageId"), pageTitle);
                return;
            } else if (linkJumpJson.contains("pageType=fanslist")) {
                //粉丝
                ProcessUtils.jumpMyFollowList("1");
                return;
            } else if (linkJumpJson.contains("pageType=homepage")) {
                //主页
                LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
                ProcessUtils.goMainPage();
                return;
            }
            // skipType 1 opens content by contentType, 2 opens app pages and 3 opens H5. A missing
            // skipType or contentType makes the string switch throw NullPointerException; the
            // outer catch only prints it, so no page opens.
            switch ((String) map.get("skipType")) {
                case "1":
                    switch ((String) map.get("contentType")) {
                        case "video":
                            // Overseas video links pass "duanwai" as isShowComment; others pass an
                            // empty string.
                            if (isOverseas) {
                                ProcessUtils.jumpShortPlay((String) map.get("contentId"), "duanwai");
                            } else {
                                ProcessUtils.jumpShortPlay((String) map.get("contentId"), "");
                            }
                            break;
                        case "live":
                            ProcessUtils.dealJumpLive((String) map.get("contentId"), "");
                            break;
                        case "activity":
                            ProcessUtils.jumpActivity("collect", (String) map.get("contentId"), "");
                            break;
                        case "accountowner":
                            ProcessUtils.jumpToMasterCenterActivity((String) map.get("userId"), (String) map.get("userType"), (String) map.get("creatorId"));
                            break;
                        case "subjectpage":
                            ProcessUtils.goToAreaSubjectPage((String) map.get("pageId"), pageTitle);
                            break;
                        case "videoserials":
                            ProcessUtils.jumpVideoAlbumDetail((String) map.get("serialsId"), "h5_pull_album_entry");
                            break;
                        default:
                            pullDefaultPage();
                            break;
                    }
                    break;
                case "2":
                    switch ((String) map.get("contentType")) {
                        case "fanslist":
                            ProcessUtils.jumpMyFollowList("1");
                            break;
                        case "login":
                            ProcessUtils.toOneKeyLoginActivity();
                            break;
                        case "search":
                            ProcessUtils.toSearchActivity();
                            break;
                        case "homepage":
                            LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
                            ProcessUtils.goMainPage();
                            break;
                        default:
                            pullDefaultPage();
                            break;
                    }
                    break;
                case "3":
                    // skipType 3 acts only when the raw link contains type=h5. isLogin "1" sends
                    // the user to login instead of the URL, and no default page is opened when
                    // type=h5 is absent.
                    if (linkJumpJson.contains("type=h5")) {
                        if ("1".equals(map.get("isLogin"))) {
                            ProcessUtils.toOneKeyLoginActivity();
                        } else {
                            ProcessUtils.jumpH5Page((String) map.get("url"));
                        }
                    }
                    break;
                default:
                    pullDefaultPage();
                    break;
            }

        } catch (Exception e) {
            // Any exception from parsing or dispatch is printed and swallowed, so linkJump never
            // throws to its caller.
            e.printStackTrace();
        }
    }

    /**
     * 展示图片
     *
     * @param url
     */
    public static void showImage(String url, int defaultPic) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/PictureShowActivity";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("imageurl", url);
        // The key is spelled defalut_pic, and the receiving page must read it under that exact
        // spelling.
        jsonObject.addProperty("defalut_pic", defaultPic);
        actionBean.paramBean.params = jsonObject.toString();
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    /**
     * 跳转欢迎页
     */
    public static void startWelcomeActivity() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/display/WelcomeActivity";
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the welcome page becomes
        // its only activity.
        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 默认跳转欢迎页或首页
     */
    public static void pullDefaultPage() {
        // The welcome page is shown when the first-agreement flag is set or no AppMainActivity is
        // alive. Otherwise the existing main task is brought to the front without a new launch.
        if (SpUtils.isFirstAgreementFlag() ||
                !BaseApplication.getInstance().getLifecycleCallbacks().hasActivity("AppMainActivity")) {
            ProcessUtils.startWelcomeActivity();
            return;
        }
        BaseApplication.getInstance().getLifecycleCallbacks().makeMainTaskToFront();
    }

    /**
     * 跳转活动页面
     */
    public static void jumpActivity(String subType, String programId, String innerUrl) {
        // Logged-out users get one-key login. User type 2 then needs a fresh server status check,
        // while other types go straight on, and both paths end in the stored activity-control
        // check.
        if (!checkLogin()) {
            toOneKeyLoginActivity();
            return;
        }
        if (SpUtils.getUserType() == 2) {
            UserStatusFetcher fetcher = new UserStatusFetcher();
            fetcher.setListener(new UserStatusFetcher.IUserStatusListener() {
                @Override
                public void onGetSuccess(UserStatusBean bean) {
                    // Only a non-null status with activityControl 0 proceeds; a null bean or any
                    // other value shows the no-permission toast.
                    if(bean!=null&&bean.activityControl==0){
                        jumpLogicEventDetails(subType,programId,innerUrl);
                    }else {
                        ToastUtils.showLong(R.string.no_permission_join_activity);
                    }

                }

                @Override
                public void onGetFail(String errorMsg) {
                    ToastUtils.showLong(errorMsg);
                }
            });
            // The query is asynchronous, so jumpActivity returns before either outcome runs.
            fetcher.queryUserStatus();

        }else {
            jumpLogicEventDetails(subType, programId, innerUrl);
        }
    }
    private static void jumpLogicEventDetails(String subType, String programId, String innerUrl){
        // The cached activity control must be 0. For type-2 users this runs after the server
        // check, so a non-zero value in either one blocks the jump.
        int iUserActivityControl = SpUtils.getUserActivityControl();
        if(iUserActivityControl!=0){
            ToastUtils.showLong(R.string.no_permission_join_activity);
            return;
        }
        // The collect subtype opens the native event details. Any other subtype, including null,
        // opens the inner URL through mOuterChain.
        if ("collect".equals(subType)) {
            ProcessUtils.jumpEventDetails(programId);
        } else {
            ProcessUtils.mOuterChain(programId, innerUrl);
        }
    }
    /**
     * 外链活动,资讯
     */
    public static void mOuterChain(String programId, String innerUrl) {
        // Public entry point, so it re-checks login itself even when reached through jumpActivity.
        if (!checkLogin()) {
            toOneKeyLoginActivity();
            return;
        }
        // A missing inner URL shows the coming-soon toast instead of an empty H5 page.
        if (TextUtils.isEmpty(innerUrl)) {
            ToastUtils.showShort((AppContext.getContext().getString(R.string.coming_soon)));
            return;
        }

        // programId is forwarded to the H5 container along with a back callback that notifies the
        // static h5ClickCall.
        H5ContainerUtils.startCommonH5Url(innerUrl, "", false, programId, new ShareCallBack() {
            @Override
            public void clickBack() {
                if (h5ClickCall != null) {
                    h5ClickCall.h5ClickAction();
                }
            }
        });
    }

    public static void showGlobalGeneralDialog(String content, Context context) {
        // Both the close icon and the button only dismiss the dialog. The message is written into
        // tv_title_sub through getView after show, so the dialog must be shown before its view is
        // read.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setContentView(R.layout.dialog_global_general)
                .setOnClickListener(R.id.iv_cancel, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.tv_button, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show(context);
        TextView tv = alertDialog.getView(R.id.tv_title_sub);
        tv.setText(content);
    }

    private static void onClear(AlertDialog dialog) {
        // A null dialog is ignored; otherwise the dialog is cancelled.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * 1-短视频2-直播3-活动
     *
     * @param netProgramType
     * @return
     */
    public static int changeProgramType(int netProgramType) {
        // Maps server program types to local ones: 2→1, 3→2 and 5→3. Anything else, for example 4,
        // returns -1.
        int changeProgramType = -1;
        if (2 == netProgramType) {
            changeProgramType = 1;
        } else if (3 == netProgramType) {
            changeProgramType = 2;
        } else if (5 == netProgramType) {
            changeProgramType = 3;
        }
        return changeProgramType;
    }
}
