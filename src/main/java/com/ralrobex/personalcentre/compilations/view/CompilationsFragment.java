/*
 * Lists a creator's compilations in a single-column feed, paging through CompilationsViewModel's
 * series-list request for the creatorId argument. The view-model listener and both bus channels
 * are wired only when center_tab_type is 1. For any other value the view model stays null and
 * requestData returns without loading. Results reach one listener that finishes a bus-triggered
 * refresh, tells the works tab about an empty or failed first page, and hands pages to the base
 * class.
 */
package com.ralrobex.personalcentre.compilations.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.component.ui.feed.adapter.CompilationsAdapter;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.compilations.vm.CompilationsDataListener;
import com.ralrobex.personalcentre.compilations.vm.CompilationsViewModel;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.CastUtils;

import java.util.ArrayList;
import java.util.List;

public class CompilationsFragment extends BaseSplitFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "CompilationsFragment";
    private String userId;
    private String publishUserType;
    private CompilationsViewModel compilationsViewModel;


    private CompilationsAdapter compilationsAdapter;


    private boolean isNetErrorFooterShow = false;
    /**
     * From check_type; 1 selects mine_work_album_entry as the click source, and a bus refresh acts
     * only when its value equals this field.
     */
    private int checkTab;
    private int lastItemPosition;
    /**
     * From center_tab_type; only 1 enables loading and the bus observers, and it is also passed to
     * the adapter as its third argument.
     */
    private int personalCenterTabType;
    /**
     * adapterType 3 : 收藏内容
     */
    private int adapterType = 3;
    /**
     * Marks a bus-triggered refresh so finishRefresh acknowledges it once, on the first-page
     * result.
     */
    private boolean mFreshWorks;


    @Override
    protected String getLogTag() {
        return TAG;
    }


    public static CompilationsFragment newInstance(String userId, String publishUserType, int checkType, int personalCenterTabType) {
        CompilationsFragment fragment = new CompilationsFragment();
        Bundle bundle = new Bundle();
        //新建一个Bundle用于信息的存储
        //将字符串保存在Bundle中
        bundle.putString("creatorId", userId);
        bundle.putString("publishUserType", publishUserType);
        bundle.putInt("check_type", checkType);//我的内容的类型
        bundle.putInt("center_tab_type", personalCenterTabType);//个人中心内容类型
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_loadmore_layout_feed;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // readArguments must run first: it sets the values that the adapter and observers depend
        // on and creates the view model.
        readArguments();
        setupRecyclerView();
        observeLiveData();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // With no arguments, personalCenterTabType stays 0, so no view model is created and
        // nothing ever loads.
        if (bundle == null) {
            return;
        }
        checkTab = bundle.getInt("check_type");
        userId = bundle.getString("creatorId");
        publishUserType = bundle.getString("publishUserType");
        personalCenterTabType = bundle.getInt("center_tab_type");

        observeViewModel();
    }


    private void setupRecyclerView() {

        StaggeredGridLayoutManager staggerlayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(staggerlayoutManager);
        mRecyclerView.setHasFixedSize(true);

        List<FeedBean> videoBeans = new ArrayList<>();
        // Unlike the collection list, the third adapter argument here is the centre tab type
        // rather than a fixed 3.
        compilationsAdapter = new CompilationsAdapter(videoBeans, checkTab, personalCenterTabType);
        //解决change闪烁
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        compilationsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(compilationsAdapter);
        //                                            true 允许头布局和尾布局充当自定义刷新头与加载更多的视图  默认开启时开启的 false 关闭
        initSwipeRefreshLayoutAndAdapter(compilationsAdapter, false);
    }

    private void observeLiveData() {
        if (compilationsAdapter != null) {
            compilationsAdapter.setOnItemClickListener(this);
        }

        if (1 == personalCenterTabType) {
            //我的内容刷新
            LiveDataBus.getInstance().with("mine_fresh_works_compilation", Integer.class)
                    .observe(this, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer check) {
                            // A null or 0 value is ignored; otherwise the event must equal this
                            // fragment's checkTab, so 2 refreshes only the instance created with
                            // check_type 2.
                            if (check == null || check == 0) {
                                return;
                            }
                            if (checkTab != check) {
                                return;
                            }

                            if (null == compilationsAdapter) {
                                return;
                            }

                            //刷新用户作品集
                            compilationsAdapter.setRefresh_count(compilationsAdapter.getRefresh_count() + 1);
                            compilationsAdapter.setStartegy("pull_down");
                            mFreshWorks = true;

                            // Restart from page 1 so the result is handled as a first page,
                            // including the works-tab notification on empty data.
                            pageNum = 1;
                            requestData();
                        }

                    });

            //我的工作集切换Tab
            LiveDataBus.getInstance()
                    .with("mine_check_tab_works", Boolean.class)
                    .observe(this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean isClickWorks) {
                            if (isClickWorks) {
                                scrollToTop();
                            }
                        }
                    });
        }

    }

    private void scrollToTop() {
        if (compilationsAdapter != null) {
            if (mRecyclerView != null) {
                if (compilationsAdapter.getItemCount() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            FeedBean videoBean = CastUtils.cast(adapter.getItem(position), FeedBean.class);

            if (videoBean != null) {
                String from;
                // checkTab 1 reports mine_work_album_entry; every other value, including the
                // default 0, reports master_work_album_entry.
                if (checkTab == 1) {
                    from = "mine_work_album_entry";
                } else {
                    from = "master_work_album_entry";
                }

                ProcessUtils.jumpVideoAlbumDetail(videoBean.getContentId(), from);
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }

    @Override
    protected void lazyLoadData() {
        requestData();
    }


    /**
     * There is no adapter null check here, so this relies on setupRecyclerView having built the
     * adapter before load-more can fire; the page advances before the request and onFailed steps
     * it back.
     */
    @Override
    protected void onLoadMoreData() {
        //上拉加载，向下策略
        compilationsAdapter.setPush_up_count(compilationsAdapter.getPush_up_count() + 1);
        compilationsAdapter.setStartegy("push_up");
        pageNum++;
        requestData();
    }

    /**
     * Empty, so swipe refresh sends no request; page 1 is reloaded only by the bus event or the
     * retry footer.
     */
    @Override
    protected void onRefreshData() {

    }


    private void observeViewModel() {

        if (1 == personalCenterTabType) {

            compilationsViewModel = getViewModelThis(CompilationsViewModel.class);
            compilationsViewModel.observeDetailListener(this, new CompilationsDataListener() {
                @Override
                public void onGetDateSuccess(FeedListIndexBean data) {
                    finishRefresh();
                    if (pageNum == 1) {
                        lastItemPosition = 0;
                        // An empty or null first page notifies the works tab with checkTab, before
                        // the null check below returns.
                        if (data == null || ArrayUtils.isEmpty(data.getList())) {
                            //第一页无数据时通知刷新作品Tab
                            LiveDataBus.getInstance().with("mine_fresh_works_tab").postValue(checkTab);
                        }
                    } else {
                        // Position where an appended page begins: the count minus one, so 10 rows
                        // give 9.
                        lastItemPosition = compilationsAdapter.getItemCount() - 1;
                    }

                    if (data == null) {
                        return;
                    }


                    // Drop any network-error footer before the new page is applied, and allow it
                    // to appear again later.
                    compilationsAdapter.removeAllFooterView();
                    isNetErrorFooterShow = false;//正常出数据，重置
                    // 1 is this list's type code for the base class, where the collection list
                    // passes 3.
                    handleSplitListDataSpecial(compilationsAdapter, data, pageSize, 1);
                }

                @Override
                public void onFailed(String message) {
                    finishRefresh();

                    // Unlike the collection list, a failed first page also notifies the works tab,
                    // and a failed later page always steps pageNum back, even when rows exist;
                    // failing on page 3 leaves pageNum at 2, so the next load-more asks for 3
                    // again.
                    if (pageNum == 1) {
                        //第一页请求失败时通知刷新作品Tab
                        LiveDataBus.getInstance().with("mine_fresh_works_tab").postValue(checkTab);
                    } else {
                        pageNum--;
                    }

                    // Existing rows stay as they are, with no message.
                    if (!StrUtils.isEmpty(compilationsAdapter.getData())) {
                        return;
                    }

                    // Only this exact network-error text shows the retry footer, at most once
                    // until a success clears the flag; other texts are shown as a toast.
                    if ("网络出小差了，请检查下网络".equals(message)) {
                        if (!isNetErrorFooterShow) {
                            showNetErrorFooter();
                        }
                        return;
                    }

                    ToastUtils.showShort(message);
                }

            });
        }
    }

    /**
     * 展示网络异常底部布局
     */
    private void showNetErrorFooter() {
        View netErrorFooter = getFootNetErrorView(new OnRetryButtonClickListener() {
            @Override
            public void onRetryButtonClick() {
                // Retry always reloads page 1, so on an empty list it behaves like a fresh first
                // load.
                pageNum = 1;
                requestData();
            }
        });
        compilationsAdapter.addFooterView(netErrorFooter);
        compilationsAdapter.notifyDataSetChanged();
        isNetErrorFooterShow = true;
    }

    private void finishRefresh() {
        // Acknowledges only a bus-triggered first-page reload: it posts mine_fresh_finish once and
        // scrolls to the top.
        if (pageNum == 1 && mFreshWorks) {
            mFreshWorks = false;
            LiveDataBus.getInstance().with("mine_fresh_finish").postValue(true);
            scrollToTop();
        }
    }


    private void requestData() {
        // This is null when center_tab_type is not 1 or the arguments were missing, which turns
        // every load path into a no-op.
        if (compilationsViewModel == null) {
            return;
        }
        compilationsViewModel.getSerialsListData(userId, pageNum, pageSize);
    }
}
