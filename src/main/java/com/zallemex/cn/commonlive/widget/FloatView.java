/*
 * Floating window view added straight to the WindowManager as an overlay. The constructor builds
 * its window parameters from a starting position, and addToWindow and removeFromWindow attach or
 * detach it. onInterceptTouchEvent takes drags past the touch slop away from child views.
 * onTouchEvent then moves the window with the finger and reports short, small gestures to the join
 * listener. A close button and initChangeWindow resize or dismiss it through the listeners and
 * WindowManager.
 */
package com.zallemex.cn.commonlive.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallemex.cn.commonlive.PlayerUtils;
import com.zallemex.cn.commonlive.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.utils.DisplayUtils;
import com.ralrobex.common.utils.UiUtils;

@NBSInstrumented
public class FloatView extends FrameLayout {

    /**
     * Still true when initWindow runs from the constructor, so the first size always comes from
     * the true branch.
     */
    public boolean isChange = true;


    /**
     * Length of the last gesture from down to up, in milliseconds.
     */
    private long moveTime = 0;
    private float moveX;
    private float DownX;
    private float moveY = 0;
    private float DownY = 0;
    /**
     * Time of the down event, used to measure moveTime.
     */
    private long currentMS;
    private OnClickCloseListener listener;
    private OnClickJoinListener onClickJoinListener;
    /**
     * Set from the constructor to the window's start position, then overwritten on each down with
     * the grab point inside the view.
     */
    private int mDownX;//记录落点X坐标
    private int mDownY;//记录落点Y坐标
    private WindowManager mWindowManager;

    /**
     * 记录当前View窗体属性
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Raw screen coordinates of the down event, compared against the touch slop in
     * onInterceptTouchEvent.
     */
    private int mDownRawX;
    private int mDownRawY;
    private Boolean isMove = false;

    public FloatView(Context context,int mDownX, int mDownY) {
        super(context);
        this.mDownX=mDownX;
        this.mDownY=mDownY;
        init();
    }

    private void init() {
        //设置最外层背景
        setBackgroundResource(R.drawable.shape_float_window_background);
        int padding= PlayerUtils.dp2px(getContext(),1);
        setPadding(padding,padding,padding,padding);
        initWindow();
    }

    /**
     * 初始化窗口参数
     */
    private void initWindow() {
        // An application context is used, so the WindowManager reference does not hold an
        // Activity.
        mWindowManager = PlayerUtils.getWindowManager(getContext().getApplicationContext());
        mParams=new WindowManager.LayoutParams();
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY instead of TYPE_SYSTEM_ALERT;
        // both need the overlay permission.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            mParams.type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            mParams.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mParams.format= PixelFormat.TRANSLUCENT;
        // FLAG_NOT_FOCUSABLE keeps key focus with the app below and lets touches outside the
        // window pass through.
        mParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.windowAnimations=R.style.FloatWindowAnimation;
        // With START|TOP gravity, x and y are offsets of the window's top-left corner.
        mParams.gravity= Gravity.START|Gravity.TOP;
        int width=PlayerUtils.dp2px(getContext(),isChange?90:160);
        mParams.width = width;
        // Integer maths: at density 3, 90 dp is 270 px and the height is 270*16/9 = 480 px. The
        // false branch gives 480 by 270.
        mParams.height = isChange ? width * 16 / 9 : width * 9 / 16;
        mParams.x=mDownX;
        mParams.y=mDownY;
    }

