/*
 * Handles the shared setup and behaviour of a live room screen. Subclasses supply the video
 * display through buildRefreshView and the exit action through closeLive. Init stores the context
 * and root layout, builds the RoomCollecViewDisplay, registers this object with the gift and
 * comment queues, then runs loadData and addListener, so setRoomBaseInforBean and setAnchor must
 * be called before it. Chat rows come from SocketManager into onLiveMessageReceived and the
 * LiveMessageRecyclerHelper, and queued gifts and comments come back through onQueueCallBack on
 * the UI thread. Reload, joinRoomIM and the vote layout methods refresh room state later, and
 * Dispose tears down the display, timers, dialogs, queues and the shared chat room.
 */
package com.zallemex.cn.commonlive.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.zallemex.cn.commonlive.IDispose;
import com.zallemex.cn.commonlive.LiveQuickTrackingVoidUtils;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.LiveMessageAdapter;
import com.zallemex.cn.commonlive.dialog.AnchorLianMaiDialog;
import com.zallemex.cn.commonlive.dialog.AnchorMoreDiaog;
import com.zallemex.cn.commonlive.dialog.InputTextMsgDialog;
import com.zallemex.cn.commonlive.dialog.InteractivePollDialog;
import com.zallemex.cn.commonlive.dialog.LiveAnnouncementDialog;
import com.zallemex.cn.commonlive.dialog.ReportLiveDialog;
import com.zallemex.cn.commonlive.dialog.VrBottomDiaog;
import com.zallemex.cn.commonlive.livemessage.ImageSpanCacheInstance;
import com.zallemex.cn.commonlive.livemessage.LiveMessageRecyclerHelper;
import com.zallemex.cn.commonlive.livemsg.IComplete;
import com.zallemex.cn.commonlive.livemsg.MsgType;
import com.zallemex.cn.commonlive.livemsg.bean.content.UserSendBean;
import com.zallemex.cn.commonlive.livemsg.bean.gift.MsgGiftBean;
import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel;
import com.zallemex.cn.commonlive.model.LiveMessageModel;
import com.zallemex.cn.commonlive.queue.MsgDecodeUtils;
import com.zallemex.cn.commonlive.queue.QueueClassType;
import com.zallemex.cn.commonlive.queue.QueueListener;
import com.zallemex.cn.commonlive.queue.QueueType;
import com.zallemex.cn.commonlive.queue.content.UserSendQueue;
import com.zallemex.cn.commonlive.queue.gift.GiftMsgQueue;
import com.zallemex.cn.commonlive.tool.LiveMessageImageSpanTitleStrategy;
import com.zallemex.cn.commonlive.tool.LiveMessageTextSpanMessageStrategy;
import com.zallemex.cn.commonlive.tool.LiveMessageTextSpanNameStrategy;
import com.zallemex.cn.commonlive.tool.LiveMessageTextViewHelper;
import com.zallemex.cn.commonlive.tool.SocketManager;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.bean.BarrageResponsesMessageBean;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.TextUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ChatRecyclerView;
import com.ralrobex.common.widget.FastScrollManger;
import com.ralrobex.common.widget.clearscreen.ClearScreenLayout;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.custom.room.RelTargetBean;
import com.ralrobex.entity.custom.room.RoomDataBean;
import com.ralrobex.entity.custom.room.SentMessageBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.entity.response.LiveImMeesageTypeBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.face.common.utils.ThreadUtils;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * describe: 直播间的初始化操作
 */
public abstract class LiveBaseImpl implements IDispose, QueueListener, SocketManager.ConnectListener {

    private static final String TAG = "LiveBaseImpl";
    /**
     * Inflated once from the stub by initInteractivePollLayout and reused after that;
     * PlayerWillPlay shows or hides it, and null means no poll badge exists yet.
     */
    protected View mStubView;//互动投票view
    /**
     * Rebuilt from layout_event_voting on every initEventVotingLayout call and placed at index 0
     * of the right-side item container.
     */
    protected View mStubViewEventVoting;//压屏图
    private ClearScreenLayout rootView;
    /**
     * Created lazily by initIMList and stays null when the chat RecyclerView is missing;
     * joinRoomIM and getLastIm treat null as the cue to run initIMList.
     */
    public SocketManager socketManager;
    private Context mContext;
    private RoomCollecViewDisplay roomCollecViewDisplay;
    //待设置颗成员变量在下面添加
    //    直播间导向信息
    private GetLiveRoomListInforBean mRoomInforBean;
    /**
     * Read by addListener during Init to hide the gift button and start the queues, so setAnchor
     * must run before Init for those steps; it also picks the role sent with each comment.
     */
    private boolean isAnchor = false;//是否是主播的标识
    /**
     * Drives the once-per-second poll countdown; votingCloses cancels and nulls it, and
     * isShowAudienceVote makes a new one when it is null.
     */
    private Timer timerVote; //投票的定时器
    /**
     * Used only to delay the keyboard in showSoft; Dispose cancels it.
     */
    private Timer timer;

    private ChatRecyclerView recyclerView;
    private LiveMessageTextViewHelper liveMessageTextViewHelper;
    private LiveMessageRecyclerHelper<LiveMessageModel> liveMessageRecyclerHelper;
    /**
     * Pending-row limit checked in onLiveMessageReceived; it is separate from the queue caps that
     * Init fixes at 20.
     */
    private int maxCacheCount = 20;

    /**
     * Both queues call back into this object through QueueListener once Init has registered it.
     */
    private final GiftMsgQueue giftMsgQueue = new GiftMsgQueue();
    private final UserSendQueue userSendQueue = new UserSendQueue();


    /**
     * True when the current user already follows the creator; isFollowShow shows the follow button
     * only while it is false.
     */
    private boolean statusFlag = false;//新接口关注

    //创建直播画面显示的View
    public abstract RoomCollecViewDisplay buildRefreshView();

    public abstract void closeLive();


    protected LiveBaseImpl() {

    }

    //默认初始化
    public void Init(Context context, com.ralrobex.common.widget.clearscreen.ClearScreenLayout view) {
        this.mContext = context;
        this.rootView = view;

        // Built before loadData and addListener run, because every view lookup in them goes
        // through getRoomCollecViewDisplay.
        roomCollecViewDisplay = buildRefreshView();

        //初始化
        giftMsgQueue.setQueueListener(this);
        userSendQueue.setQueueListener(this);

        // Caps each queue's cache at 20 entries, independent of the maxCacheCount field.
        giftMsgQueue.getConfig().setMaxCacheCount(20);
        userSendQueue.getConfig().setMaxCacheCount(20);

        //加载数据
        loadData();

        //添加事件
        addListener();
    }

    public void initInteractivePollLayout(VoteBean voteBean) {
        // After the first inflate, the same badge view is reused and only its image, click handler
        // and countdown are rebound.
        if (mStubView != null) {
            isShowAudienceVote(voteBean);
        } else {
            try {
                //第一次
                ViewStub viewStub = ViewUtils.findViewById(rootView, R.id.stub_interactive_poll);
                // Giving the inflated view the stub's own id keeps R.id.stub_interactive_poll
                // resolvable after the ViewStub replaces itself in its parent on inflate.
                viewStub.setInflatedId(R.id.stub_interactive_poll);

                // getStubInteractivePollLayoutResID returns a fixed layout, so this branch always
                // inflates.
                if (getStubInteractivePollLayoutResID() != 0) {
                    viewStub.setLayoutResource(getStubInteractivePollLayoutResID());
                    mStubView = viewStub.inflate();// 获取到到inflate
                    viewStub.setVisibility(View.VISIBLE);
                    mStubView.setVisibility(View.VISIBLE);
                }
                isShowAudienceVote(voteBean);
            } catch (Exception e) {
                Logger.t(TAG).e("try Exception" + e.getMessage());
            }
        }

    }

