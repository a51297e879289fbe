/*
 * Draws a row of rounded dots, one per page. The current page's dot has its own size and color and
 * slides toward the next dot by the scroll fraction that onPageScrolled stores. The chained
 * setters take dp values and change fields only; show() requests layout and a redraw so the
 * changes appear. The dot count and the gap can also come from XML attributes.
 */
package com.quatatec.pagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页指示器：一排圆点，当前页的圆点随滑动拉长并移动
 */
public class PagerIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Number of dots; zero or less measures to zero width and draws nothing.
     */
    private int count;
    private float margin;
    private float normalWidth;
    private float normalHeight;
    private int normalColor = Color.LTGRAY;
    private float scrollWidth;
    private float scrollHeight;
    private int scrollColor = Color.DKGRAY;
    private int position;
    /**
     * How far the pager has scrolled from position toward the next page, used only to shift the
     * current dot.
     */
    private float offset;

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicatorView);
        count = a.getInt(R.styleable.PagerIndicatorView_itemCount, 0);
        margin = a.getDimension(R.styleable.PagerIndicatorView_icon_right_margin, dp(6));
        a.recycle();
        normalWidth = normalHeight = dp(6);
        scrollWidth = dp(13);
        scrollHeight = dp(6);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public PagerIndicatorView setCount(int count) {
        this.count = count;
        return this;
    }

    public PagerIndicatorView setMargin(int marginDp) {
        this.margin = dp(marginDp);
        return this;
    }

    public PagerIndicatorView setNormalDotSize(int widthDp, int heightDp) {
        normalWidth = dp(widthDp);
        normalHeight = dp(heightDp);
        return this;
    }

    public PagerIndicatorView setNormalDotColor(int color) {
        normalColor = color;
        return this;
    }

    public PagerIndicatorView setScrollDotWidth(int widthDp, int heightDp) {
        scrollWidth = dp(widthDp);
        scrollHeight = dp(heightDp);
        return this;
    }

    public PagerIndicatorView setScrollDotColor(int color) {
        scrollColor = color;
        return this;
    }

    public void show() {
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    /** 随 ViewPager 滑动移动当前点 */
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is one wide dot plus (count - 1) normal dots, each with one gap; for example,
        // count 3 with the defaults gives 13 + 2 * (6 + 6) = 37 dp before padding.
        int w = count <= 0 ? 0 : (int) (scrollWidth + (count - 1) * (normalWidth + margin));
        int h = (int) Math.max(normalHeight, scrollHeight);
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            boolean current = i == position;
            float w = current ? scrollWidth : normalWidth;
            float h = current ? scrollHeight : normalHeight;
            paint.setColor(current ? scrollColor : normalColor);
            rect.set(x, cy - h / 2, x + w, cy + h / 2);
            if (current) {
                // The current dot moves one normal slot, normalWidth + margin, per full page; at
                // offset 0.5 with the defaults it moves 6 dp right, while the following dots stay
                // where they are.
                rect.offset(offset * (normalWidth + margin), 0);
            }
            // The corner radius is half the height, which gives rounded ends; when width and
            // height are equal the dot is a circle.
            canvas.drawRoundRect(rect, h / 2, h / 2, paint);
            x += w + margin;
        }
    }
}
