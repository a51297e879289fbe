/*
 * Shows the sub list of a NavigationBeanNews as a horizontal strip of image-and-title cards.
 * Tapping a card hands its content to ProcessUtils.processPage. prepareItem finds the nested
 * RecyclerView. bindItem gives it a horizontal layout manager and a new adapter over the sub list
 * on every bind. The spacing decoration is added only once per view, which the tag "1" records.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.OneLineItemDecoration;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;

import java.util.List;

/**
 * 横滑组件
 */
public class ItemSliderImg01LayoutManagerNews extends ItemLayoutManager<NavigationBeanNews> {

    /**
     * Spacing value passed to OneLineItemDecoration, together with the context, when the strip is
     * first set up.
     */
    private final int itemSpacing = (int) 12;
    private RecyclerView matchRecyclerView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_horizontal_match_news;
    }
    @Override
    public int getItemSpan() {
        return 1;
    }
    @Override
    public void prepareItem(View itemView, int position) {
        matchRecyclerView = itemView.findViewById(R.id.recycler_match);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews item) {
        List<ContentBean> dataList = item.getSubList();
        // Binding does nothing more when prepareItem found no recycler view in the layout.
        if (matchRecyclerView != null) {
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            matchRecyclerView.setLayoutManager(manager);
            // The adapter keeps the sub list itself, not a copy. A null sub list gives zero items.
            HorizontalContentAdapter adapter = new HorizontalContentAdapter(item.getSubList());
            matchRecyclerView.setAdapter(adapter);
            // With nested scrolling off, the strip does not pass its scrolling on to an enclosing
            // nested-scrolling parent.
            matchRecyclerView.setFocusableInTouchMode(false);
            matchRecyclerView.setNestedScrollingEnabled(false);
            matchRecyclerView.setVisibility(View.VISIBLE);
            // The tag "1" marks a view that already carries the decoration, so rebinding the same
            // recycled view adds no second one.
            if (!"1".equals(matchRecyclerView.getTag())) {
                OneLineItemDecoration decoration = new OneLineItemDecoration(itemView.getContext(), itemSpacing);
                matchRecyclerView.removeItemDecoration(decoration);
                matchRecyclerView.addItemDecoration(decoration);
                matchRecyclerView.setTag("1");
            }
        }
    }

    /**
     * Holds the card's image and title views, looked up once when the row is created.
     */
    static class WorkViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private TextView titleText;

        WorkViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.msd_item_work_pic);
            titleText = view.findViewById(R.id.tv_work_title);
        }

    }

    static class HorizontalContentAdapter extends RecyclerView.Adapter {
        private List<ContentBean> contentList;

        HorizontalContentAdapter(List<ContentBean> contentList) {
            this.contentList = contentList;
        }

        public WorkViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jsyd_item_slider_img_08_news, parent, false);
            return new WorkViewHolder(itemView);
        }

        public void bindItemHolder(WorkViewHolder holder, int position) {
            // contentList.get is called directly, so position must be below the list size. A null
            // element leaves the card unbound.
            final ContentBean content = contentList.get(position);
            if (content == null) {
                return;
            }
            TextViewUtils.setText(holder.titleText, content.getProgramName());
            // The image URL comes from UiUtils.getHImgUrl and is parsed into a Uri for the drawee
            // view.
            holder.image.setImageURI(Uri.parse(UiUtils.getHImgUrl(content)));

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    ProcessUtils.processPage(content);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return contentList != null ? contentList.size() : 0;
        }

        /**
         * The framework's bind call is forwarded to the typed helper. The cast holds because
         * onCreateViewHolder only creates WorkViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder(((WorkViewHolder) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }
}
