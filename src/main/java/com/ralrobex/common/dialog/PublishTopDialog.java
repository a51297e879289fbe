/*
 * Shows a banner dialog at the top of the screen reporting the result of a publish, with the cover
 * image, the video title and success or failure text. The constructor stores the data; onCreate
 * inflates the layout, finds the views in initView and fills them in setCoverAndTitle. A tap on
 * the banner reports the status to the optional DialogClickListener and closes the dialog only for
 * status 0. Tapping outside or pressing back cancels it whatever the status.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.common.R;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.kittools.string.StrUtils;
import com.calnolor.wheat.ability.tools.ResUtils;

public class PublishTopDialog extends Dialog {
    private DialogClickListener listener;

    private Context context;
    private ImageView iv_cover;
    private TextView tv_title;
    private TextView tv_title_right;
    private TextView tv_toast;
    private TextView tv_toast_check;

    private String coverLocalPath;
    private String videoTitle;
    /**
     * A value of 1 is shown as success and any other value as failure; only 0 also closes the
     * dialog on tap.
     */
    private int publishStatus;

    public PublishTopDialog(Context context, String coverLocalPath,String videoTitle,int publishStatus) {
        super(context, R.style.topDialogTheme);
        this.context = context;
        this.coverLocalPath = coverLocalPath;
        this.videoTitle=videoTitle;
        this.publishStatus=publishStatus;
    }

    /**
     * This method uses the views found by initView, so it only works after onCreate has run;
     * calling it earlier would hit null views.
     */
    public void setCoverAndTitle(){
        //设置封面
        ImageUtils.getInstance().loadUrlCircularImageView(iv_cover, coverLocalPath,
                R.drawable.rmrb_placeholder_default,6);
        tv_title.setText(StrUtils.getStringValue(videoTitle));

        // Only exactly 1 selects the success texts and hides the check hint; for example, a status
        // of 2 gets the same failure texts as 0.
        if (publishStatus==1){//上传成功相关设置
            tv_title_right.setText(ResUtils.getString(R.string.publish_result_dialog_title_right_success));
            tv_toast.setText(ResUtils.getString(R.string.publish_success_toast));
            tv_toast_check.setVisibility(View.GONE);
        }else{
            tv_title_right.setText(ResUtils.getString(R.string.publish_result_dialog_title_right_fail));
            tv_toast.setText(ResUtils.getString(R.string.publish_fail_toast));
            tv_toast_check.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_top_dialog);
        //设置布局
        Window window  = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        setCoverAndTitle();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void initView() {
        iv_cover = findViewById(R.id.iv_cover);
        tv_title = findViewById(R.id.tv_title);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_toast = findViewById(R.id.tv_toast);
        tv_toast_check = findViewById(R.id.tv_toast_check);
        findViewById(R.id.cl_parent).setOnClickListener(myBaseClickListener);
    }

    private BaseClickListener myBaseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if(listener!=null){
                listener.onDialogClick(publishStatus);
            }

            // A tap leaves a status-1 banner showing, and the same holds for any status other than
            // 0; only 0 is dismissed here.
            if(publishStatus==0){
                dismiss();
            }
        }
    };

    public void setDialogClickListener(DialogClickListener listener){
        this.listener=listener;
    }

    public interface DialogClickListener{
        void onDialogClick(int status);
    }
}
