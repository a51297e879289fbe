/*
 * Renders a creator's profile page: a header with avatar, name, counts, authentication, region,
 * introduction, store entry and level, above a collapsing app bar and a tab pager of works and
 * live lists. Profile data comes from three places: the bundled action arguments,
 * requestDataByObject, or the view model callback after requestDataId or a pull-to-refresh. All
 * three go through renderMaster, which saves the identity fields first and then fills each
 * section. Follow state comes from a status request and from the follow_creator_event bus. The app
 * bar offset sets the top-bar alpha and allows pull-to-refresh only when the bar is fully
 * expanded.
 */
package com.ralrobex.personalcentre.usercenter.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.baseinteract.model.FollowListDataFetcher;
import com.ralrobex.baseinteract.viewmodel.MyFollowListViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.expand.ExpandActivityTextView;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ScoreAndMedalBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.live.view.LiveListFragment;
import com.ralrobex.personalcentre.usercenter.vm.PersonalCenterInfoListener;
import com.ralrobex.personalcentre.usercenter.vm.PersonalCenterViewModel;
import com.ralrobex.personalcentre.works.view.WorksFragment;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.MasterCenterPageQtTrack;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the SmartRefreshLayout pull gesture calls onRefresh here, which
 * re-requests the profile and tells the current tab page to reload.
 */
