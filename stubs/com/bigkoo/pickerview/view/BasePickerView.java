// Stand-in for the Android-PickerView library (not served by any registry): the picker panel, shown at the bottom
// of the activity's content view over a dimmed backdrop (a tap on the backdrop cancels), holding either the
// caller's custom layout or a default "cancel / title / confirm" bar above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private FrameLayout rootView;
    protected ViewGroup contentContainer;
    protected LinearLayout wheelRow;
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
    }

    /** Builds the panel: the custom layout (handed to the CustomListener) or the default bar and a row for wheels. */
    protected void initViews() {
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) {
                dismiss();
            }
        });
        if (mPickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, rootView, false);
            custom.setClickable(true);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(custom.getLayoutParams() == null
                    ? ViewGroup.LayoutParams.MATCH_PARENT : custom.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            rootView.addView(custom, lp);
            contentContainer = custom instanceof ViewGroup ? (ViewGroup) custom : rootView;
            if (mPickerOptions.customListener != null) {
                mPickerOptions.customListener.customLayout(custom);
            }
        } else {
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.WHITE);
            panel.setClickable(true);
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setBackgroundColor(0xFFF5F5F5);
            TextView cancel = barText(mPickerOptions.cancelText, 0xFF057DFF);
            cancel.setOnClickListener(v -> dismiss());
            TextView title = barText(mPickerOptions.titleText, Color.BLACK);
            title.setGravity(Gravity.CENTER);
            TextView submit = barText(mPickerOptions.submitText, 0xFF057DFF);
            submit.setOnClickListener(v -> {
                clickView = v;
                returnData();
                dismiss();
            });
            int barHeight = (int) (44 * density);
            bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
            bar.addView(title, new LinearLayout.LayoutParams(0, barHeight, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
            panel.addView(bar);
            wheelRow = new LinearLayout(context);
            wheelRow.setOrientation(LinearLayout.HORIZONTAL);
            panel.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            rootView.addView(panel, lp);
            contentContainer = panel;
        }
    }

    private TextView barText(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    /**
     * The wheel with the given id name ("options1", "year", ...) in the custom layout; without a custom layout a new
     * wheel is added to the default row. Null when the custom layout has no such wheel.
     */
    protected WheelView wheel(String idName) {
        if (mPickerOptions.layoutRes != 0) {
            int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            View view = id == 0 ? null : rootView.findViewById(id);
            return view instanceof WheelView ? (WheelView) view : null;
        }
        WheelView wheelView = new WheelView(context);
        wheelRow.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    /** Applies the builder's text size, colours and visible count to a wheel. */
    protected void style(WheelView wheelView, boolean cyclic) {
        wheelView.setTextSize(mPickerOptions.textSizeContent);
        wheelView.setTextColorCenter(mPickerOptions.textColorCenter);
        wheelView.setTextColorOut(mPickerOptions.textColorOut);
        wheelView.setDividerColor(mPickerOptions.dividerColor);
        wheelView.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheelView.setCyclic(cyclic);
    }

    /** Reports the current wheel values to the select listener. */
    public abstract void returnData();

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * Adds the panel at once in this stub; the library's picker also plays a slide-in animation.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decorView = mPickerOptions.decorView;
        if (decorView == null) {
            Activity activity = findActivity(context);
            if (activity == null) {
                return;
            }
            decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            mPickerOptions.decorView = decorView;
        }
        decorView.addView(rootView);
        rootView.requestFocus();
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    /**
     * Removes the panel immediately in this stub. The library's picker first plays its slide-out
     * animation and removes the view when that ends.
     */
    public void dismiss() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
