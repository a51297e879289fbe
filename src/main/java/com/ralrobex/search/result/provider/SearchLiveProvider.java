/*
 * Binds one live-stream search result row. The row's JSON is parsed into a live bean that fills
 * the author avatar, verification badge, name, title, optional time text, cover image and
 * live-status tag. The cover is sized from the screen width: horizontal covers get a 16:9 frame
 * and vertical ones a 3:4 width-to-height frame. Taps on the avatar, the name and the header
 * background are registered as child clicks for the adapter, and an expose flag written back to
 * the row's JSON limits the exposure report to the row's first bind.
 */
package com.ralrobex.search.result.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.entity.response.SearchLiveBean;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.search.R;
import com.ralrobex.search.result.adapter.SearchResultListAdapter;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class SearchLiveProvider extends BaseItemProvider<JSONObject, BaseViewHolder> {

    SearchResultListAdapter adapter;

    public SearchLiveProvider(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        // View type number the adapter uses to pick this provider for live rows.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_search_live;
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject jsonObj, int position) {
        SearchLiveBean bean = JsonUtils.convertJsonToObject(jsonObj.toJSONString(), SearchLiveBean.class);
        if (bean == null) return;

        CircleImageView ivHeader = helper.getView(R.id.iv_header);
        String headerImage = bean.getAuthorHeaderUrl();
        ImageUtils.getInstance().loadImageCircle(ivHeader, headerImage, R.mipmap.default_head_portrait);
        // 认证图标
        ImageView cermarkIv = helper.getView(R.id.cerMark_Iv);
        if (!StringUtils.isEmpty(bean.getAuthIcon())) {
            cermarkIv.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImageAuthIcon(cermarkIv, bean.getAuthIcon());
        } else {
            // The badge is hidden only when the icon is empty. A non-empty icon shows the badge
            // and loads the image.
            cermarkIv.setVisibility(View.GONE);
        }
        // 名称
        helper.setText(R.id.tv_name, StrUtils.getStringValue(bean.getAuthorName()));
        //内容
        String contentDescribe = bean.getTitle();
        helper.setText(R.id.tv_content, StrUtils.getStringValue(contentDescribe));

        AppCompatTextView tvTime = helper.getView(R.id.tv_time);

        //时间描述
        String timeDescription= bean.getTimeDescription();
        // A null, empty or whitespace description removes the time view from the layout instead of
        // showing empty text.
        if (StringUtils.isBlank(timeDescription)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(timeDescription);
        }
        // 视频图片
        ImageView ivVideo = helper.getView(R.id.comp_player_img);
        TextView tvLocation = helper.getView(R.id.tv_location);
        TextView tvDuration = helper.getView(R.id.tv_duration);

        // Location and duration are hidden on every bind and never filled in here.
        tvLocation.setVisibility(View.GONE);

        tvDuration.setVisibility(View.GONE);

        //配置视频的封面图
        ViewGroup.LayoutParams layoutParams = ivVideo.getLayoutParams();
        boolean isHCover = bean.isHorizontalImage();
        // Padding is the 16dp dimension on each side of the cover, so it is doubled.
        float padding = mContext.getResources().getDimension(R.dimen.rmrb_dp16) * 2;
        if (isHCover) {
            // Example: a 1080 px screen with 96 px of padding gives a 984 px width and a height of
            // 984 * 9 / 16 = 553 px after integer division.
            layoutParams.width = (int) (ScreenUtils.getRealWidth(mContext) - padding);
            layoutParams.height = layoutParams.width * 9 / 16;
            String videoCover = bean.getHorizontalImageCoverUrl();
            // A blank cover URL shows the default placeholder drawable instead of loading an
            // image.
            if (StringUtils.isBlank(videoCover)) {
                ivVideo.setImageResource(R.drawable.rmrb_placeholder_default);
            } else {
                ImageUtils.getInstance().loadUrlCircularImageView(ivVideo, videoCover);
            }
        } else {
            // Vertical covers take 168/375 of the screen width with no padding. A 1080 px screen
            // gives 181440 / 375 = 483 px wide and 483 * 4 / 3 = 644 px tall.
            layoutParams.width = (ScreenUtils.getRealWidth(mContext) * 168) / 375;
            layoutParams.height = layoutParams.width * 4 / 3;
            String videoCover = bean.getVerticalImageCoverUrl();
            if (StringUtils.isBlank(videoCover)) {
                ivVideo.setImageResource(R.drawable.rmrb_placeholder_default);
            } else {
                ImageUtils.getInstance().loadUrlCircularImageView(ivVideo, videoCover);
            }
        }
        // The changed params are set back on the view so the new size takes effect.
        ivVideo.setLayoutParams(layoutParams);

        ImageView iv_header_bag = helper.getView(R.id.iv_header_bag);

        ImageView iv_live_tag = helper.getView(R.id.iv_live_tag);
        String status = bean.getStatus();
        // A result of 0 means no icon exists for this status, and the tag is hidden.
        int liveIconRes = BannerLayoutHelper.getStatusIcon(2, status);
        if (liveIconRes != 0) {
            iv_live_tag.setVisibility(View.VISIBLE);
            iv_live_tag.setImageResource(liveIconRes);
        } else {
            iv_live_tag.setVisibility(View.GONE);
        }

        if (StringUtils.isBlank(status)) {
            iv_header_bag.setVisibility(View.GONE);
        } else if ("running".equals(status)) {
            iv_header_bag.setVisibility(View.GONE);
        } else {
            iv_header_bag.setVisibility(View.GONE);
        }

        // These taps go to the adapter's child-click listener rather than being handled in this
        // provider.
        helper.addOnClickListener(R.id.iv_header);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.iv_header_bag);

        // 曝光上报
        bean.expose = jsonObj.getBooleanValue("expose");
        jsonObj.put("expose", true);
        helper.itemView.post(() -> reportExposure(bean, position));

    }

    private void reportExposure(SearchLiveBean bean, int position) {
        // Each row reports its exposure at most once; the flag is kept on the row's JSON data.
        if (!bean.expose) {
            bean.expose = true;
            SearchPageQtTrack.liveItemExpore(bean, position,adapter.getRefresh_count(),adapter.getStartegy());
        }
    }
}