    /**
     * Returns true only when this call added the view on KitKat and later. Below KitKat it also
     * returns true when a parent already existed. It returns false once onDestroy has cleared
     * mWindowManager.
     */
    public boolean addToWindow(){
        boolean isAdd=false;
        if (mWindowManager!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // isAttachedToWindow exists from API 19 and prevents a second addView, which the
                // WindowManager would reject.
                if (!isAttachedToWindow()) {
                    mWindowManager.addView(this, mParams);
                    isAdd = true;
                } else {
                    isAdd = false;
                }
            }else{
                // Below KitKat, getParent is the attachment check, and any exception from addView
                // is turned into false.
                try {
                    if (getParent()==null){
                        mWindowManager.addView(this,mParams);
                    }
                    isAdd=true;
                }catch (Exception e){
                    isAdd=false;
                }
            }
        }
        return isAdd;
    }

    /**
     * Mirror of addToWindow. removeViewImmediate detaches synchronously, and the result is true
     * only when a removal was attempted and did not fail.
     */
    public boolean removeFromWindow(){
        boolean isRemove=false;
        if (mWindowManager!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isAttachedToWindow()) {
                    mWindowManager.removeViewImmediate(this);
                    isRemove = true;
                } else {
                    isRemove = false;
                }
            }else{
                try {
                    if (getParent()!=null){
                        mWindowManager.removeViewImmediate(this);
                    }
                    isRemove=true;
                }catch (Exception e){
                    isRemove=false;
                }
            }
        }
        return isRemove;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept=false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = (int) ev.getRawX();
                mDownRawY = (int) ev.getRawY();
                // The grab point is stored as local coordinates. For example, a local y of 40 with
                // a 60 px status bar gives mDownY 100, so a raw y of 500 later yields a window y
                // of 400.
                mDownX = (int) ev.getX();
                //加上状态栏高度
                mDownY = (int) (ev.getY()+ PlayerUtils.getStatusBarHeight(getContext()));
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = Math.abs(ev.getRawX() - mDownRawX);
                float rawY = Math.abs(ev.getRawY() - mDownRawY);
                // Either axis beyond the scaled slop is enough to start a drag.
                if(rawX>ViewConfiguration.get(getContext()).getScaledTouchSlop()||rawY>ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                    intercept=true;
                }
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时的屏幕坐标和时间
                DownX = event.getRawX();
                DownY = event.getRawY();
                moveX = 0;
                moveY = 0;
                currentMS = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                // Subtracting the grab offset keeps the same point of the view under the finger
                // while the window follows it. This needs mWindowManager, so it must not run after
                // onDestroy.
                mParams.x = newX - mDownX;
                mParams.y = newY - mDownY;
                mWindowManager.updateViewLayout(this, mParams);


                // 获取完整移动的距离
                moveX = Math.abs(event.getRawX() - DownX);
                moveY = Math.abs(event.getRawY() - DownY);
                isMove = true;


                break;
            case MotionEvent.ACTION_UP:

                moveTime = System.currentTimeMillis() - currentMS;

                // A tap is shorter than 300 ms and moved under 20 px on each axis; for example,
                // 150 ms and 5 px reports a join click.
                if (moveTime < 300 && moveX < 20 && moveY < 20) {
                    if (onClickJoinListener != null) {
                        onClickJoinListener.onClick(this);
                    }
                }
                // These resets are overwritten on the next down anyway, since both handlers record
                // fresh values there.
                mDownY = 0;
                DownX = 0;
                isMove = false;
                break;
        }
        // The result of the FrameLayout handling decides whether later events of the gesture still
        // reach this method.
        return super.onTouchEvent(event);
    }

    /**
     * Adds a 15 dp close icon as the second child. The index requires at least one child already
     * present, or addView throws. A click hands this FloatView, not the icon, to the close
     * listener.
     */
    public void initIvCloseBtn() {
        ImageView ivCloseBtn = new ImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UiUtils.dp2px(15), UiUtils.dp2px(15));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The left margin of window width minus 20 dp pushes the icon near the right edge. For
        // example, with a 270 px window at density 3, the margin is 210 px and the 45 px icon
        // spans 210 to 255.
        params.setMargins(mParams.width - UiUtils.dp2px(20), 0, 0, UiUtils.dp2px(20));
        ivCloseBtn.setImageResource(R.mipmap.close_pip);
        this.addView(ivCloseBtn, 1, params);
        ivCloseBtn.setTag(true);
        ivCloseBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }


    public void setOnClickCloseListener(OnClickCloseListener listener) {
        this.listener = listener;
    }

    public void setOnClickJoinListener(OnClickJoinListener onClickJoinListener) {
        this.onClickJoinListener = onClickJoinListener;
    }

    /**
     * The parameter shadows the field, so isChange keeps its value. The view must already be in
     * the WindowManager for updateViewLayout to accept it.
     */
    public void initChangeWindow(boolean isChange) {
        int width = PlayerUtils.dp2px(getContext(), isChange ? 80 : 150);
        mParams.width = width;
        // For example, 80 dp at density 3 is 240 px wide and 240*14/9 = 373 px tall; the false
        // branch gives 150 dp with a 9/16 height.
        mParams.height = isChange ? width * 14 / 9 : width * 9 / 16;
        // Setting x and y to the full screen width and height moves the window toward the
        // bottom-right corner.
        mParams.x=DisplayUtils.INSTANCE.getScreenWidth(BaseApplication.getInstance());
        mParams.y=DisplayUtils.INSTANCE.getScreenHeight(BaseApplication.getInstance());
        mWindowManager.updateViewLayout(this, mParams);
    }

    /**
     * Drops the listeners and WindowManager reference. After this, addToWindow and
     * removeFromWindow return false.
     */
    public void onDestroy() {
        if (listener != null) listener = null;
        if (onClickJoinListener != null) onClickJoinListener = null;
        if (mWindowManager != null) mWindowManager = null;
    }

    /**
     * 点击事件的监听事件
     */
    public interface OnClickCloseListener {
        //点击事件回调的方法
        void onClick(View view);
    }

    /**
     * Receives this FloatView when a gesture ends as a tap under 300 ms that moved less than 20 px
     * per axis.
     */
    public interface OnClickJoinListener {
        //点击事件回调的方法
        void onClick(View view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Routes every detach through removeFromWindow, whose guards decide whether
        // removeViewImmediate is called.
        removeFromWindow();
    }
}
