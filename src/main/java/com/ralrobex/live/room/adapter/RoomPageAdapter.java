/*
 * Backs a paged list of live rooms. Each page inflates the full watch-live layout, and binding
 * attaches a LiveHandlerImpl that drives that page's views for its LiveModel. Dragging a page's
 * ClearScreenLayout passes a visibility value to the slide listener and to the bound model's view
 * display, whose close click reaches the page listener. The drag listener is added once per holder
 * and acts on whichever model the holder bound last. The load time is saved when the adapter is
 * created and again each time a page attaches to the window.
 */
package com.ralrobex.live.room.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zallemex.cn.commonlive.LiveModel;
import com.zallemex.cn.commonlive.base.BabyHelper;
import com.zallemex.cn.commonlive.base.BaseRecycleViewAdapter;
import com.zallemex.cn.commonlive.base.LiveBaseImpl;
import com.zallemex.cn.commonlive.base.RoomCollecViewDisplay;
import com.zallemex.cn.commonlive.widget.ISlideListener;
import com.ralrobex.common.utils.TextUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.clearscreen.ClearScreenLayout;
import com.ralrobex.common.widget.heartview.FlyHeartView;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.room.listen.IRoomPageListener;
import com.ralrobex.live.room.viewmodel.LiveRoomPullViewModel;
import com.calnolor.wheat.ability.tools.ViewUtils;

import org.libpag.PAGView;

/**
 * Each page holds one live room. Each LiveModel keeps its own LiveHandlerImpl, created on first
 * bind and again when the model is bound to another holder.
 */
public class RoomPageAdapter extends BaseRecycleViewAdapter<LiveModel, RecyclerView.ViewHolder> {
    private final String TAG = RoomPageAdapter.class.getSimpleName();
    /**
     * LiveHandlerImpl.closeLive calls this listener without a null check, so it must be set before
     * a handler can close the live. The drag path checks for null first.
     */
    private IRoomPageListener roomPageListener;
    /**
     * Dragging updates the slide listener and the clear-screen display only when this listener is
     * set.
     */
    private ISlideListener iSlideListener;
    /**
     * Gets touchOffIntegral(12) for each room message that a handler adds. The handler skips the
     * call when this is null.
     */
    private final LiveRoomPullViewModel viewModel;

    public RoomPageAdapter(Context context, LiveRoomPullViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        SpUtils.saveLiveLoadTime(System.currentTimeMillis());
    }

    public void setRoomPageListener(IRoomPageListener roomPageListener) {
        this.roomPageListener = roomPageListener;
    }

