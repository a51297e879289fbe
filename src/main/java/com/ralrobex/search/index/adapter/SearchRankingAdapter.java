/*
 * Binds each hot search word to one row of the ranking list, showing its title and hot-index text
 * and styling the row by its 1-based rank. Ranks 1 to 3 replace the number text with a rank badge
 * image and use a bold title. Rank 1 also gets a 54dp height and a highlighted background, while
 * every other row wraps its content. Each bind also queues an exposure report for the item on the
 * row view.
 */
package com.ralrobex.search.index.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.entity.response.SearchHotWordsBean;
import com.ralrobex.kittools.density.DensityUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.search.R;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;

/**
 * 搜索热点adapter
 */
public class SearchRankingAdapter extends BaseQuickAdapter<SearchHotWordsBean, BaseViewHolder> {

    public SearchRankingAdapter() {
        // Every row inflates this one layout, and convert fills it for each item.
        super(R.layout.item_search_ranking);

    }

    @Override
    protected void convert(BaseViewHolder holder, SearchHotWordsBean item) {
        ConstraintLayout clContent = holder.getView(R.id.cl_item);
        ImageView ivPosition = holder.getView(R.id.iv_position);
        TextView tvPosition = holder.getView(R.id.tv_position);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvNumber = holder.getView(R.id.tv_number);


        tvContent.setText(StrUtils.getStringValue(item.getTitle()));

        tvNumber.setText(StrUtils.getStringValue(item.getHotIndexDisplay()));

        // Each branch below assigns a height to these params, so none keeps the value set for the
        // rank the view had before.
        ViewGroup.LayoutParams layoutParams = clContent.getLayoutParams();

        // getLayoutPosition is 0-based, so adding 1 gives the shown rank; for example, the third
        // row binds as 3 and gets the third badge.
        int layoutPosition = holder.getLayoutPosition() + 1;
        // Rows are recycled, so the background is cleared first and only rank 1 sets one again;
        // without this reset, a reused rank-1 view would keep its highlight.
        clContent.setBackgroundResource(0);
        if (layoutPosition == 1) {
            tvContent.setTypeface(Typeface.DEFAULT_BOLD);

            tvPosition.setVisibility(View.GONE);
            ivPosition.setVisibility(View.VISIBLE);
            ivPosition.setImageResource(R.drawable.icon_search_number1);

            layoutParams.height = DensityUtils.INSTANCE.dip2px(mContext,54);
            clContent.setBackgroundResource(R.drawable.bag_number1);

        } else if (layoutPosition == 2) {
            tvContent.setTypeface(Typeface.DEFAULT_BOLD);

            tvPosition.setVisibility(View.GONE);
            ivPosition.setVisibility(View.VISIBLE);
            ivPosition.setImageResource(R.drawable.icon_search_number2);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        } else if (layoutPosition == 3) {
            tvContent.setTypeface(Typeface.DEFAULT_BOLD);

            tvPosition.setVisibility(View.GONE);
            ivPosition.setVisibility(View.VISIBLE);
            ivPosition.setImageResource(R.drawable.icon_search_number3);

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        } else {
            tvContent.setTypeface(Typeface.DEFAULT);

            tvPosition.setVisibility(View.VISIBLE);
            ivPosition.setVisibility(View.GONE);

            // Ranks from 4 upward show the number as text; for example, the fifth row reads "5".
            tvPosition.setText(String.valueOf(layoutPosition));

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        }


        // Posting puts the report on the view's message queue, so it runs after binding returns
        // and runs again on every bind, including when a recycled row is rebound.
        holder.itemView.post(() -> reportHotWordShow(item));//数据上报

    }

    /**
     * 数据上报
     *
     * @param item
     */
    private static void reportHotWordShow(SearchHotWordsBean item) {
        SearchPageQtTrack.recommendHotWordsShow(item);
    }
}
