/*
 * A RecyclerView that settles touch handling with its parent and moves itself above the soft
 * keyboard. dispatchTouchEvent blocks parent interception on down, lets the parent take a mostly
 * horizontal move only when the list cannot scroll that way, and releases on up or cancel. It also
 * records whether the last gesture has ended. keyboardChange animates translationY up by the
 * keyboard height plus a margin, and back again when the height is zero or less.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.R;

public class ChatRecyclerView extends RecyclerView {

    /**
     * 记录用户按下时的X坐标
     */
    private int startX;
    /**
     * 标记用户是否点中了列表
     */
    private boolean isTouchTheList = false;
    /**
     * 用户按下时的Y坐标
     */
    private int startY;
    /**
     * 弹幕布局距离键盘的距离，单位px
     */
    private int BULLET_DEFAULT_MARGIN = getResources().getDimensionPixelSize(R.dimen.rmrb_dp5);
    /**
     * 当前弹幕布局的translationY值
     */
    private float currentTranslationY = 0;
    /**
     * 键盘是否点亮
     */
    private boolean isKeyboardShow = false;
    private int height = 0;

    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Stays true from the end of a gesture until the next down; callers read it
                // through getIsTouchTheList.
                isTouchTheList = true;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                isTouchTheList = false;
                //记录用户的按下事件
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // 不允许父控件拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: the finger moves 50 px left and 10 px down, so horizontal wins and
                // canScrollHorizontally(50) is asked. If the list can still scroll that way the
                // parent stays blocked; otherwise the parent may take the swipe.
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                // 判断，如果用户是左右滑动的，让他滑动的时候可以让父容器拦截事件
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    //当用户的操作是手指向右滑动的时候，需要将事件交给父控件去处理
                    // canScrollHorizontally（参数）方法中的参数传入负数，则是向右滑动
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                } else {
                    //当用户的操作是上下滑动的时候，不让父容器拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean getIsTouchTheList() {
        return isTouchTheList;
    }

    /**
     * Example: a height of 600 moves the list to -(600 + BULLET_DEFAULT_MARGIN). Hiding returns it
     * to currentTranslationY, which this class never changes from 0.
     */
    public void keyboardChange(float keyboardHeight) {
        if (keyboardHeight > 0) {
            //键盘点亮
            translation(-(keyboardHeight + BULLET_DEFAULT_MARGIN));
        } else {
            //键盘熄灭
            translation(currentTranslationY);
        }
    }

    private void translation(float y) {
        Log.d("onKeyHegiht", "translation " + y);
        this.animate().translationY(y).setDuration(200).start();
    }
}
