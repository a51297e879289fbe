/*
 * Bottom dialog holding one on/off switch whose final state is reported when the dialog is
 * dismissed. switchOn holds that state: setOpenSwitch seeds it, the switch button toggles it and
 * mirrors it in its selected state, and the dismiss listener hands it to OnSwitchStatusListener.
 */
package com.ralrobex.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.publish.R;

public class HighLevelSettingDialog extends Dialog {


    /**
     * Starts on. setOpenSwitch must run before onCreate for the button to show the given value,
     * since the button is synced from this field only once, at the end of bindListeners.
     */
    private boolean switchOn = true;

    OnSwitchStatusListener switchStatusListener;
    public void setOnSwitchStatusListener(OnSwitchStatusListener listener){
        this.switchStatusListener = listener;
    }
    public HighLevelSettingDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_high_level_setting);
        applyWindowLayout();
        bindListeners();
    }

    private void bindListeners() {
        ImageButton ibSwitch = findViewById(R.id.iv_setting_switch);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvDetermine = findViewById(R.id.tv_confirm);

        // Cancel and confirm both only dismiss, so either one reports the current switchOn through
        // the dismiss listener; cancel does not restore the earlier value.
        tvCancel.setOnClickListener(
                new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
        tvDetermine.setOnClickListener(
                new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });

        ibSwitch.setOnClickListener(
                new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Flips switchOn and keeps the button's selected state equal to it.
                        if (switchOn) {
                            switchOn = false;
                            ibSwitch.setSelected(false);
                        } else {
                            switchOn = true;
                            ibSwitch.setSelected(true);
                        }
                    }
                });

        // A Dialog keeps one dismiss listener, so this one takes the place of any set before
        // onCreate. It reports on every dismissal path, including back presses and outside taps.
        setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (switchStatusListener!=null){
                            switchStatusListener.onStatus(switchOn);
                        }

                    }
                });
        ibSwitch.setSelected(switchOn);
    }

    /**
     * Anchors the window to the bottom at full width, with its height following the content.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }


    public void setOpenSwitch(boolean open){
        this.switchOn = open;
    }


    public interface  OnSwitchStatusListener{
        void  onStatus(boolean isOpen);
    }
}
