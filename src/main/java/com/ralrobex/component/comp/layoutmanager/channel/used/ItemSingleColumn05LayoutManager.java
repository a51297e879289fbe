/*
 * Sizes and loads one full-width background image for a component section, then reports a one-time
 * exposure event. prepareItem reads the image size from the section's CompBean and stretches the
 * ImageView height to keep that aspect ratio at device width before loading the image. bindItem
 * posts a runnable that sends the show event only while the contentBean exposure flag is still
 * clear.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.umeng.analytics.BuryingUtils;

public class ItemSingleColumn05LayoutManager extends ItemLayoutManager<NavigationBeanNews> {

    private static final String logTag = "BannerLayoutManager5";
    private ImageView imageView;
    /**
     * Exposure flag holder shared by every bindItem call on this instance, so the show event goes
     * out once per layout manager rather than once per bind.
     */
    private ContentBean contentBean = new ContentBean();

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_column_05;
    }

    @Override
    public void prepareItem(View view, int viewType) {
        imageView = view.findViewById(R.id.imageView);
        CompBean compBean = section.getCompBean();
        int[] array = compBean.spareSizeToIntArray(compBean.getImgSize());
        int imageWidth = 0;
        int imageHeight = 0;
        // Only a two-element result is used as width and height; otherwise both stay 0 and the
        // view keeps its layout height. Example: width 750 and height 300 on a 1080px-wide screen
        // give 1080*300/750 = 432px.
        if (null != array && array.length == 2) {
            imageWidth = array[0];
            imageHeight = array[1];
            int imageViewWidth = UiUtils.getDeviceWidth(imageView.getContext());
            int imageViewHeight = imageViewWidth * imageHeight / imageWidth;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = imageViewHeight;
            imageView.setLayoutParams(layoutParams);
        }
        ImageUtils.getInstance().loadScaleImageViewByScreen(imageView, compBean.getBackgroundImgUrl(), imageWidth, imageHeight);
        // 黑白模式
        checkOpenGrayModel(view, viewType);
    }

    @Override
    public void bindItem(View viewHolder, int position, NavigationBeanNews data) {
        Logger.t(logTag).d("bindItem position:" + position);
        // Posting defers the event to the view's message queue; the NBS inspect calls before and
        // after bracket the run for instrumentation.
        viewHolder.post(new Runnable() {
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (runnableInspect != null) {
                    runnableInspect.preRunMethod();
                }
                // The flag is false inside this branch, so the toggle on the next line sets it to
                // true before the event is sent.
                if (!contentBean.isExposure()) {
                    contentBean.setExposure(!contentBean.isExposure());
                    BuryingUtils.commonInfoShowOrClickEvent(contentBean, section.getCompBean(), true, getCount(), getStartegy());
                }
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
