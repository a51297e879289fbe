/*
 * Runs the signed-in user's own profile page: a collapsing header with avatar, name, introduction,
 * counts, level, medal, points, region and shop links sits above a tab pager of content lists.
 * lazyLoadData first paints from a local cache, then PersonalCenterViewModel callbacks deliver
 * fresh data. Each arrival goes through updateMasterInfo and the smaller update methods, which
 * fill views and also write back into the shared masterInfo object that onPause caches again. The
 * userType string decides the tab set, the editing routes and which header fields show, and a
 * change of type rebuilds the tabs. Pull-to-refresh, LiveDataBus events and activity results for
 * the album, camera and crop steps drive the refresh, avatar upload and name reload chains through
 * UserInfoViewModel and UploadImageViewModel.
 */
package com.ralrobex.personalcentre;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.internal.LinkedTreeMap;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.dialog.SelectPicDialog;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.upLoad.UploadImageListener;
import com.ralrobex.common.upLoad.UploadImageViewModel;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.GrayFrameLayout;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.expand.ExpandActivityTextView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.custom.MinePopBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.ScoreAndMedalBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.utils.MatisseStaticConstant;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.personalcentre.collection.view.CollectionFragment;
import com.ralrobex.personalcentre.like.view.LikeListFragment;
import com.ralrobex.personalcentre.live.view.LiveListFragment;
import com.ralrobex.personalcentre.pop.MinePopAdapter;
import com.ralrobex.personalcentre.settings.vm.ILoginUserDataListener;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.personalcentre.usercenter.view.CheckNumbersDialog;
import com.ralrobex.personalcentre.usercenter.view.CheckNumbersDialog_NoData;
import com.ralrobex.personalcentre.usercenter.vm.PersonalCenterInfoListener;
import com.ralrobex.personalcentre.usercenter.vm.PersonalCenterViewModel;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorTimesListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IUploadCreatorHeadImgListener;
import com.ralrobex.personalcentre.works.view.WorksFragment;
import com.ralrobex.scan.helper.ScanHelper;
import com.ralrobex.umeng.analytics.MasterCenterPageQtTrack;
import com.ralrobex.umeng.analytics.MinePageQtTrack;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazy-loading fragment that also acts as the refresh listener of its own SmartRefreshLayout. The
 * route annotation lets other modules obtain it by the path constant rather than by class.
 */
