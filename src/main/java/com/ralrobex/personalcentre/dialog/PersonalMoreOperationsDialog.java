/*
 * Bottom sheet offering actions on one feed entry. setTypes copies the entry's work status and top
 * flag and calls initView, which picks the stick toggle's label and which actions and dividers are
 * visible. onCreate looks up the views and calls initView again, so setTypes works whether it runs
 * before or after the sheet is created. A click becomes a code from 1 to 4, passed with the feed
 * and position to the registered listener.
 */
package com.ralrobex.personalcentre.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.personalcentre.R;

/**
 * 操作列表
 */
@NBSInstrumented
public class PersonalMoreOperationsDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * These values are matched against FeedBean.getWorkStatus() in initView, and a status outside
     * these four matches no case.
     */
    public static final int UNPUBLISHED = 0;
    public static final int HAVEPUBLISHED = 1;
    public static final int NOPASS = 2;
    public static final int INREVIEW = 3;
    /**
     * Copied from the feed in setTypes so initView can apply the same values later, when onCreate
     * runs.
     */
    private int workStatus;
    private boolean top;

    public PersonalMoreOperationsDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    /**
     * The feed must be non-null because its status is read at once; position is only stored and
     * handed back to the listener.
     */
    public void setTypes(FeedBean feed, int position) {
        this.feed = feed;
        this.position = position;
        this.workStatus = feed.getWorkStatus();
        this.top = feed.isTop();
        initView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_more_operations_dialog);
        configureBottomSheet();
        TextView cancel = findViewById(R.id.cancel);
        redactView = findViewById(R.id.redact);
        redactDivider = findViewById(R.id.redactV);
        revocationView = findViewById(R.id.revocation);
        revocationDivider = findViewById(R.id.revocationV);
        unstickView = findViewById(R.id.unstick);
        unstickDivider = findViewById(R.id.unstickV);
        deleteView = findViewById(R.id.delete);
        cancel.setOnClickListener(this);
        redactView.setOnClickListener(this);
        revocationView.setOnClickListener(this);
        unstickView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        initView();
    }

    public void initView() {
        // unstickView is assigned only in onCreate, so this skips the update while the views don't
        // exist; the later call from onCreate applies what setTypes stored.
        if (unstickView == null) return;
        // The same view switches between unstick and stick text depending on whether the entry is
        // currently on top.
        if (top) {
            unstickView.setText(getContext().getResources().getString(R.string.unstick_personal));
        } else {
            unstickView.setText(getContext().getResources().getString(R.string.stick_personal));
        }
        // Example: status 1 shows the redact, revocation and unstick views and hides delete. A
        // status with no case leaves visibility as the layout or the previous call left it.
        switch (workStatus) {
            case UNPUBLISHED:
                redactView.setVisibility(View.GONE);
                redactDivider.setVisibility(View.GONE);
                revocationView.setVisibility(View.GONE);
                revocationDivider.setVisibility(View.GONE);
                unstickView.setVisibility(View.VISIBLE);
                unstickDivider.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                break;
            case HAVEPUBLISHED:
                deleteView.setVisibility(View.GONE);
                redactView.setVisibility(View.VISIBLE);
                redactDivider.setVisibility(View.VISIBLE);
                revocationView.setVisibility(View.VISIBLE);
                revocationDivider.setVisibility(View.VISIBLE);
                unstickView.setVisibility(View.VISIBLE);
                unstickDivider.setVisibility(View.VISIBLE);
                break;
            case INREVIEW:
                redactView.setVisibility(View.GONE);
                redactDivider.setVisibility(View.GONE);
                revocationView.setVisibility(View.GONE);
                revocationDivider.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                unstickView.setVisibility(View.VISIBLE);
                unstickDivider.setVisibility(View.VISIBLE);
                break;
            case NOPASS:
                unstickView.setVisibility(View.GONE);
                unstickDivider.setVisibility(View.GONE);
                revocationView.setVisibility(View.GONE);
                revocationDivider.setVisibility(View.GONE);
                redactView.setVisibility(View.VISIBLE);
                redactDivider.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void configureBottomSheet() {
        // Makes the sheet's container transparent so only the inflated layout's own background
        // shows, and stretches the window to match its parent in both directions.
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only cancel and redact close the sheet here; revocation, unstick and delete leave it
        // open, so closing after those is up to the listener.
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.redact) {
            if (null != listener) {
                listener.onDialogItemClick(1, feed, position);
            }
            dismiss();
        } else if (v.getId() == R.id.revocation) {
            if (null != listener) {
                listener.onDialogItemClick(2, feed, position);
            }
        } else if (v.getId() == R.id.unstick) {
            if (null != listener) {
                listener.onDialogItemClick(3, feed, position);
            }
        } else if (v.getId() == R.id.delete) {
            if (null != listener) {
                listener.onDialogItemClick(4, feed, position);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnButtonClickListener {
        //1.编辑 2.撤销发表 3.取消置顶 4.删除稿件
        void onDialogItemClick(int which, FeedBean feed, int position);
    }

    /**
     * Null until setListener is called; until then clicks do nothing beyond closing on cancel or
     * redact.
     */
    private OnButtonClickListener listener;

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    private FeedBean feed;
    private int position;
    /**
     * Looked up in onCreate; initView checks unstickView to tell whether any of these views exist
     * yet.
     */
    private TextView unstickView;
    private TextView redactView;
    private TextView deleteView;
    private TextView revocationView;
    private View unstickDivider;
    private View redactDivider;
    private View revocationDivider;


}
