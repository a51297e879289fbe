/*
 * Renders one information-stream card, view type 4, using the same feed_item_ads layout as the ad
 * provider inside a card-feed grid sub-adapter. convert sets the status icon, cover size and
 * image, and title. It then wires a click that opens the page and reports an ad click, plus a
 * deferred exposure report sent once per bean. Beans with the ad flag also get a close button that
 * records the close and rebinds that slot.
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
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemCardFeedLayoutManagerNews;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

@NBSInstrumented
public class CompInforStreamProvider extends CompBaseProvider<ContentBean, BaseViewHolder> {

    private ItemLayoutManager layoutManager;

    private CompBean compBean;
    private ItemCardFeedLayoutManagerNews.ItemGridSubAdapter gridAdapter;

    public CompInforStreamProvider(ItemCardFeedLayoutManagerNews.ItemGridSubAdapter gridAdapter, CompBean compBean, ItemLayoutManager layoutManager) {
        this.gridAdapter = gridAdapter;
        this.layoutManager = layoutManager;
        this.compBean = compBean;
        float deviceWidth = UiUtils.getDeviceWidth(AppContext.getContext());
        float dimension = AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20);
        // Half of the screen width minus rmrb_dp20, truncated. For example, 720 px minus 40 gives
        // 340, so the portrait height is 340*4/3 = 453 and the landscape height is 340*9/16 = 191
        // after integer division.
        int width = (int) ((deviceWidth - dimension) / 2f);
        maxColumnHeight_vertical = width * 4 / 3;
        maxColumnHeight_horizontal = width * 9 / 16;
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.feed_item_ads;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentBean bean, int position) {
        checkOpenGrayModel(helper.itemView, position, compBean);
        // Ad beans use icon type 4 and others use their program type. getStatusIcon combines this
        // with the live status, and a result of 0 hides the icon.
        int iconType = bean.isAdvDataFlag() ? 4 : bean.getProgramType();
        ImageView ivType = helper.getView(R.id.icon_type);
        int trackType = BannerLayoutHelper.getStatusIcon(iconType, bean.getLiveStatus());
        if (trackType != 0) {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(trackType);
        } else {
            ivType.setVisibility(View.GONE);
        }
        LinearLayout llUseInfor = helper.getView(R.id.llUseInfor);
        if (bean.isAdvDataFlag()){
            llUseInfor.setVisibility(View.GONE);
        }else {
            llUseInfor.setVisibility(View.VISIBLE);
        }
        ImageView ivCover = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        // Portrait beans take the taller height and also request the vertical cover URL from
        // getFeedCoverUrl.
        boolean vertical = bean.isVertical();
        if (vertical) {
            layoutParams.height = maxColumnHeight_vertical;
        } else {
            layoutParams.height = maxColumnHeight_horizontal;
        }
        ivCover.setLayoutParams(layoutParams);
        ImageUtils.getInstance().loadUrlCircularImageView(ivCover, UiUtils.getFeedCoverUrl(bean, vertical), R.drawable.rmrb_placeholder_default, 6);
        helper.setText(R.id.tv_title, StrUtils.getStringValue(bean.getTitle()));
        helper.itemView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // A rapid repeat click returns early but still calls onClickEventExit, so the
            // instrumentation calls stay paired.
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ProcessUtils.processPage(bean);
            // Every click here is reported as an ad click, whatever isAdvDataFlag says.
            BuryingUtils.commonAdClick(bean, compBean.getPageName(), compBean.getPageId());
            NBSActionInstrumentation.onClickEventExit();
        });
        // This runs after the visibility branch above, so llUseInfor ends hidden for every bean.
        helper.itemView.findViewById(R.id.llUseInfor).setVisibility(View.GONE);
        // Exposure reporting is deferred with post. The bean's exposure flag stops repeats when
        // the row is rebound.
        helper.itemView.post(()->{
            trackExposure(bean);
        });

        ImageView imageCloseView = helper.getView(R.id.ivCloseAd);
        if (bean.isAdvDataFlag()) {
            // The bind-time position is stored in the tag and read back in the close handler.
            imageCloseView.setTag(position);
            imageCloseView.setVisibility(View.VISIBLE);
            imageCloseView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(final View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        final int pos = (int) tag;
                        // Records the close with the layout manager, restores the item through
                        // recoveryDrogramData, and refreshes just that one slot.
                        layoutManager.recordCloseAdsAction(compBean, pos);
                        ContentBean contentBean = gridAdapter.getItem(pos);
                        contentBean.recoveryDrogramData();
                        gridAdapter.notifyItemRangeChanged(pos, 1);
                    }
                }
            });
        } else {
            imageCloseView.setVisibility(View.GONE);
        }
    }

    private void trackExposure(ContentBean bean) {
        // Because the flag is set first, each bean sends a single ad show event.
        if (!bean.isExposure()) {
            bean.setExposure(true);
            BuryingUtils.commonAdShow(bean, compBean.getPageName(), compBean.getPageId());
        }
    }
}
