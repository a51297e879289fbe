/*
 * Renders a feature section as an image carousel over a background image, with a caption line that
 * follows the visible slide. prepareItem caches the background, carousel and caption views, and
 * bindItem fills them from the bean's sub-list of ContentBean items. The nested
 * SpecialBannerAdapter turns each list entry into one picture slide, and a tap on a slide comes
 * back through OnBannerClick, which passes the item to ProcessUtils.processPage. The caption is
 * set for slide 0 at bind time and replaced from the same list on every page selection.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.banner.BannerBean;
import com.ralrobex.entity.custom.banner.BannerWithBgBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

/**
 * @des 专题的轮播条
 */
public class ItemSpecialBannerLayoutManager extends ItemLayoutManager<BannerWithBgBean> implements OnBannerListener<ContentBean> {
    /**
     * Tag for the logger in OnBannerClick.
     */
    private static final String TAG = "ItemSpecialBannerLayoutManager";
    private SimpleDraweeView bgView;
    /**
     * Typed to ContentBean and the nested adapter so setAdapter accepts SpecialBannerAdapter and
     * clicks deliver a ContentBean.
     */
    private Banner<ContentBean, SpecialBannerAdapter> banner;
    private TextView titleView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_banner_special;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        // bindItem writes into these three fields without null checks, so this lookup must have
        // run on the same item view before it is bound.
        bgView = itemView.findViewById(R.id.drawee_view_bg);
        banner = itemView.findViewById(R.id.banner);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindItem(View itemView, int position, final BannerWithBgBean templateBean) {
        // A null bean returns before any view is touched, so a recycled view keeps what it showed
        // for its previous item.
        if (templateBean == null) {
            return;
        }
        List<ContentBean> dataList = templateBean.getSubList();
        // An empty or missing sub-list also returns early. Past this guard the list has at least
        // one entry, which the dataList.get(0) call at the end of the method depends on.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // 设置背景
        bgView.setImageURI(templateBean.getBgImageUrl());
        //设置轮播数据
        banner.setAdapter(new SpecialBannerAdapter(dataList))
                .setIndicator(new RectangleIndicator(banner.getContext()))
                .addBannerLifecycleObserver(mFragment)
                .setOnBannerListener(this)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    // The reported position indexes the same dataList given to the adapter. For
                    // example, selecting slide 2 shows dataList.get(2).getProgramName() in the
                    // caption.
                    @Override
                    public void onPageSelected(int position) {
                        // The instrumentation enter and exit calls bracket the caption update.
                        NBSActionInstrumentation.onPageSelectedEnter(position, this);
                        TextViewUtils.setText(titleView, dataList.get(position).getProgramName());
                        NBSActionInstrumentation.onPageSelectedExit();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        // Sets the caption for the first slide straight away, so it matches slide 0 without
        // waiting for a page change.
        TextViewUtils.setText(titleView, dataList.get(0).getProgramName());

    }

    @Override
    public int getItemSpan() {
        return 1;
    }


    /**
     * Static, so it holds no reference to the manager. Its only state is the list passed to the
     * BannerAdapter base class.
     */
    private static class SpecialBannerAdapter extends BannerAdapter<ContentBean, SpecialBannerAdapter.SpecialBannerHolder> {

        private SpecialBannerAdapter(List<ContentBean> datas) {
            super(datas);
        }

        @Override
        public SpecialBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the carousel's own list adds the view to the
            // parent itself.
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.banner_item_special, parent, false);
            return new SpecialBannerHolder(view);
        }

        @Override
        public void onBindView(SpecialBannerHolder holder, ContentBean data, int position, int size) {
            // A null entry leaves the picture unset, so a recycled holder keeps its previous
            // image.
            if (data == null) {
                return;
            }
            // Each slide shows the horizontal image URL that UiUtils.getHImgUrl derives from the
            // item.
            holder.picView.setImageURI(UiUtils.getHImgUrl(data));

        }

        /**
         * Looks up the picture view once, when the holder is created, so onBindView only sets the
         * URI.
         */
        static class SpecialBannerHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView picView;

            SpecialBannerHolder(@NonNull View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            private void bindViews(View itemView) {
                picView = ViewUtils.findViewById(itemView, R.id.imageView);
            }
        }
    }

    @Override
    public void OnBannerClick(ContentBean data, int position) {
        // A non-null item is handed to ProcessUtils.processPage. A null one is first logged as an
        // error and is then still passed on as null, so the null case is decided by processPage.
        if (data != null) {
            ProcessUtils.processPage(data);
        } else {
            Logger.t(TAG).e("OnBannerClick data is null");
            ProcessUtils.processPage(null);
        }
    }
}
