/*
 * Shows the detail page of one activity whose id comes from the arguments bundle. lazyLoadData
 * asks ActivityDetailsViewModel for the detail. The success callback stores it in eventDetail,
 * derives activityStatus, colours the page, builds the tab pager on the first load and binds the
 * header, reward, rule and join views. Pull-to-refresh either posts "event_fresh_list" on
 * LiveDataBus when the current tab is an EventCollectListFragment, or refetches the detail with
 * fromRefresh set so that only the example list is re-sent. The join button runs a chain of checks
 * before PartakeDialog opens; for user type 1 it loads the profile instead, which can lead into a
 * head-image pick, crop, upload and profile-update sequence. That sequence shares nickName,
 * headPhotoUrl, ossParams and isPickingHead with onActivityResult.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseDialog;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.SelectPicDialog;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.upLoad.UploadImageListener;
import com.ralrobex.common.upLoad.UploadImageViewModel;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomTextView;
import com.ralrobex.common.widget.CustomWebView;
import com.ralrobex.common.widget.expand.ExpandActivityTextView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.component.ui.AuthDialog;
import com.ralrobex.component.ui.NotPerfectAuthDialog;
import com.ralrobex.component.ui.PerfectInformationAuthDialog;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.eventbean.EventCollectBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.interactioncenter.EventBeanUtil;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.interactioncenter.activity.model.EventTabInfo;
import com.ralrobex.interactioncenter.activity.vm.ActivityDetailsViewModel;
import com.ralrobex.interactioncenter.activity.vm.ICollectIdWhitedListener;
import com.ralrobex.interactioncenter.activity.vm.IEventDetailsListener;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.personalcentre.settings.vm.ILoginUserDataListener;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.personalcentre.userinfo.vm.IModifyBasicUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.ralrobex.webview.util.H5ContainerUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnRefreshListener so that setRefreshEnabled can register the fragment itself as the
 * refresh listener of mSwipeRefreshLayout; onRefresh then chooses between refreshing a child list
 * and refetching the whole detail.
 */
@NBSInstrumented
public class EventDetailFragment extends BaseLazyFragment implements OnRefreshListener {
    private static final String LOG_TAG = "EventDetailFragment";
    /**
     * Request codes passed to openAlbum and openCamera from the head picker and matched again in
     * onActivityResult. The two values must stay distinct, or an album result would be handled as
     * a camera result.
     */
    private static final int ALBUM_REQUEST_CODE  = 101;
    private static final int CAMERA_REQUEST_CODE = 102;
    /**
     * 130dp converted to pixels once, when the class loads. It serves as the fixed height handed
     * to rewardContentView, as the threshold in the measure listener that decides whether "show
     * all" appears, and as the collapsed layout height in onExpandClick.
     */
    private static final int COLLAPSED_HEIGHT = UiUtils.dp2px(130f);

    private Context context;
    private ConstraintLayout rootLayout;
    private View titleBgView;
    protected SmartRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    private ImageView backButton;
    private TextView peopleCountView;
    private ImageView shareButton;
    private LinearLayout joinLayout;

    private TextView joinTextView;
    /**
     * Join-button labels from CollectExpand, filled by bindEventDetail. updateJoinStatus falls
     * back to built-in text when detailNoText or detailIngText is empty; detailEdText is stored
     * next to them.
     */
    private String detailNoText;
    private String detailIngText;
    private String detailEdText;

    private ConstraintLayout collectionLayout;
    private TextView collectionIcon;
    private ImageView bgImage;
    private TextView titleView;
    private TextView timeView;
    private ExpandActivityTextView summaryView;
    private LinearLayout noDataLayout;
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    private ConstraintLayout rewardLayout;
    private CustomTextView rewardContentView;
    private TextView rewardTextView;
    private TextView showAllRewardView;

    private FrameLayout ruleLayout;
    private FrameLayout upRecommendLayout;
    /**
     * Inner URL from CollectExpand.getTopInner, opened by onUpClick; while it is empty the click
     * does nothing and the entry stays hidden.
     */
    private String topInnerUrl;

    private PageLoadingView loadingView;
    private ActivityDetailsViewModel activityViewModel;
    private UserInfoViewModel userInfoViewModel;
    private UploadImageViewModel uploadViewModel;

    private BaseFragmentAdapter pagerAdapter;
    private BaseDialog ruleDialog;
    private View ruleContentView;

    /**
     * Reused holder for whichever tab view was styled last; applyTabViews and the tab listener
     * replace it for every tab they touch, so it never refers to more than one tab.
     */
    private TabHolder tabHolder;
    private String activityId;
    /**
     * Index of the selected tab. setupPager selects it and applyTabViews bolds it, and
     * onTabSelected updates it, so the choice survives a rebuild of the tabs.
     */
    private int selectedTabIndex =0;
    /**
     * 0 before start, 1 in progress, 2 ended, as read by isBeforeStart, isInProgress and isEnded;
     * it is derived by EventBeanUtil.initStatus on each successful load.
     */
    private int activityStatus = 0;
    /**
     * Pages of the ViewPager2, kept index-aligned with tabInfos. The exception is the single
     * EventEmptyDataFragment placeholder, which has no matching tab info.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment behind the selected tab; onRefresh uses its type to decide whether to refresh a
     * child list or the whole detail.
     */
    private Fragment currentFragment;
    private String activityTitle;
    /**
     * Copied from CollectExpand.getSubjects when the content or selected tab fragment is created,
     * and sent along in postSearchActivity.
     */
    private String subjects;
    /**
     * Starts as "6" and is replaced by data.getContentSource() in bindEventDetail; it is passed to
     * the collect request in onCollectClick.
     */
    private String contentSource ="6";

    private EventDetailBean eventDetail;
    /**
     * Set to true only by onRefresh just before it refetches the detail. Both detail callbacks
     * read it to decide between a partial update and a full rebuild, then reset it.
     */
    private boolean fromRefresh = false;
    /**
     * Tab names, colours and backgrounds built in buildTabs. tabStrategy, applyTabViews and the
     * tab listener index it by tab position.
     */
    private List<EventTabInfo> tabInfos = new ArrayList<>();

    private PerfectInformationAuthDialog perfectInfoDialog;

    /**
     * Created on first use and reused; its confirm button leads on to the perfect-information
     * dialog.
     */
    private NotPerfectAuthDialog notPerfectDialog = null;
    /**
     * Nickname and head image taken from the last profile load. They seed the perfect-information
     * dialog, and nickName is compared with the entered name to decide whether the name must be
     * saved before the upload.
     */
    private String nickName = "";
    private String headPhotoUrl = "";
    /**
     * True from the moment the head picker is opened until the perfect-information dialog is
     * dismissed. While it is set, onActivityResult handles album, camera and crop results itself
     * instead of forwarding them on the bus.
     */
    private boolean isPickingHead;

    /**
     * Selection list handed to openAlbum; it is cleared before each album open, with a maximum of
     * one item requested.
     */
    private List<Item> selectedItems = new ArrayList<>();
    /**
     * Upload target picked by dealData from the bucket list. It stays null until a matching entry
     * arrives and is passed to every uploadImage call.
     */
    private OssParamsBean ossParams;

    /**
     * "1" means the activity limits who may take part, and the join flow asks collectWhited before
     * opening PartakeDialog. Any other value, including the "0" default, goes straight to the
     * dialog.
     */
    private String whitedFlag = "0";

    /**
     * The guard skips positions with no tab info. When the only page is EventEmptyDataFragment,
     * tabInfos is empty, so position 0 fails the check and the tab gets no text instead of
     * throwing.
     */
    private TabLayoutMediator.TabConfigurationStrategy tabStrategy = (tab,position) -> {
        if (position < tabInfos.size()) {
            tab.setText(tabInfos.get(position).getTabName());
        }
    };

