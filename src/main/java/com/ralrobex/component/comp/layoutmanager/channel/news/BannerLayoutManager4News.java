/*
 * Builds one carousel row from a news banner bean: each entry in its sub-list becomes a swipeable
 * page showing a cover image and a title. prepareItem caches the Banner found in the item view,
 * and bindItem, which depends on that cached view, gives it a fresh adapter, an indicator and a
 * click listener. The nested adapter inflates one page layout per entry and fills it through its
 * holder. Tapping a page comes back to OnBannerClick, which hands that page's ContentBean to
 * ProcessUtils.processPage.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.banner.BannerBean;
import com.ralrobex.entity.custom.banner.BannerBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class BannerLayoutManager4News extends ItemLayoutManager<BannerBeanNews> implements OnBannerListener<ContentBean> {
    private static final String TAG = "BannerLayoutManager4News";

    /**
     * Set by prepareItem and used by bindItem, so it always refers to the most recently prepared
     * item view.
     */
    private Banner<ContentBean, NewsBannerAdapter> banner;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_banner_news;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        banner = itemView.findViewById(R.id.banner);
    }

    @Override
    public void bindItem(View itemView, int itemPosition, BannerBeanNews mData) {
        if (mData == null) {
            return;
        }
        // The sub-list supplies the page data, so a null list leaves the banner with whatever
        // adapter it held before.
        List<ContentBean> imageList = mData.getSubList();
        if (imageList == null) return;
        // A new adapter is built on every bind, so the banner never shows pages left over from the
        // previous data set.
        banner.setAdapter(new NewsBannerAdapter(imageList));
        // The indicator only appears when there is something to page through: a list of 3 gets a
        // rectangle indicator, while a list of 1 (or 0) has any earlier indicator removed.
        if (imageList.size() > 1) {
            banner.setIndicator(new RectangleIndicator(banner.getContext()));
        } else {
            banner.removeIndicator();
        }
        // Ties the banner to the base class's fragment lifecycle and routes page taps back to
        // OnBannerClick on this manager.
        banner.addBannerLifecycleObserver(mFragment).setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(ContentBean data, int position) {
        if (data != null) {
            ProcessUtils.processPage(data);
        } else {
            Logger.t(TAG).e("OnBannerClick data is null");
            ProcessUtils.processPage(null);
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Adapts the list of ContentBean pages for the Banner.
     */
    private static class NewsBannerAdapter extends BannerAdapter<ContentBean, NewsBannerAdapter.NewsBannerHolder> {

        private NewsBannerAdapter(List<ContentBean> imageList) {
            super(imageList);
        }

        @Override
        public NewsBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Delegates to createHolder, which does the real work.
            return createHolder(parent, viewType);
        }

        public NewsBannerHolder createHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, so the banner's own view pager adds the page view
            // itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner04_item_home_news, parent, false);
            return new NewsBannerHolder(view);
        }

        @Override
        public void onBindView(NewsBannerHolder holder, ContentBean data, int position, int size) {
            // Delegates to bindHolder; position and size are passed along but bindHolder does not
            // use them.
            bindHolder(holder,data,position,size);
        }

        public void bindHolder(NewsBannerHolder holder, ContentBean data, int position, int size) {
            // A null entry leaves the recycled page showing its previous cover and title.
            if (data == null) return;
            holder.cover.setImageURI(UiUtils.getCoverUrl(data));
            TextViewUtils.setText(holder.title, data.getProgramName());
        }

        /**
         * Caches the cover and title views of one page so binding skips repeated view lookups.
         */
        static class NewsBannerHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView cover;
            TextView title;

            NewsBannerHolder(View view) {
                super(view);
                bindViews(view);
            }

            private void bindViews(View view) {
                cover = ViewUtils.findViewById(view,R.id.imageView);
                title = ViewUtils.findViewById(view,R.id.tv_title);
            }
        }
    }
}