    public void setRoomISlideListener(ISlideListener iSlideListener) {
        this.iSlideListener = iSlideListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All pages use the same full watch-live layout. The layout is inflated against the parent
        // without attaching, so RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_watch_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LiveModel liveModel = getDatas().get(position);
        // The handler is created on the model's first bind and reused on later binds to the same
        // holder. A model bound to another (recycled) holder gets a new handler on that holder's
        // views, so the page that shows the model is the one it updates.
        if (liveModel.getLiveBase() == null || liveModel.getLiveBase().getRoomCollecViewDisplay().getCommonView() != viewHolder.commonView) {
            liveModel.setLiveBase(new LiveHandlerImpl(viewHolder.commonView, viewHolder.videoLayFull, liveModel, viewHolder.vrBootomView, viewHolder.vrTopView, viewHolder.mLiveContainsView, viewHolder.ivCornerSign));
        }

        // Recorded on every bind so the drag listener, which is added only once, reads the current
        // model and not the one from the holder's first bind.
        viewHolder.boundModel = liveModel;
        // A recycled holder already has its listener, and adding another would drive the listeners
        // twice per drag.
        if (viewHolder.dragListenerAdded) {
            return;
        }
        viewHolder.dragListenerAdded = true;
        viewHolder.commonView.addDragListener(new ClearScreenLayout.DragListener() {
            @Override
            public void onDragToIn(View view) {
            }

            @Override
            public void onDragToOut(View view) {

            }

            @Override
            public void onDragging(View view, float progres) {
                if (iSlideListener != null) {
                    // Passes on 1 minus the drag progress, so a progress of 0.25 is sent as 0.75.
                    Float f = (1 - progres);
                    iSlideListener.onPositionChanged(f);
                    // The bound model's handler was set for this holder in onBindViewHolder. A new
                    // close listener is built on each drag event, and its click closes the live
                    // through the page listener.
                    viewHolder.boundModel.getLiveBase().getRoomCollecViewDisplay().mClearScreenChange(f, new BaseClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (roomPageListener != null) {
                                roomPageListener.closeLive();
                            }

                        }
                    });
                }
            }

            @Override
            public void onDragStateChanged(int state) {
            }
        });

    }

    /**
     * Looks up the page's views once. topView and mask are searched inside commonView, and the
     * rest in the whole item view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout topView;
        private final FrameLayout videoLayFull;
        private final RelativeLayout vrBootomView;
        private final RelativeLayout vrTopView;
        private final FrameLayout mLiveContainsView;
        private final ClearScreenLayout commonView;
        private final ImageView ivCornerSign;
        private final FrameLayout mask;
        private LiveModel boundModel;
        /**
         * Set once the drag listener is attached and never cleared, so the listener lasts as long
         * as the holder.
         */
        private boolean dragListenerAdded;

        ViewHolder(View itemView) {
            super(itemView);
            commonView = itemView.findViewById(R.id.commonView);
            topView = ViewUtils.findViewById(commonView, R.id.topView);
            videoLayFull = ViewUtils.findViewById(itemView, R.id.videoLayFull);
            vrBootomView = ViewUtils.findViewById(itemView, R.id.vr_bottomView);
            vrTopView = ViewUtils.findViewById(itemView, R.id.vr_topView);
            mLiveContainsView = ViewUtils.findViewById(itemView, R.id.mLiveContainsView);
            ivCornerSign = ViewUtils.findViewById(itemView, R.id.iv_corner_sign);
            mask = ViewUtils.findViewById(commonView, R.id.mask);
        }
    }

    /**
     * Disposes every model's handler and skips models that never got one. Pages bound again
     * afterwards to the same holder keep their disposed handler.
     */
    public void release() {
        // Null entries in the data list are skipped as well.
        for (LiveModel liveModel : getDatas()) {
            if (liveModel != null && liveModel.getLiveBase() != null) {
                liveModel.getLiveBase().Dispose();
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ViewHolder h = (ViewHolder) holder;
        // Resets the avatar to the default portrait, so a reused page does not show the previous
        // room's anchor while the new one loads.
        RoundImageView userAvatar = ViewUtils.findViewById(h.topView, R.id.userAvatar);
        userAvatar.setImageResource(R.mipmap.default_head_portrait);
        super.onViewRecycled(h);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Both logs are tagged ViewPager2 and give the adapter position of the page that leaves or
        // enters the screen.
        Log.e("ViewPager2", "View 离屏 第" + holder.getAbsoluteAdapterPosition() + "页");
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each page attach refreshes the stored load time that the constructor first saved.
        SpUtils.saveLiveLoadTime(System.currentTimeMillis());
        Log.e("ViewPager2", "View 加入屏幕 第" + holder.getAbsoluteAdapterPosition() + "页");
    }
    /**
     * As an inner class it reaches the adapter's context, viewModel and roomPageListener. It ties
     * one LiveModel to the views of the holder it was built with.
     */
    class LiveHandlerImpl extends LiveBaseImpl {

        public final LinearLayout bottomView;
        private final FrameLayout videoLayFull;

        private final PAGView followAnimationView;
        public ImageView fullscreen;

        public ImageView ivProduc;
        public BabyHelper babyHelper;
        public ImageView ivCornerSign;
        private final RelativeLayout vrBootomView;
        private final RelativeLayout vrTopView;
        private final FlyHeartView heartLayout;
        private final ImageView ivClose;
        private TextView tvQingDynasty;

        private final FrameLayout mLiveContainsView;
        private final ClearScreenLayout commonView;
        private final LiveModel liveModel;

        /**
         * Every view field is assigned before Init runs at the end, so any overridden method the
         * base calls from Init, such as buildRefreshView, would find them filled.
         */
        public LiveHandlerImpl(ClearScreenLayout commonView, FrameLayout videoLayFull, LiveModel liveModel, RelativeLayout vrBootomView, RelativeLayout vrTopView, FrameLayout mLiveContainsView, ImageView ivCornerSign) {
            this.commonView = commonView;
            this.liveModel = liveModel;
            this.videoLayFull = videoLayFull;
            followAnimationView = ViewUtils.findViewById(commonView, R.id.follow_animation_view);
            fullscreen = ViewUtils.findViewById(commonView, R.id.fullscreen);
            // The helper receives this handler as well as the adapter's context.
            babyHelper = new BabyHelper(RoomPageAdapter.this.getmContext(), this);
            bottomView = ViewUtils.findViewById(commonView, R.id.bottomView);
            ivProduc = ViewUtils.findViewById(bottomView, R.id.iv_produc);
            this.ivCornerSign = ivCornerSign;
            this.vrBootomView = vrBootomView;
            this.vrTopView = vrTopView;
            this.heartLayout = ViewUtils.findViewById(commonView, R.id.heart_layout);
            ivClose = ViewUtils.findViewById(commonView, R.id.colx_iv_btn_close);

            tvQingDynasty = ViewUtils.findViewById(commonView, R.id.tv_qing_dynasty);
            this.mLiveContainsView = mLiveContainsView;
            // Configures the base as a viewer (setAnchor false), with the room info from the model
            // and a cache limit of 20.
            setRoomBaseInforBean(liveModel.getLiveRoom());
            setMaxCacheCount(20);
            setAnchor(false);

            Init(RoomPageAdapter.this.getmContext(), commonView);

        }


        @Override
        public void closeLive() {
            // Forwards to the page listener without a null check.
            roomPageListener.closeLive();
        }

        @Override
        public void addRoomMessage(String addRoomMessage) {
            if (viewModel != null) {
                viewModel.touchOffIntegral(12);
            }
            super.addRoomMessage(addRoomMessage);
        }

        @Override
        public RoomCollecViewDisplay buildRefreshView() {

            // The anchor is read from the model and dereferenced, so the model needs its anchor
            // set before the display is built.
            MasterInfoBean anchorUser = liveModel.getAnchorUser();

            // Starts the hot value and the viewer count at 0 and gathers all the page views,
            // including those the constructor found inside commonView, into one display.
            return RoomCollecViewDisplay.newBuilder(RoomPageAdapter.this.getmContext())
                    .setCommonView(commonView, false)
                    .setAnchorAvatarView(anchorUser.getHeadPhotoUrl())
                    .setAnchorNameView(anchorUser.getUserName(), TextUtil.formatHot(0L), true)
                    .setViewedPeopleView(0L)
                    .setFollowAnimatioView(followAnimationView)
                    .setFullscreenView(fullscreen)
                    .setVideoLayFull(videoLayFull)
                    .setBabyHelper(babyHelper)
                    .setIvProduc(ivProduc)
                    .setIvCornerSign(ivCornerSign)
                    .setLiveVrBottomView(vrBootomView)
                    .setLiveVrTopView(vrTopView)
                    .setLiveFlyHeartView(heartLayout)
                    .setLiveClose(ivClose)
                    .setLivQingDynasty(tvQingDynasty)
                    .setLiveContainsView(mLiveContainsView)
                    .build();
        }
    }
}
