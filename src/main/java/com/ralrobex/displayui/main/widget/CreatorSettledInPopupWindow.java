/*
 * Shows a small popup above an anchor view that ignores touches and closes itself after five
 * seconds. The constructor inflates the layout and configures the window. showPopupWindow
 * positions the window and starts a CountDownTimer. When the timer finishes, or the window is
 * dismissed through its dismiss listener, control goes to dismissPopupWindow(false), which cancels
 * and clears the timer. releaseTimer can also be called directly to cancel a pending countdown.
 */
package com.ralrobex.displayui.main.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrobex.common.widget.GrayFrameLayout;
import com.ralrobex.displayui.R;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class CreatorSettledInPopupWindow extends PopupWindow {

    private GrayFrameLayout grayFrameLayout;
    /**
     * Null whenever no countdown is pending; startTimer sets it and releaseTimer clears it.
     */
    private CountDownTimer timer;

    public CreatorSettledInPopupWindow(Activity context) {
        initView(context);
    }

    private void initView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_join_creator_pop, null, false);
        grayFrameLayout = ViewUtils.findViewById(view, R.id.gray_frame_layout);
        dismissPopupWindow(true);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With touch disabled the window takes no input, so taps reach the views beneath it.
        setTouchable(false);
        setOutsideTouchable(false);
        setupDismissListener();
    }

    private void setupDismissListener() {
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopupWindow(false);
            }
        });
    }

    private void startTimer() {
        // Five-second countdown with one-second ticks; the ticks do nothing and only the finish
        // dismisses the window.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissPopupWindow(false);
            }
        };
        timer.start();
    }

    public void releaseTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    /**
     * With isShow true the window is hidden but the timer keeps running; with false the timer is
     * also cancelled and cleared. Returns at once if the window is not showing.
     */
    public void dismissPopupWindow(boolean isShow) {
        if (!isShowing()) {
            return;
        }
        dismiss();
        if (isShow) {
            return;
        }
        releaseTimer();
    }

    public void showPopupWindow(View view, boolean isRead) {
        if (isShowing()) {
            return;
        }
        if (view == null) {
            return;
        }
        grayFrameLayout.setIsGray(isRead);
        float width = AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp170);
        float height = AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp118);
        // The x offset is measured from the anchor's left edge, so the window is centered on the
        // screen when the anchor starts at x = 0: a 1080 px screen and a 510 px width give (1080 -
        // 510) / 2 = 285. The y offset of -(height + anchor height) moves the window from below
        // the anchor to just above it.
        showAsDropDown(view, (int) ((ScreenUtils.getRealWidth(AppContext.getContext()) - width) / 2), (int) -(height + view.getHeight()));
        startTimer();
    }

}
