/*
 * Shows the user's birthday and lets them pick a new date on a wheel picker, then sends that date
 * to the view model. initView binds the views and the toggle switch. initData pre-fills the date
 * from the routed ActionBean, turns the switch on and records a page-view event. A click on the
 * birthday row builds and shows the picker. Confirming a date formats it, shows it and passes it
 * to UserInfoViewModel.modifyOtherInfo. The listener registered in initViewModel stops the loading
 * state, so initViewModel must have run before a date is confirmed. The lifecycle overrides wrap
 * each super call in tracing-agent calls.
 */
package com.ralrobex.personalcentre.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 编辑用户出生日期界面
 */

@NBSInstrumented
@Route(path = RouterConstants.PATH_EDIT_BIRTHDAY)
public class EditUserBirthdayActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private CustomTitleBar titleBar;

    private TextView dateText;
    private ImageButton switchButton;
    /**
     * Mirrors the switch button's selected state: each click flips both together, and initData
     * sets both to true.
     */
    private boolean selected=false;
    private TimePickerView pickerView;
    private UserInfoViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_birthday;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    /**
     * The cast means the title bar's parent must be a ConstraintLayout, or this throws
     * ClassCastException.
     */
    @Override
    public void setTopMargin(int margin) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        lp.topMargin = margin;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        dateText=findViewById(R.id.tv_date);
        switchButton=findViewById(R.id.rightswitch);
        // The two branches keep selected and the button's own selected state in step, so either
        // can be read as the switch state.
        switchButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (selected){
                    selected=false;
                    switchButton.setSelected(false);
                }else {
                    switchButton.setSelected(true);
                    selected=true;
                }
            }
        });
    }

    @Override
    protected void initData() {
        //进行跨页面的传参
        Bundle bundle = getIntent().getExtras();
        // With no extras, the date text keeps its layout default, the switch stays off and no
        // page-view event is sent.
        if (bundle == null) {
            return;
        }
        Serializable serializableData = bundle.getSerializable("action_key");
        boolean isActionBean = serializableData instanceof ActionBean;
        // A payload of another type stops here as well, with only a warning logged.
        if (!isActionBean) {
            Logger.t(getTag()).w("action paramType error");
            return;
        }
        ActionBean actionBean = (ActionBean) serializableData;
        String userBirth = actionBean.paramBean.params;
        // An empty param keeps the current text, but the switch is still turned on below.
        if(!TextUtils.isEmpty(userBirth)) {
            dateText.setText(userBirth);
        }
        selected=true;switchButton.setSelected(true);

        // The page-view event is sent only after a valid ActionBean has been read.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_birthday_page","edit_information_birthday_page",null);
    }

    private void showDatePicker() {
        // The picker opens on today, shows five rows, only allows dates between startDate and
        // endDate, and hides its dividers with a fully transparent colour.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is today. Calendar.set takes a zero-based month, which is why one is
        // subtracted from TimeUtil's month.
        endDate.set(TimeUtil.getYear(new Date()), TimeUtil.getMonth(new Date()) - 1, TimeUtil.getDay(new Date()));
        //时间选择器
            pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The chosen date is formatted as yyyy-MM-dd, so 5 March 1990 becomes
                    // "1990-03-05". The text view's content is then sent, so the shown value and
                    // the sent value always match.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    dateText.setText(format.format(date));
                    startLoading();
                    // The birthday goes in the third argument and every other argument is an empty
                    // string. Loading is started first and is stopped by either listener callback.
                    viewModel.modifyOtherInfo("","", dateText.getText().toString(),"","","");
                }
            }) .setLayoutRes(R.layout.layout_customize_pickview_date, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    // The custom layout supplies its own save and cancel buttons in place of the
                    // picker's defaults.
                    TextView tvSubmit = v.findViewById(R.id.tv_save);
                    TextView tvCancel = v.findViewById(R.id.tv_cancle);
                    WheelView day = v.findViewById(R.id.day);
                    // Left-aligns the day wheel only; the other wheels keep their default gravity.
                    day.setGravity(Gravity.LEFT);
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // returnData fires onTimeSelect with the current wheel values, so it
                            // must run before dismiss for the save to take effect.
                            pickerView.returnData();
                            pickerView.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // Cancel only dismisses, so no date is shown and no request is sent.
                            pickerView.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                }
            })
                    .setContentTextSize(21)
                    .setDate(selectedDate)
                    .setItemVisibleCount(5)
                    .setRangDate(startDate, endDate)
                    .setTextColorCenter(Color.parseColor("#232326"))
                    .setTextColorOut(Color.parseColor("#9A99A2"))
                    .setDividerColor(Color.parseColor("#00FFFFFF"))
                    .build();
        //时间选择器
            pickerView.show();
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(UserInfoViewModel.class);
        // Success shows a toast; failure is only logged, and the screen stays open in both cases.
        viewModel.observeModifyOtherInfoListener(this, new IModifyOtherUserInfoListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("修改成功");
                stopLoading();
            }

            @Override
            public void onFailed( String msg) {
                Logger.e(msg);
                stopLoading();
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Only the birthday row's id opens the picker. Each call builds a new picker into pickerView,
     * and the save and cancel handlers read that field.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.ll_set_brithday) {
            showDatePicker();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The event goes to the gesture instrumentation first; the return value is whatever normal
     * dispatch returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "EditUserBirthdayActivity";
    }

    /**
     * Tracing starts before super.onCreate, so the base class's setup falls between the start and
     * end markers.
     */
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

    /**
     * Each lifecycle override places the super call between the agent's begin and end markers.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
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

    /**
     * Stop only reports the state change before super; it has no end marker.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
