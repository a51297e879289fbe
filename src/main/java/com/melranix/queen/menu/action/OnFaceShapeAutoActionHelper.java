/*
 * Shows a full-screen instruction dialog for automatic face reshaping, stores a detection listener
 * in the shared Queen parameter record, and turns each detection result into text on that dialog.
 * doActionForAutoReshape opens the dialog and then registers the listener. Results are posted to a
 * main-looper handler, so view updates run on the UI thread. The dialog field is the shared state:
 * cancel, a tap on the image area, and the delayed close after a match all set it to null, and
 * every posted update returns early when it is null. An optional callback is told when the dialog
 * is shown, dismissed or matched.
 */
package com.melranix.queen.menu.action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.android.libqueen.Algorithm;
import com.aliyun.android.libqueen.algorithm.AutoFaceShapeData;
import com.melranix.queen.menu.R;
import com.melranix.queen.menu.model.bean.TabItemInfo;
import com.melranix.queen.menu.utils.BeautyContextUtils;
import com.melranix.queen.param.QueenParamHolder;

public class OnFaceShapeAutoActionHelper {

    /**
     * onDialogShown fires after show and listener registration, onDialogDismissed on cancel or
     * tap, and onReshapeMatched one second after a status 2 result.
     */
    interface AutoReshapeCallback {
        void onDialogShown();
        void onReshapeMatched();
        void onDialogDismissed();
    }

    private Dialog dialog = null;
    /**
     * Bound to the main looper so posted runnables touch views on the UI thread, whichever thread
     * delivers detection results.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AutoReshapeCallback callback;

    public void doActionForAutoReshape() {
        showInstructionDialog();
    }

    public static TabItemInfo createAutoReshapeItem(int type, int itemId) {
        TabItemInfo item = new TabItemInfo();
        item.itemType = type;
        item.itemId = itemId;
        item.itemName = "@auto_reshape";
        item.itemIconNormal = "@beauty_ic_smooth";
        item.itemIconSelected = "@focus";
        return item;
    }

    private void showInstructionDialog() {
        // A visible dialog is left as is, and the listener is not registered again.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        Context context = BeautyContextUtils.getCurAttachedViewContext();
        dialog = new Dialog(context, R.style.autofs_instruction_style);
        dialog.setContentView(R.layout.autofs_instruction);
        RelativeLayout layout = dialog.findViewById(R.id.autofs_img);
        dialog.setCanceledOnTouchOutside(true); //窗口外是否可点击
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Clearing the field makes any pending feedback runnable return early.
                dialog = null;
                if (callback != null) {
                    callback.onDialogDismissed();
                }
            }
        });
        Window dlgWnd = dialog.getWindow();
        dlgWnd.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // dismiss() does not fire the cancel listener, so this handler clears the field and
        // notifies the callback itself.
        layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (callback != null) {
                    callback.onDialogDismissed();
                }
            }
        });

        dialog.show();
        // Registration follows show, so results only arrive once the dialog exists to display
        // them.
        registerAlgListener();
        if (callback != null) {
            callback.onDialogShown();
        }
    }


    /**
     * Registers a listener that forwards auto face shape detection results to the dialog.
     */
    private void registerAlgListener() {
        Algorithm.OnAlgDetectListener listener = new Algorithm.OnAlgDetectListener() {
            @Override
            public int onAlgDetectFinish(int algType, Object result) {
                // Anything other than AutoFaceShapeData, null included, is ignored, and 0 is
                // returned in every case.
                if (result == null || !(result instanceof AutoFaceShapeData)) {
                    return 0;
                }
                AutoFaceShapeData data = (AutoFaceShapeData) result;
                updateFaceShapeFeedback(data);
                return 0;
            }
        };
        // The registered flag is reset to false before the new listener is stored on the record.
        QueenParamHolder.getQueenParam().autoFaceShapeRecord.setHasRegistered(false);
        QueenParamHolder.getQueenParam().autoFaceShapeRecord.setAlgListener(listener);
    }

    private String formatAngle(float rad, float thresRadians) {
        // Radians become degrees before the threshold test, e.g. 0.1 rad gives 5.7, which with a
        // threshold of 5 is wrapped in a red font tag.
        float radius = (float) (rad * 180.0f / Math.PI);
        if (Math.abs(radius) >= thresRadians) {
            return String.format("<font color=\"#FF0000\">%.1f</font>", radius);
        }
        return String.format("%.1f", radius);
    }


    private void updateFaceShapeFeedback(final AutoFaceShapeData data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    return;
                }

                // Status 1 shows yaw and pitch, each red once its absolute value reaches 5 or 4
                // degrees respectively.
                if (data.status == 1) {

                    TextView view = dialog.findViewById(R.id.textView);
                    view.setText(Html.fromHtml(String.format("Yaw: %s<br>Pitch: %s"
                            , formatAngle(data.yaw, 5.0f)
                            , formatAngle(data.pitch, 4.0f))));
                    view = dialog.findViewById(R.id.textView2);
                    view.setText("-5 <  Yaw  < 5\n-3 < Pitch < 3");
                } else if(data.status == 2) {
                    final TextView view = dialog.findViewById(R.id.textView);
                    String expr = "<font color=\"#00FF00\">" + view.getContext().getString(R.string.tips_auto_reshape_matched)+"\n</font>";
                    view.setText(Html.fromHtml(expr));
                    // After 1000 ms the dialog closes and onReshapeMatched fires, even if the
                    // dialog was already closed meanwhile.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            if (callback != null) {
                                callback.onReshapeMatched();
                            }
                        }
                    }, 1 * 1000);
                }else if(data.status == 0) {
                    // Status 0 shows the plain activated tip; any other status leaves the text
                    // unchanged.
                    final TextView view = dialog.findViewById(R.id.textView);
                    String expr = "" + view.getContext().getString(R.string.tips_auto_reshape_actived);
                    view.setText(expr);
                }
            }
        });
    }

    /**
     * The callback is read when each event happens, so it can be set before or after the dialog
     * opens.
     */
    public void setDialogCallback(AutoReshapeCallback callback) {
        this.callback = callback;
    }

}
