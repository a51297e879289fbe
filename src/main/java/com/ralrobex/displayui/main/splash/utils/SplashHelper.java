/*
 * Runs the app's start-up splash screen. It chooses between a paid advert (image or video) and an
 * operator launch page (image), shows it over the main activity with a countdown and an optional
 * jump button, and closes it through activity.finishPage(). jumpSplash calls fetchSplashData,
 * which first tries the locally cached choice (loadLocalAdCacheData) and then requests fresh data.
 * Results pass through processLaunchPageData into showAdFromList or saveAndShowSplash, and both
 * end in initSplash. The fields launchAdInfo, launchPageInfo and isShowAdpage decide which branch
 * initSplash, setupJumpAd and showAdOverlays take, and the view fields are only filled once
 * initSplash has run. Launch-page show counts and the chosen page are kept as JSON through
 * SpUtils' splash cache, and the countdown is a Handler message loop guarded by timerRunning.
 */
package com.ralrobex.displayui.main.splash.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.adv.AdvUtils;
import com.ralrobex.common.imageglide.FilletUtil;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.download.DownloadListener;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.splash.model.SplashDataFetcher;
import com.ralrobex.displayui.main.splash.vm.ISplashListener;
import com.ralrobex.displayui.main.splash.vm.SplashViewModel;
import com.ralrobex.entity.adv.SplashCacheBean;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.adv.RecordNormalAdvBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.LaunchPageBean;
import com.ralrobex.entity.response.SplashAdBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.network.DownloadUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.variate.CommonVarUtils;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.network.utils.HostUtil;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * description ： 新开屏广告控制类
 */
public class SplashHelper {
    /**
     * 广告
     */
    public AdvertsBean launchAdInfo;
    /**
     * 开屏页
     */
    public SplashAdBean launchPageInfo;
    /**
     * 是否显示广告页
     */
    public boolean isShowAdpage = false;

    /**
     * Splash duration in milliseconds, 6000 by default. initSplash replaces it with the configured
     * duration in seconds times 1000, so "5" becomes 5000. startCountdown starts from this value.
     */
    public int totalTime = 6 * 1000;
    public TextView splashTimeView;
    public ImageView splashAdImageVew;
    public ImageView splashAdTipImageView;
    public ViewStub splashAdVideoStub;
    public RelativeLayout splashRlJumpAd;
    public TextView splashTvJumpAd;
    /**
     * Suffix printed after the remaining seconds in the countdown text. With "s 跳过" and 5000 ms
     * left the view reads "5s 跳过". setupSkipText sets it for launch pages and initSplash sets it
     * for adverts, before the timer starts.
     */
    public String downtimeWord;
    private AppMainActivity activity;
    /**
     * Assigned from outside the constructor. handleVideoAdUrl calls it without a null check when a
     * video advert is not yet cached on disk.
     */
    public SplashViewModel viewModel;

    public SplashHelper(AppMainActivity activity) {
        this.activity = activity;
    }

    /**
     * 暂停视频播放
     */
    public void onPause() {
        // playerView is only created for video adverts, so image splashes pass through without
        // touching a player.
        if (playerView != null) {
            playerView.pause();
        }
    }

    /**
     * 停止视频播放
     */
    public void onStop() {
        if (playerView != null) {
            playerView.stop();
        }
    }


