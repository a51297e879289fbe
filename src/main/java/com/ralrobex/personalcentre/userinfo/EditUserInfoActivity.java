/*
 * Edits a nickname or an introduction, either for the current user (type "1"/"2") or for a creator
 * identified by targetId (type "10"/"20"). initData parses the routed params into type, targetId
 * and the starting text. It then shows the matching section with a live counter and sets a
 * change-frequency tip from the single local user record. onRightClick checks the text by type and
 * calls one of four UserInfoViewModel methods. The listeners registered in initViewModel close the
 * screen on success or show the message on failure. A query of remaining creator changes sets the
 * two limit flags that gate creator submissions. type decides every branch, and onDestroy removes
 * the watcher that initData attached for it.
 */
package com.ralrobex.personalcentre.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.internal.LinkedTreeMap;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.ormliteimpl.dao.UserInfoDao;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.personalcentre.userinfo.vm.IModifyBasicUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorIntroductionListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorNameListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorTimesListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑用户基本信息界面
 */

@NBSInstrumented
@Route(path = RouterConstants.PATH_PERSON_INFO_EDIT)
public class EditUserInfoActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private CustomTitleBar titleBar;
    private UserInfoViewModel viewModel;

    private EditText introEdit, nameEdit;
    private LinearLayout nameLayout;
    private LinearLayoutCompat introLayout;
    /**
     * "1" and "10" edit the name field; "2" and "20" edit the introduction. The default "0"
     * matches no branch, so the right button then does nothing.
     */
    private String type = "0"; //类型
    /**
     * "-1" means no creator id. Creator submissions are skipped while it holds this value.
     */
    private String targetId = "-1";
    private TextView introCountText, nameCountText, tipsText,tipsText2;
    /**
     * Set only by the remaining-times callback, and checked in onRightClick before any text check.
     */
    private boolean nameLimitReached = false; //标识名称修改次数是否到达上限
    private boolean introLimitReached = false; //标识简介修改次数是否到达上限
    /**
     * Created in initData before the extras check; it is queried only when valid params were read.
     */
    private UserInfoDao userInfoDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int margin) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        lp.topMargin = margin;
    }

    @Override
    protected void initView() {
        introCountText = findViewById(R.id.tv_num2);
        nameCountText = findViewById(R.id.tv_num);
        tipsText = findViewById(R.id.tv_tips);
        tipsText2 = findViewById(R.id.tv_tips2);
        titleBar = findViewById(R.id.title_bar);
        nameLayout = findViewById(R.id.ll_edit_name);
        introLayout = findViewById(R.id.ll_edit_introduction);
        nameEdit = findViewById(R.id.et_name);
        introEdit = findViewById(R.id.et_introduction);
    }

    public int judgeTextLength(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            if (ch < 128) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return length;
    }

    @Override
    protected void initData() {
        // An early return below skips the section setup and the tip lookup, leaving the layout's
        // default visibility and text.
        userInfoDao = new UserInfoDao(BaseApplication.getInstance());
        //进行跨页面的传参
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Serializable serializableData = bundle.getSerializable("action_key");
        boolean isActionBean = serializableData instanceof ActionBean;
        if (!isActionBean) {
            Logger.t(getTag()).w("action paramType error");
            return;
        }
        ActionBean actionBean = (ActionBean) serializableData;
        String params = actionBean.paramBean.params;
        // Expected shapes are "1,name", "10,id,name", "10,id" and the same for "2"/"20". The split
        // is limited by type, so commas inside the text stay part of it. An empty params gives
        // type "", which only logs.
        String[] paramsArr = params.split(",", 2);
        // Only the creator types split a third time, so "10,88,Tom, Jr" gives ["10","88","Tom,
        // Jr"] while "1,Tom, Jr" gives ["1","Tom, Jr"].
        if (paramsArr[0].equals("10") || paramsArr[0].equals("20")) {
            paramsArr = params.split(",", 3);
        }
        type = paramsArr[0];
        // The watcher is added before setText, so filling the field also updates the counter to
        // the starting length.
        if (!TextUtils.isEmpty(type) && (type.equals("1") || type.equals("10"))) {
            titleBar.setTitle(getString(R.string.person_center_edit_name_title));
            nameLayout.setVisibility(View.VISIBLE);
            introLayout.setVisibility(View.GONE);
            nameEdit.addTextChangedListener(nameWatcher);
            // "1,text" fills the name. Any three-part value (only "10" can produce one) sets the
            // id and the name. "10,id" sets the id and leaves the field empty. A bare "1" or "10"
            // fills nothing.
            if (type.equals("1") && paramsArr.length == 2) {
                nameEdit.setText(paramsArr[1]);
            } else if (paramsArr.length == 3) {
                targetId = paramsArr[1];
                nameEdit.setText(paramsArr[2]);
            } else if (type.equals("10") && paramsArr.length == 2) {
                targetId = paramsArr[1];
                nameEdit.setText("");
            }
        } else if (!TextUtils.isEmpty(type) && (type.equals("2") || type.equals("20"))) {
            titleBar.setTitle(getString(R.string.person_center_edit_introduction_title));
            nameLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.VISIBLE);
            introEdit.addTextChangedListener(introWatcher);
            if (type.equals("2") && paramsArr.length == 2) {
                introEdit.setText(paramsArr[1]);
            } else if (paramsArr.length == 3) {
                targetId = paramsArr[1];
                introEdit.setText(paramsArr[2]);
            } else if (type.equals("20") && paramsArr.length == 2) {
                targetId = paramsArr[1];
                introEdit.setText("");
            }
        } else {
            Logger.t(getTag()).w("action paramType error");
        }

        // The tip is set only when exactly one local record exists. More than one only logs, and
        // none or null leaves the tip unchanged.
        List<UserInfoModel> userInfoDaoList = userInfoDao.query();
        if (userInfoDaoList != null && userInfoDaoList.size() > 1) {
            Logger.t(getTag()).d("本地有不止一条用户信息记录");
        } else {
            if (userInfoDaoList != null && userInfoDaoList.size() == 1) {
                UserInfoModel userInfo = userInfoDaoList.get(0);
                if (userInfo != null) {
                    //根据用户类型设置修改频率提示
                    if (userInfo.userType == 1) {
                        // userType 1 shows updateLimitDay joined with the week_once text. 2, 3 and
                        // 4 show month_once, with the second tip also shown for type "20". Any
                        // other value shows the nickname_incorrect string.
                        String tips = GloadLogicParams.updateLimitDay + ResUtils.getString(R.string.week_once);
                        tipsText.setText(tips);
                    } else if (userInfo.userType == 2 || userInfo.userType == 3 || userInfo.userType == 4) {
                        tipsText.setText(ResUtils.getString(R.string.month_once));
                        if (type.equals("20")){
                            tipsText2.setVisibility(View.VISIBLE);
                            tipsText2.setText(ResUtils.getString(R.string.month_once));
                        }
                    } else {
                        tipsText.setText(ResUtils.getString(R.string.nickname_incorrect));
                    }
                }
            }
        }
    }

    /**
     * Held in a field so that onDestroy can remove the same instance that initData added.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCounter(nameEdit, nameCountText, 12);
        }
    };

    TextWatcher introWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCounter(introEdit, introCountText, 40);
        }
    };

    /**
     * Counts String.length, so each char counts as one, not weighted as in judgeTextLength. For
     * example, 12 chars with a max of 12 gives "12/12" in color_FE4B05. Only exact equality
     * switches colour; any other length uses color_666666.
     */
    private void updateCounter(EditText editText, TextView countText, int maxCount) {
        int currentCount = editText.getText().toString().length();
        countText.setText(currentCount + "/" + maxCount);
        if (currentCount == maxCount) {
            countText.setTextColor(ContextCompat.getColor(this, com.ralrobex.component.R.color.color_FE4B05));
        } else {
            countText.setTextColor(ContextCompat.getColor(this, com.ralrobex.component.R.color.color_666666));
        }
    }

    /**
     * Each branch checks its own rules, starts loading and calls one view-model method. The
     * listeners stop the loading state.
     */
    @Override
    public void onRightClick() {
        if (type.equals("1")) {
            String nickName = nameEdit.getText().toString();
            // The own nickname must be 1 to 12 chars, counted as String length.
            if (nickName.length() < 1 || nickName.length() > 12) {
                ToastUtils.showShort(ResUtils.getString(R.string.nickname_incorrect));
                return;
            }
            if (!TextUtils.isEmpty(nickName)) {
                startLoading();
                viewModel.modifyBasicInfo(nickName, "", "", "");
            }
        } else if (type.equals("2")) {
            String desc = introEdit.getText().toString();
            // The own introduction may be empty: an empty text is sent as the literal "empty"
            // rather than as an empty string.
            if (desc.length() > 40) {
                ToastUtils.showShort(ResUtils.getString(R.string.max_char_40));
                return;
            }
            if (!TextUtils.isEmpty(desc)) {
                startLoading();
                viewModel.modifyOtherInfo(desc, "", "", "", "", "");
            } else {
                startLoading();
                viewModel.modifyOtherInfo("empty", "", "", "", "", "");
            }
        } else if (type.equals("10")) {
            // The limit is checked before the text, so a creator at the limit sees the limit toast
            // even for invalid text.
            if (nameLimitReached) {
                ToastUtils.showShort(ResUtils.getString(R.string.over_month_once));
                return;
            }
            String nickName = nameEdit.getText().toString();
            if (nickName.length() < 1 || nickName.length() > 12) {
                ToastUtils.showShort(ResUtils.getString(R.string.nickname_incorrect));
                return;
            }
            // With targetId "-1", a valid name is silently not sent.
            if (!TextUtils.isEmpty(nickName) && !targetId.equals("-1")) {
                startLoading();
                viewModel.modifyCreatorName(nickName, targetId);
            }
        } else if (type.equals("20") && !targetId.equals("-1")) {
            if (introLimitReached) {
                ToastUtils.showShort(ResUtils.getString(R.string.over_month_once));
                return;
            }
            String desc = introEdit.getText().toString();
            if (StringUtils.isBlank(desc)) {
                ToastUtils.showShort(ResUtils.getString(R.string.please_input_desc));
                return;
            }
            if (desc.length() > 40) {
                ToastUtils.showShort(ResUtils.getString(R.string.max_char_40));
                return;
            }
            startLoading();
            viewModel.modifyCreatorIntroduction(desc, targetId);
        }
    }

    @Override
    protected void initViewModel() {
        // Own-info success closes silently, while creator success first shows the wait-for-update
        // toast. Creator failures toast only a non-empty message.
        viewModel = getViewModel(UserInfoViewModel.class);
        //基本信息修改
        viewModel.observeModifyBasicInfoListener(this, new IModifyBasicUserInfoListener() {
            @Override
            public void onSuccess(String msg) {
                stopLoading();
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
                stopLoading();
            }
        });
        //简介修改
        viewModel.observeModifyOtherInfoListener(this, new IModifyOtherUserInfoListener() {
            @Override
            public void onSuccess() {
                stopLoading();
                finish();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showShort(msg);
                stopLoading();
            }
        });
        //创作者名称修改
        viewModel.observeModifyCreatorNameListener(this, new IModifyCreatorNameListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showShort(ResUtils.getString(R.string.user_info_wait_update));
                stopLoading();
                finish();
            }

            @Override
            public void onFail(String msg) {
                stopLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                Logger.d("修改失败->" + msg);
            }
        });
        //创作者简介修改
        viewModel.observeModifyCreatorIntroductionListener(this, new IModifyCreatorIntroductionListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showShort(ResUtils.getString(R.string.user_info_wait_update));
                stopLoading();
                finish();
            }

            @Override
            public void onFail(String msg) {
                stopLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                Logger.d("修改失败->" + msg);
            }
        });
        //创作者名称、简介剩余修改次数
        viewModel.queryCreatorModifyNameTimesListener(this, new IModifyCreatorTimesListener() {
            @Override
            public void onSuccess(LinkedTreeMap<String, Integer> amountMap) {
                if (amountMap != null) {
                    // Key "1" holds the remaining name changes and key "2" the remaining
                    // introduction changes. A flag turns true only when its count is 0 and the
                    // screen type matches. For example, {"1":0,"2":3} with type "10" blocks the
                    // name only.
                    int nameAmount = amountMap.get("1");
                    int introductionAmount = amountMap.get("2");
                    if (nameAmount == 0 && type.equals("10")) {
                        nameLimitReached = true;
                    } else {
                        nameLimitReached = false;
                    }
                    if (introductionAmount == 0 && type.equals("20")) {
                        introLimitReached = true;
                    } else {
                        introLimitReached = false;
                    }
                }
            }

            // On failure the flags keep their previous values, which start as false, so
            // submissions are not blocked.
            @Override
            public void onFail(String msg) {
                Logger.d(msg);
                ToastUtils.showShort(msg);
            }
        });
        //创作者修改次数查询
        viewModel.queryCreatorModifyNameTimes(targetId);
    }

    /**
     * Removes only the watcher that initData attached for this type; other types attached none.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (type.equals("1") || type.equals("10")) {
            nameEdit.removeTextChangedListener(nameWatcher);
        } else if (type.equals("2") || type.equals("20")) {
            introEdit.removeTextChangedListener(introWatcher);
        }
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        v.getId();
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
        return "EditUserInfoActivity";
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
