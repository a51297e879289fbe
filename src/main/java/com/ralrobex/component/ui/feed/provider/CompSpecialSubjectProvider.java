/*
 * Binds one special-subject card in the feed grid from a ContentBean: it sizes the cover by
 * orientation, loads it with rounded corners, sets the title and a type icon, and wires up a card
 * tap. Unlike the other providers it keeps only the column settings, so its tracking calls pass
 * empty strings where the others pass the layout manager's count and strategy. Exposure is
 * reported once per bean from a task posted to the item view.
 */
package com.ralrobex.component.ui.feed.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

//专题列表
@NBSInstrumented
public class CompSpecialSubjectProvider extends CompBaseProvider<ContentBean, BaseViewHolder> {
    /**
     * Column settings passed to the gray-mode check and both tracking calls.
     */
    private CompBean compBean;


    public CompSpecialSubjectProvider( CompBean compBean) {
        this.compBean = compBean;
        // Same sizing as the other providers: on a 1080px screen with a 60px margin the columns
        // are 510px wide, giving 680px for vertical and 286px for horizontal covers.
        int columnWidth = (int) ((UiUtils.getDeviceWidth(
                AppContext.getContext()) - AppContext.getContext().getResources().getDimension(
                R.dimen.rmrb_dp20)) / 2);
        maxColumnHeight_vertical = columnWidth * 4 / 3;
        maxColumnHeight_horizontal = columnWidth * 9 / 16;

    }

    @Override
    public int viewType() {
        // Type key 5 routes subject items here, and they reuse the ad card layout.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.feed_item_ads;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentBean data, int position) {
        if (data == null) {
            return;
        }
        //判断是否打开灰度棋盘
        checkOpenGrayModel(helper.itemView, position, compBean);


        data.setExposureIndex(position);
        ImageView iconType = helper.getView(R.id.icon_type);
        iconType.setVisibility(View.VISIBLE);
        // Ad items show the grey ad icon and all others the subject icon; the icon is made visible
        // first in every case.
        if (data.isAdvDataFlag()) {
            iconType.setImageResource(R.mipmap.icon_comp_ad_grey);
        } else {
            iconType.setImageResource(R.mipmap.icon_subject);
        }
        //广告数据只显示顶部图标显示
        LinearLayout  llUseInfor = helper.getView(R.id.llUseInfor);
        if (data.isAdvDataFlag()) {
            llUseInfor.setVisibility(View.GONE);
        } else {
            llUseInfor.setVisibility(View.VISIBLE);
        }

        ImageView image = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        boolean isVertical = data.isVertical();
        if (isVertical) {
            layoutParams.height = maxColumnHeight_vertical;
        } else {
            layoutParams.height = maxColumnHeight_horizontal;
        }

        // The layout params are set back before the image loads, so the new height applies to this
        // bind.
        image.setLayoutParams(layoutParams);

        String coverUrl = UiUtils.getFeedCoverUrl(data, isVertical);
        ImageUtils.getInstance().loadUrlCircularImageView(image, coverUrl, R.drawable.rmrb_placeholder_default, 6);

        helper.setText(R.id.tv_title, StrUtils.getStringValue(data.getTitle()));

        helper.itemView.setOnClickListener(v -> onItemClick(data, v));
        // This runs after the visibility branch above, so the user-info row ends up hidden for ad
        // and content items alike.
        helper.itemView.findViewById(R.id.llUseInfor).setVisibility(View.GONE);
        // 曝光埋点
        helper.itemView.post(() -> trackExposure(data));

    }

    private void onItemClick(ContentBean itemBean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The fast-click path exits the instrumentation before returning so enter and exit stay
        // paired.
        if (FastClickUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Opens the target page first, then reports the click with empty count and strategy.
        ProcessUtils.processPage(itemBean);
        // 内容点击埋点
        BuryingUtils.commonInfoShowOrClickEvent(itemBean, compBean, false, "","");
        NBSActionInstrumentation.onClickEventExit();
    }

    private void trackExposure(ContentBean feedBean) {
        // The flag is set before reporting, so each bean is reported only once however often it is
        // rebound.
        if (!feedBean.isExposure()) {
            feedBean.setExposure(true);
            BuryingUtils.commonInfoShowOrClickEvent(feedBean, compBean, true,"","");
        }
    }
}