    /**
     * The id is stored under "activity_id", which onViewCreated reads back with "" as the default.
     */
    public static EventDetailFragment newInstance(String activityId){
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        args.putString("activity_id",activityId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Last subject posted on "event_select_subject"; it is forwarded in postSearchActivity when
     * the user leaves to publish.
     */
    private String selectSubject;

    /**
     * The title bar background starts fully transparent, and the offset listener fades it in as
     * the app bar collapses.
     */
    private void setupAppBar() {
        titleBgView.setAlpha(0f);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Alpha is the scrolled distance over 150dp. For example, at density 3 (450px) an offset
        // of -225 gives 0.5; an offset of -450 or beyond reaches 1, where the dark icons take
        // over.
        float alpha = (float) Math.abs(offset) / UiUtils.dp2px(150f);
        titleBgView.setAlpha(alpha);
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            // Once the title background is fully opaque, dark back and share icons and a light
            // status bar flag are used; below that, white icons sit over the header image with the
            // stable layout flag.
            if (alpha >= 1f) {
                backButton.setImageResource(R.drawable.icon_back_black);
                shareButton.setImageResource(R.drawable.interactioncenter_share_black);
                if (window != null) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                backButton.setImageResource(R.drawable.icon_white_black);
                shareButton.setImageResource(R.drawable.interactioncenter_share_white);
                if (window != null) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }
    }

    /**
     * Status 2 hides the join button altogether. Status 0 shows the before-start style with a red
     * icon and orange text, and any other status shows the join style with a white icon and white
     * text.
     */
    private void updateJoinStatus() {
        if (activityStatus == 2) {
            joinLayout.setVisibility(View.GONE);
        } else {
            joinLayout.setVisibility(View.VISIBLE);
            if (activityStatus == 0) {
                joinLayout.setBackgroundResource(R.drawable.bg_event_status_before_start);
                // A server label is used when present, otherwise the built-in before-start text.
                joinTextView.setText(TextUtils.isEmpty(detailNoText) ? "即将开始" : detailNoText);
                Drawable drawable =getResources().getDrawable(R.drawable.icon_event_jion_red);
                // setCompoundDrawables draws the drawable at its current bounds, so the bounds are
                // set to its minimum size first; without them the icon would not appear.
                drawable.setBounds(0,
                        0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());
                joinTextView.setCompoundDrawables(drawable,null,null,null);
                joinTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_FE4B05));
            } else {
                joinLayout.setBackgroundResource(R.drawable.bg_event_join);
                // A server label is used when present, otherwise the built-in join text.
                joinTextView.setText(TextUtils.isEmpty(detailIngText) ? "立即参与" : detailIngText);
                Drawable drawable =getResources().getDrawable(R.drawable.icon_event_jion_white);
                drawable.setBounds(0,
                        0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());
                joinTextView.setCompoundDrawables(drawable,null,null,null);
                joinTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_FFFFFF));


            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id is read before the view models are wired, because every later request uses it; a
        // missing argument gives "".
        activityId = SafeBundleUtil.getString(getArguments(), "activity_id", "");
        // activityViewModel must exist before lazyLoadData requests the detail. bindUserObservers
        // creates userInfoViewModel and uploadViewModel, which the join flow and the head upload
        // need.
        initViewModel();
        observeLiveData();
        bindUserObservers();
    }

    private int getUserType(){
        return  SpUtils.getUserType();
    }

    protected void initViewModel() {
        activityViewModel = getViewModel(ActivityDetailsViewModel.class);
        // Detail result. It runs for the first load from lazyLoadData and for the refetch from
        // onRefresh.
        activityViewModel.observeDataListener(this, new IEventDetailsListener() {
            @Override
            public void onEventDetailsSuccess(EventDetailBean data) {
                // The loader and the refresh header are stopped before the null check, so a null
                // result still ends both.
                hideLoading();
                mSwipeRefreshLayout.finishRefresh();
                if (data == null) return;
                eventDetail = data;
                // The status is derived first because applyColors, buildTabs, bindEventDetail and
                // updateJoinStatus all read activityStatus or eventDetail.
                activityStatus = EventBeanUtil.initStatus(data);
                applyColors();
                // On refresh the tabs are kept and only the examples are pushed, as JSON, on
                // "event_example_fresh_list"; with no CollectExpand the method returns before the
                // header is rebound.
                if (fromRefresh) {
                    if (data.getCollectExpand()==null){
                        return;
                    }
                    List<EventDetailBean.ExamplesDTO> newData = data.getCollectExpand().getExamples();
                    if (newData != null) {
                        LiveDataBus.getInstance().with("event_example_fresh_list")
                                .postValue(JsonUtils.convertObjectToJson(newData));
                    }
                } else {
                    buildTabs();
                }
                // Shows the content and the join button and hides the no-data layout, before the
                // views are filled with the new detail.
                setLoadingVisible(true);
                bindEventDetail(data);
                showPopUps();
                reportExpose(data);
                // The rule view is built here, after each load, so that showRuleDialog has it
                // ready; it is null when there is no required text.
                ruleContentView = buildRuleView();
                fromRefresh = false;
            }

            @Override
            public void onEventDetailsFailed(String msg) {
                hideLoading();
                mSwipeRefreshLayout.finishRefresh();
                // Only a failed first load switches to the no-data layout; a failed refresh leaves
                // the content already shown.
                if (!fromRefresh) {
                    setLoadingVisible(false);
                }
                fromRefresh = false;
            }
        });
        // Result of collectWhited from the join flow. A user not on the list gets a toast, a
        // listed user gets PartakeDialog, and a failure does nothing.
        activityViewModel.observeDataListener(this, new ICollectIdWhitedListener() {
            @Override
            public void onSuccess(boolean isWhited) {
                if(!isWhited){
                    ToastUtils.showShort(getString(R.string.you_are_currently_not_authorized_to_participate_in_the_event));
                    return;
                }
                showPartakeDialog();
            }
            @Override
            public  void onFailed(String msg){
            }
        });
    }

    /**
     * Both observers are bound to the view lifecycle, so they stop with the view.
     * "event_fresh_finish" ends the refresh animation started for a child list, and
     * "event_select_subject" records the chosen subject.
     */
    private void observeLiveData() {
        LiveDataBus.getInstance().with("event_fresh_finish", Boolean.class)
                .observe(getViewLifecycleOwner(), this::onLiveFinish);
        LiveDataBus.getInstance().with("event_select_subject", String.class)
                .observe(getViewLifecycleOwner(), this::setSelectSubject);
    }

