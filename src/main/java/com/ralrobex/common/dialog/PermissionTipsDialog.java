/*
 * Displays the permission tips layout as a non-cancellable dialog stretched to full width. It is
 * pinned to the top, bottom or centre of the screen according to the Location passed in, or to the
 * top when the one-argument constructor is used.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ralrobex.common.R;

public class PermissionTipsDialog extends Dialog {

    private Location location = Location.TOP;

    public PermissionTipsDialog(Context context) {
        super(context, R.style.PermissionDialog);
    }

    public PermissionTipsDialog(Context context, Location location) {
        super(context, R.style.PermissionDialog);
        this.location = location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tips);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //设置window属性
        Window window = getWindow();

        // Gravity is applied in onCreate, so the location must be given through a constructor
        // before the dialog is first shown.
        switch (location) {
            case TOP:
                window.setGravity(Gravity.TOP);
                break;
            case BOTTOM:
                window.setGravity(Gravity.BOTTOM);
                break;
            case CENTER:
                window.setGravity(Gravity.CENTER);
                break;
        }

        //设置布局
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes the full width and the content height; the gravity set above decides
        // which edge it sits on.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public enum Location {
        CENTER, TOP, BOTTOM
    }
}
