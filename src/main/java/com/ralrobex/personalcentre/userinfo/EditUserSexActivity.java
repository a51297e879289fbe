/*
 * Lets the user pick one of two sex options and saves each new pick right away. initData reads the
 * current value from the ActionBean passed under "action_key", checks the matching radio button
 * and shows its check icon. The radio group listener then maps the checked button to sex 1 or 2
 * and posts message 0 to the handler, which shows loading and sends the value through
 * UserInfoViewModel. The view-model listener from initViewModel shows a toast and stops loading
 * when the request ends, and the skipSexUpdate flag keeps the preset from being saved back.
 */
package com.ralrobex.personalcentre.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.io.Serializable;

/**
 * 类描述 修改性别
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_EDIT_SEX)
public class EditUserSexActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private RadioGroup sexRadioGroup;
    private RadioButton maleRadioButton, femaleRadioButton;
    private ImageView maleCheckIcon, femaleCheckIcon;
    private ImageButton rightSwitchButton;
    private UserInfoViewModel viewModel;
    /**
     * Selection state of rightSwitchButton; its click listener flips it, and initData sets it to
     * true once it has parsed an ActionBean.
     */
    private boolean switchChecked = false;
    /**
     * Value sent to the server: -1 until initData or a radio change sets it, 0 when the passed
     * text is empty, 1 for rb_male and 2 for rb_female.
     */
    private int sex = -1;
    private CustomTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_sex;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int top) {
        // Moves the title bar down by top pixels by editing its params in place; the cast needs
        // title_bar to have ConstraintLayout params, and titleBar must already be set by initView.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin = top;
    }

    @Override
    protected String getTag() {
        return "EditUserSexActivity";
    }

    @Override
    protected void initView() {
        maleRadioButton = findViewById(R.id.rb_male);
        femaleRadioButton = findViewById(R.id.rb_female);
        sexRadioGroup = findViewById(R.id.rg_set_sex);
        maleCheckIcon = findViewById(R.id.iv_check_male);
        femaleCheckIcon = findViewById(R.id.iv_check_famale);
        titleBar = findViewById(R.id.title_bar);
        rightSwitchButton = findViewById(R.id.rightswitch);
        rightSwitchButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Toggles switchChecked and the selected state together so the two stay equal,
                // e.g. true and selected becomes false and unselected.
                if (switchChecked) {
                    switchChecked = false;
                    rightSwitchButton.setSelected(false);
                } else {
                    rightSwitchButton.setSelected(true);
                    switchChecked = true;
                }
            }
        });

        // Runs on every checked change, including the setChecked calls in initData; any id other
        // than the two buttons leaves sex and the icons unchanged but still reaches the save step.
        sexRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_male) {
                maleCheckIcon.setVisibility(View.VISIBLE);
                femaleCheckIcon.setVisibility(View.GONE);
                sex = 1;
            } else if (checkedId == R.id.rb_female) {
                femaleCheckIcon.setVisibility(View.VISIBLE);
                maleCheckIcon.setVisibility(View.GONE);
                sex = 2;
            }
            // A preset from initData is shown but not saved: the flag is cleared by the first
            // change after it is set, so only that change is skipped. This works only if this
            // listener is attached before initData calls setChecked.
            if (skipSexUpdate) {
                skipSexUpdate = false;
                return;
            }
            // Saving goes through the handler; message 0 is the only what value handleMessage acts
            // on.
            handler.sendEmptyMessage(0);
        });
    }

    @Override
    protected void initData() {
        // Without extras nothing is preset, sex stays -1 and no tracking event is sent.
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }
        Serializable actionSerializable = extras.getSerializable("action_key");
        if (actionSerializable instanceof ActionBean) {
            ActionBean action = (ActionBean) actionSerializable;
            // Text other than empty, 男 or 女 leaves sex and the radio group as they were, while the
            // rest of this branch still runs.
            String sexInfo = action.paramBean.params;
            if (TextUtils.isEmpty(sexInfo)) {
                // No radio is checked here, so the listener does not fire and nothing is saved.
                sex = 0;
                maleCheckIcon.setVisibility(View.GONE);
                femaleCheckIcon.setVisibility(View.GONE);
            } else if (sexInfo.equals("男")) {
                sex = 1;
                // Set before setChecked because the group listener fires during that call and
                // would otherwise send a save request for the preset.
                skipSexUpdate = true;
                maleRadioButton.setChecked(true);
                maleCheckIcon.setVisibility(View.VISIBLE);
                femaleCheckIcon.setVisibility(View.GONE);
            } else if (sexInfo.equals("女")) {
                sex = 2;
                skipSexUpdate = true;
                femaleRadioButton.setChecked(true);
                femaleCheckIcon.setVisibility(View.VISIBLE);
                maleCheckIcon.setVisibility(View.GONE);
            }
            // Reached for any ActionBean, including unrecognised text.
            switchChecked = true;

            rightSwitchButton.setSelected(true);
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_sex_page","edit_information_sex_page",null);
        } else {
            // A missing or wrongly typed action_key only logs a warning, leaving the screen
            // without a preset.
            Logger.t(getTag()).w("action paramType error");
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(UserInfoViewModel.class);
        // Both callbacks end the loading started in handleMessage; success shows a fixed toast,
        // and failure shows the message it receives.
        viewModel.observeModifyOtherInfoListener(this, new IModifyOtherUserInfoListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("修改成功");
                stopLoading();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showShort(msg);
                stopLoading();
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    public void onClick(View view) {
        // Only reports the click to the instrumentation; no view action is taken.
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Each lifecycle override wraps its super call in instrumentation hooks and adds no
        // behaviour of its own.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * True only between a preset in initData and the next radio change.
     */
    private boolean skipSexUpdate = false;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity.
     */
    private Handler handler = new Handler() {
        public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            if (runnableInspect != null) {
                runnableInspect.preRunMethod();
            }
            if (msg.what == 0) {
                startLoading();
                // Only the second argument carries data: sex as decimal text, e.g. sex 2 gives
                // "2"; the others are empty strings.
                viewModel.modifyOtherInfo("", sex + "", "", "", "", "");
            }
            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
        }
    };

}
