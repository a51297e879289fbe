/*
 * Bottom-sheet dialog that collects a head image and a nickname and hands both to a
 * caller-supplied listener on confirm. The caller passes initial values to the constructor.
 * onCreate inflates the layout, loads the image through setHeadStr and fills the edit box through
 * setNickName, while a text watcher keeps a character counter in step. Taps on the head image go
 * to the listener, so the caller can pick a new image and push its URL back through setHeadStr;
 * the confirm check then reads that URL.
 */
package com.ralrobex.component.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.component.R;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * 完善资料（头像、昵称）弹窗
 */
@NBSInstrumented
public class PerfectInformationAuthDialog extends BottomSheetDialog implements View.OnClickListener {
    /**
     * Current head image URL. Confirm refuses to proceed while it is empty, so it must come from
     * the constructor or from setHeadStr.
     */
    private String headUrl = "";
    /**
     * Initial nickname, used only to seed the edit box at the end of onCreate.
     */
    private String nickName = "";
    private EditText nickNameEdit;
    private RoundImageView headImage;

    public interface OnButtonClickListener {
        void onClickConfirm(String headUrl, String nickName);

        void onClickHead();
    }

    /**
     * Receives confirm and head-image taps. It may stay null, and then those taps do nothing
     * beyond validation.
     */
    public OnButtonClickListener onButtonClickListener;

    public PerfectInformationAuthDialog(Context context, String nickName, String headUrl) {
        super(context, R.style.BottomSheetDialog);
        this.nickName = nickName;

        this.headUrl = headUrl;
    }

    /**
     * Always stores the URL, but reloads the image only once onCreate has found the view. Before
     * that, onCreate loads the stored value by calling this method itself.
     */
    public void setHeadStr(String headStr) {
        this.headUrl = headStr;
        if (headImage != null) {
            headImage.setBackgroundResource(0);
            ImageUtils.getInstance().loadImageCircle(headImage, headStr, R.mipmap.change_head_dialog);
        }
    }

    /**
     * Writes to the edit box only after onCreate has found it, and a blank or null value clears
     * the box. Each write fires the text watcher, so the counter updates too.
     */
    public void setNickName(String nickName) {
        if (nickNameEdit != null) {
            if(!StringUtils.isBlank(nickName))
                nickNameEdit.setText(nickName);
            else
                nickNameEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_perfect_information_auth);

        // Runs after setContentView because it looks up the sheet container and the window of the
        // dialog whose content has just been set.
        setupBottomSheetStyle();

        TextView tvRemind = findViewById(R.id.tv_remind);
        // Reminder text is the configured limit value followed by the week_once string resource.
        tvRemind.setText(GloadLogicParams.updateLimitDay + (ResUtils.getString(R.string.week_once)));
        TextView numText = findViewById(R.id.tv_num);
        nickNameEdit = findViewById(R.id.et_nickname);
        headImage = findViewById(R.id.iv_head);

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv).setOnClickListener(this);
        headImage.setOnClickListener(this);

        // Loads the URL given to the constructor now that the image view exists.
        setHeadStr(headUrl);
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length over 12. For example, "abc" gives "3/12", and
                // an empty box gives "0/12".
                if (!TextUtils.isEmpty(s.toString())) {
                    numText.setText(s.toString().length() + "/12");
                } else {
                    numText.setText("0/12");
                }
            }
        });

        // Seeded after the watcher is attached, so the counter reflects the initial nickname from
        // the start.
        setNickName(nickName);
    }

    private void setupBottomSheetStyle() {
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Clears the sheet's default background and stretches the dialog window to full width and
        // height.
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.tv_confirm) {
            // Each early return calls onClickEventExit itself, so every onClickEventEnter is
            // matched by exactly one exit.
            if (TextUtils.isEmpty(headUrl)) {
                ToastUtils.showShort("请添加头像");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The nickname is trimmed, so input of only spaces counts as empty, and the trimmed
            // value is what the listener receives.
            String nickname = nickNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showShort("请输入昵称");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (onButtonClickListener != null) {
                onButtonClickListener.onClickConfirm(headUrl, nickname);
            }
        } else if (v.getId() == R.id.iv_head) {
            if (onButtonClickListener != null) {
                onButtonClickListener.onClickHead();
            }
        } else if (v.getId() == R.id.et_nickname) {

        } else if (v.getId() == R.id.iv) {
            // A tap on R.id.iv dismisses the dialog without notifying the listener.
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
