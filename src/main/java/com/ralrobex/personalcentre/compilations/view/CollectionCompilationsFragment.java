/*
 * Shows the user's collected compilations in a single-column list, paging through
 * CollectionViewModel's self-collect request. initView reads the arguments, which also hooks the
 * view-model callback, then builds the adapter from checkTab and registers item clicks and two
 * LiveDataBus channels. Loads start from lazyLoadData, load-more, the bus refresh event and the
 * retry footer. All of them share the inherited pageNum and pageSize. Every result comes back
 * through the one listener, which hands pages on, steps paging back or shows errors.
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
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.collection.vm.CollectionDataListener;
import com.ralrobex.personalcentre.collection.vm.CollectionViewModel;
import com.ralrobex.personalcentre.compilations.vm.CompilationsViewModel;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionCompilationsFragment extends BaseSplitFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "CollectionCompilationsFragment";
    private String userId;
    private String publishUserType;
    private CollectionViewModel collectionViewModel;


    private CompilationsAdapter compilationsAdapter;


    /**
     * adapterType 3 : 收藏内容
     */
    private int adapterType = 3;
    /**
     * Keeps a second network-error footer from being added; cleared whenever a page loads
     * successfully.
     */
    private boolean isNetErrorFooterShow = false;
    private CompilationsViewModel compilationsViewModel;
    /**
     * Content type from check_type; only the value 1 lets requestData fetch anything.
     */
    private int checkTab;
    private int lastItemPosition;
    private int requestType = 3; //希望检索的内容类型


    @Override
    protected String getLogTag() {
        return TAG;
    }


    /**
     * Set by a bus-triggered refresh so that finishRefresh, on the first-page result, posts
     * mine_fresh_finish and scrolls to the top exactly once.
     */
    private boolean mFreshCompilation = false;

    /**
     * Keys written here must match those read in readArguments; check_type also becomes the
     * adapter's tab type.
     */
    public static CollectionCompilationsFragment newInstance(String userId, String publishUserType, int checkType) {
        CollectionCompilationsFragment fragment = new CollectionCompilationsFragment();
        Bundle bundle = new Bundle();
        //新建一个Bundle用于信息的存储
        //将字符串保存在Bundle中
        bundle.putString("user_id", userId);
        bundle.putString("publishUserType", publishUserType);
        bundle.putInt("check_type", checkType);//我的内容的类型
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
        // Order matters: readArguments sets checkTab, which the adapter constructor uses, and
        // registers the listener before any load can run.
        readArguments();
        setupRecyclerView();
        observeLiveData();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments the view-model listener is never attached and checkTab stays 0, so
        // requestData sends nothing.
        if (bundle == null) {
            return;
        }
        checkTab = bundle.getInt("check_type");
        userId = bundle.getString("user_id");
        publishUserType = bundle.getString("publishUserType");

        observeViewModel();
    }


    private void setupRecyclerView() {

        StaggeredGridLayoutManager staggerlayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(staggerlayoutManager);
        mRecyclerView.setHasFixedSize(true);

        List<FeedBean> videoBeans = new ArrayList<>();
        // Starts with an empty list that the load callbacks fill.
        compilationsAdapter = new CompilationsAdapter(videoBeans, checkTab, adapterType);
        //解决change闪烁
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        compilationsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(compilationsAdapter);
        //                                            true 允许头布局和尾布局充当自定义刷新头与加载更多的视图  默认开启时开启的 false 关闭
        initSwipeRefreshLayoutAndAdapter(compilationsAdapter, false);    }


    private void observeLiveData() {
        if (compilationsAdapter != null) {
            compilationsAdapter.setOnItemClickListener(this);
        }
        //我的收藏合集刷新
        LiveDataBus.getInstance().with("mine_fresh_collection_compilation", EventMessage.class)
                .observe(this, new Observer<EventMessage>() {
                    @Override
                    public void onChanged(EventMessage eventMessage) {
                        if (eventMessage == null) {
                            return;
                        }

                        if (null == compilationsAdapter) {
                            return;
                        }

                        // A missing is_collect flag counts as collected, which leads to a full
                        // refresh instead of a removal.
                        boolean isCollect = eventMessage.getBooleanExtra("is_collect", true);
                        String contentId = eventMessage.getStringExtra("content_id");

                        // A blank content id skips removal and falls through to the full refresh
                        // below, whatever is_collect says.
                        if (!StringUtils.isBlank(contentId)) {
                            if (!isCollect) {
                                //取消收藏需要删除条目
                                List<FeedBean> data = compilationsAdapter.getData();
                                if (!StrUtils.isEmpty(data)) {
                                    for (int i = 0; i < data.size(); i++) {
                                        // Removes only the first row whose content id matches,
                                        // then stops; no request is sent for an un-collect.
                                        if (contentId.equals(data.get(i).getContentId())) {
                                            compilationsAdapter.remove(i);
                                            // When that removal empties the list, the special
                                            // empty view of type 3 is shown.
                                            if (compilationsAdapter.getData().size() == 0) {
                                                compilationsAdapter.setEmptyView(addEmptyViewSpecial(3));
                                            }
                                            break;
                                        }
                                    }
                                }
                                return;
                            }
                        }
                        //刷新当前列表
                        compilationsAdapter.setRefresh_count(compilationsAdapter.getRefresh_count() + 1);
                        compilationsAdapter.setStartegy("pull_down");
                        mFreshCompilation = true;

                        // Restarts paging, for example from 4 after three load-mores back to 1, so
                        // the result is treated as a first page in the listener.
                        pageNum = 1;
                        requestData();
                    }
                });


        LiveDataBus.getInstance()
                .with("mine_check_tab_collect", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isClickCollect) {
                        if (isClickCollect) {
                            scrollToTop();
                        }
                    }
                });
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
            // A null cast result opens nothing; any exception during the cast or navigation is
            // only printed, so a bad row cannot crash the click.
            FeedBean videoBean = CastUtils.cast(adapter.getItem(position), FeedBean.class);

            if (videoBean != null) {
                String from = "mine_collection_album_entry";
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


    @Override
    protected void onLoadMoreData() {
        // The page moves forward before the request, so a failed load-more has to undo it, which
        // onFailed does when rows already exist.
        if (null != compilationsAdapter) {
            //上拉加载，向下策略
            compilationsAdapter.setPush_up_count(compilationsAdapter.getPush_up_count() + 1);
            compilationsAdapter.setStartegy("push_up");
            pageNum++;
            requestData();
        }
    }

    /**
     * Does nothing, so in this class only the bus event and the retry footer reload page 1.
     */
    @Override
    protected void onRefreshData() {

    }


    private void observeViewModel() {
        collectionViewModel = getViewModelThis(CollectionViewModel.class);
        collectionViewModel.observeDetailListener(this, new CollectionDataListener() {
            @Override
            public void onGetDateSuccess(FeedListIndexBean data) {
                finishRefresh();
                // lastItemPosition records where the new page begins: 0 for the first page,
                // otherwise the current count minus one, so 20 items give 19.
                if (pageNum == 1) {
                    lastItemPosition = 0;
                } else {
                    lastItemPosition = compilationsAdapter.getItemCount() - 1;
                }

                // finishRefresh has already run, so a pending bus refresh is acknowledged even for
                // a null result.
                if (data == null) {
                    return;
                }


                // Clearing footers drops any network-error footer before the new page is applied.
                compilationsAdapter.removeAllFooterView();
                isNetErrorFooterShow = false;//正常出数据，重置
                // 3 is the same type code passed to addEmptyViewSpecial when a removal empties the
                // list.
                handleSplitListDataSpecial(compilationsAdapter, data, pageSize, 3);
            }

            @Override
            public void onFailed(String message) {
                finishRefresh();
                // With rows already shown, a failure leaves them in place and shows no message.
                if (!StrUtils.isEmpty(compilationsAdapter.getData())) {
                    // A failed load-more page is requested again on the next load-more.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    return;
                }
                // Only this exact network-error text gets the retry footer; any other message on
                // an empty list is shown as a toast.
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


    /**
     * 展示网络异常底部布局
     */
    private void showNetErrorFooter() {
        View netErrorFooter = getFootNetErrorView(new OnRetryButtonClickListener() {
            @Override
            public void onRetryButtonClick() {
                // Retry always restarts from the first page, whichever page failed.
                pageNum = 1;
                requestData();
            }
        });
        compilationsAdapter.addFooterView(netErrorFooter);
        compilationsAdapter.notifyDataSetChanged();
        isNetErrorFooterShow = true;
    }

    private void finishRefresh() {
        // Both conditions are needed, so neither a load-more result nor a plain lazy first load
        // posts mine_fresh_finish.
        if (pageNum == 1 && mFreshCompilation) {
            mFreshCompilation = false;
            LiveDataBus.getInstance().with("mine_fresh_finish").postValue(true);
            scrollToTop();
        }
    }


    private void requestData() {
        // Only checkTab 1 issues a request; for other values every load path, including retry and
        // load-more, does nothing, even though load-more still advances pageNum.
        if (1 == checkTab) {//我的
            collectionViewModel.getSelfCollectListData(pageNum, pageSize, requestType);
        }
    }
}
