/*
 * Shows a section's news list as an auto-looping carousel with rounded corners, in which the
 * current non-ad page can get inline playback. bindItem builds the adapter, indicator and page
 * listener on the first bind and only swaps the data on later binds. Each page selection goes
 * through schedulePlay, which unbinds the player and posts an AutoPlayTask that binds the selected
 * holder's content into its player container 200 ms later. Pause and invisibility stop looping and
 * unbind playback, while resume and visibility restart looping. Clicks open the item's page and
 * log analytics, and the adapter logs each item's exposure once and lets ad pages be closed.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.interfaces.H5ClickCall;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.control.BannerViewPlayController;
import com.ralrobex.component.ui.adv.AdvLogicUtils;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.banner.BannerBean;
import com.ralrobex.entity.custom.banner.BannerBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerLayoutManager1News extends ItemLayoutManager<BannerBeanNews> implements OnBannerListener<ContentBean> {
    private static final String TAG = "BannerLayoutManager1News";
    private Banner<ContentBean, NewsAdapter> banner;
    private NewsAdapter adapter;
    private BannerViewPlayController playController;
    /**
     * Set on each non-null banner click, then read and cleared by h5ClickCallback, so a share
     * report always refers to the latest clicked item.
     */
    private ContentBean clickedContent; // 保存点击的新闻内容
    /**
     * Created once and reused, but only registered during the first bind, because later binds take
     * the data-swap branch.
     */
    private PageChangeCallback pageCallback;
    /**
     * Wait between a page selection and the play attempt; if a new selection arrives within this
     * window, the earlier attempt is cancelled.
     */
    private static final long PLAY_DELAY_MS = 200L;
    /**
     * Created with playController on the first bind; until then it is null and schedulePlay posts
     * nothing.
     */
    private AutoPlayTask playTask;
    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_banner_news;
    }

    @Override
    public void prepareItem(View view, int position) {
        // bindItem and the lifecycle callbacks all use this reference, so prepareItem has to run
        // before them.
        banner = view.findViewById(R.id.banner);
        checkOpenGrayModel(view, position);
    }

    @Override
    public void bindItem(View view, int position, BannerBeanNews data) {
        Logger.t(TAG).d("bindItem position:" + position);
        // A null bean or a null sub-list returns early and leaves any earlier adapter, data and
        // playback untouched.
        if (null == data) {
            return;
        }

        List<ContentBean> mDataList = data.getSubList();
        if (null == mDataList) {
            return;
        }

        // A null adapter marks the first bind, which is the only time the banner is configured and
        // listeners are attached.
        if (null == adapter) {
            view.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(6)));
            view.setClipToOutline(true);

            adapter = new NewsAdapter(mDataList, section.getCompBean());
            banner
                    .setAdapter(adapter)
                    .setLoopTime(GloadLogicParams.BANNER_LOOP_OFFSET_TIME);

            // The indicator is added only for two or more items; a single item gets
            // removeIndicator, so no lone dot is shown.
            if (mDataList.size() > 1) {
                banner
                        .setIndicator(new RectangleIndicator(banner.getContext()))
                        .setIndicatorWidth(UiUtils.dp2px(3), UiUtils.dp2px(10))
                        .setIndicatorNormalColor(0x80FFFFFF)
                        .setIndicatorSelectedColor(0xFFFFFFFF)
                        .setIndicatorSpace(UiUtils.dp2px(4));
            } else {
                banner.removeIndicator();
            }

            banner.addBannerLifecycleObserver(mFragment).setOnBannerListener(this);
            BannerLayoutHelper.getLiveStatus(mFragment, mDataList, adapter, 0, null);
            registerPageCallback();

            // The controller and its task are built once; a second bind goes to the else branch
            // and never recreates them.
            if (null == playController) {
                playController = new BannerViewPlayController(banner);
                playTask = new AutoPlayTask(banner, playController, section.getCompBean());
                // The first play attempt targets adapter position 1, the same kind of value
                // onPageSelected passes in, which the task looks up directly in the inner
                // RecyclerView.
                schedulePlay(1);
            }
        } else {
            // On a rebind the existing adapter is reused. recoveryCompData is applied to the new
            // list, onPause stops looping, playback and any pending play task, and only then are
            // the new items set and a play attempt rescheduled.
            recoveryCompData(mDataList);
            onPause();
            adapter.setDatas(mDataList);
            if (null != playController) {
                schedulePlay(1);
            }
        }
    }

    private void registerPageCallback() {
        if (null == pageCallback) {
            pageCallback = new PageChangeCallback();
        }
        // Each call adds the callback again, so this must run only once per banner, as the
        // first-bind branch ensures.
        ViewPager2 mVp2 = banner.getViewPager2();
        mVp2.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void OnBannerClick(ContentBean mContentBean, int position) {
        if (null != mContentBean) {
            clickedContent = mContentBean; // 记录点击项
            // The callback is stored in a static slot before processPage, so an H5 action
            // triggered by this page can report back through h5ClickCallback.
            ProcessUtils.h5ClickCall = h5ClickCallback;
            ProcessUtils.processPage(mContentBean);
        } else {
            Logger.t(TAG).e("OnBannerClick data is null");
            // A null item still goes to processPage, but the method returns before any analytics
            // are sent.
            ProcessUtils.processPage(null);
            return;
        }
        // Ad items log an ad click with the section's page name and id; other items log a click
        // (false) through the shared info-event call.
        if (mContentBean.isAdvDataFlag()) {
            BuryingUtils.commonAdClick(mContentBean, section.getCompBean().getPageName(),
                    section.getCompBean().getPageId());
        } else {
            BuryingUtils.commonInfoShowOrClickEvent(mContentBean, section.getCompBean(),
                    false, getCount(), getStartegy());
        }
    }

    private H5ClickCall h5ClickCallback = new H5ClickCall() {
        @Override
        public void h5ClickAction() {
            // Nothing is reported unless a banner click set clickedContent; clearing it afterwards
            // makes a repeated callback report nothing.
            if (null == clickedContent) {
                return;
            }
            BuryingUtils.h5ActivityShareClick(clickedContent);
            clickedContent = null;
        }
    };

    @NBSInstrumented
    class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            super.onPageSelected(position);
            Logger.t(TAG).d("onPageSelected position:" + position);
            // Every selection, including automatic loop advances, restarts the delayed play
            // attempt for the new position.
            schedulePlay(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    private void schedulePlay(int position) {
        if (null != playController) {
            // The current playback is unbound first, so a page never keeps playing once another
            // page is selected.
            playController.unBind();
        }
        if (null != playTask) {
            // Any pending attempt is dropped before posting, so only one is queued; for example,
            // selections of 2 and then 3 within 200 ms bind only position 3.
            banner.removeCallbacks(playTask);
            playTask.setPosition(position);
            banner.postDelayed(playTask, PLAY_DELAY_MS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");
        if (null != playController) {
            playController.unBind();
        }
        if (null != banner) {
            banner.removeCallbacks(playTask);
            // Looping is turned off as well as stopped, so it stays off until onResume or
            // onVisible re-enables it.
            banner.stop().isAutoLoop(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
        banner.isAutoLoop(true).start();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.t(TAG).d("onVisible");
        banner.isAutoLoop(true).start();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Logger.t(TAG).d("onInvisible");
        if (null != playController) {
            playController.unBind();
        }
        if (null != banner) {
            banner.removeCallbacks(playTask);
            banner.stop().isAutoLoop(false);
        }
    }

    @NBSInstrumented
    private static class AutoPlayTask implements Runnable {
        public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();
        /**
         * Weak references keep the posted task from holding the banner and controller alive; if
         * either has been cleared, run only logs a warning.
         */
        private final WeakReference<Banner> bannerRef;
        private final WeakReference<BannerViewPlayController> controllerRef;
        private CompBean compBean;

        AutoPlayTask(Banner banner, BannerViewPlayController controller,CompBean compBean) {
            bannerRef = new WeakReference<>(banner);
            controllerRef = new WeakReference<>(controller);
            this.compBean = compBean;
        }

        private int position = 0;
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // preRunMethod is paired with a sufRunMethod call on every exit path below, including
            // the early returns.
            if (runnableInspect != null) {
                runnableInspect.preRunMethod();
            }
            if (bannerRef.get() != null && controllerRef.get() != null) {
                // The ViewPager2's first child is read as its internal RecyclerView, so holders
                // can be looked up by adapter position.
                RecyclerView innerRv = (RecyclerView) bannerRef.get().getViewPager2().getChildAt(0);
                NewsAdapter.NewsViewHolder viewHolder = (NewsAdapter.NewsViewHolder) innerRv.findViewHolderForAdapterPosition(position);
                // The holder is null when that position is not currently laid out; the attempt is
                // then dropped rather than retried.
                if (viewHolder == null) {
                    Logger.t(TAG).w("onPageSelected viewHolder null position:" + position);
                    if (runnableInspect != null) {
                        runnableInspect.sufRunMethod();
                    }
                    return;
                }

                ContentBean currentItem = viewHolder.content;
                // Ad pages never get inline playback; the task ends without binding anything.
                if (currentItem.isAdvDataFlag()) {
                    if (runnableInspect != null) {
                        runnableInspect.sufRunMethod();
                    }
                    return;
                }
                Logger.t(TAG).d("onPageSelected position:" + position + " title:" + viewHolder.content.getTitle());
                try {
                    // Page info from the section's CompBean is attached before binding; any
                    // exception from either step is printed, so the task still reaches
                    // sufRunMethod.
                    currentItem.dataAttachPageInfor(compBean);
                    controllerRef.get().bind(viewHolder.content, viewHolder.playerContainer);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
            } else {
                Logger.t(TAG).w("banner or playController null");
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
            }
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Binds each ContentBean into a news card, overlays ad data where AdvLogicUtils supplies it
     * for that position, and handles exposure and ad closing.
     */
    private class NewsAdapter extends BannerAdapter<ContentBean, NewsAdapter.NewsViewHolder> {
        private CompBean compBean;

        private NewsAdapter(List<ContentBean> mDataList,CompBean compBean) {
            super(mDataList);
            this.compBean = compBean;
        }

        @Override
        public void onBindView(NewsViewHolder holder, ContentBean data, int position, int size) {
            bindHolder(holder, data, position, size);
        }

        @Override
        public NewsViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public NewsViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.banner_item_home_news, parent, false);
            return new NewsViewHolder(view);
        }

        public void bindHolder(NewsViewHolder holder, ContentBean data, int position, int size) {
            if (null == data) {
                return;
            }

            // The exposure index is the position handed to onBindView, so analytics record the
            // item's place in the carousel.
            data.setExposureIndex(position); // 设置曝光位置

            //广告相关配置
            if (!data.isAdvDataFlag()) {
                // Only non-ad items are checked, so an item already carrying ad data is not
                // overlaid a second time.
                AdvertsBean advertsBean = AdvLogicUtils.handlerItemAdsInfor(position, 0, compBean);
                if (null != advertsBean) {
                    data.coverAdDataSource(advertsBean);
                }
            }

            ImageUtils.getInstance().loadImage(holder.cover, UiUtils.getCoverUrl(data));
            TextViewUtils.setText(holder.title, data.getTitle());

            // Ads use status type 4 in place of their program type; a result of 0 means no status
            // icon exists for that combination.
            int tagRes = BannerLayoutHelper.getStatusIcon(data.isAdvDataFlag() ? 4 : data.getProgramType(), data.getLiveStatus());
            if (tagRes != 0) {
                holder.liveTag.setImageResource(tagRes);
                holder.liveTag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tag's space reserved, so the card layout
                // stays the same with or without a tag.
                holder.liveTag.setVisibility(View.INVISIBLE);
            }

            // AutoPlayTask reads this field to know which content the holder currently shows.
            holder.content = data;
            // Posting defers the exposure report until the view has been handled by the message
            // queue, instead of reporting during binding itself.
            holder.itemView.post(() -> trackExposure(data)); // 曝光埋点

            // 广告关闭按钮
            if (data.isAdvDataFlag()) {
                // The bound position is stored on the button, so the click handler finds the right
                // item even after the holder is recycled.
                holder.closeAd.setTag(position);
                holder.closeAd.setVisibility(View.VISIBLE);
                holder.closeAd.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Object positionTag = v.getTag();
                        if (null != positionTag) {
                            int adsIndex = (int) positionTag;
                            BannerLayoutManager1News.this.recordCloseAdsAction(compBean, adsIndex);

                            // The ad is reverted to its program data on the same bean, and a full
                            // refresh rebinds every page with the restored content.
                            ContentBean advBean = getData(adsIndex);
                            advBean.recoveryDrogramData();
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // Recycled holders may still show a close button from an earlier ad bind, so it is
                // hidden explicitly for non-ad items.
                holder.closeAd.setVisibility(View.GONE);
            }
        }

        private class NewsViewHolder extends RecyclerView.ViewHolder {
            FrameLayout playerContainer; // 视频播放容器
            ImageView cover;
            TextView title;
            ImageView liveTag;
            ContentBean content;
            ImageView closeAd;

            NewsViewHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            private void bindViews(View view) {
                cover = ViewUtils.findViewById(view, R.id.imageView);
                title = ViewUtils.findViewById(view, R.id.tv_title);
                liveTag = ViewUtils.findViewById(view, R.id.iv_live_tag);
                playerContainer = ViewUtils.findViewById(view, R.id.player_container);
                closeAd = ViewUtils.findViewById(view, R.id.ivCloseAd);
            }
        }

        private void trackExposure(ContentBean data) {
            // The exposure flag lives on the ContentBean, so each bean is reported at most once
            // however often it is rebound; ads go to the ad-show event, other items to the info
            // event with true.
            if (!data.isExposure()) {
                data.setExposure(true);
                if (data.isAdvDataFlag()) {
                    BuryingUtils.commonAdShow(data, compBean.getPageName(), compBean.getPageId());
                } else {
                    BuryingUtils.commonInfoShowOrClickEvent(data, BannerLayoutManager1News.this.section.getCompBean(), true,
                            BannerLayoutManager1News.this.getCount(), BannerLayoutManager1News.this.getStartegy());
                }
            }
        }
    }
}
