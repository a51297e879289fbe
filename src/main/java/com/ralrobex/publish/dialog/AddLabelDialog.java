/*
 * Collects one label name in a bottom-anchored dialog, showing a live character count. It hands
 * the trimmed text to the listener when the confirm button or the keyboard's done action is used.
 * Both paths go through submitLabel, which ignores blank input, and the keyboard is raised once
 * the field is attached.
 */
package com.ralrobex.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.publish.R;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

public class AddLabelDialog extends Dialog {




    OnAddLabelListener addLabelListener;
    public void setOnAddLabelListener(OnAddLabelListener listener){
        this.addLabelListener = listener;
    }
    public AddLabelDialog(Context context) {
        super(context, R.style.bottomDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_label);
        applyWindowLayout();

        EditText editText = findViewById(R.id.et_content);
        TextView textView = findViewById(R.id.tv_count);
        TextView button = findViewById(R.id.tv_confirm);

        editText
                .addTextChangedListener(
                        new SimpleTextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                // The count uses the trimmed text, so "  ab " shows "2/10".
                                String inputText = s.toString().trim();
                                textView.setText(inputText.length() + "/10");
                            }
                        });
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        submitLabel(editText);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        editText.setOnEditorActionListener(
                (v, actionId, event) -> onEditorAction(editText,v, actionId, event));

        // Posted so the keyboard request runs after the EditText is attached to its window.
        editText.post(() -> focusInput(editText));
    }

    /**
     * Returning false on done as well lets the editor's default done handling still run after
     * submitLabel.
     */
    private boolean onEditorAction(
            EditText editText,TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitLabel(editText);
            return false;
        }
        return false;
    }

    /**
     * Passes 100 to QMUIKeyboardHelper.showKeyboard as the delay before the keyboard appears.
     */
    private static void focusInput(EditText editText) {
        QMUIKeyboardHelper.showKeyboard(editText, 100);
    }

    /**
     * Does nothing without a listener or when the trimmed text is empty. Otherwise it hides the
     * keyboard and dismisses before passing the trimmed text, so the listener runs with the dialog
     * already closed.
     */
    private  void submitLabel(EditText editText ) {
        if (addLabelListener != null) {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                QMUIKeyboardHelper.hideKeyboard(editText);
                dismiss();
               addLabelListener.onAdd(editText.getText().toString().trim());
            }
        }


    }

    /**
     * Pins the window to the bottom edge at full screen width, with its height following the
     * content.
     */
    private void applyWindowLayout() {

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    public interface OnAddLabelListener{
        void onAdd(String labelName);
    }
}
