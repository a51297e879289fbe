/*
 * Builds the load-more row at the bottom of an adapter list entirely in code. createView stacks
 * three views in one 48 dp frame: a loading row, a tap-to-retry message and an end-of-list
 * message. The three id getters hand the matching generated ids to the LoadMoreView base class,
 * which finds the views by these ids when it switches between states.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部“加载更多”：加载中、加载失败（点击重试）、没有更多了
 */
public class CustomLoadMoreView extends LoadMoreView {

    /**
     * Ids are made once per instance, so createView and the id getters return the same values for
     * the life of this object.
     */
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        // The height is 48 dp converted with the screen density; at density 3 this is 144 px. The
        // params are RecyclerView's because the root becomes a list item.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(loadingId);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall),
                new LinearLayout.LayoutParams((int) (18 * density), (int) (18 * density)));
        TextView loadingText = text(context, "加载中...");
        loadingText.setPadding((int) (6 * density), 0, 0, 0);
        loading.addView(loadingText);
        // All three children fill the same frame and overlap, so only the visibility set through
        // the ids decides which message shows.
        root.addView(loading, match());

        TextView fail = text(context, "加载失败，点击重试");
        fail.setId(failId);
        root.addView(fail, match());

        TextView end = text(context, "— 没有更多了 —");
        end.setId(endId);
        root.addView(end, match());
        return root;
    }

    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        // Shared style for every message: centered 12 sp grey text.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(Color.parseColor("#999999"));
        return view;
    }

    @Override
    public int getLayoutId() {
        // No layout resource is given, because the view is built in createView.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
