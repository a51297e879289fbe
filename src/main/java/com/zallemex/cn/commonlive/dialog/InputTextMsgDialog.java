/*
 * Builds a bottom-anchored chat input bar entirely in code, with an edit field, a character
 * counter and a send button, and relays what the user does through OnTextSendListener. Each text
 * change refreshes the counter and forwards the current text. The send button and the keyboard's
 * send action both hand the raw text to the listener. A global layout listener measures how much
 * of the screen the keyboard and the bar cover and reports only changes in that height. Dismissing
 * the dialog clears the text, hides the keyboard and reports a height of 0.
 */
package com.zallemex.cn.commonlive.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zallemex.cn.commonlive.R;

/**
 * 底部弹出的聊天输入框：输入、字数提示、发送；键盘高度变化回调给直播间调整布局
 */
public class InputTextMsgDialog extends AppCompatDialog {

    /**
     * Every call site checks for a null listener first, so no callback fires until
     * setmOnTextSendListener has been called.
     */
    public interface OnTextSendListener {
        /** 点击发送 */
        void onClickSend(String msg);

        /** 输入内容变化 */
        void onInputTextString(String msg);

        /** 键盘（输入区）高度变化 */
        void onHeight(float height);
    }

    private final Context mContext;
    private EditText mEditText;
    private TextView mSendView;
    private TextView mNumberView;
    private OnTextSendListener mOnTextSendListener;
    /**
     * Used only for the counter text and its color; send passes the text on whatever its length.
     */
    private int mMaxNumber = 50;
    private String mHint = "";
    /**
     * The computed height is never negative, so -1 makes sure the first layout always reports;
     * dismiss resets it so the next showing reports again.
     */
    private int mLastHeight = -1;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        // Converts dp to pixels, so p is 10 dp; at density 3.0 it is 30 px.
        float d = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int p = (int) (10 * d);
        root.setPadding(p, p, p, p);

        mEditText = new EditText(mContext);
        mEditText.setId(R.id.et_input_message);
        mEditText.setHint(mHint);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEditText.setMaxLines(3);
        // A width of 0 with weight 1 lets the edit field take whatever width the counter and the
        // send button leave.
        root.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mNumberView = new TextView(mContext);
        mNumberView.setId(R.id.tv_input_number);
        mNumberView.setTextColor(Color.GRAY);
        mNumberView.setPadding(p / 2, 0, p / 2, 0);
        root.addView(mNumberView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSendView = new TextView(mContext);
        mSendView.setId(R.id.confirm_btn);
        mSendView.setText("发送");
        mSendView.setTextColor(Color.WHITE);
        mSendView.setBackgroundColor(Color.parseColor("#E0251C"));
        mSendView.setPadding(p, p / 2, p, p / 2);
        root.addView(mSendView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Shows the counter for empty text, for example "0/50" with the default limit, before
        // anything is typed.
        updateNumber(0);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 51 characters with a limit of 50 shows "51/50" in red, and 50
                // characters stays gray.
                updateNumber(s.length());
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onInputTextString(s.toString());
                }
            }
        });
        mSendView.setOnClickListener(v -> send());
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the send action is consumed, by returning true; any other action returns false
            // and gets the platform's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screen = root.getRootView().getHeight();
                // The covered height is the screen height minus the bottom of the visible frame,
                // plus the bar's own height. For example, with a 2000 px root view, a visible
                // bottom of 1200 and a 150 px bar, the result is 950. With no keyboard the max
                // clamps the first part to 0, so only the bar height is reported.
                int height = Math.max(0, screen - r.bottom) + root.getHeight();
                // Global layout fires often, so only an actual change in height reaches the
                // listener.
                if (height != mLastHeight) {
                    mLastHeight = height;
                    if (mOnTextSendListener != null) mOnTextSendListener.onHeight(height);
                }
            }
        });
        // Runs after dismiss has cleared the text, so the listener first receives the empty text
        // and then a height of 0.
        setOnDismissListener(dialog -> {
            hideKeyboard();
            if (mOnTextSendListener != null) mOnTextSendListener.onHeight(0);
            mLastHeight = -1;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ADJUST_RESIZE makes the window resize around the keyboard, and STATE_VISIBLE asks
            // for the keyboard when the window gains focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void send() {
        // The text is passed as entered, even when empty; clearing happens only in dismiss.
        String msg = mEditText.getText().toString();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onClickSend(msg);
        }
    }

    private void updateNumber(int length) {
        mNumberView.setText(length + "/" + mMaxNumber);
        mNumberView.setTextColor(length > mMaxNumber ? Color.RED : Color.GRAY);
    }

    public void setHint(String hint) {
        // A null hint becomes an empty string, so mHint is never null.
        mHint = hint == null ? "" : hint;
        mEditText.setHint(mHint);
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
        // Recolors the counter for the text already entered, because the limit may now be above or
        // below its length.
        updateNumber(mEditText.getText().length());
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.mOnTextSendListener = listener;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void showKeyboard() {
        if (mEditText == null) return;
        mEditText.requestFocus();
        // The keyboard is shown implicitly, after focus moves to the edit field.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEditText != null) imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        // Clearing the text fires afterTextChanged, which resets the counter and sends the empty
        // text to the listener before the window closes.
        mEditText.setText("");
        super.dismiss();
    }
}
