/*
 * Shows an event's example submissions as a two-column staggered grid, filled from a JSON array
 * string. The string comes first from the fragment arguments and later from strings posted on the
 * "event_example_fresh_list" LiveData channel. A non-empty parse replaces the adapter's data, then
 * fetches author profiles and like/collect state for the rows from position 0. Like taps from the
 * adapter go through ThumbViewModel, and like changes posted on the bus are applied to the
 * matching row. Item taps store the content id list, open the content and report the click. Paging
 * is switched off: loading is ended after each fill, and the request callback is empty.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.manager.MyStaggeredGridLayoutManager;
import com.ralrobex.component.ui.channel.listener.IUserInfoListener;
import com.ralrobex.component.ui.feed.LikeAndCollectHelper;
import com.ralrobex.component.ui.feed.vm.ItemCardFeedHelper;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.LiveDataEventDetailBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.interactioncenter.activity.adapter.EventBaseAdapter;
import com.ralrobex.interactioncenter.activity.adapter.EventListAdapter;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.ActivityQtUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class EventExampleListFragmet extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {



    private RecyclerView recyclerView;
    private EventListAdapter adapter;

    private String activityId;
    private String activityName;
    private ThumbViewModel thumbViewModel;

    /**
     * Packs the three strings under the keys that initView reads back; activityExample is the JSON
     * array of examples.
     */
    public static EventExampleListFragmet newInstance(String activityId,String activityName,String activityExample){
        EventExampleListFragmet fragmet = new EventExampleListFragmet();
        Bundle bundle = new Bundle();
        bundle.putString("activity_id",activityId);
        bundle.putString("activity_name",activityName);
        bundle.putString("activity_example_list", activityExample);
        fragmet.setArguments(bundle);
        return  fragmet;
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_event_example;
    }


    @Override
    protected void initView(View view) {
        String example  = null;
        // Arguments are read before initRecyclerView because EventListAdapter is constructed with
        // activityId and activityName. With no arguments, both stay null and no list is parsed.
        if (getArguments() != null) {
            activityId   = getArguments().getString("activity_id");
            activityName = getArguments().getString("activity_name");
            example = getArguments().getString("activity_example_list");
        }
        initRecyclerView(view);
        bindItemClick();
        //活动投稿点赞
        initThumbViewModel();
        //更新最新的example列表数据
        observeLiveData();

        // Blank or missing JSON skips parsing entirely, so the grid stays empty without the empty
        // view.
        if(!StringUtils.isBlank(example)){
            parseExamples(example);
        }

    }

    /**
     * 解析数据跟新到adapter中
     * @param example
     */
    private void parseExamples(String example) {
        try {
            // On a parse failure the exception is only logged, and examples keeps its previous
            // value, which then decides the branch below.
            examples = JsonUtils.convertJsonArrayToObjList(example, EventDetailBean.ExamplesDTO.class);
        }catch (Exception e){
            Logger.t(getLogTag()).e("example trans error");
        }
        if(!StrUtils.isEmpty(examples)){
            if(adapter != null){
                // setNewData replaces the whole list rather than appending to it, so a refresh
                // from the bus discards the old rows.
                adapter.setNewData(examples);
            }
            // Status loading starts at position 0 because the whole list was just replaced.
            loadLikeAndCollectStatus(0, examples);
            // Marks loading as finished, so the load-more footer does not ask for another page.
            adapter.loadMoreEnd();
        }else{
            // Shown when StrUtils.isEmpty reports the list empty, for example after parsing "[]".
            adapter.setEmptyView(addEmptyView(R.string.str_no_data, 0, -2, 0));
        }
    }

    /**
     * 更新最新的example列表数据
     */
    private void observeLiveData() {

        // Each posted string is parsed as a full replacement list, through the same path as the
        // arguments.
        LiveDataBus.getInstance().with("event_example_fresh_list", String.class).observe(this, this::refreshExamples);

        LiveDataBus.getInstance().with("fresh_video_list_like_status", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                handleLikeStatus(eventMessage);
            }
            // Finds the first row whose content id matches the message's content_id and sets its
            // like flag. A missing is_like extra counts as liked.
            private void handleLikeStatus(EventMessage msgData){

                if(msgData == null){
                    return;
                }
                String contentId = msgData.getStringExtra("content_id");
                if(org.apache.commons.lang3.StringUtils.isBlank(contentId)){
                    return;
                }
                if(adapter == null){
                    return;
                }
                List data = adapter.getData();
                if(StrUtils.isEmpty(data)){
                    return;
                }
                boolean isLike = msgData.getBooleanExtra("is_like", true);
                int size = data.size();
                for(int i=0; i< size ; i++){
                    if(contentId.equals(((EventDetailBean.ExamplesDTO) data.get(i)).getContentId())){
                        ((EventDetailBean.ExamplesDTO) data.get(i)).setLike(isLike);
                        // The "like" payload lets the adapter rebind only the like part of the
                        // row. The loop stops at the first match, so later rows with the same
                        // content id keep their old flag.
                        adapter.notifyItemChanged(i, "like");
                        break;
                    }
                }
            }
        });


    }

    /**
     * The last list produced by parseExamples. setBatchData reads its content ids, so the tapped
     * position indexes into this list.
     */
    private List<EventDetailBean.ExamplesDTO> examples;

    private void refreshExamples(String data){
        parseExamples(data);
    }

    public void initRecyclerView(View view) {
        recyclerView = ViewUtils.findViewById(view, R.id.mRecyclerView);
        // Two columns, scrolling vertically.
        MyStaggeredGridLayoutManager manager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        adapter = new EventListAdapter(activityId , activityName);
        adapter.setOnClickLikeListener(new EventBaseAdapter.OnClickLikeListener() {
            @Override
            public void onClickLike(LiveDataEventDetailBean programBean) {
                // Logged-out users are sent to one-key login, and no request is made.
                if (!checkLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                if (programBean == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("contentId", programBean.getProgramId());
                params.put("contentSource", programBean.getProgramSource());


                params.put("contentType", programBean.getProgramType());
                String userType = "" + SpUtils.getUserType();
                params.put("userType", userType);
                // status is "1" when the bean reports liked and "0" otherwise. userId is left out
                // of the map when it is null, and userType is sent as its string form.
                params.put("status", programBean.isLike() ? "1" : "0");
                String userId = SpUtils.getUserId();
                if (userId != null) {
                    params.put("userId", userId);
                }
                thumbViewModel.getThumbData(params);

            }
        });


        // This tab name is compared with the submit-tab label when onItemClick reports a click.
        adapter.setTabname(getResources().getString(R.string.tab_example));
        // Must come before setAdapter: RecyclerView.Adapter rejects a stable-ids change once an
        // observer is registered, and setAdapter registers one.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        this.adapter.setLoadMoreView(new EventLoadMoreView());
        // Registers this fragment for load-more, but onLoadMoreRequested does nothing and
        // parseExamples ends loading after each fill.
        this.adapter.setOnLoadMoreListener(this, recyclerView);

    }



    private void bindItemClick() {
        this.adapter.setOnItemClickListener(this);
    }

    /**
     * 顶赞阅读相关信息
     */
    private void initThumbViewModel() {
        this.thumbViewModel = getViewModelThis(ThumbViewModel.class);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    private LikeAndCollectHelper likeAndCollectHelper;

    /**
     * loadLikeData 获取点赞、收藏和评论是否存在相关状态并更新
     */
    private void loadLikeAndCollectStatus(int startPos, List<EventDetailBean.ExamplesDTO> programBeans) {
        //获取用户昵称、头像、认证标签等信息
        loadUserInfo(startPos, programBeans);
        // Created on first use and reused for every later parse.
        if (likeAndCollectHelper == null) {
            likeAndCollectHelper = new LikeAndCollectHelper();
        }
        likeAndCollectHelper.getLikeAndCollect(this, startPos, programBeans, adapter);
    }
    /**
     * 获取作者用户信息
     *
     * @param startPosition 开始更新的position
     * @param dataList      数据请求集合
     */
    private void loadUserInfo(int startPosition, List<EventDetailBean.ExamplesDTO> dataList) {

        // There is nothing to request for a null or empty list.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Author ids are deduplicated and capped before the request, so one call covers at most 20
        // authors.
        ItemCardFeedHelper.getUserInfoList(this, collectAuthorIds(dataList), new IUserInfoListener() {
            @Override
            public void onUserInfoListSuccess(List<MasterInfoBean> masterInfoBeans) {
                if (masterInfoBeans == null || masterInfoBeans.isEmpty()) {
                    return;
                }

                java.util.stream.Stream<MasterInfoBean> stream = masterInfoBeans.stream();
                // For each returned profile with a non-blank creator id, every row whose author id
                // equals it gets the name, photo and user type. Several rows by one author are
                // therefore all filled from a single profile.
                stream.filter(item -> item != null && !org.apache.commons.lang3.StringUtils.isBlank(item.getCreatorId())).forEach(masterInfo -> dataList.stream().filter(item -> item != null && masterInfo.getCreatorId().equals(item.getProgramAuthorId())).forEach(data -> {
                    data.setProgramAuthorName(masterInfo.getUserName());
                    data.setHeadPhotoUrl(masterInfo.getHeadPhotoUrl());
                    data.setProgramAuthorType(masterInfo.getUserType());
                }));
                // Refreshes the whole requested range whether or not a row matched: startPosition
                // 0 with 12 items refreshes rows 0 to 11.
                adapter.notifyItemRangeChanged(startPosition, dataList.size());
            }

            @Override
            public void onUserInfoFail(String errStr) {
                Logger.t(getLogTag()).w("onUserInfoFail");
            }
        });
    }
    private static final  int MAX_BATCH_SIZE = 20;
    private List<String> collectAuthorIds(List<EventDetailBean.ExamplesDTO> dataList) {
        // Keeps rows whose author id is numeric, drops repeats, and takes the first 20 in list
        // order. With 30 rows by 25 different numeric authors, only the first 20 of those authors
        // are requested, and only their rows get filled in.
        return dataList.stream().filter(EventExampleListFragmet::hasNumericAuthorId).map(EventExampleListFragmet::getAuthorId).distinct().limit(MAX_BATCH_SIZE).collect(Collectors.toList());
    }

    private static boolean hasNumericAuthorId(EventDetailBean.ExamplesDTO data) {
        return data != null && org.apache.commons.lang3.StringUtils.isNumeric(data.getProgramAuthorId());
    }

    private static String getAuthorId(EventDetailBean.ExamplesDTO data) {
        return data.getProgramAuthorId();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When the cast gives null, the tap is ignored.
        EventDetailBean.ExamplesDTO data = CastUtils.cast(adapter.getItem(position), EventDetailBean.ExamplesDTO.class);
        if(data == null){
            return;
        }

        // Stored before processPage is called, under the same "event_activity_page" key that is
        // used as the content's fromPage.
        setBatchData(position);
        ContentBean cBean = new ContentBean();
        cBean.setProgramId(data.getProgramId());
        cBean.setFromPage("event_activity_page");
        cBean.setProgramType(1);
        ProcessUtils.processPage(cBean);

        // Activity id and name are set on the item so the report below carries them.
        data.setActivityId(activityId);
        data.setActivityName(activityName);
        //上报
        ActivityQtUtils.informationClick(data, position, this.adapter.getRefresh_count(), this.adapter.getStartegy(),Objects.equals(this.adapter.getTabname(), getString(R.string.tab_submit)));
    }
    /**
     * 设置批量数据.
     *
     * @param position postion
     */
    private void setBatchData(int position) {
        List<String> hotCss = new ArrayList<>();
        // Content ids are collected in examples order, so the position passed in points at the
        // tapped item.
        for (EventDetailBean.ExamplesDTO dto : examples) {
            hotCss.add(dto.getContentId());
        }
        BatchContentBean batchContentBean = new BatchContentBean(position, hotCss);
        batchContentBean.setTabType("example_tab_type");
        BatchVideoHelper.getInstance().setData("event_activity_page", batchContentBean);
    }

    /**
     * Left empty because all examples arrive in one list, and parseExamples ends loading after
     * each fill.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected String getLogTag() {
        return "EventExampleListFragmet";
    }
}
