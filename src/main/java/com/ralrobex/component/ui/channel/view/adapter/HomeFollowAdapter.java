/*
 * Binds a feed with two row types: a placeholder row showing one of two text messages, and a video
 * row built from a DisplayWorkInforBean. For video rows, bindItemView fills in the author, time,
 * title, counters, a cover sized to the screen, location and duration, and inline comments. It
 * also wires taps: avatar to profile, card to content page, comment to content page, like to the
 * thumb view model, collect to the collect view model, and share to an outside listener. Every
 * action also fires a tracking event built by ConvertQtBean from page id, page name, position and
 * refresh counters, which the host sets through the setters. The view models and share listener
 * are injected after construction and read only when tapped.
 */
package com.ralrobex.component.ui.channel.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.viewmodel.EventDetailsViewModel;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.AutoPlayBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFollowAdapter extends BaseMultiItemQuickAdapter<HomeViewItemEntity, BaseViewHolder> {
    private static final String TAG = "HomeFollowAdapter";



    private EventDetailsViewModel eventDetailsViewModel;
    private DisplayWorkInforBean selectedWork;
    private ThumbViewModel thumbViewModel;
    private OnShareClickListener shareClickListener;

    /**
     * Tracking strategy string sent with share events; it stays "first_load" until the host calls
     * setStartegy.
     */
    private String startegy = "first_load";//默认值

    String unusedText = "";
    String page_name = "";
    String page_id = "";
    /**
     * refreshCount and pushUpCount are set by the host; collect and exposure events use
     * refreshCount alone, while share and like events use the combined value from
     * getRefresh_count.
     */
    private int refreshCount;
    private int pushUpCount;
    // 布局左右总的内边距和
    private float horizontalPadding;


    /**
     * Adds both counters plus one, so refreshCount 2 and pushUpCount 3 report 6, and a fresh
     * adapter with both at 0 reports 1.
     */
    public int getRefresh_count() {
        return this.refreshCount + this.pushUpCount + 1;
    }

    public void setRefresh_count(int refresh_count) {
        this.refreshCount = refresh_count;
    }

    public int getPush_up_count() {
        return pushUpCount;
    }

    public void setPush_up_count(int pushUpCount) {
        this.pushUpCount = pushUpCount;
    }

    public String getStartegy() {
        return startegy;
    }

    public void setStartegy(String strategy) {
        this.startegy = strategy;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }
    /**
     * Registers the layout for each item type; an entity whose type is not one of these two has no
     * layout here.
     */
    public HomeFollowAdapter(List<HomeViewItemEntity> data, Context context) {
        super(data);
        addItemType(HomeViewItemEntity.ITEM_NO_LOGIN, R.layout.item_home_follow_nologin);
        addItemType(HomeViewItemEntity.ITEM_VERTICAL_VIDEO, R.layout.item_home_follow_video_layout);
        // Left and right padding of 16dp each, stored in pixels and later subtracted from the
        // screen width for landscape covers.
        horizontalPadding = context.getResources().getDimension(R.dimen.rmrb_dp16) * 2;
    }

    /**
     * 注入赞组件
     *
     * @param viewModel
     */
    public void addThumbViewModel(ThumbViewModel viewModel) {
        this.thumbViewModel = viewModel;
    }

    /**
     * 注入收藏组件
     *
     * @param owner
     * @param collectViewModel
     */
    public void addEventDetailsViewModel(LifecycleOwner owner, EventDetailsViewModel collectViewModel) {

        this.eventDetailsViewModel = collectViewModel;
    }

    /**
     * 提交赞状态
     *
     * @param workInforBean
     * @param status
     */
    private void updateThumb(DisplayWorkInforBean workInforBean, int status) {
        // Without an injected thumb view model the like request is skipped, though the caller
        // still sends its tracking event.
        if (thumbViewModel == null) return;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("contentId", workInforBean.getContentId());
        paramsMap.put("contentSource", workInforBean.getContentSource());
        paramsMap.put("userType", SpUtils.getUserType() + "");
        // status is 1 to like and 0 to cancel; userId is added only when the stored id is
        // non-null.
        paramsMap.put("status", status + "");
        String uid = SpUtils.getUserId();
        if (uid != null) paramsMap.put("userId", uid);
        thumbViewModel.getThumbData(paramsMap);
    }

    public interface OnShareClickListener {
        void onShareClick(DisplayWorkInforBean workInforBean);
    }


    /**
     * The listener captures this row's bean and position, and rebinding a recycled view replaces
     * it with the new row's values.
     */
    private void bindCollectClick(AnimationView collectIv, DisplayWorkInforBean workInforBean, int position) {

        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);

                // Every early return calls the exit hook, so the instrumentation enter and exit
                // calls stay paired.
                if (eventDetailsViewModel == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (workInforBean == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Remembers the tapped work before the collect request; the bean's own collect
                // flag is not changed here.
                selectedWork = workInforBean;

                //是否已收藏的状态标识
                boolean collectFlag = workInforBean.isCollectFlag();
                // 收藏入库
                eventDetailsViewModel.executeCollectRecord(
                        workInforBean.getContentSource(), collectFlag ? 0 : 1,
                        workInforBean.getContentType(), workInforBean.getContentId()
                );
                // The content type is converted to a program type only for the tracking bean;
                // unlike the other handlers, a result of -1 does not stop the collect action.
                int programType = ProcessUtils.changeProgramType(workInforBean.getContentType());

                ConvertQtBean toQtBeanBean = new ConvertQtBean();
                toQtBeanBean.displayWorkInforBeanToQtBean(workInforBean).setPageInfor(page_id, page_name).setContentType(programType);
                toQtBeanBean.position = "" + position;
                toQtBeanBean.refresh_count = "" + refreshCount;
                // The tracking event follows the state before the tap: an already collected item
                // logs a cancel, otherwise a collect with its fixed parameters.
                if (collectFlag) {
                    BaseUserActionQtTrack.cancel_collection_click(toQtBeanBean);
                } else {
                    toQtBeanBean.collection_click_HardParamater();
                    BaseUserActionQtTrack.collection_click(toQtBeanBean);
                }

                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void bindShareClick(View shareView, DisplayWorkInforBean workInforBean, int position) {
        shareView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With no share listener the tap does nothing, not even tracking; a null bean
                // still goes to the listener but skips tracking.
                if (shareClickListener != null) {
                    shareClickListener.onShareClick(workInforBean);
                    if (workInforBean != null) {
                        int programType = ProcessUtils.changeProgramType(workInforBean.getContentType());

                        ConvertQtBean toQtBeanBean = new ConvertQtBean();
                        toQtBeanBean.share_click_HardParamater();
                        toQtBeanBean.displayWorkInforBeanToQtBean(workInforBean).setPageInfor(page_id, page_name).setContentType(programType);
                        toQtBeanBean.refresh_count = "" + getRefresh_count();
                        toQtBeanBean.startegy = getStartegy();
                        BaseUserActionQtTrack.share_click(toQtBeanBean);
                    }
                }
            }
        });
    }

    /**
     * Reuses the container's existing TextViews: child i shows comment i, new children are added
     * only when the list is longer, and extras are removed after the loop.
     */
    private void bindComments(List<CommentListBean.ListBean> commentList, LinearLayoutCompat containerLl) {

        int pre_chlid_num = containerLl.getChildCount();

        // With no comments the container is hidden and trimmed to exactly one child: a blank
        // placeholder is added if it is empty, and children past the first are removed.
        if (commentList == null || commentList.size() == 0) {
            containerLl.setVisibility(View.GONE);
            if (pre_chlid_num == 0) {
                TextView textView = new TextView(mContext);
                LinearLayoutCompat.LayoutParams textParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                textView.setLayoutParams(textParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                containerLl.addView(textView);
            } else if (pre_chlid_num > 1) {
                containerLl.removeViews(1, pre_chlid_num - 1);
            }

            return;
        }
        containerLl.setVisibility(View.VISIBLE);

        int mArraySize = commentList.size();

        // Each line is "name：content" with the name and the full-width colon in bold, limited to
        // one line and cut off with an ellipsis.
        for (int i = 0; i < mArraySize; i++) {

            CommentListBean.ListBean commentBean = commentList.get(i);

            StringBuffer sb = new StringBuffer();

            String const_str = commentBean.getFromUserName() + "：";
            sb.append(const_str).append(commentBean.getCommentContent());


            SpannableString sb_clickable = new SpannableString(sb);
            // 用户名部分——粗体
            sb_clickable.setSpan(new StyleSpan(Typeface.BOLD), 0, const_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // getChildAt returns null past the last child, which is how the loop knows to create a
            // view instead of reusing one.
            View textView = containerLl.getChildAt(i);

            if (textView == null) {
                LinearLayoutCompat.LayoutParams textParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only lines after the first get the 8dp top gap; a reused child keeps the layout
                // params it already has.
                if (i != 0) {
                    textParams.topMargin = UiUtils.dp2px(8);
                }

                TextView tv = new TextView(mContext);
                TextViewUtils.setText(tv, sb_clickable);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setMaxLines(1);
                tv.setLayoutParams(textParams);
                containerLl.addView(tv);
            } else {
                TextViewUtils.setText(((TextView) textView), sb_clickable);
            }


        }

        // Example: three lines from an earlier bind and one comment now means child 0 is
        // rewritten, then two views are removed starting at index 1.
        if (pre_chlid_num > mArraySize) {
            // 表示之前数据大于现在的
            containerLl.removeViews(mArraySize, pre_chlid_num - mArraySize);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeViewItemEntity itemEntity) {
        int itemType = itemEntity.getItemType();
        // Video rows use the binding position, read at bind time, for tracking and batch data;
        // placeholder rows only choose their message.
        if (HomeViewItemEntity.ITEM_VERTICAL_VIDEO == itemType) {
            int adapterPosition = holder.getBindingAdapterPosition();
            bindItemView(holder.itemView, itemEntity, adapterPosition);
        } else if (HomeViewItemEntity.ITEM_NO_LOGIN == itemType) {
            AppCompatTextView msgTv = holder.itemView.findViewById(R.id.tv_msg);
            AppCompatTextView tvTitle = holder.itemView.findViewById(R.id.tv_content);
            // 设置文本
            if (itemEntity.isHavaFollow()) {
                // The text depends on whether the user already follows someone (isHavaFollow): one
                // message when there are follows but no works, another when there are none.
                msgTv.setText(R.string.rmrb_home_follow_text_follow_no_zuopin);
            } else {
                msgTv.setText(R.string.rmrb_home_follow_text_no_follow);
            }

        }
    }

    private void bindItemView(View itemView, HomeViewItemEntity itemEntity, int position) {
        // The entity payload is cast without a check, so every video row must carry a
        // DisplayWorkInforBean.
        DisplayWorkInforBean workInforBean = (DisplayWorkInforBean) itemEntity.t;
        // 头像
        CircleImageView headerIv = itemView.findViewById(R.id.iv_header);
        // 作者
        AppCompatTextView nameTv = itemView.findViewById(R.id.tv_name);
        // 时间
        AppCompatTextView timeTv = itemView.findViewById(R.id.tv_time);
        timeTv.setText(TimeUtil.converTimeForm(workInforBean.getContentPublishTime()));
        // 文本
        TextViewUtils.setText(nameTv, workInforBean.getUserName());

        ImageView cerMarkIv = itemView.findViewById(R.id.cerMark_Iv);
        // The verification mark is shown only when the work has an auth icon URL, and is hidden
        // again on recycled rows without one.
        if (!StringUtils.isEmpty(workInforBean.getAuthIcon())) {
            cerMarkIv.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImageAuthIcon(cerMarkIv, workInforBean.getAuthIcon());
        } else {
            cerMarkIv.setVisibility(View.GONE);
        }

        String headUrl = workInforBean.getHeadPhotoUrl();
        ImageUtils.getInstance().loadAngleImage(headerIv, headUrl, R.mipmap.default_head_portrait);
        // Tapping the avatar opens the publisher's profile using the publisher's id and user type.
        headerIv.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ProcessUtils.jumpToMasterCenterActivity(workInforBean.getPublishUserId(), workInforBean.getPublishUserType(), "");
            }
        });
        // 视频标题
        AppCompatTextView tvContent = itemView.findViewById(R.id.tv_content);
        TextViewUtils.setText(tvContent, workInforBean.getContentTitle());
        // 分享按钮
        View ivShare = itemView.findViewById(R.id.ll_share);
        bindShareClick(ivShare, workInforBean, position);
        // 评论数量
        View commentLl = itemView.findViewById(R.id.ll_comment);
        // The comment counter and its tap target exist only when comments are open for the work;
        // otherwise the whole block is gone.
        if (workInforBean.isCommentOpenFlag()) {// 是否开启
            TextView tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            tvCommentNum.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(workInforBean.getCommentNum()));
            commentLl.setVisibility(View.VISIBLE);
            commentLl.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    int programType = ProcessUtils.changeProgramType(workInforBean.getContentType());
                    // A -1 program type means there is no page to open, so the tap does nothing,
                    // and tracking is skipped too.
                    if (-1 == programType) {
                        return;
                    }
                    ContentBean contentBean = new ContentBean();
                    contentBean.setProgramType(programType);
                    contentBean.setProgramId(workInforBean.getContentId());
                    // Opens the same content page as a card tap, but asks it to show the comment
                    // section.
                    contentBean.setIsShowComment("1");
                    ProcessUtils.processPage(contentBean);
                    ConvertQtBean toQtBeanBean = new ConvertQtBean();
                    toQtBeanBean.displayWorkInforBeanToQtBean(workInforBean).setPageInfor(page_id, page_name);
                    BaseUserActionQtTrack.comment_click(toQtBeanBean);
                }
            });
        } else {
            commentLl.setVisibility(View.GONE);
        }


        //设置item布局
        LinearLayoutCompat itemLl = itemView.findViewById(R.id.ll_item_parent);
        // Margins are set again on every bind so that recycled views start from the same 0, 4dp
        // and 8dp values.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemLl.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp4);
        layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp8);
        layoutParams.rightMargin = layoutParams.leftMargin;
        itemLl.setLayoutParams(layoutParams);

        itemLl.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A card tap first stores the batch of feed ids, then opens the content page with
                // the home_follow_page source and sends the click event; an unknown type (-1)
                // stops all three.
                int programType = ProcessUtils.changeProgramType(workInforBean.getContentType());
                if (-1 == programType) {
                    return;
                }
                // 点击跳转
                saveBatchData(position);
                ContentBean contentBean = new ContentBean();
                contentBean.setProgramType(programType);
                contentBean.setProgramId(workInforBean.getContentId());
                contentBean.setFromPage("home_follow_page");
                ProcessUtils.processPage(contentBean);
                FollowQtUtils.informationClick(workInforBean, position, refreshCount,page_id,page_name);
            }
        });


        // 收藏数量
        int collectNumInt = workInforBean.getCollectNumInt();
        TextView tvCollectNum = itemView.findViewById(R.id.tv_collect_num);
        tvCollectNum.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(""+collectNumInt));
        // 收藏按钮状态
        AnimationView collectTv = itemView.findViewById(R.id.anim_collection);
        // The collect button shows the bean's current flag; the count is the integer count
        // formatted for display.
        collectTv.setSelected(workInforBean.isCollectFlag());
        bindCollectClick(collectTv, workInforBean, position);
        // 分享数量
        int shareNumInt = workInforBean.getShareNumInt();
        TextView tvShareNum = itemView.findViewById(R.id.tv_share_num);
        tvShareNum.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(""+shareNumInt));
        // 赞按钮
        View likeCL = itemView.findViewById(R.id.ll_like);
        // 赞按钮是否开启
        if (workInforBean.isLikeOpenFlag()) {
            // 赞
            AnimationView likeIv = itemView.findViewById(R.id.iv_like);
            // 赞数量
            int likeNumInt = workInforBean.getLikeNumInt();
            // Like state and count are bound only when likes are open; otherwise the whole like
            // area is hidden.
            likeIv.setSelected(workInforBean.isLikeFlag());
            TextView tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            tvLikeNum.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(""+likeNumInt));
            likeIv.setOpenEffect(workInforBean.isLikeOpenFlag());
            likeCL.setVisibility(View.VISIBLE);
            likeIv.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    int status;
                    // The new status is the opposite of the current like flag: an unliked work
                    // sends 1, a liked one 0.
                    if (!workInforBean.isLikeFlag()) {
                        status = 1;
                    } else {
                        status = 0;
                    }
                    updateThumb(workInforBean, status);

                    ConvertQtBean toQtBeanBean = new ConvertQtBean();
                    toQtBeanBean.displayWorkInforBeanToQtBean(workInforBean).setPageInfor(page_id, page_name);
                    toQtBeanBean.refresh_count = "" + getRefresh_count();
                    toQtBeanBean.position = "" + position;

                    // The tracking event matches the request: a cancel for status 0, and a like
                    // with its fixed parameters for status 1.
                    if (status == 0) {
                        BaseUserActionQtTrack.cancel_like_click(toQtBeanBean);
                    } else {
                        toQtBeanBean.like_click_HardParamater();
                        BaseUserActionQtTrack.like_click(toQtBeanBean);
                    }
                }
            });
        } else {
            likeCL.setVisibility(View.GONE);
        }


        //视频信息
        FrameLayout player = itemView.findViewById(R.id.comp_player_container);
        ImageView playerCover = itemView.findViewById(R.id.comp_player_img);

        FrameLayout layoutImage = itemView.findViewById(R.id.layout_image);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutImage.getLayoutParams();
        // When isHsExhData is true the cover is portrait: 168/375 of the screen width with a 4:3
        // height, so a 1080px screen gives 483 by 644.
        if (workInforBean.isHsExhData()){
            frameLayoutParams.width = ScreenUtils.getRealWidth(layoutImage.getContext()) * 168 / 375;
            frameLayoutParams.height = (frameLayoutParams.width*4/3);
        }else {
            // Otherwise the cover fills the width minus horizontalPadding at 16:9; with 96px of
            // padding on 1080px that is 984 by 553.
            frameLayoutParams.width = ScreenUtils.getRealWidth(layoutImage.getContext()) - (int) horizontalPadding;
            frameLayoutParams.height = (frameLayoutParams.width*9/16);
        }

        ImageUtils.getInstance().loadUrlCircularImageView(playerCover, workInforBean.getImageUrl());
        // The same params object goes to both the cover image and the player container, so the two
        // always match in size.
        playerCover.setLayoutParams(frameLayoutParams);
        player.setLayoutParams(frameLayoutParams);

        // 底部信息区域
        RelativeLayout bottomInfo = itemView.findViewById(R.id.layout_bottom_info);

        FrameLayout.LayoutParams bottomInfoLayoutParams = (FrameLayout.LayoutParams) bottomInfo.getLayoutParams();

        // The bottom bar takes the cover's width and sticks to the bottom edge of the frame.
        bottomInfoLayoutParams.width = frameLayoutParams.width;

        bottomInfoLayoutParams.gravity = Gravity.BOTTOM;

        // The location code joins province, city and district with dashes, which bindBottomInfo
        // splits again to look up the name.
        AutoPlayBean autoPlayBean = new AutoPlayBean()
                .setPlayUrl(workInforBean.getOpenUrl())
                .setLocationCode(workInforBean.getProvinceCode() + "-" + workInforBean.getCityCode() + "-" + workInforBean.getDistrictCode())
                .setDuration(workInforBean.getVideoDuration());
        //设置播放源
        itemView.setTag(autoPlayBean);
        bindBottomInfo(bottomInfo, autoPlayBean);

        // 绑定评论
        LinearLayoutCompat containerLl = itemView.findViewById(R.id.ll_comment_container);
        bindComments(workInforBean.getCommentList(), containerLl);
        // The exposure report is posted to run after the current bind instead of during it.
        itemView.post(()->{
            reportExpose(workInforBean, position);
        });
    }

    private void reportExpose(DisplayWorkInforBean workInforBean, int position) {
        // The flag lives on the bean, so rebinding or scrolling back reports each work only once
        // while that bean object exists.
        if (!workInforBean.exporeFlag) {
            workInforBean.exporeFlag = true;
            FollowQtUtils.informationExpore(workInforBean, position, refreshCount,page_id,page_name);
        }

    }

    private void saveBatchData(int position) {
        // Collects the content id of every entity in list order and stores them with the tapped
        // position, keyed by home_follow_page.
        List<HomeViewItemEntity> mData = getData();
        List<String> ids = new ArrayList<>();
        for (HomeViewItemEntity entity : mData) {
            ids.add(((DisplayWorkInforBean) entity.t).getContentId());
        }
        BatchVideoHelper.getInstance().setData("home_follow_page", new BatchContentBean(position, ids));
    }

    /***
     * 绑定位置、时长
     */
    private void bindBottomInfo(RelativeLayout rl, AutoPlayBean autoPlayBean) {
        TextView tvLocation = rl.findViewById(R.id.tv_location);
        TextView tvTime = rl.findViewById(R.id.tv_time);
        String locationCode = autoPlayBean.getLocationCode();
        // With an empty code the label's visibility is not changed, so it keeps whatever state the
        // recycled view had.
        if (!TextUtils.isEmpty(locationCode)) {
            String locationName = "";
            String[] split = locationCode.split("-");
            // A name is looked up only for exactly three parts; any other count is logged and
            // leaves the name empty, which hides the label.
            if (split.length == 3) {
                locationName = ProvinceDataManager.getInstance().find(split[0], split[1], split[2]);
            } else {
                Logger.t(TAG).w("locationName length < 3");
            }
            if (!TextUtils.isEmpty(locationName)) {
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(locationName);
            } else {
                tvLocation.setVisibility(View.GONE);
            }
        }

        // The duration is scaled by 1000 before formatting; a NumberFormatException leaves the
        // time text as it was.
        try {
            TextViewUtils.setText(tvTime, TimeUtil.time2String(autoPlayBean.getDuration() * 1000));
        } catch (NumberFormatException ignored) {
        }
    }

    public void setShareClickListener(OnShareClickListener listener) {
        this.shareClickListener = listener;
    }
}
