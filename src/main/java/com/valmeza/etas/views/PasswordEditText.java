/*
 * EditText that reports its whole text to a listener after every change and signals completion
 * when exactly six characters are present.
 */
package com.valmeza.etas.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 位密码输入框：每次变化回调 onTextChanged，输满 6 位回调 onInputFinish
 */
public class PasswordEditText extends EditText {
    public static final int PASSWORD_LENGTH = 6;

    public interface OnTextInputListener {
        void onInputFinish(String password);

        void onTextChanged(String password);
    }

    private OnTextInputListener listener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, changes are ignored; the watcher is added after the
                // superclass constructor, so text set during that constructor triggers nothing.
                if (listener == null) {
                    return;
                }
                String text = s.toString();
                listener.onTextChanged(text);
                // Fires only at a length of exactly 6: deleting the sixth character and retyping
                // it fires again, and a seventh character does not fire.
                if (text.length() == PASSWORD_LENGTH) {
                    listener.onInputFinish(text);
                }
            }
        });
    }

    /**
     * Sets the listener despite the method's name; passing null stops the callbacks.
     */
    public void OnTextInputListener(OnTextInputListener listener) {
        this.listener = listener;
    }
}