@Route(path = RouterConstants.PATH_MODULE_MY_FRAGMENT)
public class MineFragment extends BaseLazyFragment implements OnRefreshListener {
    /**
     * Serves as the log tag and as the tag passed to ShareTools when sharing.
     */
    private static final String TAG = "MineFragment";
    /**
     * Tab titles, loaded from a string array in setupTabs. Their length sets how many pages are
     * built and the pager's offscreen limit.
     */
    private String[] menuTitles;
    /**
     * Reads menuTitles when the mediator configures each tab, so replacing the array before tabs
     * are rebuilt changes the visible titles.
     */
    TabLayoutMediator.TabConfigurationStrategy tabStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            tab.setText(menuTitles[position]);
        }
    };

    /**
     * All three view models are created in observePersonalCenter and observeViewModels during
     * initView. Every later callback, click or bus handler relies on that having run.
     */
    private PersonalCenterViewModel personalCenterViewModel;
    private UploadImageViewModel uploadImageViewModel;
    private UserInfoViewModel userInfoViewModel;

    private RoundImageView headImage;
    private TextView userNameView;
    private ImageView noticeImage;
    private ImageView editImage;
    private ImageView moreImage;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private SmartRefreshLayout refreshLayout;
    private BaseFragmentAdapter pagerAdapter;
    /**
     * The adapter receives this same list instance on first setup and again through setFragments.
     * setupTabs clears it and refills it in place.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Page under the selected tab. onRefresh, postCheckTabEvent and tab selection use its concrete
     * class to choose which bus key to post.
     */
    private Fragment currentFragment;
    private Toolbar toolbar;
    private ImageView bgImage;
    private ConstraintLayout topToolLayout;
    private LinearLayout fansLayout;//粉丝布局
    private LinearLayout likesLayout;//喜欢布局
    private TextView masterLevelView;
    private TextView masterRateView;
    private TextView scoreView;
    private LinearLayout scoreTopLayout;
    private TextView likeNumberView;
    private TextView followNumberView;
    private TextView fansNumberView;
    private TextView scoreNumberView;
    private LinearLayout ipLayout;
    private TextView ipView;
    private ExpandActivityTextView briefView;//简介
    private LinearLayout adLayout;
    private PageLoadingView loadingView;
    private LinearLayout masterLevelLayout;
    private ImageView masterLevelImage;
    private RoundImageView toolbarHeadImage;
    private TextView toolbarNameView;
    private ConstraintLayout topLayout;
    private ConstraintLayout topLeftLayout;
    private AppBarLayout appBarLayout;
    private ImageView topCircleImage;
    /**
     * Counts are kept as the server's strings, with "0" substituted when blank. The likes and fans
     * click handlers compare them to "0" to choose the no-data dialog.
     */
    private String likeNum = "0";
    private String collectNum = "0";
    private String shareNum = "0";
    private LinearLayout orderLayout;
    private LinearLayout storeLayout;
    /**
     * Assigned only when the server sends a non-empty URL, so a URL from an earlier response is
     * kept while its layout is hidden.
     */
    private String storeUrl;
    private String orderUrl;
    private TextView storeTextView;

    private String headPhotoUrl;//用户头像
    /**
     * Shared profile object. The cache loader and the user info callback set it; the growth, medal
     * and points callbacks and the name updates then add to it, so onPause caches the merged
     * state.
     */
    private MasterInfoBean masterInfo;
    private String userName;//昵称
    private String introduction;//简介
    private TextView masterAuthenticationView;
    private ImageView masterAuthenticationImage;

    private LinearLayout masterAuthenticationLayout;
    private String fansNum = "0";
    private String attentionNum = "0";
    private GrayFrameLayout grayFrameLayout;
    private ImageView masterScoreImage;
    private View viewSpace;
    /**
     * Null or blank until the first profile arrives. "1" selects the common-user layout and
     * routes, and any other value selects the creator ones. The clear_mine_user_type event resets
     * it to null, so the next profile rebuilds the tabs.
     */
    private String userType;//用户类型
    /**
     * Upload target chosen by pickOssParams from the bucket list requested in lazyLoadData. It
     * stays null until that list arrives.
     */
    private OssParamsBean ossParams;
    /**
     * Kept current by the app bar offset listener: true only while the header sits at offset 0 or
     * above, that is, fully expanded.
     */
    private boolean isExpand = true;
    private PopupWindow popupWindow;
    private FrameLayout rootLayout;
    /**
     * Read from the "page_id" argument and appended to the home_tab_refresh bus key, so each
     * instance listens on a key of its own.
     */
    private String pageId;
    /**
     * Taken from the profile, or from saved preferences when the profile has none. Used for the
     * avatar upload, the edit payloads and the modify-times query.
     */
    private String creatorId = "";


    @Override
    protected int getLayout() {
        return R.layout.fragment_layout_mine;
    }

    @Override
    protected void initView(View rootView) {
        // The status bar height is added to the fixed 44dp bars and margins because the header
        // extends under the status bar. For example, a 72px status bar at density 3 gives a
        // toolbar of 132 + 72 = 204px.
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(getContext());
        grayFrameLayout = ViewUtils.findViewById(rootView, R.id.gray_frame_layout);
        rootLayout = ViewUtils.findViewById(rootView, R.id.rootlayout);
        bgImage = ViewUtils.findViewById(rootView, R.id.bg_img);
        toolbar = ViewUtils.findViewById(rootView, R.id.mToolbar);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = UiUtils.dp2px(44) + statusBarHeight;

        topToolLayout = ViewUtils.findViewById(rootView, R.id.cl_top_tool);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topToolLayout.getLayoutParams();
        marginLayoutParams.topMargin = statusBarHeight;

        loadingView = ViewUtils.findViewById(rootView, R.id.channelSmallLoading);
        refreshLayout = ViewUtils.findViewById(rootView, R.id.mSwipeRefreshLayout);
        // Only pull-to-refresh is used on this page; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        CommonRefreshHeader header = new CommonRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        appBarLayout = ViewUtils.findViewById(rootView, R.id.mAppBarLayout);
        topLeftLayout = ViewUtils.findViewById(rootView, R.id.cl_top_left);
        topLayout = ViewUtils.findViewById(rootView, R.id.cl_top);
        ViewGroup.LayoutParams topLayoutParams = topLayout.getLayoutParams();
        topLayoutParams.height = UiUtils.dp2px(44) + statusBarHeight;

        tabLayout = ViewUtils.findViewById(rootView, R.id.mTabLayout);
        viewPager = ViewUtils.findViewById(rootView, R.id.mViewPager);

        fansLayout = ViewUtils.findViewById(rootView, R.id.ll_fans);
        likesLayout = ViewUtils.findViewById(rootView, R.id.ll_likes);
        topCircleImage = ViewUtils.findViewById(rootView, R.id.ll_circle1);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topCircleImage.getLayoutParams();
        // Places the decorative circle 60dp below the status bar rather than below the top of the
        // screen.
        params.topMargin = statusBarHeight + UiUtils.dp2px(60);

        headImage = ViewUtils.findViewById(rootView, R.id.iv_header_image);
        userNameView = ViewUtils.findViewById(rootView, R.id.tv_user_name);
        briefView = ViewUtils.findViewById(rootView, R.id.tv_brief);
        ipView = ViewUtils.findViewById(rootView, R.id.tv_ip);
        adLayout = ViewUtils.findViewById(rootView, R.id.ad_layout);
        ipLayout = ViewUtils.findViewById(rootView, R.id.ll_ip);

        likeNumberView = ViewUtils.findViewById(rootView, R.id.tv_like_number);
        followNumberView = ViewUtils.findViewById(rootView, R.id.tv_follow_number);
        fansNumberView = ViewUtils.findViewById(rootView, R.id.tv_fans_number);
        scoreNumberView = ViewUtils.findViewById(rootView, R.id.tv_score_number);

        toolbarNameView = ViewUtils.findViewById(rootView, R.id.tv_name_toolbar);
        toolbarHeadImage = ViewUtils.findViewById(rootView, R.id.iv_header_image_toolbar);
        masterRateView = ViewUtils.findViewById(rootView, R.id.tv_master_rate);
        masterLevelLayout = ViewUtils.findViewById(rootView, R.id.ll_master_level);
        masterLevelView = ViewUtils.findViewById(rootView, R.id.tv_master_level);
        scoreTopLayout = ViewUtils.findViewById(rootView, R.id.ll_score_top);
        scoreView = ViewUtils.findViewById(rootView, R.id.tv_score);
        viewSpace = ViewUtils.findViewById(rootView, R.id.view_space);
        masterLevelImage = ViewUtils.findViewById(rootView, R.id.iv_master_level);
        masterScoreImage = ViewUtils.findViewById(rootView, R.id.iv_master_score);

        masterAuthenticationLayout = ViewUtils.findViewById(rootView, R.id.ll_master_authentication);
        masterAuthenticationImage = ViewUtils.findViewById(rootView, R.id.iv_master_authentication);
        masterAuthenticationView = ViewUtils.findViewById(rootView, R.id.tv_master_authentication);


        // Falls back to the empty default when the argument is absent.
        pageId = SafeBundleUtil.getString(getArguments(), "page_id", "");

        // Order matters. bindClickListeners looks up the icon, store and order views that later
        // updates use. observePersonalCenter creates the view models that the bus handlers in
        // observeLiveData and updateMasterInfo call into.
        bindClickListeners(rootView);
        observePersonalCenter();
        observeLiveData();
        setupAppBarDragCallback();

        // This observer is tied to the view's lifecycle owner, unlike the other bus observers,
        // which use the fragment itself.
        observeMourningMode();
    }

    /**
     * Handles an outside request to refresh this tab. It expands a collapsed header, tells the
     * visible list to check its data, then starts a programmatic refresh, which ends in onRefresh.
     */
    @Override
    public void autoRefresh() {
        if (!isExpand) {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
        }
        postCheckTabEvent();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    // 通知当前选中的列表页检查数据
    private void postCheckTabEvent() {
        // Each call posts only one key, chosen by the class of the current page. Any other class,
        // or no page before the tabs exist, posts nothing.
        if (currentFragment instanceof WorksFragment) {
            LiveDataBus.getInstance().with("mine_check_tab_works").postValue(true);
        } else if (currentFragment instanceof LiveListFragment) {
            LiveDataBus.getInstance().with("mine_check_tab_live").postValue(true);
        } else if (currentFragment instanceof CollectionFragment) {
            LiveDataBus.getInstance().with("mine_check_tab_collect").postValue(true);
        } else if (currentFragment instanceof LikeListFragment) {
            LiveDataBus.getInstance().with("mine_check_tab_like").postValue(true);
        }
    }

    /**
     * Lets the user drag the app bar itself, not only the scrolling content. The app bar's layout
     * params must carry an AppBarLayout.Behavior, or the cast or the call fails.
     */
    private void setupAppBarDragCallback() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout2) {
                return true;
            }
        });
    }


    private void observePersonalCenter() {
        personalCenterViewModel = getViewModelThis(PersonalCenterViewModel.class);
        // One listener receives every result of the personal-centre requests: the profile, growth
        // level, medal and points, each with its own failure case.
        personalCenterViewModel.observeUserInfoListener(this, new PersonalCenterInfoListener() {
            @Override
            public void onGetUserInfoSuccess(MasterInfoBean masterInfoBean) {
                // Hides the spinner started in lazyLoadData even when the bean is null, so a null
                // result does not leave it showing.
                hideLoading();
                if (masterInfoBean == null)
                    return;

                // Stored before updateMasterInfo runs, because the name updates inside that call
                // write into masterInfo.
                MineFragment.this.masterInfo = masterInfoBean;
                updateMasterInfo(masterInfoBean, false);
                // Reports the counts that updateMasterInfo has just normalised, so blank values
                // are sent as "0".
                MinePageQtTrack.updateFLF(MineFragment.this.fansNum, MineFragment.this.likeNum, MineFragment.this.attentionNum);
            }

            @Override
            public void onGetGrowthInfoSuccess(GrowthBasicInfo infoBasicInfo) {
                // A true result means the bean was null and only placeholders were shown, so
                // nothing is merged or tracked.
                if (updateGrowthInfo(infoBasicInfo))
                    return;

                // Merged into the shared profile so that the cache written in onPause restores the
                // level on the next load through loadCachedUserInfo.
                if (masterInfo != null) {
                    masterInfo.setGrowthInfoBean(infoBasicInfo);
                }
                MinePageQtTrack.updateGrade(infoBasicInfo);
            }

            @Override
            public void onGetUserScoreMedalSuccess(ScoreAndMedalBean scoreAndMedalBean) {
                if (updateScoreMedal(scoreAndMedalBean))
                    return;

                if (masterInfo != null) {
                    masterInfo.setScoreBean(scoreAndMedalBean);
                }
                // Tracks the medal name as displayed, after updateScoreMedal has written it into
                // the view.
                MinePageQtTrack.updateMedal(MineFragment.this.scoreView.getText().toString());
            }

            @Override
            public void onGetUserScoreNumberSuccess(IntegralBean integralBean) {
                // A null bean leaves the last displayed points in place and merges nothing.
                if (updateIntegral(integralBean))
                    return;

                if (masterInfo != null) {
                    masterInfo.setIntegralBean(integralBean);
                }
            }

            @Override
            public void onGetUserInfoFailed(String msg) {
                // This failure path ends both the spinner and the pull-to-refresh animation. None
                // of the success callbacks above finish the refresh.
                hideLoading();
                refreshLayout.finishRefresh();
                // One fixed message text is suppressed; any other failure message is shown as a
                // toast.
                if (!"\u7f51\u7edc\u51fa\u5c0f\u5dee\u4e86\uff0c\u8bf7\u68c0\u67e5\u4e0b\u7f51\u7edc".equals(msg)) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onGetGrowthInfoFailed(String msg) {
                // Growth and score failures only end the refresh animation and leave the previous
                // values on screen.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onGetUserScoreFailed(String msg) {
                refreshLayout.finishRefresh();
            }
        });


        observeViewModels();
    }

    /**
     * Name from the login data, kept only when its status flag is 1. It prefills the common user's
     * name editor and is cleared on clear_mine_user_type.
     */
    private String loginUserName = "";

    private void observeViewModels() {
        userInfoViewModel = getViewModelThis(UserInfoViewModel.class);
        // The result of the modify-times query updates modifyNameTimes, which gates avatar changes
        // for creator accounts.
        userInfoViewModel.queryCreatorModifyNameTimesListener(this, new IModifyCreatorTimesListener() {
            @Override
            public void onSuccess(LinkedTreeMap<String, Integer> map) {
                if (map != null) {
                    // The allowance is read from key "3" of the returned map and drives the avatar
                    // check in the click handler. A missing key keeps the previous value.
                    Integer headTimes = map.get("3");
                    if (null != headTimes) {
                        modifyNameTimes = headTimes;
                    }
                }
            }

            // A failed query leaves modifyNameTimes at its last value, which is -1 if it was never
            // set, and -1 still permits the avatar change.
            @Override
            public void onFail(String msg) {

            }
        });
        // --------- 登录数据返回 START ---------
        userInfoViewModel.observeLoginUserDataListener(this, new ILoginUserDataListener() {

            @Override
            public void onGetPhoneLoginFailed(String msg) {
            }

            @Override
            public void onGetUserDataSuccess(LoginUserData loginUserData, boolean needGoToEditPage) {
                try {
                    if (loginUserData != null && loginUserData.getModifyNumber() != null) {
                        // The global limit is overwritten only when the server sends a value.
                        GloadLogicParams.updateLimitDay = loginUserData.getModifyNumber();
                    }
                    UserInfoModel userInfoModel = LoginDataChangeUtils.loginMsgData(loginUserData);

                    int userNameStatus = userInfoModel.userNameStatus;
                    String userName = userInfoModel.userName;
                    SpUtils.saveUserName(userName);
                    // With status 1 the name is shown and remembered for the name editor. Any
                    // other status shows a prompt string in both name views, although the raw name
                    // was already saved to preferences above.
                    if (userNameStatus == 1) {
                        loginUserName = userName;
                    } else {
                        userName = getString(R.string.toast_input_name);
                    }

                    userNameView.setText(userName);
                    toolbarNameView.setText(userName);
                    if (masterInfo != null) {
                        masterInfo.setUserName(userName);
                    }
                } catch (Exception e) {

                }
            }
        });
        // --------- 登录数据返回 END ---------


        userInfoViewModel.observeUploadCreatorHeadImgListener(this, new IUploadCreatorHeadImgListener() {

            @Override
            public void onSuccess(String data) {
                // After a creator avatar upload is accepted, the allowance is queried again so the
                // avatar gate reflects the new count. Without a creatorId the query is skipped.
                ToastUtils.showShort(ResUtils.getString(R.string.user_info_wait_update));

                hideLoading();
                if (StringUtils.isBlank(creatorId)) {
                    return;
                }

                userInfoViewModel.queryCreatorModifyNameTimes(creatorId);
            }

            @Override
            public void onFail(String data) {
                ToastUtils.showShort(data);
                hideLoading();
            }
        });
        userInfoViewModel.observeModifyOtherInfoListener(this, new IModifyOtherUserInfoListener() {
            @Override
            public void onSuccess() {
                // Success does not update the views directly; it requests fresh login data
                // instead.
                userInfoViewModel.loginUserMsg();
                hideLoading();
            }

            @Override
            public void onFailed(String data) {
                ToastUtils.showShort(data);
                hideLoading();
            }
        });
        // --------- 修改头像 START ---------
        uploadImageViewModel = getViewModelThis(UploadImageViewModel.class);
        // Upload results split by account kind. The creator path registers the uploaded OSS path
        // through uploadCreatorHeadImg, and the normal path through modifyUserHeadImg. In this
        // listener the loading view is hidden only on failure.
        uploadImageViewModel.observeUserInfoListener(this, new UploadImageListener() {

            @Override
            public void onFailed(String msg) {
                hideLoading();
            }


            @Override
            public void onOssUploadImageCreatorSuccess(String userType, String ossPath) {
                userInfoViewModel.uploadCreatorHeadImg(userType, ossPath);
            }

            @Override
            public void onOssUploadImageNormalSuccess(String imgPath) {
                userInfoViewModel.modifyUserHeadImg(imgPath);
            }

            @Override
            public void onOssUploadImageFailure(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onGetContentOssBucketSuccess(List<OssParamsBean> ossParamsBeanList) {
                // An empty bucket list leaves ossParams unchanged.
                if (StrUtils.isEmpty(ossParamsBeanList))
                    return;
                pickOssParams(ossParamsBeanList);
            }

        });
        // --------- 修改头像 END ---------

    }

    /**
     * Uses the saved integer type, not the userType field. It picks the first entry whose type is
     * "userPhone" for type 1 or "creatorPhone" otherwise. For example, saved type 2 with entries
     * [userPhone, creatorPhone] selects the second. With no match, ossParams keeps its previous
     * value.
     */
    private void pickOssParams(List<OssParamsBean> ossParamsBeans) {
        int userType = SpUtils.getUserType();
        if (ossParamsBeans != null && ossParamsBeans.size() > 0) {
            for (int i = 0; i < ossParamsBeans.size(); i++) {
                if (userType == 1 && ossParamsBeans.get(i).type.equals("userPhone")) {
                    ossParams = ossParamsBeans.get(i);
                    return;
                } else if (userType != 1 && ossParamsBeans.get(i).type.equals("creatorPhone")) {
                    ossParams = ossParamsBeans.get(i);
                    return;
                }
            }
        }
    }

    /**
     * Returns true when nothing was applied because the bean was null, the same contract as
     * updateScoreMedal and updateGrowthInfo, so callers skip merging. Points are shown formatted
     * by NumberStrUtils and saved as the raw value.
     */
    private boolean updateIntegral(IntegralBean integralBean) {
        if (integralBean == null)
            return true;
        String integral = String.valueOf(integralBean.pointValue);
        scoreNumberView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(integral));
        SpUtils.saveIntegralCount(integralBean.pointValue);
        return false;
    }

    /**
     * A null medal hides the whole medal block. Otherwise the image falls back to a default
     * drawable, and a missing name becomes StrUtils.getStringValue's result.
     */
    private boolean updateScoreMedal(ScoreAndMedalBean scoreAndMedalBean) {
        if (scoreAndMedalBean == null) {
            scoreTopLayout.setVisibility(View.GONE);
            return true;
        }
        scoreTopLayout.setVisibility(View.VISIBLE);

        ImageUtils.getInstance().loadImage(masterScoreImage, scoreAndMedalBean.getMedalHeadPhoto(), R.drawable.icon_default_score);
        scoreView.setText(StrUtils.getStringValue(scoreAndMedalBean.getMedalName()));
        return false;
    }

    /**
     * A null level hides the level icon and rate view and shows the default level title. A blank
     * title from the server falls back to the same title, and the icon falls back to a default
     * drawable.
     */
    private boolean updateGrowthInfo(GrowthBasicInfo growthInfo) {
        if (growthInfo == null) {
            masterLevelImage.setVisibility(View.GONE);
            masterRateView.setVisibility(View.GONE);
            masterLevelView.setText(getString(R.string.toast_growth_level));
            return true;
        }
        masterLevelImage.setVisibility(View.VISIBLE);
        masterRateView.setVisibility(View.GONE);

        String titleName = StringUtils.isBlank(growthInfo.getLevelTitle()) ? getString(R.string.toast_growth_level) : growthInfo.getLevelTitle();
        masterLevelView.setText(titleName);

        masterRateView.setText(String.format(getString(R.string.master_rate), growthInfo.getCountryPercent()));

        ImageUtils.getInstance().loadImage(masterLevelImage, growthInfo.getLevelImage(), R.drawable.icon_default_grouth);
        return false;
    }

    /**
     * Shared by the cache path (isLocal true) and the network path (false). The local path only
     * fills views: it writes no preferences, leaves the introduction view untouched and starts no
     * requests. As a result, the introduction text appears only after a server response.
     */
    private void updateMasterInfo(MasterInfoBean masterInfoBean, boolean isLocal) {
        // A blank server avatar falls back to the last saved URL, and only a non-blank network
        // value is saved. If both are blank, one placeholder drawable replaces both avatars.
        if (!StringUtils.isBlank(masterInfoBean.getHeadPhotoUrl())) {
            MineFragment.this.headPhotoUrl = masterInfoBean.getHeadPhotoUrl();
            if (!isLocal) {
                SpUtils.saveHeadPhotoUrl(headPhotoUrl);
            }
        } else {
            MineFragment.this.headPhotoUrl = SpUtils.getHeadPhotoUrl();
        }
        if (StringUtils.isBlank(headPhotoUrl)) {
            headImage.setImageResource(R.drawable.icon_touxiang_xiangji);
            toolbarHeadImage.setImageResource(R.drawable.icon_touxiang_xiangji);
        } else {
            ImageUtils.getInstance().loadImageCircle(headImage, headPhotoUrl, R.mipmap.default_head_portrait);
            ImageUtils.getInstance().loadImageCircle(toolbarHeadImage, headPhotoUrl, R.mipmap.default_head_portrait);
        }
        // A blank creatorId in the profile falls back to the saved one, so an earlier value
        // survives a response without it.
        MineFragment.this.creatorId = StringUtils.isBlank(masterInfoBean.getCreatorId()) ? SpUtils.getCreatorId() : masterInfoBean.getCreatorId();
        MineFragment.this.introduction = masterInfoBean.getIntroduction();
        String brief = StringUtils.isBlank(introduction) ? getString(R.string.toast_no_des_mine) : introduction;

        // The expandable introduction is capped at two lines with grey open and close suffixes,
        // and it is sized from the view's current width. Tapping the content opens the editor
        // through contentClickListener.
        if (!isLocal) {
            int width = briefView.getWidth();
            briefView.initWidth(width);
            briefView.setMaxLines(2);
            briefView.setHasAnimation(false);
            briefView.setCloseInNewLine(false);
            briefView.setOpenSuffix(" 展开");
            briefView.setCloseSuffix(" 收起");
            briefView.setContentColor(Color.parseColor("#333333"));
            briefView.setOpenSuffixColor(Color.parseColor("#999999"));
            briefView.setCloseSuffixColor(Color.parseColor("#999999"));
            briefView.setOriginalText(brief);


            briefView.setOnContentClick(contentClickListener);
        }

        // Blank counts become "0" before formatting; the likes and fans click handlers compare
        // against that value.
        MineFragment.this.fansNum = StringUtils.isBlank(masterInfoBean.getFansNum()) ? "0" : masterInfoBean.getFansNum();
        fansNumberView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(fansNum));
        MineFragment.this.attentionNum = StringUtils.isBlank(masterInfoBean.getAttentionNum()) ? "0" : masterInfoBean.getAttentionNum();
        followNumberView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(attentionNum));
        MineFragment.this.likeNum = StringUtils.isBlank(masterInfoBean.getLikeNum()) ? "0" : masterInfoBean.getLikeNum();
        likeNumberView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(likeNum));
        // Collect and share counts are not displayed in the header. They feed CheckNumbersDialog
        // together with likeNum.
        MineFragment.this.collectNum = StringUtils.isBlank(masterInfoBean.getCollectNum()) ? "0" : masterInfoBean.getCollectNum();
        MineFragment.this.shareNum = StringUtils.isBlank(masterInfoBean.getShareNum()) ? "0" : masterInfoBean.getShareNum();

        String newUserType = StringUtils.isBlank(masterInfoBean.getUserType()) ? "1" : masterInfoBean.getUserType();
        // Tabs are rebuilt only when the user type is first known or has changed, so a normal
        // refresh keeps the current pages and tab selection. A blank type counts as "1", and newUserType
        // must be numeric before it reaches parseInt.
        if (StringUtils.isBlank(userType) || !newUserType.equals(userType)) {
            if (StringUtils.isBlank(newUserType)) {
                newUserType = "1";
            }
            userType = newUserType;
            if (!isLocal) {
                SpUtils.saveUserType(Integer.parseInt(newUserType));
            }
            setupTabs();
        }

        // On the network path, types "2", "3" and "4" take the name from the profile, save it
        // under both name preferences and query the avatar allowance. Any other type requests
        // login data through loginUserMsg instead of showing this name.
        userName = StrUtils.getStringValue(masterInfoBean.getUserName());
        if (!isLocal) {
            if ("2".equals(userType) || "3".equals(userType) || "4".equals(userType)) {
                SpUtils.saveUserCreatorName(userName);
                SpUtils.saveUserName(userName);
                userNameView.setText(userName);
                toolbarNameView.setText(userName);
                if (masterInfo != null) {
                    masterInfo.setUserName(userName);
                }
                if (!StringUtils.isBlank(creatorId)) {
                    userInfoViewModel.queryCreatorModifyNameTimes(creatorId);
                }
            } else {
                userInfoViewModel.loginUserMsg();
            }
        } else {
            // Cached data shows the cached name directly, whatever the type.
            this.userNameView.setText(userName);
            this.toolbarNameView.setText(userName);
        }

        // These three read userType, so they must run after the type block above has set it.
        updateRegion(masterInfoBean);

        updateAuthentication(masterInfoBean);

        updateStoreAndOrder(masterInfoBean);
        updateTabLayoutWidth();
    }

    /**
     * Method reference bound when the field is initialised. The target reads userType, creatorId
     * and introduction at tap time, so it uses the latest profile.
     */
    private ExpandActivityTextView.OnContentClick contentClickListener = this::editIntroduction;

    /**
     * Opens the edit page with a comma-joined payload: "2,<introduction>" for common users and
     * "20,<creatorId>,<introduction>" for creators. Before the type is known it does nothing.
     */
    private void editIntroduction() {
        if (StringUtils.isBlank(userType)) {
            return;
        }
        if ("1".equals(userType)) {
            ProcessUtils.jumpEditUserInfo("2" + "," + introduction);
        } else {
            ProcessUtils.jumpEditUserInfo("20" + "," + creatorId + "," + introduction);
        }
    }

    /**
     * Each link row shows only when its URL is non-empty.
     */
    private void updateStoreAndOrder(MasterInfoBean masterInfoBean) {
        if (masterInfoBean == null)
            return;
        if (StringUtils.isEmpty(masterInfoBean.getStoreUrl())) {
            storeLayout.setVisibility(View.GONE);
        } else {
            storeUrl = masterInfoBean.getStoreUrl();
            storeLayout.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(masterInfoBean.getOrderUrl())) {
            orderLayout.setVisibility(View.GONE);
        } else {
            orderUrl = masterInfoBean.getOrderUrl();
            orderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Common users get a tab strip of fixed width from a dimension resource, and creators get full
     * width. It runs after every profile update because the type may have changed.
     */
    private void updateTabLayoutWidth() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        if ("1".equals(userType)) {
            layoutParams.width = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp188);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        tabLayout.setLayoutParams(layoutParams);
    }

    /**
     * A region from the server wins. Otherwise common users get "province city district", with the
     * city dropped when it is in directCityNames, so "P C D" becomes "P D". Creators get the
     * province name resolved by findProvinceName. A blank result hides the region block.
     */
    private void updateRegion(MasterInfoBean masterInfoBean) {
        String region = masterInfoBean.getRegion();
        if (StringUtils.isBlank(region)){
            if ("1".equals(userType)) {
                String city = masterInfoBean.getCity();
                if (ProvinceDataManager.directCityNames.contains(city)) {
                    region = masterInfoBean.getProvince() + " " + masterInfoBean.getDistrict();
                } else {
                    region = masterInfoBean.getProvince() + " " + city + " " + masterInfoBean.getDistrict();
                }
            } else {
                region = ProvinceDataManager.getInstance().findProvinceName(masterInfoBean.getProvince());
            }
        }


        if (StringUtils.isBlank(region)) {
            adLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);
            ipView.setText(region);
        }
    }

    /**
     * Common users never see the authentication badge. Other types see it only when
     * isAuthentication() is true, with the icon falling back to a placeholder.
     */
    private void updateAuthentication(MasterInfoBean masterInfoBean) {
        if ("1".equals(userType)) {
            masterAuthenticationLayout.setVisibility(View.GONE);
        } else {
            if (masterInfoBean.isAuthentication()) {
                masterAuthenticationLayout.setVisibility(View.VISIBLE);
                masterAuthenticationView.setText(StrUtils.getStringValue(masterInfoBean.getAuthTitle()));
                ImageUtils.getInstance().loadImage(masterAuthenticationImage, masterInfoBean.getAuthIcon(), R.drawable.rmrb_placeholder_default);
            } else {
                masterAuthenticationLayout.setVisibility(View.GONE);
            }
        }
    }

    private void observeLiveData() {
        // The owner is the fragment, not its view, so this observer outlives view recreation until
        // onDestroy removes it. Only a true value triggers autoRefresh.
        LiveDataBus.getInstance().with("home_tab_refresh" + pageId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                if (!flag)
                    return;
                autoRefresh();
            }
        });

        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // A login event fetches the profile again, and its callbacks rebuild the page
                    // for the new account.
                    personalCenterViewModel.getSelfUserInfo();
                }
            }
        });
        LiveDataBus.getInstance().with("clear_mine_user_type", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Clearing the type makes the next updateMasterInfo rebuild the tabs. The
                    // cached login name and the avatar allowance are reset as well, and any
                    // running refresh is ended.
                    MineFragment.this.userType = null;
                    loginUserName = "";
                    modifyNameTimes = -1;
                    if (MineFragment.this.refreshLayout != null && MineFragment.this.refreshLayout.isRefreshing()) {
                        MineFragment.this.refreshLayout.finishRefresh();
                    }
                }
            }
        });
        LiveDataBus.getInstance().with("mine_fresh_finish", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                if (flag) {
                    // Lets other components end this page's pull-to-refresh, since the profile
                    // success path never finishes it.
                    refreshLayout.finishRefresh();
                }
            }
        });

        LiveDataBus.getInstance().with("on_activity_result_event", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                if (eventMessage == null) return;

                // Activity results arrive through the bus as an EventMessage carrying requestCode,
                // resultCode and the result intent. Missing codes read as 0, which ends
                // processing, so a cancelled result (RESULT_CANCELED is 0) is dropped here. The
                // flow runs album (101) or camera (102), then crop, then upload.
                int requestCode = eventMessage.getIntExtra("requestCode", 0);
                int resultCode = eventMessage.getIntExtra("resultCode", 0);

                if (requestCode == 0 || resultCode == 0) return;

                Intent data = eventMessage.getParcelableExtra("intent");
                if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
                    if (data == null) return;
                    // Outside camera mode, the items returned by the picker replace selectedItems.
                    if (!MatisseStaticConstant.isCamera && (Matisse.obtainItem(data) != null)) {
                        selectedItems = Matisse.obtainItem(data);
                    }
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (paths.size() > 0) {
                        // Only the first picked path is used. When checkFileMaxSize returns true
                        // for the "2M" limit, the crop step is skipped.
                        boolean out = OssUploadUtil.getInstance(getContext()).checkFileMaxSize(paths.get(0), "2M");
                        if (!out) {
                            gotoCrop(paths.get(0));
                        }
                    }
                } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
                    // The camera path reads the photo location from getPhotoPath rather than from
                    // the intent, so it proceeds even when data is null.
                    String photoPath = getPhotoPath();
                    boolean out = OssUploadUtil.getInstance(getContext()).checkFileMaxSize(photoPath, "2M");
                    if (!out) {
                        gotoCrop(photoPath);
                    }
                } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
                    if (data == null) return;
                    // The cropped file is uploaded with the numeric user type. A null or
                    // non-numeric type falls back to 1, because Integer.parseInt throws
                    // NumberFormatException for both. The loading view stays up until an upload
                    // callback hides it.
                    String resultPath = UCrop.getOutput(data).getPath();
                    int userTypeR = 1;
                    try {
                        userTypeR = Integer.parseInt(userType);
                    } catch (NumberFormatException e) {
                    }
                    showLoading();
                    uploadImageViewModel.uploadImage(creatorId, userTypeR, resultPath, ossParams);
                }
            }
        });
    }

    /**
     * Also looks up the notice, edit, more, store and order views; doing it here means this must
     * run before any update touches them. Every tappable view shares clickListener, which
     * dispatches on the view id.
     */
    private void bindClickListeners(View rootView) {

        noticeImage = ViewUtils.findViewById(rootView, R.id.iv_notice);
        noticeImage.setOnClickListener(clickListener);
        editImage = ViewUtils.findViewById(rootView, R.id.iv_edit);
        editImage.setOnClickListener(clickListener);
        moreImage = ViewUtils.findViewById(rootView, R.id.iv_more);
        moreImage.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
        toolbarHeadImage.setOnClickListener(clickListener);
        userNameView.setOnClickListener(clickListener);
        toolbarNameView.setOnClickListener(clickListener);
        ViewUtils.findViewById(rootView, R.id.ll_follows).setOnClickListener(clickListener);
        ViewUtils.findViewById(rootView, R.id.ll_score).setOnClickListener(clickListener);
        scoreTopLayout.setOnClickListener(clickListener);
        likesLayout.setOnClickListener(clickListener);
        fansLayout.setOnClickListener(clickListener);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // 下拉时按拖动比例放大背景图
                if (bgImage != null) {
                    // The header pull enlarges the background by the pull fraction. An offset of
                    // 100 with maxDragHeight 400 gives a scale of 1.25 on both axes, and an offset
                    // of 0 returns it to 1.
                    bgImage.setScaleX(1 + (float) (1.0 * offset / maxDragHeight));
                    bgImage.setScaleY(1 + (float) (1.0 * offset / maxDragHeight));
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
            public void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }
        });
        // This listener drives both isExpand and the fade-in of the compact top bar.
        setupAppBarOffsetListener();
        masterLevelLayout.setOnClickListener(clickListener);

        storeLayout = ViewUtils.findViewById(rootView, R.id.store_layout);
        storeTextView = ViewUtils.findViewById(rootView, R.id.store_tv);
        orderLayout = ViewUtils.findViewById(rootView, R.id.order_layout);


        storeLayout.setOnClickListener(clickListener);
        orderLayout.setOnClickListener(clickListener);
    }

    private void setupAppBarOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    isExpand = true;
                } else {
                    isExpand = false;
                }
                // Fraction of the collapse travelled. An offset of -150 over a 300px scroll range
                // gives alpha 0.5; fully expanded gives 0 and fully collapsed gives 1.
                float alpha = Math.abs(verticalOffset) / (float) MineFragment.this.appBarLayout.getTotalScrollRange();
                onScrollChange(alpha);
            }
        });
    }

    /**
     * Lets setHoverIcons swap the icon backgrounds only when the state actually changes.
     */
    private boolean hoverIconsShown = false;

    /**
     * Fades in the compact top bar, with its small avatar and name, as the header collapses.
     */
    public void onScrollChange(float alpha) {
        topLayout.setAlpha(alpha);
        topLeftLayout.setAlpha(alpha);
    }

    /**
     * State 1 switches the three top icons to their hover drawables and state 0 switches them
     * back. Any other value changes nothing.
     */
    private void setHoverIcons(int state) {
        if (state == 1) {
            if (!hoverIconsShown) {
                hoverIconsShown = true;
                noticeImage.setBackgroundResource(R.drawable.icon_mine_notice_hover);
                editImage.setBackgroundResource(R.drawable.icon_mine_edit_hover);
                moreImage.setBackgroundResource(R.drawable.icon_mine_more_hover);
            }
        } else if (state == 0) {
            if (hoverIconsShown) {
                hoverIconsShown = false;
                noticeImage.setBackgroundResource(R.drawable.icon_mine_notice);
                editImage.setBackgroundResource(R.drawable.icon_mine_edit);
                moreImage.setBackgroundResource(R.drawable.icon_mine_more);
            }
        }
    }

    /**
     * The camera uses request code 102 and the album 101; the activity-result observer matches
     * these codes. Clearing selectedItems first makes the album open with nothing preselected.
     */
    private void showSelectPicDialog() {
        SelectPicDialog dialog = new SelectPicDialog(getContext(), new SelectPicDialog.OnButtonClickListener() {

            @Override
            public void onCamera() {
                openCamera(102);
            }

            @Override
            public void onAlbum() {
                selectedItems.clear();
                openAlbum(1, 0, selectedItems, 101);
            }
        });
        dialog.show();
    }

    /**
     * Builds the share payload from the profile: link, name as title, introduction as description,
     * avatar as image and user id as content id. The report option is turned off in every case,
     * and a null bean yields a payload with only that flag set.
     */
    private void setShareData(MasterInfoBean masterInfoBean) {
        ShareBean shareBean = new ShareBean();
        if (masterInfoBean != null) {
            shareBean.setShareUrl(masterInfoBean.getShareUrl());
            shareBean.setTitle(masterInfoBean.getUserName());
            shareBean.setDescription(masterInfoBean.getIntroduction());
            shareBean.setImageUrl(masterInfoBean.getHeadPhotoUrl());
            shareBean.setContentId(masterInfoBean.getUserId());
        }
        shareBean.setShowReport(false);
        ShareTools.getInstance().setShareBean(shareBean);
    }

    /**
     * Sharing needs a loaded profile. After handing the payload to ShareTools, it records a
     * share-click event built from the same profile.
     */
    private void share() {
        if (masterInfo == null) {
            return;
        }
        setShareData(masterInfo);
        ShareTools.getInstance().shareData(getActivity(), TAG);

        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfo).setMasterParam().setCreateName(SpUtils.getUserCreatorName());
        convertQtBean.share_click_HardParamater();
        convertQtBean.setMyPage();
        BaseUserActionQtTrack.share_click(convertQtBean);

    }

    /**
     * Items last returned by the album picker, passed back when the album is opened.
     */
    private List<Item> selectedItems = new ArrayList<>();
    private int modifyNameTimes = -1;//可修改次数，未查询时为-1

    /**
     * One listener serves every tappable view and dispatches by view id; ids not listed do
     * nothing.
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_notice) {
                MinePageQtTrack.noticeClick();
                ProcessUtils.jumpMsgNotificationPage();
            } else if (id == R.id.ll_follows) {
                ProcessUtils.jumpMyFollowList("0");

                MasterCenterPageQtTrack.clickFollow(MineFragment.this.creatorId, MineFragment.this.userName, attentionNum);

            } else if (id == R.id.iv_more) {
                showMorePopup();
            } else if (id == R.id.ll_likes) {
                // A likes count of "0" opens the no-data dialog with type 1, where fans use type
                // 2. Otherwise the dialog shows likes, collects and shares.
                if ("0".equals(likeNum)) {
                    showCheckNumbersNoData(1);
                } else {
                    showCheckNumbersDialog();
                }
                MasterCenterPageQtTrack.clickLike(likeNum, creatorId, userName);

            } else if (id == R.id.iv_edit) {
                // Editing waits until the type is known. Authenticated creators open the info page
                // with their badge title and icon, and any other creator waits for masterInfo.
                if (StringUtils.isBlank(userType))
                    return;
                if ("1".equals(userType)) {
                    ProcessUtils.jumpPersonInfoPage();
                } else {
                    if (masterInfo == null)
                        return;
                    if (masterInfo.isAuthentication()) {
                        ProcessUtils.jumpPersonInfoWithAuthentication(true, masterInfo.getAuthTitle(), masterInfo.getAuthIcon());
                    } else {
                        ProcessUtils.jumpPersonInfoPage();
                    }
                }
                MinePageQtTrack.editInformationClick();
            } else if (id == R.id.iv_header_image || id == R.id.iv_header_image_toolbar) {
                if (StringUtils.isBlank(userType))
                    return;
                // Common users may always change the avatar. Creators may change it unless the
                // queried allowance is exactly 0, so the unqueried value -1 also allows it.
                boolean permission = ("1".equals(userType)) ? true : modifyNameTimes != 0;
                if (permission) {
                    QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "edit_information_page", "edit_head_portrait_click", null);
                    showSelectPicDialog();
                } else {
                    ToastUtils.showShort("超过修改头像次数上限");
                }

            } else if (id == R.id.tv_user_name || id == R.id.tv_name_toolbar) {
                if (StringUtils.isBlank(userType))
                    return;
                // The name editor payloads mirror editIntroduction: "1,<loginUserName>" for common
                // users and "10,<creatorId>,<userName>" for creators.
                if ("1".equals(userType)) {
                    ProcessUtils.jumpEditUserInfo("1" + "," + loginUserName);
                } else {
                    ProcessUtils.jumpEditUserInfo("10" + "," + creatorId + "," + userName);
                }

            } else if (id == R.id.ll_fans) {
                // The fans row opens the follow list page with "1"; the follows row opens the same
                // page with "0".
                if ("0".equals(fansNum)) {
                    showCheckNumbersNoData(2);
                } else {
                    ProcessUtils.jumpMyFollowList("1");
                }
                MasterCenterPageQtTrack.clickFans(MineFragment.this.creatorId, MineFragment.this.userName, MineFragment.this.fansNum);

            } else if (id == R.id.ll_score || id == R.id.ll_score_top) {
                ProcessUtils.jumpIntegralPage();
                MasterCenterPageQtTrack.clickScore(MineFragment.this.creatorId, MineFragment.this.userName);
            } else if (id == R.id.ll_master_level) {
                // The level page receives the avatar URL and creatorId as they stand, even if they
                // are still blank.
                ProcessUtils.jumpToVideoGrowthActivity(headPhotoUrl, creatorId);

            } else if (id == R.id.store_layout) {
                ProcessUtils.jumpH5Page(storeUrl);
            } else if (id == R.id.order_layout) {
                ProcessUtils.jumpH5Page(orderUrl);
            }

        }
    };


    /**
     * Passes the three counts as held: unformatted strings, defaulting to "0".
     */
    private void showCheckNumbersDialog() {
        new CheckNumbersDialog(getContext(), likeNum, collectNum, shareNum).show();
    }

    private void showCheckNumbersNoData(int type) {
        new CheckNumbersDialog_NoData(getContext(), type).show();
    }


    /**
     * Runs on every pause. It records a creator page impression for types "2" and "3", then writes
     * masterInfo to the cache under a key built from its user id when it differs from the stored
     * copy. loadCachedUserInfo reads with SpUtils.getUserId(), so the entry is found only when
     * both ids match.
     */
    private void editUserData() {
        if ("2".equals(userType) || "3".equals(userType)) {
            MasterCenterPageQtTrack.creatorPageShow(masterInfo, true);
        }
        if (masterInfo != null) {
            String cacheKey = "mine_top_info_cache_id_" + masterInfo.getUserId();
            boolean sameData = CacheData.isSameData(cacheKey, masterInfo);
            if (!sameData) {
                CacheData.saveDataToPreference(cacheKey, masterInfo, "");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        editUserData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Fetches the profile again and asks the visible list to reload on its own bus key. The
        // like list gets an EventMessage instead of an integer.
        personalCenterViewModel.getSelfUserInfo();
        if (currentFragment instanceof WorksFragment) {
            LiveDataBus.getInstance().with("mine_fresh_works").postValue(1);
        } else if (currentFragment instanceof LiveListFragment) {
            LiveDataBus.getInstance().with("mine_fresh_live").postValue(1);
        } else if (currentFragment instanceof CollectionFragment) {
            LiveDataBus.getInstance().with("mine_fresh_collection").postValue(1);
        } else if (currentFragment instanceof LikeListFragment) {
            EventMessage eventMessage = new EventMessage("fresh_video_list_like_status");
            LiveDataBus.getInstance().with("fresh_video_list_like_status").postValue(eventMessage);
        }
    }


    @Override
    public void onResume() {
        // Fetches the profile on every resume, so changes made on edit pages show on return. A
        // page view is recorded only once a profile is loaded.
        super.onResume();
        if (masterInfo != null) {
            MinePageQtTrack.minePageShow(masterInfo);
        }
        if (personalCenterViewModel != null) {
            personalCenterViewModel.getSelfUserInfo();
        }

        changePhoneStatusBarWhiteOrBlack(false);
        LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
    }

    private TabHolder tabHolder;

    /**
     * First visible load. It shows the loading view, paints from cache at once and requests the
     * OSS bucket list that the avatar upload needs. The profile itself is requested in onResume,
     * not here.
     */
    @Override
    protected void lazyLoadData() {
        showLoading();
        loadCachedUserInfo();
        if (uploadImageViewModel != null) {
            uploadImageViewModel.getContentOssBucket();
        }
    }

    /**
     * 读取本地缓存数据
     */
    private void loadCachedUserInfo() {
        // Returns early if there is no cache entry, the data is blank or parsing gives null,
        // leaving the defaults until the network answer. Otherwise it replays all four update
        // steps with cached data, restoring the growth, medal and points parts merged into the
        // cached profile.
        String cacheKey = "mine_top_info_cache_id_" + SpUtils.getUserId();
        CacheData cacheData = CacheData.getLocalCacheData(cacheKey);
        if (cacheData == null) {
            return;
        }
        String info = cacheData.getNetWorkData();

        if (StringUtils.isBlank(info)) {
            return;
        }
        MasterInfoBean masterInfoBean = GsonUtils.fromJson(info, MasterInfoBean.class);
        if (masterInfoBean == null) {
            return;
        }
        this.masterInfo = masterInfoBean;

        updateMasterInfo(masterInfoBean, true);

        updateGrowthInfo(masterInfoBean.getGrowthInfoBean());
        updateScoreMedal(masterInfoBean.getScoreBean());
        updateIntegral(masterInfoBean.getIntegralBean());
    }

    /**
     * The visibility checks make repeated calls harmless, so overlapping requests neither restart
     * nor double-stop the animation.
     */
    private void showLoading() {
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    private void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    /**
     * Rebuilds the page set for the current userType. Common users hide the likes and fans blocks
     * and use the common title array, while creators show them. By index, page 0 is collection for
     * common users and works for creators, page 1 is likes or the live list, page 2 is collection,
     * and any higher index is a like list. It then opens the first page.
     */
    private void setupTabs() {
        if (fragments != null) {
            fragments.clear();
        }
        if ("1".equals(userType)) {
            likesLayout.setVisibility(View.GONE);
            fansLayout.setVisibility(View.GONE);
            masterRateView.setVisibility(View.GONE);
            masterLevelLayout.setVisibility(View.GONE);
            viewSpace.setVisibility(View.VISIBLE);
            menuTitles = getResources().getStringArray(R.array.mine_menu_common);
        } else {
            likesLayout.setVisibility(View.VISIBLE);
            fansLayout.setVisibility(View.VISIBLE);
            masterRateView.setVisibility(View.GONE);
            masterLevelLayout.setVisibility(View.GONE);
            viewSpace.setVisibility(View.GONE);
            menuTitles = getResources().getStringArray(R.array.mine_menu_master);
        }
        Fragment fragment;
        for (int i = 0; i < menuTitles.length; i++) {
            if (i == 0) {

                if ("1".equals(userType)) {
                    fragment = CollectionFragment.newInstance(SpUtils.getUserId(), userType, 1);
                } else {
                    fragment = WorksFragment.newInstance(SpUtils.getCreatorId(), SpUtils.getUserId(), userType, 1);
                }
                fragments.add(fragment);
            } else if (i == 1) {
                if ("1".equals(userType)) {
                    fragment = LikeListFragment.newInstance();
                } else {
                    fragment = LiveListFragment.newInstance(SpUtils.getUserId(), userType, 1);
                }
                fragments.add(fragment);
            } else if (i == 2) {
                fragment = CollectionFragment.newInstance(SpUtils.getUserId(), userType, 1);
                fragments.add(fragment);
            } else {
                fragment = LikeListFragment.newInstance();
                fragments.add(fragment);
            }
        }

        setupViewPager(0);
    }

    /**
     * The first call creates the adapter and attaches a TabLayoutMediator, which recreates the
     * tabs from tabStrategy when the adapter's data changes. Later calls only swap the fragment
     * list. The offscreen limit equals the page count, so every page stays alive, and
     * currentFragment is set to the opened page.
     */
    private void setupViewPager(int position) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(pagerAdapter);
            TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, tabStrategy);
            mediator.attach();
        } else {
            pagerAdapter.setFragments(fragments);
        }

        setupTabViews();
        viewPager.setOffscreenPageLimit(menuTitles.length);
        viewPager.setCurrentItem(position);
        currentFragment = fragments.get(position);
    }


    /**
     * Replaces each tab's default view with item_layout_tab and disables long-press and tooltips.
     * The first tab is styled as selected (bold, 16dp, selection background) and tracked as a
     * click. Tabs that do not exist yet are skipped.
     */
    private void setupTabViews() {
        tabHolder = null;
        for (int i = 0; i < menuTitles.length; i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            if (tabItem == null) {
                continue;
            }
            tabItem.view.setLongClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tabItem.view.setTooltipText(null);
            }
            tabItem.setCustomView(R.layout.item_layout_tab);
            tabHolder = new TabHolder(tabItem.getCustomView());
            tabHolder.titleView.setText(menuTitles[i]);
            if (i == 0) {
                tabHolder.titleView.setSelected(true);
                tabHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tabHolder.selectBagView.setVisibility(View.VISIBLE);

                if ("1".equals(userType)) {
                    MinePageQtTrack.myTabClick(menuTitles[0]);
                } else {
                    MasterCenterPageQtTrack.clickTab(menuTitles[0], true);
                }
            }

        }
        // Selection restyles the new tab, moves the pager and currentFragment, and tracks the
        // click per account type. It asks the page to check its data only while the header is
        // expanded, and leaving the first tab clears the batch video data kept under
        // "mine_home_page".
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) return;
                tabHolder = new TabHolder(tab.getCustomView());
                if ("1".equals(userType)) {
                    MinePageQtTrack.myTabClick(menuTitles[tab.getPosition()]);
                } else {
                    MasterCenterPageQtTrack.clickTab(menuTitles[tab.getPosition()], true);
                }
                tabHolder.titleView.setSelected(true);
                tabHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tabHolder.selectBagView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
                currentFragment = fragments.get(tab.getPosition());

                if (isExpand) {
                    postCheckTabEvent();
                }
                if (tab.getPosition() != 0) {
                    clearBatchVideo();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected tab returns to normal weight, 14dp and no background.
                if (tab.getCustomView() == null) return;
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.titleView.setSelected(false);
                tabHolder.titleView.setTypeface(Typeface.DEFAULT);
                tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tabHolder.selectBagView.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Scanning requires login; without it, the one-key login screen opens instead.
     */
    private void scanCode2() {
        if (checkLogin()) {
            ScanHelper.getScanHelper().scanCode(getActivity());
        } else {
            ProcessUtils.toOneKeyLoginActivity();
        }
    }

    /**
     * Holds the title and selection-background views of a tab's custom view. A new holder is made
     * for each use, so it keeps no state between tabs.
     */
    class TabHolder {
        TextView titleView;
        View selectBagView;

        TabHolder(View itemView) {
            titleView = itemView.findViewById(R.id.tv_tab_name);
            selectBagView = itemView.findViewById(R.id.iv_select_bag);
        }
    }

    private void clearBatchVideo() {
        BatchVideoHelper.getInstance().setData("mine_home_page", null);
    }

    /**
     * Ignores taps while the menu is open. The order is fixed: scan, settings, then share for
     * creators only. The click handler maps positions 0, 1 and 2 to those actions, so common users
     * have no position 2, and the last item is flagged with setIsend(true).
     */
    private void showMorePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        List<MinePopBean> arrayList = new ArrayList<>();
        MinePopBean scanItem = new MinePopBean();
        scanItem.setIcon(R.drawable.scan_icon);
        scanItem.setTile("扫一扫");
        scanItem.setIsend(false);

        arrayList.add(scanItem);

        MinePopBean settingItem = new MinePopBean();
        settingItem.setIcon(R.drawable.icon_mine_setting);
        settingItem.setTile("设置");
        if (!"1".equals(userType)) {
            settingItem.setIsend(false);
            arrayList.add(settingItem);
            MinePopBean shareItem = new MinePopBean();
            shareItem.setTile("分享");
            shareItem.setIcon(R.drawable.icon_mine_share_more);
            shareItem.setIsend(true);
            arrayList.add(shareItem);
        } else {
            settingItem.setIsend(true);
            arrayList.add(settingItem);
        }

        // Inflated without a parent because the popup window supplies its own.
        View rootview = LayoutInflater.from(getContext())
                .inflate(R.layout.pw_rt_mine, null, false);
        //添加这句，使弹出后，点击外面响应事件
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        MinePopAdapter menuAdapter = new MinePopAdapter(arrayList);
        RecyclerView recyclerView = rootview.findViewById(R.id.mine_pw_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    scanCode2();
                } else if (position == 1) {
                    MinePageQtTrack.settingClick();
                    ProcessUtils.jumpSettingPage();
                } else if (position == 2) {
                    share();
                }
                dismissPopup();
            }
        });
        // Closes any previous popup before the reference is replaced, so no open window is left
        // without a handle.
        dismissPopup();
        // Full-screen and transparent, so the inflated root covers the screen and its click
        // listener serves as the outside-tap dismiss. The touch interceptor returns false, so
        // touches continue to normal handling.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(rootview);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (!popupWindow.isShowing() && rootLayout != null) {
            popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Calls dismissPopup, which does nothing once the window is no longer showing.
                    dismissPopup();
                }
            });
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void observeMourningMode() {
        // The gray filter follows the bus flag; null or false removes it.
        LiveDataBus.getInstance().with("mourning_mode_flag_mine", Boolean.class).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isGray) {
                if (grayFrameLayout != null) {
                    grayFrameLayout.setIsGray(Boolean.TRUE.equals(isGray));
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Removes this fragment's observers from the shared bus keys so the bus instance keeps no
        // reference to it after destruction.
        super.onDestroy();
        LiveDataBus.getInstance().with("mourning_mode_flag_mine", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("home_tab_refresh" + pageId, Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("clear_mine_user_type", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("mine_fresh_finish", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("on_activity_result_event", EventMessage.class).removeObservers(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pager reference together with the view; initView looks up a new one when the
        // view is created again.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
