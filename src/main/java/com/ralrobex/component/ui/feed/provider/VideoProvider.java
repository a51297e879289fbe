/*
 * Renders a video card from a FeedBean: author avatar and name, title, hot-number and duration
 * labels, a like button, and a cover whose height depends on the screen width and the cover type.
 * When sourceType is 1 and listType is 3, the like button gives way to an edit menu and a
 * review-status badge; listType 3 alone enables the pinned-top icon. convertPayloads handles the
 * "like" and PAYLOAD_TOP_FLAG payloads without a full rebind. Taps on the avatar or the name open
 * the publisher's page, and exposure is reported once per item after layout.
 */
package com.ralrobex.component.ui.feed.provider;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.component.R;
import com.ralrobex.component.ui.feed.VideoControlUtil;
import com.ralrobex.component.ui.feed.adapter.FeedListAdapter;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.umeng.analytics.MinePageQtTrack;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

/**
 * 视频视图
 *
 */
public class VideoProvider extends BaseItemProvider<FeedBean, BaseViewHolder> {
    /**
     * Payload string that callers pass with a partial item refresh so that only the pinned-top
     * icon is re-evaluated.
     */
    public static final String PAYLOAD_TOP_FLAG = "top_flag";
    /**
     * Derived in the constructor as px = (screen width - 20dp) / 2. For example, a 720 px screen
     * with a 40 px margin gives px = 340, so type-2 covers are 340 * 4 / 3 = 453 px tall and
     * others 340 * 9 / 16 = 191 px.
     */
    private int fourByThreeHeight = 0;
    private int sixteenByNideHeight = 0;
    private ThumbViewModel thumbViewModel;
    private BaseQuickAdapter adapter;
    private int listType;//列表类型
    private int sourceType;//类型 1我的作品 2我的收藏

