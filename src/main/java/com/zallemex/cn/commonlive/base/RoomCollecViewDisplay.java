/*
 * Holds the views of a live room screen and switches their visibility, size, text and animations
 * as the room state changes. A caller creates it with newBuilder, feeds views through the fluent
 * setters, with setCommonView first because most other methods read the fields it fills, and then
 * calls build, which returns the same instance. State is kept in fields that the methods read
 * later: isAnchor, isFullScreen, the chat-margin mode and the VR player. Side panels are reached
 * through a map keyed by ContainsTypes, and Dispose frees the reward layout, the helper and the VR
 * player.
 */
package com.zallemex.cn.commonlive.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.aliyun.vr.AliVRPlayer;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.zallemex.cn.commonlive.IDispose;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.GiftAdapter;
import com.zallemex.cn.commonlive.adapter.LiveMessageAdapter;
import com.zallemex.cn.commonlive.gift.RewardLayout;
import com.zallemex.cn.commonlive.iml.ContainsEventTypes;
import com.zallemex.cn.commonlive.iml.ContainsLiveEnd;
import com.zallemex.cn.commonlive.iml.ContainsTypes;
import com.zallemex.cn.commonlive.iml.IContainsImpl;
import com.zallemex.cn.commonlive.watermark.TopLeftStrategyOne;
import com.zallemex.cn.commonlive.watermark.TopLeftStrategyThree;
import com.zallemex.cn.commonlive.watermark.TopLeftStrategyTwo;
import com.zallemex.cn.commonlive.watermark.TopRightStrategyOne;
import com.zallemex.cn.commonlive.watermark.TopRightStrategyThree;
import com.zallemex.cn.commonlive.watermark.TopRightStrategyTwo;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.listen.MyClickListener;
import com.ralrobex.baseinteract.view.ThumbsUpView;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.image.ImageLoaderImpl;
import com.ralrobex.common.image.ImageLoaderOptions;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.NetSpeedUtil;
import com.ralrobex.common.utils.TextUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ChatRecyclerView;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.RefreshSlideLayout;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.clearscreen.ClearScreenLayout;
import com.ralrobex.common.widget.heartview.FlyHeartView;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.WatermarkBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.image.GlideApp;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * The builder and the product are the same object, so every setter mutates this instance and
 * returns it for chaining.
 */
public class RoomCollecViewDisplay implements IDispose {


    /**
     * Remembers the last chat layout mode used by toLiveChatRVChange: 0 large normal, 1 small
     * screen, 2 VR on, 3 small screen with VR. It starts at 0.
     */
    private int mliveChatRVChange;

    private ChatRecyclerView liveChatRV;//消息列表
    private SmartRefreshLayout swipeRefreshLayout;

    private RefreshSlideLayout RefreshSlideLayout;


    private LinearLayout bottomView;//底bar

    private RoomCollecViewDisplay roomCollecViewDisplay;

    private   LinearLayout llRightItem;

    private ClearScreenLayout viewRoot;
    private ConstraintLayout topView;
    private Boolean isAnchor = false;
    private PAGView followTVanimationView;//用于PAG
    private PAGView followAnimationView;//用于PAG

    private TextView followTV, playerNameTV;//
    private TextView tvViewersPeople;//直播间观看人数

    private ImageView llTop, iv_horizontal_screen_close, pull_common_btn_close;

    private RoundImageView userAvatar;

    private RewardLayout rewardLayout;

    private LiveMessageAdapter liveMessageAdapter;

    private ImageView fullscreen;
    private TextView tvNetwork;

    private BabyHelper babyHelper;

    private AliVRPlayer mAliyunVRPlayer;

    //vr模式独有的视图
    private RelativeLayout vrBottomView;
    private RelativeLayout vrTopView;
    private ImageView ivGyroscope;

    private FrameLayout videoLayFull;
    private FlyHeartView heartLayout;
    private ImageView ivClose;
    private TextView tvQingDynasty;

    /**
     * Maps panel types to their handlers; showContains and NotifyContainsAll dispatch through it,
     * and setLiveContainsView is the only place in this class that adds an entry.
     */
    private Map<ContainsTypes, IContainsImpl> mContains = new HashMap<>();

    private FrameLayout mLiveContainsView;
    private LinearLayout llLianMaiView;

    private Context mContext;

    private ImageView ivProduc;
    private String userAvatarUrl;
    private boolean isFullScreen = false;//用于标记 是否是全屏
    private TextView unreadTv;//未读数量
    private ThumbsUpView thumbsUpView;//点赞

    private ImageView ivCornerSign;//角标

    private int babyViewCount = 0;

    private int eventVotingCount = 0;

    /**
     * Private so instances come only from newBuilder; the context is kept for resources, Glide and
     * the Activity cast in setLiveContainsView.
     */
    private RoomCollecViewDisplay(Context context) {
        this.mContext = context;
    }

    public static RoomCollecViewDisplay newBuilder(Context context) {
        return new RoomCollecViewDisplay(context);
    }

