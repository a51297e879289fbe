/*
 * Wraps a BottomSheetDialog that lists activities through ActivitySubjectAdapter. builder() must
 * run first: it inflates the layout, wires the close button and the RecyclerView, creates the
 * dialog, and sets the peek height to the full screen height. show() and setData() both rely on
 * the objects builder() creates. setData copies the given list and forwards it to the adapter, and
 * onDestory releases the Context and the adapter.
 */
package com.ralrobex.live.activitysubject;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.entity.response.VideoActivityBean;
import com.ralrobex.live.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySubjectDialog {

    private static final String TAG = "ActivitySubjectDialog";

    /**
     * Stays null until builder() runs, which is why the close button checks it before dismissing.
     */
    public BottomSheetDialog bottomSheetDialog;
    private ActivitySubjectAdapter bottomSheetAdapter;
    /**
     * Updated by onSlide with the sheet's latest slide offset as it moves.
     */
    private float slideOffset = 0;
    private Context context;
    private List<VideoActivityBean> mData = new ArrayList<>();

    public ActivitySubjectDialog(Context context) {
        this.context = context;
    }

    public ActivitySubjectDialog builder() {

        View view = View.inflate(context, R.layout.dialog_bottom_activity_subject, null);

        ImageView viewClose = view.findViewById(R.id.view_close);
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_activity_subject);

        // The adapter is created here, so setData called before builder() would find a null
        // adapter.
        bottomSheetAdapter = new ActivitySubjectAdapter(context);
        // Tells RecyclerView that changes to its items won't change its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(bottomSheetAdapter);

        bottomSheetDialog = new BottomSheetDialog(context, R.style.CommentSheetDialogStyle);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // setContentView wraps the view in the sheet container, and the behavior is read from that
        // parent. This line must come after setContentView, because the parent is null before it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height equals the screen height, so the sheet opens fully expanded. On a
        // 2340-pixel-tall screen it peeks 2340 pixels.
        behavior.setPeekHeight(getWindowHeight(context));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (slideOffset == -1.0) {
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                ActivitySubjectDialog.this.slideOffset = slideOffset;
            }
        });
        return this;
    }


    /**
     * 获取屏幕高度
     */
    private int getWindowHeight(Context ctx) {
        // heightPixels is the display height for the current configuration, so it differs between
        // portrait and landscape.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // 返回屏幕的高
        return dm.heightPixels;
    }

    public void show() {
        // The isShowing guard makes repeated calls harmless. builder() must have run, or
        // bottomSheetDialog is null here.
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    public void setData(List<VideoActivityBean> data) {
        // Copies into mData and hands that to the adapter, which copies it again into its own
        // list. data must not be null.
        mData.clear();
        mData.addAll(data);
        bottomSheetAdapter.setData(mData);
    }


    /**
     * Releases the Context and the adapter, and tells the adapter to drop its Context too. setData
     * must not be called after this, because the adapter reference is gone.
     */
    public void onDestory() {
        if (context != null) {
            context = null;
        }
        if (bottomSheetAdapter != null) {
            bottomSheetAdapter.onDestory();
            bottomSheetAdapter = null;
        }
    }

}
