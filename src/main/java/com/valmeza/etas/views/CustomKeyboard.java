/*
 * Prepares EditTexts for PIN entry by switching them to the system's masked number input,
 * optionally giving them focus.
 */
package com.valmeza.etas.views;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

/**
 * 数字键盘：这里用系统数字输入代替自绘键盘
 */
public class CustomKeyboard {
    private final Activity activity;

    public CustomKeyboard(Activity activity) {
        this.activity = activity;
    }

    public void registerEditText(EditText editText) {
        registerEditText(editText, false);
    }

    public void registerEditText(EditText editText, boolean requestFocus) {
        // The number-password variation hides typed digits and limits the soft keyboard to digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        if (requestFocus) {
            editText.requestFocus();
        }
    }
}