    public VideoProvider(BaseQuickAdapter adapter, ThumbViewModel thumbViewModel, int listType, int sourceType) {
        this.adapter = adapter;
        this.thumbViewModel = thumbViewModel;
        this.listType = listType;
        this.sourceType = sourceType;
        int px = (int) ((UiUtils.getDeviceWidth(AppContext.getContext()) - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20)) / 2);
        //4:3
        fourByThreeHeight = px * 4 / 3;
        //16:9
        sixteenByNideHeight = px * 9 / 16;
    }


    @Override
    public int layout() {
        return R.layout.feed_item_video;
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, FeedBean item, int position, List<Object> payloads) {
        // Payloads other than the two known strings are ignored. "like" resyncs the heart's
        // selected state, and PAYLOAD_TOP_FLAG shows or hides the pinned icon from item.isTop();
        // unlike convert, this path does not check listType.
        for (Object payload : payloads) {
            if (payload instanceof String) {
                if (payload.equals("like")) {
                    AnimationView iv_like = helper.getView(R.id.iv_like);
                    iv_like.setSelected(item.isLike());
                } else if (payload.equals(PAYLOAD_TOP_FLAG)) {
                    ImageView iv_top_tag = helper.getView(R.id.iv_top_tag);
                    if (item.isTop()) {
                        iv_top_tag.setVisibility(View.VISIBLE);
                    } else {
                        iv_top_tag.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, FeedBean data, int position) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_header = helper.getView(R.id.iv_header);
        TextView tv_author = helper.getView(R.id.tv_author);
        //点赞
        AnimationView iv_like = helper.getView(R.id.iv_like);
        //时间
        TextView tv_time = helper.getView(R.id.tv_time);
        //热度
        TextView tv_number = helper.getView(R.id.tv_number);


        // The like button is set up first. The works-list branch further down hides it again, so
        // that branch must stay after this one.
        if (data.isShowLike()) {
            iv_like.setVisibility(View.VISIBLE);
            iv_like.setNeedLogin(true);
            iv_like.setSelected(data.isLike());
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoControlUtil.likeVideo(data, thumbViewModel, adapter, position, sourceType);
                }
            });
        } else {
            iv_like.setVisibility(View.GONE);
        }

        ImageUtils.getInstance().loadImageCircle(iv_header, data.getAuthorHeaderUrl(), R.mipmap.default_head_portrait);
        tv_author.setText(StrUtils.getStringValue(data.getAuthorName()));
        helper.setText(R.id.tv_title, StrUtils.getStringValue(data.getTitle()));
        // The hot number shows only when it parses as a number above zero, and the original string
        // is displayed rather than the parsed value. So "12.5" shows as 12.5, while "0", "-3",
        // "abc" or a blank value leave the label INVISIBLE, which keeps its space in the layout.
        String hotNumber = data.getHotNumber();
        if (StrUtils.isBlank(hotNumber)) {
            tv_number.setVisibility(View.INVISIBLE);
        } else {
            try {
                double number = Double.parseDouble(hotNumber);
                if (number > 0) {
                    tv_number.setVisibility(View.VISIBLE);
                    tv_number.setText(hotNumber);
                } else {
                    tv_number.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
                tv_number.setVisibility(View.INVISIBLE);
            }
        }


        // The duration is parsed as whole seconds and multiplied by 1000 for TimeUtil, so "90"
        // becomes 90000 ms. Empty, "0" or non-numeric text hides the label.
        if (!TextUtils.isEmpty(data.getVideoDuration())) {
            try {
                long durationSeconds = Long.parseLong(data.getVideoDuration());
                if (durationSeconds != 0) {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(TimeUtil.time2String(durationSeconds * 1000));
                } else {
                    tv_time.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
                tv_time.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_time.setVisibility(View.INVISIBLE);
        }

        ViewGroup.LayoutParams lp = iv_image.getLayoutParams();
        // Type 2 gets the taller height and every other type the 16:9 one. The params are set on
        // each bind because recycled rows keep the last height.
        if (data.getCoverImageType() == 2) {//4:3
            lp.height = fourByThreeHeight;
        } else {
            lp.height = sixteenByNideHeight;
        }
        iv_image.setLayoutParams(lp);
        ImageUtils.getInstance().loadUrlCircularImageView(iv_image, data.getCoverUrl(), R.drawable.rmrb_placeholder_default, 6);


        ImageView iv_menu = helper.getView(R.id.iv_menu);
        LinearLayout ll_status = helper.getView(R.id.ll_status);
        // Only this combination shows the menu. addOnClickListener routes menu taps to the
        // adapter's child click listener, and the badge reflects the review state.
        if (sourceType == 1 && listType == 3) {//我的作品作品列表显示编辑按钮
            iv_like.setVisibility(View.GONE);
            iv_menu.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.iv_menu);

            TextView tv_status = helper.getView(R.id.tv_status);
            ImageView iv_status = helper.getView(R.id.iv_status);
            updateWorkStatus(data.getWorkStatus(), ll_status, tv_status, iv_status);
        } else {
            iv_menu.setVisibility(View.GONE);
            ll_status.setVisibility(View.GONE);
        }

        iv_header.setOnClickListener(v -> onHeaderClick(data, v));

        tv_author.setOnClickListener(v -> onAuthorClick(data, v));

        // The pinned icon is shown only when listType is 3; in other lists it is forced hidden
        // even for top items.
        ImageView iv_top_tag = helper.getView(R.id.iv_top_tag);
        if (listType == 3) {//用户信息页面，列表需要显示置顶icon
            if (data.isTop()) {
                iv_top_tag.setVisibility(View.VISIBLE);
            } else {
                iv_top_tag.setVisibility(View.GONE);
            }
        } else {
            iv_top_tag.setVisibility(View.GONE);
        }


        // Deferred until after layout. The expose flag on the bean limits the report to once per
        // item even though convert reruns on every rebind, and nothing is reported for adapters
        // other than FeedListAdapter.
        helper.itemView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof FeedListAdapter && !data.expose) {
                    data.expose = true;
                    MinePageQtTrack.informationExpore(sourceType, position, ((FeedListAdapter) adapter).getRefresh_count(), ((FeedListAdapter) adapter).getStartegy(), data);
                }
            }
        });

    }

    private void onHeaderClick(FeedBean data, View view) {
        jumpToMasterCenter(data);
    }

    private void onAuthorClick(FeedBean data, View view) {
        jumpToMasterCenter(data);
    }

    private void jumpToMasterCenter(FeedBean data) {
        ProcessUtils.jumpToMasterCenterActivity(data.getPublishUserId(), data.getPublishUserType(), "");
    }


    /**
     * 更新作品状态
     */
    private void updateWorkStatus(int workStatus, LinearLayout ll_status, TextView tv_status, ImageView iv_status) {
        // Status 1 hides the badge, and 2 shows the failure style. Any other value, including 0 or
        // an unknown code, shows the in-review style; both visible branches set background, text
        // color, text and icon together, so a recycled row never mixes two styles.
        if (workStatus == 1) {
            //审核通过
            ll_status.setVisibility(View.GONE);
        } else if (workStatus == 2) {
            //审核失败
            ll_status.setVisibility(View.VISIBLE);
            ll_status.setBackgroundResource(R.drawable.shape_bg_status_failure);
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF6656));
            tv_status.setText(R.string.works_review_failure);
            iv_status.setImageResource(R.drawable.icon_nopass);
        } else {
            //设置状态为审核中
            ll_status.setVisibility(View.VISIBLE);
            ll_status.setBackgroundResource(R.drawable.shape_bg_status_under_review);
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE4B05));
            tv_status.setText(R.string.works_review_ing);
            iv_status.setImageResource(R.drawable.icon_reviewing);
        }
    }

    /**
     * Returns 2, the key the multi-type adapter uses to send items to this provider.
     */
    @Override
    public int viewType() {
        return 2;
    }

}