    /**
     * Only a true value finishes the refresh; false leaves the header spinning.
     */
    private void onLiveFinish(Boolean shouldFinish) {
        if (shouldFinish){
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    private void setSelectSubject(String subject){
        this.selectSubject = subject;
    }

    private void trackJoinClick() {
        if (eventDetail == null) return;
        BuryingUtils.activity_join_now_button_click(eventDetail, String.valueOf(activityStatus));
    }

    /**
     * Switches between content and empty state. true shows the refresh layout and the join button
     * and hides the no-data layout; false does the opposite.
     */
    private void setLoadingVisible(boolean visible) {
        noDataLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        joinLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing true installs a new header and this fragment as the listener, then enables pulling;
     * passing false only disables pulling.
     */
    private void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            CommonRefreshHeader headerLayout = new CommonRefreshHeader(getContext());
            mSwipeRefreshLayout.setRefreshHeader(headerLayout);
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mSwipeRefreshLayout.setEnableRefresh(enabled);
    }

    /**
     * Fills the header, collect state, summary, rule and recommend entries, join texts and reward
     * block from one detail, then enables refresh and restyles the join button.
     */
    private void bindEventDetail(EventDetailBean data) {
        activityTitle = data.getTitle();
        contentSource = data.getContentSource();

        List<String> collectionActivityId = null;
        // Collected ids are kept in SpUtils as a JSON array string. A parse failure is printed and
        // leaves the list null, so the collect icon keeps its previous state.
        try {
            collectionActivityId = JsonUtils.convertJsonArrayToObjList(SpUtils.getCollectionActivitId(), String.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        // An empty or missing list leaves the icon unchanged; only a non-empty list sets the icon
        // from whether this activity id is in it.
        if (collectionActivityId!=null&&!collectionActivityId.isEmpty()){
            collectionIcon.setSelected(collectionActivityId.contains(activityId));
        }

        // The header image is loaded at 258dp height from data.getAppImg().
        ImageUtils.getInstance().loadImageViewByScreen(bgImage, UiUtils.dp2px(258f),data.getAppImg());
        titleView.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());

        // The participant count is turned into a string and formatted by handlerNumber before
        // being put into the participant sentence.
        String participantsText = NumberStrUtils.Companion.getINSTANCE().handlerNumber(data.getParticipants() + "");
        peopleCountView.setText("共有" + participantsText + "人参与");
        timeView.setText(TimeUtil.transFormTime2(data.getStartTime()) + "—" + TimeUtil.transFormTime2(data.getEndTime()));

        // The summary view takes the current width and gets three lines, open and close suffixes
        // and colours; setOriginalText comes last, after all of these settings.
        int totalWidth = summaryView.getWidth();
        summaryView.initWidth(totalWidth);
        summaryView.setMaxLines(3);
        summaryView.setHasAnimation(false);
        summaryView.setCloseInNewLine(false);
        summaryView.setOpenSuffix(" 全部");
        summaryView.setCloseSuffix(" 收起");
        summaryView.setContentColor(Color.parseColor("#999999"));
        summaryView.setOpenSuffixColor(Color.parseColor("#333333"));
        summaryView.setCloseSuffixColor(Color.parseColor("#333333"));
        summaryView.setOriginalText(data.getSummary());
        // The rule entry is made visible only when CollectExpand has required text; nothing here
        // hides it again.
        if (!TextUtils.isEmpty(data.getCollectExpand() != null ? data.getCollectExpand().getRequired() : null)) {
            ruleLayout.setVisibility(View.VISIBLE);
        }
        EventDetailBean.CollectExpand expand = data.getCollectExpand();
        if (expand != null) {
            topInnerUrl = expand.getTopInner();
            // The recommend entry appears only when onOffTop is "1" (any letter case) and the
            // inner URL is non-empty.
            if ("1".equalsIgnoreCase(expand.getOnOffTop()) && !TextUtils.isEmpty(topInnerUrl)) {
                upRecommendLayout.setVisibility(View.VISIBLE);
            }
        }

        // Each server value is copied only when CollectExpand exists; otherwise the values from
        // the previous load stay in place.
        if (expand != null) {
            whitedFlag = expand.getWhited();
        }

        if (expand != null) {
            detailNoText = expand.getDetailNo();
        }
        if (expand != null) {
            detailIngText = expand.getDetailIng();
        }
        if (expand != null) {
            detailEdText = expand.getDetailEd();
        }

        // The participant count shows only when showPerson is "1"; nothing here hides it again.
        if (expand != null && "1".equalsIgnoreCase(expand.getShowPerson())) {
            peopleCountView.setVisibility( View.VISIBLE);
        }

        String rewardContent = data.getCollectExpand() != null ? data.getCollectExpand().getActivityReward() : null;
        // 仅当 rewardSetting 为 1 且奖励内容不为空时显示奖励区块
        if (isRewardEnabled(data) && !TextUtils.isEmpty(rewardContent)) {
            // The reward HTML is rendered with EventImageGetter, which supplies the inline images
            // to rewardContentView.
            rewardLayout.setVisibility(View.VISIBLE);
            rewardContentView.setText(
                    Html.fromHtml(rewardContent, new EventImageGetter(rewardContentView), null)
            );
        } else {
            rewardLayout.setVisibility(View.GONE);
        }

        // Refresh is enabled here, after the first successful bind. updateJoinStatus runs last
        // because it reads the detail texts set above.
        setRefreshEnabled(true);
        updateJoinStatus();
    }

    /**
     * 判断奖励区块是否开启（rewardSetting 为 1 时开启）。
     */
    private boolean isRewardEnabled(EventDetailBean data) {
        // A missing CollectExpand counts as setting 0, so the reward block stays off.
        int setting = data.getCollectExpand() != null ? data.getCollectExpand().getRewardSetting() : 0;
        return setting == 1;
    }

    /**
     * Back, share and join go through clickListener, a BaseClickListener whose onNoDoubleClick
     * holds the actions; the other entries get direct method references.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        joinLayout.setOnClickListener(clickListener);
        collectionLayout.setOnClickListener(this::onCollectClick);
        ruleLayout.setOnClickListener(this::onRulesClick);
        upRecommendLayout.setOnClickListener(this::onUpClick);
        // The reward text gets a fixed height. Its measure callback shows the "show all" toggle
        // only when the content is at least COLLAPSED_HEIGHT tall; at density 3 the threshold is
        // 390px, so content measuring 300px hides the toggle.
        rewardContentView.setFixHeight(COLLAPSED_HEIGHT);
        rewardContentView.setMeasureListener(new CustomTextView.IMeasureListener() {
            @Override
            public void onMeasureBack(int width, int height) {
                if (height < COLLAPSED_HEIGHT) {
                    showAllRewardView.setVisibility(View.GONE);
                } else {
                    showAllRewardView.setVisibility(View.VISIBLE);
                }
            }
        });
        showAllRewardView.setOnClickListener(this::onExpandClick);
    }

    /**
     * The icon is toggled before the request. The server gets 1 for collect and 0 for uncollect,
     * and SpUtils keeps the id list in step; bindEventDetail reads that list back. A logged-out
     * user is sent to login instead.
     */
    private void onCollectClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (checkLogin()) {
            collectionIcon.setSelected(!collectionIcon.isSelected());
            activityViewModel.executeCollcetRecord(contentSource,collectionIcon.isSelected() ?1:0, activityId);

            if(collectionIcon.isSelected()) {
                SpUtils.saveCollectionActivitId(activityId);
            }else{
                SpUtils.deleteCollectionActivitId(activityId);
            }

        } else {
            ProcessUtils.toOneKeyLoginActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Ignored until a detail with CollectExpand has loaded. The exit call is made before the early
     * return so that each enter is paired with an exit.
     */
    private void onRulesClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if(eventDetail==null||eventDetail.getCollectExpand() == null){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        showRuleDialog();
        BuryingUtils.activityDetailPageRulesClick(eventDetail.getId()+"",eventDetail.getTitle(),eventDetail.getType(),String.valueOf(activityStatus));
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onUpClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Without an inner URL the click ends with no action.
        if (TextUtils.isEmpty(topInnerUrl)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        H5ContainerUtils.startCommonH5Url(topInnerUrl, "", true);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The Boolean tag on the toggle holds the expanded state; initView seeds it with false. A
     * missing or non-Boolean tag ends the click with no change.
     */
    private void onExpandClick(View view) {
        if (!(view.getTag() instanceof Boolean)){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // true expands to WRAP_CONTENT with a transparent toggle and the collapse text. false
        // returns to COLLAPSED_HEIGHT with the show-all background and text, and the new state is
        // written back into the tag.
        boolean toExpand = !(Boolean) view.getTag();
        rewardContentView.setCollapse(false);
        ViewGroup.LayoutParams params = rewardContentView.getLayoutParams();
        params.height = toExpand ?
                LinearLayout.LayoutParams.WRAP_CONTENT : COLLAPSED_HEIGHT;
        rewardContentView.setLayoutParams(params);
        showAllRewardView.setTag(toExpand);
        showAllRewardView.setBackgroundResource(toExpand ?
                R.drawable.trans_bg : R.drawable.bg_show_all_rule);
        showAllRewardView.setText(toExpand ? getContext().getString(R.string.btn_collapse)
                : getContext().getString(R.string.btn_show_all_rule));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Creates the user and upload view models and wires the profile load, name save, head save and
     * upload callbacks into one chain; the OSS bucket is requested only for a logged-in user.
     */
    private void bindUserObservers() {
        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        // Profile result from loginUserMsgAndCheckMine, which the join flow starts for user type
        // 1; isPerfectInfo selects which dialog follows.
        userInfoViewModel.observeLoginUserDataListener(this, new ILoginUserDataListener() {
            @Override
            public void onGetUserDataSuccess(LoginUserData data, boolean isPerfectInfo) {
                try {
                    if (data != null && data.getModifyNumber() != null) {
                        // A non-null modify count from the server is stored in
                        // GloadLogicParams.updateLimitDay.
                        GloadLogicParams.updateLimitDay = data.getModifyNumber();
                    }
                    UserInfoModel userInfoModel = LoginDataChangeUtils.loginMsgData(data);
                    int headPhotoStatus = userInfoModel.headPhotoStatus;
                    int userNameStatus = userInfoModel.userNameStatus;
                    // A userNameStatus other than 1 clears nickName, so the perfect-information
                    // dialog starts with an empty name.
                    if (userNameStatus == 1) {
                        nickName = StrUtils.getStringValue(userInfoModel.userName);
                    } else {
                        nickName = "";
                    }
                    headPhotoUrl = userInfoModel.headPhotoUrl;
                    // With isPerfectInfo, the information dialog opens only if the head or the
                    // name is missing. Otherwise a missing head or name gives the not-perfect
                    // prompt, and a complete profile gives the auth dialog.
                    if (isPerfectInfo) {
                        // 头像或昵称任一未设置时弹出完善信息弹窗
                        if (headPhotoStatus == 0 || userNameStatus == 0) {
                            showPerfectInformationAuthDialog();
                        }
                    } else {
                        // 头像和昵称都已设置时进入认证，否则先提示完善信息
                        if (headPhotoStatus == 0 || userNameStatus == 0) {
                            showNotPerfectAuthDialog();
                        } else {
                            showAuthDialog();
                        }
                    }
                } catch (Exception e) {
                    // 异常的时候，不进行处理
                }
            }

            @Override
            public void onGetPhoneLoginFailed(String msg) {
            }

            /**
             * 授权的时候，直接进入授权界面
             */
            private void showAuthDialog() {
                // A new AuthDialog is built for each call; its confirm button dismisses it and
                // goes to the auth flow.
                new AuthDialog(getActivity(), new AuthDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm(AuthDialog dialog) {
                        dialog.dismiss();
                        ProcessUtils.jumpAuth1();
                    }
                }).show();
            }

            private void showNotPerfectAuthDialog() {
                // Built on first use and shown only when not already showing, so repeated profile
                // results do not stack prompts.
                if (notPerfectDialog == null) {
                    notPerfectDialog = new NotPerfectAuthDialog(getActivity(), new NotPerfectAuthDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirm(NotPerfectAuthDialog dialog) {
                            dialog.dismiss();
                            showPerfectInformationAuthDialog();
                        }
                    });
                }
                if (!notPerfectDialog.isShowing()) {
                    notPerfectDialog.show();
                }
            }

            /**
             * 完善信息
             */
            private void showPerfectInformationAuthDialog() {
                // Created once with the current name and head; later calls only push the newer
                // nickName and headPhotoUrl into it before showing it.
                if (perfectInfoDialog == null){
                    perfectInfoDialog = new PerfectInformationAuthDialog(getActivity(), nickName, headPhotoUrl);
                    perfectInfoDialog.setOnButtonClickListener(new PerfectInformationAuthDialog.OnButtonClickListener() {
                        @Override
                        public void onClickConfirm(String headStr, String nickNameStr) {
                            // Three paths. A remote head URL means the head is unchanged, so only
                            // the name is saved. A local file with an unchanged name is uploaded
                            // directly. A local file with a new name saves the name first, passing
                            // the file path, and the success callback then uploads it.
                            startLoading();
                            if (StrUtils.isRemoteImage(headStr)) {
                                userInfoViewModel.modifyBasicInfo(nickNameStr, "", "", "");
                            } else {
                                if (nickName.equals(nickNameStr)) {
                                    // 没有修改过昵称
                                    uploadViewModel.uploadImage(headStr,ossParams);
                                } else {
                                    // 先调用修改接口，成功后再上传头像
                                    userInfoViewModel.modifyBasicInfo(nickNameStr, "", "", headStr);
                                }
                            }
                        }

                        @Override
                        public void onClickHead() {
                            // isPickingHead is set before the picker opens so that the album,
                            // camera or crop result is routed back into this dialog.
                            isPickingHead= true;
                            showSelectPicDialog();
                        }

                        private void showSelectPicDialog() {
                            new SelectPicDialog(getActivity(), new SelectPicDialog.OnButtonClickListener() {
                                @Override
                                public void onCamera() {
                                    openCamera(CAMERA_REQUEST_CODE);
                                }

                                @Override
                                public void onAlbum() {
                                    // The previous selection is cleared so that the single-item
                                    // album starts from nothing.
                                    selectedItems.clear();
                                    openAlbum(1, 0, selectedItems, ALBUM_REQUEST_CODE);
                                }
                            }).show();
                        }
                    });
                    perfectInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Dismissal ends head-picking mode, so later activity results go back
                            // onto the bus.
                            isPickingHead = false;
                        }
                    });
                } else {
                    perfectInfoDialog.setNickName(nickName);
                    perfectInfoDialog.setHeadStr(headPhotoUrl);
                }
                if (!perfectInfoDialog.isShowing()) {
                    perfectInfoDialog.show();
                }
            }
        });

        // Result of saving the name. A blank head value means no image is pending, so the dialog
        // closes and loading stops; otherwise that value is uploaded next, with the current
        // ossParams.
        userInfoViewModel.observeModifyBasicInfoListener(this, new IModifyBasicUserInfoListener() {
            @Override
            public void onSuccess(String headUrl) {
                // 返回的头像地址不为空时再上传头像
                if (StringUtils.isBlank(headUrl)) {
                    if (perfectInfoDialog != null && perfectInfoDialog.isShowing()) {
                        perfectInfoDialog.dismiss();
                    }
                    stopLoading();
                } else {
                    uploadViewModel.uploadImage( headUrl,ossParams);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                stopLoading();
                ToastUtils.showShort(msg);
            }
        });

        userInfoViewModel.observeModifyOtherInfoListener(this, new IModifyOtherUserInfoListener() {
            // Final step of the head path: the dialog closes if it is still showing, and loading
            // stops.
            @Override
            public void onSuccess() {
                if (perfectInfoDialog != null && perfectInfoDialog.isShowing()) {
                    perfectInfoDialog.dismiss();
                }
                stopLoading();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showShort(msg);
                stopLoading();
            }
        });

        uploadViewModel = getViewModel(UploadImageViewModel.class);
        // Upload results. On success the uploaded URL is saved as the user head through
        // modifyUserHeadImg; on failure loading stops and a toast shows the reason.
        uploadViewModel.observeUserInfoListener(this, new UploadImageListener() {
            @Override
            public void onOssUploadImageNormalSuccess(String headUrl) {
                userInfoViewModel.modifyUserHeadImg(headUrl);
            }

            @Override
            public void onOssUploadImageFailure(String msg) {
                stopLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFailed(String msg) {}

            @Override
            public void onOssUploadImageCreatorSuccess(String cmsType, String originUrl) {}

            /**
             * 获取oss服务器列表-- 用于上传图片使用
             */
            @Override
            public void onGetContentOssBucketSuccess(List<OssParamsBean> list) {
                Logger.t("AppMainActivity").e("获取到oss信息吗？");
                // An empty bucket list leaves ossParams as it was.
                if (StrUtils.isEmpty(list)){
                    return;
                }
                Logger.t("AppMainActivity").e("没有获取到oss信息吗？");
               dealData(list);
            }

            /**
             * 在这里设置 ossParams数据---- 上传图片时需要
             */
            private void dealData(List<OssParamsBean> list) {
                int userType = SpUtils.getUserType();
                if (list == null || list.size() <= 0) {
                    return;
                }

                for (int i = 0; i < list.size(); i++) {
                    if (userType == 1) {
                        if (list.get(i).type.equals("userPhone")) {
                            // 用户
                            ossParams = list.get(i);
                            break;
                        }
                    } else {
                        if (list.get(i).type.equals("creatorPhone")) {
                            // 创作者
                            ossParams = list.get(i);
                            break;
                        }
                    }
                }
            }
        });

        // 已登录时获取上传图片所需的 oss 参数
        if (checkLogin()) {
            // The bucket is fetched only when logged in, and requestOssBucket itself asks only for
            // user type 1, so ossParams stays null for other users.
            requestOssBucket();
        }
    }

    private void requestOssBucket() {
        int userType = SpUtils.getUserType();
        if (userType == 1){
            // 用户
            uploadViewModel.getContentOssBucket();
        }
    }

    /**
     * 头像选择、拍照、裁剪结果回调；其他情况转发到事件总线
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to ShareTools first. While the head is being picked, album and camera
        // paths that pass the "2M" size check go to cropping, and the crop output path becomes the
        // dialog head. All other results are wrapped in an EventMessage and posted on
        // "on_activity_result_event".
        super.onActivityResult(requestCode, resultCode, data);
        ShareTools.getInstance().onActivityResultInShare(requestCode,resultCode,data);
        if (isPickingHead) {
            if (requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {// 相册
                List<String> pathResultList = Matisse.obtainPathResult(data);
                // Only the first picked path is used; an empty result does nothing.
                if (pathResultList.size() > 0) {
                    if (!OssUploadUtil.getInstance(getActivity()).checkFileMaxSize(pathResultList.get(0), "2M")) {
                        gotoCrop(pathResultList.get(0));
                    }
                }
            } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {// 相机
                String photoPath = getPhotoPath();
                if (!OssUploadUtil.getInstance(getActivity()).checkFileMaxSize(photoPath, "2M")) {
                    gotoCrop(photoPath);
                }
            } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {// 裁剪
                // A crop result without an Intent is ignored, since UCrop.getOutput needs it.
                if (data == null) {
                    return;
                }
                final Uri resultUri = UCrop.getOutput(data);
                String path = resultUri.getPath();
                if (perfectInfoDialog != null) {
                    perfectInfoDialog.setHeadStr(path);
                }
            }
        } else {
            EventMessage eventMessage = new EventMessage("on_activity_result_event");
            eventMessage.putExtra("requestCode", requestCode);
            eventMessage.putExtra("resultCode", resultCode);
            eventMessage.putExtra("intent", data);
            LiveDataBus.getInstance().with("on_activity_result_event").postValue(eventMessage);
        }
    }

    /**
     * Double-click filtered handler for back, share and join, dispatched on the view id.
     */
    private final BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            int id = view.getId();
            if (id == R.id.event_back){
                getActivity().finish();
            }else if (id == R.id.event_share){
                // Sharing needs a loaded detail. shareEvent prepares the bean and tracks the
                // click, then the share panel opens, and the callback tracks the chosen channel;
                // type 7 is skipped.
                if (eventDetail == null) {
                    return;
                }
                shareEvent(eventDetail);
                ShareTools.getInstance().shareData(getActivity(), "EventDetailFragment");
                ShareTools.getInstance().setShareCallback(new ShareCallback() {
                    @Override
                    public void shareType(int type, String share_type) {
                        if (type == 7) {
                            return;
                        }
                        if (eventDetail == null) {
                            return;
                        }
                        ConvertQtBean convertBean = new ConvertQtBean();
                        convertBean.eventDetailBeanToQtBean(eventDetail)
                                .setActivityePage();
                        convertBean.share_type = share_type;
                        BaseUserActionQtTrack.share_type_click(convertBean);
                    }
                });
            }else if (id == R.id.cl_join_bg){
                // Join chain, in order. A type other than "collect" gives a coming-soon toast, a
                // logged-out user goes to login, and the click is tracked. Nothing more happens
                // unless the status is 1. User type 1 is then checked for a pending auth and its
                // profile is loaded. Other users go through the equity check "17".
                if(!"collect".equals(eventDetail == null ? "" : eventDetail.getType())){
                    ToastUtils.showShort(getString(R.string.coming_soon));
                    return;
                }
                if (!checkLogin()) {
                    goLogin();
                    return;
                }
                trackJoinClick();
                // The click is tracked before this check, so taps on activities that have not
                // started or have ended are recorded even though nothing opens.
                if (activityStatus != 1) {
                    // 未开始和 已结束
                    return;
                }
                if (getUserType() == 1) {
                    if (isAuthoring()) {
                        ToastUtils.showShort(getString(R.string.user_authoring));
                        return;
                    }
                    if (userInfoViewModel != null) {
                        userInfoViewModel.loginUserMsgAndCheckMine(false);
                    }
                    return;
                }
                int apnType = NetworkUtils.getAPNType(getContext());
                // The loading view is shown only for APN types 2 and 3; handleEquityResult and the
                // error paths hide it in every case.
                if(apnType == 2 || apnType ==3 ){
                    EventDetailFragment.this.showLoading();
                }
                CommonNetUtils.getInstance().judgeCreatorEquityType("17", new BaseObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleEquityResult((Integer) data);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        EventDetailFragment.this.hideLoading();
                        ToastUtils.showLong(msg);
                    }

                    protected void handleEquityResult(Integer entity) {
                        EventDetailFragment.this.hideLoading();
                        if (entity == null) {
                            return;
                        }
                        // Equity 0 allows joining, through the whitelist request when whitedFlag
                        // is "1" or straight to PartakeDialog otherwise; any other value shows a
                        // toast that joining is not possible.
                        if (entity == 0) {
                            /**
                             * 如果投稿类型是指定投稿，需要请求白名单接口
                             */
                            if ("1".equals(whitedFlag)) {
                                activityViewModel.collectWhited(activityId);
                            } else {
                                showPartakeDialog();
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.can_not_join));
                        }
                    }

                    @Override
                    protected void _onError(String error) {
                        EventDetailFragment.this.hideLoading();

                        ToastUtils.showLong(error);
                    }
                });
            }

        }
    };

