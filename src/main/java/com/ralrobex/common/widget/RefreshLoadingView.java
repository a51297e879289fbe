/*
 * A centred indeterminate spinner inside a FrameLayout. The container's visibility and the
 * spinner's visibility are switched together, so hiding the container also hides its spinner.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中转圈视图：showLoading 显示并转动，stopLoading 隐藏
 */
public class RefreshLoadingView extends FrameLayout {

    private ProgressBar progressBar;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // The spinner is 36 dp converted to pixels. For example, a density of 3 gives 108 px,
        // truncated to an int.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Both views are set to GONE, so a later showLoading must make both visible again. showLoading
     * does this.
     */
    public void stopLoading() {
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * This reports true only when both the container and the spinner are VISIBLE. It is not based
     * on whether the spinner is animating.
     */
    public boolean isLoading() {
        return getVisibility() == VISIBLE && progressBar.getVisibility() == VISIBLE;
    }
}
