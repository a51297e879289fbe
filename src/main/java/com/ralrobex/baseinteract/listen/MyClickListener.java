package com.ralrobex.baseinteract.listen;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a single tap from a burst of taps using touch-down timing. The touch is never consumed, so
 * the view's other touch handling still runs. Both timing values are static, so they are shared by
 * every instance.
 */
public class MyClickListener implements View.OnTouchListener {


    private MyClickCallBack callBack;
    private boolean continuous;
    private long lastClickTime = 0;
    private int clickCount = 0;
    private int[] burstClicks = new int[1];

    public MyClickListener(MyClickCallBack callBack) {
        this.callBack = callBack;
        // Posts run on the main looper, so oneClick and continuousClick are called on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        clickCount = 0;
    }
    public interface MyClickCallBack {
        /**
         * 单次点击回调
         */
        void oneClick();

        /**
         * 连续点击回调
         */
        void continuousClick();
    }

    /**
     * 按下后延迟这个时长再分发单击或连击回调
     */
    private static int clickDelayMillis = 400;

    /**
     * 如果第二次点击的时间在指定时间内，则为双连击事件，否则为2次单击事件
     */
    private static long doubleClickIntervalMillis = 300;
    private Handler handler;
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下的时间点
                long nowTime = System.currentTimeMillis();
                // On the first tap lastClickTime is 0, so the gap is the whole clock value and the
                // count resets to 1.
                long clickTime = nowTime - lastClickTime;
                lastClickTime = nowTime;
                clickCount++;
                //间隔超过连击时长，重新从第一次点击计数
                if (clickTime<doubleClickIntervalMillis) {
                  continuous = true;
                } else {
                    continuous = false;
                    clickCount = 1;
                    burstClicks = new int[1];
                }
                burstClicks[0] = clickCount;
                final int[] clicks = burstClicks;
                // Every down posts a dispatch 400 ms later. The first post of a burst to fire decides
                // from that burst's count and clears the rest of that burst. For example, downs at 0 and 200 ms
                // give a count of 2, so continuousClick runs once at 400 ms and the post due at
                // 600 ms is removed.
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        if(clicks[0]==1){
                            callBack.oneClick();
                        }else{
                            callBack.continuousClick();
                        }
                        if(handler!=null){
                            // Clears the pending posts of this burst, so one burst
                            // gives one callback. clickCount is not reset here; the next tap after
                            // a gap of at least 300 ms resets it.
                            handler.removeCallbacksAndMessages(clicks);
                        }
                    }
                }, clicks, SystemClock.uptimeMillis() + clickDelayMillis);

                break;
        }
        return false;
    }
}