    /**
     * 保存开屏页信息并显示
     *
     * @param launchPageInfo launchPageInfo{@link SplashAdBean}
     */
    private void saveAndShowSplash(SplashAdBean launchPageInfo) {
        // 不显示广告直接跳转首页
        if (launchPageInfo == null) {
            // A null page means there is nothing to show, so the splash is closed at once.
            activity.finishPage();
            return;
        }
        // Selects the launch-page branch, so showAdOverlays and setupJumpAd read launchPageInfo
        // instead of launchAdInfo.
        isShowAdpage = false;
        try {
            SplashCacheBean splashCacheBean = new SplashCacheBean();

            List<SplashAdBean> splashCacheList = new ArrayList<>();
            // 获取显示计数
            int showCount = launchPageInfo.getShowCount();
            // The stored show count is capped at 1. A page with count 0 becomes 1 and is merged
            // into the cached list. A page with count 1 would become 2, which is reset to 1, and
            // addLocal then makes the saved list hold only this page.
            int finalCount = showCount + 1;
            boolean addLocal = false;
            if (finalCount > 1) {
                finalCount = 1;
                addLocal = true;
            }
            launchPageInfo.setShowCount(finalCount);
            // Kept in the field because initSplash(false), called at the end, reads launchPageInfo
            // instead of a parameter.
            this.launchPageInfo = launchPageInfo;
            // 获取本地缓存,本地缓存为空则直接将launchPageInfo放入缓存
            String cacheString = SpUtils.getSplashCache();
            if (!StringUtils.isEmpty(cacheString)) {
                // Starting from the parsed cache object keeps its other fields, such as
                // needShowBean, when the list is replaced and the whole object is saved again.
                splashCacheBean = GsonUtils.fromJson(cacheString, SplashCacheBean.class);
                if (addLocal) {
                    splashCacheList.add(launchPageInfo);
                } else {
                    splashCacheList = splashCacheBean.getSplashCacheList();
                    // 缓存数据为空时
                    if (ArrayUtils.isEmpty(splashCacheList)) {
                        splashCacheList = new ArrayList<>();
                        splashCacheList.add(launchPageInfo);
                    } else {
                        // 缓存数据不为空时
                        boolean isAddSplashAdBean = false;
                        // Every cached entry with the same id gets the new count. The loop does
                        // not stop at the first match, so duplicate ids are all updated.
                        for (int i = 0; i < splashCacheList.size(); i++) {
                            SplashAdBean tempBean = splashCacheList.get(i);
                            // 将匹配到同一id的数据赋值给缓存SplashCacheBean里同一id的数据
                            if (tempBean.getId() == launchPageInfo.getId()) {
                                tempBean.setShowCount(launchPageInfo.getShowCount());
                                isAddSplashAdBean = true;
                            }
                        }
                        // 缓存中没有该id的数据时
                        if (!isAddSplashAdBean) {
                            // 直接在缓存列表中增加这个新的开屏页
                            splashCacheList.add(launchPageInfo);
                        }
                    }
                }
            } else {
                // With no cache string, a fresh SplashCacheBean is saved holding only this page
                // and no needShowBean.
                splashCacheList.add(launchPageInfo);
            }

            splashCacheBean.setSplashCacheList(splashCacheList);
            // 将缓存数据保存到本地
            SpUtils.saveSplashCache(GsonUtils.objectToJson(splashCacheBean));
        } catch (Exception e) {
            // Any exception while parsing or saving the cache ends the splash without showing the
            // page.
            e.printStackTrace();
            activity.finishPage();
            return;
        }
        // 初始化开屏页
        initSplash(false);
    }

