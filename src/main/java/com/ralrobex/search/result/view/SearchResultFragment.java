/*
 * Shows search hits for one keyword and search type in a vertical list, and a two-column
 * recommendation feed that takes its place when asked. initView reads the arguments, builds both
 * lists, gets the view models, wires taps and subscribes to bus events. lazyLoadData and keyword
 * events call reloadSearch, which asks SearchResultViewModel for page 1. Results come back through
 * SearchResultListener callbacks: first the rows, then batches that patch author, counts, like,
 * collect, comment, live and follow fields into the same JSON rows and refresh the range from
 * resultStartIndex to currentPageCount. Like, collect and follow taps change a row at once and
 * then send the request, while bus events from other screens write the same fields.
 */
package com.ralrobex.search.result.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.baseinteract.listen.MyFollowListDataListener;
import com.ralrobex.baseinteract.viewmodel.EventDetailsViewModel;
import com.ralrobex.baseinteract.viewmodel.MyFollowListViewModel;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.common.decoration.VerticalItemDecoration;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.component.ui.channel.listener.IContentDetailListener;
import com.ralrobex.component.ui.feed.LikeAndCollectHelper;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.ralrobex.entity.response.BatchVideoNumberBean;
import com.ralrobex.entity.response.BatchVideoStatusBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.SearchActivityBeanNew;
import com.ralrobex.entity.response.SearchLiveBean;
import com.ralrobex.entity.response.SearchMasterBean;
import com.ralrobex.entity.response.SearchTopicBean;
import com.ralrobex.entity.response.SearchVideoBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.search.R;
import com.ralrobex.search.result.adapter.SearchRecommendVideoAdapter;
import com.ralrobex.search.result.adapter.SearchResultListAdapter;
import com.ralrobex.search.result.listener.SearchResultDataIsEmptyListener;
import com.ralrobex.search.result.listener.SearchResultListener;
import com.ralrobex.search.result.vm.SearchResultViewModel;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BaseSplitFragment {
    /**
     * Rows are JSONObjects, each with an integer "searchType" that picks the bean class used to
     * parse it (1 video, 2 live, 3 creator, 4 activity, 5 topic, per the branches below). The
     * update methods edit these objects in place and then notify with a payload.
     */
    private SearchResultListAdapter resultAdapter;
    /**
     * Second list, shown instead of mRecyclerView by showRecommendList and hidden again by
     * showResultList.
     */
    private RecyclerView recommendRecyclerView;
    private SearchRecommendVideoAdapter recommendAdapter;
    /**
     * Made lazily by refreshWithDelay, on the thread of the LiveData observer that first asks for
     * a delayed reload.
     */
    private Handler handler;
    /**
     * 查询的关键字
     */
    private String keyword;
    /**
     * 搜索类型
     */
    private String searchType;
    /**
     * 整个页面数据是否是空的？
     */
    private SearchResultDataIsEmptyListener emptyListener;
    private MyFollowListViewModel followListViewModel;
    private EventDetailsViewModel eventDetailsViewModel;
    private ThumbViewModel thumbViewModel;
    /**
     * 第一项列表item的index
     */
    private int recommendStartIndex;
    /**
     * 将要刷新数据的个数
     */
    private int currentPageCount;
    /**
     * Adapter position where the latest page of hits starts: 0 on page 1, otherwise the item count
     * before the page is appended, minus one.
     */
    private int resultStartIndex;
    private SearchResultViewModel searchResultViewModel;
    private LikeAndCollectHelper likeAndCollectHelper;
    /**
     * True after reloadSearch and false after a recommendation load-more; decides whether a
     * recommendation batch replaces or extends the list and whether loading stops.
     */
    private boolean refreshing;

    /**
     * The two bundle keys must match the ones readArguments reads back.
     */
    public static SearchResultFragment newInstance(String keyword, String searchType) {
        SearchResultFragment fragment = new SearchResultFragment();
        //构造参数
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only informed on the "all" tab.
     */
    public void setOnSearchResultDataIsEmptyListener(SearchResultDataIsEmptyListener listener) {
        emptyListener = listener;
    }

    @Override
    protected void initView(View rootView) {
        // The order matters: the recommend view must be found before initRecommendList uses it,
        // arguments must be read before any bus event compares searchType, and resultAdapter must
        // exist before setItemListeners attaches to it.
        super.initView(rootView);
        recommendRecyclerView = ViewUtils.findViewById(rootView, R.id.mRecyclerView_recommend);
        readArguments();
        initResultList();
        initRecommendList();
        initViewModels();
        setItemListeners();
        observeLiveData();
    }

    private void observeLiveData() {
        // Keyword events for this tab take the new keyword and reload. Events for another tab
        // never reload here; with executeType 0 and a new keyword they clear keyword and rows. For
        // example, a "creator" page holding "y" that gets {searchType "all", keyword "x",
        // executeType 0} ends with keyword "" and an empty list, and sends no request.
        LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage message) {
                handleMessage(message);
            }

            public void handleMessage(EventMessage message) {
                if (message == null) {
                    return;
                }
                String newkeyword = message.getStringExtra("keyword");
                // Blank keywords are dropped before any state changes.
                if (StringUtils.isBlank(newkeyword)) {
                    return;
                }
                int extraExecuteType = message.getIntExtra("executeType", 0);
                String extraSearchType = message.getStringExtra("searchType");
                // searchType is never null here, because readArguments falls back to "".
                if (searchType.equals(extraSearchType)) {
                    keyword = newkeyword;
                    searchType = extraSearchType;
                } else {
                    // executeType 1 events for another tab are ignored even when their keyword
                    // differs.
                    if (extraExecuteType == 1) {
                        return;
                    }
                    if (newkeyword.equals(keyword)) {
                        //相同关键字，不需要处理
                    } else {
                        //清除数据，保证需要的时候会重新请求数据
                        keyword = "";
                        if (!StrUtils.isEmpty(resultAdapter.getData())) {
                            resultAdapter.setNewData(null);
                        }
                    }
                    return;
                }
                //执行类型
                if (extraExecuteType == 1) {
                    // executeType 1 waits 200 ms through refreshWithDelay; any other value reloads
                    // right away.
                    refreshWithDelay();
                } else {
                    reloadSearch();
                }
            }
        });
        //点赞成功
        LiveDataBus.getInstance().with("fresh_video_list_like_status", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage message) {
                this.handleMessage(message);
            }

            private void handleMessage(EventMessage message) {
                if (message == null) {
                    return;
                }
                String contentId = message.getStringExtra("content_id");
                if (StringUtils.isBlank(contentId)) {
                    return;
                }
                //更新搜索视图
                updateLikeStatus(message, contentId);
                //更新推荐视频
                updateRecommendLikeStatus(message, contentId);
            }
        });
        //收藏成功
        LiveDataBus.getInstance().with("fresh_video_collect_list_status", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage message) {
                this.handleMessage(message);
            }

            private void handleMessage(EventMessage message) {
                if (message == null) {
                    return;
                }
                updateCollectStatus(message);
            }
        });

        // Follow events from other screens sync the creator rows through updateFollowStatus.
        LiveDataBus.getInstance().with("follow_creator_event", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage message) {
                this.handleMessage(message);
            }

            private void handleMessage(EventMessage message) {
                if (message == null) {
                    return;
                }
                updateFollowStatus(message);
            }
        });
    }

    /**
     * Posts reloadSearch 200 ms later; the inspect calls only bracket that reload.
     */
    private void refreshWithDelay() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            private transient NBSRunnableInspect inspect = new NBSRunnableInspect();
            @Override
            public void run() {
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                reloadSearch();
                if (inspect != null) {
                    inspect.sufRunMethod();
                }
            }
        }, 200);
    }

    /**
     * Applies on the "all" and "creator" tabs only. It changes the first type-3 row whose "userId"
     * matches; "is_follow" defaults to true, so an event without it marks the creator as followed
     * (follow_status 1).
     */
    private void updateFollowStatus(EventMessage message) {
        if ("all".equals(searchType) || "creator".equals(searchType)) {
        } else {
            return;
        }
        if (resultAdapter == null) {
            return;
        }
        List<JSONObject> list = resultAdapter.getData();
        if (StrUtils.isEmpty(list)) {
            return;
        }
        boolean follow = message.getBooleanExtra("is_follow", true);
        int follow_status = follow ? 1 : 0;
        String userId = message.getStringExtra("userId");
        for (int i = 0; i < list.size(); i++) {
            JSONObject objecti = list.get(i);
            // This local shadows the field: it is the row's kind, not the page's tab.
            int searchType = objecti.getInteger("searchType");
            if (searchType == 3) {
                String userIdi = objecti.getString("userId");
                if (userId.equals(userIdi)) {
                    objecti.put("follow_status", follow_status);
                    // The "follow" payload lets the adapter rebind only part of the row.
                    resultAdapter.notifyItemChanged(i, "follow");
                    break;
                }
            }
        }
    }

    /**
     * Applies on the "all" and "content" tabs only. It finds the first type-1 row whose "id"
     * equals content_id and stores collectStatus as the string "1" or "0", the same form
     * collectVideo writes.
     */
    private void updateCollectStatus(EventMessage message) {
        if ("all".equals(searchType) || "content".equals(searchType)) {
        } else {
            return;
        }
        if (resultAdapter == null) {
            return;
        }
        List<JSONObject> list = resultAdapter.getData();
        if (StrUtils.isEmpty(list)) {
            return;
        }
        boolean collect = message.getBooleanExtra("is_collect", true);
        String content_id = message.getStringExtra("content_id");
        for (int i = 0; i < list.size(); i++) {
            JSONObject objecti = list.get(i);
            int searchType = objecti.getInteger("searchType");
            if (searchType == 1) {
                String contentId = objecti.getString("id");
                if (content_id != null && content_id.equals(contentId)) {
                    String collectStatus = collect ? "1" : "0";
                    objecti.put("collectStatus", collectStatus);
                    resultAdapter.notifyItemChanged(i, "collect");
                    break;
                }
            }
        }
    }

    /**
     * Same matching as updateCollectStatus, but on likeStatus; "is_like" defaults to true, so a
     * message without it sets "1".
     */
    private void updateLikeStatus(EventMessage message, String contentId) {
        if ("all".equals(searchType) || "content".equals(searchType)) {
        } else {
            return;
        }
        if (resultAdapter == null) {
            return;
        }
        List<JSONObject> list = resultAdapter.getData();
        if (StrUtils.isEmpty(list)) {
            return;
        }
        boolean like = message.getBooleanExtra("is_like", true);
        for (int i = 0; i < list.size(); i++) {
            JSONObject objecti = list.get(i);
            int searchType = objecti.getInteger("searchType");
            if (searchType == 1) {
                String contentIdi = objecti.getString("id");
                if (contentId.equals(contentIdi)) {
                    String likeStatus = like ? "1" : "0";
                    objecti.put("likeStatus", likeStatus);
                    resultAdapter.notifyItemChanged(i, "like");
                    break;
                }
            }
        }
    }

    /**
     * The recommendation feed only appears on the "all" tab, so other tabs skip it. Matching uses
     * the FeedBean content id, and only the first match changes.
     */
    private void updateRecommendLikeStatus(EventMessage message, String contentId) {
        if ("all".equals(searchType)) {
        } else {
            return;
        }
        if (recommendAdapter == null) {
            return;
        }
        List<FeedBean> feedList = recommendAdapter.getData();
        if (StrUtils.isEmpty(feedList)) {
            return;
        }
        boolean like = message.getBooleanExtra("is_like", true);
        for (int i = 0; i < feedList.size(); i++) {
            FeedBean bean = feedList.get(i);
            if (contentId.equals(bean.getContentId())) {
                bean.setLike(like);
                // The +1 skips the header view added in initRecommendList: the feed item at index
                // 2 sits at adapter position 3.
                recommendAdapter.notifyItemChanged(i + 1, "like");
                break;
            }
        }
    }

    /**
     * Child taps are dispatched by row kind: video rows handle collect, like, share, author and
     * comment; creator rows need a login and react only to the follow button; live rows open the
     * author page from the avatar or name.
     */
    private void setItemListeners() {
        resultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row that does not cast to JSONObject ends the tap here.
                JSONObject object = CastUtils.cast(adapter.getItem(position), JSONObject.class);
                if (object == null) {
                    return;
                }
                int id = view.getId();
                int searchType = object.getInteger("searchType");
                if (searchType == 1) {
                    // The bean is parsed from the current JSON, so fields changed in place by
                    // earlier taps or events are what it carries.
                    SearchVideoBean bean = JsonUtils.convertJsonToObject(object.toJSONString(), SearchVideoBean.class);
                    if (bean == null) {
                        return;
                    }
                    if (id == R.id.anim_collection) {
                        collectVideo(adapter, position, object, bean);
                    } else if (id == R.id.anim_like) {
                        likeVideo(adapter, position, object, bean);
                    } else if (id == R.id.ll_share) {
                        shareVideo(position, bean);
                    } else if (id == R.id.iv_header || id == R.id.tv_name) {
                        String authorUserType = bean.getAuthorUserType();
                        ProcessUtils.jumpToMasterCenterActivity(bean.getAuthorUserId(), authorUserType, bean.getCreatorId());
                    } else if (id == R.id.ll_comment || id == R.id.ll_comment_container) {
                        // Comment taps pass "1" as the second argument, while a plain row tap in
                        // onResultItemClick passes "".
                        ProcessUtils.jumpShortPlay(bean.getId(), "1");
                    }
                } else if (searchType == 3) {
                    //需要登录才能关注
                    if (!checkLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    SearchMasterBean bean = JsonUtils.convertJsonToObject(object.toJSONString(), SearchMasterBean.class);
                    if (bean == null) {
                        return;
                    }
                    if (id == R.id.btn_follow) {
                        int follow_status = bean.getFollow_status();
                        followMaster(bean, follow_status, position, object);
                        // Runs after followMaster has already flipped the bean, so tracking sees
                        // the new status.
                        SearchPageQtTrack.creatorFollow(bean);
                    }
                } else if (searchType == 2) {
                    SearchLiveBean bean = JsonUtils.convertJsonToObject(object.toJSONString(), SearchLiveBean.class);
                    if (bean == null) {
                        return;
                    }
                    if (id == R.id.iv_header || id == R.id.iv_header_bag || id == R.id.tv_name) {
                        String authorUserType = bean.getAuthorUserType();
                        ProcessUtils.jumpToMasterCenterActivity(bean.getAuthorUserId(), authorUserType, bean.getCreatorId());
                    }
                }
            }
        });
        // Whole-row taps go to onResultItemClick with the adapter position.
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject object = CastUtils.cast(adapter.getItem(position), JSONObject.class);
                onResultItemClick(object, position);
            }
        });
    }

    /**
     * Fetches share details asynchronously and, if they arrive, loads them into the ShareTools
     * singleton and opens the share panel. Its callback refreshes the row with the "share" payload
     * and tracks the chosen share type. A failed fetch does nothing. The click tracking below
     * fires at once, whatever the fetch later returns.
     */
    private void shareVideo(int position, SearchVideoBean bean) {
        searchResultViewModel.getVideoDetailData(bean.getId(), new IContentDetailListener() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                if (shareBean == null) {
                    return;
                }
                ShareTools.getInstance().setShareBean(shareBean);
                ShareTools.getInstance().shareData(requireActivity(), getLogTag());
                ShareTools.getInstance().setShareCallback(new ShareCallback() {
                    @Override
                    public void shareType(int event, String share_type) {
                        //更新分享数
                        resultAdapter.notifyItemChanged(position, "share");
                        //调用分享类型是轻量级埋点
                        ConvertQtBean bean = new ConvertQtBean();
                        bean.shareBeanToQtBean(shareBean).setSearchPage();
                        bean.share_type = share_type;
                        BaseUserActionQtTrack.share_type_click(bean);
                    }
                });
            }

            @Override
            public void onGetFailed(String s) {

            }
        });
        if (bean != null) {
            //调用该方法是轻量级埋点
            ConvertQtBean qtBean = new ConvertQtBean();
            qtBean.share_click_HardParamater();
            qtBean.searchVideoBeanToQtBean(bean).setSearchPage();
            // The adapter's refresh count goes into tracking as a string.
            qtBean.refresh_count = "" + resultAdapter.getRefresh_count();
            qtBean.share_count = bean.getShareNum();
            BaseUserActionQtTrack.share_click(qtBean);
        }
    }

    /**
     * Flips like at once and then sends the request. The map carries contentId, contentSource,
     * userType, the target status and userId when one is stored. Example: bean.isLike() false
     * leads to status "1" in the map and likeStatus "1" on the row; true leads to "0" for both.
     * The row is rebound with the "like" payload before getThumbData sends the map.
     */
    private void likeVideo(BaseQuickAdapter adapter, int position, JSONObject object, SearchVideoBean bean) {
        if (!checkLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("contentId", bean.getId());
        map.put("contentSource", bean.getContentSource());
        map.put("userType", "" + SpUtils.getUserType());
        boolean like = bean.isLike();
        //调用重量级埋点
        ConvertQtBean qtBean = new ConvertQtBean();
        qtBean.searchVideoBeanToQtBean(bean).setSearchPage();
        qtBean.refresh_count = "" + resultAdapter.getRefresh_count();
        qtBean.position = "" + position;
        if (like) {
            qtBean.like_click_HardParamater();
            BaseUserActionQtTrack.like_click(qtBean);
            object.put("likeStatus", "0");
            map.put("status", "0");
        } else {
            BaseUserActionQtTrack.cancel_like_click(qtBean);
            map.put("status", "1");
            object.put("likeStatus", "1");
        }
        String userId = SpUtils.getUserId();
        if (userId != null) {
            map.put("userId", userId);
        }
        adapter.notifyItemChanged(position, "like");
        thumbViewModel.getThumbData(map);
    }

    /**
     * Flips collect the same way: a collected video (status 1) gets collectStatus "0" and the
     * request's second argument 0, while an uncollected one gets "1" and 1. The row is refreshed
     * before executeCollectRecord is called.
     */
    private void collectVideo(BaseQuickAdapter adapter, int position, JSONObject object, SearchVideoBean bean) {
        if (!checkLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        boolean collect = bean.isCollect();
        int status = collect ? 1 : 0;
        if (status != 0) {
            //已收藏，进行取消收藏
            object.put("collectStatus", "0");
        } else {
            //未收藏,进行收藏
            object.put("collectStatus", "1");
        }
        adapter.notifyItemChanged(position, "collect");
        eventDetailsViewModel.executeCollectRecord(bean.getContentSource(), !collect ? 1 : 0, 2, bean.getId());
    }

    /**
     * Opens the target for row kinds 1 to 5 and tracks the tap with its position, the adapter's
     * refresh count and strategy. Other kinds, a null row or a bean that fails to parse do
     * nothing.
     */
    private void onResultItemClick(JSONObject object, int position) {
        if (object == null) {
            return;
        }
        int searchType = object.getInteger("searchType");
        if (searchType == 1) {
            SearchVideoBean bean = JsonUtils.convertJsonToObject(object.toJSONString(), SearchVideoBean.class);
            if (bean == null) {
                return;
            }
            ProcessUtils.jumpShortPlay(bean.getId(), "");
            SearchPageQtTrack.videoItemClick(bean, position, resultAdapter.getRefresh_count(), resultAdapter.getStartegy());
        } else if (searchType == 2) {
            SearchLiveBean bean = JsonUtils.convertJsonToObject(object.toJSONString(), SearchLiveBean.class);
            if (bean == null) {
                return;
            }
            ProcessUtils.joinContextLive(this, bean.getId(), "");
            SearchPageQtTrack.liveItemClick(bean, position, resultAdapter.getRefresh_count(), resultAdapter.getStartegy());
        } else if (searchType == 3) {
            SearchMasterBean bean = JsonUtils.convertJsonToObject(object.toJSONString(), SearchMasterBean.class);
            if (bean == null) {
                return;
            }
            ProcessUtils.jumpToMasterCenterActivity(bean.getUserId(), bean.getUserType(), bean.getCreatorId());
            SearchPageQtTrack.masterItemClick(bean, position, resultAdapter.getRefresh_count(), resultAdapter.getStartegy());
        } else if (searchType == 4) {
            SearchActivityBeanNew sabn = JsonUtils.convertJsonToObject(object.toJSONString(), SearchActivityBeanNew.class);
            if (sabn == null) {
                return;
            }
            ProcessUtils.jumpActivity(sabn.getType(), sabn.getId(), sabn.getInnerUrl());
            SearchPageQtTrack.activityItemClick(sabn, position, resultAdapter.getRefresh_count(), resultAdapter.getStartegy());
        } else if (searchType == 5) {
            SearchTopicBean bean = JsonUtils.convertJsonToObject(object.toJSONString(), SearchTopicBean.class);
            if (bean == null) {
                return;
            }
            ProcessUtils.goToAreaSubjectPage(bean.getPageId(), bean.getTitle());
            SearchPageQtTrack.topicItemClick(bean, position, resultAdapter.getRefresh_count(), resultAdapter.getStartegy());
        }
    }

    /**
     * Disabling change animations keeps payload notifies from cross-fading the row; stable ids are
     * set before the adapter is attached.
     */
    private void initResultList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        List<JSONObject> list = new ArrayList<>();
        resultAdapter = new SearchResultListAdapter(list);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        resultAdapter.setHasStableIds(true);
        // The "1" tag marks this RecyclerView so a second pass over the same view does not stack
        // another 8 dp spacing.
        if (!"1".equals(mRecyclerView.getTag())) {
            // item 间隔 dp
            VerticalItemDecoration verticalItemDecoration = new VerticalItemDecoration(UiUtils.dp2px(8));
            mRecyclerView.removeItemDecoration(verticalItemDecoration);
            mRecyclerView.addItemDecoration(verticalItemDecoration);
            mRecyclerView.setTag("1");
        }
        mRecyclerView.setAdapter(resultAdapter);
        // Load-more for the hits goes through the inherited setup; the next page is requested in
        // onLoadMoreData.
        initLoadMoreAdapter(resultAdapter);
    }

    /**
     * Two-column staggered feed whose header view sits at position 0, which is why feed updates
     * add 1 to a data index. Load-more clears refreshing so the next batch is appended rather than
     * replacing the list.
     */
    private void initRecommendList() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendRecyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator animator = recommendRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        ThumbViewModel viewModel = getViewModelThis(ThumbViewModel.class);
        recommendAdapter = new SearchRecommendVideoAdapter(viewModel);
        recommendAdapter.addHeaderView(createRecommendHeader());
        recommendAdapter.setLoadMoreView(new CustomLoadMoreView());
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FeedBean bean = CastUtils.cast(adapter.getItem(position), FeedBean.class);
                // The tapped FeedBean is passed unchanged to feedJump, and the adapter's refresh
                // count and strategy go to tracking.
                ProcessUtils.feedJump(SearchResultFragment.this, bean);
                SearchPageQtTrack.recommendItemClick(bean, position, recommendAdapter.getRefresh_count(), recommendAdapter.getStartegy());
            }
        });
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshing = false;
                searchResultViewModel.getRecommendVideoList();
            }
        }, recommendRecyclerView);
        recommendRecyclerView.setAdapter(recommendAdapter);
    }

    /**
     * Pull-to-refresh starts nothing here; reloads come only from lazyLoadData and keyword events.
     */
    @Override
    protected void onRefreshData() {
    }

    /**
     * Marks both adapters with the "push_up" strategy and one more push-up, then asks for the next
     * page with the same tab and keyword. Because pageNum is no longer 1, stopRefreshLoading
     * leaves the full-page loading state alone.
     */
    @Override
    protected void onLoadMoreData() {
        recommendAdapter.setPush_up_count(recommendAdapter.getPush_up_count() + 1);
        recommendAdapter.setStartegy("push_up");
        resultAdapter.setPush_up_count(resultAdapter.getPush_up_count() + 1);
        resultAdapter.setStartegy("push_up");
        pageNum++;
        searchResultViewModel.searchListData(pageNum, pageSize, searchType, keyword);
    }

    /**
     * Both values fall back to "", so keyword may be empty but searchType is never null.
     */
    private void readArguments() {
        keyword = SafeBundleUtil.getString(getArguments(), "keyword", "");
        searchType = SafeBundleUtil.getString(getArguments(), "searchType", "");
    }

    /**
     * One listener receives the page of hits and every later enrichment batch; each batch edits
     * the JSON rows in allvideodata and then refreshes resultStartIndex onward by currentPageCount
     * items.
     */
    private void initViewModels() {
        searchResultViewModel = getViewModelThis(SearchResultViewModel.class);
        searchResultViewModel.observeDetailListener(this, new SearchResultListener() {
            @Override
            public void onSearchResultHaveDate(BaseSearchIndexBean bean) {
                // Example: page 1 gives 0; on page 3 with 21 items already in the adapter the
                // start is 20.
                if (pageNum == 1) {
                    resultStartIndex = 0;
                } else {
                    resultStartIndex = resultAdapter.getItemCount() - 1;
                }
                // Stored before handleSplitListData so the enrichment callbacks that follow
                // refresh the right number of rows.
                currentPageCount = bean.getCurrentPageCount();
                stopRefreshLoading();
                //搜索所有有数据
                handleSplitListData(resultAdapter, bean, pageSize, 0, 0, 0);
                //只要搜索所有有数据，就显示数据
                if ("all".equals(searchType)) {
                    showResultList();
                    if (emptyListener != null) {
                        emptyListener.onSearchResultDataNotEmpty();
                    }
                }
            }

            @Override
            public void onSearchResultIsEmpty() {
                //数据为空，则清除原来的数据
                resultAdapter.setNewData(null);
                //搜索所有没有数据
                if ("all".equals(searchType)) {
                    if (emptyListener != null) {
                        emptyListener.onSearchResultDataIsEmpty();
                    }
                    //搜索所有数据都没有，不需要显示空视图
                } else {
                    //具体类型搜索没有结果，显示空视图
                    resultAdapter.setEmptyView(createEmptyView());
                    stopRefreshLoading();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                stopRefreshLoading();
                ToastUtils.showShort(errorMessage);
            }

            @Override
            public void onGetRecommendDateSuccess(List<FeedBean> list) {
                if (refreshing) {
                    stopRefreshLoading();
                    recommendAdapter.removeAllFooterView();
                    recommendStartIndex = 0;
                } else {
                    recommendStartIndex = recommendAdapter.getItemCount() - 1;
                }
                showRecommendList();
                if (!StrUtils.isEmpty(list)) {
                    //拿到推荐视频后设置到推荐列表中
                    if (refreshing) {
                        recommendAdapter.setNewData(list);
                    } else {
                        recommendAdapter.addData(list);
                    }
                    recommendAdapter.loadMoreComplete();
                    if (likeAndCollectHelper == null) {
                        likeAndCollectHelper = new LikeAndCollectHelper();
                    }
                    // Like and collect states for the new batch are fetched from
                    // recommendStartIndex so they land on the right positions.
                    likeAndCollectHelper.getLikeAndCollect(SearchResultFragment.this, recommendStartIndex, list, recommendAdapter);
                } else {
                    if (refreshing) {
                        recommendAdapter.addFooterView(addEmptyView(R.string.search_no_data_video_recommend, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
                        recommendAdapter.setNewData(null);
                    } else {
                        recommendAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onGetRecommendDateFailed(String errorMessage) {
                stopRefreshLoading();
            }

            @Override
            public void onGetMasterUserInfoFail(String errorMessage) {

            }

            @Override
            public void onGetMastersFollowStatusSuccess(JSONArray allvideodata, List<MasterFollowsStatusBean> dataList) {
                if (StrUtils.isEmpty(dataList)) {
                    return;
                }
                if (allvideodata == null) {
                    return;
                }
                for (int i = 0; i < allvideodata.size(); i++) {
                    JSONObject object = allvideodata.getJSONObject(i);
                    //关注状态bean
                    for (MasterFollowsStatusBean bean : dataList) {
                        //关注状态bean中存在相同id
                        String creatorId = bean.getCreatorId();
                        if (object.getString("creatorId").equals(creatorId)) {
                            //关注状态：0-未关注，1-已关注
                            object.put("follow_status", Integer.parseInt(bean.getStatus()));
                        }
                    }
                }
                if (resultAdapter != null) {
                    resultAdapter.notifyItemRangeChanged(resultStartIndex, currentPageCount);
                }
            }

            @Override
            public void onGetMasterUserInfoListSuccessRecommendVideo(List<FeedBean> allvideodata, List<MasterInfoBean> dataList) {
                if (StrUtils.isEmpty(dataList)) {
                    return;
                }
                dataList.stream().filter(masterInfo -> !TextUtils.isEmpty(masterInfo.getCreatorId())).forEach(bean ->
                        allvideodata.stream().filter(e -> bean.getCreatorId().equals(e.getCreatorId()))
                                .forEach(filteredBean -> {
                                    filteredBean.setAuthorName(bean.getUserName());
                                    filteredBean.setAuthorHeaderUrl(bean.getHeadPhotoUrl());
                                    filteredBean.setPublishUserId(bean.getUserId());
                                    filteredBean.setPublishUserType(bean.getUserType());
                                })
                );
                recommendAdapter.notifyItemRangeChanged(recommendStartIndex, allvideodata.size());
            }

            @Override
            public void onGetMasterUserInfoListSuccessSearchVideoOrLive(JSONArray allvideodata, List<MasterInfoBean> dataList, int searchType) {
                if (StrUtils.isEmpty(dataList)) {
                    return;
                }
                if (allvideodata == null) {
                    return;
                }
                for (int i = 0; i < allvideodata.size(); i++) {
                    JSONObject object = allvideodata.getJSONObject(i);
                    for (MasterInfoBean bean : dataList) {
                        //用户信息bean中存在相同id
                        String creatorId = bean.getCreatorId();
                        if (object.getString("creatorId").equals(creatorId)) {
                            if (searchType == 1) {
                                object.put("authorHeaderUrl", bean.getHeadPhotoUrl());
                                object.put("authorName", bean.getUserName());
                                object.put("authorUserId", bean.getUserId());
                                object.put("authorUserType", bean.getUserType());
                            } else {
                                object.put("fansNum", bean.getFansNum());
                            }
                        }
                    }
                }
                if (resultAdapter != null) {
                    resultAdapter.notifyItemRangeChanged(resultStartIndex, currentPageCount);
                }
            }

            @Override
            public void onGetVideoNumbersDataSuccess(JSONArray allvideodata, List<BatchVideoNumberBean> dataList) {
                if (StrUtils.isEmpty(dataList)) {
                    return;
                }
                if (allvideodata == null) {
                    return;
                }
                for (int i = 0; i < allvideodata.size(); i++) {
                    JSONObject object = allvideodata.getJSONObject(i);
                    String currentId = object.getString("id");
                    String currentSource = object.getString("contentSource");
                    for (BatchVideoNumberBean bean : dataList) {
                        //数量bean中存在相同id和来源
                        String contentId = bean.getContentId();
                        String contentSource = bean.getContentSource();
                        if (currentId.equals(contentId) && currentSource.equals(contentSource)) {
                            object.put("likeNum", bean.getLikeNum());
                            object.put("commentNum", bean.getCommentNum());
                            object.put("collectNum", bean.getCollectNum());
                            object.put("shareNum", bean.getShareNum());
                        }
                    }
                }
                if (resultAdapter != null) {
                    resultAdapter.notifyItemRangeChanged(resultStartIndex, currentPageCount);
                }
            }

            @Override
            public void onGetVideoStatusDataSuccess(JSONArray allvideodata, List<BatchVideoStatusBean> dataList) {
                if (StrUtils.isEmpty(dataList)) {
                    return;
                }
                if (allvideodata == null) {
                    return;
                }
                for (int i = 0; i < allvideodata.size(); i++) {
                    JSONObject object = allvideodata.getJSONObject(i);
                    String currentId = object.getString("id");
                    String currentSource = object.getString("contentSource");
                    for (BatchVideoStatusBean bean : dataList) {
                        //点赞收藏状态bean中存在相同id和来源
                        String contentId = bean.getContentId();
                        String contentSource = bean.getContentSource();
                        if (currentId.equals(contentId) && currentSource.equals(contentSource)) {
                            object.put("likeStatus", bean.getLikeStatus());
                            object.put("collectStatus", bean.getCollectStatus());
                        }
                    }
                }
                if (resultAdapter != null) {
                    resultAdapter.notifyItemRangeChanged(resultStartIndex, currentPageCount);
                }
            }

            @Override
            public void onGetBatchTop2ContentCommentListSuccess(JSONArray allvideodata, List<CommentListBean.ListBean> list) {
                if (StrUtils.isEmpty(list)) {
                    return;
                }
                if (allvideodata == null) {
                    return;
                }
                for (int i = 0; i < allvideodata.size(); i++) {
                    JSONObject object = allvideodata.getJSONObject(i);
                    String currentId = object.getString("id");
                    String currentSource = object.getString("contentSource");
                    List<CommentListBean.ListBean> beans = new ArrayList<>();
                    for (CommentListBean.ListBean bean : list) {
                        //评论的目标id和来源相同
                        String contentId = bean.getTargetId();
                        String contentSource = bean.getTargetSource();
                        if (currentId.equals(contentId) && currentSource.equals(contentSource)) {
                            beans.add(bean);
                        }
                    }
                    object.put("commentList", beans);
                }
                if (resultAdapter != null) {
                    resultAdapter.notifyItemRangeChanged(resultStartIndex, currentPageCount);
                }
            }

            @Override
            public void onGetLiveStatus(JSONArray allvideodata, List<LiveStatusBean> list) {
                if (StrUtils.isEmpty(list)) {
                    return;
                }
                if (allvideodata == null) {
                    return;
                }
                for (int i = 0; i < allvideodata.size(); i++) {
                    JSONObject object = allvideodata.getJSONObject(i);
                    for (LiveStatusBean bean : list) {
                        String liveId = bean.getLiveId();
                        if (object.getString("id").equals(liveId)) {
                            object.put("status", bean.getStatus());
                        }
                    }
                }
                if (resultAdapter != null) {
                    resultAdapter.notifyItemRangeChanged(resultStartIndex, currentPageCount);
                }
            }
        });
        // All three callbacks are empty, so the list keeps the toggle made in followMaster
        // whatever the request returns.
        followListViewModel = getViewModel(MyFollowListViewModel.class);
        followListViewModel.observeFollowListListener(this, new MyFollowListDataListener() {

            @Override
            public void onOperationSuccess() {

            }

            @Override
            public void onGetDateSuccess(FollowListIndexBean bean) {

            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
        eventDetailsViewModel = getViewModel(EventDetailsViewModel.class);
        thumbViewModel = getViewModelThis(ThumbViewModel.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_list;
    }

    /**
     * Each view changes only when it is in the opposite state, so these two methods never leave
     * both lists visible.
     */
    private void showRecommendList() {
        if (mRecyclerView.getVisibility() == View.VISIBLE) mRecyclerView.setVisibility(View.GONE);
        if (recommendRecyclerView.getVisibility() == View.GONE)
            recommendRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showResultList() {
        if (recommendRecyclerView.getVisibility() == View.VISIBLE)
            recommendRecyclerView.setVisibility(View.GONE);
        if (mRecyclerView.getVisibility() == View.GONE) mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Only page 1 uses the full-page loading state; later pages rely on load-more.
     */
    private void stopRefreshLoading() {
        if (pageNum == 1) {
            stopLoading();
        }
    }

    private void startRefreshLoading() {
        if (pageNum == 1) {
            startLoading();
        }
    }

    /**
     * Inflated with no parent and used as the recommendation header, the item at position 0.
     */
    private View createRecommendHeader() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data_view_recommend, null);
    }

    /**
     * refreshing is set first so the next recommendation batch replaces the feed, and pageNum is
     * reset before startRefreshLoading checks it. scrollToTop runs right after the request is
     * sent, so it moves the current list, and only if it has items.
     */
    private void reloadSearch() {
        refreshing = true;
        pageNum = 1;
        startRefreshLoading();
        searchResultViewModel.searchListData(pageNum, pageSize, searchType, keyword);
        scrollToTop();
    }

    private void scrollToTop() {
        if (resultAdapter != null && mRecyclerView != null && resultAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected String getLogTag() {
        return "SearchResultFragment";
    }

    /**
     * The first lazy load searches with the keyword from the arguments.
     */
    @Override
    protected void lazyLoadData() {
        Logger.t("lazyLoadData").e("lazyLoadData>>>" + keyword);
        reloadSearch();
    }

    /**
     * A status of 1 becomes 0 and any other value becomes 1; for example 0 sends 1. The request
     * goes first, then the bean and the JSON row both take the new status and the row is rebound
     * with the "follow" payload.
     */
    private void followMaster(SearchMasterBean bean, int follow_status, int position, JSONObject object) {
        String masterId = bean.getCreatorId();
        String userId = bean.getUserId();
        String userType = bean.getUserType();
        int followStatus = follow_status == 1 ? 0 : 1;
        followListViewModel.operation(userId, userType, masterId, followStatus);
        bean.setFollow_status(follow_status == 1 ? 0 : 1);
        object.put("follow_status", follow_status == 1 ? 0 : 1);
        resultAdapter.notifyItemChanged(position, "follow");
    }

    /**
     * Used as the empty view when a single-type tab gets no hits.
     */
    private View createEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout_search, null);
    }


}
