/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method pairs an HTTP
 * verb and a path with a typed reply. The path resolves against the configured base URL unless the
 * caller supplies a full URL. Almost every method returns an RxJava Observable of BaseResponse<T>:
 * nothing is sent until a caller subscribes, each new subscription sends a fresh request, and the
 * type argument T decides which bean the converter fills from the reply. Request data travels as a
 * prebuilt okhttp RequestBody, a query map, single @Query or @Path values, or per-call headers.
 * Several server paths are bound by more than one method so the same reply can be read into
 * different bean types.
 */
package com.ralrobex.common.fetcher;

import com.google.gson.internal.LinkedTreeMap;
import com.ralrobex.common.bean.BarrageResponsesMessageBean;
import com.ralrobex.common.bean.CallbackLiveBean;
import com.ralrobex.common.bean.GetIcommentBean;
import com.ralrobex.common.bean.GetLiveImTokenBean;
import com.ralrobex.common.bean.LastTenMessageBean;
import com.ralrobex.entity.LoginDataBean;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.adv.CompAdBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoBean;
import com.ralrobex.entity.custom.alipayauth.consult.ConsultResponseBean;
import com.ralrobex.entity.custom.alipayauth.payMall.response.PayMallResponseBean;
import com.ralrobex.entity.custom.bind.BindPhoneBean;
import com.ralrobex.entity.custom.comp.DipslayOperBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.VideoDetailBean;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.entity.custom.room.GetIsOnChannelBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.GetPullAddressBean;
import com.ralrobex.entity.custom.room.GetPushAddressBean;
import com.ralrobex.entity.custom.room.IMAppidAppKeyBean;
import com.ralrobex.entity.custom.room.InteractiveComponentBean;
import com.ralrobex.entity.custom.room.ListOfConnectedWheatBean;
import com.ralrobex.entity.custom.room.LiveAnnouncementInfoBean;
import com.ralrobex.entity.custom.room.LiveBean;
import com.ralrobex.entity.custom.room.LiveChareletListIndexBean;
import com.ralrobex.entity.custom.room.LiveCoverBean;
import com.ralrobex.entity.custom.room.LiveListIndexBean;
import com.ralrobex.entity.custom.room.RoomDataBean;
import com.ralrobex.entity.custom.room.VLiveBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.entity.custom.subject.AreaSubjectBean;
import com.ralrobex.entity.response.AlbumDetailBean;
import com.ralrobex.entity.response.AlbumListBean;
import com.ralrobex.entity.response.AppAgreementBean;
import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.AppointmentStatusBean;
import com.ralrobex.entity.response.AreaRevealBean;
import com.ralrobex.entity.response.AuthorInfoBean;
import com.ralrobex.entity.response.BabyInfoBean;
import com.ralrobex.entity.response.BabyPocketListBean;
import com.ralrobex.entity.response.BabyPocketTopBean;
import com.ralrobex.entity.response.BaseSearchTempIndexBean;
import com.ralrobex.entity.response.BatchVideoItemBean;
import com.ralrobex.entity.response.BatchVideoNumberBean;
import com.ralrobex.entity.response.BatchVideoStatusBean;
import com.ralrobex.entity.response.BindCollectEventBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.ClipboardCodeBean;
import com.ralrobex.entity.response.CollectListIndexBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.ContentVoteInfoBean;
import com.ralrobex.entity.response.ContentsSumBean;
import com.ralrobex.entity.response.CreatorsLiveMoreBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.EventDetailListIndexBean;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.ForgetCipherBean;
import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.GrowthCalculationBean;
import com.ralrobex.entity.response.GrowthLevelTaskInfo;
import com.ralrobex.entity.response.HistoryBean;
import com.ralrobex.entity.response.IfSetPasswordBean;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.entity.response.IntegralItemsStatusBean;
import com.ralrobex.entity.response.IntegralQueryExecutionOfRulesBean;
import com.ralrobex.entity.response.IntegralRecordListBean;
import com.ralrobex.entity.response.JoinChannelBean;
import com.ralrobex.entity.response.LabelListBean;
import com.ralrobex.entity.response.LaunchPageBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.entity.response.LikeIndexBean;
import com.ralrobex.entity.response.LiveCenterEsBean;
import com.ralrobex.entity.response.LiveNewClassificationListBean;
import com.ralrobex.entity.response.LiveNowDetailBean;
import com.ralrobex.entity.response.LiveReviewBatchDetailBean;
import com.ralrobex.entity.response.LiveReviewDetailBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListIndexBean;
import com.ralrobex.entity.response.MessageNotificationListIndexBean;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.entity.response.MyCommentBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.entity.response.PublishVideoClassifyBean;
import com.ralrobex.entity.response.ReCommendSearchBean;
import com.ralrobex.entity.response.RecUserCustomizeVo;
import com.ralrobex.entity.response.RegisterBean;
import com.ralrobex.entity.response.ReportTypeBean;
import com.ralrobex.entity.response.ScoreAndMedalBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.entity.response.SearchHotWordsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SecurityBean;
import com.ralrobex.entity.response.SerialsListBean;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.entity.response.UserAuditBean;
import com.ralrobex.entity.response.UserFollowBean;
import com.ralrobex.entity.response.UserStatusBean;
import com.ralrobex.entity.response.VideoBean;
import com.ralrobex.entity.response.VideoIdBean;
import com.ralrobex.entity.response.VideoItemActivity;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.entity.response.WatermarkBean;
import com.ralrobex.entity.response.WdCommentBean;
import com.ralrobex.entity.response.WorksListIndexBean;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.ormliteimpl.model.UserInfoModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Holds no state and no logic. Retrofit builds a proxy implementation whose methods turn these
 * annotations into requests. Each method's annotations are parsed on its first call unless the
 * Retrofit instance validates eagerly, so a malformed annotation or an unsupported return type
 * shows up only when that method is first used.
 */
public interface RequestApi {
    /**
     * Takes no argument, so nothing in the request names the user; the reply is whatever the
     * server ties to the headers and cookies that shared client configuration adds. The reply data
     * is read straight into UserInfoModel, the same type used for local persistence.
     */
    @GET("app/appAccount/getUser")
    Observable<BaseResponse<UserInfoModel>> getUserInfo();

    /**
     * A RequestBody parameter is handed to OkHttp unchanged, with no converter in between, so the
     * caller fixes both the bytes and the content type. Passing null makes Retrofit throw
     * IllegalArgumentException before any network I/O.
     */
    @POST("login/rmrb/register")
    Observable<BaseResponse<RegisterBean>> userRegister(@Body RequestBody requestBody);

    @GET("api/live-center-mam/a/live/creator/component")
    Observable<BaseResponse<List<InteractiveComponentBean>>> userQueryInteractiveComponents(@Query("userId") String userId);

    @POST("api/live-center-message/c/live/vote/join")
    Observable<BaseResponse<Object>> userVote(@Body RequestBody requestBody);

    @GET("api/live-center-message/a/live/vote/{liveId}")
    Observable<BaseResponse<VoteBean>> userVotePoll(@Path("liveId") String liveId);

    /**
     * Only this share path carries the api/rmrb-interact prefix. The interact/appUser* paths that
     * follow have no api/ prefix, so both forms resolve against the same base URL but reach
     * different server routes.
     */
    @POST("api/rmrb-interact/interact/c/share/addShareCount")
    Observable<BaseResponse<Object>> addShareCount(@Body RequestBody requestBody);

    /**
     * Relative paths with no leading slash, like this one, are appended to any path part of the
     * base URL. This differs from the two browser-history calls further down that start with a
     * slash.
     */
    @POST("interact/appUserCollect/save")
    Observable<BaseResponse<Object>> addCollect(@Body RequestBody requestBody);

