/*
 * Binds one activity search result row. The row's JSON is parsed into an activity bean, and the
 * bean fills the image, title, expandable summary, status badge and start and end times. A tap on
 * the summary or on the status badge opens the activity through the same jump call, guarded
 * against fast repeat taps, and each path sends its own analytics event. The shared adapter
 * supplies the refresh count and strategy for tracking, and an expose flag written back to the
 * row's JSON limits the exposure report to the row's first bind.
 */
package com.ralrobex.search.result.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.ExpandTextView;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.entity.response.SearchActivityBeanNew;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.search.result.adapter.SearchResultListAdapter;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

@NBSInstrumented
public class SearchActivityProvider extends BaseItemProvider<JSONObject, BaseViewHolder> {
    private static final String TAG = "SearchActivityProvider";
    SearchResultListAdapter adapter;

    public SearchActivityProvider(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        // View type number the multi-type adapter matches to pick this provider for a row; the
        // other providers here use 2, 3 and 5.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.item_activity;
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject jsonObj, int position) {
        // The JSON is re-serialized and parsed into a new bean on every bind, so nothing set on a
        // bean carries over to the next bind; a null result skips binding.
        SearchActivityBeanNew bean = JsonUtils.convertJsonToObject(jsonObj.toJSONString(), SearchActivityBeanNew.class);
        if (bean == null) return;
        // 图片地址
        ImageView ivImg = helper.getView(R.id.iv_image);
        // The stand image is preferred; the app image is used only when the stand image is null,
        // empty or whitespace.
        String img = StringUtils.isBlank(bean.getAppStandImg()) ? bean.getAppImg() : bean.getAppStandImg();
        ImageUtils.getInstance().loadImageCrop(ivImg, img);
        // Rounds the corners with a 6dp outline, and clipping must be turned on for that outline
        // to cut the drawn image.
        ivImg.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(6.0F)));
        ivImg.setClipToOutline(true);
        // 标题
        helper.setText(R.id.tv_title, StrUtils.getStringValue(bean.getTitle()));
        // 内容
        ExpandTextView tvContent = helper.getView(R.id.tv_des);
        tvContent.setContent(bean.getSummary(), new ExpandTextView.OnClickListener() {
            @Override
            public void onClick() {
                // A tap that FastClickUtil treats as too close to the previous one is dropped, so
                // the jump and the tracking call both run once.
                if (FastClickUtil.isFastClick()) return;
                ProcessUtils.jumpActivity(bean.getType(), bean.getId(), bean.getInnerUrl());
                SearchPageQtTrack.activityItemClick(bean, position, adapter.getRefresh_count(), adapter.getStartegy());
            }
        });

        // 活动状态
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvStartTime = helper.getView(R.id.tv_time_start);
        TextView tvEndTime = helper.getView(R.id.tv_time_end);
        // Three status values are handled, and each sets its own text color and background. The
        // badge text is the server label for that state when it is non-empty, otherwise a built-in
        // string.
        String status = bean.getStatus();
        //1、活动结束
        if ("END".equals(status)) {
            if (TextUtils.isEmpty(bean.getShowTitleEd())) {
                tvStatus.setText(R.string.rmrb_activity_end);
            } else {
                tvStatus.setText(bean.getShowTitleEd());
            }
            ColorUtils.setTextColor(tvStatus, R.color.color_999999);
            tvStatus.setBackgroundResource(R.drawable.bg_event_status_end);
        }
        //2、活动进行中
        else if ("PROGRESSING".equals(status)) {
            tvStatus.setBackgroundResource(R.drawable.bg_event_status_started);
            ColorUtils.setTextColor(tvStatus, R.color.color_FFFFFF);

            if (TextUtils.isEmpty(bean.getShowTitleIng())) {
                tvStatus.setText(R.string.rmrb_activity_canjia);
            } else {
                tvStatus.setText(bean.getShowTitleIng());
            }
        }
        //3、活动未开始
        else if ("PENDING".equals(status)) {
            if (TextUtils.isEmpty(bean.getShowTitleNo())) {
                tvStatus.setText(R.string.rmrb_activity_start);
            } else {
                tvStatus.setText(bean.getShowTitleNo());
            }
            ColorUtils.setTextColor(tvStatus, R.color.color_FE4B05);
            tvStatus.setBackgroundResource(R.drawable.bg_event_status_no_start);
        } else {
            // Any other status, null included, only logs a warning and leaves the badge text and
            // style as the view already had them.
            Logger.t(TAG).w("活动时间错误");
        }
        // 活动时间
        String startTime = bean.getStartTime();
        String endTime = bean.getEndTime();
        tvStartTime.setText(TimeUtil.transFormTime3(startTime));
        tvEndTime.setText(TimeUtil.transFormTime3(endTime));

        // 热度
        LinearLayout ll_heat = helper.getView(R.id.ll_heat);
        // INVISIBLE rather than GONE keeps the heat block's space in the layout.
        ll_heat.setVisibility(View.INVISIBLE);
        tvStatus.setOnClickListener(view -> handleSignUpClick(bean, view));
        // 曝光上报
        bean.expose = jsonObj.getBooleanValue("expose");
        // The value read just above is false when the key is absent, so the first bind reports.
        // Writing true here makes every later bind of this row skip the report.
        jsonObj.put("expose", true);
        helper.itemView.post(() -> reportExposure(bean, position));
    }

    /**
     * 活动跳转
     *
     * @param sabn
     */
    private static void handleSignUpClick(SearchActivityBeanNew sabn, View v) {
        // The instrumentation enter call is matched by an exit call on both the early-return path
        // and the normal path.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (FastClickUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The sign-up event is recorded before the jump, which uses the same type, id and inner
        // URL as the summary tap.
        BuryingUtils.activity_sign_up_button_click(sabn);
        ProcessUtils.jumpActivity(sabn.getType(), sabn.getId(), sabn.getInnerUrl());
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * The adapter's refresh count and strategy are read when the posted task runs, not at bind
     * time.
     */
    private void reportExposure(SearchActivityBeanNew bean, int position) {
        // The flag, kept on the row's JSON data, limits each row to one exposure report. The report
        // runs after the bind because it is posted to the item view.
        if (!bean.expose) {
            bean.expose = true;
            SearchPageQtTrack.activityItemExpore(bean, position,adapter.getRefresh_count(),adapter.getStartegy());
        }
    }
}