    /**
     * 直播间主要内容展示视图
     */
    public RoomCollecViewDisplay setCommonView(ClearScreenLayout mView,boolean isAnchor) {
        // Stores the anchor flag first because the refresh and follow-button setup below, and
        // later methods such as setIvProduc and setRoomDefaultThumb, branch on it.
        this.viewRoot = mView;
        this.isAnchor=isAnchor;
         /*顶部结构*/
        //顶部bar 主播标签等 start
        llRightItem = ViewUtils.findViewById(mView, R.id.ll_right_item);//增加V标
        // 动效
        this.followTVanimationView = ViewUtils.findViewById(mView, R.id.followTV_animation_view);
        this.swipeRefreshLayout = ViewUtils.findViewById(mView, R.id.live_srl);
        this.RefreshSlideLayout = ViewUtils.findViewById(mView, R.id.live_rsl);
        //礼物视图
        this.rewardLayout = ViewUtils.findViewById(mView, R.id.llgiftcontent);
        //底bar
        this.bottomView = ViewUtils.findViewById(mView, R.id.bottomView);
        topView = ViewUtils.findViewById(mView, R.id.topView);
        // These lookups search inside topView rather than the root, so topView must be found first
        // and must contain these ids.
        this.followTV = ViewUtils.findViewById(topView, R.id.followTV);
        this.llTop = ViewUtils.findViewById(topView, R.id.ll_top);
        this.unreadTv = ViewUtils.findViewById(mView, R.id.unread_tv);

        this.pull_common_btn_close = ViewUtils.findViewById(topView, R.id.pull_common_btn_close);
        this.iv_horizontal_screen_close = ViewUtils.findViewById(topView, R.id.iv_horizontal_screen_close);

        this.userAvatar = ViewUtils.findViewById(topView, R.id.userAvatar);
        this.playerNameTV = ViewUtils.findViewById(topView, R.id.playerNameTV);
        this.tvViewersPeople = ViewUtils.findViewById(topView, R.id.tv_viewers_people);
        this.llLianMaiView = ViewUtils.findViewById(mView, R.id.ll_lianmai_personal_information);
        //顶部bar 主播标签等 end
        liveChatRV = ViewUtils.findViewById(mView, R.id.liveChatRV);
        thumbsUpView = ViewUtils.findViewById(mView, R.id.thumb_Up_View);

        // Pull-to-refresh is enabled only for viewers, and auto load-more is always off, so the
        // layout is used only for its refresh gesture.
        swipeRefreshLayout.setEnableRefresh(!isAnchor);
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        CommonRefreshHeader mCommonRefreshHeader = new CommonRefreshHeader(mContext);
        swipeRefreshLayout.setRefreshHeader(mCommonRefreshHeader);
        // Attaches a gift adapter to the reward layout found above; see setRewardLayout for why
        // this happens only once.
        setRewardLayout(rewardLayout);
        followTV.setVisibility(isAnchor ? View.GONE : View.VISIBLE);//是否是主播如果是直接关闭显示
        return this;
    }

    public FrameLayout getLiveContainsView() {
        return mLiveContainsView;
    }

    public LinearLayout getLivellLianMaiView() {
        return llLianMaiView;
    }

    public ConstraintLayout getLiveTopView() {
        return topView;
    }

    public RelativeLayout getLiveVrBottomView() {
        return vrBottomView;
    }

    public RoomCollecViewDisplay setLiveVrBottomView(RelativeLayout bottomView) {
        this.vrBottomView = bottomView;
        return this;
    }

    public RoomCollecViewDisplay setLiveVrTopView(RelativeLayout bottomView) {
        this.vrTopView = bottomView;
        return this;
    }

    public RoomCollecViewDisplay setLiveFlyHeartView(FlyHeartView flyHeartView) {
        this.heartLayout = flyHeartView;
        return this;
    }

    public RoomCollecViewDisplay setLiveClose(ImageView ivClose) {
        this.ivClose = ivClose;
        return this;
    }

    public ImageView getLiveClose() {
        return ivClose;
    }

    public RoomCollecViewDisplay setLivQingDynasty(TextView tvQingDynasty) {
        this.tvQingDynasty = tvQingDynasty;
        return this;
    }

    public RoomCollecViewDisplay setLiveContainsView(FrameLayout mLiveContainsView) {
        this.mLiveContainsView = mLiveContainsView;
        // The context must be an Activity, otherwise this cast throws. Registering here ties the
        // live-end panel to this container, so showContains with ContainsLiveEnd works only after
        // this call.
        mContains.put(ContainsTypes.ContainsLiveEnd, new ContainsLiveEnd((Activity) mContext, this.mLiveContainsView));
        return this;
    }

    public void setLiveContainsViewVISIBLE() {
        // Checks the current visibility first so a container that is already visible is not set
        // again.
        if (mLiveContainsView != null && mLiveContainsView.getVisibility() != View.VISIBLE) {
            mLiveContainsView.setVisibility(android.view.View.VISIBLE);
        }
    }

    public TextView getLivQingDynasty() {
        return tvQingDynasty;
    }

    public FlyHeartView getLiveFlyHeartView() {
        return heartLayout;
    }

    public LinearLayout getLiveBottomView() {
        return bottomView;
    }

    public TextView getLiveUnreadTvView() {
        return unreadTv;
    }


    public RoomCollecViewDisplay setAnchorAvatarView(String icon) {
        if (userAvatar != null) {
            // Skipped when setCommonView has not found an avatar view; otherwise the image loads
            // as a circle and falls back to the default head portrait on error.
            new ImageLoaderImpl().loadImage(AppContext.getContext(), icon,
                    new ImageLoaderOptions.Builder().
                            circle().
                            error(R.mipmap.default_head_portrait).
                            crossFade().
                            build())
                    .into(userAvatar);
        }
        return this;
    }

    public RoomCollecViewDisplay setFollowAnimatioView(PAGView animatioView) {
        this.followAnimationView = animatioView;
        // Loads the follow animation from the assets folder each time the view is set, and plays
        // it once per play() call because the repeat count is 1.
        followAnimationView.setComposition(PAGFile.Load(AppContext.getContext().getAssets(), "live_follow_status.pag"));//导入聚焦动画
        followAnimationView.setRepeatCount(1);
        return this;
    }

    public RoomCollecViewDisplay setFullscreenView(ImageView imageview) {
        this.fullscreen = imageview;
        return this;
    }

    public RoomCollecViewDisplay setBabyHelper(BabyHelper babyHelper) {
        this.babyHelper = babyHelper;

        return this;
    }

    public void setLiveMessageAdapter(LiveMessageAdapter liveMessageAdapter) {
        this.liveMessageAdapter = liveMessageAdapter;
    }

    public LiveMessageAdapter getLiveMessageAdapter(){
        return this.liveMessageAdapter;
    }


