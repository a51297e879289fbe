/*
 * Shows a bottom-anchored dialog with one text box for writing a comment. The constructor binds
 * the views and wires the listeners, then configures the window. Text is sent from the confirm
 * button or an IME action: it goes trimmed to OnTextSendListener.onTextSend, then the box is
 * cleared and the dialog dismissed. Every dismiss also calls the listener's dismiss. A layout
 * listener closes the dialog when the keyboard goes from shown to hidden, tracked in
 * lastKeyboardHeight, and maxNumber is shared by the counter label and both send checks.
 */
package com.ralrobex.baseinteract.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.baseinteract.R;
import com.ralrobex.common.utils.ToastUtils;

/**
 * @类名: InputCommentTextDialog
 * @功能描述: 使用Dialog实现一个输入框页面
 */
public class InputCommentTextDialog extends Dialog {
    private EditText inputEditText;//用户输入的内容
    private InputMethodManager inputMethodManager;//软键盘管理类
    private Context context;
    private TextView countTextView;

    /**
     * Keyboard height from the previous layout pass. A positive value followed by zero or less
     * means the keyboard just closed; dismiss resets it to 0 so a reopened dialog does not see a
     * stale height.
     */
    private int lastKeyboardHeight =0; //最后的键盘高度
    /**
     * The checks in this class reject text that is over the limit when it is sent rather than
     * trimming it; the default is 50 until setMaxNumber is called.
     */
    private int maxNumber =50;//最大输入字数
    private OnTextSendListener sendListener;

    /**
     * Views are bound inside the constructor, so setMaxNumber and setHint can be called right
     * after construction.
     */
    public InputCommentTextDialog(Context context) {
        super(context, R.style.CompCommentSheetDialogStyle);
        this.context = context;
        initViews();
        initWindow();
    }


    /**
     * Writes 0/max without reading the box; the label reflects the real length again only after
     * the next edit.
     */
    public void setMaxNumber(int max){
        this.maxNumber =max;
        countTextView.setText("0/"+max);
    }

    /**
     * 设置提示文本
     */
    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    private void initViews() {
        setContentView(R.layout.dialog_input_comment_text);
        inputEditText = findViewById(R.id.et_input_message);
        countTextView =findViewById(R.id.tv_test);
        LinearLayout inputCommentLayout =findViewById(R.id.ll_input_comment_view);
        inputEditText.requestFocus();//获取焦点
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, e.g. "hi " with a limit of 50 reads 3/50.
                countTextView.setText(s.length()+"/"+maxNumber);
            }
        });
        //获取软键盘管理类
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The trimmed text is checked first against maxNumber and then for emptiness. With a limit
        // of 50, a 51-character entry shows a toast and keeps the text, while an all-space entry
        // trims to empty and shows the "please enter text" toast.
        findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                //发送消息
                String content =inputEditText.getText().toString().trim();
                if(content.length() >maxNumber){
                    ToastUtils.showLong("超过最大字数限制"+maxNumber);
                    // Every return path must call onClickEventExit to pair with the
                    // onClickEventEnter call above.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    if(sendListener!=null){
                        sendListener.onTextSend(content);
                    }
                    inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);//强制显示键盘
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0); //隐藏键盘
                    inputEditText.setText("");//清空内容
                    dismiss();
                } else {
                  ToastUtils.showLong("请输入文字");
                }
                // Also runs on the empty path, so whitespace-only input is cleared; after a
                // successful send the box is already empty.
                inputEditText.setText("");//清空内容
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For DONE, SEND, or an actionId equal to KEYCODE_ENTER, the dialog closes only for
                // non-empty, in-limit text, after the trimmed text is passed to sendListener and the
                // box is cleared.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_SEND:
                    case KeyEvent.KEYCODE_ENTER:
                        // Lengths here are of the untrimmed text, unlike the button path, but the
                        // trimmed string is what is sent.
                        if(inputEditText.getText().length() >maxNumber){
                            ToastUtils.showLong("超过最大字数限制");
                            return true;
                        }
                        if (inputEditText.getText().length() > 0) {
                            if(sendListener!=null){
                                sendListener.onTextSend(inputEditText.getText().toString().trim());
                            }
                            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                            inputEditText.setText("");//清空内容
                            dismiss();
                        } else {
                            ToastUtils.showLong("请输入文字");
                        }
                        // Returning true consumes the action, so the IME does not apply its own
                        // default handling.
                        return true;
                }
                // Any other action is left to the default handling.
                return false;
            }
        });
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });

        // Keyboard height is inferred as the root view height minus the bottom of the visible
        // frame. For example, a root of 2000 px with a visible bottom of 1200 gives 800. A fall
        // from a positive height to zero or less dismisses the dialog together with the keyboard.
        inputCommentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                //calculate the size of the window frame
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                final int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;//布局的高度 -可视界面的高度

                if (keypadHeight <=0 && lastKeyboardHeight >0){
                    dismiss();
                }
                // Stored after the check, so each pass is compared against the previous one.
                lastKeyboardHeight =keypadHeight;
            }
        });

        //返回键按下时关闭弹窗
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the first back event; returning false leaves the event to the
                // dialog's own handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Anchors the dialog to the bottom at full width and content height. It also asks for the soft
     * keyboard to be visible, which pairs with the requestFocus call in initViews.
     */
    private void initWindow() {
        Window window = getWindow();
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        setCancelable(true);
        //设置可以显示软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * onTextSend receives trimmed text. dismiss is called on every close of the dialog, whatever
     * the cause, because the override below forwards each call.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);
        void dismiss();
    }

    /**
     * 设置文本发送及dialog消失的回调
     */
    public void setOnTextSendListener(OnTextSendListener listener) {
        sendListener = listener;
    }

    /**
     * Resets keyboard tracking before notifying the listener, so a later show starts from a height
     * of 0.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        lastKeyboardHeight =0;
        if(sendListener!=null){
            sendListener.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
