/*
 * Loads a channel page in stages and assembles it for a view-model listener. The page layout is
 * fetched from the network or from a local cache. Each group in the layout is then fetched, and
 * each component's data sources are requested and their content attached to the component. A
 * GetDataFinishTask registers a condition for every group and every data-source request and
 * matches it when that work ends; its onExecute does the final pass and hands the Page to the
 * listener. Network results are stored in CacheData keyed by page, group or component, and md5
 * metadata decides whether pageBean.needRefresh is raised. A separate path turns the top
 * navigation channels into a SimpleTabBean.
 */
package com.ralrobex.component.ui.channel.model;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.baseinteract.listen.CompCommentDataListener;
import com.ralrobex.baseinteract.model.CompCommentDataFetcher;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Group;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.parser.ChannelSectionParser;
import com.ralrobex.component.ui.channel.vm.IChannelVMListener;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.adv.CompAdBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.DipslayOperBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ContentSourceRequestBean;
import com.ralrobex.entity.response.ChannelBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.utils.HostUtil;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.component.framework.mvvm.model.ConditionTask;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 任务管理器（处理异步任务，组装数据）
 */
public class ChannelDataFetcherNews extends BaseDataFetcher {
    private static final String TAG = "ChannelDataFetcherNews";

    /**
     * The compType/compStyle pairs that dispatchComps and applyDataToComps test to pick special
     * handling: masonry and Single_Column-03 use only one data source, and Single_Column-06 is fed
     * component comments.
     */
    private final String masonryType = "MASONRY_LAYOUT";
    private final String masonryStyle = "Masonry_Layout-01";
    private final String singleColumnType = "SINGLE_COLUMN";
    private final String singleColumnStyle06 = "Single_Column-06";
    private final String singleColumnStyle03 = "Single_Column-03";

    /**
     * Replaced by createFinishTask on every parseData call. loadGroupData and every request path
     * call register/match on it, so it must exist before any of them run.
     */
    private GetDataFinishTask dataFinishTask;

    private final IChannelVMListener listener;

    private Page page;
    private PageBean pageBean;
    /**
     * Once cancel() sets it, applyPageData and the finish task's onExecute return early. Nothing
     * in this class sets it back to false.
     */
    private boolean cancelled = false;
    private String pageId;
    /**
     * After it becomes true, handHttpNormalData no longer retries an empty AI_REC_CONTENT result
     * with strategy 1. Because it is fetcher-wide, at most one such retry happens until
     * getPageData sets it again.
     */
    private boolean retryFlag;
    /**
     * Bound to the page info through CacheData.saveTopChannelTimeBindPageInfor when the page is
     * served from the local cache.
     */
    private String topChannelTime;
    /**
     * Copied onto components by applyPageGrayFlag while the gray budget in remainingGradCount
     * lasts.
     */
    private boolean pageGray;
    /**
     * Sent as "strategy" in AI_REC_CONTENT request bodies. A value of 3 blocks caching of those
     * results, forces needRefresh when content arrives, and allows one retry with 1 when the
     * result is empty.
     */
    private int strategy;
    /**
     * Reset in parseData and set after a group is rendered from cache. While true, network group
     * failures skip matching their condition, and data-source fallbacks clear
     * pageBean.needRefresh.
     */
    private boolean groupLocalLoaded = false; //判断组分信息本地数据是否加载完成
    /**
     * Budget of content items that may still get the gray flag. onExecute sets it to 10 and
     * applyPageGrayFlag counts it down.
     */
    private int remainingGradCount;
    /**
     * When true, every non-AI data source marks pageBean.needRefresh in checkCacheRefresh, even if
     * its md5 is unchanged.
     */
    private boolean forceRefresh = false;
    private boolean useLocalCache = false;
    /**
     * When true, matching an ad to a component records the page and group through
     * SpUtils.recordUserRequestGroupId.
     */
    private boolean isUpdateUserGrped = true;
    /**
     * Read in the top-nav response handler: when the nav data changed, the current server time is
     * saved as the top channel time.
     */
    private boolean saveTopChannelTimeFlag = false;

    public void setPageGray(boolean pageGray) {
        this.pageGray = pageGray;
    }

    public ChannelDataFetcherNews(IChannelVMListener listener) {
        // The listener may be null. applyPageData and onExecute check for that before doing any
        // work.
        this.listener = listener;
        // The Page and its ChannelSectionParser are built once per fetcher and reused by every
        // later load.
        initPage();
    }

    private void initPage() {
        page = new Page();
        page.setSectionParser(new ChannelSectionParser());
    }

    private void applyPageData(PageBean pageBean, boolean isLocalCache) {
        // A cancelled fetcher ignores results that arrive late, so the page is never rebuilt after
        // cancel().
        if (cancelled) {
            return;
        }
        if (null == listener) {
            return;
        }

        // Must be stored before parseData runs, because applyDataToComps reads the page id and
        // name from it and checkCacheRefresh updates its flags.
        this.pageBean = pageBean;
        // create group
        page.createGroup(pageBean);
        // parse page
        page.setPage(pageBean);
        // createGroup and setPage must come first because parseData iterates the groups they build
        // on the shared page.
        parseData(isLocalCache);
    }

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * 获取页面布局信息
     *
     * @param pageId 页面id
     */
    public void getPageData(String pageId, boolean localCache, int strategy, boolean forceRefresh, boolean retryFlag, boolean updateUserGrped, String topChannelTime, boolean pageGray) {
        // An empty id returns silently: no request is made and the listener is not told.
        if (StringUtils.isEmpty(pageId)) {
            return;
        }
        this.pageGray = pageGray;
        this.topChannelTime = topChannelTime;
        this.retryFlag = retryFlag;
        // Re-arms the one-time two-source fallback in fetchDataSources for this load.
        this.pendingSpecialSplit = true;
        this.strategy = strategy;
        this.pageId = pageId;
        this.forceRefresh = forceRefresh;
        this.useLocalCache = localCache;
        this.isUpdateUserGrped = updateUserGrped;

        // The cache path returns here. If the cache is unusable, loadLocalPageCacheData calls back
        // into this method with localCache false, so the network branch below still runs.
        if (localCache) {
            loadLocalPageCacheData(pageId);
            return;
        }

        // Location codes are added only when a non-empty value is stored, so the request always
        // has pageId and at most three extra keys.
        Map<String, Object> objMap = new HashMap<>();
        objMap.put("pageId", pageId);
        if (!TextUtils.isEmpty(SpUtils.getProvinceCode())) {
            objMap.put("provinceCode", SpUtils.getProvinceCode());
        }

        if (!TextUtils.isEmpty(SpUtils.getCityCode())) {
            objMap.put("cityCode", SpUtils.getCityCode());
        }

        if (!TextUtils.isEmpty(SpUtils.getDistrictCode())) {
            objMap.put("districtCode", SpUtils.getDistrictCode());
        }

        request(getRetrofit().getPageData(objMap), new BaseObserver<PageBean>() {
            @Override
            protected void onSuccess(PageBean result) {
            }

            @Override
            protected void onSuccess(PageBean result, MetaBean metaBean, String msg, int code) {
                handlePageResult(result, metaBean, msg, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A special server code is reported as failure type 1, the same type used for a
                // missing page.
                listener.onPageDataFailed(1, "page is not exist");
            }

            private void handlePageResult(PageBean pageBean, MetaBean metaBean, String msg, int code) {
                if (null == pageBean) {
                    listener.onPageDataFailed(1, "page is not exist");
                    return;
                }
                // A page without groups is treated like a missing page, since parseData would have
                // nothing to load.
                if (ArrayUtils.isEmpty(pageBean.getGroups())) {
                    listener.onPageDataFailed(1, "page is not exist");
                    return;
                }

                // The page is applied before the cache check. checkCacheRefresh with a null bean
                // and type 0 raises pageBean.needRefresh when there is no stored layout or its md5
                // differs, and it also clears pageBean.isLocalCache.
                applyPageData(pageBean, false);
                //判断是否需要刷新
                CacheData cacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + pageId);
                String md5 = checkCacheRefresh(null, cacheData, metaBean, 0, 0);
                // The fresh layout is stored on every success, tagged with the server md5, so the
                // next cached load starts from it.
                CacheData.saveDataToPreference("com_pageInfo_cache_id_" + pageId, pageBean, md5);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showShort(message);
                // Network errors show a toast and use failure type 2, which keeps them apart from
                // the type 1 "page missing" cases.
                listener.onPageDataFailed(2, "page is not exist");
            }
        });
    }