    /**
     * 活动投票
     */
    public void initEventVotingLayout(RelTargetBean relTargetBean) {
        // Clears the right-side container first so it holds at most one event-voting view at a
        // time.
        getRoomCollecViewDisplay().getLLRightItem().removeAllViews();
        mStubViewEventVoting = null;
        mStubViewEventVoting = LayoutInflater.from(mContext).inflate(R.layout.layout_event_voting, null);
        // Starts the enter animation and sets rightpopstate before the view is attached; the check
        // below then rewrites that state.
        mEventVotingHide(true);
        isShowEventVoting(relTargetBean);

        // Trace: starting at 0, 1 or 3, mEventVotingHide(true) leaves 1, so this check ends at 2;
        // starting at 2, it leaves 3 and this check keeps 3.
        if (getRoomCollecViewDisplay().getBabyHelper().rightpopstate == 2 || getRoomCollecViewDisplay().getBabyHelper().rightpopstate == 3) {
            getRoomCollecViewDisplay().getBabyHelper().rightpopstate = 3;
        } else {
            getRoomCollecViewDisplay().getBabyHelper().rightpopstate = 2;
        }
        initChangeEventVotingView();
    }

    private void initChangeEventVotingView() {
        // Must run after addView. The view was inflated with a null parent, so it has no layout
        // params until the LinearLayout supplies default LinearLayout.LayoutParams, and that is
        // what makes the cast below valid.
        getRoomCollecViewDisplay().getLLRightItem().addView(mStubViewEventVoting, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStubViewEventVoting.getLayoutParams();
        // Sizes the badge to an 80dp square with an 8dp bottom gap, pinned to the right edge.
        layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp80);
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp80);
        layoutParams.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.rmrb_dp8));
        layoutParams.gravity = Gravity.RIGHT;
        mStubViewEventVoting.setLayoutParams(layoutParams);
    }

    private int getStubInteractivePollLayoutResID() {
        return R.layout.layout_interactive_poll;
    }

    /**
     * Wires the chat list, the socket and the span builders together; joinRoomIM and getLastIm
     * call it lazily when socketManager is still null.
     */
    public void initIMList() {
        // Returns before socketManager is created when the display has no chat list, so later
        // callers still see it as null.
        recyclerView = getRoomCollecViewDisplay().getLiveChatRV();
        if (recyclerView == null) {
            Logger.t(TAG).d("initIMList: recyclerView is NULL");
            return;
        }
        socketManager = new SocketManager();
        socketManager.setMConnectListener(this);

        RecyclerView.LayoutManager layoutManager = new FastScrollManger(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Adds the 5dp bottom spacing only once, so running initIMList again does not stack extra
        // gaps between messages.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = DensityUtil.dip2px(5);
                }
            });
        }

        liveMessageRecyclerHelper = new LiveMessageRecyclerHelper<>(mContext);


        // The adapter is built over the helper's own list, so the rows the helper inserts are the
        // rows the adapter shows.
        getRoomCollecViewDisplay().setLiveMessageAdapter(new LiveMessageAdapter(mContext, liveMessageRecyclerHelper.getList(), getRoomInforBean().getLiveType()));

        liveMessageTextViewHelper = new LiveMessageTextViewHelper(mContext, "ordinaryLive");

        // Spans are built in list order: the title image first, then the sender name, then the
        // message text.
        liveMessageTextViewHelper.textSpanStrategyList = new ArrayList<>();
        liveMessageTextViewHelper.imageSpanStrategyList = new ArrayList<>();

        liveMessageTextViewHelper.imageSpanStrategyList.add(new LiveMessageImageSpanTitleStrategy());//标签
        liveMessageTextViewHelper.textSpanStrategyList.add(new LiveMessageTextSpanNameStrategy());//名字
        liveMessageTextViewHelper.textSpanStrategyList.add(new LiveMessageTextSpanMessageStrategy());//消息


        // Reports each newly attached row position to the helper unchanged.
        getRoomCollecViewDisplay().getLiveMessageAdapter().setOnItemViewAttachedListener(new LiveMessageAdapter.OnItemViewAttachedListener() {
            @Override
            public void onItemViewAttached(int position) {
                liveMessageRecyclerHelper.onAdapterItemViewAttached(position);
            }
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        liveMessageRecyclerHelper.setRecyclerView(recyclerView);

        liveMessageRecyclerHelper.setUnreadTipsView(getRoomCollecViewDisplay().getLiveUnreadTvView(), getRoomInforBean());

        liveMessageRecyclerHelper.setMessageRecyclerHelperListener(new LiveMessageRecyclerHelper.LiveMessageRecyclerHelperListener<LiveMessageModel>() {
            @Override
            public void asyncParseSpannableString(LiveMessageModel msg) {
                // Runs for each message before it is inserted; the strategies above turn the model
                // into the spannable text the row displays.
                msg.setSpannableString(liveMessageTextViewHelper.displaySpannableString(msg));
            }

            @Override
            public void unreadMessageCountUpdate(int count) {
                // Clamped so the tip never reads zero; a count of 0 still shows 还有1条未读 (one unread
                // left).
                if (count < 1) count = 1;
                getRoomCollecViewDisplay().getLiveUnreadTvView().setText(String.format("还有%d条未读", count));
            }
        });


        liveMessageRecyclerHelper.setDiffRefreshDuration((long) 0.6f * 1000);
        recyclerView.setAdapter(getRoomCollecViewDisplay().getLiveMessageAdapter());
        // Tapping the unread tip hides it and jumps to the newest message.
        getRoomCollecViewDisplay().getLiveUnreadTvView().setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                v.setVisibility(View.GONE);
                liveMessageRecyclerHelper.scrollToBottom();
            }
        });

        // Seeds the list with the global system announcement as a system-type row, labelled 官方公告
        // (official announcement) and drawn without an avatar.
        socketManager.assembleData(LiveBaseBean.getInstance().getLiveSystemAnnouncement() + "", "官方公告：",
                LiveMessageIntrinsicModel.Companion.getTYPE_SYSTEM_DEFAULT(), getRoomInforBean().getLiveType(), "NoAvatar", 0);
    }

    /**
     * 发送弹幕消息
     */
    public void addRoomMessage(String content) {
        // Builds the request body from the room and the locally stored user profile; the room id
        // and live id come from mRoomInforBean, so it must be set.
        SentMessageBean sentMessageBean = new SentMessageBean();
        sentMessageBean.setData(content);
        sentMessageBean.setSenderUserAvatarUrl(SpUtils.getHeadPhotoUrl());
        sentMessageBean.setMliveId(mRoomInforBean.getMlive().getMliveId());
        sentMessageBean.setSenderUserId(SpUtils.getUserId());
        sentMessageBean.setTitle(mRoomInforBean.getTitle());
        sentMessageBean.setLiveId(mRoomInforBean.getId());

        // User type 2 sends as a creator, with creator name, id and avatar; every other type sends
        // as a plain user.
        if (SpUtils.getUserType() == 2) {//是创作者
            sentMessageBean.setSenderCreatorAvatarUrl(SpUtils.getHeadPhotoUrl());
            sentMessageBean.setSenderCreatorName(SpUtils.getUserCreatorName());
            sentMessageBean.setSenderCreatorId(SpUtils.getCreatorId());

            sentMessageBean.setSenderType("creator");
            sentMessageBean.setSenderName(SpUtils.getUserCreatorName());
        } else {//是普通用户
            sentMessageBean.setSenderAvatarUrl(SpUtils.getHeadPhotoUrl());
            sentMessageBean.setSenderUserName(SpUtils.getUserName());

            sentMessageBean.setSenderType("user");
            sentMessageBean.setSenderName(SpUtils.getUserName());
        }

        // The role tells the server whether the sender owns the room or is watching it.
        if (isAnchor) {
            sentMessageBean.setRole("own");
        } else {
            sentMessageBean.setRole("audience");
        }
        sentMessageBean.setRoomId(mRoomInforBean.getMlive().getRoomId() + "");
        Logger.t(TAG).d("发送消息（弹幕）调用接口准备" + mRoomInforBean.getMlive().getRoomId());
        //执行接口
        LiveNetUtils.getInstance().sendMessage(sentMessageBean);
        // The same text goes out twice: once to the backend API above and once into the chat room.
        LiveBaseChatRoom.getInstance().sendMessage(content);

        // Sender data for the local echo of this comment, reusing the sender name chosen above.
        LiveImMeesageTypeBean.SenderBean sender = new LiveImMeesageTypeBean.SenderBean();
        sender.setId(SpUtils.getUserId());
        sender.setRoomId(getRoomInforBean().getMlive().getRoomId());
        sender.setCreatorId(SpUtils.getCreatorId());
        sender.setImageUrl(SpUtils.getHeadPhotoUrl());
        sender.setUserType(SpUtils.getUserType() + "");
        sender.setName(sentMessageBean.getSenderName());

        // The anchor's own comment is decoded locally at once, so it appears without waiting for
        // the room.
        if (isAnchor) {
            UserSendBean userSendBean = UserSendBean.newBuilder().setSender(sender).setContentData(content);

            MsgDecodeUtils.Decode(userSendBean.getMsgType(), userSendBean);
        } else {
            //判断是否显示评论

            if (SpUtils.getCommentShow() && getRoomInforBean().isPreDisplay()) {
                // An audience comment is shown right away only when comment display is on and the
                // room allows pre-display.
                UserSendBean userSendBean = UserSendBean.newBuilder().setSender(sender).setContentData(content);
                MsgDecodeUtils.Decode(userSendBean.getMsgType(), userSendBean);
            } else {
                // Otherwise the user only gets a notice, and the comment is parked in the chat
                // room's pending list; nothing is stored when that list is null.
                ToastUtils.showShort("评论已发送，请稍候");
                //存储消息队列
                UserSendBean userSendBean = UserSendBean.newBuilder().setSender(sender).setContentData(content);
                if (LiveBaseChatRoom.getInstance().listUserSendBean != null) {
                    LiveBaseChatRoom.getInstance().listUserSendBean.add(userSendBean);
                }

            }
        }
    }

    /**
     * 创建事件按钮 子类重写
     * 例如 视频播放器这种关闭按钮 都不一样 所以有不同的点击事件实现
     */
    protected void addListener() {

        // The portrait and landscape close buttons both lead to closeLive, each behind the
        // double-click filter and FastClickUtil; views missing from a subclass layout are skipped.
        View ivLiveClose = getRoomCollecViewDisplay().getLiveTopView().findViewById(R.id.pull_common_btn_close);
        if (ivLiveClose != null) {
            ivLiveClose.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (FastClickUtil.isFastClick()) return;
                    closeLive();
                }
            });
        }
        View ivHorizontalScreenClose = getRoomCollecViewDisplay().getLiveTopView().findViewById(R.id.iv_horizontal_screen_close);

        if (ivHorizontalScreenClose != null) {
            ivHorizontalScreenClose.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (FastClickUtil.isFastClick()) return;
                    closeLive();
                }
            });
        }


        // The gift button is hidden for anchors but still gets its listener. Audience members must
        // be logged in and gifting must be enabled before the gift dialog is requested over
        // LiveDataBus.
        View btnToolsGift = getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.btn_tools_gift);
        if (btnToolsGift != null) {
            if (isAnchor) {
                btnToolsGift.setVisibility(View.GONE);
            }
            btnToolsGift.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                if (!ProcessUtils.checkLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                if (!mRoomInforBean.getMlive().isGiftEnable()) {
                    ToastUtils.showShort("主播已关闭送礼功能");
                    return;
                } else {
                    LiveDataBus.getInstance().with("show_gift_dialog").postValue(mRoomInforBean);
                }
            });
        }

        View iv_more = getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.iv_more);
        if (iv_more != null) {
            iv_more.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                if (ProcessUtils.checkLogin()) {
                    showAnchorClickForMore();
                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
            });
        }


        View userAvatar = getRoomCollecViewDisplay().getLiveTopView().findViewById(R.id.userAvatar);
        if (userAvatar != null) {
            userAvatar.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                if (isAnchor) return;//主播只能查看自己数据不能跳转
                clickOnTheAvatar();
            });
        }

        // The comment entry requires login, and audience members also need barrage enabled;
        // anchors skip that check.
        TextView room_main_bottom_edt = getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.room_main_bottom_edt);
        if (room_main_bottom_edt != null) {
            room_main_bottom_edt.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                if (!ProcessUtils.checkLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }

                if (!isAnchor && !mRoomInforBean.getMlive().isBarrageEnable()) {
                    if (mContext != null) {
                        ToastUtils.showShort(mContext.getString(R.string.unable_to_comment_temporarilyk));
                        return;
                    }
                }

                if (ProcessUtils.checkLogin()) {
                    showEdit();
                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
            });
        }


        // 关注
        View followTV = getRoomCollecViewDisplay().getLiveTopView().findViewById(R.id.followTV);
        // Following requires login, and clickOnFollowTV then acts only while the button is
        // visible.
        if (followTV != null) {
            followTV.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                if (ProcessUtils.checkLogin()) {
                    clickOnFollowTV();
                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
            });
        }

        //前后置摄像头
        View camera = getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.btn_tools_camera);
        if (camera != null) {
            camera.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                convertCamera();
            });
        }
        View vr = getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.btn_tools_vr);
        if (vr != null) {
            vr.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                showVrBottomDiaog();
            });
        }
        //判断心点击
        ImageView btn_tools_click = getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.btn_tools_click);
        // Pushes the heart style and like switch into the fly-heart view, the bottom like button
        // and the thumbs-up view before the click listener is attached.
        getRoomCollecViewDisplay().setLiveFlyHeartonChange(getRoomInforBean().getLikeStyle());
        getRoomCollecViewDisplay().setLiveBottomLiveChange(btn_tools_click, getRoomInforBean().getMlive().isLikeEnable(), getRoomInforBean().getLikeStyle());
        getRoomCollecViewDisplay().setLivethumbsUpViewChange(getRoomInforBean().getStatus(), getRoomInforBean().getMlive().isLikeEnable(), getRoomInforBean().getLikeStyle());
        if (btn_tools_click != null) {
            btn_tools_click.setOnClickListener(v -> {
                //点心效果
                getRoomCollecViewDisplay().setLiveFlyHeartonClick();
            });
        }
        // Anchors start the queues here during Init; audience rooms start them in Reload.
        if (isAnchor) {
            giftMsgQueue.Reload();
            userSendQueue.Reload();
        }
    }

    /**
     * 初始化数据
     */
    public void Reload() {
        //重新启动消息队列
        giftMsgQueue.Reload();
        // Restarts both queues before any network work so queued gifts and comments flow again.
        userSendQueue.Reload();

        // Fetches the creator's profile. On success it records the live id globally, shows the
        // avatar and refreshes the header, loading the room counts first when none are cached.
        LiveNetUtils.getInstance().getMasterUserCreatorInfo(getRoomInforBean().getCreator().getCreatorId(), new BaseObserver<MasterInfoBean>() {
            @Override
            protected void onSuccess(MasterInfoBean bean) {
                if (getRoomInforBean().getId() != null) {
                    // Long.parseLong needs a purely numeric id string here.
                    LiveBaseBean.getInstance().setLiveId(Long.parseLong(getRoomInforBean().getId()));
                }

                getRoomCollecViewDisplay().setAnchorAvatarView(bean.getHeadPhotoUrl());

                if (getRoomInforBean().getRoomData() != null) {
                    updateTopInformation();
                } else {
                    LiveNetUtils.getInstance().queryVLiveGetDataAboutTheNumberOfPeople(getRoomInforBean().getId() + "", new BaseObserver<RoomDataBean>() {
                        @Override
                        protected void onSuccess(RoomDataBean roomDataBean) {
                            getRoomInforBean().setRoomData(roomDataBean);
                            updateTopInformation();
                        }

                        @Override
                        protected void dealSpecialCode(int code, String msg) {

                        }
                    });
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Only error code 0602603 shows its server message; other special codes are
                // ignored.
                if (StringUtils.isEqual("0602603", code + "")) {
                    ToastUtils.showShort(msg);
                }
            }
        });

        // Shows the follow button from the cached flag first; the batch status request below may
        // correct it.
        statusFlag = getRoomInforBean().isStatusFlag();
        isFollowShow();

        LiveNetUtils.getInstance().sendGetBatchAttentionStatusRequest(getRoomInforBean().getCreator().getCreatorId() + "", new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object registerBean) {
                // The untyped response is round-tripped through JSON into a list of maps. Only the
                // first entry is read, and a status of "1" means followed.
                String jsonStr = GsonUtils.objectToJson(registerBean);
                ArrayList<Map<String, Object>> list = GsonUtils.fromJson(jsonStr, ArrayList.class);
                if (CollectionUtil.isNotEmpty(list)) {
                    Map<String, Object> requestMap = list.get(0);
                    Object status = requestMap.get("status");
                    Object creatorId = requestMap.get("creatorId");
                    Object userId = requestMap.get("userId");
                    MasterInfoBean creator = getRoomInforBean().getCreator();
                    statusFlag = StringUtils.isEqual("1", requestMap.get("status").toString())?true:false;
                    // Refreshes the button with the server's state; the analytics call after it
                    // receives the inverse of that state.
                    isFollowShow();
                    //友盟 => 创作者/直播间关注区分
                    FollowQtUtils.liveFollowButtonClick(creator, !statusFlag);

                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });

        //防止数据为空的情况进行重新体统一查询
        if (getRoomInforBean().getRoomData() != null) {
            //先显示原来的
            Logger.t(TAG).d("房间人数不为空");
            // Shows cached counts at once, or fetches them and shows them on arrival. This runs
            // alongside the same check in the profile callback, so counts may be requested twice.
            updateTopInformation();
        } else {
            Logger.t(TAG).d("房间人数为空");
            LiveNetUtils.getInstance().queryVLiveGetDataAboutTheNumberOfPeople(getRoomInforBean().getId() + "", new BaseObserver<RoomDataBean>() {
                @Override
                protected void onSuccess(RoomDataBean roomDataBean) {
                    getRoomInforBean().setRoomData(roomDataBean);
                    updateTopInformation();
                }

                @Override
                protected void dealSpecialCode(int code, String msg) {

                }
            });
        }

        if (getRoomCollecViewDisplay().getCommonView() != null) {
            // When the room is running and the slide panel is still closed (offset under 0.01),
            // the panel is opened with its title and close button hidden.
            if (StringUtils.isEqual("running", getRoomInforBean().getStatus()) && getRoomCollecViewDisplay().getCommonView().mSlideOffset < 0.01f) {
                getRoomCollecViewDisplay().getCommonView().open();
                TextView roomTitle = ViewUtils.findViewById(getRoomCollecViewDisplay().getCommonView(), R.id.tv_qing_dynasty);
                roomTitle.setVisibility(View.INVISIBLE);
                ImageView ivClose = ViewUtils.findViewById(getRoomCollecViewDisplay().getCommonView(), R.id.colx_iv_btn_close);
                ivClose.setVisibility(View.INVISIBLE);
            }
        }
        //电商开关
        refreshECommerceSwitch();
        if (getRoomCollecViewDisplay().getLivellLianMaiView() != null) {
            getRoomCollecViewDisplay().getLivellLianMaiView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新电商开关
     */
    public void refreshECommerceSwitch() {
        // The product entry is offered only to audience members in template 4 rooms that have the
        // store turned on; an anchor in a template 4 room, for example, always gets it hidden.
        String liveTplId = getRoomInforBean().getTplId() + "";
        if (StringUtils.isEqual("4", liveTplId) && !isAnchor) {
            //观众可以显示
            if (getRoomInforBean().isStoreShowState()) {
                getRoomCollecViewDisplay().setIvProducisVisible(true);
            } else {
                getRoomCollecViewDisplay().setIvProducisVisible(false);
            }
        } else {
            getRoomCollecViewDisplay().setIvProducisVisible(false);
        }
    }


    //判断跳转赢数据
    public void isRelTarget(boolean isZhubo) {
        // Needs a target with a link type and an image, and a viewer who is not the anchor;
        // otherwise no event-voting badge is added.
        if (getRoomInforBean().getRelTarget() != null && !TextUtils.isEmpty(getRoomInforBean().getRelTarget().getLinkType()) && !TextUtils.isEmpty(getRoomInforBean().getRelTarget().getTargetImg()) && !isZhubo) {
            initEventVotingLayout(getRoomInforBean().getRelTarget());
        }
    }

    @Override
    public void Dispose() {
        // Teardown order: display, socket listener and message helper first, then dialogs, image
        // span cache, room exit, timers and queues, and the context reference last.
        if (roomCollecViewDisplay != null) {
            roomCollecViewDisplay.Dispose();
        }
        if (socketManager != null) {
            socketManager.setMConnectListener(null);
        }
        if (liveMessageRecyclerHelper != null) {
            liveMessageRecyclerHelper.destroy();
        }

        // Guarded because it reaches into the display's helper after the display was disposed; a
        // failure is printed and teardown continues.
        try {
            mCloseAllDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageSpanCacheInstance.Companion.getInstance().clearAll();
        //离开房间
        leaveRoom();

        //关闭定时器
        votingCloses();

        if (timer != null) {
            timer.cancel();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


        giftMsgQueue.Dispose();
        userSendQueue.Dispose();
        LiveBaseChatRoom.getInstance().Dispose();
        if (mContext != null) {
            mContext = null;
        }
    }//end fun

    //点击头像
    public void clickOnTheAvatar() {
        // Prefers the creator-id jump. Otherwise it falls back to the user id, which is passed
        // even when only the user type is known. With neither, a toast says the jump is not
        // possible.
        if (getRoomInforBean().getCreator().getUserType() != null && getRoomInforBean().getCreator().getCreatorId() != null) {
            ProcessUtils.jumpToMasterCenterActivity("", getRoomInforBean().getCreator().getUserType(), getRoomInforBean().getCreator().getCreatorId());
        } else if (getRoomInforBean().getCreator().getUserId() != null || getRoomInforBean().getCreator().getUserType() != null) {
            ProcessUtils.jumpToMasterCenterActivity(getRoomInforBean().getCreator().getUserId(), getRoomInforBean().getCreator().getUserType(), "");
        } else {
            ToastUtils.showShort("用户信息不足无法跳转");
        }
    }

    //关注
    public void clickOnFollowTV() {
        //关注
        if (getRoomCollecViewDisplay().getFollowTV().getVisibility() == View.VISIBLE) {
            // Sends follow operation 1 for the creator, then hides the button and plays the follow
            // animation without waiting for the response.
            LiveNetUtils.getInstance().operation(getRoomInforBean().getCreator().getUserId(), getRoomInforBean().getCreator().getUserType(), 1, getRoomInforBean().getCreatorId());
            //主播关注事件友盟 mlive
            LiveQuickTrackingUtils.mFollowClick(isAnchor, false, getRoomInforBean());
            getRoomCollecViewDisplay().getFollowTV().setVisibility(View.GONE);
            getRoomCollecViewDisplay().showFollowAnimationView();
            statusFlag = false;
        }
    }

    /**
     * 显示键盘
     */
    public void showEdit() {

        // Logs the comment-button event, then opens the input dialog.
        LiveQuickTrackingUtils.CommentBtnClick(this.isAnchor, getRoomInforBean(), getRoomInforBean().getCreator());
        showSoft();
    }

    /**
     * Created on first use and reused for later comments.
     */
    private InputTextMsgDialog inputTextMsgDialog;

    public void showSoft() {
        try {
            if (inputTextMsgDialog == null) {
                inputTextMsgDialog = new InputTextMsgDialog(mContext, R.style.dialog_center);
                inputTextMsgDialog.setHint("请输入聊天内容");
                // Caps input at 50 characters in the dialog, matching the length check in
                // onClickSend.
                inputTextMsgDialog.setMaxNumber(50);
            }

            // The keyboard is requested 100ms after show so the dialog window exists first; the
            // Timer thread posts that call back to the UI thread.
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(new Runnable() {

                        public void run() {
                            inputTextMsgDialog.showKeyboard();
                        }
                    });
                }
            }, 100);
            inputTextMsgDialog.show();

            // The send listener is replaced on every showSoft call, so the reused dialog has only
            // one active handler.
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onClickSend(String v) {
                    // Removes all spaces and newlines, including those inside the text: "hi there"
                    // is sent as "hithere", and the length check then runs on the stripped text.
                    v = v.replace(" ", "");
                    v = v.replace("\n", "");
                    if (v.length() > 50) {
                        ToastUtils.showShort("请输入聊天内容不要超过50字");
                        return;
                    }
                    if (!TextUtils.isEmpty(v)) {
                        Logger.t(TAG).d("发送消息（弹幕）调用接口准备onClickSend" + mRoomInforBean.getMlive().getRoomId());
                        //调用发送弹幕（主播和观众）
                        addRoomMessage(v);
                        LiveQuickTrackingUtils.publish_comment_live_click(isAnchor, getRoomInforBean());
                        inputTextMsgDialog.dismiss();
                    } else {
                        ToastUtils.showShort("请输入聊天内容");
                    }
                }

                @Override
                public void onInputTextString(String v) {

                }

                @Override
                public void onHeight(float height) {
                    // Forwards the keyboard height so the slide layout can shift above the
                    // keyboard.
                    Logger.d("onKeyHegiht", "onHeight " + height);
                    if (getRoomCollecViewDisplay().getRefreshSlideLayout() != null) {
                        getRoomCollecViewDisplay().getRefreshSlideLayout().keyboardChange(height);
                    }// 动态设置键盘高度
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 主播直播间的更多点击
     */

    private AnchorMoreDiaog anchorMoreDiaog;
    private LiveAnnouncementDialog liveAnnouncementDialog;
    private AnchorLianMaiDialog anchorLianMaiDialog;

    /**
     * Logs the more-button event for the current role, then opens a fresh options dialog whose
     * dismiss state picks the follow-up action.
     */
    private void showAnchorClickForMore() {
        //单独记录直播间创建的入口来源
        if (isAnchor) {
            //主播友盟
            LiveQuickTrackingUtils.getInstance().LiveAnchorMoreClickQT(mContext, mRoomInforBean.getTitle(), mRoomInforBean.getId(), getRoomInforBean().getCreator().getCreatorId() + "",
                    getRoomInforBean().getCreator().getUserName());
        } else {
            //观众友盟
            LiveQuickTrackingUtils.getInstance().LiveAudienceMoreClickQT(mContext, mRoomInforBean.getTitle(), mRoomInforBean.getId(), getRoomInforBean().getCreator().getCreatorId() + "",
                    getRoomInforBean().getCreator().getUserName());
        }

        anchorMoreDiaog = new AnchorMoreDiaog(isAnchor, mRoomInforBean);
        // Assumes mContext is a FragmentActivity; the cast throws otherwise, and the same holds
        // for every dialog shown in this class.
        anchorMoreDiaog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "AnchorMoreDiaog");

        anchorMoreDiaog.setOnDismissOnCancelListener(new AnchorMoreDiaog.OnDismissOnCancelListener() {
            @Override
            public void OnDismiss(int state) {
                // States 1, 3, 5 and 6 open the announcement, co-host, share and report flows; 2
                // and 4 do nothing here.
                switch (state) {
                    case 1:
                        liveAnnouncementDialog = new LiveAnnouncementDialog(mRoomInforBean);
                        liveAnnouncementDialog.setAnchorFlag(isAnchor);
                        liveAnnouncementDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "LiveAnnouncementDialog");
                        break;
                    case 3:
                        anchorLianMaiDialog = new AnchorLianMaiDialog(mRoomInforBean);
                        anchorLianMaiDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "AnchorLianMaiDialog");
                        break;
                    case 5:
                        //分享弹窗点击
                        if (mRoomInforBean != null) {

                            // A share title still containing 直播预约 (live reservation) is rewritten
                            // to 正在直播 (live now) before sharing, and the change is kept on the
                            // room bean.
                            if (!TextUtils.isEmpty(mRoomInforBean.getShareTitle()) && mRoomInforBean.getShareTitle().contains("直播预约")) {
                                String title = mRoomInforBean.getShareTitle().replace("直播预约", "正在直播");
                                mRoomInforBean.setShareTitle(title);
                            }

                            LiveQuickTrackingVoidUtils.shareLive(mRoomInforBean, (FragmentActivity) mContext, "AnchorMoreDialog", "", "", isAnchor);
                        }
                        break;
                    case 2:
                        //房间公告点击
                        break;
                    case 6:
                        if (mRoomInforBean != null) {
                            //举报
                            reportLiveDialog = new ReportLiveDialog(mRoomInforBean, String.valueOf(mRoomInforBean.getId()), mRoomInforBean.getTitle(), "5");
                            // Kept in a field so onActivityResult can forward results to it and
                            // mCloseAllDialog can dismiss it.
                            reportLiveDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "ReportLiveDialog");
                        }
                        break;
                    case 4:
                        //是否竖屏
                        break;
                }
            }
        });

    }

    public RoomCollecViewDisplay getRoomCollecViewDisplay() {
        return roomCollecViewDisplay;
    }

    /**
     * 显示VR的view
     */
    public void showVrBottomDiaog() {

        // Shown only when a VR player exists; the dialog is told whether motion mode is active.
        if (getRoomCollecViewDisplay().getAliVRPlayer() != null) {
            VrBottomDiaog vrBottomDiaog = new VrBottomDiaog(getRoomCollecViewDisplay().getAliVRPlayer().getStatusHelper().getAliyunVRInteractiveMode() == AliyunVRMode.MOTION);

            vrBottomDiaog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "VrBottomDiaog");
            vrBottomDiaog.setOnDismissOnCancelListener(state -> {
                // States 1 and 2 both toggle the interaction mode, 3 resets the view and 4 enters
                // full-screen immersion.
                switch (state) {
                    case 1:
                        //切换手势
                        getRoomCollecViewDisplay().changeInteractiveMode();
                        break;
                    case 2:
                        //切换陀螺仪
                        getRoomCollecViewDisplay().changeInteractiveMode();
                        break;
                    case 3:
                        //切换复位
                        getRoomCollecViewDisplay().setInitialization();
                        break;
                    case 4:
                        //是否切换到全屏
                        getRoomCollecViewDisplay().isShowImmersion(true);
                        break;
                }
            });
        }
    }


    //切换前后摄像头
    public void convertCamera() {
        // In this class the click only records an analytics event, and only when room info is set
        // and the user is the anchor.
        if (mRoomInforBean != null) {
            if (isAnchor) {
                //这个是主播点击的
                LiveQuickTrackingUtils.getInstance().LiveSwitchDirectionClickQT(mContext, mRoomInforBean.getTitle(), mRoomInforBean.getId(), mRoomInforBean.getCreatorId(),
                        mRoomInforBean.getCreator().getUserName());
            }
        }
    }

    /**
     * 获取是否是主播
     */
    public boolean isAnchor() {
        return isAnchor;
    }

    /**
     * 设置是否是主播
     */
    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }


    /**
     * Changes only the pending-row limit used in onLiveMessageReceived.
     */
    public void setMaxCacheCount(int maxCacheCount) {
        this.maxCacheCount = maxCacheCount;
    }

    /**
     * Must be set before Init, because addListener and most other methods read it without null
     * checks.
     */
    public void setRoomBaseInforBean(GetLiveRoomListInforBean mRoomInforBean) {
        this.mRoomInforBean = mRoomInforBean;
    }

    public GetLiveRoomListInforBean getRoomInforBean() {
        return mRoomInforBean;
    }

    @Override
    public void onLiveMessageReceived(LiveMessageModel model) {
        //消息接收
        int countSize = liveMessageRecyclerHelper.getWillInsertList().size();
        // New chat models are parsed only while the pending list holds at most maxCacheCount
        // entries. With the default 20, a 21st pending message is still accepted, and later ones
        // are dropped until the list drains.
        if (countSize <= maxCacheCount) {
            liveMessageRecyclerHelper.prepareAsyncParseSpannable(model);
        }
    }

    public void leaveRoom() {
        LiveBaseChatRoom.getInstance().leaveRoom();
    }


    public void joinRoomIM() {

        // Builds the chat list and socket on first use and hands the socket to the shared chat
        // room.
        if (socketManager == null) {
            Logger.t(TAG).e("joinRoomIM" + socketManager);
            initIMList();
            LiveBaseChatRoom.getInstance().setSocketManager(socketManager);
        }

        if (mRoomInforBean == null) {
            ToastUtils.showShort("房间信息有问题请检查");
            return;
        }

        LiveBaseChatRoom.getInstance().setRoomInforBean(mRoomInforBean);
        LiveBaseChatRoom.getInstance().setAnchor(isAnchor);
        // Logs into the room engine first when needed and enters the chat room only on success;
        // otherwise it enters directly. In both paths the socket is handed to the chat room again
        // first.
        if (!LiveBaseChatRoom.getInstance().getRoomEngineTool().getRoomEngine().isLogin()) {
            Logger.t(TAG).e("进入 授权登录  LiveBaseChatRoom.getInstance().onLogin" + SpUtils.getUserId());
            LiveBaseChatRoom.getInstance().onLogin(new Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (socketManager != null) {
                        LiveBaseChatRoom.getInstance().setSocketManager(socketManager);
                    }
                    Logger.t(TAG).e("进入 授权登录  LiveBaseChatRoom.getInstance().onLogin onSuccess" + SpUtils.getUserId());
                    LiveBaseChatRoom.getInstance().goToChatRoom(mRoomInforBean.getMlive().getRoomId(), SpUtils.getUserName());
                }

                @Override
                public void onError(String s) {
                    Logger.t(TAG).e("进入 授权登录  LiveBaseChatRoom.getInstance().onLogin==》onError" + s);
                }
            });
        } else {
            if (socketManager != null) {
                LiveBaseChatRoom.getInstance().setSocketManager(socketManager);
            }
            //通过房间号登录IM房间
            LiveBaseChatRoom.getInstance().goToChatRoom(mRoomInforBean.getMlive().getRoomId(), SpUtils.getUserName());
        }


        // Old messages are cleared on each join so a rejoin does not duplicate history.
        if (CollectionUtil.isNotEmpty(liveMessageRecyclerHelper.getList())) {
            liveMessageRecyclerHelper.clear();

        }

        // Posts the room notice unless it is the placeholder 暂无直播公告可查看 (no notice available).
        if (!StringUtils.isEqual("暂无直播公告可查看", mRoomInforBean.getNotice())) {
            socketManager.assembleData(mRoomInforBean.getNotice() + "", "直播公告：",
                    LiveMessageIntrinsicModel.Companion.getTYPE_SYSTEM_DEFAULT(), getRoomInforBean().getLiveType(), "NoAvatar", 0);
        }
    }


    public void getLastIm(List<BarrageResponsesMessageBean.BarrageResponsesBean> list) {
        if (socketManager != null) {
            // The history mode is 1 when the adapter already holds more than 3 rows, else 0; with
            // 5 rows shown, for example, the batch is assembled with 1.
            socketManager.assembleDataFor(list, getRoomInforBean().getLiveType(), getRoomCollecViewDisplay().getLiveMessageAdapter().getList().size() > 3 ? 1 : 0);
        } else {
            // Lazily builds the list and socket when history arrives before joinRoomIM has run.
            initIMList();
            LiveBaseChatRoom.getInstance().setSocketManager(socketManager);
            socketManager.assembleDataFor(list, getRoomInforBean().getLiveType(), getRoomCollecViewDisplay().getLiveMessageAdapter().getList().size() > 3 ? 1 : 0);
        }
        // With more than 3 rows, the adapter is told 500ms later that list.size() rows were
        // inserted at position 0.
        if (getRoomCollecViewDisplay().getLiveMessageAdapter().getList().size() > 3) {
            getRoomCollecViewDisplay().getSwipeRefreshLayout().postDelayed(() -> getRoomCollecViewDisplay().getLiveMessageAdapter().notifyItemRangeInserted(0, list.size()), 500);
        }
    }


    //入库数据
    protected void loadData() {

    }


    //互动投票弹窗
    public void isShowAudienceVote(VoteBean voteBean) {
        // Binds the poll badge inside mStubView, which must already be inflated.
        ImageView imageView = ViewUtils.findViewById(mStubView, R.id.iv_interactive_poll_time);
        final TextView textView = ViewUtils.findViewById(mStubView, R.id.tv_interactive_poll_time);

        ImageUtils.getInstance().loadImage(imageView, voteBean.getStyleUrl(), R.drawable.bg_live_convr_semicircle_shape);

        imageView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (!ProcessUtils.checkLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                // Any status other than wait opens the poll dialog with the chosen item reset to
                // 0; the click event is logged in both cases.
                if (!StringUtils.isEqual("wait", voteBean.getStatus())) {
                    //投票
                    voteBean.setVotedItemId(0L);
                    InteractivePollDialog interactivePollDialog = new InteractivePollDialog(voteBean, mRoomInforBean, isAnchor);
                    interactivePollDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "InteractivePollDialog");
                } else {
                    ToastUtils.showShort("投票活动等待中");
                }
                LiveQuickTrackingUtils.getInstance().LiveVotingClickQT(mContext, mRoomInforBean.getTitle(), mRoomInforBean.getId(), getRoomInforBean().getCreator().getCreatorId() + "",
                        getRoomInforBean().getCreator().getUserName());
            }
        });

        final Long maturityTime = TimeUtil.jsonToTimeInMillis2(voteBean.getEndTime());

        Logger.t(TAG).d("显示互动投票弹窗时间" + maturityTime + "时间：" + voteBean.getEndTime());

        // A future end time starts a once-per-second countdown. An end time already passed marks
        // the poll ended and hides the badge when the 10s countDownTimer finishes.
        if (maturityTime > TimeUtil.millis()) {
            if (timerVote == null) {
                timerVote = new Timer();
            }
            Logger.t(TAG).d("显示互动投票弹窗时间 当前时间" + TimeUtil.getYYYYMillon(TimeUtil.millis()));
            long xiantime = maturityTime - TimeUtil.millis();
            Logger.t(TAG).d("显示互动投票弹窗时间 相减去差值" + xiantime);

            timerVote.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so every view change is posted to the UI thread.
                    long mTime = maturityTime - TimeUtil.millis();
                    Logger.t(TAG).d("显示互动投票弹窗时间 准备显示的时间" + mTime);

                    ThreadUtils.runOnUiThread(() -> textView.setText(TimeUtil.time2String(mTime)));
                    // Under one second left counts as over: the ended label and result dialog
                    // appear, the badge is hidden (and hidden again when the dialog closes), and
                    // the timer is cancelled so this task stops.
                    if (mTime < 1000) {

                        ThreadUtils.runOnUiThread(() -> {
                            textView.setText("已结束");
                            InteractivePollDialog interactivePollDialog = new InteractivePollDialog(voteBean, mRoomInforBean, isAnchor);
                            interactivePollDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "InteractivePollDialog");
                            interactivePollDialog.setOnDismissOnCancelListener(state -> PlayerWillPlay(true));
                        });

                        ThreadUtils.runOnUiThread(() -> PlayerWillPlay(true));
                        //关闭定时器
                        votingCloses();
                    }
                }
            }, 0, 1000);
        } else {
            textView.setText("已结束");
            countDownTimer.start();
            votingCloses();
        }

    }

    //活动投票弹窗按钮
    public void isShowEventVoting(RelTargetBean relTargetBean) {
        // Clicks need login, then route by link type: 0 jumps within the app, 1 opens the outer
        // link, and 2 or any other value does nothing.
        ImageView ivEventVoting = ViewUtils.findViewById(mStubViewEventVoting, R.id.iv_event_voting);
        ImageUtils.getInstance().loadImage(ivEventVoting, relTargetBean.getTargetImg(), R.mipmap.live_activity_vote);
        ivEventVoting.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!ProcessUtils.checkLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                if (relTargetBean != null) {
                    String subType = relTargetBean.getSubType();
                    String targetId = relTargetBean.getTargetId() + "";

                    if (StringUtils.isEqual("2", relTargetBean.getLinkType())) {
                        //应用内活动
                        return;
                    }

                    if (StringUtils.isEqual("0", relTargetBean.getLinkType())) {
                        ProcessUtils.jumpActivity(subType, targetId, relTargetBean.getInnerUrl());
                        //应用内跳转
                        return;
                    }

                    if (StringUtils.isEqual("1", relTargetBean.getLinkType())) {
                        //外部跳转
                        ProcessUtils.mOuterChain(targetId, relTargetBean.getLinkUrl());
                        return;
                    }

                }
            }
        });
    }

    @Override
    public void onQueueCallBack(MsgType type, QueueType queueType, IComplete completeListener) {
        // Decoding touches views, so it is posted to the UI thread.
        ThreadUtils.runOnUiThread(() -> {
            decodeMessage(type, queueType, completeListener);
        });
    }

    private void decodeMessage(MsgType type, QueueType queueType, IComplete completeListener) {
        // A gift message shows the most recent queued gift in the reward layout.
        if (type == MsgType.gift) {
            Logger.t(TAG).d("当前礼物消息的长度" + giftMsgQueue.getQueue().size());
            if (CollectionUtil.isNotEmpty(giftMsgQueue.getQueue())) {
                if (giftMsgQueue.getLast() != null) {
                    MsgGiftBean msgGiftBean = (MsgGiftBean) giftMsgQueue.getLast();
                    getRoomCollecViewDisplay().getRewardLayout().put(msgGiftBean.getSendGiftBean());
                }
            }
        } else if (type == MsgType.comment) {
            //评论
            UserSendBean decodeObj = (UserSendBean) userSendQueue.get();
            // A comment takes the queue head, appends it as a normal message under the sender's
            // name, then removes index 0 to consume it.
            if (decodeObj != null) {
                Logger.t(TAG).d("当前接受发送直播消息" + decodeObj.getContentData());
                socketManager.assembleData(decodeObj.getContentData(), decodeObj.getUser().getName(),
                        LiveMessageIntrinsicModel.Companion.getTYPE_MESSAGE(), getRoomInforBean().getLiveType(), "NoAvatar", 0);
                userSendQueue.getQueue().remove(0);
            }
        }
    }

    /**
     * Ten seconds after start, with one-second ticks that do nothing, it hides the poll badge; it
     * is started when a poll has already ended.
     */
    CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            PlayerWillPlay(true);
        }
    };

    /**
     * 隐藏显示
     */
    public void PlayerWillPlay(boolean isHModule) {
        // isHModule true hides the poll badge (INVISIBLE keeps its space); false shows it again
        // with the fade_in_500 animation.
        if (mStubView != null) {
            if (!isHModule) {
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_500);
                mStubView.setAnimation(hyperspaceJumpAnimation);
            }
            mStubView.setVisibility(isHModule ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 隐藏显示
     */
    public void PlayemStubViewEventVoting(boolean isHModule) {
        // true fades the event-voting badge in and moves the chat list to mode 2; false hides it
        // and uses mode 4, which is also used when no badge exists.
        if (mStubViewEventVoting != null) {
            if (isHModule) {
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_500);
                mStubViewEventVoting.setAnimation(hyperspaceJumpAnimation);
            }
            mEventVotingHide(isHModule);
            getRoomCollecViewDisplay().toLiveChatRVChange(isHModule ? 2 : 4);
        } else {
            getRoomCollecViewDisplay().toLiveChatRVChange(4);
        }
    }


    /**
     * Animates the badge in or out and keeps rightpopstate in step: showing turns 2 into 3 and
     * anything else into 1; hiding turns 3 into 2 and 1 into 0, then clears the right container.
     */
    public void mEventVotingHide(boolean isShow) {
        if (mStubViewEventVoting != null) {
            Animation fadeAnimation = AnimationUtils.loadAnimation(mContext, isShow ? R.anim.commodity_dialog_enter : R.anim.commodity_dialog_exit);
            // setFillAfter keeps the last animation frame applied after the animation ends.
            fadeAnimation.setFillAfter(true);
            mStubViewEventVoting.startAnimation(fadeAnimation);
            mStubViewEventVoting.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            if (isShow) {
                if (2 == getRoomCollecViewDisplay().getBabyHelper().rightpopstate) {
                    getRoomCollecViewDisplay().getBabyHelper().rightpopstate = 3;
                } else {
                    getRoomCollecViewDisplay().getBabyHelper().rightpopstate = 1;
                }
            } else {
                if (3 == getRoomCollecViewDisplay().getBabyHelper().rightpopstate) {
                    getRoomCollecViewDisplay().getBabyHelper().rightpopstate = 2;
                } else if (1 == getRoomCollecViewDisplay().getBabyHelper().rightpopstate) {
                    getRoomCollecViewDisplay().getBabyHelper().rightpopstate = 0;
                }
                getRoomCollecViewDisplay().getLLRightItem().removeAllViews();
            }
            getRoomCollecViewDisplay().toLiveChatRVChange(isShow ? 2 : 4);
        }
    }

    private void votingCloses() {
        // Nulling the timer lets isShowAudienceVote create a new one, since a cancelled Timer
        // cannot accept new tasks.
        if (timerVote != null) {
            timerVote.cancel();
            timerVote = null;
        }
    }

    @Override
    public void clearMessage(QueueClassType queueClassType, int count) {

        // Only the comment queue trims the list: when the adapter holds more than 9 rows,
        // removeItem(0, 9) trims from the top, and with 9 or fewer rows nothing changes.
        synchronized (this) {
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (QueueClassType.UserSend == queueClassType) {
                        int minCount = (9);
                        if (getRoomCollecViewDisplay().getLiveMessageAdapter().getList().size() <= minCount) {
                            minCount = 0;
                        }
                        if (minCount != 0) {
                            //防止计算错位
                            if (minCount < getRoomCollecViewDisplay().getLiveMessageAdapter().getItemCount()) {
                                getRoomCollecViewDisplay().getLiveMessageAdapter().removeItem(0, minCount);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * 修改顶部信息
     */
    public void updateTopInformation() {
        //修改头像和主播名称
        getRoomCollecViewDisplay().setAnchorNameView(getRoomInforBean().getCreator().getUserName(), TextUtil.formatHot(getRoomInforBean().getRoomData().getLikeCount()), getRoomInforBean().getMlive().isLikeEnable());
        // 在线观众人数
        getRoomCollecViewDisplay().setViewedPeopleView(getRoomInforBean().getRoomData().getPv());
    }

    private ReportLiveDialog reportLiveDialog;

    /**
     * Forwards results only to the report dialog, the one dialog kept for this purpose.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (reportLiveDialog != null) {
            reportLiveDialog._onActivityResult(requestCode, resultCode, data);
        }
    }

    //关闭所有的弹窗
    public void mCloseAllDialog() {
        // Each dialog is dismissed only if it was created and is showing, so dialogs that are
        // already closed are left alone.
        if (anchorMoreDiaog != null && anchorMoreDiaog.getDialog() != null) {
            if (anchorMoreDiaog.getDialog().isShowing()) {
                anchorMoreDiaog.dismiss();
            }
        }

        if (liveAnnouncementDialog != null && liveAnnouncementDialog.getDialog() != null) {
            if (liveAnnouncementDialog.getDialog().isShowing()) {
                liveAnnouncementDialog.dismiss();
            }
        }

        if (anchorLianMaiDialog != null && anchorLianMaiDialog.getDialog() != null) {
            if (anchorLianMaiDialog.getDialog().isShowing()) {
                anchorLianMaiDialog.dismiss();
            }
        }

        if (inputTextMsgDialog != null && inputTextMsgDialog.isShowing()) {
            inputTextMsgDialog.dismiss();
        }


        if (reportLiveDialog != null && reportLiveDialog.getDialog() != null) {
            if (reportLiveDialog.getDialog().isShowing()) {
                reportLiveDialog.dismiss();
            }
        }

        if (getRoomCollecViewDisplay().getBabyHelper() != null && getRoomCollecViewDisplay().getBabyHelper().productListDialog != null && getRoomCollecViewDisplay().getBabyHelper().productListDialog.getDialog() != null) {
            if (getRoomCollecViewDisplay().getBabyHelper().productListDialog.getDialog().isShowing()) {
                getRoomCollecViewDisplay().getBabyHelper().productListDialog.dismiss();
            }
        }
        // The gift dialog is not held here, so it is closed through an event on LiveDataBus.
        LiveDataBus.getInstance().with("close_gift_dialog").postValue(true);

    }

    //关注按钮显示
    public void isFollowShow() {

        // The button shows only when the user does not follow the creator, the creator allows
        // following and the room is not full screen; the header width is adjusted to match.
        MasterInfoBean creator = getRoomInforBean().getCreator();

        if (statusFlag == false && creator.isShowFollow() && !getRoomInforBean().isFullScreen()) {
            getRoomCollecViewDisplay().getFollowTV().setVisibility(View.VISIBLE);
            getRoomCollecViewDisplay().changeWidthTopView(false);
        } else {
            getRoomCollecViewDisplay().getFollowTV().setVisibility(View.GONE);
            getRoomCollecViewDisplay().changeWidthTopView(true);

        }

        // Overrides the check above: in the user's own room the button is always hidden.
        if (StringUtils.isEqual(SpUtils.getUserId(), getRoomInforBean().getCreator().getUserId())) {
            getRoomCollecViewDisplay().getFollowTV().setVisibility(View.GONE);
            getRoomCollecViewDisplay().changeWidthTopView(true);

        }

    }


}//end class
