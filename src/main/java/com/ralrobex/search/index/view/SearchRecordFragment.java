/*
 * Shows up to five recent searches as tags, plus a hot-word ranking list, and passes taps on
 * either to the host's keyword listener. History is kept both in historyList and in
 * SearchHistoryDao, and is loaded once on a pool thread when the view is built. After that, it is
 * updated from "search_post_keyword" events whose isSave flag is true. A keyword already in the
 * list is deleted and added again at the front, so the newest search is always first. Database
 * reads and writes run through ThreadPoolUtils, while list and view changes are posted back to the
 * main thread.
 */
package com.ralrobex.search.index.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.SKUViewGroup;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.SearchHotWordsBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.ormliteimpl.dao.SearchHistoryDao;
import com.ralrobex.ormliteimpl.model.SearchHistoryModel;
import com.ralrobex.search.R;
import com.ralrobex.search.index.adapter.SearchRankingAdapter;
import com.ralrobex.search.index.listener.ISearchClickKeywordOrTabCheckListener;
import com.ralrobex.search.index.listener.SearchIndexListener;
import com.ralrobex.search.index.vm.SearchIndexViewModel;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 最近搜索 SearchRecordFragment
 */
public class SearchRecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rankingList;
    private ImageView clearButton;
    private Group historyGroup;
    private SKUViewGroup historyTags;

    private SearchIndexViewModel indexViewModel;

    private SearchHistoryDao historyDao;
    private SearchRankingAdapter rankingAdapter;
    /**
     * 最多最近搜索记录
     */
    private List<SearchHistoryModel> historyList = new ArrayList<>();

    /**
     * The host must set this; while it is null, taps on tags and hot words are ignored.
     */
    private ISearchClickKeywordOrTabCheckListener keywordListener;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_record;
    }

    @Override
    protected void initView(View root) {
        rankingList = ViewUtils.findViewById(root, R.id.recycleView_ranking);
        historyTags = ViewUtils.findViewById(root, R.id.tg_history);
        clearButton = ViewUtils.findViewById(root, R.id.iv_clear);
        historyGroup = ViewUtils.findViewById(root, R.id.Group_history);

        // initClearButton sets the item listener on rankingAdapter, so initRankingList has to run
        // first to create the adapter.
        initRankingList();
        initClearButton();
        initHistoryDao();
        loadHotWords();

        // The observer is added after the DAO exists, because saving a posted keyword needs
        // historyDao.
        observeSearchPost();
    }

    public void setSearchClickKeywordListener(ISearchClickKeywordOrTabCheckListener listener) {
        this.keywordListener = listener;
    }

    private void observeSearchPost() {
        LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                if (eventMessage == null) {
                    return;
                }
                // A missing isSave extra counts as true; tab-switch events carry false and are
                // skipped here.
                if (!eventMessage.getBooleanExtra("isSave", true)) {
                    return;
                }
                String keyword = eventMessage.getStringExtra("keyword");
                // 已存在的关键词先删除旧记录再保存
                boolean isContain = false;
                // index counts the position of the match in historyList; for example, with [a, b,
                // c] and keyword b, index is 1 and historyId is b's id.
                int historyId = -1;
                int index = -1;
                if (!StrUtils.isEmpty(historyList)) {
                    Iterator<SearchHistoryModel> iterator = historyList.iterator();
                    while (iterator.hasNext()) {
                        SearchHistoryModel history = iterator.next();
                        index++;
                        if (keyword.equals(history.getName())) {
                            isContain = true;
                            historyId = history.id;
                            break;
                        }
                    }
                    if (!isContain) {
                        saveHistory(keyword, -1);
                    } else {
                        // Existing keyword: its database row is deleted and the keyword is saved
                        // again, which moves it to the front.
                        deleteHistoryAndSave(keyword, historyId, index);
                    }
                } else {
                    saveHistory(keyword, -1);
                }
            }
        });
    }


    private void initRankingList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rankingList.setLayoutManager(manager);
        rankingAdapter = new SearchRankingAdapter();
        rankingList.setAdapter(rankingAdapter);
    }

    private void initClearButton() {
        clearButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With no history in memory, the tap does nothing and the database is not touched.
                if (historyList.size() == 0) {
                    return;
                }
                // The database, the in-memory list and the tag views are all cleared, and the
                // section is hidden.
                historyDao.clear();
                historyList.clear();
                historyTags.removeAllViews();
                historyGroup.setVisibility(View.GONE);
            }
        });
        rankingAdapter.setOnItemClickListener(this);
    }

    private void initHistoryDao() {
        historyDao = new SearchHistoryDao(BaseApplication.getInstance());
        // 加载历史记录
        loadHistory();
    }

    private void loadHotWords() {
        indexViewModel = getViewModel(SearchIndexViewModel.class);
        indexViewModel.observeDetailListener(this, new SearchIndexListener() {
            @Override
            public void onGetDateSuccess(List<SearchHotWordsBean> list) {
                // Each successful response replaces all rows in the ranking list.
                rankingAdapter.setNewData(list);
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showShort(msg);
            }
        });
        indexViewModel.getSearchHotWordsList();
    }

    /**
     * Deletes the old row on a pool thread, then posts saveHistory to the main thread. The index
     * is removed from historyList there, so the delete and the re-add happen in that order.
     */
    private void deleteHistoryAndSave(String keyword, int historyId, int index) {
        ThreadPoolUtils.submit(new Runnable() {
            public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (nbsRunnableInspect != null) {
                    nbsRunnableInspect.preRunMethod();
                }
                if (historyDao != null) {
                    // 先删除再保存
                    historyDao.delete(historyId);
                    // 保存：saveHistory changes the tags, so it runs back on the main thread
                    historyTags.post(() -> saveHistory(keyword, index));
                }
                if (nbsRunnableInspect != null) {
                    nbsRunnableInspect.sufRunMethod();
                }
            }
        });
    }


    /**
     * 保存历史搜索
     */
    private void saveHistory(String keyword, int deleteIndex) {
        // -1 means the keyword is new; otherwise the old in-memory entry at that position is
        // removed before the re-add.
        if (-1 != deleteIndex) {
            historyList.remove(deleteIndex);
        }
        SearchHistoryModel model = new SearchHistoryModel(keyword, 0);
        // New entries go in at position 0, so the list runs newest first.
        historyList.add(0, model);
        if (historyGroup.getVisibility() == View.GONE) {
            historyGroup.setVisibility(View.VISIBLE);
        }
        // Only the in-memory list is capped at five; for example, six entries become the first
        // five, and the oldest is dropped from the view but not from the database.
        if (historyList.size() > 5) {
            List<SearchHistoryModel> newList = new ArrayList<>();
            newList.addAll(historyList.subList(0, 5));
            historyList.clear();
            historyList.addAll(newList);
        }
        // The tags are redrawn before the database write finishes, so the user sees the change at
        // once.
        renderHistoryTags();

        ThreadPoolUtils.submit(new Runnable() {
            public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (nbsRunnableInspect != null) {
                    nbsRunnableInspect.preRunMethod();
                }
                // The database add runs on the pool so the main thread does not wait for storage.
                historyDao.add(model);
                if (nbsRunnableInspect != null) {
                    nbsRunnableInspect.sufRunMethod();
                }
            }
        });
    }


    /**
     * 加载历史搜索
     */
    private void loadHistory() {
        if (historyDao == null) {
            return;
        }
        ThreadPoolUtils.submit(new Runnable() {
            public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (nbsRunnableInspect != null) {
                    nbsRunnableInspect.preRunMethod();
                }
                // At most five rows are read, which matches the in-memory cap.
                List<SearchHistoryModel> list = historyDao.queryLimit(5L);
                // Only the query runs on the pool thread; the views are updated on the main thread.
                historyTags.post(() -> {
                    // With no stored history, the whole history section stays hidden.
                    if (StrUtils.isEmpty(list)) {
                        historyGroup.setVisibility(View.GONE);
                    } else {
                        historyList.clear();
                        historyList.addAll(list);
                        historyGroup.setVisibility(View.VISIBLE);
                        renderHistoryTags();
                    }
                });
                if (nbsRunnableInspect != null) {
                    nbsRunnableInspect.sufRunMethod();
                }
            }
        });
    }

    private void renderHistoryTags() {
        // 添加标签
        historyTags.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < historyList.size(); i++) {
            SearchHistoryModel model = historyList.get(i);
            // Each tag is 32dp high, with 8dp left and bottom margins.
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(context, 32.0F));
            tagParams.setMargins(UiUtils.dp2px(context, 8.0F), 0, 0, UiUtils.dp2px(context, 8.0F));
            LinearLayout tagLayout = new LinearLayout(context);
            // 左右各12
            tagLayout.setPadding(UiUtils.dp2px(context, 12.0F), 0, UiUtils.dp2px(context, 12.0F), 0);
            tagLayout.setGravity(Gravity.CENTER);
            tagLayout.setOrientation(LinearLayout.HORIZONTAL);
            tagLayout.setBackgroundResource(R.drawable.shape_tag_saerch_bag);
            tagLayout.setLayoutParams(tagParams);

            TextView tagView = new TextView(context);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tagView.setMaxLines(1);
            // Text is a single line of at most 8 ems, and longer keywords are cut with an ellipsis
            // at the end.
            tagView.setMaxEms(8);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));

            // Each tag's click listener uses this per-tag keyword.
            String keyword = StrUtils.getStringValue(model.getName());
            tagView.setText(keyword);
            tagLayout.addView(tagView);

            historyTags.addView(tagLayout);
            tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (keyword == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    clickKeyword(keyword.trim());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 排行榜的关键词点击
        SearchHotWordsBean hot = CastUtils.cast(adapter.getItem(position), SearchHotWordsBean.class);
        if (hot == null) {
            return;
        }

        String title = hot.getTitle();
        // Entries with a blank title do not start a search.
        if (StringUtils.isBlank(title)) {
            return;
        }
        clickKeyword(title.trim());
        // Tracking runs only after a non-blank title has been passed on.
        SearchPageQtTrack.clickRecommendHotWords(hot);
    }

    private void clickKeyword(String keyword) {
        if (keywordListener == null) {
            return;
        }
        // The host's listener hides the keyboard and runs a saved search.
        keywordListener.onClickKeyword(keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keywordListener != null) {
            keywordListener = null;
        }
        // This removes this fragment's observer on the shared channel, added in observeSearchPost.
        LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class).removeObservers(this);
    }

    @Override
    protected String getLogTag() {
        return SearchRecordFragment.class.getSimpleName();
    }

}
