/*
 * Builds its whole layout in code: a vertical LinearLayout whose blank top view takes all spare
 * height, and a bottom strip of six equal-width numbered TextViews. Tapping a number highlights it
 * through setDefaultSelect and then reports it to the level listener, while the blank area
 * forwards taps to whatever click listener the host sets. selected holds the current level, and
 * its highlight is redrawn whenever it changes.
 */
package com.ralrobex.face.base.beauty.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 美颜等级面板：上方空白区域（点击关闭）+ 底部 0~5 级选择
 */
public class AlivcBeautyFaceSettingView extends LinearLayout {

    public interface OnLevelChangeListener {
        void onChangeListener(int progress);
    }

    private static final int LEVEL_COUNT = 6;

    /**
     * Indexed by level, so levelViews[i] shows the digit i, and setDefaultSelect walks this array
     * to recolor the digits.
     */
    private final TextView[] levelViews = new TextView[LEVEL_COUNT];
    private final View blankView;
    private OnLevelChangeListener levelChangeListener;
    private int selected;

    public AlivcBeautyFaceSettingView(Context context) {
        this(context, null);
    }

    public AlivcBeautyFaceSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        blankView = new View(context);
        // A zero height with weight 1 makes the blank view take whatever height the 64dp strip
        // leaves.
        addView(blankView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout levels = new LinearLayout(context);
        levels.setOrientation(HORIZONTAL);
        levels.setBackgroundColor(Color.parseColor("#CC000000"));
        // Converts 64dp to pixels and truncates: at density 2.75 this is 176 px, and at 1.5 it is
        // 96 px.
        int height = (int) (64 * context.getResources().getDisplayMetrics().density);
        addView(levels, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        for (int i = 0; i < LEVEL_COUNT; i++) {
            final int level = i;
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(String.valueOf(i));
            tv.setOnClickListener(v -> {
                // The highlight is updated before the listener runs, so a listener that calls
                // getSelected already sees the tapped level.
                setDefaultSelect(level);
                if (levelChangeListener != null) {
                    levelChangeListener.onChangeListener(level);
                }
            });
            levelViews[i] = tv;
            levels.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts at level 0 without notifying the listener, because setDefaultSelect never calls
        // it.
        setDefaultSelect(0);
    }

    public void setOnBeautyFaceLevelChangeListener(OnLevelChangeListener listener) {
        this.levelChangeListener = listener;
    }

    public void setOnBlankClickListener(OnClickListener listener) {
        blankView.setOnClickListener(listener);
    }

    /**
     * Marks the level shown as chosen; out-of-range values are clamped.
     */
    public void setDefaultSelect(int level) {
        // For example, 9 selects 5 and -2 selects 0; changes made here never reach
        // levelChangeListener.
        selected = Math.max(0, Math.min(LEVEL_COUNT - 1, level));
        for (int i = 0; i < LEVEL_COUNT; i++) {
            levelViews[i].setTextColor(i == selected ? Color.parseColor("#FC3159") : Color.WHITE);
        }
    }

    public int getSelected() {
        return selected;
    }
}
