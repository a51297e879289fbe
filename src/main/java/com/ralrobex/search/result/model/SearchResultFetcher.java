/*
 * Runs the search-screen network calls and turns their replies into listener callbacks.
 * searchListData fetches a page, and handleSearchResult tags each item with a numeric searchType,
 * groups items by kind and reports the page. It then fires independent batch requests for the
 * groups that match the requested type, while an empty page of type all falls back to
 * searchRecommend, whose result starts a creator-info request. All calls share the one listener
 * field, which is null after the no-argument constructor, so every use of it is guarded. Batch
 * replies arrive asynchronously and in no fixed order.
 */
package com.ralrobex.search.result.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.channel.listener.IContentDetailListener;
import com.ralrobex.component.ui.feed.FeedConvertUtil;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.ralrobex.entity.response.BaseSearchTempIndexBean;
import com.ralrobex.entity.response.BatchVideoNumberBean;
import com.ralrobex.entity.response.BatchVideoStatusBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ReCommendSearchBean;
import com.ralrobex.entity.response.SearchCommonDataBean;
import com.ralrobex.entity.response.SearchMasterBean;
import com.ralrobex.entity.response.SearchRecommendVideoBean;
import com.ralrobex.entity.response.SearchVideoBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.result.listener.SearchResultListener;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class SearchResultFetcher extends BaseDataFetcher {
    /**
     * Receives every result except the video detail call, which takes its own listener; it may be
     * null, so every use checks it first.
     */
    private SearchResultListener listener;

    public SearchResultFetcher(SearchResultListener listener){
        super();
        this.listener = listener;
    }

    /**
     * Leaves listener null, so only getVideoDetailData reports anything when built this way.
     */
    public SearchResultFetcher(){
        super();
    }
    /**
     * 获取搜索列表
     */
    public void searchListData(int pageNum, int pageSize,String type,String keyword) {
        // pageNum, pageSize and keyword go in the map, while type is passed to searchNew
        // separately; the same type later decides which batch requests handleSearchResult fires.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("pageNum", pageNum);
        dataMap.put("pageSize", pageSize);
        dataMap.put("keyword", keyword);
        request(getRetrofit().searchNew(type,dataMap), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseSearchTempIndexBean)o);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Server special codes and transport errors both end in onFailed, so the listener
                // sees a single failure path for the search itself.
                if (listener!=null) listener.onFailed(message);
            }

            public void handleResult(BaseSearchTempIndexBean data){
                // Forwards with the type captured from the enclosing call, so each response is
                // handled with the type it was requested with.
                handleSearchResult(data,type);
            }

            @Override
            public void _onError(String message) {
                if (listener!=null) listener.onFailed(message);
            }

        });
    }
    /**
     * Guarded twice: a null body reports a fixed failure message, while a body whose list is empty
     * reports onSearchResultIsEmpty and, only for type all, starts the recommendation request.
     */
    private void handleSearchResult(BaseSearchTempIndexBean data,String type){
        if (data==null) {//这里是无数据返回
            if (listener!=null) listener.onFailed("未查询到数据");
            return;
        }
        List<SearchCommonDataBean> list = data.getList();
        if (!StrUtils.isEmpty(list)){
            BaseSearchIndexBean dataBean = new BaseSearchIndexBean();
            // mJsonArray keeps every item in server order for display, while videoList, liveList
            // and masterList hold the same JSONObject instances, so the searchType written below
            // is visible through both and enrichment callbacks get objects that are also in the
            // displayed list.
            JSONArray mJsonArray = new JSONArray();
            JSONArray videoList = new JSONArray();
            JSONArray liveList = new JSONArray();
            JSONArray masterList = new JSONArray();
            for (SearchCommonDataBean item: list ) {
                JSONObject object = item.getData();
                String searchType = item.getSearchType();
                // Each known kind gets a numeric searchType from 1 to 5, and getLiveResultStatus
                // later relies on value 2 to pick live ids. Activity and display-topic items are
                // tagged but join no group, so no batch request covers them.
                if ("content".equals(searchType)) {//1
                    object.put("searchType", 1);
                    videoList.add(object);
                } else if ("live".equals(searchType)) {//2
                    object.put("searchType", 2);
                    liveList.add(object);
                } else if ("creator".equals(searchType)) {//3
                    object.put("searchType", 3);
                    masterList.add(object);
                }  else if ("activity".equals(searchType)) {//4
                    object.put("searchType", 4);
                } else if ("display-topic".equals(searchType)) {//5
                    object.put("searchType", 5);
                }
                // Every item is appended to the display list, including one with an unrecognised
                // searchType, which gets no numeric tag.
                mJsonArray.add(object);
            }
            dataBean.setList(mJsonArray);
            // currentPageCount counts all appended items, while totalCount is copied from the
            // server; for example, 3 content items, 1 creator and 1 activity give a count of 5.
            dataBean.setCurrentPageCount(mJsonArray.size());
            dataBean.setTotalCount(data.getTotalCount());
            // The page is delivered before any batch request starts, so the list can render first
            // and enrichment callbacks arrive later for rows already shown.
            if (listener!=null){
                listener.onSearchResultHaveDate(dataBean);
            }
            // A group is enriched only when it is non-empty and the requested type names it or is
            // all; for example, type content with two creator items skips this block. Creator rows
            // get master info with type 2, while content and live rows get it with type 1.
            if (("creator".equals(type) || "all".equals(type)) && masterList.size()>0) {
                getBatchAttentionStatusRequest(masterList);
                getMasterInfoListWithSearchVideoOrLiveList(masterList,2);
            }
            if (("content".equals(type) || "all".equals(type)) && videoList.size()>0) {
                getMasterInfoListWithSearchVideoOrLiveList(videoList,1);
                getNumberListWithSearchVideoList(videoList);//视频点赞、分享、评论数量
                sendBatchLikeAndCollectStatusRequest(videoList);//视频点赞、收藏状态
                // Content rows trigger four independent requests whose replies may come back in
                // any order.
                sendBatchTop2ContentCommentListRequest(videoList);
            }
            if (("live".equals(type) || "all".equals(type)) && liveList.size()>0) {
                getMasterInfoListWithSearchVideoOrLiveList(liveList,1);
                getLiveResultStatus(liveList);//直播状态
            }
        }else {
            if (listener!=null){
                listener.onSearchResultIsEmpty();
            }
            // Recommendations fill the screen only when the blended all search is empty; an empty
            // single-type search just reports empty.
            if ("all".equals(type)){
                searchRecommend();
            }
        }
    }

    /**
     * 获取推荐列表
     */
    public void searchRecommend() {
        // returnCount is sent as the string 20 and the item type is fixed to content, along with
        // the device id and the stored user id read at call time.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("returnCount", "20");
        dataMap.put("imei", DeviceUtil.getDeviceId(AppContext.getContext()));
        dataMap.put("userId", SpUtils.getUserId());
        dataMap.put("type", "content");
        // The map goes through getBody here, while searchListData hands its map to searchNew
        // directly.
        request(getRetrofit().searchRecommend(getBody(dataMap)), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleRecommend((List<ReCommendSearchBean>)o);
            }
            @Override
            protected void dealSpecialCode(int code, String message) {
                // Recommendation failures use their own callback, kept apart from onFailed for the
                // search itself.
                if (listener!=null) listener.onGetRecommendDateFailed(message);
            }

            public void handleRecommend(List<ReCommendSearchBean> data){
                handleRecommendResult(data);
            }
            @Override
            public void _onError(String message) {
                if (listener!=null) listener.onGetRecommendDateFailed(message);
            }
        });
    }
    /**
     * A null list reports failure with a fixed message, but an empty list, or one with no content
     * items, still reports success with an empty list.
     */
    private void handleRecommendResult(List<ReCommendSearchBean> data){
        if (data==null) {//这里是无数据返回
            if (listener!=null) listener.onGetRecommendDateFailed("暂无推荐数据");
            return;
        }
        List<FeedBean> mData = new ArrayList<>();

        if (!StrUtils.isEmpty(data)){
            for (ReCommendSearchBean mBean:data) {
                // Only content items are converted. The heat value is copied onto the content item
                // before conversion, so the conversion sees it, and the scene and trace fields are
                // set on the FeedBean afterwards.
                if ("content".equals(mBean.getItemType())) {
                    SearchRecommendVideoBean mSearchRecommend = mBean.getContentItem();
                    mSearchRecommend.setHeatValue(mBean.getHeatValue());
                    FeedBean mFeedBean = FeedConvertUtil.SearchVideoBeanToFeedBen(mSearchRecommend);
                    mFeedBean.setSceneId(mBean.getSceneId());
                    mFeedBean.setTraceId(mBean.getTraceId());
                    mFeedBean.setTraceInfo(mBean.getTraceInfo());
                    mData.add(mFeedBean);
                }
            }
        }
        // The creator-info request is sent only when a listener exists, since its reply would
        // otherwise go nowhere; it carries mData so the reply is paired with the same feed list.
        if (listener!=null){
            listener.onGetRecommendDateSuccess(mData);
            getMasterInfoListWithRecommendVideoList(collectCreatorIds(mData),mData);
        }
    }
    /**
     * Keeps posts whose creatorId is all digits, drops repeats and caps the result at 20 ids; for
     * example, ids 7, 7, abc, 9 give [7, 9]. StringUtils.isNumeric is false for null and empty
     * strings, so those posts are skipped too.
     */
    private List<String> collectCreatorIds(List<FeedBean> posts) {
        return posts.stream()
                .filter(SearchResultFetcher::hasNumericCreatorId)
                .map(SearchResultFetcher::extractCreatorId)
                .distinct()
                .limit(20)
                .collect(Collectors.toList());
    }

    private static boolean hasNumericCreatorId(FeedBean post) {
        return post != null && StringUtils.isNumeric(post.getCreatorId());
    }

    private static String extractCreatorId(FeedBean post) {
        return post.getCreatorId();
    }
    public void getMasterInfoListWithRecommendVideoList(List<String> creatorIdList, List<FeedBean> mData) {
        // An empty id list is reported as a master-info failure without any network call.
        if (creatorIdList == null || creatorIdList.isEmpty()) {
            if (listener!=null) listener.onGetMasterUserInfoFail("creatorId empty");
            return;
        }
        Map<String, Object> dataMap = new HashMap<>();
        // toArray sends the ids as an array, whereas the search path sends a List under the same
        // key.
        dataMap.put("creatorIdList", creatorIdList.toArray());
        request(getRetrofit().getMasterInfoListData(getBody(dataMap)), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleMasterInfo((List<MasterInfoBean>)o);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener!=null) listener.onGetMasterUserInfoFail(message);
            }

            public void handleMasterInfo(List<MasterInfoBean> data){
                if (listener!=null) {
                    // The reply is paired with the feed list captured from the caller, not with
                    // any stored state.
                    listener.onGetMasterUserInfoListSuccessRecommendVideo(mData,data);
                }
            }

            @Override
            public void _onError(String message) {
                if (listener!=null) listener.onGetMasterUserInfoFail(message);
            }

        });
    }
    /**
     * 批量获取创作者关注状态
     */
    public void getBatchAttentionStatusRequest(JSONArray jsonArray){
        // Follow status needs a stored login token; without one the method returns silently and
        // the listener gets nothing.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) return;
        try {
            // The JSON slice is round-tripped through a string into SearchMasterBean objects; any
            // exception here lands in the catch below and only prints a stack trace.
            List<SearchMasterBean> masterBeanList = JsonUtils.convertJsonArrayToObjList(jsonArray.toJSONString(),SearchMasterBean.class);
            Map<String, Object> dataMap = new HashMap<>();
            List<Map<String, Object>> itemList = new ArrayList<>();
            for (SearchMasterBean masterBean:masterBeanList) {
                // A single null element abandons the whole request, not just that entry.
                if (masterBean==null) return;
                Map<String, Object> itemObject = new HashMap<>();
                itemObject.put("creatorId", masterBean.getCreatorId());
                itemList.add(itemObject);
            }
            // creatorIds is sent as a list of one-key maps, for example [{creatorId: 5},
            // {creatorId: 8}], unlike the plain id list used for master info.
            dataMap.put("creatorIds", itemList);
            request(getRetrofit().getMasterFollowsStatus(getBody(dataMap)), new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    handleFollowStatus((List<MasterFollowsStatusBean>)o);
                }
                // Errors and special codes are ignored, so a failed lookup leaves the rows
                // unchanged and produces no callback.
                @Override
                public void _onError(String message) {

                }
                @Override
                protected void dealSpecialCode(int code, String message) {

                }

                public void handleFollowStatus(List<MasterFollowsStatusBean> data){
                    if (listener!=null) {
                        // The masterList array is handed back so the listener can match the
                        // statuses to the creator rows.
                        listener.onGetMastersFollowStatusSuccess(jsonArray,data);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频或直播列表对应的作者信息
     */
    public void getMasterInfoListWithSearchVideoOrLiveList(JSONArray mJsonArray, int type) {
        try {
            // Video and live rows are both parsed as SearchVideoBean because only creatorId is
            // read here.
            List<SearchVideoBean> videoBeanList = JsonUtils.convertJsonArrayToObjList(mJsonArray.toJSONString(),SearchVideoBean.class);
            if (videoBeanList==null) return;
            Map<String, Object> dataMap = new HashMap<>();
            List<String> creatorIdList = new ArrayList<>();
            for (SearchVideoBean mSearchVideoBean:videoBeanList) {
                // A null element abandons the whole request.
                if (mSearchVideoBean==null) return;
                String creatorId = mSearchVideoBean.getCreatorId();
                // Duplicates are removed with a linear contains check that keeps first-seen order;
                // for example, creators 4, 4, 6 send [4, 6]. Unlike the recommend path, there is
                // no numeric filter and no cap of 20.
                if (!creatorIdList.contains(creatorId)) {
                    creatorIdList.add(creatorId);
                }
            }
            dataMap.put("creatorIdList", creatorIdList);
            request(getRetrofit().getMasterInfoListData(getBody(dataMap)), new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    handleMasterInfo((List<MasterInfoBean>)o);
                }
                @Override
                public void _onError(String message) {
                    if (listener!=null) listener.onGetMasterUserInfoFail(message);
                }
                @Override
                protected void dealSpecialCode(int code, String message) {
                    if (listener!=null) listener.onGetMasterUserInfoFail(message);
                }
                public void handleMasterInfo(List<MasterInfoBean> data){
                    if (listener!=null) {
                        // type is echoed back unchanged, so the listener knows which list the
                        // creator info belongs to.
                        listener.onGetMasterUserInfoListSuccessSearchVideoOrLive(mJsonArray,data,type);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 批量获取视频点赞、分享、评论数量
     */
    public void getNumberListWithSearchVideoList(JSONArray mJsonArray){
        // Runs without a token check, unlike the like and collect status request.
        try {
            List<SearchVideoBean> videoBeanList = JsonUtils.convertJsonArrayToObjList(mJsonArray.toJSONString(),SearchVideoBean.class);
            if (videoBeanList==null) return;
            Map<String, Object> dataMap = new HashMap<>();
            List<Map<String, Object>> itemList = new ArrayList<>();
            for (SearchVideoBean mVideoBean:videoBeanList) {
                if (mVideoBean==null) return;
                Map<String, Object> itemObject = new HashMap<>();
                // Each entry pairs the video id with its contentSource, the same shape used by the
                // status and top-comment requests.
                itemObject.put("contentId", mVideoBean.getId());
                itemObject.put("contentSource", mVideoBean.getContentSource());
                itemList.add(itemObject);
            }
            dataMap.put("contentList", itemList);
            request(getRetrofit().batchGetVideoNumbersData(getBody(dataMap)), new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    handleVideoNumbers((List<BatchVideoNumberBean>)o);
                }
                // Failures are swallowed, so the counts simply stay absent.
                @Override
                public void _onError(String message) {

                }
                @Override
                protected void dealSpecialCode(int code, String message) {

                }
                public void handleVideoNumbers(List<BatchVideoNumberBean> data){
                    if (listener!=null) {
                        listener.onGetVideoNumbersDataSuccess(mJsonArray,data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 批量获取视频点赞收藏状态
     */
    public void sendBatchLikeAndCollectStatusRequest(JSONArray mJsonArray) {
        // Like and collect status is only fetched for a logged-in token and is skipped silently
        // otherwise.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) return;
        try {
            List<SearchVideoBean> videoBeanList = JsonUtils.convertJsonArrayToObjList(mJsonArray.toJSONString(),SearchVideoBean.class);
            if (videoBeanList==null) return;
            Map<String, Object> dataMap = new HashMap<>();
            List<Map<String, Object>> itemList = new ArrayList<>();
            for (SearchVideoBean mVideoBean:videoBeanList) {
                // A null element abandons the whole request.
                if (mVideoBean==null) return;
                Map<String, Object> itemObject = new HashMap<>();
                itemObject.put("contentId", mVideoBean.getId());
                itemObject.put("contentSource", mVideoBean.getContentSource());
                itemList.add(itemObject);
            }
            dataMap.put("contentList", itemList);
            request(getRetrofit().batchGetVideoStatusData(getBody(dataMap)), new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    handleVideoStatus((List<BatchVideoStatusBean>)o);
                }
                @Override
                public void _onError(String message) {

                }
                @Override
                protected void dealSpecialCode(int code, String message) {

                }

                public void handleVideoStatus(List<BatchVideoStatusBean> data){
                    if (listener!=null) {
                        listener.onGetVideoStatusDataSuccess(mJsonArray,data);
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 视频详情数据接口
     *
     * @param contentId 视频详情Id
     */
    public void getVideoDetailData(String contentId, IContentDetailListener contentDetailListener) {
        // Uses the listener passed in rather than the field, so it works with the no-argument
        // constructor, and it reports a ShareBean instead of the raw VideoItemBean.
        request(getRetrofit().getShortPlayDetail(contentId), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleDetail((VideoItemBean)o);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (contentDetailListener!=null) contentDetailListener.onGetFailed(message);
            }

            public void handleDetail(VideoItemBean data){
                String id = data.getContentId();
                ShareBean shareBean = new ShareBean();
                shareBean.setContentId(id);
                // Share title, description, URL and picture are copied only when the response has
                // a share block; otherwise the bean carries just the id, the source and the fixed
                // fields.
                if (data.getContentShare() != null) {
                    VideoItemBean.ContentShareBean contentShareData = data.getContentShare();
                    shareBean.setTitle(contentShareData.getShareTitle());
                    shareBean.setDescription(contentShareData.getShareDescription());
                    shareBean.setShareUrl(contentShareData.getShareUrl());
                    shareBean.setImageUrl(contentShareData.getSharePicture());
                }
                // Content type is fixed to 1 and showReport to false for every bean built here.
                shareBean.setContentType("1");
                shareBean.setContentSource(data.getContentSource());
                shareBean.setShowReport(false);
                if (contentDetailListener!=null) contentDetailListener.onSuccess(shareBean);
            }
            @Override
            public void _onError(String message) {
                if (contentDetailListener!=null) contentDetailListener.onGetFailed(message);
            }

        });
    }

    /**
     * 批量获取视频的前两条评论
     *
     */
    public void sendBatchTop2ContentCommentListRequest(JSONArray mJsonArray) {
        try {
            List<SearchVideoBean> videoBeanList = JsonUtils.convertJsonArrayToObjList(mJsonArray.toJSONString(),SearchVideoBean.class);
            if (videoBeanList==null) return;
            Map<String, Object> dataMap = new HashMap<>();
            // Identity fields are optional: userId and creatorId are added only when non-empty,
            // and userType only when it is not -1, so a caller with none of them still sends the
            // content list.
            if (!TextUtils.isEmpty(SpUtils.getUserId())){
                dataMap.put("userId", SpUtils.getUserId());
            }
            if (-1!=SpUtils.getUserType()){
                dataMap.put("userType", SpUtils.getUserType());
            }
            if (!TextUtils.isEmpty(SpUtils.getCreatorId())){
                dataMap.put("creatorId", SpUtils.getCreatorId());
            }
            List<Map<String, Object>> itemList = new ArrayList<>();
            for (SearchVideoBean mVideoBean:videoBeanList) {
                // A null element abandons the whole request.
                if (mVideoBean==null) return;
                Map<String, Object> itemObject = new HashMap<>();
                itemObject.put("contentId", mVideoBean.getId());
                itemObject.put("contentSource", mVideoBean.getContentSource());
                itemList.add(itemObject);
            }
            dataMap.put("contentList", itemList);
            request(getRetrofit().getTop2ContentCommentList(getBody(dataMap)), new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    handleTop2Comments((List<CommentListBean.ListBean>)o);
                }
                // Failures are swallowed, so no top comments are shown and no callback is made.
                @Override
                public void _onError(String message) {

                }
                @Override
                protected void dealSpecialCode(int code, String message) {

                }

                public void handleTop2Comments(List<CommentListBean.ListBean> data){
                    if (listener!=null) {
                        listener.onGetBatchTop2ContentCommentListSuccess(mJsonArray,data);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 批量获取直播状态
     */
    public void getLiveResultStatus(JSONArray mJsonArray) {
        try {
            List<SearchVideoBean> videoBeanList = JsonUtils.convertJsonArrayToObjList(mJsonArray.toJSONString(),SearchVideoBean.class);
            if (videoBeanList==null) return;
            // Builds a comma-separated id string from rows whose searchType is 2, the tag set in
            // handleSearchResult; for example, live ids 11 and 15 give 11,15.
            String liveIds = "";
            for (int i = 0; i < videoBeanList.size(); i++) {
                // A null element abandons the whole request.
                if (videoBeanList.get(i)==null) return;
                if (2 == videoBeanList.get(i).getSearchType()) {
                    if (TextUtils.isEmpty(liveIds)) {
                        liveIds = videoBeanList.get(i).getId();
                    } else {
                        liveIds = liveIds + "," + videoBeanList.get(i).getId();
                    }
                }
            }

            // No live rows means no request; the empty case is only logged.
            if (StringUtils.isEmpty(liveIds)){
                Logger.t("SIGN").e("liveIds empty");
                return;
            }

            request(getRetrofit().getLiveStatus(liveIds), new BaseObserver() {
                @Override
                protected void onSuccess(Object o) {
                    handleLiveStatus((List<LiveStatusBean>)o);
                }
                @Override
                protected void dealSpecialCode(int code, String message) {
                    Logger.t("dealSpecialCode=").e(message);
                }
                protected void handleLiveStatus(List<LiveStatusBean> data){
                    // A null or empty status list produces no callback, so the listener is never
                    // called with nothing to apply.
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    if (listener!=null) listener.onGetLiveStatus(mJsonArray,data);
                }
                @Override
                protected void _onError(String message) {
                    // Errors go to BaseObserver's own _onError and never reach the listener.
                    super._onError(message);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
