/*
 * Hosts the search screen, which shows one of two fragments in a single container: index 0 is the
 * recent-search and hot-word page, and index 1 is the result page. Typed submissions, keyword taps
 * and voice results all go through searchKeyword. If the keyword is on the pop-up keyword list,
 * searchKeyword starts an asynchronous pop-up request, and the request's callback either shows a
 * dialog or falls back to the result page. Any other keyword goes straight to the result page.
 * Showing results posts an EventMessage on the "search_post_keyword" LiveDataBus channel, and
 * SearchRecordFragment listens there to record history. Voice search works only after the speech
 * token request succeeds and initSpeechSdk returns true.
 */
package com.ralrobex.search.index.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivityWithFragment;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.kittools.keyboard.InputMethodUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.search.R;
import com.ralrobex.search.index.listener.ISearchClickKeywordOrTabCheckListener;
import com.ralrobex.search.index.listener.ISearchInputListener;
import com.ralrobex.search.index.listener.ISearchPopUpListener;
import com.ralrobex.search.index.vm.SearchPopUpViewModel;
import com.ralrobex.speech.ISpeechService;
import com.ralrobex.speech.NuiResultCallBack;
import com.ralrobex.speech.datafetcher.ISpeechTokenListener;
import com.ralrobex.speech.datafetcher.SpeechTokenViewModel;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.calnolor.wheat.ability.scheduler.WComponent;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索页面
 */
@Route(path = RouterConstants.PATH_MODULE_SEARCH)
@NBSInstrumented
public class SearchActivity extends BaseActivityWithFragment implements ISearchInputListener {

    /**
     * Both fragments are shown in this container. showFragment index 0 is the record fragment and
     * index 1 is the result fragment, because that is the order in which initData adds them.
     */
    private int containerId = R.id.fl_search_container;

    /**
     * 表示执行的是其他来源的搜索 默认值
     */
    public static final int EXECUTE_SEARCH_OTHER = 0;
    /**
     * 表示执行的是类型tab切换导致的搜索
     */
    public static final int EXECUTE_SEARCH_SWITCH_TAB = 1;

    /**
     * 搜索类型 live
     */
    public static final String SEARCH_LIVE = "live";
    /**
     * 搜索类型 activity
     */
    public static final String SEARCH_ACTIVITY = "activity";
    /**
     * 搜索类型 creator
     */
    public static final String SEARCH_MASTER = "creator";
    /**
     * 搜索类型 content
     */
    public static final String SEARCH_VIDEO = "content";
    /**
     * 搜索类型 display-topic
     */
    public static final String SEARCH_TOPIC = "display-topic";
    /**
     * 搜索类型 all
     */
    public static final String SEARCH_ALL = "all";
    public static final String SEARCH_RECOMMEND_RETURN_COUNT = "20";

    private MySearchBarView searchBar;
    private SearchResultIndexFragment resultFragment;

    /**
     * 触发弹窗的搜索关键词列表
     */
    List<SearchPopUpKeywordsBean> popUpKeywords;

    /**
     * 搜索弹窗相关viewModel
     */
    private SearchPopUpViewModel popUpViewModel;
    private SpeechTokenViewModel speechTokenViewModel;
    /**
     * 语音识别SDK是否初始化成功
     */
    private boolean speechSdkReady = false;

