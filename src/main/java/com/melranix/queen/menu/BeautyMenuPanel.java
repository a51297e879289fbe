/*
 * Vertical panel that stacks a scene menu above a small centered notice, painted in a light or
 * dark scheme. Building it and each onShowMenu record the panel's context in BeautyContextUtils,
 * so other menu code can reach the context of the panel now in use. Show, hide and listener calls
 * are passed on to the scene menu; the style setter stores the style and repaints at once.
 */
package com.melranix.queen.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranix.queen.menu.utils.BeautyContextUtils;

/**
 * 美颜菜单面板：场景列表 + 版权说明，可切换深/浅色
 */
public class BeautyMenuPanel extends LinearLayout {
    private ScenesMenuPanel scenesMenuPanel;
    private TextView copyrightView;
    private MENU_UI_STYLE uiStyle = MENU_UI_STYLE.STYLE_LIGHT;

    public BeautyMenuPanel(Context context) {
        this(context, null);
    }

    public BeautyMenuPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        BeautyContextUtils.setCurAttachedViewContext(context);
        scenesMenuPanel = new ScenesMenuPanel(context);
        addView(scenesMenuPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        copyrightView = new TextView(context);
        copyrightView.setText("美颜效果仅供预览");
        copyrightView.setGravity(Gravity.CENTER);
        copyrightView.setTextSize(10);
        addView(copyrightView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyStyle();
    }

    public void setParamChangeListener(IParamChangeListener listener) {
        scenesMenuPanel.setParamChangeListener(listener);
    }

    public void onShowMenu() {
        // Recorded again on show because the shared context is static, and another panel built
        // later may have replaced it.
        BeautyContextUtils.setCurAttachedViewContext(getContext());
        scenesMenuPanel.onShowMenu();
    }

    public void onHideMenu() {
        scenesMenuPanel.onHideMenu();
    }

    public void onHideCopyright() {
        copyrightView.setVisibility(View.GONE);
    }

    public void onSetMenuUIStyle(MENU_UI_STYLE style) {
        uiStyle = style;
        applyStyle();
    }

    public MENU_UI_STYLE getMenuUIStyle() {
        return uiStyle;
    }

    private void applyStyle() {
        boolean dark = uiStyle == MENU_UI_STYLE.STYLE_DARK;
        // Dark uses a translucent black background with light grey text; light uses opaque white
        // with dark grey text.
        setBackgroundColor(dark ? Color.parseColor("#CC000000") : Color.WHITE);
        copyrightView.setTextColor(dark ? Color.LTGRAY : Color.DKGRAY);
    }
}
