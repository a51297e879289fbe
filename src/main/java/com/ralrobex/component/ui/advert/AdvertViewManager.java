/*
 * Shows up to two draggable corner advert floats inside a given FrameLayout and handles their taps
 * and closes. getCornersAdvData asks a CornersAdvModel for advert data, with the listener bound to
 * the given lifecycle owner. On success, the first two rule entries go to showDragView, which
 * sends each one to the left-down slot or the other slot according to its position string. Each
 * slot keeps its own DragView and closed flag. Once a float is closed, later data never brings
 * that slot back for this manager. Displays and taps are both reported through BuryingUtils, and a
 * tap then opens its target through ProcessUtils.
 */
package com.ralrobex.component.ui.advert;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.widget.floating.DragView;
import com.ralrobex.component.ui.channel.vm.CornersAdvModel;
import com.ralrobex.component.ui.channel.vm.IChannelCornerAdvListener;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.adv.AdvsRuleBean;
import com.ralrobex.entity.custom.adv.CompAdBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

/**
 * 广告视图管理类
 */

public class AdvertViewManager
{
    //父容器
    private FrameLayout container;

    //左下角浮窗view
    DragView leftDownView;
    //其他广告浮窗view
    DragView otherView;

    //左下角关闭标记
    private boolean leftDownClosed = false;

    //其他浮窗关闭标记
    private boolean otherClosed = false;

    //传入浮窗的位置类型
    private int location = 0;

    /**
     * @param container 浮窗父容器
     */
    public AdvertViewManager(FrameLayout container, int location)
    {
        this.container = container;
        // location is passed unchanged to every DragView this manager creates.
        this.location = location;
    }

    /**
     * 角标广告获取
     *
     * @param homeId
     */
    public void getCornersAdvData(String homeId, LifecycleOwner lifecycle)
    {
        CornersAdvModel vm = new CornersAdvModel();
        // Failures are ignored, so nothing is shown when loading fails.
        vm.observeCornersAdvListener(lifecycle, new IChannelCornerAdvListener()
        {
            @Override
            public void onCornersAdvSuccess(CompAdBean data)
            {
                showCornersAdvs(data);
            }

            @Override
            public void onCornersAdvFailed(String msg)
            {
            }
        });
        vm.getCornersAdvData(homeId);
    }


    /**
     * 角标广告展示
     *
     * @param compAdBean
     */
    private void showCornersAdvs(CompAdBean compAdBean)
    {
        // Null data, a null list or an empty list shows nothing, which also keeps the get(0) below
        // from going out of range.
        if (compAdBean == null
                || compAdBean.getCornersAdvs() == null
                || compAdBean.getCornersAdvs().size() == 0)
        {
            return;
        }
        //左下角广告展示
        showDragView(compAdBean.getCornersAdvs().get(0));
        //其他浮窗
        if (compAdBean.getCornersAdvs().size() > 1)
        {
            // Entries after the second are ignored. The index does not pick the slot: showDragView
            // reads each entry's pos. So two entries with the same pos replace each other in one
            // slot, and the other slot stays empty.
            showDragView(compAdBean.getCornersAdvs().get(1));
        }
    }