    /**
     * User status "1" or "2" counts as an auth in progress and blocks joining for user type 1.
     */
    private boolean isAuthoring() {
        // 认证状态
        String userStatus = SpUtils.getUserStatus();
        return "1".equals(userStatus) || "2".equals(userStatus);
    }

    /**
     * Refuses to open for an ended activity, when video control is "1", or while a video upload
     * runs, each case with its own toast. Each dialog option tracks its click, posts the sticky
     * search bean and then navigates.
     */
    private void showPartakeDialog() {
        if (2 == activityStatus) {
            ToastUtils.showShort("活动已结束，请参与其他活动");
            return;
        }
        String videoControl = SpUtils.getVideoControl();

        if ("1".equals(videoControl)) {
            ToastUtils.showShort(ResUtils.getString(R.string.no_event_publish_granted));
            return;
        }

        if (SpUtils.isUploadingVideo()){
            ToastUtils.showShort(ResUtils.getString(R.string.publish_video_uploading_toast));
            return;
        }

        PartakeDialog dialog = new PartakeDialog(getContext(), new PartakeDialog.OnButtonClickListener() {

            @Override
            public void onOpenRelationWroks() {
                //activity_detail_page_action 投稿详情页事件，【关联历史活动视频】 点击
                BuryingUtils.activity_detail_page_action(eventDetail, "relate_history_activity_video_click");
                postSearchActivity();
                ProcessUtils.jumpRelationWorks();
            }

            @Override
            public void onUploadVideo() {
                // activity_detail_page_action 投稿详情页事件，【发布活动视频】 点击
                BuryingUtils.activity_detail_page_action(eventDetail, "publish_activity_video_click");
                postSearchActivity();
                ProcessUtils.takeVideoActivity();

            }

            @Override
            public void onOpenDrafts() {
                // activity_detail_page_action 投稿详情页事件，【选择草稿视频】 点击
                BuryingUtils.activity_detail_page_action(eventDetail, "select_draft_video_click");
                postSearchActivity();
                CommonNetUtils.getInstance().judgeCreatorDispatchEquity(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleDispatchResult((Integer) data);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        ToastUtils.showLong(msg);
                    }

                    // Dispatch equity 0 opens the drafts screen with "1"; any other value shows
                    // the daily posting-limit toast.
                    protected void handleDispatchResult(Integer entity) {
                        if (entity == null) {
                            return;
                        }
                        if (entity == 0) {
                            ProcessUtils.jumpVideoDrafts("1");
                            // 跳草稿界面
                        } else {
                            ToastUtils.showLong("已达今日发文上限，明天再来吧");
                        }
                    }

                    @Override
                    protected void _onError(String error) {
                        ToastUtils.showLong(error);
                    }
                });
            }
        });
        dialog.show();

    }

    /**
     * Reports the page exposure with the current status as a string; a null detail sends nothing.
     */
    private void reportExpose(EventDetailBean data) {
        if (data != null) {
            BuryingUtils.activity_detail_page_expore(data, String.valueOf(activityStatus));
        }
    }

    /**
     * Posted as a sticky event so that the screen opened next can still read the activity title,
     * id and subjects after it starts.
     */
    private void postSearchActivity(){
        SearchActivitingBean searchActivitingBean = new SearchActivitingBean();
        searchActivitingBean.title = activityTitle;
        searchActivitingBean.id = activityId;
        searchActivitingBean.selectSubject = selectSubject;
        searchActivitingBean.subjects = subjects;
        EventBus.getDefault().postSticky(searchActivitingBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume removes any sticky search bean left over, so it only lasts while the screen
        // opened from here is in front.
        EventBus.getDefault().removeStickyEvent(SearchActivitingBean.class);
    }

    /**
     * Needs CollectExpand, which holds the share title, abstract, image and URL; report is hidden.
     * The bean is handed to ShareTools and the click is tracked with content type 3.
     */
    private void shareEvent(EventDetailBean data) {

        if(data == null){
            return;
        }
        EventDetailBean.CollectExpand collectExpand = data.getCollectExpand();
        if (collectExpand == null) {
            return;
        }

        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(collectExpand.getShareTitle());
        shareBean.setDescription(collectExpand.getShareAbstract());
        shareBean.setContentId(data.getId() + "");
        shareBean.setContentSource(data.getContentSource());
        shareBean.setImageUrl(collectExpand.getShareImg());

        shareBean.setShareUrl(collectExpand.getShareUrl());
        shareBean.setShowReport(false);

        ShareTools.getInstance().setShareBean(shareBean);
        //share_click 分享事件，【分享】按钮 点击
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.eventDetailBeanToQtBean(eventDetail)
                .setActivityePage()
                .setContentType(3);
        convertQtBean.share_click_HardParamater();
        BaseUserActionQtTrack.share_click(convertQtBean);
    }

    private boolean isBeforeStart() {
        return activityStatus == 0;
    }

    private boolean isInProgress() {
        return activityStatus == 1;
    }

    private boolean isEnded() {
        return activityStatus == 2;
    }

    /**
     * True only when CollectExpand says showVideos is 1.
     */
    private boolean hasVideos() {
        return eventDetail != null
                && eventDetail.getCollectExpand() != null
                && eventDetail.getCollectExpand().getShowVideos() == 1;
    }

    /**
     * Each of the background, title and reward colours is applied only when its string is
     * non-empty; an empty value keeps the layout's colour.
     */
    private void applyColors() {
        if (eventDetail == null || eventDetail.getCollectExpand() == null) return;
        EventDetailBean.CollectExpand expand = eventDetail.getCollectExpand();
        String bgColor = expand.getBgColor();
        if (!TextUtils.isEmpty(bgColor)) {
            rootLayout.setBackgroundColor(EventBeanUtil.parseColor(bgColor));
        }
        String titleColor = expand.getTitleColor();
        if (!TextUtils.isEmpty(titleColor)) {
            titleView.setTextColor(EventBeanUtil.parseColor(titleColor));
        }
        String rewardColor = expand.getActivityRewardColor();
        if (!TextUtils.isEmpty(rewardColor)) {
            rewardTextView.setTextColor(EventBeanUtil.parseColor(rewardColor));
        }
    }

    /**
     * Rebuilds tab infos and pages in a fixed order: content, selected, example. Content and
     * selected are left out before start, while example depends only on its show flag. For
     * instance, status 0 with all three enabled yields a single example tab.
     */
    private void buildTabs() {
        if (tabInfos != null) tabInfos.clear();
        if (fragments != null) fragments.clear();
        if (eventDetail == null || eventDetail.getCollectExpand() == null) return;
        EventDetailBean.CollectExpand expand = eventDetail.getCollectExpand();
        activityTitle = eventDetail.getTitle();
        if (EventBeanUtil.isShowContent(expand.getContentsShow())) {
            if (!isBeforeStart()){
                tabInfos.add(buildContentTab(expand));
                fragments.add(createContentFragment(expand));
            }
        }
        if (EventBeanUtil.isShowSelected(expand.getSelected())) {
            if (!isBeforeStart()) {
                tabInfos.add(buildSelectedTab(expand));
                fragments.add(createSelectedFragment(expand));
            }
        }
        if (EventBeanUtil.isShowExample(expand.getExamplesShow())) {
            tabInfos.add(buildExampleTab(expand));
            List<EventDetailBean.ExamplesDTO> examplesData = expand.getExamples();
            // With no examples the fragment receives "" instead of JSON.
            String examplesJson = examplesData != null ? JsonUtils.convertObjectToJson(examplesData) : "";
            fragments.add(EventExampleListFragmet.newInstance(activityId, activityTitle, examplesJson));
        }

        // With no pages, the tab strip is hidden and one placeholder page is added without a tab
        // info, so setupPager still has page 0.
        if (fragments.isEmpty()) {
            tabLayout.setVisibility(View.GONE);
            fragments.add(EventEmptyDataFragment.newInstance());
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        setupPager(selectedTabIndex);
    }

    /**
     * The tab name falls back to a built-in string. Selected and unselected backgrounds are built
     * only when a frame or fill colour is given, with a 1dp stroke; only the selected background
     * gets 4dp rounded corners.
     */
    private EventTabInfo buildContentTab(EventDetailBean.CollectExpand expand) {
        String name = !TextUtils.isEmpty(expand.getContentsShowName()) ?
                expand.getContentsShowName() : getResources().getString(R.string.tab_submit);
        EventTabInfo info = new EventTabInfo();
        info.setTabName(name);
        info.setSelectColor(EventBeanUtil.parseColor(expand.getContentsShowNameColor()));
        info.setUnSelectColor(EventBeanUtil.parseColor(expand.getUnContentsShowNameColor()));
        if (!TextUtils.isEmpty(expand.getContentsShowNameFrame()) || !TextUtils.isEmpty(expand.getContentsShowNameFill())) {
            GradientDrawable selectBg = new GradientDrawable();
            if (!TextUtils.isEmpty(expand.getContentsShowNameFrame())) {
                selectBg.setStroke(UiUtils.dp2px(1f),
                        EventBeanUtil.parseColor(expand.getContentsShowNameFrame()));
            }
            if (!TextUtils.isEmpty(expand.getContentsShowNameFill())) {
                selectBg.setColor(EventBeanUtil.parseColor(expand.getContentsShowNameFill()));
            }
            selectBg.setCornerRadius(UiUtils.dp2px(4f));
            info.setSelectBg(selectBg);
        }
        if (!TextUtils.isEmpty(expand.getUnContentsShowNameFrame()) || !TextUtils.isEmpty(expand.getUnContentsShowNameFill())) {
            GradientDrawable unSelectBg = new GradientDrawable();
            if (!TextUtils.isEmpty(expand.getUnContentsShowNameFrame())) {
                unSelectBg.setStroke(UiUtils.dp2px(1f),
                        EventBeanUtil.parseColor(expand.getUnContentsShowNameFrame()));
            }
            if (!TextUtils.isEmpty(expand.getUnContentsShowNameFill())) {
                unSelectBg.setColor(EventBeanUtil.parseColor(expand.getUnContentsShowNameFill()));
            }
            info.setUnSelectBg(unSelectBg);
        }
        return info;
    }

    /**
     * Uses the same scheme as buildContentTab, drawing names, colours and backgrounds from the
     * selected* fields of CollectExpand.
     */
    private EventTabInfo buildSelectedTab(EventDetailBean.CollectExpand expand) {
        String name = !TextUtils.isEmpty(expand.getSelectedTitle()) ?
                expand.getSelectedTitle() : getResources().getString(R.string.tab_select);
        EventTabInfo info = new EventTabInfo();
        info.setTabName(name);
        info.setSelectColor(EventBeanUtil.parseColor(expand.getSelectedColor()));
        info.setUnSelectColor(EventBeanUtil.parseColor(expand.getUnSelectedColor()));
        if (!TextUtils.isEmpty(expand.getSelectedColorFrame()) || !TextUtils.isEmpty(expand.getSelectedColorFill())) {
            GradientDrawable selectBg = new GradientDrawable();
            if (!TextUtils.isEmpty(expand.getSelectedColorFrame())) {
                selectBg.setStroke(UiUtils.dp2px(1f),
                        EventBeanUtil.parseColor(expand.getSelectedColorFrame()));
            }
            if (!TextUtils.isEmpty(expand.getSelectedColorFill())) {
                selectBg.setColor(EventBeanUtil.parseColor(expand.getSelectedColorFill()));
            }
            selectBg.setCornerRadius(UiUtils.dp2px(4f));
            info.setSelectBg(selectBg);
        }
        if (!TextUtils.isEmpty(expand.getUnSelectedColorFrame()) || !TextUtils.isEmpty(expand.getUnSelectedColorFill())) {
            GradientDrawable unSelectBg = new GradientDrawable();
            if (!TextUtils.isEmpty(expand.getUnSelectedColorFrame())) {
                unSelectBg.setStroke(UiUtils.dp2px(1f),
                        EventBeanUtil.parseColor(expand.getUnSelectedColorFrame()));
            }
            if (!TextUtils.isEmpty(expand.getUnSelectedColorFill())) {
                unSelectBg.setColor(EventBeanUtil.parseColor(expand.getUnSelectedColorFill()));
            }
            info.setUnSelectBg(unSelectBg);
        }
        return info;
    }

    /**
     * Configures the list page for all submissions: vote flags come from EventBeanUtil for the
     * current status, subject colours are copied, and selected is false. The subjects field is
     * also updated as a side effect.
     */
    private Fragment createContentFragment(EventDetailBean.CollectExpand expand) {
        EventCollectBean bean = new EventCollectBean();
        bean.setActivityId(activityId);
        bean.setActivityName(activityTitle);
        bean.setOpenVote(EventBeanUtil.isOpenVote(activityStatus, eventDetail));
        bean.setVoteVerify(EventBeanUtil.isVoteVerify(eventDetail));
        bean.setStartTime(eventDetail.getStartTime());
        bean.setEndTime(eventDetail.getEndTime());
        subjects = expand.getSubjects();
        bean.setSubjects(expand.getSubjects());
        bean.setSubjectColor(expand.getSubjectColor());
        bean.setSubjectFill(expand.getSubjectFill());
        bean.setSubjectFrame(expand.getSubjectFrame());
        bean.setUnSubjectColor(expand.getUnSubjectColor());
        bean.setUnSubjectFill(expand.getUnSubjectFill());
        bean.setUnSubjectFrame(expand.getUnSubjectFrame());
        bean.setSelected(false);
        return EventCollectListFragment.newInstance(bean);
    }

    /**
     * Configures the selected-works page: the vote flag comes from isOpenVoteSelect, no subject
     * styling is passed, and selected is true.
     */
    private Fragment createSelectedFragment(EventDetailBean.CollectExpand expand) {
        EventCollectBean bean = new EventCollectBean();
        bean.setActivityId(activityId);
        bean.setActivityName(activityTitle);
        bean.setOpenVote(EventBeanUtil.isOpenVoteSelect(activityStatus, eventDetail));
        bean.setVoteVerify(EventBeanUtil.isVoteVerify(eventDetail));
        bean.setStartTime(eventDetail.getStartTime());
        bean.setEndTime(eventDetail.getEndTime());
        subjects = expand.getSubjects();
        bean.setSelected(true);
        return EventCollectListFragment.newInstance(bean);
    }

    /**
     * Uses the same scheme as buildContentTab, drawing names, colours and backgrounds from the
     * examples* fields of CollectExpand.
     */
    private EventTabInfo buildExampleTab(EventDetailBean.CollectExpand expand) {
        String name = !TextUtils.isEmpty(expand.getExamplesShowName()) ?
                expand.getExamplesShowName() : getResources().getString(R.string.tab_example);
        EventTabInfo info = new EventTabInfo();
        info.setTabName(name);
        info.setSelectColor(EventBeanUtil.parseColor(expand.getExamplesShowNameColor()));
        info.setUnSelectColor(EventBeanUtil.parseColor(expand.getUnExamplesShowNameColor()));
        if (!TextUtils.isEmpty(expand.getExamplesShowNameFrame()) || !TextUtils.isEmpty(expand.getExamplesShowNameFill())) {
            GradientDrawable selectBg = new GradientDrawable();
            if (!TextUtils.isEmpty(expand.getExamplesShowNameFrame())) {
                selectBg.setStroke(UiUtils.dp2px(1f),
                        EventBeanUtil.parseColor(expand.getExamplesShowNameFrame()));
            }
            if (!TextUtils.isEmpty(expand.getExamplesShowNameFill())) {
                selectBg.setColor(EventBeanUtil.parseColor(expand.getExamplesShowNameFill()));
            }
            selectBg.setCornerRadius(UiUtils.dp2px(4f));
            info.setSelectBg(selectBg);
        }
        if (!TextUtils.isEmpty(expand.getUnExamplesShowNameFrame()) || !TextUtils.isEmpty(expand.getUnExamplesShowNameFill())) {
            GradientDrawable unSelectBg = new GradientDrawable();
            if (!TextUtils.isEmpty(expand.getUnExamplesShowNameFrame())) {
                unSelectBg.setStroke(UiUtils.dp2px(1f),
                        EventBeanUtil.parseColor(expand.getUnExamplesShowNameFrame()));
            }
            if (!TextUtils.isEmpty(expand.getUnExamplesShowNameFill())) {
                unSelectBg.setColor(EventBeanUtil.parseColor(expand.getUnExamplesShowNameFill()));
            }
            info.setUnSelectBg(unSelectBg);
        }
        return info;
    }

    /**
     * The first call creates the adapter and attaches one TabLayoutMediator; later calls only hand
     * the adapter the new page list. Tabs exist once the mediator is attached, so applyTabViews
     * runs after it.
     */
    private void setupPager(int position) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(pagerAdapter);
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, tabStrategy);
            tabLayoutMediator.attach();
        } else {
            pagerAdapter.setFragments(fragments);
        }
        applyTabViews();
        if (tabInfos.size() > 0) {
            // The off-screen limit equals the tab count, so with 3 tabs all pages stay alive. With
            // only the placeholder page it is left unset.
            viewPager.setOffscreenPageLimit(tabInfos.size());
        }
        // position must be below fragments.size(), or fragments.get throws.
        viewPager.setCurrentItem(position);
        currentFragment = fragments.get(position);
    }

    /**
     * Gives each tab the custom layout and styles it as selected or unselected from
     * selectedTabIndex. Every tab after the first gets a 4dp start margin, and a listener then
     * keeps the styling, pager page, currentFragment and selectedTabIndex in step.
     */
    private void applyTabViews(){
        tabHolder = null;
        for (int i = 0; i < tabInfos.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Long press and the tooltip are turned off; setTooltipText exists only from API
                // 26.
                tab.view.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }

                tab.setCustomView(R.layout.item_layout_event_tab);
                tabHolder = new TabHolder(tab.getCustomView());
                EventTabInfo info = tabInfos.get(i);
                tabHolder.tabNameView.setText(info.getTabName());
                if (i == selectedTabIndex) {
                    tabHolder.tabNameView.setSelected(true);
                    tabHolder.tabNameView.setTypeface(Typeface.DEFAULT_BOLD);
                    tabHolder.tabNameView.setTextColor(info.getSelectColor());
                    tab.view.setBackground(info.getSelectBg());
                } else {
                    tabHolder.tabNameView.setSelected(false);
                    tabHolder.tabNameView.setTypeface(Typeface.DEFAULT);
                    tabHolder.tabNameView.setTextColor(info.getUnSelectColor());
                    tab.view.setBackground(info.getUnSelectBg());
                }
                // The margin is changed on the tab view's existing params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
                if (i != 0){
                    params.setMarginStart(UiUtils.dp2px(4.0f));
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped in both callbacks.
                if (tab.getCustomView() == null) {
                    return;
                }
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.tabNameView.setSelected(true);
                tabHolder.tabNameView.setTypeface(Typeface.DEFAULT_BOLD);
                EventTabInfo info = tabInfos.get(tab.getPosition());
                tabHolder.tabNameView.setTextColor(info.getSelectColor());
                tab.view.setBackground(info.getSelectBg());
                viewPager.setCurrentItem(tab.getPosition());
                currentFragment = fragments.get(tab.getPosition());
                selectedTabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.tabNameView.setSelected(false);
                tabHolder.tabNameView.setTypeface(Typeface.DEFAULT);
                EventTabInfo info = tabInfos.get(tab.getPosition());
                tabHolder.tabNameView.setTextColor(info.getUnSelectColor());
                tab.view.setBackground(info.getUnSelectBg());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 跳转登录界面
     */
    private void goLogin() {
        // Tracks the login click when a detail is loaded, then opens one-key login.
        if (eventDetail!=null){
            BuryingUtils.activity_login_button_click(eventDetail, activityId);
        }
        ProcessUtils.toOneKeyLoginActivity();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // On a collect list tab the child is asked to refresh through "event_fresh_list", and the
        // header is finished when "event_fresh_finish" comes back. Any other tab refetches the
        // detail in refresh mode.
        if (currentFragment instanceof EventCollectListFragment) {
            LiveDataBus.getInstance().with("event_fresh_list").postValue(true);
        } else {
            fromRefresh = true;
            activityViewModel.getEventDetail(activityId);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_event_detail;
    }

    @Override
    protected void initView(View view) {
        context = getContext();
        rootLayout = ViewUtils.findViewById(view, R.id.layout_root);
        titleBgView = ViewUtils.findViewById(view, R.id.view_title_bg);
        mSwipeRefreshLayout = ViewUtils.findViewById(view, R.id.mSwipeRefresh_Layout);
        mRecyclerView = ViewUtils.findViewById(view, R.id.mRecyclerView);
        backButton = ViewUtils.findViewById(view, R.id.event_back);
        peopleCountView = ViewUtils.findViewById(view, R.id.event_number_of_people);
        shareButton = ViewUtils.findViewById(view, R.id.event_share);
        joinLayout = ViewUtils.findViewById(view, R.id.cl_join_bg);
        joinTextView = ViewUtils.findViewById(view, R.id.tv_join);
        collectionLayout = ViewUtils.findViewById(view, R.id.event_csl_collection);
        collectionIcon = ViewUtils.findViewById(view, R.id.event_img_collection);
        bgImage = ViewUtils.findViewById(view, R.id.event_bg);
        titleView = ViewUtils.findViewById(view, R.id.event_title);
        timeView = ViewUtils.findViewById(view, R.id.event_time);
        summaryView = ViewUtils.findViewById(view, R.id.event_summary);
        noDataLayout = ViewUtils.findViewById(view, R.id.img_no_data);
        appBarLayout = ViewUtils.findViewById(view, R.id.app_bar_layout);
        tabLayout = ViewUtils.findViewById(view, R.id.mTabLayout);
        viewPager = ViewUtils.findViewById(view, R.id.mViewPager);
        rewardLayout = ViewUtils.findViewById(view, R.id.layout_reward);
        rewardContentView = ViewUtils.findViewById(view, R.id.tv_reward_content);
        rewardTextView = ViewUtils.findViewById(view, R.id.tv_reward);
        showAllRewardView = ViewUtils.findViewById(view, R.id.tv_show_all_reward);
        ruleLayout = ViewUtils.findViewById(view, R.id.layout_event_rule);
        upRecommendLayout = ViewUtils.findViewById(view, R.id.layout_up_recommend);
        loadingView = ViewUtils.findViewById(view, R.id.channelSmallLoading);
        showAllRewardView.setTag(false);
        collectionIcon.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnableLoadMore(false);
        bindClickListeners();
        setupAppBar();
    }

    @Override
    protected void lazyLoadData() {
        // First load: fromRefresh is still false here, so the success callback builds the tabs.
        showLoading();
        activityViewModel.getEventDetail(activityId);
    }

    /**
     * Both loader helpers do nothing when the loading view is missing.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showPopUps() {
        if (eventDetail == null){
            return;
        }
        // handlerPopUps returns null when there is no pop-up to show for "popup_page".
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(eventDetail.isHasPopUp(), eventDetail.getPopUps(), "popup_page");
        if (popUpsBean != null){
            showEasterEggs(popUpsBean);
        }
    }

    /**
     * Tracks the pop-up as shown right after asking for it to display, and tracks it again with
     * false when the user follows its jump.
     */
    private void showEasterEggs(PopUpsBean popUp) {
        PopUpsUtils.showEasterEggsDialog(getContext(), popUp, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                PopUpsUtils.easterEggsDialogJump(popUp);
                BuryingUtils.eggsBeanQtTrace(popUp, false,"活动详情页");
            }

            @Override
            public void onClose() {
            }
        });
        BuryingUtils.eggsBeanQtTrace(popUp, true,"活动详情页");
    }

    /**
     * Returns null without a detail, CollectExpand or required text. Otherwise it inflates a
     * WebView capped at 300dp that renders the required HTML with JavaScript and file access off.
     */
    private View buildRuleView() {
        if (eventDetail == null || eventDetail.getCollectExpand() == null) return null;
        String requiredContent = eventDetail.getCollectExpand().getRequired();
        if (TextUtils.isEmpty(requiredContent)) return null;
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rule_content, null);
        CustomWebView webView = ViewUtils.findViewById(inflate, R.id.webvew_content);
        webView.setMaxHeight(UiUtils.dp2px(300f));
        // A one-element array so the anonymous client can overwrite it. It holds the start time
        // and becomes the elapsed time at page finish: start 1000 and finish 1350 give 350 ms.
        final long[] startTime = {System.currentTimeMillis()};
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                super.onPageFinished(webView, s);
                startTime[0] = System.currentTimeMillis() - startTime[0];
                Logger.t("EventDetailFragment").d("initEventRuleDialog time:" + startTime[0]);
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setTextZoom(100);

        // 禁用javascript脚本
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setSaveFormData(true);
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        // 设置适应屏幕大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Each image tag gets an inline style so images scale to the dialog width: "<img src=a>"
        // becomes "<img style=\"max-width:100%;height:auto\" src=a>".
        String data = requiredContent.replace("<img", "<img style=\"max-width:100%;height:auto\"");
        if (!(webView instanceof WebView)) {
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }else{
            NBSWebLoadInstrument.loadDataWithBaseURL((WebView) webView,null, data, "text/html", "UTF-8", null);
        }
        return inflate;
    }

    /**
     * Does nothing until buildRuleView has produced a view. An existing AlertDialog is shown
     * again. Otherwise the content view is first removed from any old parent, since a view can
     * have only one parent, then shown centred, cancelable, with setWindow(0.8, 0.0) and tv_ok as
     * the close button.
     */
    private void showRuleDialog() {
        if (ruleContentView == null) {
            return;
        }
        if (ruleDialog == null) {
            ruleDialog = BaseDialog.Companion.getInstance();
        }
        AlertDialog alertDialog = ruleDialog.getDialog();
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            if (ruleContentView.getParent() != null && ruleContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) ruleContentView.getParent()).removeView(ruleContentView);
            }

            ruleDialog.isCancelable(true)
                    .setLayoutView(ruleContentView)
                    .setWindow(0.8, 0.0)
                    .setOnCancelClickListener(ruleContentView.findViewById(R.id.tv_ok))
                    .showCenter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager's child views are removed and the reference is dropped when the view goes
        // away.
        if (viewPager != null){
            viewPager.removeAllViews();
            viewPager = null;
        }
    }

    /**
     * Wraps the tv_tab_name text of one custom tab view, so it can be styled as selected or
     * unselected.
     */
    private class TabHolder{
        TextView tabNameView;

        TabHolder(View view){
            tabNameView = view.findViewById(R.id.tv_tab_name);
        }
    }

    @Override
    protected String getLogTag() {
        return LOG_TAG;
    }
}
