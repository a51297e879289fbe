/*
 * Binds recommended video feed items to cards in the search results. The constructor derives two
 * cover heights from the item width. convert fills in the author, title, hot number, duration and
 * like state, sizes the cover by its type and posts an exposure event once per item. Refresh and
 * push-up counts and a strategy string are kept for that event, and a "like" payload refreshes
 * only the like button.
 */
package com.ralrobex.search.result.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.component.ui.feed.VideoControlUtil;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.search.R;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

@NBSInstrumented
public class SearchRecommendVideoAdapter extends BaseQuickAdapter<FeedBean, BaseViewHolder> {

    /**
     * Cover heights in pixels, computed once in the constructor.
     */
    private int fourThreeHeight = 0;
    private int sixteenNineHeight = 0;
    private ThumbViewModel thumbViewModel;
    private int refreshCount;
    private int pushUpCount;
    /**
     * Load strategy sent with every exposure event; it stays "first_load" until a caller sets
     * another.
     */
    private String strategy = "first_load";

    public SearchRecommendVideoAdapter(ThumbViewModel thumbViewModel) {
        super(R.layout.feed_item_video);
        this.thumbViewModel = thumbViewModel;

        // Item width is half of the screen width minus a dimension resource. For a 1080px screen
        // and a 60px dimension it is 510, giving 680 for the 4:3 height and 286 for the 16:9
        // height by integer division.
        int itemWidth = (int) ((UiUtils.getDeviceWidth(AppContext.getContext())
                - AppContext.getContext().getResources().getDimension(com.ralrobex.component.R.dimen.rmrb_dp20)) / 2);
        fourThreeHeight = itemWidth * 4 / 3;
        sixteenNineHeight = itemWidth * 9 / 16;
    }

    /**
     * The count sent with exposure events adds both counters plus one; refresh 2 and push-up 3
     * give 6.
     */
    public int getRefresh_count() {
        return refreshCount + pushUpCount + 1;
    }

    public void setRefresh_count(int refresh_count) {
        this.refreshCount = refresh_count;
    }

    public int getPush_up_count() {
        return pushUpCount;
    }

    public void setPush_up_count(int push_up_count) {
        this.pushUpCount = push_up_count;
    }


    public String getStartegy() {
        return strategy;
    }

    public void setStartegy(String startegy) {
        this.strategy = startegy;
    }


    @Override
    protected void convertPayloads(final BaseViewHolder helper, final FeedBean feed, List<Object> payloads) {
        for (Object object : payloads) {
            if (object instanceof String) {
                String payload = (String) object;
                if (payload.equals("like")) {
                    ((AnimationView) helper.getView(R.id.iv_like)).setSelected(feed.isLike());
                }
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FeedBean feed) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivHeader = helper.getView(R.id.iv_header);
        TextView tvAuthor = helper.getView(R.id.tv_author);
        AnimationView ivLike = helper.getView(R.id.iv_like);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvNumber = helper.getView(R.id.tv_number);

        if (feed.isShowLike()) {
            ivLike.setVisibility(View.VISIBLE);
            // The position is captured at bind time and passed to likeVideo together with this
            // adapter.
            final int position = helper.getLayoutPosition();
            ivLike.setNeedLogin(true);
            ivLike.setSelected(feed.isLike());
            ivLike.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    VideoControlUtil.likeVideo(feed, thumbViewModel, SearchRecommendVideoAdapter.this, position, 0);
                }
            });
        } else {
            ivLike.setVisibility(View.GONE);
        }
        ImageUtils.getInstance().loadImageCircle(
                ivHeader, feed.getAuthorHeaderUrl(), R.mipmap.default_head_portrait);
        tvAuthor.setText(StrUtils.getStringValue(feed.getAuthorName()));

        helper.setText(R.id.tv_title, StrUtils.getStringValue(feed.getTitle()));
        String hotNumber = feed.getHotNumber();
        // A blank hot number hides the count but keeps its space. Otherwise the count is shown as
        // given only when it parses above zero, so "12" shows "12" and "0" is hidden.
        if (StrUtils.isBlank(hotNumber)) {
            tvNumber.setVisibility(View.INVISIBLE);
        } else {
            long number = Long.parseLong(hotNumber);
            // >0
            if (number > 0) {
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(hotNumber);
            } else {
                tvNumber.setVisibility(View.INVISIBLE);
            }
        }
        // Duration arrives in seconds and is converted to milliseconds: "95" becomes 95000.
        // Empty, non-numeric or zero values hide the time but keep its space.
        if (!TextUtils.isEmpty(feed.getVideoDuration())) {
            try {
                long number = Long.parseLong(feed.getVideoDuration());
                long duration = number * 1000;
                if (duration != 0) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(TimeUtil.time2String(duration));
                } else {
                    tvTime.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
                tvTime.setVisibility(View.INVISIBLE);
            }
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }
        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        // Cover type 2 gets the taller 4:3-derived height and any other type the 16:9 height. The
        // params are set on every bind because a recycled view may carry the other height.
        if (feed.getCoverImageType() == 2) {
            lp.height = fourThreeHeight;
        } else {
            lp.height = sixteenNineHeight;
        }

        ivImage.setLayoutParams(lp);

        ImageUtils.getInstance().loadUrlCircularImageView(ivImage, feed.getCoverUrl(), R.drawable.rmrb_placeholder_default, 6);

        // The header and the author name both open the publisher's page.
        ivHeader.setOnClickListener(v -> onHeaderClick(feed,v));
        tvAuthor.setOnClickListener(v -> onAuthorClick(feed,v));

        /**
         * item子视图可见 曝光埋点
         */
        helper.itemView.post(new Runnable() {
            @Override
            public void run() {
                // This runs after the posted layout pass. The expose flag lives on the bean, so
                // rebinding or scrolling back reports each item only once, and the adapter
                // position is read at that moment.
                if (!feed.expose) {
                    feed.expose = true;
                    // 子视图item曝光 触发埋点
                    SearchPageQtTrack.recommendItemExpore(feed,helper.getBindingAdapterPosition(), getRefresh_count(), strategy);
                }
            }
        });
    }

    private void onHeaderClick(FeedBean feed, View view) {
        openMasterCenter(feed);
    }

    private void onAuthorClick(FeedBean feed, View view) {
        openMasterCenter(feed);
    }

    /**
     * 跳转到作者主页
     *
     * @param feed
     */
    private void openMasterCenter(FeedBean feed) {
        // Uses the feed's publisher id and type, with an empty final argument.
        ProcessUtils.jumpToMasterCenterActivity(feed.getPublishUserId(), feed.getPublishUserType(), "");
    }
}