    private void showDragView(AdvsRuleBean advsRuleBean)
    {
        // Without a container nothing can be attached, so the entry is dropped.
        if (container == null)
        {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the exact string left_down uses the left-down slot; any other pos, including null,
        // goes to the other slot.
        if ("left_down".equals(advsRuleBean.getPos()))
        {
            //已关闭
            if (leftDownClosed)
            {
                // Once the user has closed this slot, it stays closed for the life of this
                // manager, even when new data arrives.
                return;
            }
            //广告为空
            if (advsRuleBean.getAdverts() == null || advsRuleBean.getAdverts().size() == 0)
            {
                return;
            }
            if (leftDownView != null)
            {
                // The previous float is detached before a new one is made, so repeated successful
                // loads do not stack floats in the container.
                if (leftDownView.getParent() != null)
                {
                    ((ViewGroup) leftDownView.getParent()).removeView(leftDownView);
                }
            }
            leftDownView = new DragView(container.getContext(), advsRuleBean, location);
            container.addView(leftDownView, params);
            leftDownView.setOnDragViewClick(new DragView.DragViewClickListener()
            {
                @Override
                public void onImgClick()
                {
                    // Taps that FastClickUtil judges too quick are dropped, so one gesture does
                    // not open the target twice.
                    if (FastClickUtil.isFastClick())
                    {
                        return;
                    }
                    if (leftDownView.getAdvertsBean() != null)
                    {
                        handleAdvertClick(leftDownView.getAdvertsBean());
                    }
                }

                @Override
                public void onCloseClick()
                {
                    // The flag is set here so that showDragView refuses to recreate this slot
                    // later.
                    leftDownClosed = true;
                    removePrimaryView();
                }
            });
            //大数据上报
            if (leftDownView.getAdvertsBean() != null)
            {
                ConvertQtBean largeBean= new ConvertQtBean();
                largeBean.advertsBeanToQtBean(leftDownView.getAdvertsBean())
                        .setPageInfor("","视频详情页");
                // This is the display report. The second argument is false here and true in the
                // click report in handleAdvertClick, with the same final argument.
                BuryingUtils.advertsBeanQtTrace(largeBean,false,"3");
            }
        }
        else
        {
            //已关闭
            if (otherClosed)
            {
                // Same closed rule as the left-down slot, but tracked by its own flag.
                return;
            }
            //广告为空
            if (advsRuleBean.getAdverts() == null || advsRuleBean.getAdverts().size() == 0)
            {
                return;
            }
            if (otherView != null)
            {
                if (otherView.getParent() != null)
                {
                    ((ViewGroup) otherView.getParent()).removeView(otherView);
                }
            }
            otherView = new DragView(container.getContext(), advsRuleBean, location);
            container.addView(otherView, params);
            otherView.setOnDragViewClick(new DragView.DragViewClickListener()
            {
                @Override
                public void onImgClick()
                {
                    if (FastClickUtil.isFastClick())
                    {
                        return;
                    }
                    if (otherView.getAdvertsBean() != null)
                    {
                        handleAdvertClick(otherView.getAdvertsBean());
                    }
                }

                @Override
                public void onCloseClick()
                {
                    // Closing this float leaves the left-down slot untouched.
                    otherClosed = true;
                    removeOtherView();
                }
            });
            //大数据上报
            if (otherView.getAdvertsBean() != null)
            {
                ConvertQtBean largeBean= new ConvertQtBean();
                largeBean.advertsBeanToQtBean(otherView.getAdvertsBean())
                        .setPageInfor("","视频详情页");
                BuryingUtils.advertsBeanQtTrace(largeBean,false,"3");
            }
        }
    }

    /**
     * 广告点击事件
     *
     * @param advertsBean
     */
    private void handleAdvertClick(AdvertsBean advertsBean)
    {
        if (advertsBean == null)
        {
            return;
        }
        //大数据上报
            ConvertQtBean largeBean= new ConvertQtBean();
            largeBean.advertsBeanToQtBean(advertsBean)
                    .setPageInfor("","视频详情页");
            // Every non-null click is reported before the link type is checked, so link types with
            // no navigation are still counted.
            BuryingUtils.advertsBeanQtTrace(largeBean,true,"3");
        // Appending an empty string turns linkType into text, so the match uses its string form.
        // Type 1 builds a page target from content fields, type 2 builds one from the link URL,
        // and any other value only reports.
        if ("1".equals(advertsBean.getLinkType() + ""))
        {
            //页面跳转
            ContentBean contentBean = new ContentBean();
            contentBean.setTitle(advertsBean.getContentTitle());
            contentBean.setProgramId(advertsBean.getContentId());
            if (advertsBean.getContentType() == 5)
            {
                // Only content type 5 passes a topic page id on to the target.
                contentBean.setPageId(advertsBean.getTopicPageId());
            }
            contentBean.setProgramType(advertsBean.getContentType());
            ProcessUtils.processPage(contentBean);
        }
        else if ("2".equals(advertsBean.getLinkType() + ""))
        {
            //链接地址
            ContentBean contentBean = new ContentBean();
            contentBean.setLinkUrl(advertsBean.getLinkUrl());
            // Content type 4 is kept as the program type; any other type is sent as 6, so content
            // type 2 becomes 6.
            if (advertsBean.getContentType() == 4)
            {
                contentBean.setProgramType(advertsBean.getContentType());
            }
            else
            {
                contentBean.setProgramType(6);
            }
            ProcessUtils.processPage(contentBean);
        }
    }

    private void closeAll()
    {
        // Both floats are removed without setting either closed flag, so later data can still show
        // them again.
        removePrimaryView();
        removeOtherView();
    }

    private void removePrimaryView()
    {
        // Does nothing when the float was never made or is already detached, so calling it twice
        // is harmless.
        if (leftDownView != null)
        {
            if (leftDownView.getParent() != null)
            {
                ((ViewGroup) leftDownView.getParent()).removeView(leftDownView);
            }
        }
    }

    private void removeOtherView()
    {
        if (otherView != null)
        {
            if (otherView.getParent() != null)
            {
                ((ViewGroup) otherView.getParent()).removeView(otherView);
            }
        }
    }
}