    /**
     * The same instance is given to both fragments, so keyword taps on either page go through the
     * same search path. It is set to null in onDestroy.
     */
    private KeywordClickListener keywordClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        searchBar = ViewUtils.findViewById(this, R.id.search_sv);
        SearchPageQtTrack.searchPageShow();
    }

    @Override
    protected void initData() {
        // The addFragment order sets the indices used by showSearchFragment (0) and
        // showResultFragment (1). Swapping the two blocks would swap the pages.
        keywordClickListener = new KeywordClickListener();
        SearchRecordFragment recordFragment = new SearchRecordFragment();
        recordFragment.setSearchClickKeywordListener(keywordClickListener);

        addFragment(recordFragment);
        resultFragment = new SearchResultIndexFragment();
        resultFragment.setSearchClickKeywordListener(keywordClickListener);

        addFragment(resultFragment);
        // The screen opens on the record page; the result page appears only after a search.
        showSearchFragment();
    }

    private void showSearchFragment() {
        showFragment(0, containerId);
    }

    /**
     * Every user-started search comes here (submit, keyword tap, voice result), and these callers
     * all pass isSave true.
     */
    private void searchKeyword(String keyword, boolean isSave) {
        // A keyword with a pop-up only starts the asynchronous material request; its outcome
        // (onGetPoppSuccess or onGetPoppFailed) decides whether the result page is shown.
        if (!trySearchPopUp(keyword, isSave)) {
            showResultFragment(keyword, isSave);
        }
    }

    /**
     * 尝试请求匹配关键词的弹窗
     *
     * @return true表示关键词匹配到弹窗
     */
    private boolean trySearchPopUp(String keyword, boolean isSave) {
        // An empty keyword list means no pop-up can match, so the caller shows results directly.
        if (ArrayUtils.isEmpty(popUpKeywords)) {
            return false;
        }
        // The first exact match wins. The keyword and isSave are passed along so the pop-up
        // callback can still show results later if no dialog is shown.
        for (SearchPopUpKeywordsBean ke : popUpKeywords) {
            if (StringUtils.isEqual(keyword, ke.getSearchKeyword())) {
                popUpViewModel.searchPopUpMaterial(ke.getId(), keyword, isSave);
                return true;
            }
        }
        return false;
    }

    /**
     * 显示搜索结果页
     *
     * @param keyword 搜索关键词
     * @param isSave  是否保存至历史纪录
     */
    private void showResultFragment(String keyword, boolean isSave) {
        // The page is switched before the event is posted, so the result page is in front when the
        // search request goes out.
        showFragment(1, containerId);
        postSearchEvent(keyword, isSave, EXECUTE_SEARCH_OTHER);
    }


    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int topSize) {
        // The cast assumes the search bar sits in a ConstraintLayout; any other parent would throw
        // a ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchBar.getLayoutParams();
        layoutParams.topMargin = topSize;
    }

    @Override
    protected void initViewModel() {
        // The listener is registered before the keyword-list, hint and token requests are sent
        // further down.
        popUpViewModel = getViewModel(SearchPopUpViewModel.class);
        popUpViewModel.observeDetailListener(this, new ISearchPopUpListener() {
            @Override
            public void onGetPoppKeywordsSuccess(List<SearchPopUpKeywordsBean> data) {
                popUpKeywords = data;
            }

            @Override
            public void onGetPoppSuccess(PopUpsBean popUpsBean, String keyword, boolean isSave) {
                List<PopUpsBean> popupsBeans = new ArrayList<>();
                popupsBeans.add(popUpsBean);
                // handlerPopUps decides from the one-item list whether a pop-up should appear. A
                // null result means no dialog, and the search then continues to the result page.
                PopUpsBean popUps = PopUpsUtils.handlerPopUps(true, popupsBeans, "popup_page");
                if (popUps != null) {
                    // The response is asynchronous, so the activity may already be closing. A
                    // dialog must not be attached to a finishing or destroyed activity.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    PopUpsUtils.showEasterEggsDialog(SearchActivity.this, popUps, "popup_page", new EasterEggsDialog.DialogClickListener() {
                        @Override
                        public void onJump() {
                            PopUpsUtils.easterEggsDialogJump(popUps);
                            BuryingUtils.eggsBeanQtTrace(popUpsBean, false, "搜索页");
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    // Display is tracked with true and the jump with false. When the dialog is
                    // shown, showResultFragment is not called, so no search event is posted for
                    // this keyword.
                    BuryingUtils.eggsBeanQtTrace(popUpsBean, true, "搜索页");
                } else {
                    showResultFragment(keyword, isSave);
                }
            }

            @Override
            public void onGetPoppFailed(String keyword, boolean isSave) {
                // A failed pop-up request still completes the search as a normal one.
                showResultFragment(keyword, isSave);
            }

            @Override
            public void onGetSearchHintsSuccess(List<String> searchHintsList) {
                if (StrUtils.isEmpty(searchHintsList)) {
                    return;
                }
                // One hint is picked at random; for example, with 3 hints nextInt(3) returns 0, 1
                // or 2.
                Random random = new Random();
                int num = random.nextInt(searchHintsList.size());
                searchBar.setHintText(searchHintsList.get(num));
            }

            @Override
            public void onGetSearchHintsFailure() {

            }
        });
        popUpViewModel.searchPopUpKeywordsList();
        popUpViewModel.getSearchHints();
        initSpeechToken();
    }

    private void initSpeechToken() {
        speechTokenViewModel = getViewModel(SpeechTokenViewModel.class);
        speechTokenViewModel.observeRegisterListener(this, new ISpeechTokenListener() {
            @Override
            public void onGetTokenSuccess(Object data) {
                // Any other payload is ignored, which leaves speechSdkReady false and voice search
                // disabled.
                if (data instanceof SpeechTokenBean) {
                    SpeechTokenBean bean = (SpeechTokenBean) data;
                    String token = bean.getAccessToken();
                    ISpeechService speechService = WComponent.getService(ISpeechService.class);
                    // This return value is the only thing that enables onSearchByAI.
                    speechSdkReady = speechService.initSpeechSdk(token, SearchActivity.this);
                }
            }

            @Override
            public void onGetTokenFailed(String errorMsg) {

            }
        });
        speechTokenViewModel.sendQueryTokenInfo();
    }


    /**
     * 执行搜索请求
     *
     * @param keyword     搜索关键词
     * @param isSave      是否保存至历史纪录
     * @param executeType 搜索来源类型
     */
    private void postSearchEvent(String keyword, boolean isSave, int executeType) {
        // Subscribers read these extras by key; SearchRecordFragment uses "keyword" and "isSave".
        EventMessage eventMessage = new EventMessage("search_post_keyword");
        eventMessage.putExtra("keyword", keyword);
        // The type comes from whichever result tab is selected when the event is posted, not from
        // the keyword.
        eventMessage.putExtra("searchType", getSearchType());
        eventMessage.putExtra("isSave", isSave);
        eventMessage.putExtra("executeType", executeType);

        LiveDataBus.getInstance().with("search_post_keyword").postValue(eventMessage);
    }

    /**
     * 获取type类型
     * 1-content
     * 2-live
     * 3-creator
     * 4-activity
     * 5-display-topic
     * 其他-all
     *
     * @return type
     */
    private String getSearchType() {
        // This covers a search posted before initData has created the result fragment.
        if (resultFragment == null) {
            return SEARCH_ALL;
        }
        int currentIndex = resultFragment.getCurrentIndex();
        // Tab position maps to a type string; for example, index 3 gives "creator", and any
        // unknown index gives "all".
        switch (currentIndex) {
            case 1:
                return SEARCH_VIDEO;
            case 2:
                return SEARCH_LIVE;
            case 3:
                return SEARCH_MASTER;
            case 4:
                return SEARCH_ACTIVITY;
            case 5:
                return SEARCH_TOPIC;
            case 0:
            default:
                return SEARCH_ALL;

        }
    }


    @Override
    public void onClearText() {
        // Clearing the input brings back the record page without posting anything.
        showSearchFragment();
    }


    @Override
    public void onQueryTextChange(String newText) {
        // 输入框文本变化
    }

    @Override
    public void onQueryTextSubmit(String query) {
        // Blank input is ignored and the keyboard stays open.
        if (StringUtils.isBlank(query)) {
            return;
        }
        // 点击搜索
        InputMethodUtils.hideKeyboard(this);
        searchKeyword(query, true);
        SearchPageQtTrack.clickSearchButton(query, "0");
    }

    @Override
    public void onCancel() {
        exitSearch();
    }

    @Override
    public void onBackPressed() {
        // Back does the same as cancel: it closes the whole screen instead of switching from the
        // result page to the record page.
        exitSearch();
    }

    /**
     * 退出當前搜索界面
     */
    private void exitSearch() {
        InputMethodUtils.hideKeyboard(this);
        getCurrentFragment();
        finish();
    }


    @Override
    public void onSearchByAI() {
        // If the token fetch failed or initialisation returned false, voice search only logs an
        // error and stops.
        if (!speechSdkReady) {
            Logger.t(getTag()).e("语音识别SDK初始化失败");
            return;
        }
        ISpeechService speechService = WComponent.getService(ISpeechService.class);

        speechService.beginSpeech();
        // Results go through the handler, which is bound to the main looper, so the search bar and
        // fragments are updated on the main thread whatever thread the callback runs on.
        speechService.setNuiResultCallBack(new NuiResultCallBack() {
            @Override
            public void onResultCallBack(String result) {
                if (result == null) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.obj = result;
                // The handler acts only on messages with this what value.
                message.what = 1000;
                message.sendToTarget();
            }
        });
    }


    private void setKeywordAndSearch(String keyword) {
        searchBar.setText(keyword);
        searchKeyword(keyword, true);
    }

    /**
     * Takes recognized voice text from the speech callback and runs it as a saved search on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            if (nbsRunnableInspect != null) {
                nbsRunnableInspect.preRunMethod();
            }
            super.handleMessage(msg);
            // Any other what value only reaches super.handleMessage.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                if (StringUtils.isBlank(result)) {
                    if (nbsRunnableInspect != null) {
                        nbsRunnableInspect.sufRunMethod();
                    }
                    return;
                }
                // Long recognition results are cut to 30 characters; for example, a 45-character
                // result keeps characters 0 to 29.
                if (result.length() > 30) {
                    result = result.substring(0, 30);
                }
                searchBar.setText(result);
                searchKeyword(result, true);
                SearchPageQtTrack.clickVoiceButton(result);
            }
            if (nbsRunnableInspect != null) {
                nbsRunnableInspect.sufRunMethod();
            }
        }
    };

    /**
     * Gets keyword taps and tab switches from the fragments and turns them into searches or search
     * events.
     */
    private class KeywordClickListener implements ISearchClickKeywordOrTabCheckListener {

        /**
         * 不仅是点击关键字导致的搜索action, 其他控件导致的也是
         *
         * @param keyword 搜索关键词
         */
        @Override
        public void onClickKeyword(String keyword) {
            // 搜索记录或热搜值点击
            InputMethodUtils.hideKeyboard(SearchActivity.this);
            // Puts the keyword into the search bar first, so the input shows what is being
            // searched, then searches with isSave true.
            setKeywordAndSearch(keyword);
        }

        @Override
        public void onCheckTabIndex(String keyword) {
            // A tab switch with no keyword yet has nothing to search again.
            if (StringUtils.isBlank(keyword)) {
                return;
            }
            // 搜索结果切换tab
            postSearchEvent(keyword, false, EXECUTE_SEARCH_SWITCH_TAB);
        }
    }

    /**
     * This and the other lifecycle overrides wrap the super call with NBS instrumentation calls
     * and add no screen logic.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no speech service is available; release is needed
        // because onSearchByAI may have started a speech session.
        ISpeechService speechService = WComponent.getService(ISpeechService.class);
        if (speechService != null) {
            speechService.release();
        }
        if (keywordClickListener != null) {
            keywordClickListener = null;
        }
        // This removes the bus observers tied to this activity's lifecycle on the shared channel.
        LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class).removeObservers(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return SearchActivity.class.getSimpleName();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