    /**
     * Records one browsing-history entry. The clear and batchDelete calls below work on the same
     * appUserBrowser resource, and getBrowserHistoryList reads it back.
     */
    @POST("interact/appUserBrowser/save")
    Observable<BaseResponse<Object>> saveBrowserHistory(@Body RequestBody requestBody);

    @POST("interact/appUserShare/save")
    Observable<BaseResponse<Object>> getShareData(@Body RequestBody requestBody);

    /**
     * The reply data is typed as Object, so Gson fills it with whatever JSON shape arrives (map,
     * list, string or number). Callers that only check success can ignore it.
     */
    @POST("interact/appUserComment/save")
    Observable<BaseResponse<Object>> submitComment(@Body RequestBody requestBody);

    @POST("interact/appUserComment/delete")
    Observable<BaseResponse<Object>> deleteComment(@Body RequestBody requestBody);

    @POST("interact/appUserThumbsUp/save")
    Observable<BaseResponse<Object>> giveThumbsUp(@Body RequestBody requestBody);

    @GET
    Observable<BaseResponse<DipslayOperBean>> baseInnerGet(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * This is the POST twin of baseInnerGet and reads the reply into the same DipslayOperBean. The
     * caller still owns the body's encoding through the RequestBody it builds.
     */
    @POST
    Observable<BaseResponse<DipslayOperBean>> basInnerPost(@Url String url, @Body RequestBody requestBody);

    /**
     * Has the same caller-chosen URL mechanism as baseInnerGet, but reads the reply data as a list
     * of ContentBean. Which method the caller picks for a given URL decides the expected reply
     * shape; a mismatch shows up as a conversion error on the Observable.
     */
    @GET
    Observable<BaseResponse<List<ContentBean>>> baseOuterGet(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * This is the POST twin of baseOuterGet and carries the same list-shaped reply.
     */
    @POST
    Observable<BaseResponse<List<ContentBean>>> baseOuterPost(@Url String url, @Body RequestBody requestBody);

    /**
     * Each map entry becomes one query parameter, with its value turned into a string by
     * Retrofit's string converter (toString for plain objects). A null key or null value in the
     * map makes Retrofit throw before the request is built.
     */
    @GET("api/rmrb-bff-display/display/c/posDataList")
    Observable<BaseResponse<DipslayOperBean>> posDataList(@QueryMap Map<String, Object> queryMap);

    /**
     * Both headers are filled per call. A null token or cookie is skipped rather than sent empty,
     * so the request then carries only the headers the shared client adds.
     */
    @POST("api/rmrb-user-center/user/forgotPassword")
    Observable<BaseResponse<String>> getModifyCipherInfo(@Header("RMRB-X-TOKEN") String token, @Header("cookie") String cookie,
                                                         @Body RequestBody body);

    /**
     * Checks a verification code and answers with a ForgetCipherBean. checkVerifyCodeByToken below
     * is a second route that yields the same bean type.
     */
    @POST("api/rmrb-user-center/auth/checkVerifyCode")
    Observable<BaseResponse<ForgetCipherBean>> getForgetCipherInfo(@Body RequestBody body);

    @GET("api/rmrb-search-api/c/hots")
    Observable<BaseResponse<List<SearchHotWordsBean>>> getSearchHotWordsList();

    /**
     * searchType picks the server sub-route as a path segment, and the map supplies the filters.
     * All search types share the single BaseSearchTempIndexBean reply type, so that bean must
     * cover every variant's fields.
     */
    @GET("api/rmrb-search-api/c/search/{searchType}")
    Observable<BaseResponse<BaseSearchTempIndexBean>> searchNew(@Path("searchType") String searchType, @QueryMap Map<String, Object> params);

    @POST("api/rmrb-bff-recommend/recommend/c/search/recommend")
    Observable<BaseResponse<List<ReCommendSearchBean>>> searchRecommend(@Body RequestBody body);

    /**
     * Links the device to the user on the server. The reply data is untyped, so only the wrapper's
     * status is meaningful to callers.
     */
    @POST("api/rmrb-contact/contact/c/push/device")
    Observable<BaseResponse<Object>> pushDeviceAndUser(@Body RequestBody requestBody);

    /**
     * The read side of the interest-tag pair. updateInterestTag writes the selection back through
     * a caller-built body.
     */
    @GET("api/rmrb-user-center/user/tag/queryUserTag")
    Observable<BaseResponse<List<InterestTagBean>>> getInterestTag();

    @POST("api/rmrb-user-center/user/tag/updateUserTag")
    Observable<BaseResponse<Object>> updateInterestTag(@Body RequestBody requestBody);

    /**
     * Reads the launch-page data, with every query parameter coming from the caller's map. An
     * empty map sends the bare path with no query string.
     */
    @GET("api/rmrb-bff-display/display/c/launchPage")
    Observable<BaseResponse<LaunchPageBean>> getSplashAdInfo(@QueryMap Map<String, Object> params);

    /**
     * Page, group (getGroupData) and slot (posDataList) data are all fetched from the same display
     * service with caller-built query maps. Each method fixes its own reply bean.
     */
    @GET("api/rmrb-bff-display/display/c/pageInfo")
    Observable<BaseResponse<PageBean>> getPageData(@QueryMap Map<String, Object> params);

    /**
     * The vote is cast with a GET, so re-subscribing to the same Observable sends the vote again
     * with the same map. Callers must subscribe once per intended vote.
     */
    @GET("api/rmrb-activity-manage/c/activity/collect/vote")
    Observable<BaseResponse<Object>> sendVote(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-bff-activity/activity/c/activity/relActivity")
    Observable<BaseResponse<VideoItemActivity>> getActivityList(@Query("contentId") String contentId);

    /**
     * Comment lists come in two parallel families: paths under comment/c (this one, commentLike,
     * submitVideoComment) and paths under comment/comp/c (getCompCommentList, compCommentLike,
     * submitCompComment). The family that fetched a comment is the one its follow-up calls go to.
     */
    @GET("api/rmrb-comment/comment/c/contentCommentList")
    Observable<BaseResponse<CommentListBean>> getCommentList(@QueryMap Map<String, Object> params);

    @POST("api/rmrb-user-center/app/qr/sureLogin")
    Observable<BaseResponse<Object>> appAuthLogin(@Body RequestBody requestBody);

    /**
     * Reports per-comment status for a batch. batchCompCommentStatus is the comp-path twin and
     * returns the same CommentStatusBean list.
     */
    @POST("api/rmrb-comment/comment/c/batchCommentStatus")
    Observable<BaseResponse<List<CommentStatusBean>>> batchCommentStatus(@Body RequestBody requestBody);

    @POST("api/rmrb-comment/comment/comp/c/batchCommentStatus")
    Observable<BaseResponse<List<CommentStatusBean>>> batchCompCommentStatus(@Body RequestBody requestBody);

    /**
     * Shares its path with interactData below. The two methods differ only in reading the list as
     * BatchVideoNumberBean or DisplayWorkInforBean.
     */
    @POST("api/rmrb-contact/contact/c/content/interactData")
    Observable<BaseResponse<List<BatchVideoNumberBean>>> batchGetVideoNumbersData(@Body RequestBody requestBody);

    /**
     * This path is bound three times, here and by batchLikeAndCollectStatus and
     * getMasterCollectAndLike, each with a different element bean. Gson fills only the fields that
     * each bean declares.
     */
    @POST("api/rmrb-interact/interact/c/batchLikeAndCollect/status")
    Observable<BaseResponse<List<BatchVideoStatusBean>>> batchGetVideoStatusData(@Body RequestBody requestBody);

    @POST("api/rmrb-interact/interact/c/batchLikeAndCollect/status")
    Observable<BaseResponse<List<DisplayWorkInforBean>>> batchLikeAndCollectStatus(@Body RequestBody requestBody);

    /**
     * Binds a third-party account. unbind further down posts to the sibling path and returns
     * untyped data instead of a BindPhoneBean.
     */
    @POST("api/rmrb-user-center/user/thirdPart/bind")
    Observable<BaseResponse<BindPhoneBean>> bind(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/user/checkVerifyCodeByToken")
    Observable<BaseResponse<ForgetCipherBean>> checkVerifyCodeByToken(@Body RequestBody requestBody);

    /**
     * The reply data is a boxed Boolean. If the server omits the data field, the value is null, so
     * unboxing it directly would throw.
     */
    @GET("api/rmrb-activity-manage/c/activity/collect/whited")
    Observable<BaseResponse<Boolean>> collectWhited(@Query("collectId") String collectId);

    @POST("api/rmrb-comment/comment/c/commentLike")
    Observable<BaseResponse<Object>> commentLike(@Body RequestBody requestBody);

    @POST("api/rmrb-comment/comment/comp/c/commentLike")
    Observable<BaseResponse<Object>> compCommentLike(@Body RequestBody requestBody);

    /**
     * One of three payment calls on the x-pay service. consult, payMall and payQuery carry
     * caller-built bodies, and only payMall adds the tenant header.
     */
    @POST("api/x-pay-payment/api/consult")
    Observable<BaseResponse<ConsultResponseBean>> consult(@Body RequestBody requestBody);

    @GET("api/live-center-mam/b/class")
    Observable<BaseResponse<LiveNewClassificationListBean>> contentAnchorClassify();

    @POST("api/rmrb-contact/contact/c/attention/contentList")
    Observable<BaseResponse<UserFollowBean>> contentList(@Body RequestBody requestBody);

    /**
     * Shares its path with getSumVoteInfo. The same reply is read either as ContentsSumBean or as
     * ContentVoteInfoBean, depending on which method is called.
     */
    @POST("api/rmrb-activity-manage/c/activity/collect/contents-sum")
    Observable<BaseResponse<List<ContentsSumBean>>> contentsSum(@Body RequestBody requestBody);

    /**
     * Returns a bare Integer in the wrapper. queryCustom further down reads the stored
     * customization back as RecUserCustomizeVo.
     */
    @POST("api/rmrb-rec-mam/rec/c/createCustom")
    Observable<BaseResponse<Integer>> createCustom(@Body RequestBody requestBody);

    /**
     * creatorId travels as a request header, not in the body. A null value drops the header
     * entirely.
     */
    @POST("api/live-center-mam/b/live/tpl")
    Observable<BaseResponse<Object>> createLiveByTemplate(@Header("creatorId") String creatorId, @Body RequestBody requestBody);

    /**
     * Uses PUT, like startLive, stopLive and updateVLive. The reply's LiveCoverBean carries what
     * the server returns for the pending upload.
     */
    @PUT("api/live-center-mam/b/oss/pre-upload")
    Observable<BaseResponse<LiveCoverBean>> createLiveCover(@Body RequestBody requestBody);

    /**
     * Lists a creator's live rooms from the b-side search route, using caller-built query
     * parameters.
     */
    @GET("api/live-center-mam/b/live/es/creatorId")
    Observable<BaseResponse<GetLiveRoomListInforBean>> currentLiveB(@QueryMap Map<String, Object> params);

    /**
     * A long path value is written as its decimal string, so 123L produces .../live/123. DELETE
     * carries no body in Retrofit, so the id can only go in the path.
     */
    @DELETE("api/live-center-mam/b/live/{liveId}")
    Observable<BaseResponse<Object>> delVLive(@Path("liveId") long liveId);

    /**
     * Deleting, offlining (offlineWorks) and pinning (topWorks) works all go to the content-center
     * service. Only offlineWorks sends its data as a query map instead of a body.
     */
    @POST("api/rmrb-content-center/b/service/creator/content/deleteContentInfo")
    Observable<BaseResponse<BaseBean>> deleteWorks(@Body RequestBody requestBody);

    @POST("api/rmrb-interact/interact/c/collect/executeCollcetRecord")
    Observable<BaseResponse<Object>> executeCollcetRecord(@Body RequestBody requestBody);

    /**
     * The int userType is sent as its decimal string in a header named userType, next to the
     * caller-built body.
     */
    @POST("api/rmrb-interact/interact/c/user/feedBack")
    Observable<BaseResponse<Object>> feedBackCommit(@Header("userType") int userType, @Body RequestBody requestBody);

    @POST("api/rmrb-user-center/auth/fetchAccessToken")
    Observable<BaseResponse<String>> fetchAccessToken(@Body RequestBody requestBody);

    /**
     * The a-path twin of getIMV2Token, with the same userId and deviceId query pair and the same
     * GetLiveImTokenBean reply. getIMToken is the non-v2 c-path variant.
     */
    @GET("api/live-center-message/a/mlive/v2/token")
    Observable<BaseResponse<GetLiveImTokenBean>> getAIMV2Token(@Query("userId") String userId, @Query("deviceId") String deviceId);

    @GET("api/rmrb-bff-content/content/c/content/serialsDetail")
    Observable<BaseResponse<AlbumDetailBean>> getAlbumDetail(@Query("serialsId") String serialsId);

    /**
     * Album contents are paged through the map. getAlbumDetail supplies the album header data for
     * a single serialsId.
     */
    @GET("api/rmrb-bff-content/content/c/content/serialsContentList")
    Observable<BaseResponse<AlbumListBean>> getAlbumList(@QueryMap Map<String, Object> params);

    /**
     * One of four methods bound to batchAttention/status. This one leaves the reply untyped, while
     * getBatchAttentionStatus, getMasterFollowListData and getMasterFollowsStatus read it into
     * concrete list types.
     */
    @POST("api/rmrb-interact/interact/c/batchAttention/status")
    Observable<BaseResponse<Object>> getAloneBatchAttentionStatus(@Body RequestBody requestBody);

    @GET("api/rmrb-bff-display/display/c/agreement")
    Observable<BaseResponse<List<AppAgreementBean>>> getAppAgreement();

    /**
     * The liveRoom/details path is bound three times: here, by getLiveReviewDetail and by
     * queryVLiveC. Each uses the same liveId query and its own reply bean.
     */
    @GET("api/rmrb-bff-content/content/c/liveRoom/details")
    Observable<BaseResponse<AppointmentDetailBean>> getAppointmentData(@Query("liveId") String liveId);

    /**
     * The subscription count for a live session. getAppointmentStatus tells whether a given user
     * has subscribed, and getAppointmentStatusBatch returns statuses for a liveId.
     */
    @GET("api/live-center-message/c/mlive/subscribe/num")
    Observable<BaseResponse<Integer>> getAppointmentNum(@Query("liveId") String liveId);

    @GET("api/live-center-message/c/mlive/subscribe/user")
    Observable<BaseResponse<Boolean>> getAppointmentStatus(@Query("userId") String userId, @Query("liveId") String liveId);

    @GET("api/live-center-message/c/mlive/subscribe/user/batch")
    Observable<BaseResponse<List<AppointmentStatusBean>>> getAppointmentStatusBatch(@Query("liveId") String liveId);

    @GET("api/rmrb-bff-display/display/c/area")
    Observable<BaseResponse<List<AreaRevealBean>>> getAreaReveal();

    @Headers("urlname:ECOMMERCE_ADDRESS")
    @POST("api/rmrb-ecom-sbc-mobile/livesessioncheck/page")
    Observable<BaseResponse<BabyPocketListBean>> getBabyPocketList(@Body RequestBody requestBody);

    @Headers("urlname:ECOMMERCE_ADDRESS")
    @POST("api/rmrb-ecom-sbc-mobile/store/getStoreInfoByCreatorId")
    Observable<BaseResponse<BabyPocketTopBean>> getBabyPocketTop(@Body RequestBody requestBody);

    @Headers("urlname:ECOMMERCE_ADDRESS")
    @POST("api/rmrb-ecom-sbc-mobile/livesessioncheck/one")
    Observable<BaseResponse<BabyInfoBean>> getBabyPopByBabyId(@Body RequestBody requestBody);

    @POST("api/rmrb-interact/interact/c/batchAttention/status")
    Observable<BaseResponse<List<MasterInfoBean>>> getBatchAttentionStatus(@Body RequestBody requestBody);

    @GET("api/rmrb-bff-content/content/c/content/batchDetails/{contentIds}")
    Observable<BaseResponse<BatchVideoItemBean>> getBatchShortPlayDetail(@Path("contentIds") String contentIds);

    @GET("api/rmrb-activity-manage/b/activity/collect/content/bindCollects")
    Observable<BaseResponse<List<BindCollectEventBean>>> getBindCollects(@Query("contentId") String contentId);

    @GET("api/rmrb-bff-display/display/c/bottomNavGroup")
    Observable<BaseResponse<BottomNavBean>> getBottomNavGroup();

    /**
     * Reads the history saved through saveBrowserHistory, paged by the caller's map. The two calls
     * below clear it wholly or in part.
     */
    @GET("interact/appUserBrowser/getBrowserByUser")
    Observable<BaseResponse<HistoryBean>> getBrowserHistoryList(@QueryMap Map<String, Object> params);

    @GET("api/live-center-mam/b/chartlet")
    Observable<BaseResponse<LiveChareletListIndexBean>> getChartlet(@QueryMap Map<String, Object> params);

    @POST("/interact/appUserBrowser/clear")
    Observable<BaseResponse<Object>> getClearAllHistoryList();

    /**
     * Also rooted at the host by its leading slash. The ids to remove travel in the caller-built
     * body.
     */
    @POST("/interact/appUserBrowser/batchDelete")
    Observable<BaseResponse<Object>> getClearIdHistoryList(@Body RequestBody requestBody);

    @POST("api/rmrb-contact/contact/c/fission/code/identify")
    Observable<BaseResponse<ClipboardCodeBean>> getClipboardCodePop(@Body RequestBody requestBody);

    /**
     * Sends a JSON body and query parameters on the same POST. The body names the target object,
     * while the map carries the remaining filters.
     */
    @POST("interact/appUserComment/getCommentByObject")
    Observable<BaseResponse<WdCommentBean>> getCommentByObject(@Body RequestBody requestBody, @QueryMap Map<String, Object> params);

    @GET("api/rmrb-comment/comment/comp/c/contentCommentList")
    Observable<BaseResponse<CommentListBean>> getCompCommentList(@QueryMap Map<String, Object> params);

    /**
     * A b-side content read keyed by a lowercase id query parameter. Compare getShortPlayDetail,
     * which sends the key as Id.
     */
    @GET("api/rmrb-content-center/b/service/content/data")
    Observable<BaseResponse<SingleContentBean>> getContentDetail(@Query("id") String id);

    @GET("api/rmrb-contact/contact/c/attention/contentNumConfig")
    Observable<BaseResponse<Object>> getContentNumConfig();

    @GET("api/rmrb-content-center/b/service/token-picture-video/url")
    Observable<BaseResponse<OssBucketBean>> getContentOssBucket();

    /**
     * Corner-ad data comes from the display service and is read as CompAdBean. All parameters come
     * from the caller's map.
     */
    @GET("api/rmrb-bff-display/display/c/corner-adv")
    Observable<BaseResponse<CompAdBean>> getCornerAdvData(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-creator-user/c/rmrb-creator-user/creator/getByUserId")
    Observable<BaseResponse<AuthorInfoBean>> getCreatorInfo(@Query("userId") String userId);

    /**
     * Paging values travel as strings. Any argument passed as null is left out of the query string
     * rather than sent empty.
     */
    @GET("api/live-center-mam/c/live/all")
    Observable<BaseResponse<CreatorsLiveMoreBean>> getCreatorMoreLive(@Query("creatorId") String creatorId,
                                                                      @Query("liveId") String liveId, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    // The urlname header routes this call to the map service host instead of the default base URL
    @GET("v3/config/district")
    @Headers("urlname:https://restapi.amap.com/")
    Observable<ResponseBody> getDistrictData(@QueryMap Map<String, Object> params);

    /**
     * Event detail and its paged content list (getEventDetailList) are fetched separately. The
     * list call takes its activity and paging values through the map.
     */
    @GET("api/rmrb-bff-activity/activity/c/atv/detail")
    Observable<BaseResponse<EventDetailBean>> getEventDetail(@Query("activityId") String activityId);

    @GET("api/rmrb-bff-activity/activity/c/atv/contentList")
    Observable<BaseResponse<EventDetailListIndexBean>> getEventDetailList(@QueryMap Map<String, Object> params);

    /**
     * Fans and followings (getFollowByUser) both read into FollowListIndexBean, so one bean type
     * serves both directions.
     */
    @GET("api/rmrb-interact/interact/c/fans/list")
    Observable<BaseResponse<FollowListIndexBean>> getFansByUser(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-interact/interact/c/user/optionClassify/list")
    Observable<BaseResponse<List<FeedbackTypeBean>>> getFeedbackTypeList();

    @GET("api/rmrb-interact/interact/c/attention/list")
    Observable<BaseResponse<FollowListIndexBean>> getFollowByUser(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-bff-display/display/c/compInfo")
    Observable<BaseResponse<GroupBean>> getGroupData(@QueryMap Map<String, Object> params);

    /**
     * Basic growth data, the growth calculation (a POST with a body) and the level tasks come from
     * three routes of the same growth service.
     */
    @GET("api/rmrb-creator-growth/c/rmrb-creator-growth/growth/get")
    Observable<BaseResponse<GrowthBasicInfo>> getGrowthBasicInfo(@QueryMap Map<String, Object> params);

    @POST("api/rmrb-creator-growth/c/rmrb-creator-growth/growth/creatorGrowthCalculation")
    Observable<BaseResponse<GrowthCalculationBean>> getGrowthCalculation(@Body RequestBody requestBody);

    @GET("api/rmrb-creator-growth/c/rmrb-creator-growth/growth/growthLevel")
    Observable<BaseResponse<GrowthLevelTaskInfo>> getGrowthLevelTaskInfo(@QueryMap Map<String, Object> params);

    /**
     * Bound to the same batch path as getLiveReviewBatchDetail. All live ids go in one liveIds
     * string, and the two methods read different list element types.
     */
    @GET("api/rmrb-bff-content/content/c/liveRoom/bactch/details")
    Observable<BaseResponse<List<LiveNowDetailBean>>> getHomeownerLiveList(@Query("liveIds") String liveIds);

    /**
     * Takes no parameters and returns the IM app identifiers. The token calls above and below
     * supply per-user credentials for the same live messaging service.
     */
    @GET("api/live-center-message/a/mlive/im/token")
    Observable<BaseResponse<IMAppidAppKeyBean>> getIMAppidAppKey();

    @GET("api/live-center-message/c/mlive/token")
    Observable<BaseResponse<GetLiveImTokenBean>> getIMToken(@Query("userId") String userId, @Query("deviceId") String deviceId);

    @GET("api/live-center-message/c/mlive/v2/token")
    Observable<BaseResponse<GetLiveImTokenBean>> getIMV2Token(@Query("userId") String userId, @Query("deviceId") String deviceId);

    @GET("api/live-center-mam/c/live/net/test")
    Observable<BaseResponse<Object>> getINetWork();

    @GET("api/rmrb-contact/contact/c/interact/commentConfig")
    Observable<BaseResponse<GetIcommentBean>> getIcomment();

    /**
     * Unlike a RequestBody, a Map body passes through the configured converter. Gson writes it as
     * a JSON object whose keys are the map keys, so {"channelId": 1} is sent as that JSON.
     */
    @POST("api/rmrb-bff-recommend/recommend/c/channel/recommend")
    Observable<BaseResponse<List<VideoItemBean>>> getImmersiveRecommend(@Body Map<String, Object> body);

    /**
     * Fetches an RTC join token for a given vliveId from the b-side live-video service.
     */
    @GET("api/live-center-video/b/vlive/rtc/token")
    Observable<BaseResponse<JoinChannelBean>> getJoinChanne(@Query("vliveId") String vliveId);

    /**
     * The first barrage-history route, on the a-path. It takes a numeric mliveId, a message count
     * and a roomId, while the V2 method below pages instead.
     */
    @GET("api/live-center-message/a/mlive/barrage/mliveId")
    Observable<BaseResponse<List<LastTenMessageBean>>> getLastTenMessage(@Query("mliveId") long mliveId,
                                                                         @Query("num") int num, @Query("roomId") String roomId);

    /**
     * Pages barrage history by pageNum, using a timestamp string from the caller. The reply is one
     * BarrageResponsesMessageBean rather than a list.
     */
    @GET("api/live-center-message/c/mlive/barrage/list")
    Observable<BaseResponse<BarrageResponsesMessageBean>> getLastTenMessageV2(@Query("mliveId") long mliveId,
                                                                              @Query("pageNum") int pageNum, @Query("dateTimeStamp") String dateTimeStamp);

    @GET("api/live-center-video/c/live/interact/query")
    Observable<BaseResponse<ListOfConnectedWheatBean>> getLianMaiList(@QueryMap Map<String, Object> params);

    /**
     * The long argument is sent under the query key mlive. setLike returns the same
     * CallbackLiveBean after a like is posted.
     */
    @GET("api/live-center-message/c/mlive/like/num")
    Observable<BaseResponse<CallbackLiveBean>> getLikeNum(@Query("mlive") long mliveId);

    /**
     * Published live rooms read as a single GetLiveRoomListInforBean. getLiveListQuery reads a
     * similar search route into LiveCenterEsBean.
     */
    @GET("api/live-center-mam/c/live/published")
    Observable<BaseResponse<GetLiveRoomListInforBean>> getLiveAggregateInterface(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-contact/contact/c/live/notice")
    Observable<BaseResponse<LiveAnnouncementInfoBean>> getLiveAnnouncementInfo();

    @GET("api/rmrb-bff-content/content/c/contentTag")
    Observable<BaseResponse<LabelListBean>> getLiveLabel(@Query("applicableObjectId") String applicableObjectId);

    @GET("api/live-center-mam/c/live/query/es/published/list")
    Observable<BaseResponse<LiveCenterEsBean>> getLiveListQuery(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-bff-content/content/c/liveRoom/bactch/details")
    Observable<BaseResponse<List<LiveReviewBatchDetailBean>>> getLiveReviewBatchDetail(@Query("liveIds") String liveIds);

    @GET("api/rmrb-bff-content/content/c/liveRoom/details")
    Observable<BaseResponse<LiveReviewDetailBean>> getLiveReviewDetail(@Query("liveId") String liveId);

    /**
     * Batch live-status lookup. As with the other liveRoom batch calls, every id is packed into
     * one liveIds string.
     */
    @GET("api/rmrb-bff-content/content/c/liveRoom/batch/liveStatus")
    Observable<BaseResponse<List<LiveStatusBean>>> getLiveStatus(@Query("liveIds") String liveIds);

    @POST("api/rmrb-interact/interact/c/batchLikeAndCollect/status")
    Observable<BaseResponse<List<ShortVideoCollectAndLikeBean>>> getMasterCollectAndLike(@Body RequestBody requestBody);

    @POST("api/rmrb-interact/interact/c/batchAttention/status")
    Observable<BaseResponse<List<ShortVideoFollowBean>>> getMasterFollowListData(@Body RequestBody requestBody);

    @POST("api/rmrb-interact/interact/c/batchAttention/status")
    Observable<BaseResponse<List<MasterFollowsStatusBean>>> getMasterFollowsStatus(@Body RequestBody requestBody);

    /**
     * Single creator detail from a body-described request. getMasterInfoListData below returns a
     * list of the same bean for a batch.
     */
    @POST("api/rmrb-contact/contact/c/master/detail")
    Observable<BaseResponse<MasterInfoBean>> getMasterInfoDetail(@Body RequestBody requestBody);

    @POST("api/rmrb-contact/contact/c/master/detailList")
    Observable<BaseResponse<List<MasterInfoBean>>> getMasterInfoListData(@Body RequestBody requestBody);

    /**
     * Own publications and other users' publications (getOtherMasterPublishList) share
     * WorksListIndexBean and differ in path, my versus user.
     */
    @GET("api/rmrb-contact/contact/c/my/publish/list")
    Observable<BaseResponse<WorksListIndexBean>> getMasterSelfPublishList(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-contact/contact/c/mourning/mode")
    Observable<BaseResponse<MourningModelBean>> getMourningMode();

    /**
     * adcode is a per-call header. When it is null, the header is omitted and the request carries
     * only the query map.
     */
    @GET("api/rmrb-inside-mail/c/inside-mail/private")
    Observable<BaseResponse<MessageNotificationDetailsListIndexBean>> getMsgDetails(@Header("adcode") String adcode,
                                                                                    @QueryMap Map<String, Object> params);

    /**
     * The classified message list uses the same adcode header. readMsg marks messages as read by
     * posting a body.
     */
    @GET("api/rmrb-inside-mail/c/inside-mail/private/classify")
    Observable<BaseResponse<MessageNotificationListIndexBean>> getMsgList(@Header("adcode") String adcode,
                                                                          @QueryMap Map<String, Object> params);

    @GET("api/rmrb-interact/interact/c/collect/my/getCollectList")
    Observable<BaseResponse<CollectListIndexBean>> getMyCollectList(@QueryMap Map<String, Object> params);

    @GET("interact/appUserComment/getCommentByUser")
    Observable<BaseResponse<MyCommentBean>> getMyCommentList(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-interact/interact/c/like/my/getLikeList")
    Observable<BaseResponse<LikeIndexBean>> getMyLikeList(@QueryMap Map<String, Object> params);

    @GET("api/rmrb-activity-manage/c/activity/collect/myVotes")
    Observable<BaseResponse<List<String>>> getMyVotes(@Query("collectId") String collectId);

    @GET("api/rmrb-bff-content/content/c/oss/configs")
    Observable<BaseResponse<List<OssParamsBean>>> getOssParams();

    @GET("api/rmrb-contact/contact/c/user/publish/list")
    Observable<BaseResponse<WorksListIndexBean>> getOtherMasterPublishList(@QueryMap Map<String, Object> params);

    /**
     * Sends a verification code. The reply data is a bare String, read as whatever string value
     * the server returns.
     */
    @POST("api/rmrb-user-center/auth/sendVerifyCode")
    Observable<BaseResponse<String>> getPhoneCodeInfo(@Body RequestBody requestBody);

    @POST("playurl/aliyunVod/getPlayInfo")
    Observable<BaseResponse<VideoBean>> getPlayInfo(@Body RequestBody requestBody);

    /**
     * liveId is a String here but a long in the b-side delete and query calls. Either way it ends
     * up as text in the path.
     */
    @GET("api/live-center-mam/c/live/record/{liveId}")
    Observable<BaseResponse<List<VLiveBean>>> getPlaybackAddress(@Path("liveId") String liveId);

    @POST("display/v3/static/programSourceInfo")
    Observable<BaseResponse<VideoDetailBean>> getProgramInfo(@Body RequestBody requestBody);

    @GET("api/rmrb-bff-content/content/c/contentTwoClassify")
    Observable<BaseResponse<PublishVideoClassifyBean>> getPublishVideoClassify();

    /**
     * Has the same Map-as-JSON body mechanism as getImmersiveRecommend, but on the detail
     * recommendation route. Both read the data into VideoItemBean lists.
     */
    @POST("api/rmrb-bff-recommend/recommend/c/detail/recommend")
    Observable<BaseResponse<List<VideoItemBean>>> getRecommendList(@Body Map<String, Object> body);

    /**
     * Live recommendations arrive as a list of GetLiveRoomListInforBean, the same bean that the
     * single-room b and c queries fill.
     */
    @POST("api/rmrb-bff-recommend/recommend/c/live/recommend")
    Observable<BaseResponse<List<GetLiveRoomListInforBean>>> getRecommendedLiveListInfo(@Body RequestBody requestBody);

    @GET("api/rmrb-creator-growth/c/rmrb-creator-growth/equity/getRemainingDispatchNum")
    Observable<BaseResponse<Integer>> getRemainingDispatchNum(@Query("creatorId") String creatorId);

    /**
     * Report categories come from the caller's map. postReport later submits the chosen category
     * through a body.
     */
    @GET("api/rmrb-interact/interact/c/report/typeList")
    Observable<BaseResponse<List<ReportTypeBean>>> getReportTypes(@QueryMap Map<String, Object> params);

    /**
     * These search-support lists (progressing collectors, compensations, hints, hot words) each
     * take no parameters. Each reads a different list element type.
     */
    @GET("api/rmrb-search-api/c/collector/progressing")
    Observable<BaseResponse<List<SearchActivitingBean>>> getSearchActiviting();

    @GET("api/rmrb-search-api/c/compensations")
    Observable<BaseResponse<List<BaseBean>>> getSearchCompensations();

    @GET("api/rmrb-search-api/c/hints")
    Observable<BaseResponse<List<String>>> getSearchHints();

    /**
     * Child comments use the same CommentListBean as top-level comments. The caller's map selects
     * the parent comment and the page.
     */
    @GET("api/rmrb-comment/comment/c/childCommentList")
    Observable<BaseResponse<CommentListBean>> getSecondCommentList(@QueryMap Map<String, Object> params);

    @POST("api/rmrb-contact/contact/c/my/detail")
    Observable<BaseResponse<MasterInfoBean>> getSelfInfo(@Body RequestBody requestBody);

    @POST("api/rmrb-content-search/b/service/content/serialsList")
    Observable<BaseResponse<SerialsListBean>> getSerialsList(@Body RequestBody requestBody);

    /**
     * The query key is sent as Id with a capital I, exactly as written. Query names are
     * case-sensitive on the wire, so it differs from the id key used by getContentDetail.
     */
    @GET("api/rmrb-bff-content/content/c/content/detail")
    Observable<BaseResponse<VideoItemBean>> getShortPlayDetail(@Query("Id") String id);

    /**
     * The Observable form of the STS-token request. The method below hits the same path but
     * returns a plain Call.
     */
    @GET("api/rmrb-bff-content/content/c/oss/stsToken")
    Observable<BaseResponse<OssTokenBean>> getStsToken();

    @SkipCallbackExecutor
    @GET("api/rmrb-bff-content/content/c/oss/stsToken")
    Call<BaseResponse<OssTokenBean>> getStsToken2();

    /**
     * The same path as contentsSum, read into ContentVoteInfoBean. votingSum and getMyVotes
     * complete the collect-vote reads.
     */
    @POST("api/rmrb-activity-manage/c/activity/collect/contents-sum")
    Observable<BaseResponse<List<ContentVoteInfoBean>>> getSumVoteInfo(@Body RequestBody requestBody);

    /**
     * Broadcast-pending lives from the b-side search route. queryLiveList reads the plain b/live
     * route into the same LiveListIndexBean.
     */
    @GET("api/live-center-mam/b/live/es/list")
    Observable<BaseResponse<LiveListIndexBean>> getToBeBroadcastLiveList(@QueryMap Map<String, Object> params);

    /**
     * Returns the nested ListBean elements of CommentListBean directly, without the wrapping list
     * bean. The caller gets only the top comments for each content.
     */
    @POST("api/rmrb-comment/comment/c/top2ContentCommentList")
    Observable<BaseResponse<List<CommentListBean.ListBean>>> getTop2ContentCommentList(@Body RequestBody requestBody);

    /**
     * Fetches the top navigation under one bottom-nav entry, identified by the id taken from
     * getBottomNavGroup.
     */
    @GET("api/rmrb-bff-display/display/c/bottomNavGroup/detail")
    Observable<BaseResponse<PageTopNavBean>> getTopNavDetail(@Query("bottomNavId") String bottomNavId);

    @GET("api/rmrb-interact/interact/c/user/collect/list")
    Observable<BaseResponse<CollectListIndexBean>> getUserCollectList(@QueryMap Map<String, Object> params);

    /**
     * The points balance, the points flow (POST with paging body) and the score and medal data are
     * read from the same user-point service.
     */
    @GET("api/rmrb-user-point/auth/point/queryUserPoint")
    Observable<BaseResponse<IntegralBean>> getUserIntegral();

    @POST("api/rmrb-user-point/auth/point/queryUserPointFlow")
    Observable<BaseResponse<IntegralRecordListBean>> getUserIntegralRecordList(@Body RequestBody requestBody);

    @GET("api/rmrb-user-point/auth/medal/get")
    Observable<BaseResponse<ScoreAndMedalBean>> getUserScoreAndMedal();

    @POST("api/rmrb-content-center/b/service/content-video")
    Observable<BaseResponse<VideoIdBean>> getVideoId(@Body RequestBody requestBody);

    /**
     * All three watermark filters are strings. A null one is dropped from the query string instead
     * of being sent.
     */
    @GET("api/live-center-mam/a/live/stream/logo/info")
    Observable<BaseResponse<WatermarkBean>> getWatermark(@Query("id") String id, @Query("tenancy") String tenancy,
                                                         @Query("landscape") String landscape);

    /**
     * Executes a like and reads the reply data as a String. giveThumbsUp above is a separate route
     * under interact/appUserThumbsUp.
     */
    @POST("api/rmrb-interact/interact/c/like/executeLike")
    Observable<BaseResponse<String>> giveTheThumbsUP(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/auth/thirdPartyBind")
    Observable<BaseResponse<LoginDataBean>> goBindPhone(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/user/logoff")
    Observable<BaseResponse<String>> goUnsubscribe(@Body RequestBody requestBody);

    /**
     * Takes no argument. The reply tells whether the current account has a password set, which
     * matters before choosing between resetPassword and the forgot-password flow.
     */
    @GET("api/rmrb-user-center/user/ifSetPassword")
    Observable<BaseResponse<IfSetPasswordBean>> ifSetPassword();

    @POST("api/rmrb-contact/contact/c/content/interactData")
    Observable<BaseResponse<List<DisplayWorkInforBean>>> interactData(@Body RequestBody requestBody);

    @GET("api/live-center-video/b/vlive/creator/on-channel")
    Observable<BaseResponse<GetIsOnChannelBean>> isInTheChannel();

    /**
     * Both equity checks return a bare Integer code. The next method takes its parameters as a
     * String-valued map, where each value is sent as is.
     */
    @GET("api/rmrb-creator-growth/c/rmrb-creator-growth/equity/judgeCreatorDispatchEquity")
    Observable<BaseResponse<Integer>> judgeCreatorDispatchEquity(@Query("creatorId") String creatorId);

    @GET("api/rmrb-creator-growth/c/rmrb-creator-growth/equity/judgeCreatorEquityType")
    Observable<BaseResponse<Integer>> judgeCreatorEquityType(@QueryMap Map<String, String> params);

    /**
     * The b-side notice for a co-streaming call. The c-side invite, agree, reject and break calls
     * below drive the rest of that exchange.
     */
    @POST("api/live-center-video/b/vlive/rtc/caller/notice")
    Observable<BaseResponse<Object>> lianmaiInforPushInfo(@Body RequestBody requestBody);

    /**
     * Logout posts a caller-built body and reads a String. goUnsubscribe uses the same shape for
     * account cancellation.
     */
    @POST("api/rmrb-user-center/user/appLogout")
    Observable<BaseResponse<String>> loginOut(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/user/completeUserInfo")
    Observable<BaseResponse<Object>> modifyBasicInfo(@Body RequestBody requestBody);

    /**
     * Creator area, introduction, name and icon are each changed through their own route. Every
     * one returns a bare String.
     */
    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/updateArea")
    Observable<BaseResponse<String>> modifyCreatorArea(@Body RequestBody requestBody);

    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/updateIntroduction")
    Observable<BaseResponse<String>> modifyCreatorIntroduction(@Body RequestBody requestBody);

    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/updateName")
    Observable<BaseResponse<String>> modifyCreatorName(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/user/editUserDetail")
    Observable<BaseResponse<Object>> modifyUserOtherInfo(@Body RequestBody requestBody);

    @GET("api/rmrb-content-center/b/service/content/line")
    Observable<BaseResponse<BaseBean>> offlineWorks(@QueryMap Map<String, Object> params);

    /**
     * Fetches the other party's co-streaming details for a vliveId.
     */
    @GET("api/live-center-video/c/vlive/rtc/caller/info")
    Observable<BaseResponse<LianmaiPeopleInformation>> otherSideGetLianmaiAvatar(@Query("vliveId") String vliveId);

    /**
     * The X-PAY-TENANT header is set per call, and a null tenant omits the header. payQuery later
     * checks the outcome using the same PayMallResponseBean type.
     */
    @POST("api/x-pay-payment/api/pay-mall")
    Observable<BaseResponse<PayMallResponseBean>> payMall(@Header("X-PAY-TENANT") String tenant, @Body RequestBody requestBody);

    @POST("api/x-pay-payment/api/pay/query")
    Observable<BaseResponse<PayMallResponseBean>> payQuery(@Body RequestBody requestBody);

    /**
     * Phone login and third-party bind (goBindPhone) both return LoginDataBean, so one parsing
     * path handles either result.
     */
    @POST("api/rmrb-user-center/auth/appLogin")
    Observable<BaseResponse<LoginDataBean>> phoneLogin(@Body RequestBody requestBody);

    @POST("api/live-center-message/c/mlive/subscribe")
    Observable<BaseResponse<Object>> postAppointment(@Body RequestBody requestBody);

    /**
     * DELETE sends no body here, so the map holds all cancellation parameters as query values.
     * postAppointment above creates the subscription with a POST body.
     */
    @DELETE("api/live-center-message/c/mlive/cancel/subscribe")
    Observable<BaseResponse<Object>> postAppointmentCancel(@QueryMap Map<String, Object> params);

    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/auth")
    Observable<BaseResponse<Object>> postAuth(@Body RequestBody requestBody);

    /**
     * Follow and unfollow both go to this one operation route. Which action happens is decided by
     * the body the caller builds.
     */
    @POST("api/rmrb-interact/interact/c/attention/operation")
    Observable<BaseResponse<Object>> postFocusUser(@Body RequestBody requestBody);

    @POST("api/rmrb-interact/interact/c/report/doReport")
    Observable<BaseResponse<Object>> postReport(@Body RequestBody requestBody);

    /**
     * Batch and single (below) activity binding for published videos use separate routes, and both
     * return BaseBean.
     */
    @POST("api/rmrb-activity-manage/b/activity/collect/content/batch-commit")
    Observable<BaseResponse<BaseBean>> publishVideoBatchBindActivity(@Body RequestBody requestBody);

    @POST("api/rmrb-activity-manage/c/activity/collect/content/commit-subject")
    Observable<BaseResponse<BaseBean>> publishVideoBindActivity(@Body RequestBody requestBody);

    /**
     * Publishing returns a bare String, read as whatever string value the server returns.
     */
    @POST("api/rmrb-content-center/b/create/content/publish")
    Observable<BaseResponse<String>> publishVideoPageData(@Body RequestBody requestBody);

    @GET("api/rmrb-creator-user/c/rmrb-creator-user/creator/getStatusByUserId")
    Observable<BaseResponse<UserStatusBean>> qryUserStatus(@Query("userId") String userId);

    /**
     * firstRequest is passed through as a string flag. A null value is omitted rather than sent
     * empty.
     */
    @GET("api/live-center-video/c/live/interact/stream-url")
    Observable<BaseResponse<GetPushAddressBean>> queryAnchorVLiveGetStream(@Query("liveId") String liveId,
                                                                           @Query("userId") String userId, @Query("firstRequest") String firstRequest);

    /**
     * The reply data is declared as Gson's LinkedTreeMap, which keeps keys in the order they
     * appear in the JSON. Values must be JSON numbers that fit an Integer.
     */
    @GET("api/rmrb-creator-user/c/rmrb-creator-user/creator/getCount")
    Observable<BaseResponse<LinkedTreeMap<String, Integer>>> queryCreatorModifyNameTimes(@QueryMap Map<String, String> params);

    @GET("api/rmrb-rec-mam/rec/c/queryCustom")
    Observable<BaseResponse<RecUserCustomizeVo>> queryCustom();

    @POST("api/rmrb-user-point/auth/point/queryExecutionOfRules")
    Observable<BaseResponse<IntegralQueryExecutionOfRulesBean>> queryExecutionOfRules();

    @GET("api/live-center-mam/b/live")
    Observable<BaseResponse<LiveListIndexBean>> queryLiveList(@QueryMap Map<String, Object> params);

    @POST("api/rmrb-user-point/manager/pointRule/queryPagePointRule")
    Observable<BaseResponse<IntegralItemsStatusBean>> queryPagePointRule(@Body RequestBody requestBody);

    /**
     * Looks up a QR code's state by its code string. appAuthLogin confirms the login with a POST
     * body.
     */
    @GET("api/rmrb-user-center/app/qr/temporaryToken")
    Observable<BaseResponse<Object>> queryQrCodeStatus(@Query("qrCode") String qrCode);

    @GET("api/rmrb-user-center/user/security/query")
    Observable<BaseResponse<SecurityBean>> querySecurity();

    @GET("api/rmrb-search-api/display/c/search/token")
    Observable<BaseResponse<SpeechTokenBean>> queryToken();

    @GET("api/rmrb-user-center/user/queryUserAudit")
    Observable<BaseResponse<UserAuditBean>> queryUserAudit();

    /**
     * The b-side single-room query, keyed by a long in the path. The next method reaches the
     * c-side liveRoom/details route with a string query value and the same reply bean.
     */
    @GET("api/live-center-mam/b/live/{liveId}")
    Observable<BaseResponse<GetLiveRoomListInforBean>> queryVLiveB(@Path("liveId") long liveId);

    @GET("api/rmrb-bff-content/content/c/liveRoom/details")
    Observable<BaseResponse<GetLiveRoomListInforBean>> queryVLiveC(@Query("liveId") String liveId);

    /**
     * The a-path and b-path (next) room-count routes take the same liveId query and return
     * RoomDataBean.
     */
    @GET("api/live-center-message/a/mlive/data/roomNum")
    Observable<BaseResponse<RoomDataBean>> queryVLiveGetDataAboutTheNumberOfPeople(@Query("liveId") String liveId);

    @GET("api/live-center-message/b/mlive/data/roomNum")
    Observable<BaseResponse<RoomDataBean>> queryVLiveGetDataAboutTheNumberOfPeopleB(@Query("liveId") String liveId);

    /**
     * One pull-stream entry per vLiveId. The next method returns every entry for a liveId as a
     * list.
     */
    @GET("api/live-center-video/c/vlive/pull-stream/{vLiveId}")
    Observable<BaseResponse<GetPullAddressBean>> queryVLivePullStream(@Path("vLiveId") String vLiveId);

    @GET("api/live-center-video/c/vlive/pull-stream-list/{liveId}")
    Observable<BaseResponse<List<GetPullAddressBean>>> queryVLivePullStreamList(@Path("liveId") String liveId);

    /**
     * The b-side push-stream fetch. Its reply is untyped, so callers must read fields from Gson's
     * generic map.
     */
    @GET("api/live-center-mam/b/vlive/push-stream/{liveId}")
    Observable<BaseResponse<Object>> queryVLivePushStream(@Path("liveId") long liveId);

    /**
     * Ranking data comes back as ContentBean items, the same element type as baseOuterGet.
     */
    @GET("api/rmrb-bff-display/display/c/rankingDataList")
    Observable<BaseResponse<List<ContentBean>>> rankingDataList(@QueryMap Map<String, Object> params);

    @POST("api/rmrb-inside-mail/c/inside-mail/private/read")
    Observable<BaseResponse<String>> readMsg(@Body RequestBody requestBody);

    @POST("api/rmrb-activity-manage/q/method")
    Observable<BaseResponse<Object>> reportQQMethod(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/user/resetPassword")
    Observable<BaseResponse<Object>> resetPassword(@Body RequestBody requestBody);

    @GET("api/rmrb-bff-display/display/c/search/popUp/material")
    Observable<BaseResponse<PopUpsBean>> searchPopUpMaterial(@Query("id") String id);

    @GET("api/rmrb-bff-display/display/c/search/popUp/keywords")
    Observable<BaseResponse<List<SearchPopUpKeywordsBean>>> searchPopUpWordsList();

    /**
     * Gifts, barrage messages (sentMessage) and likes (setLike) are all posted to the live-message
     * service with caller-built bodies.
     */
    @POST("api/live-center-message/c/mlive/gift")
    Observable<BaseResponse<Object>> sendGift(@Body RequestBody requestBody);

    /**
     * Takes no parameter, so Retrofit sends an empty POST body. The code goes to the channel the
     * server ties to the current session. checkVerifyCodeByToken then verifies it.
     */
    @POST("api/rmrb-user-center/user/sendVerifyCodeByToken")
    Observable<BaseResponse<String>> sendVerifyCodeByToken();

    @POST("api/live-center-message/c/mlive/barrage")
    Observable<BaseResponse<Object>> sentMessage(@Body RequestBody requestBody);

    /**
     * Co-streaming steps: invite, agree, reject and break each have their own route.
     * setDisconnectLianmaiEscalation reports a break on a separate vlive route.
     */
    @POST("api/live-center-video/c/live/interact/invite")
    Observable<BaseResponse<Object>> setAInviteBLianmai(@Body RequestBody requestBody);

    @POST("api/live-center-video/c/live/interact/agree")
    Observable<BaseResponse<Object>> setAgreeWithLianmai(@Body RequestBody requestBody);

    @POST("api/live-center-video/c/live/interact/break")
    Observable<BaseResponse<Object>> setDisconnectLianmai(@Body RequestBody requestBody);

    @POST("api/live-center-video/c/vlive/report/break")
    Observable<BaseResponse<Object>> setDisconnectLianmaiEscalation(@Body RequestBody requestBody);

    /**
     * Removal from the RTC channel goes through a GET, with all ids packed into one liveIds
     * string.
     */
    @GET("api/live-center-video/b/vlive/rtc/remove")
    Observable<BaseResponse<Object>> setKickOut(@Query("liveIds") String liveIds);

    @POST("api/live-center-message/c/mlive/like")
    Observable<BaseResponse<CallbackLiveBean>> setLike(@Body RequestBody requestBody);

    @POST("api/live-center-video/c/live/interact/reject")
    Observable<BaseResponse<Object>> setRejectWithLianmai(@Body RequestBody requestBody);

    /**
     * The reply data is a boxed Boolean, which is null if the server sends no data.
     */
    @POST("api/live-center-message/c/mlive/switchOpt")
    Observable<BaseResponse<Boolean>> setSwitcht(@Body RequestBody requestBody);

    /**
     * Despite sitting beside the login calls, this is a GET of the current user's details, read as
     * LoginUserData.
     */
    @GET("api/rmrb-user-center/user/queryUserDetail")
    Observable<BaseResponse<LoginUserData>> signUser();

    @PUT("api/live-center-mam/b/live/start/{liveId}")
    Observable<BaseResponse<Object>> startLive(@Path("liveId") long liveId, @Body RequestBody requestBody);

    @PUT("api/live-center-mam/b/live/stop/{liveId}")
    Observable<BaseResponse<Object>> stopLive(@Path("liveId") long liveId);

    /**
     * Both publish routes, comp and v2, return the created comment as a single ListBean, ready to
     * be inserted into a loaded list.
     */
    @POST("api/rmrb-comment/comment/comp/c/publish")
    Observable<BaseResponse<CommentListBean.ListBean>> submitCompComment(@Body RequestBody requestBody);

    @POST("api/rmrb-comment/comment/c/v2/publish")
    Observable<BaseResponse<CommentListBean.ListBean>> submitVideoComment(@Body RequestBody requestBody);

    @POST("api/rmrb-content-center/b/service/creator/content/topping")
    Observable<BaseResponse<String>> topWorks(@Body RequestBody requestBody);

    /**
     * Area topics are read into AreaSubjectBean from the caller's map.
     */
    @GET("api/rmrb-bff-display/display/c/area/topic")
    Observable<BaseResponse<AreaSubjectBean>> topic(@QueryMap Map<String, Object> params);

    /**
     * Triggers a points rule from the caller's body. usersignIntegral at the end performs sign-in
     * points with a bare GET.
     */
    @POST("api/rmrb-user-point/auth/point/editPointByRule")
    Observable<BaseResponse<Object>> touchOffIntegral(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/user/thirdPart/unbind")
    Observable<BaseResponse<Object>> unbind(@Body RequestBody requestBody);

    /**
     * A PUT to the bare b/live path with the full body. The reply carries the resulting LiveBean.
     */
    @PUT("api/live-center-mam/b/live")
    Observable<BaseResponse<LiveBean>> updateVLive(@Body RequestBody requestBody);

    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/updateIcon")
    Observable<BaseResponse<String>> uploadCreatorHeadImg(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/user/uploadUserPhoto")
    Observable<BaseResponse<String>> uploadHeadImg(@Body RequestBody requestBody);

    /**
     * Alipay authorization posts a body. The batch call sends an empty POST body, and the bind
     * call is a GET, yet all three read AlipayUserInfoBean.
     */
    @POST("api/rmrb-user-center/userInfo/alipay/auth")
    Observable<BaseResponse<AlipayUserInfoBean>> userInfoAlipayAuth(@Body RequestBody requestBody);

    @POST("api/rmrb-user-center/userInfo/alipay/batch")
    Observable<BaseResponse<AlipayUserInfoBean>> userInfoAlipayBatch();

    @GET("api/rmrb-user-center/userInfo/alipay/bind")
    Observable<BaseResponse<AlipayUserInfoBean>> userInfoAlipayBind();

    /**
     * User recommendations reuse MasterInfoBean, the same bean as the creator detail calls.
     */
    @POST("api/rmrb-bff-recommend/recommend/c/user-recommend")
    Observable<BaseResponse<List<MasterInfoBean>>> userRecommend(@Body RequestBody requestBody);

    /**
     * Checks the barrage ban for a live session, with mliveId sent as a string.
     */
    @GET("api/live-center-message/c/mlive/barrage/ban")
    Observable<BaseResponse<Object>> userisMte(@Query("mliveId") String mliveId);

    @GET("api/rmrb-user-point/manager/user/signIn")
    Observable<BaseResponse<Object>> usersignIntegral();

    /**
     * Returns the vote total for a collect id as a bare Integer, which is null if the server sends
     * no data.
     */
    @GET("api/rmrb-activity-manage/c/activity/collect/voting-sum")
    Observable<BaseResponse<Integer>> votingSum(@Query("collectId") String collectId);
}