    public void loadLocalPageCacheData(String pageId) {
        // A missing cache, blank cache text, a failed parse or an empty group list all fall
        // through to a network load with strategy 1 and forceRefresh false.
        CacheData cacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + pageId);
        if (null == cacheData || StringUtils.isBlank(cacheData.getNetWorkData())) {
            getPageData(pageId, false, 1, false, retryFlag, isUpdateUserGrped, topChannelTime, pageGray);
            return;
        }
        String cacheStr = cacheData.getNetWorkData();
        PageBean pageBean = GsonUtils.fromJson(cacheStr, PageBean.class);
        if (pageBean == null || ArrayUtils.isEmpty(pageBean.getGroups())) {
            getPageData(pageId, false, 1, false, retryFlag, isUpdateUserGrped, topChannelTime, pageGray);
            return;
        }

        // isLocalCache makes requestInnerData, requestOuterData and requestCompComments read their
        // caches instead of the network. checkCacheRefresh clears it when any network result comes
        // back.
        CacheData.saveTopChannelTimeBindPageInfor(topChannelTime);
        pageBean.isLocalCache = true;
        applyPageData(pageBean, true);
    }

    public void parseData(boolean isLocalCache) {
        if (page == null) {
            return;
        }
        // With no groups, no finish task is created and the listener is never notified for this
        // load.
        if (ArrayUtils.isEmpty(page.getGroups())) {
            return;
        }

        createFinishTask();
        // A fresh task and a cleared flag keep conditions and cache state from a previous load out
        // of this one.
        groupLocalLoaded = false;
        // step 2.处理组请求
        List<AbsGroup> groups = page.getGroups();
        for (AbsGroup group : groups) {
            if (group == null) {
                continue;
            }
            loadGroupData(group, isLocalCache);
        }
    }

    /**
     * 根据组实体请求数据
     *
     * @param group 对应组
     */
    private void loadGroupData(AbsGroup group, boolean isLocalCache) {
        // The condition is registered before any asynchronous work starts, so the match that
        // follows always has a registered key.
        dataFinishTask.registerGroupCondition(group);
        if (isLocalCache) {
            // new Handler() binds to the calling thread's Looper. Posting defers cache parsing
            // until parseData's loop has registered every group, so no group is matched while
            // later groups are still unregistered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadGroupFromCache(group, group.getId());
                }
            }, 10);
            return;
        }

        Map<String, Object> objMap = new HashMap<>();
        // Same optional location codes as the page request, plus the group id.
        objMap.put("groupId", group.getId());

        if (!TextUtils.isEmpty(SpUtils.getProvinceCode())) {
            objMap.put("provinceCode", SpUtils.getProvinceCode());
        }

        if (!TextUtils.isEmpty(SpUtils.getCityCode())) {
            objMap.put("cityCode", SpUtils.getCityCode());
        }

        if (!TextUtils.isEmpty(SpUtils.getDistrictCode())) {
            objMap.put("districtCode", SpUtils.getDistrictCode());
        }
        request(getRetrofit().getGroupData(objMap), new BaseObserver<GroupBean>() {
            @Override
            protected void onSuccess(GroupBean result) {
            }

            @Override
            protected void onSuccess(GroupBean result, MetaBean metaBean, String msg, int code) {
                handleGroupResult(result, metaBean, msg, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Every failing group reports to the listener, so one page can produce several
                // onPageDataFailed calls.
                if (null != listener) {
                    listener.onPageDataFailed(1, "compInfo is error");
                }
                // After a group was rendered from cache, this failure leaves its condition
                // unmatched.
                if (groupLocalLoaded) {
                    return;
                }
                dataFinishTask.matchGroupCondition(group);
            }

            private void handleGroupResult(GroupBean groupBean, MetaBean metaBean, String resultStr, int code) {
                if (null == groupBean) {
                    // A null group still matches its condition, so an empty response does not hold
                    // up the finish task.
                    dataFinishTask.matchGroupCondition(group);
                    return;
                }
                //判断是否需要刷新
                CacheData cacheData = CacheData.getLocalCacheData("com_data_info_cache_id_" + pageId + group.getId());
                String md5 = checkCacheRefresh(null, cacheData, metaBean, 0, 0);
                // dispatchComps runs before the group is matched because it synchronously
                // registers each data-source condition. If it ran after, the group match could
                // come before the requests are known.
                dispatchComps(groupBean, group);
                dataFinishTask.matchGroupCondition(group);
                CacheData.saveDataToPreference("com_data_info_cache_id_" + pageId + group.getId(), groupBean, md5);

            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showShort(message);
                if (null != listener) {
                    listener.onPageDataFailed(2, "compInfo is error");
                }
                if (groupLocalLoaded) {
                    return;
                }
                dataFinishTask.matchGroupCondition(group);
            }
        });
    }

    private void loadGroupFromCache(AbsGroup group, String groupId) {
        // A missing, blank or unparseable group cache matches the condition without data, so the
        // group renders empty.
        CacheData cacheData = CacheData.getLocalCacheData("com_data_info_cache_id_" + pageId + groupId);
        if (null == cacheData || StringUtils.isBlank(cacheData.getNetWorkData())) {
            dataFinishTask.matchGroupCondition(group);
            return;
        }
        String cacheStr = cacheData.getNetWorkData();
        GroupBean groupBean = GsonUtils.fromJson(cacheStr, GroupBean.class);
        if (groupBean == null) {
            dataFinishTask.matchGroupCondition(group);
            return;
        }
        dispatchComps(groupBean, group);
        dataFinishTask.matchGroupCondition(group);
        // Set only after a group actually came from cache. Later network failures and fallbacks
        // check it.
        groupLocalLoaded = true;
    }

    /**
     * 多组合区分
     *
     * @param groupBean 对应组实体
     * @param group     对应组
     */
    private void dispatchComps(GroupBean groupBean, AbsGroup group) {
        List<CompBean> comps = groupBean.getComps();
        // With no component list, the group condition is matched here before returning. The
        // callers then match it again.
        if (comps == null) {
            dataFinishTask.matchGroupCondition(group);
            return;
        }
        // The reordered list is a new list used only for dispatch. groupBean.getComps(), which
        // applyDataToComps walks, is left unchanged.
        comps = groupMatchingComps(comps, singleColumnType, singleColumnStyle06);

        for (CompBean compBean : comps) {
            String compType = compBean.getCompType();
            String compStyle = compBean.getCompStyle();
            // Single_Column-06 components ignore their configured sources. A synthetic
            // ACTIVITY_COMP_COMMENT request sends them to requestCompComments.
            if (singleColumnStyle06.equals(compStyle)) {
                ContentSourceRequestBean contentSourceRequestBean = new ContentSourceRequestBean();
                contentSourceRequestBean.setType("ACTIVITY_COMP_COMMENT");
                dispatchDataSource(contentSourceRequestBean, compBean, groupBean, group);
                continue;
            }
            List<ContentSourceRequestBean> contentSourceRequestBeans = compBean.getDataSourceRequest();
            // For masonry or Single_Column-03 with one or two sources, only the first source that
            // is not DIPSLAY_OPER is requested. For example, [DIPSLAY_OPER, AI_REC_CONTENT]
            // requests AI_REC_CONTENT, and fetchDataSources may try the DIPSLAY_OPER one if that
            // fails. If every source is DIPSLAY_OPER, nothing is dispatched and the continue skips
            // applyDataToComps.
            int contentSourceCount = countDataSources(contentSourceRequestBeans);
            //数据源个数为1个或2个个时,直用第一个非动态固位请求
            if (contentSourceCount == 1 || contentSourceCount == 2) {
                if ((masonryType.equals(compType) && masonryStyle.equals(compStyle)) || (singleColumnType.equals(compType) && singleColumnStyle03.equals(compStyle))) {
                    for (ContentSourceRequestBean contentSourceRequestBean : contentSourceRequestBeans) {
                        if (isNotDipslayOper(contentSourceRequestBean)) {
                            dispatchDataSource(contentSourceRequestBean, compBean, groupBean, group);
                            break;
                        }
                    }
                    continue;
                }
            }
            // Every other component uses the operDataList it already carries, with no extra
            // request.
            applyDataToComps(compBean.getOperDataList(), groupBean, group, compBean);
        }
    }

    /**
     * 重新排列与 type、style 匹配的组件
     */
    private List<CompBean> groupMatchingComps(List<CompBean> list, String type, String style) {
        // Non-matching components keep their order. Each matching component replaces the previous
        // match and is appended, so only the last match survives. Trace for [A, M1, B, M2, C]:
        // after M1 the list is [A, M1], after B it is [A, M1, B], M2 removes index 1 and gives [A,
        // B, M2], and C gives [A, B, M2, C]. A null list gives an empty list.
        int tranceIndex = -1;
        List<CompBean> result = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CompBean compBean = list.get(i);
                String compType = compBean.getCompType();
                String compStyle = compBean.getCompStyle();
                if (type.equals(compType) && style.equals(compStyle)) {
                    if (-1 == tranceIndex) {
                        tranceIndex = result.size();
                        result.add(compBean);
                    } else {
                        result.remove(tranceIndex);
                        result.add(compBean);
                        tranceIndex = result.size() - 1;
                    }
                } else {
                    result.add(compBean);
                }
            }
        }
        return result;
    }


    /**
     * 请求组分dipslay_oper接口数据
     *
     * @param bean         数据请求体
     * @param compBean     comp实体
     * @param groupBean    组实体
     * @param group        group
     */
    private void requestInnerData(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean, AbsGroup group) {
        // Registered first so the cache branch and every early return below can match the same
        // key.
        dataFinishTask.registerRequestCondition(bean);

        if (pageBean != null && pageBean.isLocalCache) {
            loadInnerDataFromCache(bean, compBean, groupBean, group);
            return;
        }

        String bodyStr = bean.getParams();
        String postUrl = bean.getUrl();
        // For a GET the combined params are turned into a query map. If that conversion returns
        // null, the condition is matched with no data applied to the component.
        String mParams = appendRequestParams(bodyStr, bean);
        Observable<BaseResponse<DipslayOperBean>> observable;
        if (bean.isPostRequestFlag()) {
            observable = getRetrofit().basInnerPost(postUrl, getBody(mParams));
        } else {
            HashMap<String, Object> parameter = StrUtils.handlerGetParameter(mParams);
            if (null == parameter) {
                dataFinishTask.matchRequestCondition(bean);
                return;
            }
            observable = getRetrofit().baseInnerGet(postUrl, parameter);
        }

        request(observable, new BaseObserver<DipslayOperBean>() {
            @Override
            protected void onSuccess(DipslayOperBean result) {
            }

            @Override
            protected void onSuccess(DipslayOperBean result, MetaBean metaBean, String msg, int code) {
                handleInnerResult(result, metaBean, msg, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // 用兜底数据
                handleDataSourceFallback(bean, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
            }

            private void handleInnerResult(DipslayOperBean dipslayOperBean, MetaBean metaBean, String msg, int code) {
                if (null == dipslayOperBean || dipslayOperBean.getList() == null) {
                    // A null body or null list goes through handHttpNormalData with null, which
                    // either retries an AI source or applies empty data.
                    handHttpNormalData(bean, null, compBean, groupBean, group);
                    dataFinishTask.matchRequestCondition(bean);
                    return;
                }

                // The key has only page and group, so every data source in one group shares the
                // same cache slot.
                CacheData cacheData = CacheData.getLocalCacheData("data_source_data_cache_type_" + pageId + group.getId());
                int count = countContents(dipslayOperBean.getList());
                // Type 1 compares the fmd5 field. The count lets an AI_REC_CONTENT result under
                // strategy 3 with items force needRefresh.
                String md5 = checkCacheRefresh(bean, cacheData, metaBean, 1, count);
                // Only non-empty results that shouldSaveCache accepts are stored, and their covers
                // are preloaded at the same time.
                if (count > 0 && shouldSaveCache(bean)) {
                    CacheData.saveDataToPreference("data_source_data_cache_type_" + pageId + group.getId(), dipslayOperBean, md5);
                    preloadCovers(dipslayOperBean.getList());
                }
                handHttpNormalData(bean, dipslayOperBean.getList(), compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
            }

            @Override
            protected void _onError(String message) {
                handleDataSourceFallback(bean, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
            }
        });
    }

    private void loadInnerDataFromCache(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean, AbsGroup group) {
        CacheData cacheData = CacheData.getLocalCacheData("data_source_data_cache_type_" + pageId + group.getId());
        // A cached entry that fails to parse is applied as empty data. A missing entry goes to the
        // data-source fallback instead.
        if (null != cacheData && !StringUtils.isBlank(cacheData.getNetWorkData())) {
            String cacheStr = cacheData.getNetWorkData();
            DipslayOperBean dipslayOperBean = GsonUtils.fromJson(cacheStr, DipslayOperBean.class);
            if (dipslayOperBean == null) {
                handHttpNormalData(bean, null, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
                return;
            }
            handHttpNormalData(bean, dipslayOperBean.getList(), compBean, groupBean, group);
            dataFinishTask.matchRequestCondition(bean);
        } else {
            handleDataSourceFallback(bean, compBean, groupBean, group);
            dataFinishTask.matchRequestCondition(bean);
        }
    }

    /**
     * 请求组分其他数据接口数据
     *
     * @param bean         数据请求体
     * @param compBean     comp实体
     * @param groupBean    group实体
     * @param group        group
     */
    private void requestOuterData(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean, AbsGroup group) {
        // Same flow as requestInnerData, but the response body is a plain content list rather than
        // a wrapper.
        dataFinishTask.registerRequestCondition(bean);
        if (pageBean != null && pageBean.isLocalCache) {
            loadOuterDataFromCache(bean, compBean, groupBean, group);
            return;
        }
        String bodyStr = bean.getParams();
        String postUrl = bean.getUrl();
        String mParams = appendRequestParams(bodyStr, bean);
        Observable<BaseResponse<List<ContentBean>>> observable;
        if (bean.isPostRequestFlag()) {
            observable = getRetrofit().baseOuterPost(postUrl, getBody(mParams));
        } else {
            HashMap<String, Object> parameter = StrUtils.handlerGetParameter(mParams);
            if (null == parameter) {
                dataFinishTask.matchRequestCondition(bean);
                return;
            }
            observable = getRetrofit().baseOuterGet(postUrl, parameter);
        }

        request(observable, new BaseObserver<List<ContentBean>>() {
            @Override
            protected void onSuccess(List<ContentBean> result) {
            }

            @Override
            protected void onSuccess(List<ContentBean> result, MetaBean metaBean, String msg, int code) {
                handleOuterResult(result, metaBean, msg, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                handleDataSourceFallback(bean, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
            }

            private void handleOuterResult(List<ContentBean> contentBeans, MetaBean metaBean, String msg, int code) {
                // Only a null list is treated as no data here. An empty list passes on, and the
                // count check below keeps it out of the cache.
                if (contentBeans == null) {
                    handHttpNormalData(bean, null, compBean, groupBean, group);
                    dataFinishTask.matchRequestCondition(bean);
                    return;
                }
                CacheData cacheData = CacheData.getLocalCacheData("data_source_data_cache_type_" + pageId + group.getId());
                int count = countContents(contentBeans);
                String md5 = checkCacheRefresh(bean, cacheData, metaBean, 1, count);
                if (count > 0 && shouldSaveCache(bean)) {
                    CacheData.saveDataToPreference("data_source_data_cache_type_" + pageId + group.getId(), contentBeans, md5);
                    preloadCovers(contentBeans);
                }
                handHttpNormalData(bean, contentBeans, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
            }

            @Override
            protected void _onError(String message) {
                handleDataSourceFallback(bean, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
            }
        });
    }

    private boolean shouldSaveCache(ContentSourceRequestBean bean) {
        // For example, AI_REC_CONTENT with strategy 3 gives false, AI_REC_CONTENT with strategy 1
        // gives true, and any other type gives true.
        return !(bean.isAI_REC_CONTENT() && strategy == 3);
    }

    private void preloadCovers(List<ContentBean> contentBeans) {
        // Runs on the thread pool. At most the first 10 items are preloaded: 25 items preload 10,
        // and 4 items preload 4. Null entries are skipped.
        ThreadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                int num = contentBeans.size();
                if (num > 10) {
                    num = 10;
                }
                for (int i = 0; i < num; i++) {
                    ContentBean contentBean = contentBeans.get(i);
                    if (contentBean == null) {
                        continue;
                    }
                    String url = UiUtils.getFeedCoverUrl(contentBean, contentBean.isVertical());
                    ImageUtils.getInstance().preloadImageInDir(AppContext.getContext(), url);
                }
            }
        });
    }

    private void loadOuterDataFromCache(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean, AbsGroup group) {
        CacheData cacheData = CacheData.getLocalCacheData("data_source_data_cache_type_" + pageId + group.getId());
        if (null == cacheData || StringUtils.isBlank(cacheData.getNetWorkData())) {
            handleDataSourceFallback(bean, compBean, groupBean, group);
            dataFinishTask.matchRequestCondition(bean);
        } else {
            String cacheStr = cacheData.getNetWorkData();
            // The cache is read as a content list. A parse result of null is applied as empty data
            // rather than going to the fallback.
            ArrayList<ContentBean> contentBeans = GsonUtils.jsonToArrayList(cacheStr, ContentBean.class);
            if (contentBeans == null) {
                handHttpNormalData(bean, null, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
                return;
            }
            handHttpNormalData(bean, contentBeans, compBean, groupBean, group);
            dataFinishTask.matchRequestCondition(bean);
        }

    }

    private String appendRequestParams(String params, ContentSourceRequestBean contentSourceRequestBean) {
        // Empty params are returned unchanged, with no device or user fields added. Non-empty
        // params are parsed as a JSON object and the fields are added, for example {"size":10} on
        // an AI_REC_CONTENT source with strategy 3 gains imei, userId and "strategy":3.
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonObject = JsonParseUtil.parseJsonObject(params);
            jsonObject.put("imei", DeviceUtil.getDeviceId(AppContext.getContext()));
            jsonObject.put("userId", SpUtils.getUserId());
            if (contentSourceRequestBean.isAI_REC_DISTRICT_CONTENT()) {
                jsonObject.put("reqTime", TimeUtil.getDateToString(HostUtil.serverTime));
            }
            if (contentSourceRequestBean.isAI_REC_CONTENT()) {
                jsonObject.put("strategy", strategy);
            }
            params = jsonObject.toString();
            // Only district sources write the enriched params back into the bean, so a re-dispatch
            // of that bean re-parses them and replaces the stored reqTime.
            if (contentSourceRequestBean.isAI_REC_DISTRICT_CONTENT()) {
                contentSourceRequestBean.setParams(params);
            }
        }
        return params;
    }

    private void handleDataSourceFallback(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean, AbsGroup group) {
        // The failed bean is not passed on. fetchDataSources decides from the component's full
        // source list.
        fetchDataSources(compBean, groupBean, group);
    }

    /**
     * 处理一些数据的映射：对应组分数据和页面数据
     *
     * @param bean         数据源请求体
     * @param contentBeans contentBeans
     * @param compBean     comp
     * @param groupBean    group
     */
    protected void handHttpNormalData(ContentSourceRequestBean bean, List<ContentBean> contentBeans, CompBean compBean,
                                      GroupBean groupBean, AbsGroup group) {
        bean.checkPageNum();
        // The strategy actually used is recorded on the bean, so the value after a retry, 1, is
        // the one that is kept.
        if (bean.isAI_REC_CONTENT()) {
            bean.setmStrategy(strategy);
        }
        // The component keeps the last source applied to it, for use when more content is loaded
        // later.
        compBean.setCompDataSourceApi(bean); // 缓存当前指针到当页面模板
        // An empty AI_REC_CONTENT result under strategy 3 retries once: retryFlag and strategy
        // change fetcher-wide and the same bean is dispatched again. Every later AI request in
        // this load then uses strategy 1. Any other empty result is applied as null data.
        if (countContents(contentBeans) > 0) {
            applyDataToComps(contentBeans, groupBean, group, compBean);
        } else if (bean.isAI_REC_CONTENT() && strategy == 3 && !retryFlag) {
            // 数据为空时切换策略重试一次
            retryFlag = true;
            strategy = 1;
            dispatchDataSource(bean, compBean, groupBean, group);
        } else {
            applyDataToComps(null, groupBean, group, compBean);
        }
    }

    private void applyDataToComps(List<ContentBean> contentBeans, GroupBean groupBean, AbsGroup group, CompBean compBean) {
        // Shadows the pageId field with the id from the current pageBean.
        String pageId = pageBean.getId();
        String pageName = pageBean.getName();
        String compId = compBean.getId();
        // Every component up to and including the target is stamped with page and group ids.
        // Components after the target are reached only by their own call.
        for (CompBean bean : groupBean.getComps()) {
            String backId = bean.getId();
            String type = bean.getCompType();
            String style = bean.getCompStyle();
            bean.setPageName(pageName);
            bean.setPageId(pageId);
            bean.setGroupId(group.getId());
            if (bean.isHasAdInfo()) {
                List<CompAdBean> adList = groupBean.getCompAdList();
                // A matched ad is removed from the group's list, so each ad is attached to at most
                // one component.
                for (CompAdBean adBean : adList) {
                    String adCompId = adBean.getCompId();
                    String adType = adBean.getCompType();
                    if (backId.equals(adCompId) && type.equals(adType)) {
                        if (isUpdateUserGrped) {
                            SpUtils.recordUserRequestGroupId(pageId, group.getId(), 1);
                        }
                        bean.setCompAdBean(adBean);
                        adList.remove(adBean);
                        break;
                    }
                }
            }
            // Only the component whose id equals compBean's id receives content. The others were
            // only stamped and paired with ads above.
            if (!compId.equals(backId)) {
                continue;
            }
            boolean shouldSetData = false;
            // 满足条件 1：多图组件
            if (masonryType.equals(type) && masonryStyle.equals(style)) {
                shouldSetData = true;
            }
            // 满足条件 2：数据不为空
            if (contentBeans != null && contentBeans.size() > 0) {
                shouldSetData = true;
            }
            // 满足条件 3：动态模板传递的数据不为空
            if (!TextUtils.isEmpty(compBean.getExtraDataStr())) {
                shouldSetData = true;
            }
            // 满足条件 4：动态模板背景图非空
            if (!TextUtils.isEmpty(compBean.getBackgroundImgUrl())) {
                shouldSetData = true;
            }
            // When no condition holds, the component's previous operate list is left as it was.
            // When one does hold, null contentBeans give an OperateBean with a null list.
            if (shouldSetData) {
                List<OperateBean> operateBeans = new ArrayList<>();
                OperateBean operateBean = new OperateBean();
                operateBean.setDataList(contentBeans);
                operateBeans.add(operateBean);
                bean.setOperateList(operateBeans);
                bean.setOperDataList(contentBeans);
            }
            break;
        }
        // The whole group is re-parsed on every data arrival, so sections reflect each component
        // as its data comes in.
        parseGroupSections(groupBean, group);
    }

    private void applyPageGrayFlag(String style, CompBean bean, List<ContentBean> contentBeans) {
        // List styles consume the budget by item count, and every other style consumes 1. With 10
        // left, Single_Column-01 with 4 items gets recordGradNum 0 and leaves 6. A Grid_Layout-01
        // with 8 items then gets 4 and leaves 0. A later list style gets -1. A non-list style with
        // 3 left is flagged and leaves 2.
        if (style.equals("Single_Column-02") || style.equals("Single_Column-01") || style.equals("Grid_Layout-02") || style.equals("Grid_Layout-01") || style.equals("Masonry_Layout-01")) {
            // A list-style component without content neither uses budget nor gets recordGradNum.
            if (contentBeans == null) {
                return;
            }
            int beanSize = contentBeans.size();
            if (remainingGradCount > 0) {
                bean.recordGradNum = 10 - remainingGradCount;
                bean.setPageGrayFlag(pageGray);
                if (beanSize >= remainingGradCount) {
                    remainingGradCount = 0;
                } else {
                    remainingGradCount -= beanSize;
                }
            } else {
                bean.recordGradNum = -1;
            }
        } else if (remainingGradCount > 0) {
            bean.setPageGrayFlag(pageGray);
            remainingGradCount--;
        }
    }

    /**
     * Reset by getPageData. The first two-source fallback in a load clears it, so later components
     * in the same load skip that extra attempt.
     */
    private boolean pendingSpecialSplit = true; //只执行一次

    /**
     * 数据源请求失败时的兜底处理
     *
     * @param compBean  当前组件
     * @param groupBean 当前组
     */
    private void fetchDataSources(CompBean compBean, GroupBean groupBean, AbsGroup group) {
        // 有 2 个数据源时，仅首次请求其中的 dipslay_oper 数据源
        List<ContentSourceRequestBean> contentSourceRequestBeans = compBean.getDataSourceRequest();
        // With two sources and the split still pending, the DIPSLAY_OPER source is requested as a
        // second try. Null entries and other types are skipped. If none is found, or the split was
        // already used, the component gets empty data.
        int contentSourceCount = countDataSources(contentSourceRequestBeans);
        if (contentSourceCount == 2 && pendingSpecialSplit) {
            pendingSpecialSplit = false;
            boolean success = false;
            for (ContentSourceRequestBean contentSourceRequestBean : contentSourceRequestBeans) {
                if (contentSourceRequestBean != null && !isNotDipslayOper(contentSourceRequestBean)) {
                    success = true;
                    dispatchDataSource(contentSourceRequestBean, compBean, groupBean, group);
                    break;
                }
            }
            if (!success) {
                // Once a group came from cache, an empty fallback clears needRefresh so the cached
                // view is kept.
                if (pageBean != null && groupLocalLoaded) {
                    pageBean.needRefresh = false;
                }
                applyDataToComps(null, groupBean, group, compBean);
            }
        } else {
            if (pageBean != null && groupLocalLoaded) {
                pageBean.needRefresh = false;
            }
            applyDataToComps(null, groupBean, group, compBean);
        }
    }

    /**
     * 根据数据源类型发起请求
     *
     * @param bean      数据源实体
     * @param compBean  组件实体
     * @param groupBean 当前组实体
     */
    private void dispatchDataSource(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean, AbsGroup group) {
        // A null bean or an unrecognised type registers no condition, so the component gets no
        // data in this pass.
        if (bean == null) {
            return;
        }
        String type = bean.getType();
        if ("AI_REC_CONTENT".equals(type)) {
            // 推荐接口
            requestOuterData(bean, compBean, groupBean, group);
        } else if ("AI_REC_ACCOUNT".equals(type)) {
            // 接口同上
            requestOuterData(bean, compBean, groupBean, group);
        } else if ("DIPSLAY_OPER".equals(type)) {
            requestInnerData(bean, compBean, groupBean, group);
        } else if ("ACTIVITY_LIST".equals(type)) {
            requestOuterData(bean, compBean, groupBean, group);
        } else if ("AI_REC_DISTRICT_CONTENT".equals(type)) {
            requestOuterData(bean, compBean, groupBean, group);
        } else if ("RANKING_CONTENT".equals(type)) {
            requestOuterData(bean, compBean, groupBean, group);
        } else if ("ACTIVITY_CONTENT".equals(type)) {
            requestInnerData(bean, compBean, groupBean, group);
        } else if ("ACTIVITY_COMP_COMMENT".equals(type)) {
            requestCompComments(bean, compBean, groupBean, group);
        }
    }


    /**
     * 请求组件评论
     */
    private void requestCompComments(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean,
                                     AbsGroup group) {
        // Registered before both branches, because the cache branch can fall through to the
        // network fetch.
        dataFinishTask.registerRequestCondition(bean);
        if (pageBean != null && pageBean.isLocalCache) {
            loadCompCommentsFromCache(bean, compBean, groupBean, group);
        } else {
            fetchCompComments(bean, compBean, groupBean, group);
        }
    }

    private void fetchCompComments(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean,
                                   AbsGroup group) {
        CompCommentDataFetcher compCommentDataFetcher = new CompCommentDataFetcher(new CompCommentDataListener() {
            @Override
            public void onCompCommentListSuccess(CommentListBean commentListBean) {
                // A successful response is wrapped in one ContentBean holding the whole comment
                // list. The raw response is cached with an empty md5, and needRefresh is raised. A
                // null response gives an empty list, which handHttpNormalData applies as null.
                List<ContentBean> dataList = new ArrayList<ContentBean>();
                if (commentListBean != null) {
                    List<CommentListBean.ListBean> commentList = commentListBean.getList();
                    ContentBean content = new ContentBean();
                    content.setCompComments(commentList);
                    dataList.add(content);
                    // 缓存结果
                    CacheData.saveDataToPreference("comp_comment_cache_compId_" + pageId + compBean.getId(),
                            commentListBean, "");
                }
                if (pageBean != null) {
                    pageBean.needRefresh = true;
                }
                handHttpNormalData(bean, dataList, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
            }

            @Override
            public void onCompCommentListFail(int code, String errorMsg) {
                List<ContentBean> dataList = new ArrayList<>();
                ContentBean contentBean = new ContentBean();
                contentBean.setCompComments(new ArrayList<CommentListBean.ListBean>());
                dataList.add(contentBean);
                // 直接处理数据
                handHttpNormalData(bean, null, compBean, groupBean, group);
                dataFinishTask.matchRequestCondition(bean);
            }
        });
        // Requests page 1 with 10 comments for this component id.
        compCommentDataFetcher.getCompCommentList(compBean.getId(), 1, 10);
    }

    private void loadCompCommentsFromCache(ContentSourceRequestBean bean, CompBean compBean, GroupBean groupBean, AbsGroup group) {
        CacheData cacheData = null;
        String cacheStr = null;
        CommentListBean commentListBean = null;
        cacheData = CacheData.getLocalCacheData("comp_comment_cache_compId_" + pageId + compBean.getId());
        // A missing or blank cache, an entry that cacheData.needRefresh reports stale for a
        // 24-hour window (24*60*60*1000 = 86,400,000 ms), or a failed parse each fall back to
        // fetchCompComments. The condition registered earlier is matched there.
        if (null == cacheData || StringUtils.isBlank(cacheData.getNetWorkData())) {
            fetchCompComments(bean, compBean, groupBean, group);
            return;
        }
        cacheStr = cacheData.getNetWorkData();
        if (cacheData.needRefresh(24 * 60 * 60 * 1000L)) {
            fetchCompComments(bean, compBean, groupBean, group);
            return;
        }
        commentListBean = GsonUtils.fromJson(cacheStr, CommentListBean.class);
        if (commentListBean != null) {
            List<ContentBean> dataList = new ArrayList<ContentBean>();
            List<CommentListBean.ListBean> commentList = commentListBean.getList();
            ContentBean content = new ContentBean();
            content.setCompComments(commentList);
            dataList.add(content);
            handHttpNormalData(bean, dataList, compBean, groupBean, group);
            dataFinishTask.matchRequestCondition(bean);
        } else {
            fetchCompComments(bean, compBean, groupBean, group);
        }
    }

    private boolean isNotDipslayOper(ContentSourceRequestBean bean) {
        // A null bean returns false, so it counts as neither DIPSLAY_OPER nor another type.
        // dispatchComps then skips it.
        if (bean == null) {
            return false;
        }
        return !"DIPSLAY_OPER".equals(bean.getType());
    }

    private int countDataSources(List<ContentSourceRequestBean> contentSourceRequestBeans) {
        // Null counts as zero sources, so such components skip the one-or-two-source branch in
        // dispatchComps.
        if (contentSourceRequestBeans == null) {
            return 0;
        }
        return contentSourceRequestBeans.size();
    }

    private int countContents(List<ContentBean> contentBeans) {
        // Null counts as zero items, which handHttpNormalData treats the same as an empty
        // response.
        if (contentBeans == null) {
            return 0;
        }
        return contentBeans.size();
    }

    private void parseGroupSections(GroupBean groupBean, AbsGroup group) {
        if (groupBean == null) {
            return;
        }
        // The group re-parses from groupBean before each section parses its part, so sections see
        // the latest operate lists.
        group.parseData(groupBean);
        List<AbsSection> sections = group.getSections();
        for (AbsSection section : sections) {
            if (section == null) {
                continue;
            }
            section.parsePartialData();
        }
    }

    private void createFinishTask() {
        dataFinishTask = new GetDataFinishTask();
    }

    /**
     * 根据 md5 判断是否需要刷新，type 为 0 时取 md5，为 1 时取 fmd5
     */
    private String checkCacheRefresh(ContentSourceRequestBean bean, CacheData cacheData, MetaBean metaBean, int type, int count) {
        // The returned md5 comes from metaBean (md5 for type 0, fmd5 for type 1, and "" when meta
        // is null) and is stored with the data by the caller. needRefresh is true when there is no
        // cache or needRefreshByMd5 reports a change. For example, an unchanged md5 on
        // AI_REC_CONTENT with strategy 3 and 5 items still gives true.
        boolean needRefresh = false;
        if (cacheData == null) {
            needRefresh = true;
        }
        String md5 = "";
        if (metaBean != null) {
            String mds5Tmp = "";
            if (type == 0) {
                mds5Tmp = metaBean.getMd5();
            } else if (type == 1) {
                mds5Tmp = metaBean.getFmd5();
            }
            md5 = mds5Tmp;
        }
        if (cacheData != null) {
            boolean md5NeedRefresh = cacheData.needRefreshByMd5(md5);
            needRefresh = md5NeedRefresh || needRefresh;
        }
        if (bean != null) {
            if (bean.isAI_REC_CONTENT()) {
                needRefresh = (3 == strategy && count > 0) || needRefresh;
                // This method only ever raises pageBean.needRefresh and never lowers it.
                if (needRefresh && pageBean != null) {
                    pageBean.needRefresh = true;
                }
            } else {
                // 根据 md5 信息决定是否展示后台最新数据信息
                needRefresh = needRefresh || forceRefresh;
                if (needRefresh && pageBean != null) {
                    pageBean.needRefresh = true;
                }
            }
        } else {
            // 根据 md5 信息决定是否刷新布局信息
            if (needRefresh && pageBean != null) {
                pageBean.needRefresh = true;
            }
        }
        if (pageBean != null) {
            // Every network result ends cache mode, so later data sources in this load use the
            // network.
            pageBean.isLocalCache = false;
        }
        return md5;
    }

    /**
     * 分割栏目组
     */
    private void splitSpecialGroup() {
        if (page == null) return;
        int groupIndex = -1;
        int sectionIndex = -1;
        List<AbsGroup> groups = page.getGroups();//root
        // The inner break exits only the inner loop, so the last group that holds a
        // Program_Tab_Col-01 section wins, using its first such section.
        for (int i = 0; i < page.getGroups().size(); i++) {
            AbsGroup absGroup = page.getGroups().get(i);
            if (absGroup != null) {
                List<AbsSection> absSections = absGroup.getSections();//children
                for (int j = 0; j < absGroup.getSections().size(); j++) {
                    AbsSection absSection = absSections.get(j);
                    if (absSection == null) continue;
                    String compStyle = absSection.getCompStyle();
                    if (StringUtils.isEqual("Program_Tab_Col-01", compStyle)) {
                        groupIndex = i;
                        sectionIndex = j;
                        break;
                    }
                }
            }
        }
        if (sectionIndex == -1) return;
        // Only the groups before the special group are kept in the rebuilt list. The special group
        // and every group after it are left out of page.getGroups().
        page.setGroups(new ArrayList<AbsGroup>());
        for (int i = 0; i < groupIndex; i++) {
            page.getGroups().add(groups.get(i));
        }
        AbsGroup specialGroup = groups.get(groupIndex);
        AbsSection specialSection = specialGroup.getSections().get(sectionIndex);
        // Sections before the tab section move to the preceding group. If the tab's group is
        // first, there is no upper group, the loop breaks, and those sections are dropped. For
        // example, [G0, G1(s0, s1, TAB, s3), G2] becomes groups [G0 + s0, s1] with special group
        // G1(TAB).
        for (int i = 0; i < sectionIndex; i++) {
            AbsGroup upperGroup = ArrayUtils.getListElement(page.getGroups(), groupIndex - 1);
            if (upperGroup == null) break;
            upperGroup.getSections().add(specialGroup.getSections().get(i));
        }
        // The special group's own list is changed in place so it holds only the tab section.
        specialGroup.getSections().clear();
        specialGroup.getSections().add(specialSection);
        page.setSpecialGroup(specialGroup);
    }

    /**
     * Non-static, so it reads and writes the fetcher's fields directly. Conditions are keyed by
     * toString(), so two groups or beans with equal strings share one condition.
     */
    public class GetDataFinishTask extends ConditionTask<String> {
        @Override
        protected String onInstantiateContext() {
            return null;
        }

        @Override
        protected void onExecute(String data) {
            if (cancelled) {
                return;
            }
            if (listener != null) {
                // The split runs first, so the special group is out of page.getGroups() and its
                // components get no gray flags in the loop below.
                splitSpecialGroup();
                remainingGradCount = 10;
                // Only Group instances with a bean and a component list are walked, in page order,
                // so the gray budget covers the earliest content first.
                for (AbsGroup absGroup : page.getGroups()) {
                    if (absGroup == null) {
                        continue;
                    }
                    if (!(absGroup instanceof Group)) {
                        continue;
                    }
                    GroupBean groupBean = ((Group) absGroup).getGroupBean();
                    if (groupBean == null) {
                        continue;
                    }
                    List<CompBean> compBeanList = groupBean.getComps();
                    if (compBeanList == null) {
                        continue;
                    }
                    for (CompBean bean : compBeanList) {
                        String style = bean.getCompStyle();
                        applyPageGrayFlag(style, bean, bean.getOperDataList());
                    }
                }
                listener.onPageDataSuccess(page, pageBean);
            }
        }

        void matchGroupCondition(AbsGroup group) {
            matchCondition(group.toString());
        }

        void registerGroupCondition(AbsGroup group) {
            registerCondition(group.toString());
        }

        void matchRequestCondition(ContentSourceRequestBean bean) {
            matchCondition(bean.toString());
        }

        void registerRequestCondition(ContentSourceRequestBean bean) {
            registerCondition(bean.toString());
        }
    }

    //region *****频道栏目信息获取******
    public void getPageTopNavData(String navId, boolean forceUpdate, boolean saveTopChannelTimeFlag) {
        this.saveTopChannelTimeFlag = saveTopChannelTimeFlag;
        // With forceUpdate, cached or preset nav data is delivered at once. The network request
        // below still runs, and delivers again only when the md5 changed.
        if (forceUpdate) {
            loadLocalCacheData(navId);
        }

        request(getRetrofit().getTopNavDetail(navId), new BaseObserver<PageTopNavBean>() {
            @Override
            protected void onSuccess(PageTopNavBean result) {
            }

            @Override
            protected void onSuccess(PageTopNavBean result, MetaBean metaBean, String msg, int code) {
                handleTopNavResult(result, metaBean, msg, code);
            }

            private void handleTopNavResult(PageTopNavBean bean, MetaBean metaBean, String resultStr, int code) {
                CacheData cacheData = CacheData.getLocalCacheData("channel_data_cache_id_" + navId);
                boolean[] needUpdate = {false};
                // needUpdate is true when nothing is cached or needRefreshByMd5 reports a change.
                needUpdate[0] = (cacheData == null);
                String md5 = "";
                if (metaBean != null) {
                    md5 = metaBean.getMd5();
                }
                if (cacheData != null) {
                    needUpdate[0] = cacheData.needRefreshByMd5(md5) || needUpdate[0];
                }
                if (needUpdate[0]) {
                    if (saveTopChannelTimeFlag) {
                        long currentTime = HostUtil.serverTime;
                        String testTime = String.valueOf(currentTime);
                        CacheData.saveTopChannelTime(testTime);
                    }
                    // A null bean is ignored by handleTopNavData, so a changed md5 with no body
                    // delivers nothing.
                    handleTopNavData(bean);
                }
                // Only a response with at least one channel is cached, so an empty response never
                // replaces a usable cache.
                boolean cacheResult = bean != null && bean.getTopNavChannelList() != null && bean.getTopNavChannelList().size() > 0;
                if (cacheResult) {
                    CacheData.saveDataToPreference("channel_data_cache_id_" + navId, bean, md5);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
            }
        });
    }

    public boolean loadLocalCacheData(String navId) {
        CacheData cacheData = CacheData.getLocalCacheData("channel_data_cache_id_" + navId);
        // With no cache, bundled preset JSON is used and a fixed preset time is written to both
        // top channel time stores. The method returns false only when neither cache nor preset
        // exists.
        if (cacheData == null || StringUtils.isBlank(cacheData.getNetWorkData())) {
            String jsonStr = CacheData.getChannelPresetsData(navId);
            if (!StringUtils.isBlank(jsonStr)) {
                PageTopNavBean bean = GsonUtils.fromJson(jsonStr, PageTopNavBean.class);
                CacheData.saveTopChannelTime("1697423775590");
                CacheData.saveTopChannelTimeBindPageInfor("1697423775590");
                handleTopNavData(bean);
                return true;
            }
            return false;
        }
        String cacheStr = cacheData.getNetWorkData();
        PageTopNavBean bean = GsonUtils.fromJson(cacheStr, PageTopNavBean.class);
        handleTopNavData(bean);
        return true;
    }

    private void handleTopNavData(PageTopNavBean bean) {
        if (bean == null) {
            return;
        }
        String leftIcon = null;
        String rightIcon = null;
        ContentBean leftData = null;
        String sortValue = "1";
        SimpleTabBean simpleTabBean = new SimpleTabBean();
        List<CompBean> bottomNavCompList = bean.getBottomNavCompList();
        // The first non-null NAV_BAR component supplies the icons, the left program and the drag
        // setting. Other components are ignored.
        Iterator it = bottomNavCompList.iterator();
        while (it.hasNext()) {
            CompBean pageModuleDetailBean = (CompBean) it.next();
            if (pageModuleDetailBean != null && StringUtils.isEqual(pageModuleDetailBean.getCompType(), "NAV_BAR")) {
                leftIcon = pageModuleDetailBean.getLeftIconUrl();
                rightIcon = pageModuleDetailBean.getRightIconUrl();
                leftData = pageModuleDetailBean.getLeftProgram();
                String sortValueStr = pageModuleDetailBean.getExtraDataStr();
                if (StringUtils.isNotEmpty(sortValueStr)) {
                    // Removing backslashes turns escaped JSON such as {\"isDragAlowed\":\"0\"}
                    // into parseable JSON before it is converted.
                    String replace = sortValueStr.replace("\\", "");
                    MasterObjectData objectData = JsonUtils.convertJsonToObject(replace, MasterObjectData.class);
                    if (objectData != null) {
                        sortValue = objectData.getString("isDragAlowed");
                    }
                }
                break;
            }
        }
        simpleTabBean.setLeftIconUrl(leftIcon);
        simpleTabBean.setRightIconUrl(rightIcon);
        simpleTabBean.setLeftProgram(leftData);
        // The sort value defaults to "1" when there is no NAV_BAR extra data. It becomes "" when
        // the parsed object has no isDragAlowed value.
        simpleTabBean.setSortValue(sortValue == null ? "" : sortValue);
        simpleTabBean.setMenus(new ArrayList<>());
        int topNavSize = bean.getTopNavChannelList().size();
        for (int i = 0; i < topNavSize; i++) {
            ChannelBean topNavBean = bean.getTopNavChannelList().get(i);
            if (topNavBean != null) {
                SimpleTabBean.MenuData menuData = new SimpleTabBean.MenuData();
                menuData.setName(topNavBean.getName());
                menuData.setPageId(topNavBean.getPageId());
                menuData.setFontCColor(topNavBean.getFontCColor());
                menuData.setFontColor(topNavBean.getFontColor());
                menuData.setPageType(topNavBean.getPageType());
                // Only the exact string "1" marks a channel as selected by default. Null channels
                // are skipped, so the menu count can be less than the list size.
                menuData.setSelected("1".equals(topNavBean.getDefaultSelected()));
                simpleTabBean.getMenus().add(menuData);
            }
        }
        listener.onPageDataSuccess(simpleTabBean);
    }
    //endregion
}