public class MasterCenterFragment extends BaseFragment implements OnRefreshListener {
    private static final String LOG_TAG = "MasterCenterFragment";
    private SmartRefreshLayout mSwipeRefreshLayout;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private AppBarLayout mAppBarLayout;
    private ConstraintLayout mTopLayout;
    private ConstraintLayout mTopToolLayout;
    private ConstraintLayout mTopLeftToolLayout;
    private LinearLayout mBackLayout;
    private ImageView mBackImg;
    private ImageView mShareImg;
    private TextView mFollowText;
    private TextView mFollowToolbarText;
    private RoundImageView mHeaderImage;
    private TextView mUserNameText;
    private TextView mUserNameToolbarText;
    private TextView mLikeNumberText;
    private TextView mFollowNumberText;
    private TextView mFansNumberText;
    private ExpandActivityTextView briefText;
    private LinearLayout storeLayout;
    private RoundImageView headerImageToolbar;
    private Toolbar mToolbar;
    private ImageView backgroundImg;
    private BaseFragmentAdapter mPageAdapter;
    private PersonalCenterViewModel mPolicyViewModel;
    /**
     * Child pages in tab order; the same list object goes to BaseFragmentAdapter, and
     * setupFragments clears and refills it, so index i is always the page for tab i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager childFragmentManager;
    private TextView ipText;
    private LinearLayout ipLayout;
    private ImageView circleImg1;
    private LinearLayout masterLevelLayout;
    private TextView masterLevelText;
    private TextView masterRateText;
    private ImageView masterLevelIcon;
    /**
     * Tab titles from the string-array resource; its length sets how many pages are built, the
     * pager's offscreen limit and the loops in setupTabItems.
     */
    private String[] tabs;
    private LinearLayout tabTopLayout;
    private LinearLayout tabBottomLayout;
    private LinearLayout authenticationLayout;
    private ImageView authenticationIcon;
    private TextView authenticationText;
    /**
     * These start as empty strings rather than null, so this.userId.equals in handleFollowEvent
     * and userId.equals in renderUserInfo have a receiver before any profile is rendered;
     * saveUserFields overwrites them.
     */
    private String userId = "";
    private String userType = "";
    private String creatorId = "";
    private String userName;
    private String headPhotoUrl;
    /**
     * The page for the selected tab; onRefresh uses its type to pick which bus key to post, and
     * onDestroyView removes it.
     */
    private Fragment currentFragment;
    //是否已经关注过
    private boolean isFollowed;
    private MyFollowListViewModel myFollowListViewModel;
    /**
     * Raw count strings kept after display formatting so a follow event can add or subtract one
     * from the fan count; only likeNum has an initial value, so fansNum is null until
     * renderUserInfo runs.
     */
    private String fansNum, attentionNum, likeNum = "0";
    private MasterInfoBean masterInfoBean;
    /**
     * True only while the app bar offset is 0 or more (fully expanded); tab selection posts the
     * check-tab bus messages only in that state.
     */
    private boolean isAtTop = false;
    /**
     * Set to true only in updateFollowButtons, when the follow button is shown for a profile that
     * is not the viewer's own, and never cleared afterwards; it lets updateTopAlpha show the
     * toolbar follow button.
     */
    private boolean hasFollow;
    /**
     * Logged-in user id, read once in initView and compared with userId to hide the follow buttons
     * on the viewer's own page.
     */
    private String currentUserId;
    private int briefMaxHeight;
    /**
     * False until setupPager has built the pages; requestDataId and requestDataByObject reset it
     * so the next render rebuilds the pages for the new profile, while refresh responses leave
     * existing pages in place.
     */
    private boolean dataLoaded = false;
    /**
     * Written only when a bean carries a non-empty store URL, so an older value stays in the field
     * while the store entry is hidden.
     */
    private String storeUrl;
    /**
     * Region text from renderLocation, handed to the works page in setupFragments.
     * renderIntroduction returns before renderLocation for userType "5", so in that case this
     * keeps its previous value, which is null at first.
     */
    private String userIp;
    private boolean isInitialized = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_master_center;
    }

    /**
     * Wraps the caller's bundle under the "actionArguments" key, which readActionArguments unpacks
     * after the views are set up.
     */
    public static MasterCenterFragment newInstance(Bundle bundle, boolean share) {
        MasterCenterFragment fragment = new MasterCenterFragment();
        Bundle args = new Bundle();
        args.putBundle("actionArguments", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: views are found first, then listeners and app-bar behavior are attached, then
     * view models and bus observers are set up, and readActionArguments runs last because
     * renderMaster needs every view and myFollowListViewModel to exist.
     */
    @Override
    protected void initView(View view) {
        //沉浸式状态栏
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(getContext());
        // The status bar height is added to several top views so their content starts below the
        // status bar. For example, at 3x density a 24dp status bar is 72 px and dp2px(44) is 132
        // px, so the toolbar becomes 204 px tall.
        backgroundImg = ViewUtils.findViewById(view, R.id.bg_img);
        mTopToolLayout = ViewUtils.findViewById(view, R.id.cl_top_tool);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTopToolLayout.getLayoutParams();
        // The margin is written into the view's existing LayoutParams object without calling
        // setLayoutParams.
        layoutParams.topMargin = statusBarHeight;
        mSwipeRefreshLayout = ViewUtils.findViewById(view, R.id.mSwipeRefreshLayout);
        // Only pull-down refresh is used; the footer load-more gesture is turned off.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        CommonRefreshHeader header = new CommonRefreshHeader(getActivity());
        mSwipeRefreshLayout.setRefreshHeader(header);
        // Read once here, so a login change while this page is open is not reflected in the
        // own-page check.
        currentUserId = StrUtils.getStringValue(SpUtils.getUserId());
        mTabLayout = ViewUtils.findViewById(view, R.id.mTabLayout);
        mViewPager = ViewUtils.findViewById(view, R.id.mViewPager);
        mAppBarLayout = ViewUtils.findViewById(view, R.id.mAppBarLayout);
        mTopLayout = ViewUtils.findViewById(view, R.id.cl_top);
        mTopLeftToolLayout = ViewUtils.findViewById(view, R.id.cl_top_left_tool);
        mTopLayout = ViewUtils.findViewById(view, R.id.cl_top);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTopLayout.getLayoutParams();
        // The collapsed top bar is 44dp of content plus the status bar height, matching the
        // toolbar height set below.
        params.height = UiUtils.dp2px(44) + statusBarHeight;
        mFollowText = ViewUtils.findViewById(view, R.id.tv_follow);
        mFollowToolbarText = ViewUtils.findViewById(view, R.id.tv_follow_toolbar);
        mHeaderImage = ViewUtils.findViewById(view, R.id.iv_header_image);
        mUserNameText = ViewUtils.findViewById(view, R.id.tv_user_name);
        mUserNameToolbarText = ViewUtils.findViewById(view, R.id.tv_name_toolbar);
        mLikeNumberText = ViewUtils.findViewById(view, R.id.tv_like_number);
        mFollowNumberText = ViewUtils.findViewById(view, R.id.tv_follow_number);
        mFansNumberText = ViewUtils.findViewById(view, R.id.tv_fans_number);
        headerImageToolbar = ViewUtils.findViewById(view, R.id.iv_header_image_toolbar);
        mToolbar = ViewUtils.findViewById(view, R.id.mToolbar);
        CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        toolbarParams.height = UiUtils.dp2px(44) + statusBarHeight;
        masterLevelText = ViewUtils.findViewById(view, R.id.tv_master_level);
        masterLevelIcon = ViewUtils.findViewById(view, R.id.iv_master_level);
        masterLevelLayout = ViewUtils.findViewById(view, R.id.ll_master_level);
        masterRateText = ViewUtils.findViewById(view, R.id.tv_master_rate);
        //简介
        briefText = ViewUtils.findViewById(view, R.id.tv_brief);
        ipText = ViewUtils.findViewById(view, R.id.tv_ip);
        ipLayout = ViewUtils.findViewById(view, R.id.ll_ip);
        tabBottomLayout = ViewUtils.findViewById(view, R.id.ll_tab_bottom);
        tabTopLayout = ViewUtils.findViewById(view, R.id.ll_tab_top);
        authenticationLayout = ViewUtils.findViewById(view, R.id.ll_master_authentication);
        authenticationIcon = ViewUtils.findViewById(view, R.id.iv_master_authentication);
        authenticationText = ViewUtils.findViewById(view, R.id.tv_master_authentication);
        circleImg1 = ViewUtils.findViewById(view, R.id.ll_circle1);
        ConstraintLayout.LayoutParams circleImg1Params = (ConstraintLayout.LayoutParams) circleImg1.getLayoutParams();
        // Places the decorative circle 60dp below the status bar.
        circleImg1Params.topMargin = statusBarHeight + UiUtils.dp2px(60);

        // Has to run after mHeaderImage, headerImageToolbar and the follow text views are found,
        // because it attaches the shared click listener to them; it also finds mBackLayout and
        // storeLayout.
        bindClickListeners(view);

        CoordinatorLayout.LayoutParams apbLayoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // Assumes the layout gives the app bar an AppBarLayout.Behavior; any other behavior fails
        // the cast, and a missing one leaves behavior null.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) apbLayoutParams.getBehavior();
        // Returning true lets the user drag the app bar directly at all times, so the header can
        // always be scrolled by touching it.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
        setupTabLayoutWidth();

        // Created directly instead of through the view-model provider; it is used for the
        // follow-status query and for follow/unfollow requests.
        myFollowListViewModel = new MyFollowListViewModel();
        mPolicyViewModel = getViewModelThis(PersonalCenterViewModel.class);
        // Result callbacks from the profile, growth and score requests arrive here; the score
        // callbacks and the growth failure are ignored.
        mPolicyViewModel.observeUserInfoListener(this, new PersonalCenterInfoListener() {

            @Override//获取用户信息
            public void onGetUserInfoSuccess(MasterInfoBean userInfoData) {
                // A null profile is ignored, so whatever was rendered before stays on screen.
                if (userInfoData == null) {
                    return;
                }
                masterInfoBean = userInfoData;
                // Passes true because the view has been laid out by the time a network response
                // arrives, so the introduction can read its width directly.
                renderMaster(masterInfoBean, true);
            }

            @Override
            public void onGetUserInfoFailed(String errorMsg) {
                // On failure both follow buttons are hidden; the toolbar one uses INVISIBLE so it
                // keeps its space in the toolbar row.
                mFollowText.setVisibility(View.GONE);
                mFollowToolbarText.setVisibility(View.INVISIBLE);
            }

            @Override//获取用户等级
            public void onGetGrowthInfoSuccess(GrowthBasicInfo growthInfo) {
                // This can arrive before the profile callback; in that case userType is still ""
                // and the "5" check in renderGrowth does not apply.
                renderGrowth(growthInfo);
            }

            @Override
            public void onGetGrowthInfoFailed(String errorMsg) {
            }

            @Override
            public void onGetUserScoreNumberSuccess(IntegralBean integralNumberInfo) {
            }

            @Override
            public void onGetUserScoreMedalSuccess(ScoreAndMedalBean scoreAndMedalBean) {
            }

            @Override
            public void onGetUserScoreFailed(String errorMsg) {

            }
        });
        observeLiveData();
        // Runs after the bus observers are registered, so a profile carried in the arguments is
        // rendered as the page opens.
        readActionArguments();
    }

    private void setupTabLayoutWidth() {
        // Casting assumes the tab layout's parent is a RelativeLayout; the width is fixed from a
        // dimension resource instead of wrapping the tabs.
        RelativeLayout.LayoutParams tabLayoutLp = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
        tabLayoutLp.width = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp188);
        mTabLayout.setLayoutParams(tabLayoutLp);
    }

    /**
     * Each guard returns quietly, so missing arguments, a non-ActionBean payload, a blank or
     * different pageID, or JSON that fails to parse leave the page empty until requestDataId or
     * requestDataByObject supplies data.
     */
    private void readActionArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Bundle args = arguments.getBundle("actionArguments");
        if (args == null) {
            return;
        }
        Serializable serializable = args.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        //跳转页面
        String pageID = actionBean.paramBean.pageID;
        if (StringUtils.isBlank(pageID)) {
            return;
        }
        // Only this page ID is accepted; its params string must be a JSON form of MasterInfoBean.
        if (!"/personal/MasterCenterActivity".equals(pageID)) {
            return;
        }
        String paramsJson = actionBean.paramBean.params;
        MasterInfoBean mineTabPageData = GsonUtils.fromJson(paramsJson, MasterInfoBean.class);
        if (mineTabPageData == null) {
            return;
        }
        masterInfoBean = mineTabPageData;
        // Passes false because the views have not been laid out yet during initView, so the
        // introduction is set in a posted runnable once briefText has a width.
        renderMaster(masterInfoBean, false);

    }

    /**
     * 用户类型为5时隐藏等级、简介等信息，否则显示简介。
     */
    private void applyUserTypeVisibility() {
        // Runs after renderIntroduction and renderUserInfo in renderMaster, so for type "5" it
        // overrides the visibility they set. The other branch does not touch masterLevelLayout and
        // leaves it as renderGrowth set it.
        if ("5".equals(userType)) {
            masterLevelLayout.setVisibility(View.GONE);
            tabBottomLayout.setVisibility(View.GONE);
            briefText.setVisibility(View.GONE);
            briefMaxHeight = 325;
        } else {
            tabBottomLayout.setVisibility(View.VISIBLE);
            briefText.setVisibility(View.VISIBLE);
            briefMaxHeight = 574;
        }
    }

    /**
     * On the viewer's own profile both buttons are hidden. Otherwise the header button is shown
     * and both buttons are styled from isFollowed. Here the toolbar button only gets its text and
     * colors; its visibility is set by updateTopAlpha as the app bar collapses.
     */
    private void updateFollowButtons() {
        // currentUserId is the receiver, so a null userId from the bean simply fails the match and
        // shows the button.
        if (currentUserId.equals(userId)) {
            mFollowText.setVisibility(View.GONE);
            mFollowToolbarText.setVisibility(View.INVISIBLE);
        } else {
            mFollowText.setVisibility(View.VISIBLE);
            hasFollow = true;
            if (isFollowed) {
                mFollowText.setBackgroundResource(R.drawable.bg_follow_master_yes);
                mFollowText.setText(getString(R.string.followed));
                // getContext and getString need the fragment to be attached, which is why the
                // async status callback checks isAdded before calling here.
                mFollowText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE4B05));

                mFollowToolbarText.setBackgroundResource(R.drawable.bg_follow_master_yes);
                mFollowToolbarText.setText(getString(R.string.followed));
                mFollowToolbarText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE4B05));
            } else {
                mFollowText.setText(getString(R.string.follow));
                mFollowText.setBackgroundResource(R.drawable.bg_follow_master_no);
                mFollowText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                mFollowToolbarText.setBackgroundResource(R.drawable.bg_follow_master_no);
                mFollowToolbarText.setText(getString(R.string.follow));
                mFollowToolbarText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }

    /**
     * For userType "5" this returns before renderLocation as well, so the region row keeps its
     * earlier state. A blank introduction is replaced by the placeholder string, so the GONE
     * branch applies only if that placeholder is itself empty.
     */
    private void renderIntroduction(MasterInfoBean data, boolean isTheCurrentActivityCreated) {
        if ("5".equals(userType)) {
            return;
        }
        String introText;
        if (StringUtils.isBlank(data.getIntroduction())) {
            introText = getString(R.string.toast_no_des_master);
        } else {
            introText = data.getIntroduction();
        }

        if (StringUtils.isEmpty(introText)) {
            briefText.setVisibility(View.GONE);
        } else {
            briefText.setVisibility(View.VISIBLE);
            // setBriefText reads briefText.getWidth(), which is 0 before layout; when the view is
            // not yet laid out, posting defers the call until after the pending layout pass.
            if (isTheCurrentActivityCreated) {
                setBriefText(introText);
            } else {
                // The runnable brackets setBriefText with preRunMethod and sufRunMethod calls on
                // its NBSRunnableInspect field when that field is set.
                briefText.post(new Runnable() {
                    public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        if (null != nbsRunnableInspect) {
                            NBSRunnableInspect nbsRunnableInspect = this.nbsRunnableInspect;
                            nbsRunnableInspect.preRunMethod();
                        }
                        setBriefText(introText);
                        if (null != nbsRunnableInspect) {
                            NBSRunnableInspect nbsRunnableInspect = this.nbsRunnableInspect;
                            nbsRunnableInspect.sufRunMethod();
                        }
                    }

                });
            }
        }
        renderLocation(data);
    }

    private void setBriefText(String introText) {
        // The measured width is passed to initWidth so the expandable text can work out line
        // breaks; when the caller did not post, the view must already be laid out.
        int w = briefText.getWidth();
        briefText.initWidth(w);
        // The text collapses to two lines, with the open and close suffixes appended in gray;
        // setOriginalText is called last, after every display option is set.
        briefText.setMaxLines(2);
        briefText.setHasAnimation(false);
        briefText.setCloseInNewLine(false);
        briefText.setOpenSuffix(" 展开");
        briefText.setCloseSuffix(" 收起");
        briefText.setContentColor(Color.parseColor("#333333"));
        briefText.setOpenSuffixColor(Color.parseColor("#999999"));
        briefText.setCloseSuffixColor(Color.parseColor("#999999"));
        briefText.setOriginalText(introText);
    }

    /**
     * 地区信息处理：优先使用getRegion，为空则通过ProvinceDataManager按省份查找名称，
     * 仍为空则隐藏地区控件。
     */
    private void renderLocation(MasterInfoBean data) {
        // The region comes first; if it is blank, the province is looked up by code. For example,
        // an empty region with a province the manager cannot name leaves ipTxt blank and hides the
        // region row.
        String ipTxt = data.getRegion();
        if (StringUtils.isBlank(ipTxt)) {
            ipTxt = ProvinceDataManager.getInstance().findProvinceName(data.getProvince());
        }
        if (StringUtils.isBlank(ipTxt)) {
            ipLayout.setVisibility(View.GONE);
            // When the region row is hidden, the bottom tab row is hidden too, but only if it is
            // currently visible.
            if (tabBottomLayout.getVisibility() == View.VISIBLE) {
                tabBottomLayout.setVisibility(View.GONE);
            }
        } else {
            ipLayout.setVisibility(View.VISIBLE);
            ipText.setText(ipTxt);
        }
        // Stored even when blank, so setupFragments passes the same value the header used.
        userIp = ipTxt;
    }

    /**
     * A null growth info hides both the level row and the rate text; otherwise the level icon and
     * title are filled and the rate text is formatted.
     */
    private void renderGrowth(GrowthBasicInfo growthInfo) {
        if ("5".equals(userType)) {
            return;
        }
        if (growthInfo == null) {
            masterLevelLayout.setVisibility(View.GONE);
            masterRateText.setVisibility(View.GONE);
        } else {
            String levelName = growthInfo.getLevelTitle();
            if (StringUtils.isBlank(levelName)) {
                masterLevelLayout.setVisibility(View.GONE);
            } else {
                masterLevelLayout.setVisibility(View.GONE);
                masterLevelIcon.setVisibility(View.VISIBLE);
                ImageUtils.getInstance().loadImage(masterLevelIcon, growthInfo.getLevelImage());
                masterLevelText.setText(levelName);
            }
            masterRateText.setVisibility(View.GONE);
            // The country percent is inserted into the master_rate format string by String.format,
            // as whatever type getCountryPercent returns.
            masterRateText.setText(String.format(getString(R.string.master_rate), growthInfo.getCountryPercent()));
        }
    }


    private void renderUserInfo(MasterInfoBean data) {
        // For userType "2" viewing their own page, the creator name is cached in preferences, with
        // "-" for a blank name.
        if ("2".equals(userType) && userId.equals(SpUtils.getUserId())) {
            SpUtils.saveUserCreatorName(StringUtils.isBlank(userName) ? "-" : userName);
        }
        // Both the header and toolbar avatars load the same URL as circles, falling back to the
        // default portrait.
        ImageUtils.getInstance().loadImageCircle(mHeaderImage, headPhotoUrl, R.mipmap.default_head_portrait);
        ImageUtils.getInstance().loadImageCircle(headerImageToolbar, headPhotoUrl, R.mipmap.default_head_portrait);
        mUserNameText.setText(userName);
        mUserNameToolbarText.setText(userName);
        // A blank count becomes "0" before formatting; the raw string is kept in the field and
        // handlerNumber's output is only displayed.
        fansNum = StringUtils.isBlank(data.getFansNum()) ? "0" : data.getFansNum();
        String fans = NumberStrUtils.Companion.getINSTANCE().handlerNumber(fansNum);
        mFansNumberText.setText(fans);
        attentionNum = StringUtils.isBlank(data.getAttentionNum()) ? "0" : data.getAttentionNum();
        String attention = NumberStrUtils.Companion.getINSTANCE().handlerNumber(attentionNum);
        mFollowNumberText.setText(attention);
        likeNum = StringUtils.isBlank(data.getLikeNum()) ? "0" : data.getLikeNum();
        String like = NumberStrUtils.Companion.getINSTANCE().handlerNumber(likeNum);
        mLikeNumberText.setText(like);
        renderAuthentication(data);
        // The bean decides whether a follow button applies at all; if so, the status query fills
        // and styles the buttons.
        if (data.isShowFollow()) {
            checkFollowStatus();
        } else {
            mFollowText.setVisibility(View.GONE);
            mFollowToolbarText.setVisibility(View.INVISIBLE);
        }
        // Pages are built only once per load cycle, after saveUserFields has set creatorId, userId
        // and userType, because the child pages are created with those values.
        if (!dataLoaded) {
            setupFragments();
        }

    }


    /**
     * Must run first in renderMaster, because every later render step reads these fields; a blank
     * user name is stored as "-".
     */
    private void saveUserFields(MasterInfoBean masterInfoBean) {
        userId = masterInfoBean.getUserId();
        userType = masterInfoBean.getUserType();
        creatorId = masterInfoBean.getCreatorId();
        userName = StringUtils.isBlank(masterInfoBean.getUserName()) ? "-" : masterInfoBean.getUserName();
        headPhotoUrl = masterInfoBean.getHeadPhotoUrl();
    }


    private void renderAuthentication(MasterInfoBean masterInfoBean) {
        // The authentication row and tabTopLayout are shown and hidden together; a missing icon
        // shows the default placeholder.
        if (masterInfoBean.isAuthentication()) {
            tabTopLayout.setVisibility(View.VISIBLE);
            authenticationLayout.setVisibility(View.VISIBLE);
            authenticationText.setText(StrUtils.getStringValue(masterInfoBean.getAuthTitle()));
            ImageUtils.getInstance().loadImage(authenticationIcon, masterInfoBean.getAuthIcon(),R.drawable.rmrb_placeholder_default);
        } else {
            tabTopLayout.setVisibility(View.GONE);
            authenticationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 检查是否已关注
     */
    private void checkFollowStatus() {
        // When the viewer is not logged in, the buttons show the not-followed state immediately
        // and no request is made.
        if (!checkLogin()) {
            isFollowed = false;
            updateFollowButtons();
            return;
        }
        // The query is keyed by creatorId, while handleFollowEvent matches events by userId.
        myFollowListViewModel.getMasterStatusRequest(creatorId, new FollowListDataFetcher.GetFollowStatusListener() {
            @Override
            public void onSuccess(MasterFollowsStatusBean masterFollowsStatusBean) {
                // A null response or a blank status leaves isFollowed and the buttons as they
                // were.
                if (masterFollowsStatusBean == null) {
                    return;
                }
                if (StringUtils.isBlank(masterFollowsStatusBean.getStatus())) {
                    return;
                }
                // A status of "1" means followed; "0", any other number or an unparsable string
                // such as "x" gives status 0 or another value, so isFollowed becomes false.
                int status = 0;
                try {
                    status = Integer.parseInt(masterFollowsStatusBean.getStatus());
                } catch (NumberFormatException e) {
                    status = 0;
                }
                isFollowed = status == 1;
                // The response can arrive after the fragment has been detached, and
                // updateFollowButtons needs a context.
                if (isAdded()) {
                    updateFollowButtons();
                }
            }
        });
    }


    private void observeLiveData() {
        // Both observers use this fragment as the lifecycle owner and are also removed in
        // onDestroy.
        LiveDataBus.getInstance().with("mine_fresh_finish", Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object msg) {
                handleFreshFinish((Boolean) msg);
            }

            public void handleFreshFinish(Boolean boo) {
                // Only a true value while the header is refreshing ends the refresh animation; any
                // other message does nothing.
                if ((boo) && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.finishRefresh();
                }
            }
        });


        LiveDataBus.getInstance().with("follow_creator_event", EventMessage.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object msg) {
                handleFollowMessage((EventMessage) msg);
            }

            public void handleFollowMessage(EventMessage infoMessage) {
                if (infoMessage == null) {
                    return;
                }
                // Null events are dropped before matching.
                handleFollowEvent(infoMessage);
            }
        });
    }

    /**
     * 处理关注事件
     *
     * @param infoMessage EventMessage类型的关注信息
     */
    private void handleFollowEvent(EventMessage infoMessage) {
        // A missing "is_follow" extra counts as a follow. Only events whose "userId" equals this
        // page's userId are applied.
        boolean isFollow = infoMessage.getBooleanExtra("is_follow", true);
        String userId = infoMessage.getStringExtra("userId");
        if(this.userId.equals(userId))
        {
            this.isFollowed = isFollow;
            long initial = 0;
            // An unparsable or null fansNum, as before any render, counts as 0. For example, "12"
            // becomes "13" on follow and "11" on unfollow, and "0" stays "0" on unfollow because
            // of the max with 0.
            try { initial = Long.parseLong(fansNum); }catch (NumberFormatException ignored){}
            if(this.isFollowed)
            {
                fansNum = String.valueOf(initial+1);
            }
            else {
                fansNum = String.valueOf(Math.max(initial - 1, 0));
            }
            mFansNumberText.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(fansNum));
            // The follow state comes from the event itself, so no extra status request is needed.
            updateFollowButtons();
        }
    }

    /**
     * The order is required: the identity fields must be saved before the other steps read them,
     * and applyUserTypeVisibility runs after the introduction and user-info steps so its type "5"
     * hiding wins. The page-show track fires on every render, including refresh responses.
     */
    private void renderMaster(MasterInfoBean masterInfoBean, boolean isTheCurrentActivityCreated) {
        saveUserFields(masterInfoBean);
        renderIntroduction(masterInfoBean, isTheCurrentActivityCreated);
        renderUserInfo(masterInfoBean);
        applyUserTypeVisibility();
        renderStoreLink(masterInfoBean);
        MasterCenterPageQtTrack.creatorPageShow(masterInfoBean, false);
    }


    /**
     * 根据店铺链接显示或隐藏店铺入口
     */
    private void renderStoreLink(MasterInfoBean data) {
        // A null bean leaves the store entry unchanged.
        if (data == null) {
            return;
        }
        if (StringUtils.isEmpty(data.getStoreUrl())) {
            //如果店铺链接为空则隐藏
            storeLayout.setVisibility(View.GONE);
        } else {
            storeUrl = data.getStoreUrl();
            //如果店铺链接不为空则显示
            storeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by requestDataId; when null, the back button finishes the host activity instead.
     */
    private View.OnClickListener onBackClickListener;
    /**
     * 请求用户信息，并设置返回按钮的点击回调
     */
    public void requestDataId(String userId, View.OnClickListener onClickListener) {
        dataLoaded = false;
        this.onBackClickListener = onClickListener;
        if (mPolicyViewModel != null) {
            mPolicyViewModel.getMasterUserInfo("", "", userId);
        }
    }

    /**
     * 直接使用传入的数据渲染页面
     *
     * @param masterInfoBean 用户数据
     */
    public void requestDataByObject(MasterInfoBean masterInfoBean) {
        if (masterInfoBean == null) {
            return;
        }
        dataLoaded = false;
        renderMaster(masterInfoBean, false);
        // postValue delivers the reload message later on the main thread, after the pages created
        // during renderMaster exist.
        LiveDataBus.getInstance().with("mine_fresh_works").postValue(2);
        // INVISIBLE hides the back control but keeps its space in the top row.
        mBackLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Every clickable view shares one BaseClickListener that branches on the view id; mBackLayout
     * and storeLayout are looked up here rather than in initView.
     */
    private void bindClickListeners(View view) {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBackLayout = ViewUtils.findViewById(view, R.id.ll_back);
        mBackLayout.setOnClickListener(onClickListener);
        mBackImg = ViewUtils.findViewById(view, R.id.iv_back);
        mShareImg = ViewUtils.findViewById(view, R.id.iv_share);
        mShareImg.setOnClickListener(onClickListener);
        mHeaderImage.setOnClickListener(onClickListener);
        headerImageToolbar.setOnClickListener(onClickListener);
        mFollowText.setOnClickListener(onClickListener);
        mFollowToolbarText.setOnClickListener(onClickListener);

        storeLayout = ViewUtils.findViewById(view, R.id.store_layout);
        storeLayout.setOnClickListener(onClickListener);

        ViewUtils.findViewById(view, R.id.ll_fans).setOnClickListener(onClickListener);
        ViewUtils.findViewById(view, R.id.ll_follows).setOnClickListener(onClickListener);
        ViewUtils.findViewById(view, R.id.ll_likes).setOnClickListener(onClickListener);
        setupOffsetListener();
        // Only onHeaderMoving does anything; refreshing is handled by the fragment's own
        // onRefresh, registered at the start of this method.
        mSwipeRefreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // 下拉时拉伸背景图
                if (backgroundImg != null) {
                    // The scale grows linearly with the pull: an offset of 150 with a
                    // maxDragHeight of 600 gives 1 + 0.25 = 1.25 on both axes.
                    float value = (float) (1.0 + ((float) offset / (float) maxDragHeight * 1.0f));
                    backgroundImg.setScaleX(value);
                    backgroundImg.setScaleY(value);
                }
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            }
        });
    }

    private void setupOffsetListener() {
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses; pull-to-refresh is enabled only at 0, so it does not fight the app bar
        // scroll.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    isAtTop = true;
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    isAtTop = false;
                    mSwipeRefreshLayout.setEnabled(false);
                }
                //当前偏移量
                float currentOffset = (float) Math.abs(verticalOffset);
                //AppBarLayout最大的偏移量，总的滚动范围
                float totalOffset = (float) mAppBarLayout.getTotalScrollRange();
                //当前偏移量占总的滚动范围之比，也就是我们所要获取的透明度范围，它的区间在0~1
                float percentage = currentOffset / totalOffset;
                // For example, an offset of -150 with a scroll range of 600 gives an alpha of
                // 0.25. A range of 0 with an offset of 0 gives 0/0, which is NaN in float math
                // rather than an exception.
                updateTopAlpha(percentage);
            }
        });
    }

    /**
     * Skips setVisibility when the button is already in the target state.
     */
    public void animationVisible() {
        if (mFollowToolbarText.getVisibility() == View.VISIBLE) {
            return;
        }
        mFollowToolbarText.setVisibility(View.VISIBLE);
    }

    public void animationInvisible() {
        if (mFollowToolbarText.getVisibility() == View.INVISIBLE) {
            return;
        }
        mFollowToolbarText.setVisibility(View.INVISIBLE);
    }

    /**
     * The top bar and left tools fade in as the bar collapses. The toolbar follow button appears
     * only at exactly 1.0 (fully collapsed) and only once hasFollow is set, so 0.99 keeps it
     * hidden.
     */
    private void updateTopAlpha(float percentage) {
        mTopLayout.setAlpha(percentage);
        mTopLeftToolLayout.setAlpha(percentage);
        if (hasFollow) {
            if (percentage == 1) {
                animationVisible();
            } else {
                animationInvisible();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-requests with the saved identity fields; the refresh animation ends when a true value
        // arrives on "mine_fresh_finish".
        mPolicyViewModel.getMasterUserInfo(userId, userType, creatorId);
        // The reload message goes only to the bus key of the current page's type; before any pages
        // exist, currentFragment is null and nothing is posted.
        if (currentFragment instanceof WorksFragment) {
            LiveDataBus.getInstance().with("mine_fresh_works").postValue(2);
        } else if (currentFragment instanceof LiveListFragment) {
            LiveDataBus.getInstance().with("mine_fresh_live").postValue(2);
        }
    }

    /**
     * 设置分享BEAN
     */
    private void prepareShareBean(MasterInfoBean masterInfoBean) {
        // A null bean leaves whatever share data ShareTools already holds.
        if (masterInfoBean == null) {
            return;
        }
        ShareBean mShareBean = new ShareBean();
        mShareBean.setShareUrl(masterInfoBean.getShareUrl());
        // Uses the bean's raw user name, not the "-" substitute kept in userName.
        mShareBean.setTitle(masterInfoBean.getUserName() + "的主页");
        mShareBean.setDescription(masterInfoBean.getIntroduction());
        mShareBean.setImageUrl(masterInfoBean.getHeadPhotoUrl());
        mShareBean.setContentId(masterInfoBean.getUserId());
        mShareBean.setShowReport(false);
        ShareTools.getInstance().setShareBean(mShareBean);
    }


    private void shareCurrentMaster() {
        // The click is tracked only when a profile has been rendered, but sharing still opens with
        // whatever bean prepareShareBean could set.
        if (masterInfoBean != null) {
            ConvertQtBean convertQtBean = new ConvertQtBean();
            convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).setCreatorPage().setMasterParam();
            convertQtBean.share_click_HardParamater();
            convertQtBean.share_count = masterInfoBean.getShareNum() + "";
            BaseUserActionQtTrack.share_click(convertQtBean);
        }
        prepareShareBean(masterInfoBean);
        // ShareTools receives the bean before shareData, and the callback is registered after it;
        // the log tag identifies this page to ShareTools.
        ShareTools.getInstance().shareData(getActivity(), getLogTag());
        ShareTools.getInstance().setShareCallback(new ShareCallback() {
            @Override
            public void shareType(int type, String shareType) {
                // Callbacks with type 7 are not tracked; all other types record the share channel
                // and share count.
                if (type == 7) {
                    return;
                }
                if (masterInfoBean != null) {
                    ConvertQtBean convertQtBean = new ConvertQtBean();
                    convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).setCreatorPage().setMasterParam();
                    convertQtBean.share_type = shareType;
                    convertQtBean.share_count = masterInfoBean.getShareNum() + "";
                    BaseUserActionQtTrack.share_type_click(convertQtBean);
                }
            }
        });
    }


    /**
     * Tab 0 gets a WorksFragment built from creatorId, userId, userType and userIp; every other
     * tab gets a LiveListFragment. The starting tab comes from preferences and must be below
     * tabs.length, since setupPager calls fragments.get on it.
     */
    private void setupFragments() {
        if (fragments != null) {
            fragments.clear();
        }
        tabs = getResources().getStringArray(R.array.mine_menu_master_center);
        for (int i = 0; i < tabs.length; i++) {
            if (i == 0) {
                fragments.add(WorksFragment.newInstance(creatorId, userId, userType, 2)
                        .setUserIp(userIp));
            } else {
                fragments.add(LiveListFragment.newInstance(userId, userType, 2));
            }
        }

        setupPager(SpUtils.getMasterCenterSelect());

        // A saved selection of 1 is used once and then reset to 0, so later visits open on the
        // first tab.
        if (SpUtils.getMasterCenterSelect() == 1) {
            SpUtils.putMasterCenterSelect(0);
        }
    }

    private void setupPager(int tabIndex) {
        // The first call creates the adapter with the activity as host and attaches the
        // TabLayoutMediator. Later calls give the new list to the existing adapter and reuse the
        // mediator already attached.
        if (mPageAdapter == null) {
            mPageAdapter = new BaseFragmentAdapter(getActivity(), fragments);
            mViewPager.setAdapter(mPageAdapter);
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager,
                    tabConfigStrategy);
            tabLayoutMediator.attach();
        } else {
            mPageAdapter.setFragments(fragments);
        }

        setupTabItems();
        // With the limit equal to the tab count, every page stays alive off screen, so switching
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(tabs.length);
        mViewPager.setCurrentItem(tabIndex);
        currentFragment = fragments.get(tabIndex);
        // Set last, so a failing index above leaves the next render free to try building the pages
        // again.
        dataLoaded = true;
    }

    /**
     * 调整子TabItem视图
     */
    private void setupTabItems() {
        // Long-press and tooltips are turned off, each tab gets the custom item layout, and only
        // tab 0 is styled as selected and tracked at build time.
        tabHolder = null;
        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setLongClickable(false);
                // setTooltipText exists from API 26 (O), hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }
                tab.setCustomView(R.layout.item_layout_tab);
                tabHolder = new TabViewHolder(tab.getCustomView());
                tabHolder.titleText.setText(tabs[i]);
                if (i == 0) {
                    MasterCenterPageQtTrack.clickTab(tabs[0], false);
                    tabHolder.titleText.setSelected(true);
                    tabHolder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
                    tabHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tabHolder.selectBar.setVisibility(View.VISIBLE);
                }
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                // A fresh holder is built from the tab's own custom view on each call; the
                // tabHolder field only keeps the last one.
                tabHolder = new TabViewHolder(tab.getCustomView());
                MasterCenterPageQtTrack.clickTab(tabs[tab.getPosition()], false);
                tabHolder.titleText.setSelected(true);
                tabHolder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
                tabHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tabHolder.selectBar.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(tab.getPosition());
                currentFragment = fragments.get(tab.getPosition());
                // The check-tab messages are posted only while the header is fully expanded;
                // mid-scroll selections just switch pages.
                if (isAtTop) {
                    if (currentFragment instanceof WorksFragment) {
                        LiveDataBus.getInstance().with("mine_check_tab_works").postValue(true);
                    } else if (currentFragment instanceof LiveListFragment) {
                        LiveDataBus.getInstance().with("mine_check_tab_live").postValue(true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                // Unselected tabs go back to normal weight and 14dp with the bar hidden, mirroring
                // the bold 16dp style set on selection.
                tabHolder = new TabViewHolder(tab.getCustomView());
                tabHolder.titleText.setSelected(false);
                tabHolder.titleText.setTypeface(Typeface.DEFAULT);
                tabHolder.selectBar.setVisibility(View.GONE);
                tabHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Scratch holder shared by setupTabItems and the tab listener; it is reset to null at the
     * start of each setupTabItems call.
     */
    private TabViewHolder tabHolder;

    /**
     * Looks up the title text and selection bar inside item_layout_tab; both ids must exist in
     * that layout.
     */
    class TabViewHolder {
        TextView titleText;
        View selectBar;

        TabViewHolder(View view) {
            this.titleText = view.findViewById(R.id.tv_tab_name);
            this.selectBar = view.findViewById(R.id.iv_select_bag);
        }
    }

    /**
     * The mediator calls this for each position when it builds tabs; tabs is read only at that
     * point, after setupFragments has filled it.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new
            TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    tab.setText(tabs[position]);
                }
            };


    @Override
    public void onDestroy() {
        // Drops the stored manager and back listener and removes the two bus observers registered
        // in observeLiveData, then releases the background image used by the header-drag scaling.
        super.onDestroy();
        if (childFragmentManager != null) {
            childFragmentManager = null;
        }
        if (onBackClickListener != null) {
            onBackClickListener = null;
        }
        LiveDataBus.getInstance().with("follow_creator_event", EventMessage
                .class).removeObservers(MasterCenterFragment.this);
        LiveDataBus.getInstance().with("mine_fresh_finish", Boolean.class)
                .removeObservers(MasterCenterFragment.this);
        backgroundImg = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages live in the activity's manager. Once it is stopped (the activity is leaving)
        // it ends them itself, and a commit there would throw.
        if (currentFragment != null && currentFragment.isAdded()
                && !currentFragment.getParentFragmentManager().isStateSaved()) {
            // The manager is kept in childFragmentManager, which onDestroy clears.
            childFragmentManager = currentFragment.getParentFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commit();
        }
        // Removes the tabs and detaches the pager adapter, so the page list is no longer
        // referenced by the views.
        if (mTabLayout != null) {
            mTabLayout.removeAllTabs();
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        if (currentFragment != null) {
            // The current page's onDestroyView is called directly before the reference and the
            // page list are cleared.
            currentFragment.onDestroyView();
            currentFragment = null;
        }
        if (fragments != null) {
            fragments.clear();
        }
    }

    @Override
    protected String getLogTag() {
        // Also passed to ShareTools.shareData as this page's tag.
        return LOG_TAG;
    }

    private BaseClickListener onClickListener = new BaseClickListener() {


        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            // The back button uses the listener from requestDataId if one is set; otherwise it
            // finishes the host activity.
            if (id == R.id.ll_back) {
                if (onBackClickListener != null) {
                    onBackClickListener.onClick(v);
                } else {
                    requireActivity().finish();
                }
            } else if (id == R.id.iv_share) {
                shareCurrentMaster();
            } else if (id == R.id.tv_follow || id == R.id.tv_follow_toolbar) {
                // When logged in, a follow or unfollow request is sent and isFollowed is flipped
                // at once. This branch does not restyle the buttons; that happens when
                // updateFollowButtons next runs, for example on a matching follow_creator_event.
                if (checkLogin()) {
                    myFollowListViewModel.operation(userId, userType, creatorId, isFollowed ==
                            true ? 0 : 1);
                    isFollowed = !isFollowed;
                    MasterCenterPageQtTrack.creatorFollowQt(masterInfoBean, isFollowed);
                    LiveDataBus.getInstance().with("creator_page_follow_event").postValue("1");
                } else {
                    // Without a login, the follow state is left unchanged and the login screen
                    // opens.
                    ProcessUtils.toOneKeyLoginActivity();
                }
            } else if (id == R.id.store_layout) {
                // The store entry is visible only after storeUrl has been set from a non-empty
                // bean value.
                ProcessUtils.jumpH5Page(storeUrl);
            } else if (id == R.id.iv_header_image || id == R.id.iv_header_image_toolbar) {
                // Either avatar opens the full image of headPhotoUrl, with the default portrait as
                // fallback.
                ProcessUtils.showImage(headPhotoUrl, R.mipmap.default_head_portrait);
            }
        }
    };
}
