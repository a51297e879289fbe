/*
 * Renders a paging news banner as one row of a component list, and starts inline playback of the
 * page the user settles on. bindItem builds a NewsBannerAdapter and configures the Banner on the
 * first bind, and on later binds pauses and swaps the data in place. Each page selection goes
 * through playPage, which cancels any pending AutoPlayRunnable and posts a new one. When that
 * runnable fires, it finds the page's holder and hands its content and player container to the
 * shared BannerViewPlayController. Lifecycle and visibility callbacks stop or restart the loop,
 * and pausing also unbinds the player.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.imageglide.ImageUtils;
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
import com.ralrobex.entity.custom.banner.BannerWithBgBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerLayoutManager2News extends ItemLayoutManager<BannerWithBgBean> implements OnBannerListener<ContentBean>, OnPageChangeListener {
    private static final String TAG = "BannerLayoutManager2News";
    /**
     * Delay in milliseconds between a page being selected and its playback starting; a page left
     * within 2000 ms never starts playing, because playPage cancels the pending runnable.
     */
    private static final long AUTO_PLAY_DELAY = 2000;
    /**
     * Stays null until the first bind with a non-null sub list; bindItem uses its null state to
     * choose between full setup and an in-place data swap.
     */
    private NewsBannerAdapter adapter;
    /**
     * Set in prepareItem; the lifecycle and paging methods below that use it without a null check
     * expect prepareItem to have run first.
     */
    private Banner<ContentBean, NewsBannerAdapter> banner;
    /**
     * Created once, on the first bind, and shared by every page; binding one page's content
     * implicitly replaces whatever was bound before, and unBind clears it.
     */
    private BannerViewPlayController playController;
    /**
     * A single instance is reused for all pages, so removing it from the banner's queue cancels
     * whatever playback is still waiting to start.
     */
    private AutoPlayRunnable autoPlayRunnable;
    private PageAlphaCallback pageAlphaCallback;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_banner_02;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View itemView, int type) {
        // Only the banner view is captured here; adapter, controller and listeners are wired later
        // in bindItem once data exists.
        banner = itemView.findViewById(R.id.banner);
        checkOpenGrayModel(itemView, type);
    }

    @Override
    public void bindItem(View itemView, int position, BannerWithBgBean data) {
        Logger.t(TAG).d("bindItem position:" + position + " banner:" + banner);
        if (data == null) {
            return;
        }
        // A null sub list leaves the row as it was, with no adapter change and no playback
        // scheduled.
        List<ContentBean> dataList = data.getSubList();
        if (dataList == null) {
            return;
        }
        if (adapter == null) {
            adapter = new NewsBannerAdapter(dataList, section.getCompBean(), this);
            // The manager registers itself as both click and page-change listener, so
            // OnBannerClick and onPageSelected below are driven by this banner; the lifecycle
            // observer ties looping to mFragment.
            banner.setAdapter(adapter)
                    .setLoopTime(GloadLogicParams.BANNER_LOOP_OFFSET_TIME)
                    .removeIndicator()
                    .setBannerGalleryEffect(22, 8)
                    .addBannerLifecycleObserver(mFragment)
                    .setOnBannerListener(this)
                    .addOnPageChangeListener(this);
            // Fetches live status for the items and updates the adapter, which feeds the live tag
            // icons set in bindHolder.
            BannerLayoutHelper.getLiveStatus(mFragment, dataList, adapter, 0, null);
            if (playController == null) {
                playController = new BannerViewPlayController(banner).setRadius(UiUtils.dp2px(6.0F));
                autoPlayRunnable = new AutoPlayRunnable(banner, playController, section.getCompBean());
                // No page-selected event arrives for the initial page, so playback of page 0 is
                // scheduled explicitly.
                playPage(0);
            }
        } else {
            // onPause runs before the data swap so that a pending AutoPlayRunnable cannot bind
            // playback to a holder that is about to show different content.
            recoveryCompData(dataList);
            onPause();

            adapter.setDatas(dataList);
            // Only the first dataList.size() positions are refreshed; the range is based on the
            // new list's length.
            adapter.notifyItemRangeChanged(0, dataList.size());
            banner.isAutoLoop(true).start();
            // Page 0 is rescheduled, because the swap does not by itself raise a page-selected
            // event.
            if (playController != null) {
                playPage(0);
            }
        }
    }

    @Override
    public void OnBannerClick(ContentBean data, int position) {
        if (data != null) {
            // Navigation happens first, for null data too; analytics are reported only for
            // non-null data.
            ProcessUtils.processPage(data);
        } else {
            Logger.t(TAG).e("OnBannerClick data is null");
            ProcessUtils.processPage(null);
            return;
        }

        if (data.isAdvDataFlag()) {
            BuryingUtils.commonAdClick(data, section.getCompBean().getPageName(), section.getCompBean().getPageId());
        } else {
            // The false flag marks this as a click, against true passed for exposure in
            // reportExposure.
            BuryingUtils.commonInfoShowOrClickEvent(data, section.getCompBean(), false, getCount(), getStartegy());
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Fades each page's blurLayout during a scroll, crossfading the current and next pages and
     * hiding the pages beyond them.
     */
    final class PageAlphaCallback extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        /**
         * 动态修改当前页面和上下页的透明度
         */
        private void applyAlpha(int position, float positionOffset) {
            int nextPosition = position + 1;
            // The scroll offset is rounded to two decimals; e.g. 0.347 becomes round(34.7) = 35,
            // times 0.01 = 0.35, so the next page gets alpha 0.35 and the current page 0.65.
            float nextAlpha = Math.round(positionOffset * 100) * 0.01f;

            // ViewPager2 hosts its pages in an internal RecyclerView as its first child; holders
            // are looked up there by adapter position and are null when not laid out.
            RecyclerView viewPager = (RecyclerView) banner.getViewPager2().getChildAt(0);
            NewsBannerAdapter.ItemHolder nextViewHolder;
            nextViewHolder = (NewsBannerAdapter.ItemHolder) viewPager.findViewHolderForAdapterPosition(nextPosition);
            if (nextViewHolder != null) {
                nextViewHolder.blurLayout.setAlpha(nextAlpha);
            } else {
                Logger.t(TAG).w("nextViewHolder:" + nextViewHolder);
            }

            NewsBannerAdapter.ItemHolder nextViewHolder2;
            // The page two ahead is forced fully transparent so only the current and next pages
            // are visible during the crossfade.
            nextViewHolder2 = (NewsBannerAdapter.ItemHolder) viewPager.findViewHolderForAdapterPosition(nextPosition + 1);
            if (nextViewHolder2 != null) {
                nextViewHolder2.blurLayout.setAlpha(0F);
            }


            NewsBannerAdapter.ItemHolder currentViewHolder;
            currentViewHolder = (NewsBannerAdapter.ItemHolder) viewPager.findViewHolderForAdapterPosition(position);
            if (currentViewHolder != null) {
                currentViewHolder.blurLayout.setAlpha(1 - nextAlpha);
            }

            NewsBannerAdapter.ItemHolder preViewHolder;
            preViewHolder = (NewsBannerAdapter.ItemHolder) viewPager.findViewHolderForAdapterPosition(position - 1);
            if (preViewHolder != null) {
                preViewHolder.blurLayout.setAlpha(0F);
            }
        }
    }


    @Override
    public void onPageSelected(int position) {
        playPage(position);
    }

    /**
     * Any running playback is unbound immediately; the new page only starts after AUTO_PLAY_DELAY,
     * and every call replaces the previously posted runnable, which makes rapid swipes play only
     * the final page.
     */
    private void playPage(int position) {
        if (playController != null) {
            playController.unBind();
        }

        banner.removeCallbacks(autoPlayRunnable);
        autoPlayRunnable.setPosition(position);
        banner.postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Static and holding weak references, so a posted instance does not keep the banner or the
     * controller alive; if either has been collected when it runs, it does nothing.
     */
    static class AutoPlayRunnable implements Runnable {
        private final WeakReference<Banner> bannerRef;
        private final WeakReference<BannerViewPlayController> controllerRef;
        /**
         * The page index from the latest playPage call; it is read when run fires, not when the
         * runnable is posted.
         */
        private int position = 0;
        private CompBean compBean;

        AutoPlayRunnable(Banner banner, BannerViewPlayController controller, CompBean compBean) {
            bannerRef = new WeakReference<>(banner);
            controllerRef = new WeakReference<>(controller);
            this.compBean = compBean;

        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            if (bannerRef.get() == null || controllerRef.get() == null) {
                Logger.t(TAG).w("banner or playController null");
                return;
            }
            NewsBannerAdapter.ItemHolder viewHolder;
            RecyclerView viewPager = (RecyclerView) bannerRef.get().getViewPager2().getChildAt(0);
            // The holder is fetched at position + 1, one slot ahead of the selected index, on the
            // basis that the looping adapter puts one extra item before the first real page; e.g.
            // selected page 0 is looked up at adapter position 1.
            viewHolder = (NewsBannerAdapter.ItemHolder) viewPager.findViewHolderForAdapterPosition(position + 1);
            if (viewHolder == null) {
                Logger.t(TAG).w("onPageSelected viewHolder null position:" + position);
                return;
            }

            final ContentBean content = viewHolder.content;
            // Ad pages are shown but never bound to the player.
            if (content.isAdvDataFlag()) {
                return;
            }
            // Page info from the component is attached before binding, so the player receives
            // content that carries it.
            content.dataAttachPageInfor(compBean);
            controllerRef.get().bind(content, viewHolder.playerContainer);
        }
    }


    /**
     * Binds ContentBean items into banner_item_02 pages, mixes in ads per slot, reports each
     * item's exposure once, and handles closing an ad page.
     */
    private static class NewsBannerAdapter extends BannerAdapter<ContentBean, NewsBannerAdapter.ItemHolder> {

        private CompBean compBean;
        /**
         * Used to record ad-close actions and to supply the count and strategy values for exposure
         * analytics.
         */
        private ItemLayoutManager layoutManager;

        @Override
        public void onBindView(ItemHolder holder, ContentBean data, int position, int size) {
            bindHolder(holder, data, position, size);
        }

        @Override
        public ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        private NewsBannerAdapter(List<ContentBean> data, CompBean compBean, ItemLayoutManager layoutManager) {
            super(data);
            this.compBean = compBean;
            this.layoutManager = layoutManager;
        }

        /**
         * The second parameter receives the view type from onCreateHolder; every holder inflates
         * the same layout, without attaching it to the parent.
         */
        public ItemHolder createHolder(ViewGroup parent, int position) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.banner_item_02, parent, false);
            return new ItemHolder(itemView);
        }

        public void bindHolder(ItemHolder holder, ContentBean content, int position, int pageSize) {
            Logger.t(TAG).d("onBindView position:" + position);
            if (content == null) {
                return;
            }
            // The exposure index is the page position passed by the banner adapter.
            content.setExposureIndex(position);

            if (!content.isAdvDataFlag()) {
                // Non-ad content may have an ad assigned to its slot by position; when one is
                // returned, it overwrites this item's data, so the item later reports as an ad.
                AdvertsBean advertsBean = AdvLogicUtils.handlerItemAdsInfor(position, 0, compBean);
                if (advertsBean != null) {
                    content.coverAdDataSource(advertsBean);
                }
            }
            ImageUtils
                    .getInstance()
                    .loadImage(holder.image, UiUtils.getCoverUrl(content));
            holder.image.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(6.0F)));
            holder.image.setClipToOutline(true);
            holder.title.setText(StrUtils.getStringValue(content.getTitle()));
            int programType = content.getProgramType();
            holder.liveTag.setImageResource(BannerLayoutHelper.getStatusIcon(programType, content.getLiveStatus()));

            // Stored so AutoPlayRunnable can find the content and player container for the page it
            // plays.
            holder.content = content;
            // Exposure is reported after the item view's next layout pass rather than during
            // binding.
            holder.itemView.post(() -> reportExposure(content));

            ThreadPoolUtils.backgroundSubmit(new Runnable() {
                @Override
                public void run() {
                    // The region lookup runs off the main thread, and its result is posted back to
                    // the location view before the text is set; the middle-dot separators are
                    // removed from the looked-up name.
                    String address = ProvinceDataManager
                            .getInstance()
                            .find(content.getProvinceCode(), content.getCityCode(), content.getDistrictCode())
                            .replace("·", "");
                    holder.location.post(() -> setLocationText(address, holder));
                }

                private void setLocationText(String address, ItemHolder holder) {
                    if (TextUtils.isEmpty(address)) {
                        TextViewUtils.setText(holder.location, "暂无定位");
                    } else {
                        TextViewUtils.setText(holder.location, address);
                    }
                }
            });


            if (content.isAdvDataFlag()) {
                // The position is stored in the view's tag so the shared click listener knows
                // which item to close.
                holder.closeAd.setTag(position);
                holder.closeAd.setVisibility(View.VISIBLE);
                holder.closeAd.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null) {
                            int position = (int) tag;
                            layoutManager.recordCloseAdsAction(compBean, position);
                            ContentBean contentBean = getData(position);
                            // Closing reverts the item to its non-ad program data and refreshes
                            // all pages, so the ad page is redrawn as ordinary content with
                            // closeAd hidden.
                            contentBean.recoveryDrogramData();
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                holder.closeAd.setVisibility(View.GONE);
            }
        }

        private void reportExposure(ContentBean content) {
            // The exposure flag lives on the ContentBean, so rebinding or recycling the same
            // object reports it only once.
            if (!content.isExposure()) {
                content.setExposure(true);
                if (content.isAdvDataFlag()) {
                    BuryingUtils.commonAdShow(content, compBean.getPageName(), compBean.getPageId());
                } else {
                    BuryingUtils.commonInfoShowOrClickEvent(content, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
                }
            }
        }

        /**
         * Caches the page's views; content is set on each bind and read by AutoPlayRunnable.
         */
        private static class ItemHolder extends RecyclerView.ViewHolder {
            ConstraintLayout blurLayout;
            TextView title;
            ImageView locationIcon;
            TextView location;
            TextView number;
            ImageView image;
            FrameLayout playerContainer;
            ImageView liveTag;
            ContentBean content;
            ImageView closeAd;

            ItemHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            private void bindViews(View itemView) {
                blurLayout = ViewUtils.findViewById(itemView, R.id.blur_layout);
                title = ViewUtils.findViewById(itemView, R.id.tv_title);
                locationIcon = ViewUtils.findViewById(itemView, R.id.iv_location);
                location = ViewUtils.findViewById(itemView, R.id.tv_location);
                number = ViewUtils.findViewById(itemView, R.id.tv_number);
                image = ViewUtils.findViewById(itemView, R.id.iv_image);
                playerContainer = ViewUtils.findViewById(itemView, R.id.player_container);
                liveTag = ViewUtils.findViewById(itemView, R.id.iv_live_tag);
                closeAd = ViewUtils.findViewById(itemView, R.id.ivCloseAd);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");
        if (playController != null) {
            playController.unBind();
        }
        // Stops the loop and drops a not-yet-started playback; onResume restarts the loop, but
        // playback only starts again on the next page selection. A row never bound has no banner.
        if (null != banner) {
            banner.removeCallbacks(autoPlayRunnable);
            banner.stop().isAutoLoop(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
        // Restarts auto-looping only; playback resumes with the next page selection.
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
        if (playController != null) {
            playController.unBind();
        }

        banner.removeCallbacks(autoPlayRunnable);
        // Mirrors onPause: unbinds playback, cancels pending playback and stops looping, but
        // unlike onPause it does not check banner for null.
        banner.stop().isAutoLoop(false);

    }

    /**
     * Adds the alpha crossfade callback to the inner ViewPager2; the instance is created once and
     * reused on later calls.
     */
    private void registerPageCallback() {
        if (pageAlphaCallback == null) {
            pageAlphaCallback = new PageAlphaCallback();
        }
        banner.getViewPager2().registerOnPageChangeCallback(pageAlphaCallback);
    }

}