    public RoomCollecViewDisplay setIvProduc(ImageView ivProduc) {
        this.ivProduc = ivProduc;
        // The anchor never sees this button; for viewers a click opens the baby pocket with type
        // 2, and BaseClickListener filters repeated quick taps.
        if (isAnchor){
            ivProduc.setVisibility(View.GONE);
        } else {
            this.ivProduc.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    showBabyPocket(2);
                }
            });
        }

        return this;
    }

    public RoomCollecViewDisplay setIvCornerSign(ImageView ivCornerSign) {
        this.ivCornerSign = ivCornerSign;
        return this;
    }

    public ImageView getIvCornerSign() {
        return ivCornerSign;
    }

    public void setIvCornerSignChange(WatermarkBean bean, int clipType, boolean isVertical) {
        // Does nothing unless a bean is given and its logo switch is on; the image loads into the
        // corner view before its position is applied.
        if (bean != null && bean.isStreamLogoSwitch()) {
            GlideApp.with(com.calnolor.wheat.ability.tools.AppContext.getContext()).load(bean.getImageUrl()).into(getIvCornerSign());
            // 按角标位置与画面类型选择对应的 Strategy
            (clipType == 1 && bean.getCorner().equals("topLeft") && !isVertical ? new TopLeftStrategyOne()
                    : clipType == 1 && bean.getCorner().equals("topRight") && !isVertical ? new TopRightStrategyOne()
                    : clipType == 1 && bean.getCorner().equals("topLeft") && isVertical ? new TopLeftStrategyTwo()
                    : clipType == 1 && bean.getCorner().equals("topRight") && isVertical ? new TopRightStrategyTwo()
                    : clipType == 2 && bean.getCorner().equals("topLeft") && !isVertical ? new TopLeftStrategyThree()
                    : clipType == 2 && bean.getCorner().equals("topRight") && !isVertical ? new TopRightStrategyThree()
                    : new TopLeftStrategyOne()).applyStrategy(bean, isVertical, getIvCornerSign());
            // Shown only after the strategy has positioned it, so it does not flash in the old
            // spot.
            if (getIvCornerSign().getVisibility() != View.VISIBLE) {
                getIvCornerSign().setVisibility(View.VISIBLE);
            }
        }

    }

    public BabyHelper getBabyHelper() {
        return babyHelper;
    }

    public PAGView getFollowAnimatioView() {
        return followAnimationView;
    }

    public ChatRecyclerView getLiveChatRV() {
        return this.liveChatRV;
    }

    public TextView getFollowTV() {
        return this.followTV;
    }

    /**
     * 主播创建直播间信息展示
     *
     * @param nickName
     * @param favorVolume
     * @param isShow
     */
    public RoomCollecViewDisplay setAnchorNameView(String nickName, String favorVolume, boolean isShow) {
        // With isShow the text becomes two styled lines. Example: nickName "Ann" and favorVolume
        // "12" give "Ann\n12本场点赞" of length 10, tv_style1 covers 0 to 3 and tv_style2 covers 3 to
        // 10. The end index is the three parts plus one for the newline, which reaches the end of
        // the text.
        if (playerNameTV != null && nickName != null && !TextUtils.isEmpty(nickName) && isShow) {
            SpannableString spannableString = new SpannableString(nickName + "\n" + favorVolume + "本场点赞");
            spannableString.setSpan(new TextAppearanceSpan(AppContext.getContext(), R.style.tv_style1), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(AppContext.getContext(), R.style.tv_style2), nickName.length(), (nickName + favorVolume + "本场点赞").length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            playerNameTV.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
        // Without isShow only the plain nickname is shown; a null or empty nickname leaves the
        // text unchanged in both branches.
        if (!isShow && playerNameTV != null && nickName != null && !TextUtils.isEmpty(nickName)) {
            playerNameTV.setText(nickName);
        }

        // The top bar width depends on the measured name, so it is recomputed after the text
        // changes; here that happens only for the anchor.
        if (isAnchor) {//主播时调整顶部宽度
            changeWidthTopView(true);
        }
        return this;
    }

    public RoomCollecViewDisplay setVideoLayFull(FrameLayout videoLay) {
        this.videoLayFull = videoLay;
        return this;
    }

    public void setVideoLayFull(GLSurfaceView mGLSurfaceView) {
        // Index 0 places the GL surface beneath the container's other children.
        // setVideoLayFull(FrameLayout) must have been called first or this throws.
        videoLayFull.addView(mGLSurfaceView, 0);
    }

    public ClearScreenLayout getCommonView() {
        return this.viewRoot;
    }

    public LinearLayout getLLRightItem() {
        return this.llRightItem;
    }

    public ThumbsUpView getThumbsUpView() {
        return this.thumbsUpView;
    }

    public ImageView getFullscreen() {
        return this.fullscreen;
    }


    /**
     * 设置观看人数
     *
     * @param viewersPeople
     */
    public RoomCollecViewDisplay setViewedPeopleView(Long viewersPeople) {
        if (tvViewersPeople != null) {
            // TextUtil.formatHot turns the raw count into the displayed figure, and the watch
            // suffix is appended after it.
            tvViewersPeople.setText(TextUtil.formatHot(viewersPeople) + "观看");
        }
        return this;
    }

    //直播网络情况
    public RoomCollecViewDisplay setNetworkView(TextView tvNetwork) {
        this.tvNetwork = tvNetwork;
        return this;
    }

    public void setNetworkViewStatus(double bandCvsRate) {
        if (tvNetwork != null) {
            // The label is made visible before any text is chosen, so it shows even when no branch
            // below sets a value.
            if (tvNetwork.getVisibility() != View.VISIBLE) {
                tvNetwork.setVisibility(View.VISIBLE);
            }
            // When the device is offline or the bandwidth quality is UNKNOWN, the caller-supplied
            // rate decides the label: 2000 gives good, 800 general, 300 poor and 50 the no-network
            // label. Each matched band returns early so the quality mapping below is skipped.
            if (!NetSpeedUtil.isNetworkAvailable(mContext) || StringUtils.isEqual(ConnectionQuality.UNKNOWN.toString(), NetSpeedUtil.getCurrentBandwidthQuality())) {
                if (bandCvsRate >= 1500) {
                    tvNetwork.setText(ResUtils.getString(R.string.good_network));//良好
                    tvNetworkIcon("good_network");
                    return;
                } else if (bandCvsRate > 500 && bandCvsRate < 1500) {
                    tvNetwork.setText(ResUtils.getString(R.string.general_network));//一般
                    tvNetworkIcon("general_network");
                    return;
                } else if (bandCvsRate > 100 && bandCvsRate < 500) {
                    tvNetwork.setText(ResUtils.getString(R.string.poor_network));//较差
                    tvNetworkIcon("poor_network");
                    return;
                } else if (bandCvsRate >= 0 && bandCvsRate < 100) {
                    tvNetwork.setText(ResUtils.getString(R.string.no_network));//断网
                    tvNetworkIcon("no_network");
                    return;
                }
            }

            // Otherwise the measured ConnectionQuality picks the label one step down: EXCELLENT
            // shows good, GOOD shows general, MODERATE shows poor and POOR shows the no-network
            // label. Any other value leaves the previous text.
            if (StringUtils.isEqual(ConnectionQuality.EXCELLENT.toString(), NetSpeedUtil.getCurrentBandwidthQuality())) {//优秀
                tvNetwork.setText(ResUtils.getString(R.string.good_network));
                tvNetworkIcon("good_network");
            } else if (StringUtils.isEqual(ConnectionQuality.GOOD.toString(), NetSpeedUtil.getCurrentBandwidthQuality())) {
                tvNetwork.setText(ResUtils.getString(R.string.general_network));
                tvNetworkIcon("general_network");
            } else if (StringUtils.isEqual(ConnectionQuality.MODERATE.toString(), NetSpeedUtil.getCurrentBandwidthQuality())) {
                tvNetwork.setText(ResUtils.getString(R.string.poor_network));
                tvNetworkIcon("poor_network");
            } else if (StringUtils.isEqual(ConnectionQuality.POOR.toString(), NetSpeedUtil.getCurrentBandwidthQuality())) {
                tvNetwork.setText(ResUtils.getString(R.string.no_network));
                tvNetworkIcon("no_network");
            }

        }
    }

    /**
     * 设置图标
     */
    private void tvNetworkIcon(String urlName) {
        // Looks up a mipmap by name at runtime, so each name passed in must match a mipmap
        // resource in this package, or getDrawable gets an invalid id.
        int resourceId = mContext.getResources().getIdentifier(urlName, "mipmap", mContext.getPackageName());
        Drawable onLine_start = ContextCompat.getDrawable(AppContext.getContext(), resourceId);
        onLine_start.setBounds(0, 0, onLine_start.getMinimumWidth(), onLine_start.getMinimumHeight());
        // The icon goes in the left compound slot, and the other slots are cleared.
        tvNetwork.setCompoundDrawablesWithIntrinsicBounds(onLine_start, null, null, null);
    }

    /**
     * 设置背景图
     *
     * @param imageUrl
     */
    public void setBackground(final RelativeLayout rlBg, GetLiveRoomListInforBean.BackgroundBean imageUrl) {
        // A null bean or an empty URI skips the load, leaving the current background in place.
        String backgroundImageUrl = "";
        if (imageUrl != null) {
            backgroundImageUrl = imageUrl.getImageUri();
        }
        if (backgroundImageUrl != null && !backgroundImageUrl.isEmpty() && imageUrl != null) {
            // The image is loaded as a Bitmap into a custom target and wrapped in a
            // BitmapDrawable, so it can become the layout's background and not an ImageView's
            // content.
            GlideApp.with(mContext).asBitmap().load(backgroundImageUrl).error(R.mipmap.live_normal_bg).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    rlBg.setBackground(drawable);
                }

            });
        }
    }

    /**
     * 按类型展示拓展内容
     *
     * @param types
     */
    public void showContains(ContainsTypes types, Object obj) {
        // Types with no registered handler are ignored; only registered types are sent to their
        // handler's show.
        if (mContains.containsKey(types)) {
            mContains.get(types).show(obj);
        }

    }

    @Override
    public void Dispose() {
        // Each resource is released only if it was set, and the helper and player are nulled so
        // later calls such as showBabyPocket or setInitialization become no-ops.
        if(rewardLayout != null){
            rewardLayout.onDestroy();
        }
        if (babyHelper != null) {
            babyHelper.Dispose();
            babyHelper = null;
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.releaseResources();//Vr资源释放
            mAliyunVRPlayer = null;
        }


    }

    /**
     * 连麦相关信息展示获取
     *
     * @param isShow
     * @param callerUserId
     */
    public void initLianMaiPersonalInformation(boolean isShow, String callerUserId) {
        // These two early returns skip the request when the panel is already in the state asked
        // for: already visible when showing, or already gone when hiding.
        if (llLianMaiView.getVisibility() == View.VISIBLE && isShow) {
            return;
        }

        if (llLianMaiView.getVisibility() == View.GONE && !isShow) {
            return;
        }

        // The user info is fetched even when hiding, so the shared LianmaiPeopleInformation
        // singleton is refreshed; the views are filled only when isShow is true.
        if (!TextUtils.isEmpty(callerUserId)) {
            LiveNetUtils.getInstance().getMasterUserInfo(callerUserId, new BaseObserver<MasterInfoBean>() {
                @Override
                protected void dealSpecialCode(int errorCode, String msg) {
                    // The integer code is compared as text, and for this one code the server
                    // message is shown as a toast; other codes produce nothing here.
                    if ("0602603".equals(errorCode + "")) {
                        ToastUtils.showShort(msg);
                    }
                }

                @Override
                protected void onSuccess(MasterInfoBean masterInfoBean) {
                    LianmaiPeopleInformation.getInstance().setConvertToCallerLianMai(masterInfoBean);
                    if (isShow) {
                        RoundImageView userAvatar = ViewUtils.findViewById(llLianMaiView, R.id.userAvatar);
                        TextView playerNameTV = ViewUtils.findViewById(llLianMaiView, R.id.playerNameTV);
                        TextView followTV = ViewUtils.findViewById(llLianMaiView, R.id.followTV);

                        // Reads the name back from the singleton that was just filled, and falls
                        // back to empty text when it is missing.
                        playerNameTV.setText(TextUtils.isEmpty(LianmaiPeopleInformation.getInstance().getCallerCreatorName()) ? "" : LianmaiPeopleInformation.getInstance().getCallerCreatorName());
                        followTV.setOnClickListener(new BaseClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                String text = com.calnolor.wheat.ability.tools.AppContext.getContext().getString(R.string.followed);
                                // The tag holds the follow or followed string set by the status
                                // request below. A followed tag sends operation with 0. Any other
                                // tag, including none yet, sends 1, plays the follow animation and
                                // shows the success toast.
                                if (text.equals(String.valueOf(followTV.getTag()))) {
                                    followTV.setVisibility(View.VISIBLE);
                                    LiveNetUtils.getInstance().operation(LianmaiPeopleInformation.getInstance().getCallerUserId(), LianmaiPeopleInformation.getInstance().getCallerUserType(), 0, LianmaiPeopleInformation.getInstance().getCallerCreatorId());
                                } else {//关注成功  Toast
                                    LiveNetUtils.getInstance().operation(LianmaiPeopleInformation.getInstance().getCallerUserId(), LianmaiPeopleInformation.getInstance().getCallerUserType(), 1, LianmaiPeopleInformation.getInstance().getCallerCreatorId());
                                    showFollowAnimationView(followTVanimationView, followTV);
                                    ToastUtils.showShort(ResUtils.getString(R.string.focus_on_success));
                                }


                            }
                        });

                        //读取关注状态
                        LiveNetUtils.getInstance().sendGetBatchAttentionStatusRequest(LianmaiPeopleInformation.getInstance().getCallerCreatorId() + "", new BaseObserver<Object>() {
                            @Override
                            protected void dealSpecialCode(int errorCode,String msg) {

                            }
                            @Override
                            protected void onSuccess(Object o) {
                                String jsonString = GsonUtils.objectToJson(o);
                                // The response is turned back into JSON and parsed as a list of
                                // maps, and only the first entry's status is used.
                                ArrayList<Map<String, Object>> map = GsonUtils.fromJson(jsonString, ArrayList.class);
                                if (CollectionUtil.isNotEmpty(map)) {
                                    map.get(0).get("status");
                                    map.get(0).get("creatorId");
                                    map.get(0).get("userId");

                                    // Status "1" means followed: the tag becomes the followed
                                    // string and the button is hidden. Any other status sets the
                                    // follow string and shows the button.
                                    if (!"1".equals(map.get(0).get("status").toString())) {
                                        followTV.setTag(com.calnolor.wheat.ability.tools.AppContext.getContext().getString(R.string.follow));
                                        followTV.setVisibility(View.VISIBLE);

                                    } else {
                                        followTV.setTag(com.calnolor.wheat.ability.tools.AppContext.getContext().getString(R.string.followed));
                                        followTV.setVisibility(View.GONE);

                                    }
                                }
                            }
                        });

                        ImageUtils.getInstance().loadImageCircle(userAvatar, LianmaiPeopleInformation.getInstance().getCallerImageUrl(), com.ralrobex.component.R.mipmap.default_head_portrait);

                    }
                }
            });
        }
        // The bottom margin scales with screen height and is computed in integers with the
        // multiplication first. Example: a screen height of 2688 gives 2688 * 500 / 1344 + 60 =
        // 1060 px, and hiding sets the margin back to 0.
        UiUtils.setBottomMargin(llLianMaiView, isShow ? DeviceUtil.fastGetScreenHeight() * 500 / 1344 + 60 : 0);
        // Visibility changes at once while the data above arrives later, so the panel may show
        // briefly before its name and avatar are filled.
        llLianMaiView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /*更新框架类*/
    public void NotifyContainsAll(ContainsEventTypes types) {
        Iterator iterator = mContains.entrySet().iterator();// 迭代器
        while (iterator.hasNext()) {
            Map.Entry<ContainsTypes, IContainsImpl> entry = (Map.Entry<ContainsTypes, IContainsImpl>) iterator.next();
            // Only onScrolled is sent on to the handlers; other event types pass through the loop
            // and do nothing.
            switch (types) {
                case onScrolled:// 滑动状态
                    entry.getValue().onScrolled();
                    break;
            }

        }

    }


    public void setRoomDefaultThumb(boolean isVisibility) {
        // isVisibility true means hide. For the anchor, a show request makes the bars visible at
        // once, with no fade.
        if (isAnchor && !isVisibility) {//主播直接打开
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            liveChatRV.setVisibility(View.VISIBLE);
            return;
        }
        // The fade runs only when the top bar is not already visible, so repeated show calls do
        // not replay it. One Animation object drives the top bar, bottom bar and chat list
        // together.
        if (topView.getVisibility() != View.VISIBLE && !isVisibility) {
            Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.fade_in_500);
            topView.setAnimation(animation);
            bottomView.setAnimation(animation);
            liveChatRV.setAnimation(animation);
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            liveChatRV.setVisibility(View.VISIBLE);
            // Viewers also fade in the video layer with the slower fade_in_1000 animation.
            if (!isAnchor) {
                Animation animation1 = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.fade_in_1000);
                videoLayFull.setAnimation(animation1);
                videoLayFull.setVisibility(View.VISIBLE);
            }
        }

        if (isVisibility) {
            // INVISIBLE rather than GONE keeps the views' layout space, so showing them again does
            // not shift other views.
            topView.setVisibility(View.INVISIBLE);
            bottomView.setVisibility(View.INVISIBLE);
            liveChatRV.setVisibility(View.INVISIBLE);
            if (!isAnchor) {
                videoLayFull.setVisibility(android.view.View.INVISIBLE);
            }
        }
        Logger.t("LiveRoomPullActivity").e("topView 是否展示出来  " + (topView.getVisibility() == View.VISIBLE));
    }

    public RoomCollecViewDisplay setRewardLayout(RewardLayout rewardLayout) {
        this.rewardLayout = rewardLayout;
        // The adapter is created and attached only on the first call; later calls only replace the
        // stored layout reference.
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapter(mContext);
            this.rewardLayout.setGiftAdapter(giftAdapter);
        }
        return this;
    }

    /**
     * Declared here but shared with setRewardLayout and getGiftAdapter; it stays null until the
     * first setRewardLayout call.
     */
    private GiftAdapter giftAdapter;

    public RewardLayout getRewardLayout() {
        return this.rewardLayout;
    }


    public ImageView getIvProduc() {
        return ivProduc;
    }

    public SmartRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public GiftAdapter getGiftAdapter() {
        return giftAdapter;
    }

    public Boolean getFullScreen() {
        return this.isFullScreen;
    }

    /**
     * 全屏非全屏 切换
     *
     * @param changeFull
     */
    public void topChangeFullScreen(boolean changeFull) {
        // The flag is read later by setLivethumbsUpViewChange and mClearScreenChange, which both
        // stop showing their views while in full screen.
        isFullScreen = changeFull;
        // Full screen is treated as landscape, so the portrait views are hidden when changeFull is
        // true.
        toChange(!changeFull);
        iv_horizontal_screen_close.setVisibility(changeFull ? View.VISIBLE : View.INVISIBLE);
        if (getCommonView() != null) {
            // Swiping on the root layout is disabled in full screen, so the clear-screen gesture
            // cannot run there.
            getCommonView().setNoSwipe(changeFull);
        }
    }

    public void setIvProducisVisible(boolean isVisible) {
        ivProduc.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    public void toChange(boolean isPortrait) {        //正屏
        // Hidden views use INVISIBLE so their layout space is kept, and every view below needs
        // setCommonView to have run, or these calls throw.
        llTop.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        userAvatar.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        playerNameTV.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        tvViewersPeople.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        pull_common_btn_close.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        bottomView.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        liveChatRV.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        rewardLayout.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        RefreshSlideLayout.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
        swipeRefreshLayout.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);

        // The corner sign is hidden for landscape, but returning to portrait does not show it
        // again here; setIvCornerSignChange does that.
        if (!isPortrait) {//关闭角标
            ivCornerSign.setVisibility(View.INVISIBLE);
        }
    }

    public void toLiveChatRVChange(int prantInlandscape) {

        // Returns early when setCommonView has not run; the end margin changes only the slide
        // layout below.
        if(swipeRefreshLayout == null || liveChatRV == null || mContext == null){
            return;
        }

        // An input outside 1 to 5 leaves the mode as it is and sets the margin to 0.
        int pixelSize = 0;
        // Input 1 always resets to the large normal mode with the 30 dp margin.
        if (1 == prantInlandscape) {
            mliveChatRVChange = 0;
            pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp30);
        } else if (2 == prantInlandscape) {
            // Input 2 enters the small screen and keeps VR if it was on. From mode 2 or 3 the new
            // mode is 3 with 70 dp; otherwise it is 1 with 50 dp.
            if (3 == mliveChatRVChange || 2 == mliveChatRVChange) {
                mliveChatRVChange = 3;
                //小界面 VR
                pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp70);
            } else {
                mliveChatRVChange = 1;//小界面
                pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp50);
            }

        } else if (3 == prantInlandscape) { //VR模式开启
            // Input 3 turns VR on and keeps small screen if it was on. From mode 1 or 3 the new
            // mode is 3, otherwise 2, and the margin is 70 dp either way.
            if (3 == mliveChatRVChange || 1 == mliveChatRVChange) {
                mliveChatRVChange = 3;//小界面 VR
            } else {
                mliveChatRVChange = 2;//VR模式开启
            }
            pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp70);
        } else if (4 == prantInlandscape) {
            // Input 4 leaves the small screen but keeps VR. Example: from mode 3 the new mode is 2
            // with 70 dp; from mode 1 it is 0 with 30 dp.
            if (2 == mliveChatRVChange || 3 == mliveChatRVChange) {
                mliveChatRVChange = 2;//VR模式开启
                pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp70);
            } else {
                mliveChatRVChange = 0;//大界面正常
                pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp30);
            }

        } else if (5 == prantInlandscape) {
            // Input 5 turns VR off but keeps the small screen. Example: from mode 3 the new mode
            // is 1 with 50 dp; from mode 2 it is 0 with 30 dp.
            if (1 == mliveChatRVChange || 3 == mliveChatRVChange) {
                mliveChatRVChange = 1;//小界面
                pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp50);
            } else {
                mliveChatRVChange = 0;//大界面正常
                pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp30);
            }

        }
        UiUtils.setEndMargin(getRefreshSlideLayout(), pixelSize);
        if (getLiveMessageAdapter() != null) {
            // The adapter is refreshed so message items lay out again for the new margin.
            liveMessageAdapter.notifyDataSetChanged();
        }

    }

    public RefreshSlideLayout getRefreshSlideLayout(){
        return this.RefreshSlideLayout;
    }

    public void toLiveChatRVChangeHeight(boolean isImmersion) {

        if( RefreshSlideLayout == null || swipeRefreshLayout == null || liveChatRV == null || mContext == null){
            return;
        }

        // Changes the existing params in place; width always matches the parent and only the
        // height depends on immersion.
        ViewGroup.LayoutParams params = RefreshSlideLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isImmersion) {
            // Immersion uses the taller 220 dp chat area, and the normal layout uses 180 dp.
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp220);
        } else {
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp180);
        }
        RefreshSlideLayout.setLayoutParams(params);

    }

    public void topChangeBarrageEnable(boolean barrageEnable) {
        if (null != bottomView) {
            TextView textView = ViewUtils.findViewById(bottomView, R.id.room_main_bottom_edt);
            // Only the hint text of the bottom input changes here, choosing between the talk
            // prompt and the comments-unavailable text.
            textView.setText(ResUtils.getString(barrageEnable ? R.string.comment_let_me_talk : R.string.unable_to_comment_temporarilyk));
        }
    }

    /**
     * 聚焦关注动画显示
     */

    public void showFollowAnimationView() {
        // Does nothing until setFollowAnimatioView has set a view.
        if (followAnimationView != null) {
            followAnimationView.setVisibility(View.VISIBLE);
            followAnimationView.play();
            followAnimationView.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationStart(PAGView view) {
                }

                @Override
                public void onAnimationEnd(PAGView view) {
                    followAnimationView.stop();
                    followAnimationView.setVisibility(View.GONE);
                    changeWidthTopView(true);
                }

                @Override
                public void onAnimationCancel(PAGView view) {
                }

                @Override
                public void onAnimationRepeat(PAGView view) {
                }

                @Override
                public void onAnimationUpdate(PAGView view) {
                }

            });
        }
    }

    /**
     * 顶部视图布局 width 变化
     */
    public void changeWidthTopView(boolean isAnchor) {
        // Skipped until setCommonView has found both views.
        if (llTop != null && playerNameTV != null) {
            // UNSPECIFIED specs let the name take its natural width, whatever its current layout
            // bounds.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            playerNameTV.measure(w, h);
            // The bar width is the name width plus a fixed offset, smaller for the anchor.
            // Example: a 200 px name with an offset resource of 110 px gives 310 px; the height is
            // always the dp38 resource.
            int anchorView = AppContext.getContext().getResources().getDimensionPixelSize(isAnchor ? R.dimen.rmrb_dp55 : R.dimen.rmrb_dp90);
            int width = playerNameTV.getMeasuredWidth() + anchorView;
            int height = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.rmrb_dp38);
            // A new ConstraintLayout.LayoutParams object is assigned to the top bar with these two
            // sizes.
            ConstraintLayout.LayoutParams mLayoutParams = new ConstraintLayout.LayoutParams(width, height);
            llTop.setLayoutParams(mLayoutParams);

        }
    }


    public void showFollowAnimationView(PAGView followAnimationView, TextView followTV) {
        // This also stores the given view in followAnimationView and loads the follow composition
        // into it, so the animation to play is set before play().
        setFollowAnimatioView(followAnimationView);
        // The follow button is hidden while the animation plays in its place.
        followTV.setVisibility(View.GONE);
        followAnimationView.setVisibility(View.VISIBLE);
        followAnimationView.play();
        followAnimationView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView view) {
            }

            @Override
            public void onAnimationEnd(PAGView view) {
                followAnimationView.stop();
                followAnimationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(PAGView view) {
            }

            @Override
            public void onAnimationRepeat(PAGView view) {
            }

            @Override
            public void onAnimationUpdate(PAGView view) {
            }

        });
    }

    //点击屏幕时 顶部视图与全屏按钮的显隐动画
    public void mScreenClickAnimation(boolean isOnClickValue) {
        // All four animations are loaded on every call, then attached before the visibility change
        // so they play on it.
        Animation liveTopClose = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.live_view_out);
        Animation liveTopShow = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.live_view_in);
        Animation fullScreenClose = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.actionsheet_dialog_out);
        Animation fullScreenShow = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.actionsheet_dialog_in);
        getLiveTopView().setAnimation(isOnClickValue ? liveTopShow : liveTopClose);
        getFullscreen().setAnimation(isOnClickValue ? fullScreenClose : fullScreenShow);
        // true hides the top bar and the fullscreen button, and false shows them; getFullscreen
        // needs setFullscreenView to have run first.
        getLiveTopView().setVisibility(isOnClickValue ? View.INVISIBLE : View.VISIBLE);
        getFullscreen().setVisibility(isOnClickValue ? View.INVISIBLE : View.VISIBLE);
    }

    public void showBabyPocket(int type) {
        // Without a helper the request is ignored.
        if (getBabyHelper() != null) {
            getBabyHelper().loadBabyPocket(type);
        }
    }

    public void showBabyPop(int type, String popId) {
        if (getBabyHelper() != null) {
            // Each type sets the helper's state before the load starts so the helper can tell
            // which request it is serving: 1 maps to state 1, 2 to state 2, 3 to state 6 and 4 to
            // state 7. Any other type does nothing.
            if (type == 1) {//轮询查询
                getBabyHelper().showBabyPopState = 1;
                getBabyHelper().loadBabyPopByBabyId(popId);
            } else if (type == 2) {//popView隐藏后查找下一个需要展示隐藏按钮
                getBabyHelper().showBabyPopState = 2;
                getBabyHelper().mBabyPopHide(false, null);
            }  else if (type == 3) {//局内广播初始化
                getBabyHelper().showBabyPopState = 6;
                getBabyHelper().loadBabyPopByRoomId();
            } else if (type == 4) {//局内广播全局
                getBabyHelper().showBabyPopState = 7;
                getBabyHelper().loadBabyPopByRoomId();
            }
        }
    }


    /**
     * vr底bar替换
     */
    public void setVrChange( BaseClickListener listener) {
        // Entering VR swaps the bottom bar's gift button for the VR button and hides the
        // fullscreen button.
        fullscreen.setVisibility(View.INVISIBLE);
        ImageView ivVr = getLiveBottomView().findViewById(R.id.btn_tools_vr);
        ImageView ivGift = getLiveBottomView().findViewById(R.id.btn_tools_gift);
        ivVr.setVisibility(View.VISIBLE);
        ivGift.setVisibility(View.GONE);

        // The listener is attached to the VR top bar's close button only when setLiveVrTopView has
        // supplied that bar.
        if (vrTopView != null) {
            ((ImageView) vrTopView.findViewById(R.id.colx_iv_btn_close)).setOnClickListener(listener);
        }
    }

    public void setAliVRPlayer(AliVRPlayer aliyunVRPlayer) {
        // The player is released in Dispose and used by setInitialization, isShowImmersion and
        // changeInteractiveMode.
        this.mAliyunVRPlayer = aliyunVRPlayer;
    }

    public AliVRPlayer getAliVRPlayer() {
        return this.mAliyunVRPlayer;
    }


    public ImageView getSouthCampass() {
        // Needs setLiveVrBottomView to have run, otherwise this throws.
        return getLiveVrBottomView().findViewById(R.id.south_campass);
    }

    public void setInitialization() {//返回中心重置
        // Ignored when no VR player has been set.
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.setInitialization();
        }
    }

    public void isShowImmersion(boolean isEntry) {//是否展示vr底bar
        // Immersion swaps the normal root layout for the two VR bars, and false swaps them back.
        viewRoot.setVisibility(isEntry ? View.GONE : View.VISIBLE);
        vrBottomView.setVisibility(isEntry ? View.VISIBLE : View.GONE);
        vrTopView.setVisibility(isEntry ? View.VISIBLE : View.GONE);
        TextView tvExitImmersion = vrBottomView.findViewById(R.id.tv_exit_immersion);
        ivGyroscope = vrBottomView.findViewById(R.id.iv_gyroscope);
        // setOnClickListener replaces any earlier listener, so calling this method again does not
        // stack handlers. The exit button calls this method with false.
        ivGyroscope.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                changeInteractiveMode();
            }
        });
        vrBottomView.findViewById(R.id.iv_reset).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                setInitialization();
            }
        });
        tvExitImmersion.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                isShowImmersion(false);
            }
        });
        // The gyroscope icon shows the player's current mode: the on icon for MOTION and the off
        // icon for any other mode.
        if (ivGyroscope != null) {
            if (mAliyunVRPlayer != null) {
                ivGyroscope.setImageResource(mAliyunVRPlayer.getStatusHelper().getAliyunVRInteractiveMode() == AliyunVRMode.MOTION ? R.mipmap.icon_bai_tuoluoyi : R.mipmap.icon_bai_tuoluoyi_guanbi);
            }
        }

    }

    /**
     * 设置交互模式
     */
    public void changeInteractiveMode() {
        // Toggles between MOTION and TOUCH and turns the motion sensor on or off to match. A VR
        // player must have been set, or this throws.
        if (mAliyunVRPlayer.getStatusHelper().getAliyunVRInteractiveMode() == AliyunVRMode.MOTION) {
            mAliyunVRPlayer.setInteractionOptions(AliyunVRMode.TOUCH);
            mAliyunVRPlayer.isSensorEnable(false);
            if (ivGyroscope != null) {
                ivGyroscope.setImageResource(R.mipmap.icon_bai_tuoluoyi_guanbi);
            }
            // The toast text depends on whether the VR bottom bar is showing, which means
            // immersion is active.
            if (vrBottomView.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort("视角已固定，拖动屏幕切换视角");
            } else {
                ToastUtils.showShort("视角已固定，请进入沉浸模式拖动");
            }

        } else {
            mAliyunVRPlayer.setInteractionOptions(AliyunVRMode.MOTION);
            mAliyunVRPlayer.isSensorEnable(true);
            if (ivGyroscope != null) {
                ivGyroscope.setImageResource(R.mipmap.icon_bai_tuoluoyi);
            }
            ToastUtils.showShort("可通过转动手机切换视角");
        }
    }

    //点赞 更新
    public void setLiveFlyHeartonChange(String interactType) {
        if (heartLayout != null) {
            // Only "love" and "candle" change the flying image; any other type keeps the current
            // one.
            if (StringUtils.isEqual("love", interactType)) {
                heartLayout.setAnimalDrawableId(R.mipmap.like_dz_click);
            }
            if (StringUtils.isEqual("candle", interactType)) {
                heartLayout.setAnimalDrawableId(R.drawable.lazhu_click);
            }
        }
    }

    //底bar 更新
    public void setLiveBottomLiveChange(ImageView ivLike, boolean isOpen, String interactType) {
        // The like button is shown only to viewers and only when the switch is open; in all other
        // cases it is GONE.
        if (isOpen && !isAnchor) {
            ivLike.setVisibility(View.VISIBLE);
            if (StringUtils.isEqual("love", interactType)) {
                ivLike.setImageDrawable(ContextCompat.getDrawable(ivLike.getContext(), R.mipmap.like_dz_icon));
            }
            if (StringUtils.isEqual("candle", interactType)) {
                ivLike.setImageDrawable(ContextCompat.getDrawable(ivLike.getContext(), R.mipmap.lazhu_dz));
            }
        } else {
            ivLike.setVisibility(View.GONE);
        }
    }

    //点赞 更新点击动画
    public void setLiveFlyHeartonClick() {
        // Hearts fly only while the thumbs-up view is visible, but the live_like event is posted
        // on every call.
        if (thumbsUpView != null && (thumbsUpView.getVisibility() == View.VISIBLE ? true : false)) {
            if (heartLayout != null) {
                heartLayout.startFly();
            }
        }
        LiveDataBus.getInstance().with("live_like", Boolean.class).setValue(true);

    }

    //点赞模块 更新
    public void setLivethumbsUpViewChange(String liveStatus, boolean isOpen, String interactType) {
        if (thumbsUpView != null) {
            // The thumbs-up view is shown only while the live is running, not in full screen and
            // with the switch open; in any other case it is made INVISIBLE.
            if (StringUtils.isEqual("running", liveStatus) && !isFullScreen && isOpen) {//开关为开启 并且没有开启全屏 才会开启 点赞
                thumbsUpView.setVisibility(View.VISIBLE);
                if (StringUtils.isEqual("love", interactType)) {
                    thumbsUpView.setAnimalDrawableId(R.mipmap.like_dz_click);
                }
                if (StringUtils.isEqual("candle", interactType)) {
                    thumbsUpView.setAnimalDrawableId(R.drawable.lazhu_click);
                }
            } else { //关闭点赞动画
                thumbsUpView.setVisibility(View.INVISIBLE);
            }
        }
        // An "end" status hides the view again after the branch above.
        if (StringUtils.isEqual("end", liveStatus)) {
            thumbsUpView.setVisibility(View.INVISIBLE);
        }
        // The listener is attached only when the view is visible; continuousClick posts the same
        // live_like event that setLiveFlyHeartonClick posts, and a single click does nothing.
        if ((thumbsUpView.getVisibility() == View.VISIBLE ? true : false)) {
            thumbsUpView.setOnClickListener(new MyClickListener.MyClickCallBack() {
                @Override
                public void oneClick() {
                }

                @Override
                public void continuousClick() {
                    LiveDataBus.getInstance().with("live_like", Boolean.class).setValue(true);
                }


            });
        }

    }

    /*清屏手势监听*/
    public void monitorAndClearTheScreen() {
        // Needs the root and both buttons; the offset is reset to 0 and the root redrawn before
        // close() so no partial slide is left.
        if (viewRoot != null && tvQingDynasty != null && ivClose != null) {
            viewRoot.setNoSwipe(false);
            viewRoot.mSlideOffset = 0.0f;
            viewRoot.invalidate();
            viewRoot.close();
            // Shows the restore and close buttons, which are visible only while the screen is
            // cleared.
            if (tvQingDynasty.getVisibility() != View.VISIBLE) {
                tvQingDynasty.setVisibility(View.VISIBLE);
            }
            if (ivClose.getVisibility() != View.VISIBLE) {
                ivClose.setVisibility(View.VISIBLE);
            }
        }

    }

    public void mClearScreenChange(float slideOffset, BaseClickListener baseClickListener) {
        // Does nothing in full screen or before the root and both buttons are set.
        if (isFullScreen || getLivQingDynasty() == null || getLiveClose() == null || viewRoot == null) {
            return;
        }
        // The offset is scaled to a percentage. Example: 0.05 gives 5, below 10, so both buttons
        // are hidden; 0.4 gives 40, so both are shown at alpha 0.4.
        float mSlideOffsetWeb = slideOffset * 100f;
        if (mSlideOffsetWeb < 10) {
            getLiveClose().setVisibility(View.INVISIBLE);
            getLivQingDynasty().setVisibility(View.INVISIBLE);
        } else {
            getLiveClose().setVisibility(View.VISIBLE);
            getLiveClose().setAlpha(slideOffset);
            getLivQingDynasty().setVisibility(View.VISIBLE);
            getLivQingDynasty().setAlpha(slideOffset);
        }
        // The listeners are set again on each slide update; the restore button opens the root
        // layout again.
        getLiveClose().setOnClickListener(baseClickListener);
        getLivQingDynasty().setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                viewRoot.open();
            }
        });

    }


    /**
     * Returns the same instance the setters changed, so the chain ends with the object already set
     * up.
     */
    public RoomCollecViewDisplay build() {
        return this;
    }
}
