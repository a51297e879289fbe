/*
 * Binds a vertical list of short-video items to full-page cells and keeps each cell's overlay in
 * step with the player view that owns the list. onBindViewHolder fills a cell from its
 * VideoItemBean in a fixed order of helpers: cover, description, author, like, comment, share and
 * follow, location, the activity, goods and album chips, and the seek bar. ShortListVodHelper
 * drives the seek bars and play-rate reports. Three public mode switches, setFullScreenUi,
 * setSmallScreenUi and setIsClearScreenUi, hide or restore the same overlay views and share the
 * adapter-wide isFullScreen and isClearScreen flags, which later binds and async callbacks read.
 * Clicks go to listeners set by the host, and LiveDataBus channels carry comment-count and
 * screen-off events back into the cells.
 */
package com.ralrobex.live.player.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.aliyun.player.bean.InfoBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.listen.MyClickListener;
import com.ralrobex.baseinteract.view.BottomInterActionView;
import com.ralrobex.baseinteract.view.RefreshCallback;
import com.ralrobex.baseinteract.view.ThumbsUpView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.DYVideoLoadingView;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.alertdialog.IDialogInterface;
import com.ralrobex.component.ui.DimenConstants;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.room.RelTargetBean;
import com.ralrobex.entity.custom.subject.AreaSubjectBean;
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.VideoActivityBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.player.ShortVideoDetailActivity;
import com.ralrobex.live.player.ShortVideoPlayActivity;
import com.ralrobex.live.player.listen.IPlayStaticRateListener;
import com.ralrobex.live.player.model.AreaTopicFetcher;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.player.widget.SimpleSeekBarView;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.base.BaseVideoQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.ralrobex.webview.util.H5ContainerUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class AliyunRecyclerViewAdapter extends RecyclerView.Adapter<AliyunRecyclerViewAdapter.MyViewHolder> {
    /**
     * Tag used with Logger.t when logging which like-visibility branch a bind took.
     */
    private String TAG=AliyunRecyclerViewAdapter.class.getSimpleName();
    private Point mScreenPoint = new Point();
    /**
     * Backing list, installed by setData and held by reference. addMoreData and
     * addMoreDataFirstPos change it in place, so it must be a non-null, mutable list before either
     * is called.
     */
    private List<VideoItemBean> mVideoListBeanItems;
    private AliyunListPlayerView aliyunListPlayerView;
    /**
     * Created in the constructor for the same player view. It owns seek-bar listening, progress
     * updates and the playback full-screen flag that the three mode switches set.
     */
    private ShortListVodHelper shortListVodHelper;
    private ItemFuctionListener mItemListener;
    private FollowUserIdListener followUserIdListener;
    private CollectListener collectListener;//收藏
    /**
     * Host listener set through getPlayCompRate. The relay registered in the constructor forwards
     * to it only while it is non-null.
     */
    private IPlayStaticRateListener iPlayStaticRateListener;//播放率
    /**
     * Entry source string. "video_detail_album_entry" swaps the comment input for the album total
     * footer and suppresses the album chip. "creator_home_page" allows the IP and publish-time
     * row.
     */
    private String from;
    private List<MasterInfoBean> mUserHeaderList;
    private String userIpInfo;
    /**
     * Adapter-wide, not per cell. setFullScreenUi sets it and setSmallScreenUi clears it. While it
     * is true, setFullScreen keeps the full-screen button INVISIBLE, updateActivityInfo returns at
     * once, and the holders' loading methods use the landscape seek bar.
     */
    private boolean isFullScreen;
    /**
     * Read when each holder is built and again during binds and mode switches. setImmersive must
     * therefore be called before the RecyclerView creates holders. When true, the comment input
     * row stays hidden, and small screens get extra bottom margins.
     */
    private boolean isImmersive;
    /**
     * Both this and startegy are read lazily by the bottom action view through the RefreshCallback
     * set in setBottomViewData. Changing them affects later reads from every bound cell.
     */
    private int refresh_count=1;
    private String startegy="first_load";
    /**
     * Shown in the album total footer when the list comes from the album entry.
     */
    private int albumTotalCount;
    /**
     * Last value passed to setIsClearScreenUi. The async location lookup reads it, so a location
     * that arrives while the screen is cleared stays hidden.
     */
    private boolean isClearScreen=false;

    public int getRefresh_count() {
        return refresh_count;
    }

    public void setRefresh_count(int refresh_count) {
        this.refresh_count = refresh_count;
    }

    public String getStartegy() {
        return startegy;
    }

    public void setStartegy(String startegy) {
        this.startegy = startegy;
    }

    /**
     * Builds the helper for the given player view and registers one play-rate listener with it for
     * the adapter's lifetime. The context used everywhere else also comes from this view.
     */
    public AliyunRecyclerViewAdapter(AliyunListPlayerView aliyunListPlayerView) {
        this.aliyunListPlayerView = aliyunListPlayerView;
        //初始化
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        mScreenPoint.x = dm.widthPixels;
        mScreenPoint.y = dm.heightPixels;
        shortListVodHelper=new ShortListVodHelper(aliyunListPlayerView);
        // The helper sees only this relay. It passes each rate and time to whichever host listener
        // is current when the event arrives, so the host may set its listener after construction.
        shortListVodHelper.getPlayStateRate(new IPlayStaticRateListener() {
            @Override
            public void playRate(int rate, long time) {
                if(null!=iPlayStaticRateListener){
                       iPlayStaticRateListener.playRate(rate,time);
                }
            }
        });

    }
    /**
     * Must be set before holders are created, because the holder constructor reads isImmersive
     * once.
     */
    public void setImmersive(boolean isImmersive){
        this.isImmersive=isImmersive;
    }
    public void setUserIpInfo(String userIpInfo){
        this.userIpInfo=userIpInfo;
    }
    /**
     * Stored for the host; none of the bind helpers read this list.
     */
    public void setUserListInfo(List<MasterInfoBean> mUserHeaderList){
        this.mUserHeaderList=mUserHeaderList;
    }
    public void setAlbumTotalCount(int count) {
        albumTotalCount = count;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_list_player_recyclerview_item, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The holder's current adapter position is stored on the holder as mPosition. The item
        // itself is read with the position argument.
        int mPosition = holder.getBindingAdapterPosition();
        VideoItemBean videoItemBean = mVideoListBeanItems.get(position);
        // A null entry skips the whole bind, so the recycled cell keeps whatever it showed before.
        if (null == videoItemBean) {
            return;
        }
        // Runs first because it saves the full-screen button's top margin on the bean, and
        // setSmallScreenUi restores that value later.
        setFullScreen(holder, videoItemBean, position);
        //设置视频封面
        setFirstImgThumb(holder,videoItemBean);
        //预加载下一条封面
        preLoadCoverUrl(getContext(),position,mVideoListBeanItems);
        //视频资源加载埋点
        BaseVideoQtTrack.loadVideoSourceQt(new ConvertQtBean().videoItemBeanToQtBean(videoItemBean).setVideDetailPage());
        //视频标题
        holder.topics.setText(TextUtils.isEmpty(videoItemBean.getTitle()) ? "" : videoItemBean.getTitle());

        //视频描述
        String description = dealVideoDescription(videoItemBean);
        // The text is already capped at 100 characters by dealVideoDescription. The real screen
        // width is passed as the layout width.
        holder.video_desc.updateForRecyclerView(description, ScreenUtils.getRealWidth(holder.video_desc.getContext()), 0);
        //视频作者
        controlCreator(holder, videoItemBean);

        // Like and comment visibility are set before the counts in upDataOther, which fill the
        // same bottom view.
        initBottomInterActionView(holder, videoItemBean);
        setBottomViewData(videoItemBean, holder.bottomInterActionView);
        upDataFollowStatic(holder, videoItemBean);

        // Written here, after the item is known to be non-null, so a null item leaves the old
        // value.
        holder.mPosition = mPosition;
        setCountyLocationLayout(holder, videoItemBean);
        setViewClickListener(holder, videoItemBean);

        // The time row is reset on every bind, because a recycled cell may have come from a
        // creator page bind.
        dealTimeLocation(holder, videoItemBean);
        // Forced visible on each bind. This undoes an INVISIBLE set by the screen-off observer on
        // a recycled cell.
        holder.seekbarLayout.setVisibility(View.VISIBLE);
        shortListVodHelper.setSeekBarListener(holder);

        upDataCollectAndLikeStatic(holder, videoItemBean);
        upDataOther(holder, videoItemBean);
        updateActivityInfo(holder, videoItemBean);
        // Recycled bars restart at zero. setProgressTime then gives them this item's duration from
        // metadata.
        holder.simpleSeekBar.setVideoPosition(0);
        holder.landscapeSeekBar.setVideoPosition(0);
        setProgressTime(holder, videoItemBean);
        setCommentTipsText(holder, videoItemBean);
        dealActivityEntrance(holder, videoItemBean);
        setAlbumTotalLayout(holder, videoItemBean);

        // In the immersive layout on a small screen, the info block is lifted by
        // MAIN_BOTTOM_MARGIN. Landscape items also lift the cover and player container by twice
        // that margin. Other items reset those two margins to zero, so a cell recycled from a
        // landscape item does not keep the offset.
        if (ScreenUtils.isSmallScreen() && isImmersive) {
            ConstraintLayout.LayoutParams infoRootLayoutLP = (ConstraintLayout.LayoutParams) holder.infoRootLayout.getLayoutParams();
            infoRootLayoutLP.setMargins(infoRootLayoutLP.leftMargin, infoRootLayoutLP.topMargin, infoRootLayoutLP.rightMargin, DimenConstants.MAIN_BOTTOM_MARGIN);
            holder.infoRootLayout.setLayoutParams(infoRootLayoutLP);

            ConstraintLayout.LayoutParams coverViewLayoutParams = (ConstraintLayout.LayoutParams) holder.getCoverView().getLayoutParams();

            ConstraintLayout.LayoutParams playerContainerLayoutParams = (ConstraintLayout.LayoutParams) holder.playerContainer.getLayoutParams();
            if (videoItemBean.getLandscape() == 1) {
                coverViewLayoutParams.setMargins(coverViewLayoutParams.leftMargin, coverViewLayoutParams.topMargin, coverViewLayoutParams.rightMargin, DimenConstants.MAIN_BOTTOM_MARGIN * 2);
                holder.getCoverView().setLayoutParams(coverViewLayoutParams);

                playerContainerLayoutParams.setMargins(playerContainerLayoutParams.leftMargin, playerContainerLayoutParams.topMargin, playerContainerLayoutParams.rightMargin, DimenConstants.MAIN_BOTTOM_MARGIN * 2);
                holder.playerContainer.setLayoutParams(playerContainerLayoutParams);
            } else {
                coverViewLayoutParams.setMargins(coverViewLayoutParams.leftMargin, coverViewLayoutParams.topMargin, coverViewLayoutParams.rightMargin, 0);
                holder.getCoverView().setLayoutParams(coverViewLayoutParams);

                playerContainerLayoutParams.setMargins(playerContainerLayoutParams.leftMargin, playerContainerLayoutParams.topMargin, playerContainerLayoutParams.rightMargin, 0);
                holder.playerContainer.setLayoutParams(playerContainerLayoutParams);
            }
        }
    }

    /**
     * Hides the entrance image first, then shows it only for an item with a related target and a
     * non-empty target image. The image is loaded with the default placeholder, and a click opens
     * that target.
     */
    private void dealActivityEntrance(MyViewHolder holder, VideoItemBean videoItemBean) {
        RelTargetBean relTargetBean = videoItemBean.getRelTarget();
        holder.ivActivityEntrance.setVisibility(View.GONE);
        if (relTargetBean == null) return;
        String targetImg = relTargetBean.getTargetImg();
        if (TextUtils.isEmpty(targetImg)) {
            return;
        }
        holder.ivActivityEntrance.setVisibility(View.VISIBLE);
        ImageUtils.getInstance().loadAngleImage(holder.ivActivityEntrance, targetImg, R.drawable.rmrb_placeholder_default, 4);
        holder.ivActivityEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(relTargetBean);
            }
        });
    }

    /**
     * The link type chooses the URL: "0" uses the inner URL, "1" the external link URL, and any
     * other value opens nothing.
     */
    private void jumpActivity(RelTargetBean relTargetBean) {
        String activityType = relTargetBean.getSubType();
        // Appending "" turns the id into a String whatever its declared type.
        String activityId = relTargetBean.getTargetId() + "";
        String linkType = relTargetBean.getLinkType();
        if ("0".equals(linkType)) {
            ProcessUtils.jumpActivity(activityType, activityId, relTargetBean.getInnerUrl());
        } else if ("1".equals(linkType)) {
            ProcessUtils.jumpActivity(activityType, activityId, relTargetBean.getLinkUrl());
        }
    }

    /**
     * From the album entry, the comment input is replaced by a footer showing the album total. For
     * example, albumTotalCount 12 fills the %d slot with 12.
     */
    private void setAlbumTotalLayout(MyViewHolder holder, VideoItemBean videoItemBean) {
        if ("video_detail_album_entry".equals(from)) { //从合集入口进入时展示合集总数
            holder.commentInputLayout.setVisibility(View.GONE);
            holder.albumTotalLayout.setVisibility(View.VISIBLE);
            holder.albumTotalCount.setText(String.format("全部视频·共%d集", albumTotalCount));
        } else {
            // Outside the album entry, the comment input is only ever shown, never hidden, here.
            // An immersive cell keeps the GONE set in the holder constructor.
            if (!isImmersive) {
                holder.commentInputLayout.setVisibility(View.VISIBLE);
            }
            holder.albumTotalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses only the first ContentVideoBean. Its duration is treated as seconds and multiplied by
     * 1000L in long arithmetic, so 75 becomes 75000 ms. That value fills both time labels and both
     * seek bars until onPlayerPrepared replaces it with the player's own duration.
     */
    private void setProgressTime(MyViewHolder holder, VideoItemBean videoItemBean) {
        List<VideoItemBean.ContentVideoBean> contentVideo = videoItemBean.getContentVideo();
        if (CommonUtil.isNotEmpty(contentVideo)) {
            VideoItemBean.ContentVideoBean videoBean = contentVideo.get(0);
            // A null first entry leaves the labels and bars as they were after the reset in
            // onBindViewHolder.
            if (null == videoBean) return;
            holder.curProgressTv.setText(TimeUtil.getTime(0));
            String totalTime = TimeUtil.getTime(videoBean.getDuration() * 1000L);
            holder.curPlayTotalTimeTv.setText(totalTime);
            holder.playTotalTimeTv.setText(totalTime);
            holder.simpleSeekBar.setSourceDuration(videoBean.getDuration() * 1000L);
            holder.landscapeSeekBar.setSourceDuration(videoBean.getDuration() * 1000L);
        }
    }

    private void setCommentTipsText(MyViewHolder holder, VideoItemBean videoItemBean) {
        // Only an extension with openComment 0 shows the disabled hint. A missing extension or any
        // other value shows the invite hint.
        if (videoItemBean.getContentExt() != null && videoItemBean.getContentExt().getOpenComment() == 0) {
            holder.commentTipsText.setText(AppContext.getContext().getString(R.string.comment_cannot_talk));
        } else {
            holder.commentTipsText.setText(AppContext.getContext().getString(R.string.comment_let_me_talk));
        }
    }

    /**
     * Chooses between two cover views. mThumb is the default. mThumb2 is used only for portrait
     * 16:9 video on tall screens, where the cover is centred. The one not used is hidden.
     */
    private void setFirstImgThumb(MyViewHolder holder, VideoItemBean vItemBean) {
        String imgUrl = vItemBean.getFirstFrameImageUri();
        ImageView firstImgView = holder.getCoverView();
        ImageView firstImgView2 = holder.getCoverView2();
        // Landscape items always use the first view, whatever their resolution.
        if (vItemBean.getLandscape() == 1) {//横版封面
            firstImgView.setVisibility(View.VISIBLE);
            firstImgView2.setVisibility(View.GONE);
            ImageUtils.getInstance().loadImageHighLev(firstImgView, imgUrl);
        } else {
            // A portrait item without content video entries gets no cover set here.
            if (vItemBean.getContentVideo() != null && vItemBean.getContentVideo().size() > 0) {
                int width = vItemBean.getContentVideo().get(0).getResolutionWidth();
                int height = vItemBean.getContentVideo().get(0).getResolutionHeight();
                // The video's height/width ratio is checked against 1.78 to detect portrait 16:9.
                // The screen's real height/width ratio then decides: strictly between 1.78 and
                // 2.33 (near 2.17 for 2340 by 1080) uses mThumb2. Screens outside that range use
                // mThumb.
                if (ToolsUtil.isEqual(ToolsUtil.divNum(height, width), 1.78)) {//竖版16:9视频
                    double divNum = ToolsUtil.divNum(ScreenUtils.getRealHeight(AppContext.getContext()), ScreenUtils.getRealWidth(AppContext.getContext()));
                    if (divNum > 1.78 && divNum < 2.33) {//对短视频封面做居中处理
                        // Lifted 36dp only outside the immersive layout, where the comment input
                        // row sits under the video.
                        if (!isImmersive) {
                            ((ConstraintLayout.LayoutParams) firstImgView2.getLayoutParams()).bottomMargin = UiUtils.dp2px(36);
                        }
                        firstImgView.setVisibility(View.GONE);
                        firstImgView2.setVisibility(View.VISIBLE);
                        ImageUtils.getInstance().loadImageHighLev(firstImgView2, imgUrl);
                    } else {
                        ((ConstraintLayout.LayoutParams) firstImgView2.getLayoutParams()).bottomMargin = UiUtils.dp2px(0);
                        firstImgView.setVisibility(View.VISIBLE);
                        firstImgView2.setVisibility(View.GONE);
                        ImageUtils.getInstance().loadImageHighLev(firstImgView, imgUrl);
                    }
                } else {//其他比例视频
                    firstImgView.setVisibility(View.VISIBLE);
                    firstImgView2.setVisibility(View.GONE);
                    ImageUtils.getInstance().loadImageHighLev(firstImgView, imgUrl);
                }
            }
        }
    }

    /**
     * Falls back from description to title, then to an empty string. It caps the result at 100
     * characters.
     */
    private String dealVideoDescription(VideoItemBean videoItemBean) {
        if (videoItemBean == null) return "";
        String description = videoItemBean.getDescription();
        if (TextUtils.isEmpty(description)) {
            description = videoItemBean.getTitle();
        }
        if (description == null) {
            description = "";
        }
        // 最大显示100个字符，超过100个显示结尾符号
        if (description.length() > 100) {
            // A 150-character description becomes its first 97 characters plus "...", exactly 100
            // characters.
            description = description.substring(0, 97) + "...";
        }
        return description;
    }

    /**
     * The name comes from getUserName, which always adds "@". With a creator present the name is
     * never empty, so the three-space text appears only for items without a creator.
     */
    private void controlCreator(final MyViewHolder holder, final VideoItemBean videoItemBean) {
        String creatorName = "";
        String headUrl = "";
        if (null != videoItemBean.getCreator()) {
            creatorName = getUserName(videoItemBean);
            headUrl = videoItemBean.getCreator().getHeadPhotoUrl();
        }

        if (!TextUtils.isEmpty(creatorName)) {
            holder.authorName.setText(creatorName);
        } else {
            holder.authorName.setText("   ");
        }

        // The avatar is loaded only for a non-empty head photo URL, with the default portrait as
        // placeholder.
        if (!TextUtils.isEmpty(headUrl)) {
            ImageUtils.getInstance().loadImageCircle(holder.bottomInterActionView.ivAuthor, headUrl, R.mipmap.default_head_portrait);
        }

        // The avatar and the name both open the creator center with the user type and creator id
        // captured at bind time.
        if (null != videoItemBean.getCreator()) {
            final String userType = videoItemBean.getCreator().getUserType();
            holder.bottomInterActionView.ivAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProcessUtils.jumpToMasterCenterActivity("", userType, videoItemBean.getCreatorId());
                }
            });
            holder.authorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProcessUtils.jumpToMasterCenterActivity("", userType, videoItemBean.getCreatorId());
                }
            });
        }
    }

    /**
     * 控制点赞  评论显示
     */
    private void initBottomInterActionView(MyViewHolder viewHolder, VideoItemBean videoItemBean) {
        // Only the continuous-click callback acts here, marking the like as selected in the bottom
        // bar. A single click does nothing in this listener.
        viewHolder.thumbsUpView.setOnClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
            }

            @Override
            public void continuousClick() {
                viewHolder.bottomInterActionView.setThumbsUpSelect();
            }
        });
        // Like controls appear only when the extension exists and openLikes is 1. Style 3 swaps in
        // the lazhu drawables and candle.json animation. Any other style uses the default like
        // icons and like.json.
        if (null != videoItemBean.getContentExt() && videoItemBean.getContentExt().getOpenLikes() == 1) {

            Logger.t(TAG).i("videoItemBean.getContentExt().getOpenLikes() == 1");
            viewHolder.bottomInterActionView.animLike.setVisibility(View.VISIBLE);
            viewHolder.bottomInterActionView.ll_like.setVisibility(View.VISIBLE);
            viewHolder.bottomInterActionView.ll_like.setEnabled(true);

            viewHolder.thumbsUpView.setVisibility(View.VISIBLE);

            if (videoItemBean.getContentExt().getLikesStyle() == 3) {
                viewHolder.thumbsUpView.setAnimalDrawableId(R.drawable.lazhu_click);

                viewHolder.bottomInterActionView.animLike.setSelectImageResId(R.drawable.lazhu_click);
                viewHolder.bottomInterActionView.animLike.setUnselectImageResId(R.drawable.lazhu_no_click);
                viewHolder.bottomInterActionView.animLike.setLottieFileName("candle.json");
            } else {
                viewHolder.thumbsUpView.setAnimalDrawableId(R.drawable.sp_dz_icon);

                viewHolder.bottomInterActionView.animLike.setSelectImageResId(R.drawable.sp_dz_icon);
                viewHolder.bottomInterActionView.animLike.setUnselectImageResId(R.drawable.sp_dz_icon_n);
                viewHolder.bottomInterActionView.animLike.setLottieFileName("like.json");
            }
        } else {
            Logger.t(TAG).i("videoItemBean.getContentExt().getOpenLikes() == 1 else");
            // Without likes, both the bottom like button and the thumbs-up overlay are GONE. The
            // animLike view is not touched in this branch.
            viewHolder.bottomInterActionView.ll_like.setVisibility(View.GONE);
            viewHolder.thumbsUpView.setVisibility(View.GONE);
        }

        // The comment button shows only when the extension exists and openComment is 1. Its icon
        // is reset on each bind.
        if (null != videoItemBean.getContentExt() && videoItemBean.getContentExt().getOpenComment() == 1) {
            viewHolder.bottomInterActionView.commentIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sp_pl_icon));
            viewHolder.bottomInterActionView.ll_comment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomInterActionView.ll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the enter-full-screen button only for landscape-flagged items that are wider than
     * tall, and places it just below the video. The handlers for both screen-mode buttons are
     * wired whenever the adapter is not full screen and the item is landscape. A non-landscape
     * item, or any item while in full screen, gets the button INVISIBLE.
     */
    public void setFullScreen(final MyViewHolder viewHolder, final VideoItemBean vItemBean, final int position) {
        if (vItemBean == null) return;
        List<VideoItemBean.ContentVideoBean> contentVideo = vItemBean.getContentVideo();
        // Items without content video entries leave the button and its handlers untouched.
        if (contentVideo == null || contentVideo.size() == 0) {
            return;
        }
        int width = vItemBean.getContentVideo().get(0).getResolutionWidth();
        int height = vItemBean.getContentVideo().get(0).getResolutionHeight();
        if (!isFullScreen && 1 == vItemBean.getLandscape()) {
            if (height < width) {
                double divNum = ToolsUtil.divNum(height, width);
                // realHeight is the on-screen height of the video when it is scaled to the full
                // real screen width.
                double realHeight = ScreenUtils.getRealWidth(getContext()) * divNum;
                int containHeight = aliyunListPlayerView.getHeight();
                // The player view reports 0 before it is laid out, so the real screen height
                // stands in.
                if (containHeight == 0) {
                    containHeight = ScreenUtils.getRealHeight(getContext());
                }

                // The video is centred vertically, so its bottom edge is half the spare height
                // plus its own height. With width 1080 and a ratio of 0.5625, realHeight is 607.5.
                // A container of 2340 gives (2340 - 607.5) / 2 + 607.5 = 1473.75, cast to 1473.
                int topMargin = (int) ((containHeight - realHeight) / 2.0 + realHeight);

                if (ScreenUtils.isSmallScreen() && isImmersive) {
                    // On small immersive screens, twice MAIN_BOTTOM_MARGIN is removed from the
                    // spare height first. This matches the player container lifted by that amount
                    // in onBindViewHolder.
                    topMargin = (int) (realHeight + (containHeight - DimenConstants.MAIN_BOTTOM_MARGIN * 2 - realHeight) / 2.0);
                }

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.ivFullScreen.getLayoutParams();
                layoutParams.topMargin = UiUtils.dp2px(12) + topMargin;
                // The same 12dp-offset margin is saved on the bean, so setSmallScreenUi can put
                // the button back in place after leaving full screen.
                vItemBean.setTopMargin(topMargin + UiUtils.dp2px(12));
                viewHolder.ivFullScreen.setLayoutParams(layoutParams);

                viewHolder.ivFullScreen.setVisibility(View.VISIBLE);
            }

            viewHolder.ivFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts "1" on the short_video_switch_full channel before hiding the overlay.
                    // The small-screen button posts "2".
                    LiveDataBus.getInstance().with("short_video_switch_full").postValue("1");
                    setFullScreenUi(viewHolder);
                    if (vItemBean != null) {

                        ConvertQtBean videoItemBeanToQtBean = new ConvertQtBean();
                        videoItemBeanToQtBean.videoItemBeanToQtBean(vItemBean).setVideDetailPage();
                        BaseVideoQtTrack.full_screen_click(videoItemBeanToQtBean);
                    }
                }
            });
            viewHolder.changeSmallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the live adapter position instead of the bind-time one, because
                    // items can be prepended by addMoreDataFirstPos. A holder no longer bound to
                    // data returns NO_POSITION, and the click is ignored.
                    int curPosition = viewHolder.getBindingAdapterPosition();
                    if (curPosition == RecyclerView.NO_POSITION) return;
                    LiveDataBus.getInstance().with("short_video_switch_full").postValue("2");
                    setSmallScreenUi(viewHolder, curPosition);
                }
            });
        } else {
            viewHolder.ivFullScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 变成小屏状态
     */
    public void setSmallScreenUi(final MyViewHolder viewHolder, int position) {
        // Leaves full screen. It clears isFullScreen, restores the saved button margin and
        // re-shows the overlay. Rows with conditions are recomputed by their own helpers
        // (location, time, activity, entrance and album), not set to VISIBLE outright. The helper
        // and seek bars then return to portrait mode. position indexes mVideoListBeanItems
        // directly, so it must be a current valid position.
        if(null==mVideoListBeanItems){
            return;
        }
        VideoItemBean vItemBean = mVideoListBeanItems.get(position);
        if (null != viewHolder) {

            // Cleared before updateActivityInfo runs below, because that method returns at once
            // while isFullScreen is true.
            isFullScreen = false;

            viewHolder.changeSmallBtn.setVisibility(View.GONE);
            viewHolder.llFullScreenPlay.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.ivFullScreen.getLayoutParams();
            // This is the margin setFullScreen saved on the bean. An item that never went through
            // that branch keeps whatever value the bean holds.
            layoutParams.topMargin = vItemBean.getTopMargin();
            viewHolder.ivFullScreen.setLayoutParams(layoutParams);
            // Only landscape items get the button back. Others keep the GONE that setFullScreenUi
            // set.
            if (vItemBean.getLandscape()==1){
                viewHolder.ivFullScreen.setVisibility(View.VISIBLE);
            }
            if (!isImmersive) {
                viewHolder.commentInputLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.bottomInterActionView.setVisibility(View.VISIBLE);
            viewHolder.video_desc.setVisibility(View.VISIBLE);
            viewHolder.circleNameLayout.setVisibility(View.VISIBLE);
            // The thumbs-up overlay returns only for items whose extension has openLikes 1,
            // matching initBottomInterActionView.
            if (null != vItemBean.getContentExt() && vItemBean.getContentExt().getOpenLikes() == 1) {
                viewHolder.thumbsUpView.setVisibility(View.VISIBLE);
            }
            setCountyLocationLayout(viewHolder, vItemBean);

            dealTimeLocation(viewHolder, vItemBean);
            this.updateActivityInfo(viewHolder, vItemBean);
            dealActivityEntrance(viewHolder, vItemBean);
            setAlbumTotalLayout(viewHolder, vItemBean);

            shortListVodHelper.setFullScreen(false);

            viewHolder.seekbarLayout.setVisibility(View.VISIBLE);

            viewHolder.simpleSeekBar.setVisibility(View.VISIBLE);
            viewHolder.landscapeSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides (true) or restores (false) the overlay around the video. Opening the description
     * dialog passes true, and dismissing it passes false. Rows with their own conditions check the
     * bean instead of becoming VISIBLE unconditionally: the full-screen button, location, comment
     * input, activity, album and goods. The state is also stored for the async location callback.
     */
    public void setIsClearScreenUi(final MyViewHolder viewHolder, boolean isClearScreen, final VideoItemBean vItemBean) {
        if (null != viewHolder) {
            this.isClearScreen = isClearScreen;
            List<VideoItemBean.ContentVideoBean> contentVideoBeanList = vItemBean.getContentVideo();
            if (contentVideoBeanList != null && vItemBean.getContentVideo().size() > 0) {
                int width = vItemBean.getContentVideo().get(0).getResolutionWidth();
                int height = vItemBean.getContentVideo().get(0).getResolutionHeight();
                // When restoring, the full-screen button returns only for landscape items wider
                // than tall. Every other item has it GONE.
                if (1 == vItemBean.getLandscape() && height < width) {
                    viewHolder.ivFullScreen.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.ivFullScreen.setVisibility(View.GONE);
                }
            }

            viewHolder.bottomInterActionView.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            viewHolder.video_desc.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            // hasCountyLocation is set by the async lookup in setCountyLocationLayout. Until that
            // lookup completes, the location row stays GONE here.
            if (vItemBean.isHasCountyLocation()) {
                viewHolder.countyLocationLayout.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.countyLocationLayout.setVisibility(View.GONE);
            }
            viewHolder.circleNameLayout.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            viewHolder.simpleSeekBar.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            // When restoring, the comment input returns only outside the immersive layout.
            if (isClearScreen) {
                viewHolder.commentInputLayout.setVisibility(View.GONE);
            } else {
                if (!isImmersive) {
                    viewHolder.commentInputLayout.setVisibility(View.VISIBLE);
                }
            }

            // The activity chip stays hidden for items with no activity title and while the album
            // total footer is shown.
            if (TextUtils.isEmpty(vItemBean.getActivityTitle())) {
                viewHolder.activityRoot.setVisibility(View.GONE);
            } else if (viewHolder.albumTotalLayout.getVisibility() == View.VISIBLE) {
                viewHolder.activityRoot.setVisibility(View.GONE);
            } else {
                viewHolder.activityRoot.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            }

            shortListVodHelper.setFullScreen(isClearScreen);
            // The album footer is settled before the album chip check below, because that check
            // reads the footer's visibility.
            if (isClearScreen) {
                viewHolder.albumTotalLayout.setVisibility(View.GONE);
            } else {
                setAlbumTotalLayout(viewHolder, vItemBean);
            }
            if (vItemBean.getSerial() == null) {
                viewHolder.albumRoot.setVisibility(View.GONE);
            } else if (viewHolder.albumTotalLayout.getVisibility() == View.VISIBLE) {
                viewHolder.albumRoot.setVisibility(View.GONE);
            } else {
                viewHolder.albumRoot.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            }

            if (vItemBean.getContentShopGoods() == null) {
                viewHolder.shopGoodsRoot.setVisibility(View.GONE);
            } else {
                viewHolder.shopGoodsRoot.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏遮罩
     */
    public void hideShadowBackground(final MyViewHolder viewHolder, boolean hide) {
        // Only switches between VISIBLE and INVISIBLE. A background that is GONE stays GONE either
        // way, and repeated calls with the same flag change nothing.
        if (null != viewHolder) {
            if (hide) {
                if (viewHolder.viewBackground.getVisibility() == View.VISIBLE) {
                    viewHolder.viewBackground.setVisibility(View.INVISIBLE);
                }
            } else {
                if (viewHolder.viewBackground.getVisibility() == View.INVISIBLE) {
                    viewHolder.viewBackground.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hiding acts only on a visible image. Showing re-runs dealActivityEntrance, so the image
     * returns only if the item still has a target image.
     */
    public void hideActivityEntrance(MyViewHolder viewHolder, boolean hide, VideoItemBean vItemBean) {
        if (null != viewHolder) {
            if (hide) {
                if (viewHolder.ivActivityEntrance.getVisibility() == View.VISIBLE) {
                    viewHolder.ivActivityEntrance.setVisibility(View.GONE);
                }
            } else {
                dealActivityEntrance(viewHolder, vItemBean);
            }
        }
    }

    /**
     * 变成横屏随视频
     */
    public void setFullScreenUi(final MyViewHolder viewHolder) {
        // Enters landscape full screen. It sets isFullScreen, hides every overlay row, and shows
        // the small-screen button and the full-screen play bar. A null holder leaves the flag
        // unchanged.
        if (null != viewHolder) {
            isFullScreen = true;
            viewHolder.commentInputLayout.setVisibility(View.GONE);
            viewHolder.ivFullScreen.setVisibility(View.GONE);
            viewHolder.bottomInterActionView.setVisibility(View.GONE);
            viewHolder.video_desc.setVisibility(View.GONE);
            viewHolder.countyLocationLayout.setVisibility(View.GONE);
            viewHolder.circleNameLayout.setVisibility(View.GONE);
            viewHolder.llTimeLocation.setVisibility(View.GONE);
            viewHolder.albumTotalLayout.setVisibility(View.GONE);
            viewHolder.activityRoot.setVisibility(View.GONE);
            viewHolder.albumRoot.setVisibility(View.GONE);
            viewHolder.shopGoodsRoot.setVisibility(View.GONE);
            viewHolder.ivActivityEntrance.setVisibility(View.GONE);
            viewHolder.changeSmallBtn.setVisibility(View.VISIBLE);
            viewHolder.llFullScreenPlay.setVisibility(View.VISIBLE);
            viewHolder.thumbsUpView.setVisibility(View.GONE);

            // Toggles pause on the player, then reads isPause afterwards, so the icon reflects the
            // state the toggle produced.
            viewHolder.iconPlayFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aliyunListPlayerView.onPauseClick();
                    if (aliyunListPlayerView.isPause()) {
                        viewHolder.iconPlayFullScreen.setImageResource(R.mipmap.play_small_play);
                    } else {
                        viewHolder.iconPlayFullScreen.setImageResource(R.mipmap.play_small_stop);
                    }
                }
            });

            // The helper is told about full screen so the playback UI follows the landscape bar,
            // which replaces the portrait one below.
            shortListVodHelper.setFullScreen(true);

            viewHolder.simpleSeekBar.setVisibility(View.GONE);
            viewHolder.landscapeSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the full-screen play icon to the player's pause state, for use when pause changes
     * outside the icon's own click. isPause is read even when the holder is null.
     */
    public void setPlayIcon(MyViewHolder viewHolder) {
        boolean isPause = aliyunListPlayerView.isPause();
        if (null != viewHolder && viewHolder.iconPlayFullScreen != null) {
            if (isPause) {
                viewHolder.iconPlayFullScreen.setImageResource(R.mipmap.play_small_play);
            } else {
                viewHolder.iconPlayFullScreen.setImageResource(R.mipmap.play_small_stop);
            }
        }
    }

    /**
     * The IP and publish-time row shows only for the creator home page and only with non-blank IP
     * info. Every other case hides it.
     */
    private void dealTimeLocation(MyViewHolder viewHolder, VideoItemBean vItemBean) {
        if ("creator_home_page".equals(from)) {
            if (!StringUtils.isBlank(userIpInfo)) {
                viewHolder.tv_location.setText("IP属地：" + userIpInfo);
                String publishTime = vItemBean.getPublishTime();
                viewHolder.tvPublishTime.setText(TextUtils.isEmpty(publishTime) ? "" : publishTime);
                viewHolder.llTimeLocation.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llTimeLocation.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llTimeLocation.setVisibility(View.GONE);
        }
    }

    //预加载下一条封面
    private void preLoadCoverUrl(Context context, int position, List<VideoItemBean> mVideoListBeanItems) {
        // Only the item at position + 1 is prefetched, on a background thread. The last item
        // prefetches nothing, and a null next item is skipped.
        if ((position + 1) < mVideoListBeanItems.size()) {
            VideoItemBean vItemBean = mVideoListBeanItems.get(position + 1);
            if (vItemBean != null) {
                ThreadPoolUtils.backgroundSubmit(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.getInstance().preloadImage(context, vItemBean.getFirstFrameImageUri());
                    }
                });

            }
        }
    }

    /**
     * 设置地理位置模块的行为、样式
     */
    private void setCountyLocationLayout(final MyViewHolder viewHolder, final VideoItemBean vItemBean) {
        // The row is enabled with the bright icon only when hasTopicPageId is 1. Otherwise it is
        // disabled with the dark icon, and a disabled view does not perform clicks.
        if (vItemBean.getHasTopicPageId() == 1) {
            viewHolder.countyLocationLayout.setEnabled(true);
            viewHolder.countyLocationIv.setImageResource(R.drawable.ic_location);
        } else {
            viewHolder.countyLocationLayout.setEnabled(false);
            viewHolder.countyLocationIv.setImageResource(R.drawable.ic_location_dark);
        }

        // The province lookup runs off the main thread. Its result is saved on the bean and
        // applied through post on the location view, which runs on the UI thread. An empty result
        // hides the row and clears hasCountyLocation. Otherwise the row shows unless the screen is
        // currently cleared.
        ThreadPoolUtils.backgroundSubmit(new Runnable() {
            @Override
            public void run() {
                String find = ProvinceDataManager.getInstance().find(vItemBean.getProvinceCode(), vItemBean.getCityCode(), vItemBean.getDistrictCode());
                vItemBean.setVideo_publish_address(find);
                viewHolder.countyLocation.post(() -> {
                    if (TextUtils.isEmpty(find)) {
                        viewHolder.countyLocationLayout.setVisibility(View.GONE);
                        vItemBean.setHasCountyLocation(false);
                    } else {
                        viewHolder.countyLocationLayout.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
                        viewHolder.countyLocation.setText(find);
                        vItemBean.setHasCountyLocation(true);
                    }
                });
            }
        });

        viewHolder.countyLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the area topic for the item's three codes when clicked. It opens the
                // area page only when the returned page id is non-empty, and failures are ignored.
                AreaTopicFetcher.getInstance().requestAreaInfoTopic(vItemBean.getProvinceCode(), vItemBean.getCityCode(), vItemBean.getDistrictCode(), new AreaTopicFetcher.IAreaDataListener() {
                    @Override
                    public void onGetDataSuccess(AreaSubjectBean areaSubjectBean) {
                        String pageId = areaSubjectBean.getPageId();
                        if (!TextUtils.isEmpty(pageId)) {
                            ProcessUtils.goToAreaSubjectPage(pageId, areaSubjectBean.getName());
                        }
                    }

                    @Override
                    public void onGetDataFail(String msg) {

                    }
                });

            }
        });
    }

    /**
     * 设置点击事件
     */
    private void setViewClickListener(final MyViewHolder holder, final VideoItemBean videoItemBean) {
        //打开评论列表
        holder.bottomInterActionView.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both comment entry points refuse with a toast when the extension has openComment
                // 0. Opening the list needs no login.
                if (null != videoItemBean.getContentExt() && videoItemBean.getContentExt().getOpenComment() == 0) {
                    ToastUtils.showShort(AppContext.getContext().getString(R.string.comment_cannot_talk));
                    return;
                }
                if (null != mItemListener) {
                    mItemListener.showCommentList(videoItemBean);
                }
            }
        });
        holder.commentInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the comment switch, so a logged-out user is sent to
                // login even on videos with comments closed.
                if (!checkLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                if (null != videoItemBean.getContentExt() && videoItemBean.getContentExt().getOpenComment() == 0) {
                    ToastUtils.showShort(AppContext.getContext().getString(R.string.comment_cannot_talk));
                    return;
                }
                // The comment starts with an empty string and the bound item.
                if (null != mItemListener) {

                    mItemListener.submitComment("", videoItemBean);

                }
            }
        });
        holder.video_desc.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                Logger.t(TAG).i("description:"+dealVideoDescription(videoItemBean));
                // The dialog opens only when the shown text contains the expand_text string. Other
                // expand events do nothing.
                if (view.getText().toString().contains(getContext().getString(R.string.expand_text))) {
                    // The dialog shows the full description from getDescription, not the
                    // 100-character capped text in the cell, and lets it scroll.
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setContentView(R.layout.dialog_short_video_describe)
                            .setText(R.id.tv_author, getUserName(videoItemBean))
                            .setText(R.id.tv_description, getDescription(videoItemBean))
                            .setOnClickListener(R.id.iv_close, new IDialogInterface.IOnClickListener() {
                                @Override
                                public void onClick(AlertDialog dialogHandler, View view) {
                                    dialogHandler.dismiss();
                                }
                            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Dismissing the dialog restores the overlay that was cleared
                                    // when it opened.
                                    setIsClearScreenUi(holder, false, videoItemBean);
                                }
                            })
                            .fullWidth()
                            .fromBottom(false)
                            .show(getContext());
                    TextView tvDes  = alertDialog.getView(R.id.tv_description);
                    tvDes.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // After the dialog is shown, the cell text is reset to the capped description
                    // with width 0 and state 0, and the overlay is cleared until the dialog is
                    // dismissed.
                    holder.video_desc.updateForRecyclerView(dealVideoDescription(videoItemBean),
                            0, 0);
                    setIsClearScreenUi(holder, true, videoItemBean);
                }
            }

            @Override
            public void onShrink(ExpandableTextView view) {
            }
        });
        holder.albumTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album total footer does nothing until an item listener is set.
                if (mItemListener != null) {
                    mItemListener.showAlbumListDialog(videoItemBean);
                }
            }
        });

    }


    /**
     * Login is judged only by a non-empty user token stored in SpUtils.
     */
    private boolean checkLogin() {
        String rugToken = SpUtils.getUserToken();
        if (TextUtils.isEmpty(rugToken)) {
            return false;
        }
        return true;
    }


    /**
     * Always returns text starting with "@". A missing creator or an empty name gives just "@".
     */
    private String getUserName(VideoItemBean videoItemBean) {
        MasterInfoBean creator;
        String creatorName = "";
        if (null != videoItemBean && null != (creator = videoItemBean.getCreator())) {
            creatorName = creator.getUserName();
            if(TextUtils.isEmpty(creatorName)){
                creatorName = "";
            }
        }
        return "@" + creatorName;
    }

    /**
     * Falls back to the title when the description is empty. Unlike dealVideoDescription it does
     * not cap the length, and it returns null when both fields are null.
     */
    private String getDescription(VideoItemBean videoItemBean){
        String description = "";
        if (null != videoItemBean) {
            description = videoItemBean.getDescription();
            if (TextUtils.isEmpty(description)) {
                description = videoItemBean.getTitle();
            }
        }
        return description;
    }

    /**
     * Fills the activity, goods and album chips below the description and sizes them together. It
     * is skipped entirely in full screen. The first related activity is written onto the bean: the
     * title with a fixed prefix, the more-flag for two or more activities, and the id. That lets
     * setIsClearScreenUi test getActivityTitle later. An item with no related activities keeps any
     * title already stored on the bean.
     */
    public void updateActivityInfo(MyViewHolder viewHolder, VideoItemBean videoItemBean) {
        if (isFullScreen) return;
        List<VideoActivityBean> activityBeanList = videoItemBean.getRelActivities();
        if (null != activityBeanList && activityBeanList.size() > 0) {
            if (null != activityBeanList.get(0)) {
                String activityTitle = activityBeanList.get(0).getTitle();
                boolean hasMoreActivity = activityBeanList.size() > 1;
                videoItemBean.setActivityTitle("活动 · " + activityTitle);
                videoItemBean.setHasMoreActivity(hasMoreActivity);
                videoItemBean.setActivityId(activityBeanList.get(0).getActivityId());
            }
        }

        if (TextUtils.isEmpty(videoItemBean.getActivityTitle())) {
            viewHolder.activityRoot.setVisibility(View.GONE);
        } else {
            viewHolder.activityRoot.setVisibility(View.VISIBLE);
            viewHolder.activityTitle.setText(videoItemBean.getActivityTitle());
            viewHolder.moreActivity.setVisibility(videoItemBean.isHasMoreActivity() ? View.VISIBLE : View.GONE);
            viewHolder.activityRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == videoItemBean) {
                        return;
                    }

                    // With one activity, the chip opens it directly. With several, or when the
                    // first entry is null, the list is shown through the listener, but only when
                    // the context is one of the three named screens.
                    if (!videoItemBean.isHasMoreActivity()) { //只有一个活动 进入活动详情
                        if (null != activityBeanList.get(0)) {
                            ProcessUtils.jumpActivity(activityBeanList.get(0).getActivityType(),
                                    String.valueOf(videoItemBean.getActivityId()),
                                    activityBeanList.get(0).getInnerUrl());
                            return;
                        }
                    }
                    if ((getContext() instanceof ShortVideoPlayActivity || getContext() instanceof ShortVideoDetailActivity || getContext().getClass().getSimpleName().equals("AppMainActivity")) &&
                            null != mItemListener) {
                        mItemListener.showEventActivitys(activityBeanList);
                    }
                }
            });
        }

        VideoItemBean.ContentShopGoods shopGoods = videoItemBean.getContentShopGoods();
        boolean haveShopping = false;
        if (shopGoods == null) {
            viewHolder.shopGoodsRoot.setVisibility(View.GONE);
        } else {
            // The goods chip shows whenever the item has goods data. Opening the goods page needs
            // login.
            viewHolder.shopGoodsRoot.setVisibility(View.VISIBLE);
            viewHolder.shopGoodsTitle.setText("商品 · " + shopGoods.getGoodsInfoName());
            viewHolder.shopGoodsRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    H5ContainerUtils.startCommonH5Url(shopGoods.getGoodsUrl(), "", false);
                }
            });
            haveShopping = true;
        }

        VideoItemBean.SerialBean serialsBean = videoItemBean.getSerial();
        boolean haveAlbum = false;
        // The album chip is suppressed when the list was opened from the album entry, where the
        // total footer replaces it.
        if (serialsBean != null && !("video_detail_album_entry".equals(from))) {
            haveAlbum = true;
        }
        if (!haveAlbum) {
            viewHolder.albumRoot.setVisibility(View.GONE);
        } else {
            viewHolder.albumRoot.setVisibility(View.VISIBLE);
            viewHolder.albumTitle.setText("合集 · " + serialsBean.getSerialName());
            viewHolder.albumRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the album state, including the current playback position, before
                    // opening the short-play screen with the same "video_detail_album_entry" key
                    // as its from argument.
                    postBatchContentData(serialsBean.getSerialNumber(), videoItemBean.getContentId(), serialsBean.getSerialId() + "");
                    ProcessUtils.jumpShortPlay(videoItemBean.getContentId(), "", "video_detail_album_entry", "", "", videoItemBean.getFirstFrameImageUri());
                }
            });
        }

        //根据活动、商品、合集的组合调整宽度
        boolean haveTitle = !TextUtils.isEmpty(videoItemBean.getActivityTitle());
        // The four branches cover every case where at least two of the three chips exist, and each
        // of those chips gets a fixed 200dp width. A single chip or none takes the screen width
        // minus 16dp on each side.
        if (haveTitle && haveShopping && haveAlbum) { //活动、商品、合集都有
            updateFixedDpLayoutParams(viewHolder);
        } else if (!haveTitle && haveShopping && haveAlbum) {//商品和合集
            updateFixedDpLayoutParams(viewHolder);
        } else if (haveTitle && !haveShopping && haveAlbum) {//活动和合集
            updateFixedDpLayoutParams(viewHolder);
        } else if (!haveAlbum && haveTitle && haveShopping) {//活动和商品
            updateFixedDpLayoutParams(viewHolder);
        } else {
            updateMatchParentLayoutParams(viewHolder);
        }

        // An 8dp gap goes before the activity chip only when goods exist. The album chip gets it
        // when goods or an activity title exist.
        if (haveShopping && viewHolder.activityRoot.getVisibility() == View.VISIBLE) {
            ((LinearLayout.LayoutParams) viewHolder.activityRoot.getLayoutParams()).leftMargin = UiUtils.dp2px(8);
        } else {
            ((LinearLayout.LayoutParams) viewHolder.activityRoot.getLayoutParams()).leftMargin = UiUtils.dp2px(0);
        }

        if ((haveShopping || haveTitle) && viewHolder.albumRoot.getVisibility() == View.VISIBLE) {
            ((LinearLayout.LayoutParams) viewHolder.albumRoot.getLayoutParams()).leftMargin = UiUtils.dp2px(8);
        } else {
            ((LinearLayout.LayoutParams) viewHolder.albumRoot.getLayoutParams()).leftMargin = UiUtils.dp2px(0);
        }

    }

    /**
     * Applies the same 200dp to all three chips, including any that are GONE.
     */
    private void updateFixedDpLayoutParams(MyViewHolder viewHolder) {
        ((LinearLayout.LayoutParams) viewHolder.activityRoot.getLayoutParams()).width = UiUtils.dp2px(200);
        ((LinearLayout.LayoutParams) viewHolder.albumRoot.getLayoutParams()).width = UiUtils.dp2px(200);
        ((LinearLayout.LayoutParams) viewHolder.shopGoodsRoot.getLayoutParams()).width = UiUtils.dp2px(200);
    }

    /**
     * With a real width of 1080px and dp2px(16) giving 48px, each chip becomes 1080 - 96 = 984px
     * wide.
     */
    private void updateMatchParentLayoutParams(MyViewHolder viewHolder) {
        int realWidth = ScreenUtils.getRealWidth(AppContext.getContext());
        int dp = UiUtils.dp2px(16);

        int width = realWidth - dp * 2;

        ((LinearLayout.LayoutParams) viewHolder.activityRoot.getLayoutParams()).width = width;
        ((LinearLayout.LayoutParams) viewHolder.albumRoot.getLayoutParams()).width = width;
        ((LinearLayout.LayoutParams) viewHolder.shopGoodsRoot.getLayoutParams()).width = width;
    }

    /**
     * Builds a BatchContentBean with the given serial number and an empty list, marked for the
     * album tab with the dialog shown. It is stored under "video_detail_album_entry" together with
     * the helper's current playback position.
     */
    private void postBatchContentData(int serialNumber, String contentId,
                                      String serialId) {
        ArrayList<String> listData = new ArrayList<>();
        BatchContentBean batchContentBean = new BatchContentBean(serialNumber, listData);
        batchContentBean.setTabType("video_album_tab_type");
        batchContentBean.setContentId(contentId);
        batchContentBean.setSerialId(serialId);
        batchContentBean.setShowAlbumDialog(true);
        batchContentBean.setCurProgressTimeMs(shortListVodHelper.getCurProgressTimeMs());
        BatchVideoHelper.getInstance().setData("video_detail_album_entry", batchContentBean);
    }

    /**
     * collectStatus 1 selects the collect icon, and any other value clears it. likeStatus 1
     * selects the like. The collect data and status are then handed to the bottom view.
     */
    public void upDataCollectAndLikeStatic(MyViewHolder viewHolder, VideoItemBean videoItemBean) {
        if (viewHolder == null) return;
        int collectStatus = videoItemBean.getCollectStatus();
        if (collectStatus == 1) { //收藏成功
            Logger.i("收藏成功");
            viewHolder.bottomInterActionView.setCollectSelected(true);
        } else {
            viewHolder.bottomInterActionView.setCollectSelected(false);
            Logger.i("取消收藏");
        }

        boolean mLikeStatus = videoItemBean.getLikeStatus() == 1;
        viewHolder.bottomInterActionView.setLikeSelected(mLikeStatus);
        viewHolder.bottomInterActionView.setCollectData(videoItemBean, videoItemBean.getCollectStatus());
    }


    /**
     * Each count (collect, like, comment, share) is shown through handlerNumber when non-empty and
     * not zero. Otherwise a fixed text label appears, except that a zero or empty like count with
     * likesStyle 3 shows "0". The raw collect and like strings are stored on the bottom view
     * before formatting.
     */
    public void upDataOther(MyViewHolder viewHolder, VideoItemBean videoItemBean) {
        if (viewHolder == null || videoItemBean == null) return;
        //收藏数
        String stringExtra = videoItemBean.getCollectNum();
        viewHolder.bottomInterActionView.setCollectionNum(stringExtra);
        if (!TextUtils.isEmpty(stringExtra) && !(Integer.parseInt(stringExtra) == 0)) {
            String handlerNumber = NumberStrUtils.Companion.getINSTANCE().handlerNumber(stringExtra);
            viewHolder.bottomInterActionView.collectionNum.setText(handlerNumber);
        } else {
            viewHolder.bottomInterActionView.collectionNum.setText("收藏");
        }
        // 点赞数
        stringExtra = videoItemBean.getLikeNum();
        viewHolder.bottomInterActionView.setLikeCount(stringExtra);
        if (!TextUtils.isEmpty(stringExtra) && !(Integer.parseInt(stringExtra) == 0)) {
            String handlerNumber = NumberStrUtils.Companion.getINSTANCE().handlerNumber(stringExtra);
            viewHolder.bottomInterActionView.tvLikeNum.setText(handlerNumber);
        } else {
            VideoItemBean.ContentExtBean contentExt = videoItemBean.getContentExt();
            if (contentExt != null) {
                if (contentExt.getLikesStyle() == 3) {
                    viewHolder.bottomInterActionView.tvLikeNum.setText("0");
                } else {
                    viewHolder.bottomInterActionView.tvLikeNum.setText("赞");
                }
            } else {
                viewHolder.bottomInterActionView.tvLikeNum.setText("赞");
            }
        }

        //评论数
        stringExtra = videoItemBean.getCommentNum();
        // The raw comment count is kept for SpUtils.saveComment at the end, which stores "0" when
        // it is empty.
        String commentNum = stringExtra;
        if (!TextUtils.isEmpty(stringExtra) && !(Integer.parseInt(stringExtra) == 0)) {
            String handlerNumber = NumberStrUtils.Companion.getINSTANCE().handlerNumber(stringExtra);
            viewHolder.bottomInterActionView.commentNum.setText(handlerNumber);
        } else {
            viewHolder.bottomInterActionView.commentNum.setText("抢首评");
        }
        //分享数
        stringExtra = videoItemBean.getShareNum();
        if (!TextUtils.isEmpty(stringExtra) && !(Integer.parseInt(stringExtra) == 0)) {
            String handlerNumber = NumberStrUtils.Companion.getINSTANCE().handlerNumber(stringExtra);
            viewHolder.bottomInterActionView.shareNum.setText(handlerNumber);
            // The bottom view stores the raw share string, or the share label itself when the
            // count is empty or zero.
            viewHolder.bottomInterActionView.setShareCount(stringExtra);
        } else {
            viewHolder.bottomInterActionView.shareNum.setText("分享");
            viewHolder.bottomInterActionView.setShareCount("分享");
        }

        SpUtils.saveComment(!TextUtils.isEmpty(commentNum) ? commentNum : "0");
    }

    /**
     * The follow area shows only when the creator is another user and isShowFollow is set. It is
     * INVISIBLE, not GONE, so its space in the layout is kept. An item without a creator leaves
     * the area's visibility untouched.
     */
    public void upDataFollowStatic(MyViewHolder viewHolder, VideoItemBean videoItemBean) {
        if (viewHolder == null) return;
        String userType = "";
        String attentionUserId = "";
        String status = "0";
        if (null != videoItemBean.getCreator()) {
            userType = videoItemBean.getCreator().getUserType();
            attentionUserId = videoItemBean.getCreator().getUserId();
            status = videoItemBean.getCreator().getStatus() + "";
            String userId = SpUtils.getUserId();
            if (!attentionUserId.equals(userId)
                    && videoItemBean.getCreator().isShowFollow()) {
                viewHolder.bottomInterActionView.clFollow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomInterActionView.clFollow.setVisibility(View.INVISIBLE);
            }
        }
        // Logged-out users always see the plus icon. Logged-in users see it only for status "0".
        // Status "1" and any other value hide it.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            viewHolder.bottomInterActionView.ivFollow.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(status)) {
                viewHolder.bottomInterActionView.ivFollow.setVisibility(View.INVISIBLE);
            } else if ("0".equals(status)) {
                viewHolder.bottomInterActionView.ivFollow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomInterActionView.ivFollow.setVisibility(View.INVISIBLE);
            }

        }

        if (null != videoItemBean.getCreator()) {

            // Effectively final copies so the anonymous listener can capture them.
            String finalAttentionUserId = attentionUserId;
            String finalUserType = userType;
            viewHolder.bottomInterActionView.clFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hidden plus icon makes the click a no-op. A logged-out user is sent to
                    // login before anything else happens.
                    if (viewHolder.bottomInterActionView.ivFollow.getVisibility() == View.INVISIBLE) {
                        return;
                    }
                    if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    if (null != followUserIdListener) {
                        playFollowAnimation(viewHolder);
                        String status = videoItemBean.getCreator().getStatus() + "";
                        // Passes the target status, 0 when currently "1" and otherwise 1. Right
                        // after the call it flips the bean's status and the icon locally.
                        followUserIdListener.setFollowUserId(finalAttentionUserId, finalUserType, videoItemBean.getCreatorId(), "1".equals(status) ? 0 : 1);
                        if ("1".equals(status)) {
                            viewHolder.bottomInterActionView.ivFollow.setVisibility(View.VISIBLE);
                            videoItemBean.getCreator().setStatus(0);
                        } else {
                            viewHolder.bottomInterActionView.ivFollow.setVisibility(View.INVISIBLE);
                            videoItemBean.getCreator().setStatus(1);
                        }
                    }
                    //点击关注按钮上报关注qt事件
                    if (null != videoItemBean) {
                        MasterInfoBean creatorBean = videoItemBean.getCreator();
                        if (null != creatorBean) {
                            FollowQtUtils.videoFollowButtonClick(creatorBean);
                        }
                    }
                }
            });
        }
    }


    /**
     * Loads follow.pag from assets on each call, plays it once and hides the view when the
     * animation ends.
     */
    private void playFollowAnimation(MyViewHolder viewHolder) {
        viewHolder.bottomInterActionView.pagFollow.setVisibility(View.VISIBLE);
        PAGFile pagFile = PAGFile.Load(getContext().getAssets(), "follow.pag");
        viewHolder.bottomInterActionView.pagFollow.setComposition(pagFile);
        viewHolder.bottomInterActionView.pagFollow.setRepeatCount(1);
        viewHolder.bottomInterActionView.pagFollow.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                viewHolder.bottomInterActionView.pagFollow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {

            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {

            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        });
        viewHolder.bottomInterActionView.pagFollow.play();
    }

    /**
     * Builds the share payload from the item's share fields, with content type "1" and reporting
     * enabled. It is handed, together with the item, to the bottom action view. Missing share data
     * leaves the titles and URLs unset.
     */
    private void setBottomViewData(VideoItemBean videoItemBean, BottomInterActionView bottomInterActionView) {
        String cId = videoItemBean.getContentId();
        ShareBean shareBean = new ShareBean();
        shareBean.setContentId(cId);
        if (null != videoItemBean.getContentShare()) {
            VideoItemBean.ContentShareBean contentShareBean = videoItemBean.getContentShare();
            shareBean.setTitle(contentShareBean.getShareTitle());
            shareBean.setDescription(contentShareBean.getShareDescription());
            shareBean.setShareUrl(contentShareBean.getShareUrl());
            shareBean.setImageUrl(contentShareBean.getSharePicture());

        }
        shareBean.setContentType("1");
        shareBean.setContentSource(videoItemBean.getContentSource());
        shareBean.setShowReport(true);
        bottomInterActionView.setBottomInterActionData(shareBean, videoItemBean);
        bottomInterActionView.setShareCallback(new ShareCallback() {
            @Override
            public void shareType(int type, String share_type) {
                // Every share type except 7 raises the local count: empty or "0" becomes "1",
                // otherwise "12" becomes "13", for example. The formatted value is shown, the raw
                // value is stored, and a share event is posted and tracked.
                if (7 != type) {
                    String shareCount = videoItemBean.getShareNum();
                    if (TextUtils.isEmpty(shareCount) || "0".equals(shareCount)) {
                        videoItemBean.setShareNum("1");
                    } else {
                        int i = Integer.valueOf(shareCount);
                        i = i + 1;
                        videoItemBean.setShareNum(i + "");
                    }
                    String handlerNumber = NumberStrUtils.Companion.getINSTANCE().handlerNumber(videoItemBean.getShareNum());
                    bottomInterActionView.shareNum.setText(handlerNumber);
                    bottomInterActionView.setShareCount(!TextUtils.isEmpty(videoItemBean.getShareNum()) ? videoItemBean.getShareNum() : "0");
                    //视频分享
                    if (null != videoItemBean) {

                        LiveDataBus.getInstance().with("shortvideo_share").postValue(true);
                        ConvertQtBean convertQtBean = new ConvertQtBean();
                        convertQtBean.videoItemBeanToQtBean(videoItemBean).setVideDetailPage();
                        convertQtBean.share_type = share_type;
                        convertQtBean.share_count = videoItemBean.getShareNum();
                        BaseUserActionQtTrack.share_type_click(convertQtBean);
                    }
                }
            }
        });

        // The bottom view pulls the adapter's current refresh count and strategy when it asks, not
        // values captured at bind time.
        bottomInterActionView.setRefreshCallback(new RefreshCallback() {
            @Override
            public void getRefreshNum() {
                bottomInterActionView.setRefresh_count(getRefresh_count());
                bottomInterActionView.setStartegy(getStartegy());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list never set counts as empty, so the RecyclerView binds nothing before setData.
        return mVideoListBeanItems == null ? 0 : mVideoListBeanItems.size();
    }

    /**
     * Stores the reference only, without notifying the RecyclerView. The caller refreshes the view
     * after replacing data.
     */
    public void setData(List<VideoItemBean> data) {
        mVideoListBeanItems = data;
    }

    public List<VideoItemBean> getData() {
        return mVideoListBeanItems;
    }

    /**
     * Appending 5 items to a list of 10 notifies an inserted range starting at 10 with count 5.
     */
    public void addMoreData(List<VideoItemBean> data) {
        mVideoListBeanItems.addAll(data);
        notifyItemRangeInserted(mVideoListBeanItems.size() - data.size(), data.size());
    }

    /**
     * Prepending shifts every existing position by data.size(). Click handlers therefore re-read
     * getBindingAdapterPosition instead of trusting bind-time positions.
     */
    public void addMoreDataFirstPos(List<VideoItemBean> data) {
        mVideoListBeanItems.addAll(0,data);
        notifyItemRangeInserted(0, data.size());
    }

    /**
     * 设置关注
     */
    public void setFollowUserIdOnClick(FollowUserIdListener followUserIdListener) {
        // Clicks on the follow button report through this listener. Without it, only the click
        // event is tracked.
        this.followUserIdListener = followUserIdListener;

    }

    /**
     * 设置收藏
     */
    public void setCollectOnClick(CollectListener collectListener) {
        this.collectListener = collectListener;

    }

    /**
     * Holds direct references to every overlay view of one cell. It reads the adapter's
     * isImmersive and isFullScreen, so its behavior follows adapter-wide state rather than its
     * own.
     */
    @NBSInstrumented
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout container;
        ConstraintLayout playerContainer;
        ConstraintLayout infoRootLayout;

        ImageView mThumb;
        ImageView mThumb2;
        SimpleSeekBarView simpleSeekBar;
        SimpleSeekBarView landscapeSeekBar;

        ImageView pauseIcon;
        ThumbsUpView thumbsUpView;
        BottomInterActionView bottomInterActionView;
        TextView authorName;
        TextView topics;
        ExpandableTextView video_desc;
        /**
         * Set on bind from the adapter position at that moment. It is not updated when items move.
         */
        int mPosition;
        ImageView authorImgView;
        TextView tv_location;
        View progressLl;
        TextView progressTv;
        TextView curProgressTv;
        TextView playTotalTimeTv;
        TextView curPlayTotalTimeTv;
        ImageView moreActivity;
        TextView activityTitle;
        ViewGroup activityRoot;
        ViewGroup albumRoot;
        TextView albumTitle;
        ViewGroup shopGoodsRoot;
        TextView shopGoodsTitle;
        ImageView countyLocationIv;
        TextView countyLocation;
        ViewGroup countyLocationLayout;
        ViewGroup circleNameLayout;

        TextView tvPublishTime;
        ViewGroup llTimeLocation;

        TextView ivFullScreen;
        ImageView changeSmallBtn;
        LinearLayout llFullScreenPlay;
        ImageView iconPlayFullScreen;
        TextView playTimeSecond;
        LinearLayout seekbarLayout;
        View viewBackground;
        LinearLayout commentInputView;
        LinearLayout commentInputLayout;
        RelativeLayout albumTotalLayout;
        TextView albumTotalCount;
        TextView commentTipsText;
        LinearLayout progressTimeLayout;
        int playState;
        ImageView ivActivityEntrance;


        /**
         * Looks up every view once and routes the back button to onClick. It also subscribes this
         * holder to the comment and screen-off channels, which requires the context to be a
         * LifecycleOwner.
         */
        public MyViewHolder(View view) {
            super(view);
            mThumb = view.findViewById(R.id.img_thumb);
            mThumb2 = view.findViewById(R.id.img_thumb2);
            container = view.findViewById(R.id.item_container);
            playerContainer = view.findViewById(R.id.list_player_container);
            infoRootLayout = view.findViewById(R.id.layout_root_info);
            simpleSeekBar = view.findViewById(R.id.view_seekbar);
            landscapeSeekBar = view.findViewById(R.id.view_seekbar_landscape);

            pauseIcon = view.findViewById(R.id.play_pause_icon);
            thumbsUpView = view.findViewById(R.id.thumb_Up_View);
            bottomInterActionView = view.findViewById(R.id.interaction_bottom);
            authorName = view.findViewById(R.id.authorName);
            topics = view.findViewById(R.id.topics);
            video_desc = view.findViewById(R.id.video_desc);
            tv_location = view.findViewById(R.id.tv_location);
            view.findViewById(R.id.title_bar_left_img).setOnClickListener(this);
            progressLl = view.findViewById(R.id.ll_progress_time);
            progressTv = view.findViewById(R.id.tv_play_progress);
            curProgressTv = view.findViewById(R.id.tv_cur_play_progress);
            playTotalTimeTv = view.findViewById(R.id.tv_play_total_time);
            curPlayTotalTimeTv = view.findViewById(R.id.tv_cur_play_total_time);

            //活动 合集 商品
            moreActivity = view.findViewById(R.id.iv_activity_more);
            activityTitle = view.findViewById(R.id.iv_activity_title);
            activityRoot = view.findViewById(R.id.ll_activity_root);

            albumRoot = view.findViewById(R.id.ll_album_root);
            albumTitle = view.findViewById(R.id.iv_album_title);

            shopGoodsRoot = view.findViewById(R.id.ll_shopping_root);
            shopGoodsTitle = view.findViewById(R.id.iv_shopping_title);

            //地理位置
            countyLocationIv = view.findViewById(R.id.iv_county_location);
            countyLocation = view.findViewById(R.id.tv_county_location);
            countyLocationLayout = view.findViewById(R.id.ll_county_location);
            circleNameLayout = view.findViewById(R.id.circle_name_cl);

            //从创作者主页进来显示IP属地
            tvPublishTime = view.findViewById(R.id.tv_publish_time);
            llTimeLocation = view.findViewById(R.id.ll_time_location);

            //全屏
            ivFullScreen = view.findViewById(R.id.iv_video_screen);
            changeSmallBtn = view.findViewById(R.id.change_small_btn);
            llFullScreenPlay = view.findViewById(R.id.ll_full_screen_play);
            iconPlayFullScreen = view.findViewById(R.id.icon_play_full_screen);
            playTimeSecond = view.findViewById(R.id.play_time_second);
            seekbarLayout = view.findViewById(R.id.seekbar_layout);
            viewBackground = view.findViewById(R.id.view_background);
            commentInputView = view.findViewById(R.id.comment_input_view);
            commentInputLayout = view.findViewById(R.id.comment_input_layout);
            albumTotalLayout = view.findViewById(R.id.rl_album_total_root);
            albumTotalCount = view.findViewById(R.id.tv_album_total_count);
            commentTipsText = view.findViewById(R.id.tv_comment_tips);
            progressTimeLayout = view.findViewById(R.id.ll_cur_progress_time);
            ivActivityEntrance = view.findViewById(R.id.ivActivityEntrance);
            // Each holder adds observers bound to the host lifecycle, so they live as long as that
            // owner rather than as long as the holder.
            commentSuccessBack(this, bottomInterActionView.commentNum);
            seekbarLayoutHideObserve(seekbarLayout,viewBackground);
            // isImmersive is read at creation, so a later setImmersive affects only holders
            // created afterwards and the checks made during binds.
            if (isImmersive) {
                commentInputLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The back button closes the video through the item listener and does nothing without
            // one.
            if (v.getId() == R.id.title_bar_left_img) {
                if (null != mItemListener) {
                    mItemListener.closeVideo();
                }
            }
        }

        public ImageView getCoverView() {
            return mThumb;
        }

        public ImageView getCoverView2() {
            return mThumb2;
        }

        public ConstraintLayout getContainerView() {
            return playerContainer;
        }

        /**
         * Returns the landscape bar's loading view in full screen and the portrait bar's
         * otherwise, following the adapter-wide flag.
         */
        public DYVideoLoadingView getDyVideoLoadingView() {
            if(isFullScreen) {
                return landscapeSeekBar.getLoadingView();
            } else {
                return simpleSeekBar.getLoadingView();
            }
        }

        /**
         * Starts the loading animation on whichever bar matches the current screen mode, skipping
         * a null bar.
         */
        public void startLoadingAnimation() {
            if (isFullScreen) {
                if (null == landscapeSeekBar) return;
                landscapeSeekBar.startDyLoading();
            } else {
                if (null == simpleSeekBar) return;
                simpleSeekBar.startDyLoading();
            }
        }

        /**
         * Stops the animation on the bar chosen by the current mode. If the mode changed since the
         * start call, the other bar is the one stopped.
         */
        public void stopLoadingAnimation() {
            if (isFullScreen) {
                if (null == landscapeSeekBar) return;
                landscapeSeekBar.stopDyLoading();
            } else {
                if (null == simpleSeekBar) return;
                simpleSeekBar.stopDyLoading();
            }
        }
    }

    /**
     * item内 按钮 回调
     */
    public interface ItemFuctionListener {
        /**
         * Callbacks the host implements for actions a cell cannot finish itself: opening comments,
         * closing, starting a comment, listing activities and showing the album list.
         */
        void showCommentList(VideoItemBean videoItemBean);

        void closeVideo();

        void submitComment(String comment, VideoItemBean videoItemBean);

        void showEventActivitys(List<VideoActivityBean> activityBeanList);

        void showAlbumListDialog(VideoItemBean videoItemBean);
    }

    /**
     * 关注接口
     */
    public interface FollowUserIdListener {
        /**
         * status is the target state computed in the follow click: 1 to follow, 0 when the creator
         * is already followed.
         */
        void setFollowUserId(String attentionUserId, String userType, String creatorId, int status);
    }

    /**
     * 收藏接口
     */
    public interface CollectListener {
        void setCollectData(VideoItemBean videoItemBean, int isCollect);
    }

    /**
     * Every forwarding call checks for null, so clicks before this is set do nothing.
     */
    public void setItemFuctionListener(ItemFuctionListener mItemListener) {
        this.mItemListener = mItemListener;
    }

    /**
     * Raises the displayed comment count when a comment is posted. The placeholder label becomes
     * "1". Otherwise a non-empty payload adds one to the shown number, so "41" becomes 42 after
     * formatting. Text that does not parse as an integer throws inside the try, is printed, and
     * leaves the label unchanged.
     */
    private void commentSuccessBack(MyViewHolder holder, TextView commentNum) {
        LiveDataBus.getInstance().with("shortvideo_comment", String.class).observe(((LifecycleOwner) getContext()), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A comment is sent on the video that plays; the holders of other videos keep their count.
                int position = holder.getBindingAdapterPosition();
                // Compares the item by identity with the player's current item. NO_POSITION means
                // the holder is no longer bound to data.
                if (position == RecyclerView.NO_POSITION || mVideoListBeanItems.get(position) != aliyunListPlayerView.getCurVideoItem()) return;
                if (commentNum.getText().toString().equals("抢首评")) {
                    commentNum.setText("1");
                } else {
                    if (TextUtils.isEmpty(s)) return;
                    try {
                        int commentCount = Integer.parseInt(commentNum.getText().toString()) + 1;
                        String handlerNumber = NumberStrUtils.Companion.getINSTANCE().handlerNumber(commentCount + "");
                        commentNum.setText(handlerNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * true shows the seek bar row and the shade, and false makes both INVISIBLE. Every existing
     * holder's observer reacts to the same event.
     */
    private void seekbarLayoutHideObserve(LinearLayout seekbarLayout,View viewBackground) {
        LiveDataBus.getInstance().with("action_video_screen_off", Boolean.class).observe(((LifecycleOwner) getContext()), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow){
                    if (seekbarLayout!=null) seekbarLayout.setVisibility(View.VISIBLE);
                    if (viewBackground!=null)viewBackground.setVisibility(View.VISIBLE);
                }else {
                    if (seekbarLayout!=null)seekbarLayout.setVisibility(View.INVISIBLE);
                    if (viewBackground!=null)viewBackground.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Replaces the duration set at bind time from item metadata with the player's reported
     * duration. A duration of 0 or a null holder is ignored, so the metadata value stays.
     */
    public void onPlayerPrepared(long duration, MyViewHolder viewHolder) {
        if(null == viewHolder || duration == 0) {
            return;
        }
         if (viewHolder.simpleSeekBar!=null){
             viewHolder.simpleSeekBar.setSourceDuration(duration);
         }
         if ( viewHolder.landscapeSeekBar!=null){
             viewHolder.landscapeSeekBar.setSourceDuration(duration);
         }
        String totalTime = TimeUtil.getTime(duration);
        if (viewHolder.curPlayTotalTimeTv!=null){
            viewHolder.curPlayTotalTimeTv.setText(totalTime);
        }
        if (viewHolder.playTotalTimeTv!=null){
            viewHolder.playTotalTimeTv.setText(totalTime);
        }
    }

    /**
     * Delegates to the helper, which owns progress rendering for both bars.
     */
    public void setSeekBarProgress(MyViewHolder viewHolder, InfoBean infoBean, long position) {
        if (null != shortListVodHelper) {
            shortListVodHelper.setSeekBarProgress(viewHolder, infoBean, position);
        }
    }

    /**
     * Stores the host listener that the constructor's relay forwards play rates to.
     */
    public void getPlayCompRate(IPlayStaticRateListener iPlayStaticRateListener){
        this.iPlayStaticRateListener=iPlayStaticRateListener;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * All context use goes through the player view. Observers cast it to LifecycleOwner, and the
     * activity chip checks its class.
     */
    public Context getContext() {
        return aliyunListPlayerView.getContext();
    }

}
