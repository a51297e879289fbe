/*
 * Renders a live-stream card in the feed from a FeedBean: author avatar and name, title, a cover
 * sized from the screen width, a status tag, and a like button that appears only for ended streams
 * with replay. The constructor computes the two possible cover heights once, and convert picks one
 * per item. Like taps go to VideoControlUtil, and a later "like" payload refreshes only the
 * button's selected state through convertPayloads. After binding, exposure is reported once per
 * item when the adapter is a FeedListAdapter.
 */
package com.ralrobex.component.ui.feed.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.component.R;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.component.ui.feed.VideoControlUtil;
import com.ralrobex.component.ui.feed.adapter.FeedListAdapter;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.umeng.analytics.MinePageQtTrack;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

/**
 * 直播视图
 *
 */
public class LiveProvider extends BaseItemProvider<FeedBean, BaseViewHolder> {
    /**
     * Cover heights in pixels, both derived in the constructor from half the screen width minus a
     * 20dp margin and reused for every bind.
     */
    private int fourByThreeHeight = 0;
    private int sixteenByNideHeight = 0;
    private ThumbViewModel thumbViewModel;
    private BaseQuickAdapter adapter;
    private int sourceType;

    public LiveProvider(BaseQuickAdapter adapter, ThumbViewModel thumbViewModel, int sourceType) {
        this.adapter = adapter;
        this.thumbViewModel = thumbViewModel;
        this.sourceType = sourceType;
        // Worked example: a 1080 px screen with rmrb_dp20 resolving to 60 px gives (1080 - 60) / 2
        // = 510. Then fourByThreeHeight = 510 * 4 / 3 = 680, and sixteenByNideHeight = 510 * 9 /
        // 16 = 286 after integer truncation.
        int px = (int) ((UiUtils.getDeviceWidth(AppContext.getContext()) - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20)) / 2);
        //4:3
        fourByThreeHeight = px * 4 / 3;
        //16:9
        sixteenByNideHeight = px * 9 / 16;
    }


    @Override
    public int layout() {
        return R.layout.feed_item_live;
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, FeedBean item, int position, List<Object> payloads) {
        // This partial bind skips the full convert. Only a String "like" payload is acted on, and
        // it just resyncs the heart's selected state with item.isLike(); any other payload is
        // ignored.
        for (Object payload : payloads) {
            if (payload instanceof String) {
                if (payload.equals("like")) {
                    AnimationView iv_like = helper.getView(R.id.iv_like);
                    iv_like.setSelected(item.isLike());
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
        ImageView iv_status = helper.getView(R.id.LL_live_tag);

        ImageUtils.getInstance().loadImageCircle(iv_header, data.getAuthorHeaderUrl(), R.mipmap.default_head_portrait);
        tv_author.setText(StrUtils.getStringValue(data.getAuthorName()));
        helper.setText(R.id.tv_title, StrUtils.getStringValue(data.getTitle()));
        ViewGroup.LayoutParams lp = iv_image.getLayoutParams();
        // Cover type 2 takes the taller height; any other value falls back to the 16:9 height. The
        // params are written back on every bind because a recycled holder keeps the previous
        // item's height.
        if (data.getCoverImageType() == 2) {//4:3
            lp.height = fourByThreeHeight;
        } else {
            lp.height = sixteenByNideHeight;
        }
        iv_image.setLayoutParams(lp);
        ImageUtils.getInstance().loadUrlCircularImageView(iv_image, data.getCoverUrl(), R.drawable.rmrb_placeholder_default, 6);

        String liveStatus = data.getLiveStatus();
        // A zero icon id means there is no tag for this status, so the tag is hidden; otherwise
        // the returned drawable is shown.
        int status = BannerLayoutHelper.getStatusIcon(2, liveStatus);
        if (status != 0) {
            iv_status.setVisibility(View.VISIBLE);
            iv_status.setImageResource(status);
        } else {
            iv_status.setVisibility(View.GONE);
        }

        // The like button is hidden for a blank status and for every status except endRecord. Each
        // branch sets visibility explicitly, so a recycled row never keeps a previous item's
        // visible button.
        if (StringUtils.isBlank(liveStatus)) {
            //缺省直播未开始回放未开始
            iv_like.setVisibility(View.GONE);
        } else if ("endRecord".equals(liveStatus)) {
            //已结束且有回放
            if (data.isShowLike()) {
                iv_like.setVisibility(View.VISIBLE);
                iv_like.setNeedLogin(true);
                iv_like.setSelected(data.isLike());
                iv_like.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The listener captures the bean and the position at bind time and passes
                        // them to VideoControlUtil together with the adapter and sourceType.
                        VideoControlUtil.likeVideo(data, thumbViewModel, adapter, position, sourceType);
                    }
                });
            } else {
                iv_like.setVisibility(View.GONE);
            }
        } else {
            iv_like.setVisibility(View.GONE);
        }

        iv_header.setOnClickListener(view -> onHeaderClick(data, view));

        tv_author.setOnClickListener(view -> onAuthorClick(data, view));

        // Posting defers the exposure report until after the current layout pass. The expose flag
        // on the bean makes the report happen once per item, even though convert reruns on every
        // rebind.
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

    @Override
    public int viewType() {
        return 3;
    }

}
