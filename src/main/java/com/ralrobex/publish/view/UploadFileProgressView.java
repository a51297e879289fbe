/*
 * Upload-progress overlay that inflates a layout holding a cover thumbnail, a percentage label and
 * a circular progress ring; tapping it opens an edit dialog. The host shows it with
 * showUploadLoadingView and then feeds it progress and the cover path. Both setters do nothing
 * while the view is not VISIBLE, so the view must be shown first. hideUploadLoadingView resets the
 * label and ring for the next upload. Dialog item clicks are forwarded to whichever
 * DialogButtonClickListener the host set.
 */
package com.ralrobex.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.publish.R;
import com.ralrobex.publish.dialog.UploadFileEditDialog;
import com.ralrobex.publish.listener.DialogButtonClickListener;
import com.ralrobex.svideo.publish.view.CircleProgressView;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.text.NumberFormat;

public class UploadFileProgressView extends RelativeLayout {
    private ImageView coverImage;
    private TextView tvLoadingProgress;
    private CircleProgressView circleProgressView;
    private UploadFileEditDialog editDialog;
    private DialogButtonClickListener dialogItemClickListener;

    public UploadFileProgressView(Context context) {
        this(context, null);
    }

    public UploadFileProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadFileProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.publish_video_loading, this, true);
        bindViews();
        initListener();
    }

    private void bindViews() {
        coverImage = this.findViewById(R.id.iv_cover);
        tvLoadingProgress = this.findViewById(R.id.tv_loading_progress);
        circleProgressView = this.findViewById(R.id.mCircleProgressView);
    }

    private void initListener() {
        setOnClickListener(clickListener);

    }

    private void showEditDialog() {
        // Built once on the first tap and then reused. The inner listener reads
        // dialogItemClickListener at click time, so a listener set after the dialog exists still
        // receives clicks.
        if (editDialog == null) {
            editDialog = new UploadFileEditDialog(getContext());
            editDialog.setDialogItemClickListener(new DialogButtonClickListener() {
                @Override
                public void onDialogItemClick(int position) {
                    if (dialogItemClickListener != null) {
                        dialogItemClickListener.onDialogItemClick(position);
                    }
                }
            });

        }
        if (!editDialog.isShowing()) {
            editDialog.show();
        }
    }

    public void dismissUploadFileEditDialog() {
        if (editDialog == null) {
            return;
        }
        if (editDialog.isShowing()) {
            editDialog.dismiss();
        }

    }

    public void setProgressPercentValue(float value) {
        if (!isShow()) {
            return;
        }
        // The input is a fraction: 0.456 formats as 46% in a locale such as en-US, because the
        // percent format multiplies by 100. The ring receives the raw value.
        String percentValue = UploadFileProgressView.getPercentValue(value);
        if (!StringUtils.isBlank(percentValue)) {
            tvLoadingProgress.setText(percentValue);
        }
        circleProgressView.setProgress(value);
    }

    public static String getPercentValue(float value) {
        NumberFormat nt = NumberFormat.getPercentInstance();
        // 不保留小数
        nt.setMaximumFractionDigits(0);
        // The output depends on the default locale, so the sign and digits may differ from 46%.
        return nt.format(value);
    }

    public void setVideoCover(String coverPath) {
        if (!isShow()) {
            return;
        }
        // A blank path leaves the current cover in place.
        if (StringUtils.isBlank(coverPath)) {
            return;
        }
        ImageUtils.getInstance().loadUrlCircularImageView(coverImage, coverPath, com.ralrobex.component.R.drawable.rmrb_placeholder_default, 2);
    }

    public void showUploadLoadingView() {
        // Only GONE becomes VISIBLE; a view left INVISIBLE stays hidden.
        if (getVisibility() == RelativeLayout.GONE) {
            setVisibility(RelativeLayout.VISIBLE);
        }
    }

    public void hideUploadLoadingView() {
        if (getVisibility() == RelativeLayout.VISIBLE) {
            setVisibility(RelativeLayout.GONE);
            // Resetting here means the next showUploadLoadingView starts from 0% rather than the
            // last upload's value. Nothing is reset when the view was already hidden.
            tvLoadingProgress.setText("0%");
            circleProgressView.setProgress(0);
        }
    }

    /**
     * INVISIBLE counts as not shown, so the progress and cover setters also skip updates in that
     * state.
     */
    public boolean isShow() {
        return getVisibility() == RelativeLayout.VISIBLE;
    }

    /**
     * A tap anywhere on this view opens the edit dialog.
     */
    private final BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            showEditDialog();
        }
    };

    public void setDialogItemClickListener(DialogButtonClickListener dialogItemClickListener) {
        this.dialogItemClickListener = dialogItemClickListener;
    }
}