    /**
     * Returns false for an empty URL, so initSplash treats the advert as not shown and closes the
     * splash. A file already downloaded under the name derived from the URL is played locally.
     * Otherwise the remote URL is streamed while viewModel downloads it for a later start. The
     * empty download callbacks mean the download result does not affect the current display.
     */
    private boolean handleVideoAdUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }

        // 视频广告
        String fileUrl = DownloadUtil.getDownloadCachePath(activity, DownloadUtil.getNameFromUrl(videoUrl));
        if (MyFileUtils.isExist(fileUrl)) {
            showVideoAd(fileUrl);
        } else {
            showVideoAd(videoUrl);
            viewModel.downLoadAdData(activity, videoUrl, new DownloadListener() {
                @Override
                public void onDownloadSuccess() {
                }

                @Override
                public void onDownloadFailure() {
                }
            });
        }
        // True tells initSplash that a video is being shown, so the splash stays open.
        return true;
    }

    /**
     * Show mode: a null response closes the splash, and anything else is processed with preOnly
     * false so it is displayed.
     */
    private void handleLaunchPage(LaunchPageBean launchPageBean) {
        if (launchPageBean == null) {
            activity.finishPage();
            return;
        }
        // 处理启动页数据
        processLaunchPageData(launchPageBean, false);
    }

    /**
     * Runs processLaunchPageData with preOnly true on a background thread. In that mode it only
     * rewrites the cache and preloads images, and never touches views or calls finishPage.
     */
    private void preloadLaunchPageAsync(LaunchPageBean launchPageBean) {
        if (launchPageBean != null) {
            ThreadPoolUtils.backgroundSubmit(new Runnable() {
                @Override
                public void run() {
                    processLaunchPageData(launchPageBean, true);
                }
            });
        }
    }

    /**
     * Adverts take priority over launch pages. Launch pages are considered only when WelcomeUtils
     * leaves no advert for the server time. In show mode the result is displayed or the splash is
     * closed. In preload mode only the cache and image preloads are updated.
     */
    private void processLaunchPageData(LaunchPageBean launchPageBean, boolean preOnly) {
        List<AdvertsBean> adverts = new ArrayList<>();
        if (launchPageBean.getLaunchAdInfo() != null && launchPageBean.getLaunchAdInfo().size() > 0) {
            // WelcomeUtils fills the local adverts list from the server's advert list, using the
            // server time stored in the response.
            WelcomeUtils.handlerByDataAndShowonce(adverts, launchPageBean.getLaunchAdInfo(), launchPageBean.getServerTime());
        }

        if (adverts.size() == 0) {
            List<SplashAdBean> launchPageInfoDtoV3 = launchPageBean.getLaunchPageInfoDtoV3();
            if (!ArrayUtils.isEmpty(launchPageInfoDtoV3)) {
                //解析开屏页
                SplashCacheBean splashCacheBean = new SplashCacheBean();
                String looce = SpUtils.getSplashCache();
                if (!StringUtils.isEmpty(looce)) {
                    try {
                        splashCacheBean = GsonUtils.fromJson(looce, SplashCacheBean.class);
                        List<SplashAdBean> cachecList = splashCacheBean.getSplashCacheList();
                        // Copies the show count of each cached entry onto the fetched page with
                        // the same id, so the selection rule sees how often each page was already
                        // shown.
                        for (int j = 0; j < launchPageInfoDtoV3.size(); j++) {
                            SplashAdBean phoneTemp = launchPageInfoDtoV3.get(j);
                            for (int i = 0; i < cachecList.size(); i++) {
                                SplashAdBean chachTemp = cachecList.get(i);
                                if (phoneTemp.getId() == chachTemp.getId()) {
                                    phoneTemp.setShowCount(chachTemp.getShowCount());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The chosen page is saved as needShowBean. On the next start loadLocalAdCacheData
                // shows it straight from the cache when the current time is inside its start and
                // end window.
                SplashAdBean needInfo = AdvUtils.getSplashAdBeanForRule(launchPageInfoDtoV3);
                splashCacheBean.setNeedShowBean(needInfo);
                SpUtils.saveSplashCache(GsonUtils.objectToJson(splashCacheBean));

                // No page qualifies: show mode closes the splash, and preload mode simply stops
                // after saving.
                if (needInfo == null) {
                    if (!preOnly) {
                        activity.finishPage();
                    }
                    return;
                }

                // Screen types "1" and "2" are the image kinds initSplash can display, so only
                // their image is fetched ahead of time through ImageUtils.
                if ("1".equals(needInfo.getScreenType()) || "2".equals(needInfo.getScreenType())) {
                    ImageUtils.getInstance().preloadImage(AppContext.getContext(), needInfo.getBootScreenUrl());
                }

                if (!preOnly) {
                    saveAndShowSplash(needInfo);
                    // After saveAndShowSplash has written the new show count, the background run
                    // reads that cache, selects again and saves needShowBean for the next start.
                    preloadLaunchPageAsync(launchPageBean);
                }
            } else {
                // An empty launch-page list clears the cache, so no stale needShowBean is shown on
                // the next start.
                SpUtils.saveSplashCache("");
                if (!preOnly) {
                    activity.finishPage();
                }
            }
        } else {
            // When adverts win, the launch-page cache is cleared. The next start then falls back
            // to the saved network response in loadLocalAdCacheData.
            SpUtils.saveSplashCache("");
            // 显示value最小（点击数较少）
            if (adverts.size() > 1) {
                // Orders adverts by their count from getRecordNormalAdvCount(0, id), lowest first,
                // so with counts 3 and 1 the advert with 1 comes first. Equal counts are ordered
                // by lower display level, and a full tie is decided at random.
                adverts.sort(new Comparator<AdvertsBean>() {
                    @Override
                    public int compare(AdvertsBean bean1, AdvertsBean bean2) {
                        int countBean1 = SpUtils.getRecordNormalAdvCount(0, bean1.getId());
                        int countBean2 = SpUtils.getRecordNormalAdvCount(0, bean2.getId());
                        if (countBean1 != countBean2) {
                            return countBean1 - countBean2;
                        } else {
                            if (bean1.getDisplayLevelInt() == bean2.getDisplayLevelInt()) {
                                Random random = new Random();
                                int result = random.nextInt(2);
                                return result == 0 ? -1 : 1;
                            }
                            return bean1.getDisplayLevelInt() - bean2.getDisplayLevelInt();
                        }
                    }
                });
            }
            // Preload mode only marks the cache type as 2 and fetches the cover of the first
            // advert when it is an image advert (type "1").
            if (preOnly) {
                SpUtils.setSplashCacheType(2);
                if ("1".equals(adverts.get(0).getType())) {
                    ImageUtils.getInstance().preloadImage(AppContext.getContext(), adverts.get(0).getCoverAddrV());
                }
            } else {
                // Show mode displays the first advert of the sorted list.
                showAdFromList(adverts);
            }
        }
    }

    /**
     * Records a launch display for this advert, starts the player and then the countdown, and
     * finally sends the exposure tracking event.
     */
    private void showVideoAd(String fileUrl) {
        // 视频广告页
        SpUtils.setAdvShowCount("launch", launchAdInfo.getId());
        initVideoPlayer(fileUrl);
        // 开启定时器
        initTimer();
        if (launchAdInfo != null) {
            ConvertQtBean convertQtBean = new ConvertQtBean();
            convertQtBean.advertsBeanToQtBean(launchAdInfo)
                    .setPageInfor("open_screen_page", "开屏广告页");
            BuryingUtils.advertsBeanQtTrace(convertQtBean, false, "1");
        }
    }

    /**
     * Null until initVideoPlayer runs. releasePlayer sets it back to null, so later pause and stop
     * calls are skipped.
     */
    private AliyunRenderView playerView;

    /**
     * 初始化视频播放器
     */
    private void initVideoPlayer(String videoUrl) {
        // 加载viewStub
        View videoView = splashAdVideoStub.inflate();
        // 初始化视频播放控件
        playerView = ViewUtils.findViewById(videoView, R.id.splash_ad_video);
        // 初始化SurfaceView
        playerView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        // 根据播放地址初始化urlSource
        UrlSource urlSource = new UrlSource();
        // splashAdVideoStub comes from the layout initSplash has just inflated, and a ViewStub can
        // be inflated only once. Both the rendering-start and error listeners lead to
        // showAdOverlays, so the overlays appear whether or not the video plays.
        urlSource.setUri(videoUrl.trim());
        // 设置播放源
        playerView.setDataSource(urlSource);
        // 循环播放
        playerView.setLoop(true);
        // 设置视频画面纵向比例 放大
        playerView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        // 静止播放声音
        playerView.setMute(true);
        // 准备播放
        playerView.prepare();
        // 视频渲染开始回调
        playerView.setOnRenderingStartListener(this::onVideoRenderingStart);
        // 播放错误回调
        playerView.setOnErrorListener(this::onVideoError);
        // 开始播放
        playerView.start();
        //设置跳过广告相关参数
        setupJumpAd("3", true);
        //首页显示
        activity.mainBottomBar.setVisibility(View.VISIBLE);
        // The main bottom bar and pager are made visible underneath while the video loads.
        activity.mainViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 视频渲染开始
     */
    private void onVideoRenderingStart() {
        // Overlays are revealed on the first rendered frame, and only then does the player view
        // become visible.
        showAdOverlays();
        // 显示视频播放控件
        ViewUtils.setVisible(playerView, View.VISIBLE);
    }

    /**
     * 视频播放错误
     */
    private void onVideoError(ErrorInfo errorInfo) {
        // On a playback error only the overlays are revealed. The countdown started in showVideoAd
        // keeps running and still closes the splash when it reaches zero.
        showAdOverlays();
    }

    /**
     * Shared step after image load success or failure and after video start or error. For adverts
     * it shows the tip image, hides the logo for video adverts or displayStyle "2", and shows the
     * jump button when linkType is non-zero. For launch pages it hides the logo for full-screen
     * type "2" and shows the jump button when programType is set.
     */
    private void showAdOverlays() {
        if (isShowAdpage) {
            ViewUtils.setVisible(splashAdTipImageView, View.VISIBLE);
            //正常图片开屏广告，logo显示逻辑
            if ("2".equals(launchAdInfo.getType())) {
                ViewUtils.setVisible(activity.welcomeIvLogo, View.GONE);
            } else if ("2".equals(launchAdInfo.displayStyle)) {
                ViewUtils.setVisible(activity.welcomeIvLogo, View.GONE);
            }
            // 可跳转时显示跳转按钮
            if (launchAdInfo.getLinkType() != 0) {
                // This is the same linkType test setupJumpAd uses before creating splashRlJumpAd,
                // so the view made visible here is the one created for this advert.
                ViewUtils.setVisible(splashRlJumpAd, View.VISIBLE);
            }
        } else {
            // 全屏类型的开屏页隐藏logo
            if (activity.welcomeIvLogo != null && "2".equals(launchPageInfo.getScreenType())) {
                activity.welcomeIvLogo.setVisibility(View.GONE);
            }
            // 有内容页时才显示跳转按钮
            if (!TextUtils.isEmpty(launchPageInfo.getProgramType())) {
                ViewUtils.setVisible(splashRlJumpAd, View.VISIBLE);
            }
        }
        // Posted to run 2 ms later on splashAdImageVew's message queue, after the overlay changes
        // above.
        splashAdImageVew.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示跳过按钮或文案
                ViewUtils.setVisible(splashTimeView, View.VISIBLE);
                //首页显示
                activity.mainBottomBar.setVisibility(View.VISIBLE);
                activity.mainViewPager.setVisibility(View.VISIBLE);
            }
        }, 2);
    }

    /**
     * 设置跳过按钮
     */
    private void setupSkipText() {
        // Launch-page settings: suffix "s 跳过" and an 80dp width, versus "s 跳过广告" and 110dp that
        // initSplash uses for adverts.
        if (splashTimeView != null) {
            splashTimeView.setVisibility(View.VISIBLE);
            downtimeWord = "s" + " 跳过";
            splashTimeView.setWidth((int) (activity.getResources().getDimension(R.dimen.rmrb_dp80)));
        }
    }

    /**
     * 显示图片页广告
     */
    private void showAdFromList(List<AdvertsBean> wListAdv) {
        // The list arrives sorted, so the first advert is shown and the second one's cover is
        // preloaded.
        launchAdInfo = wListAdv.get(0);
        if (wListAdv.size() > 1) {
            ProcessUtils.preloadImage(wListAdv.get(1).getCoverAddrV());
        }
        isShowAdpage = true;
        initSplash(true);
    }

    /**
     * Both callbacks only reveal the overlays and return false. In Glide, returning false lets the
     * target handle the result itself, so the drawable is still set on success.
     */
    RequestListener<Drawable> imageLoadListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return onImageReady(drawable, model, target, dataSource, isFirstResource);
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            showAdOverlays();
            return false;
        }

        public boolean onImageReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            showAdOverlays();
            return false;
        }
    };

    /**
     * Returns false for an empty image URL, so initSplash closes the splash. The image comes from
     * launchPageInfo, which is the same object initSplash passes in. Tracking code 0 marks the
     * display, 1 is used for a jump click and 2 for a skip. The full-screen type "2" gets the
     * smaller bottom margin for the jump button.
     */
    private boolean showImageSplash(SplashAdBean splashAdBean) {
        if (TextUtils.isEmpty(splashAdBean.getBootScreenUrl())) {
            return false;
        }
        BuryingUtils.splashAdBeanQtTrace(launchPageInfo, 0);
        ImageUtils.getInstance().loadImageHighLev(splashAdImageVew, launchPageInfo.getBootScreenUrl(),
                imageLoadListener);
        // 开启定时器
        initTimer();
        // 设置跳转按钮

        setupJumpAd(null, "2".equals(splashAdBean.getScreenType()));
        return true;
    }

    /**
     * Besides loading the cover, records a launch display and a normal-advert record for this
     * advert id. The advert sort in processLaunchPageData reads its counts from the same store
     * with type 0.
     */
    private void showImageAd(AdvertsBean advertsBean) {

        ImageUtils.getInstance().loadImageHighLev(splashAdImageVew, advertsBean.getCoverAddrV(),
                imageLoadListener);
        // 保存广告信息
        SpUtils.setAdvShowCount("launch", advertsBean.getId());
        RecordNormalAdvBean normalAdvBean = new RecordNormalAdvBean();
        normalAdvBean.setAdvId(advertsBean.getId());
        SpUtils.saveOrUpdateNormalAdvInfor(0, normalAdvBean);

        initTimer();
        setupJumpAd("1", "2".equals(advertsBean.displayStyle));

        if (launchAdInfo != null) {
            ConvertQtBean convertQtBean = new ConvertQtBean();
            convertQtBean.advertsBeanToQtBean(launchAdInfo)
                    .setPageInfor("open_screen_page", "开屏广告页");
            BuryingUtils.advertsBeanQtTrace(convertQtBean, false, "1");
        }
    }

    /**
     * 开启定时器
     */
    public void initTimer() {
        // Requires splashTimeView, which initSplash sets, before the countdown message loop
        // starts.
        splashTimeView.setVisibility(View.VISIBLE);
        startCountdown();
    }

    /**
     * 设置广告到期跳转文字或图标
     */
    private void setupJumpAd(String videoType, boolean isPositiveShow) {
        // Adverts with linkType 0 and launch pages without programType get no jump button. In both
        // cases the view is never created and no click listener is set.
        if (isShowAdpage) {
            if (launchAdInfo.getLinkType() == 0) {
                return;
            }
            createJumpAdView(isPositiveShow);
            splashRlJumpAd.setOnClickListener(this::onJumpAdClick);
        } else {
            if (TextUtils.isEmpty(launchPageInfo.getProgramType())) {
                return; // 没有内容页则不显示跳转
            }
            createJumpAdView(isPositiveShow);
            splashRlJumpAd.setOnClickListener(this::onJumpLaunchPageClick);
        }
    }

    /**
     * linkType 1 opens the linked content by id and topic page. linkType 2 opens the link URL,
     * with program type 4 kept only when contentType is 4 and 6 used otherwise. Any other type
     * returns without closing the splash.
     */
    private void onJumpAdClick(View v) {
        // 点击广告图
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (launchAdInfo != null) {
            ConvertQtBean convertQtBean = new ConvertQtBean();
            convertQtBean.advertsBeanToQtBean(launchAdInfo)
                    .setPageInfor("open_screen_page", "开屏广告页");
            BuryingUtils.advertsBeanQtTrace(convertQtBean, true, "1");
        }

        if (1 == launchAdInfo.getLinkType()) {
            ContentBean bean = new ContentBean();
            bean.setTitle(launchAdInfo.getContentTitle());
            bean.setProgramId(launchAdInfo.getContentId());
            bean.setPageId(launchAdInfo.getTopicPageId());
            bean.setProgramType(launchAdInfo.getContentType());
            ProcessUtils.processPage(bean);
        } else if (2 == launchAdInfo.getLinkType()) {
            ContentBean bean = new ContentBean();
            bean.setLinkUrl(launchAdInfo.getLinkUrl());
            if (launchAdInfo.getContentType() == 4) {
                bean.setProgramType(launchAdInfo.getContentType());
            } else {
                bean.setProgramType(6);
            }
            ProcessUtils.processPage(bean);
        } else {
            return;
        }
        activity.finishPage();
    }

    private void onJumpLaunchPageClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        BuryingUtils.splashAdBeanQtTrace(launchPageInfo, 1);
        ContentBean bean = new ContentBean();
        bean.setPageId(launchPageInfo.topicPageId);
        bean.setLinkUrl(launchPageInfo.getLinkUrl());
        bean.setProgramId(launchPageInfo.getProgramId());
        // programType has already passed the non-empty check in setupJumpAd, but Integer.parseInt
        // still requires it to be a number.
        bean.setProgramType(Integer.parseInt(launchPageInfo.getProgramType()));
        ProcessUtils.processPage(bean);
        activity.finishPage();
    }

    /**
     * 创建跳过广告视图
     */
    private void createJumpAdView(boolean isPositiveShow) {
        // A new RelativeLayout replaces the field on each call and is added to activity.rootView
        // with ConstraintLayout parameters, centred horizontally and pinned to the bottom.
        splashRlJumpAd = new RelativeLayout(activity);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, (int) activity.getResources().getDimension(isPositiveShow ? R.dimen.btmjump_dimensmall : R.dimen.btmjump_dimen));
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Size scales from a 375-wide design. A 1080-pixel screen gives 300*1080/375 = 864 wide
        // and 58*1080/375 = 167 high, after integer division.
        int screenWidth = ScreenUtils.getScreenSize(activity, true);
        params.width = 300 * screenWidth / 375;
        params.height = 58 * screenWidth / 375;
        splashRlJumpAd.setLayoutParams(params);

        splashRlJumpAd.setBackground(FilletUtil.createRectangleDrawable(0x7F000000, 0x80FFFFFF, UiUtils.dp2px(1), UiUtils.dp2px(40)));

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);

        splashTvJumpAd = new TextView(activity);
        splashTvJumpAd.setLayoutParams(params1);
        splashRlJumpAd.addView(splashTvJumpAd);

        // Stays invisible until showAdOverlays reveals it after the image or video is ready.
        splashRlJumpAd.setVisibility(View.INVISIBLE);
        splashTvJumpAd.setCompoundDrawablePadding(UiUtils.dp2px(6));
        splashTvJumpAd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        splashTvJumpAd.setText("点击跳转至详情或第三方应用");
        splashTvJumpAd.setTextColor(0xFFFFFFFF);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_arrow_right_2);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its
        // minimum size first, or the arrow would not be drawn at a usable size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        splashTvJumpAd.setCompoundDrawables(null, null, drawable, null);

        // 添加到视图数据中
        activity.rootView.addView(splashRlJumpAd);
    }

    /**
     * 初始化广告标语
     */
    public void initAdTip(ViewGroup rootView) {
        // The ImageView is added to the splash root first, so getLayoutParams returns parameters
        // created by that parent. The cast requires the root of activity_splash to be a
        // ConstraintLayout. It is placed top-left, 15 px below the top bar, and stays invisible
        // until showAdOverlays.
        splashAdTipImageView = new ImageView(activity);
        rootView.addView(splashAdTipImageView);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) splashAdTipImageView.getLayoutParams();
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.topMargin = activity.topBarHeight + 15;
        params.leftMargin = (int) activity.getResources().getDimension(R.dimen.rmrb_dp10);
        splashAdTipImageView.setVisibility(View.INVISIBLE);
        splashAdTipImageView.setImageResource(R.drawable.ic_ad_tip);
    }

    /**
     * Each call inflates a fresh activity_splash into flsplashContainer and rebinds the view
     * fields. The parameter chooses the advert or launch-page branch, and callers set the matching
     * field beforehand. showTip ends true only when something was actually put on screen;
     * otherwise the splash is closed.
     */
    public void initSplash(boolean isShowAdpage) {
        View splashView = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null);
        // 初始化advideo容器
        splashAdVideoStub = ViewUtils.findViewById(splashView, R.id.ad_video_vstub);
        //初如化跳过控件
        splashTimeView = ViewUtils.findViewById(splashView, R.id.tvdowntime);
        FilletUtil.setRoundBg(splashTimeView, "#80000000", activity.getResources().getDimension(R.dimen.rmrb_dp27));
        // 广告图片控件
        splashAdImageVew = ViewUtils.findViewById(splashView, R.id.splash_ad_img);
        splashTimeView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                //停止计时状态变更
                timerRunning = false;
                splashTimeView.setVisibility(View.GONE);
                // 点击跳过
                BuryingUtils.splashAdBeanQtTrace(launchPageInfo, 2);
                activity.finishPage();
            }
        });
        // 添加到视图数据中
        activity.flsplashContainer.addView(splashView);
        activity.flsplashContainer.setVisibility(View.VISIBLE);
        boolean showTip = false;
        if (isShowAdpage) {
            // 初始化标识
            initAdTip((ViewGroup) splashView);
            if (launchAdInfo != null) {
                if (!TextUtils.isEmpty(launchAdInfo.getDisplayDuration())) {
                    // Display duration is read as whole seconds, so "8" gives 8000 ms.
                    totalTime = Integer.parseInt(launchAdInfo.getDisplayDuration()) * 1000;
                }
                if (splashTimeView != null) {
                    downtimeWord = "s" + " 跳过广告";
                    splashTimeView.setWidth((int) (activity.getResources().getDimension(R.dimen.rmrb_dp110)));
                }
                if ("1".equals(launchAdInfo.getType())) {
                    showImageAd(launchAdInfo);
                    showTip = true;
                } else if ("2".equals(launchAdInfo.getType())) {
                    showTip = handleVideoAdUrl(launchAdInfo.getOpenUrl());
                }
            }
        } else {
            setupSkipText();
            // Any failure in the launch-page branch, such as a non-numeric duration, leaves
            // showTip false, so the splash closes.
            try {
                if (launchPageInfo != null) {
                    if (!TextUtils.isEmpty(launchPageInfo.getDurations())) {
                        totalTime = Integer.parseInt(launchPageInfo.getDurations()) * 1000;
                    }
                    if ("1".equals(launchPageInfo.getScreenType()) || "2".equals(launchPageInfo.getScreenType())) {
                        showTip = showImageSplash(launchPageInfo);
                    }
                }
            } catch (Exception ignore) {
            }
        }
        if (showTip) {
            // Only a splash that is actually shown moves its countdown view below the top bar.
            adjustTimeMargin();
        } else {
            activity.finishPage();
        }
    }

    /**
     * Puts the countdown 10 px below the activity's top bar height by changing the existing layout
     * parameters in place.
     */
    private void adjustTimeMargin() {    // 调整距离顶部
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) splashTimeView.getLayoutParams();
        params.topMargin = activity.topBarHeight + 10;
    }

    /**
     * 开启启动页广告数据加载
     */
    public int loadLocalAdCacheData(boolean isShowAdvertising) {
        //从本地缓存中获取广告数据
        String cacheStr = SpUtils.getSplashCache();
        if (!StringUtils.isEmpty(cacheStr)) {
            //本地有广告数据
            SplashCacheBean splashCacheBean = GsonUtils.fromJson(cacheStr, SplashCacheBean.class);
            if (splashCacheBean == null) {
                return 1;
            }
            SplashAdBean needInfo = splashCacheBean.getNeedShowBean();
            if (needInfo == null) {
                return 1;
            }
            try {
                long currenTime = TimeUtil.millis();
                // Start and end are stored as millisecond strings and both ends count. With start
                // 1000 and end 2000, a current time of exactly 2000 still shows the page.
                long launchStartTime = Long.parseLong(needInfo.getStartTime());
                long launchEndTime = Long.parseLong(needInfo.getEndTime());
                if (currenTime >= launchStartTime && currenTime <= launchEndTime) {
                    if (isShowAdvertising) {
                        saveAndShowSplash(needInfo);
                        return 2;
                    }
                } else {
                    // An expired choice is cleared and saved, so later starts do not test it
                    // again.
                    splashCacheBean.setNeedShowBean(null);
                    SpUtils.saveSplashCache(GsonUtils.objectToJson(splashCacheBean));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 1;
        } else {
            //本地没有广告数据
            CacheData cacheData = CacheData.getLocalCacheData("launch_Data_CacheKey");
            if (cacheData != null) {
                // 需要刷新
                if (cacheData.needRefresh(24 * 60 * 60 * 1000)) {
                    return 1;
                }
            }
            if (cacheData != null && !StringUtils.isBlank(cacheData.getNetWorkData())) {
                LaunchPageBean launchPageBean = GsonUtils.fromJson(cacheData.getNetWorkData(), LaunchPageBean.class);
                if (launchPageBean != null) {
                    WelcomeUtils.setWhitelistData(launchPageBean);
                    if (isShowAdvertising) {
                        showLaunchPage(launchPageBean);
                    }
                }
            } else {
                if (isShowAdvertising) {
                    activity.finishPage();
                }
            }
        }
        return 0;
    }

    /**
     * The local result is read first and captured in needRefresh, which the network callbacks use
     * to avoid showing a second splash over one already shown from cache.
     */
    private void fetchSplashData(boolean isShowAdvertising) {
        int needRefresh = loadLocalAdCacheData(isShowAdvertising);
        //网络获取广告数据
        SplashDataFetcher splashDataFetcher = new SplashDataFetcher(new ISplashListener() {
            @Override
            public void onGetAdlSuccess(LaunchPageBean launchPageBean,MetaBean metaBean) {
                if (launchPageBean != null) {
                    // 保存服务器时间
                    launchPageBean.setServerTime(HostUtil.serverTime);
                    WelcomeUtils.setWhitelistData(launchPageBean);
                }
                if (metaBean!=null){
                    String md5 = metaBean.getMd5();
                    String cacheMd5 = SpUtils.getSplashCacheMd5();
                    // When the response checksum differs from the stored one, or none is stored
                    // yet, the splash cache (show counts and the chosen page) is cleared and the
                    // new checksum kept.
                    if (StringUtils.isEmpty(cacheMd5)||!StringUtils.isEqual(md5,cacheMd5)){
                        SpUtils.saveSplashCache("");
                        SpUtils.setSplashCacheMd5(md5);
                    }
                }
                // Saves the response under the key that loadLocalAdCacheData falls back to when
                // there is no splash cache.
                CacheData.saveDataToPreference("launch_Data_CacheKey", launchPageBean, "");
                // 2 means a cached page is already showing, so only preloading is done. 1 with
                // display on shows the response now. 0 does nothing here.
                if (needRefresh == 2) {
                    preloadLaunchPageAsync(launchPageBean);
                } else if (needRefresh == 1 && isShowAdvertising) {
                    showLaunchPage(launchPageBean);
                }
                // First-run mode: jumpSplash has already called finishPage. The response is only
                // preloaded into the cache, and finishPage is called again.
                if (!isShowAdvertising) {
                    // 执行预加载本地的开机图缓存和其他图缓存
                    preloadLaunchPageAsync(launchPageBean);
                    activity.finishPage();
                }
            }

            @Override
            public void onGetAdlFailed(String msg) {
                // In display mode any non-zero local result, including 2 while a cached page is
                // shown, ends the splash on failure. With 0, the local path already showed saved
                // data or closed the splash.
                if (isShowAdvertising) {
                    if (needRefresh != 0) {
                        activity.finishPage();
                    }
                } else {
                    activity.finishPage();
                }
            }
        });

        // Both screen dimensions from ScreenUtils are sent as strings with the request.
        splashDataFetcher.getSplashAdInfo("" + ScreenUtils.getScreenSize(activity,
                true), "" + ScreenUtils.getScreenSize(activity, false));
    }

    /**
     * 显示启动页
     */
    private void showLaunchPage(LaunchPageBean launchPageBean) {
        handleLaunchPage(launchPageBean);
        BuryingUtils.openScreenPageExpore();
    }

    /**
     * 无广告跳转首页
     */
    public void jumpSplash() {
        // Set before either path, so it applies whether or not a splash is shown.
        CommonVarUtils.easterEggsCanShow = "1";
        // 是否首次运行
        if (SpUtils.isFirstGuideFlag()) {
            SpUtils.editFirstGuideFlag();
            fetchSplashData(false);
            activity.finishPage();
        } else {
            fetchSplashData(true);
        }


    }

    /**
     * 释放播放器资源
     */
    public void releasePlayer() {
        // Stops before releasing, and clears the field so later onPause and onStop calls skip the
        // player.
        if (playerView != null) {
            playerView.stop();
            playerView.release();
            playerView = null;
        }
    }

    private boolean timerRunning = false;
    /**
     * Created at construction with the Callback-only constructor, so it uses the constructing
     * thread's Looper. Each message has what 0 and carries the remaining milliseconds in obj.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 0 || !timerRunning) {
                return false;
            }
            // Trace with 6000 ms: the view shows 6, then 5 through 1 at one-second steps. When the
            // message carrying 0 arrives, the view is hidden and the splash finishes about six
            // seconds after the start.
            int times = (int) msg.obj;
            // 重新定义消息进行循环调用
            Message message = Message.obtain();
            message.what = 0;
            message.obj = times - 1000;
            // 一秒回调一次
            if (times > 0) {
                splashTimeView.setText((times / 1000) + downtimeWord);
                // 继续下发命令进行循环
                countdownHandler.sendMessageDelayed(message, 1000);
            } else { // 结束
                splashTimeView.setVisibility(View.GONE);
                // Goes through runOnUiThread so finishPage runs on the activity's UI thread.
                activity.runOnUiThread(this::finishSplash);
            }
            return false;
        }

        private void finishSplash() {
            activity.finishPage();
        }
    });

    /**
     * The first number appears at once, and the first message is sent immediately. Called on the
     * handler's own thread, that message is handled on a later loop pass, after timerRunning has
     * been set to true.
     */
    private void startCountdown() {
        splashTimeView.setText((totalTime / 1000) + downtimeWord);
        Message message = Message.obtain();
        message.what = 0;
        message.obj = totalTime;
        countdownHandler.sendMessage(message);
        timerRunning = true;
    }
}
