/*
 * Shows a voice-search failure dialog that does not close when the user taps outside it. onCreate
 * inflates the layout, looks up the views, and writes the failure text with one phrase colored. It
 * then attaches one shared click listener to the retry row and the cancel icon. That listener
 * dispatches by view id to the OnDialogClickListener given to the constructor, so the host decides
 * what retry and cancel do.
 */
package com.ralrobex.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.speech.R;

public class VoiceSearchDialog extends Dialog {
    private Context context;
    /**
     * Must be non-null, because the click listener calls it without a check.
     */
    private OnDialogClickListener dialogClickListener;
    private TextView toastStartText;
    private TextView contentText;
    private ImageView cancelImage;
    private ImageView voiceImage;
    private TextView failureToastText;
    private LinearLayout retryLayout;
    private Group failureGroup;

    public VoiceSearchDialog(Context context, OnDialogClickListener dialogClickListener) {
        super(context, R.style.CenterDialogStyle);
        this.context = context;
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_search_layout);
        setCanceledOnTouchOutside(false);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        toastStartText = findViewById(R.id.tv_toast_start);
        contentText = findViewById(R.id.tv_content);
        cancelImage = findViewById(R.id.iv_cancel);
        voiceImage = findViewById(R.id.iv_voice);
        failureToastText = findViewById(R.id.tv_toast_failure);
        retryLayout = findViewById(R.id.ll_retry);
        failureGroup = findViewById(R.id.Group_failure);
        // Runs after failureToastText has been found, since the text is written directly into that
        // view.
        showFailureText();
    }

    /**
     * Colors the first occurrence of name inside content. For example, content "abcde" with name
     * "cd" gives start 2 and end 4, so characters 2 and 3 are colored. name must occur in content,
     * because indexOf returns -1 otherwise and setSpan rejects a negative start.
     */
    private void showHighlightedText(String content, String name) {
        SpannableStringBuilder highlightedText = new SpannableStringBuilder(content);
        int startIndex = content.indexOf(name);
        int endIndex = startIndex + name.length();
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the span's end takes the color,
        // while text inserted at its start does not.
        highlightedText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FE4B05)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        failureToastText.setMovementMethod(LinkMovementMethod.getInstance());
        failureToastText.setText(highlightedText);
    }

    private void bindClickListeners() {
        retryLayout.setOnClickListener(clickListener);
        cancelImage.setOnClickListener(clickListener);
    }

    /**
     * One listener serves both views. The view id picks which host callback runs, and any other id
     * does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The enter and exit calls bracket the click handling for the instrumentation library,
            // and the exit call runs after the host callback returns.
            NBSActionInstrumentation.onClickEventEnter(view);
            int id = view.getId();
            if (id == R.id.iv_cancel) {
                dialogClickListener.onClickCancel();
            } else if (id == R.id.ll_retry) {
                dialogClickListener.onClickRetry();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private void showFailureText() {
        showHighlightedText(context.getString(R.string.search_voice_failure), context.getString(R.string.search_voice_mike));
    }


    /**
     * Implemented by the host to react to the cancel icon and the retry row. Both methods are
     * called from click handling on the UI thread.
     */
    public interface OnDialogClickListener {
        void onClickCancel();

        void onClickRetry();
    }
}
