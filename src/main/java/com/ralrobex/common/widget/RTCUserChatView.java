/*
 * An empty FrameLayout used as a container. Every constructor funnels into the three-argument one,
 * so init runs exactly once with whatever context and attributes were supplied, whichever
 * constructor the inflater or caller picks.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * 连麦观众画面容器
 */
public class RTCUserChatView extends FrameLayout {

    public RTCUserChatView(Context context) {
        this(context, null);
    }

    public RTCUserChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RTCUserChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}
