/*
 * Renders one activity card, view type 3, inside a card-feed grid sub-adapter. convert sizes the
 * cover from the portrait or landscape height fixed in the constructor, loads it, and sets the
 * title and type icon. A click opens the item's page through ProcessUtils and reports it, and
 * exposure is reported once per bean after binding. Ad items also get a close button that
 * refreshes their grid slot. pendingContent links a click to the later share callback.
 */
package com.ralrobex.component.ui.feed.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.interfaces.H5ClickCall;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemCardFeedLayoutManagerNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

public class CompActivityProvider extends CompBaseProvider<ContentBean, BaseViewHolder> {

    private ItemLayoutManager layoutManager;

    private CompBean compBean;
    private ItemCardFeedLayoutManagerNews.ItemGridSubAdapter gridAdapter;
    private ContentBean pendingContent;//用于记录点击的数据

    public CompActivityProvider(ItemCardFeedLayoutManagerNews.ItemGridSubAdapter gridAdapter, CompBean compBean, ItemLayoutManager layoutManager) {
        this.gridAdapter = gridAdapter;
        this.layoutManager = layoutManager;
        this.compBean = compBean;
        float deviceWidth = UiUtils.getDeviceWidth(AppContext.getContext());
        float dimension = AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20);
        // Each column is half the screen width minus the rmrb_dp20 dimension, truncated. For
        // example, 1080 px with 60 px gives 510, so the portrait height is 510*4/3 = 680 and the
        // landscape height is 510*9/16 = 286 after integer division.
        int width = (int) ((deviceWidth - dimension) / 2f);
        maxColumnHeight_vertical = width * 4 / 3;
        maxColumnHeight_horizontal = width * 9 / 16;
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.feed_item_activity_scroll;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentBean bean, int position) {
        checkOpenGrayModel(helper.itemView, position, compBean);
        bean.setExposureIndex(position);/*用于标记位置*/
        ImageView iv_type = helper.getView(R.id.icon_type);
        // Ad items show the grey ad badge; all others show the activity icon.
        if (bean.isAdvDataFlag()){
            iv_type.setImageResource(R.mipmap.icon_comp_ad_grey);
        }else {
            iv_type.setImageResource(R.drawable.icon_activity);
        }
        ImageView ivCover = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        boolean vertical = bean.isVertical();
        if (vertical) {
            layoutParams.height = maxColumnHeight_vertical;
        } else {
            layoutParams.height = maxColumnHeight_horizontal;
        }
        ivCover.setLayoutParams(layoutParams);
        ImageUtils.getInstance().loadUrlCircularImageView(ivCover, UiUtils.getFeedCoverUrl(bean, vertical), R.drawable.rmrb_placeholder_default, 6);
        helper.setText(R.id.tv_title, StrUtils.getStringValue(bean.getTitle()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A click that comes too soon after the last one is dropped, but onClickEventExit
                // still runs so the enter and exit instrumentation calls stay paired.
                if (FastClickUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The bean and this provider's share callback are stored before processPage runs,
                // so a share reported back from the opened H5 page is attributed to this bean.
                pendingContent = bean;
                ProcessUtils.h5ClickCall = h5ClickCall;
                ProcessUtils.processPage(bean);
                if (bean.isAdvDataFlag()) {
                    BuryingUtils.commonAdClick(bean, compBean.getPageName(), compBean.getPageId());
                } else {
                    BuryingUtils.commonInfoShowOrClickEvent(bean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Exposure reporting is deferred with post. The exposure flag on the bean stops a rebind
        // from reporting it twice.
        helper.itemView.post(()->{
            trackExposure(bean);
        });

        ImageView imageCloseView = helper.getView(R.id.ivCloseAd);
        if (bean.isAdvDataFlag()) {
            imageCloseView.setTag(position);
            imageCloseView.setVisibility(View.VISIBLE);
            imageCloseView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(final View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        final int pos = (int) tag;
                        // The close handler records the action with the layout manager, restores
                        // the item through recoveryDrogramData, and rebinds only that slot with
                        // notifyItemRangeChanged(pos, 1).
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
        // The flag is set before reporting, so each bean sends one show event: an ad show or an
        // info show, chosen by isAdvDataFlag.
        if (!bean.isExposure()) {
            bean.setExposure(true);
            if (bean.isAdvDataFlag()) {
                BuryingUtils.commonAdShow(bean, compBean.getPageName(), compBean.getPageId());
            } else {
                BuryingUtils.commonInfoShowOrClickEvent(bean, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
            }
        }
    }

    /**
     * H5页面点击分享后的回调
     */
    private H5ClickCall h5ClickCall = new H5ClickCall() {
        @Override
        public void h5ClickAction() {
            // Does nothing unless a click has stored a bean. The bean is cleared after reporting,
            // so a second callback for the same click reports nothing.
            if (pendingContent == null) {
                return;
            }
            BuryingUtils.h5ActivityShareClick(pendingContent);
            pendingContent = null;
        }
    };

}
