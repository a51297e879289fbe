/*
 * Shows an aggregation component as content cards with image, rank badge, heat value, title and
 * subtitle, spaced by a three-span grid decoration. bindItem creates the nested AggregationAdapter
 * once from the first bound data's sub list. The adapter sizes each image from the screen width,
 * reports a show event after each card is posted and a click event on taps. A tap also saves the
 * bean and installs this adapter's callback in ProcessUtils before opening the page, so a later
 * h5ClickAction reports a share click for that bean.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.decoration.GridSpacingItemDecoration;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.interfaces.H5ClickCall;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.AggregationBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

/**
 * 聚合组件
 */
public class ItemSingleRow01 extends ItemLayoutManager<AggregationBean> {
    private RecyclerView recyclerView;
    private AggregationAdapter adapter;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_row_01;
    }

    @Override
    public void prepareItem(View viewHolder, int viewType) {
        recyclerView = viewHolder.findViewById(R.id.rv);
        checkOpenGrayModel(viewHolder, viewType);
    }

    @Override
    public void bindItem(View viewHolder, int position, AggregationBean data) {
        // The adapter is built only on the first bind of this instance; later binds keep the list
        // from that first data.
        if (recyclerView != null && adapter == null) {
            // The tag marks a RecyclerView that already has the decoration, since decorations stay
            // on the view and adding another would double the spacing.
            if (!"1".equals(recyclerView.getTag())) {
                int spacingInPixels = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
                recyclerView.setTag("1");
                // The inner list does not take part in nested scrolling with its parent.
                recyclerView.setNestedScrollingEnabled(false);
            }
            adapter = new AggregationAdapter(data.getSubList(), section.getCompBean(), this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * 聚合组件每一项的 ViewHolder
     */
    static class AggregationViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView badgeView;
        private TextView hotNumView;
        private TextView nameView;
        private TextView descView;

        AggregationViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_img);
            this.badgeView = itemView.findViewById(R.id.iv_badge);
            this.hotNumView = itemView.findViewById(R.id.tv_hotNum);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.descView = itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * adapter
     */
    @NBSInstrumented
    private static class AggregationAdapter extends RecyclerView.Adapter {

        private List<ContentBean> contentList;
        private CompBean compBean;
        private ItemLayoutManager layoutManager;
        /**
         * Card image height in pixels, computed once in the constructor and used for every card.
         */
        private int itemWidth = 0;
        private ContentBean clickedBean;

        AggregationAdapter(List<ContentBean> contentList, CompBean compBean, ItemLayoutManager layoutManager) {
            this.contentList = contentList;
            this.compBean = compBean;
            this.layoutManager = layoutManager;
            // A third of the screen width minus rmrb_dp24. Example: 1080px wide with 24dp at
            // density 3 (72px) gives (1080-72)/3 = 336.
            this.itemWidth = (int) ((UiUtils.getDeviceWidth(AppContext.getContext()) - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp24)) / 3f);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((AggregationViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            if (contentList != null) {
                return contentList.size();
            }
            return 0;
        }

        public AggregationViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new AggregationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jsyd_item_aggregation_01, parent, false));
        }

        public void bindItemHolder(AggregationViewHolder holder, int position) {
            ContentBean bean = contentList.get(position);
            if (bean == null) {
                return;
            }
            // Records the card's position on the bean before any exposure or click event is sent.
            bean.setExposureIndex(position);
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // Setting the height to itemWidth makes each image as tall as the computed third of
            // the width.
            layoutParams.height = itemWidth;
            holder.imageView.setLayoutParams(layoutParams);
            ImageUtils.getInstance().loadUrlCircularImageView(holder.imageView, UiUtils.getCoverUrl(bean), R.drawable.rmrb_placeholder_default, 8);
            holder.badgeView.setImageResource(R.drawable.level_aggregation_badge);
            // The level cycles 0, 1, 2 with the position, so positions 0, 3 and 6 share a badge
            // level.
            holder.badgeView.setImageLevel(position % 3);
            // An empty heat value hides the text with INVISIBLE, which keeps its space in the
            // layout.
            if (StringUtils.isEmpty(bean.getHeatValue())) {
                holder.hotNumView.setVisibility(View.INVISIBLE);
            } else {
                holder.hotNumView.setVisibility(View.VISIBLE);
                TextViewUtils.setText(holder.hotNumView, bean.getHeatValue());
            }
            TextViewUtils.setText(holder.nameView, bean.getTitle());
            TextViewUtils.setText(holder.descView, bean.getSubtitle());
            if (layoutManager != null) {
                // Posting delays the show event until after this bind pass; exposeBean does its
                // own exposure check.
                holder.itemView.post(() -> exposeBean(bean));
            }
            holder.itemView.setOnClickListener((view) -> onItemClick(bean, view));
        }

        private void exposeBean(ContentBean bean) {
            // Only beans not yet flagged exposed are reported; this method does not set the flag
            // itself.
            if (!bean.isExposure()) {
                BuryingUtils.commonInfoShowOrClickEvent(bean, this.compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
            }
        }

        private void onItemClick(ContentBean bean, View view) {
            // Every exit path calls onClickEventExit to pair with this enter call.
            NBSActionInstrumentation.onClickEventEnter(view);
            // A tap that FastClickUtil counts as too quick is dropped before any event or
            // navigation.
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (this.layoutManager != null) {
                BuryingUtils.commonInfoShowOrClickEvent(bean, this.compBean, false, layoutManager.getCount(), this.layoutManager.getStartegy());
            }
            this.clickedBean = bean;
            // The static callback is set before processPage, so a later h5ClickAction reports
            // against the bean clicked last; a newer assignment anywhere replaces it.
            ProcessUtils.h5ClickCall = h5ClickCallback;

            ProcessUtils.processPage(bean);
            NBSActionInstrumentation.onClickEventExit();
        }

        private H5ClickCall h5ClickCallback = new H5ClickCall() {
            @Override
            public void h5ClickAction() {
                // clickedBean is cleared after reporting, so repeated calls report at most once
                // per click.
                if (clickedBean == null) {
                    return;
                }
                BuryingUtils.h5ActivityShareClick(clickedBean);
                clickedBean = null;
            }
        };
    }
}
