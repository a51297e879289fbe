/*
 * Lets the streamer edit the live room introduction in a bottom sheet prefilled with the current
 * text. Saving posts a LiveApplyBean carrying the description to the "live_setting" LiveDataBus
 * channel and closes the sheet, while cancelling closes it without posting.
 */
package com.zallemex.cn.commonlive.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallemex.cn.commonlive.R;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.entity.custom.room.LiveApplyBean;
import com.ralrobex.livedate.base.LiveDataBus;

public class IntroductionToLiveStreamingDialog extends BaseBottomSheetDialogFragment {

    /**
     * Prefill text; null or empty leaves the field as the layout defines it.
     */
    private String introduction = "";
    private LiveApplyBean startLiveBean;
    private View view;
    public IntroductionToLiveStreamingDialog(String introduction) {
        this.introduction = introduction;
    }

    private void initView(View view){
        // A fresh bean per view, so each save posts an object whose only field set here is the
        // description.
        startLiveBean = new LiveApplyBean();
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_preservation = view.findViewById(R.id.tv_preservation);
        EditText et_introduction = view.findViewById(R.id.et_introduction);
        if(!TextUtils.isEmpty(introduction)){
            et_introduction.setText(introduction);
        }
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        tv_preservation.setOnClickListener(v -> {
                // Emptiness is tested before trimming, so text of only spaces takes this branch
                // and is posted trimmed to an empty string.
                if (!"".equals(et_introduction.getText().toString())){
                    if (startLiveBean!=null){
                        startLiveBean.setDescription(et_introduction.getText().toString().trim());
                        LiveDataBus.getInstance().with("live_setting").postValue(startLiveBean);
                    }
                }else {
                    if (startLiveBean!=null){
                        // An empty field is sent as a single space rather than an empty string.
                        startLiveBean.setDescription(" ");
                        LiveDataBus.getInstance().with("live_setting").postValue(startLiveBean);
                    }
                }
            dismiss();
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the container argument is not used.
        view = View.inflate(getContext(),R.layout.introduction_to_live_streaming_dialog,null);
        initView(view);
        return view;
    }
}
