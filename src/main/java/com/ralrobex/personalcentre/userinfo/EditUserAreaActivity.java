/*
 * Screen where the user picks a province, city and county from a three-wheel picker and saves the
 * choice. initData shows the current address passed in an ActionBean extra, then flattens
 * ProvinceDataManager's area list into three parallel name lists through fillAreaData. Tapping the
 * area row opens the picker. On confirm, userType 1 sends the chosen names through
 * modifyOtherInfo, and any other type sends the matching region codes through modifyCreatorArea. A
 * loading indicator is started before sending and is stopped by the observers registered in
 * initViewModel. Most lifecycle overrides wrap their super call with NBS tracing hooks.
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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.ralrobex.entity.response.AreaRevealBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorAreaListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(path = RouterConstants.PATH_EDIT_AREA)
public class EditUserAreaActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_area;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    private CustomTitleBar titleBar;
    private ImageButton switchButton;
    /**
     * Kept in step with switchButton's selected state; initData turns both on once an ActionBean
     * arrives.
     */
    private boolean switchOn = false;
    private OptionsPickerView pickerView;
    private TextView areaTextView;
    private ImageView iconView;
    private UserInfoViewModel userInfoViewModel;
    // 省数据
    private ArrayList<String> provinceNames = new ArrayList<>();
    // 市数据
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    // 区数据
    private ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();
    // 选中的省
    private String selectedProvince = "";
    // 选中的市
    private String selectedCity = "";
    // 选中的区/县
    private String selectedCounty = "";
    /**
     * Wheel positions from the last confirmed pick; -1 means nothing has been picked yet.
     * provinceIndex also indexes areaList, because fillAreaData adds exactly one province name per
     * area entry, in order.
     */
    int provinceIndex = -1;
    int cityIndex = -1;
    int countyIndex = -1;
    /**
     * Chooses the save path in the picker callback: 1 sends names, and any other value sends
     * region codes.
     */
    private int userType = 1;//默认是用户
    /**
     * Kept after initData so the picker callback can map wheel positions back to province, city
     * and county codes.
     */
    private List<AreaRevealBean> areaList = new ArrayList<>();

    @Override
    public void setTopMargin(int statusBarHeight) {
        // The cast requires the title bar's parent to be a ConstraintLayout, and titleBar must
        // already be set by initView. The margin pushes the title below the status bar.
        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        titleParams.topMargin = statusBarHeight;
    }

    @Override
    protected void initView() {
        iconView = findViewById(R.id.iv_icon);
        titleBar = findViewById(R.id.title_bar);
        areaTextView = findViewById(R.id.tv_area);
        switchButton = findViewById(R.id.rightswitch);
        // Each accepted tap flips switchOn and the button's selected state together, so the two
        // never disagree.
        switchButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (switchOn) {
                    switchOn = false;
                    switchButton.setSelected(false);
                } else {
                    switchButton.setSelected(true);
                    switchOn = true;
                }
            }
        });
    }


    @Override
    protected void initData() {
        userType = SpUtils.getUserType();
        Bundle extras = getIntent().getExtras();
        // With no extras, the area lists are never filled, so tapping the area row later only
        // shows the "no data" toast.
        if (extras == null) {
            return;
        }
        Serializable action = extras.getSerializable("action_key");
        // 兼容传递参数类型异常
        if (!(action instanceof ActionBean)) {
            Logger.t(getTag()).w("action paramType error");
            return;
        }
        ActionBean actionBean = (ActionBean) action;
        String address = actionBean.paramBean.params;
        // The params string is shown as is. When it is empty, a prompt and the "unchosen" location
        // icon are shown instead.
        if (!TextUtils.isEmpty(address)) {
            areaTextView.setText(address);
        } else {
            areaTextView.setText("选择你所在的地区");
            iconView.setImageResource(R.drawable.icon_location_unchoose);
        }
        switchOn = true;
        switchButton.setSelected(true);
        areaList = ProvinceDataManager.getInstance().getProvinceList();
        fillAreaData(areaList);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "edit_information_location_page", "edit_information_location_page", null);
    }

    /**
     * 显示地区选择器
     */
    private void showAreaPicker() {
        // provinceNames is empty when initData returned early or ProvinceDataManager had no data.
        if (provinceNames.size() > 0) {

            pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    String choseProvince = "";
                    String choseCity = "";
                    String choseCounty = "";
                    // Each level is taken only if its index is in range. A skipped level leaves
                    // its selected* field and index holding the values from an earlier pick.
                    if (provinceNames.size() > option1) {
                        choseProvince = provinceNames.get(option1).toString();
                        selectedProvince = choseProvince;
                        provinceIndex = option1;
                    }
                    if (cityNames.size() > option1 && cityNames.get(option1).size() > option2) {
                        choseCity = cityNames.get(option1).get(option2);
                        selectedCity = choseCity;
                        cityIndex = option2;
                        // Spaces are added only between two non-empty parts. Example: province
                        // "A", city "B" and a placeholder county "" show as "A B" with no trailing
                        // space.
                        if (!TextUtils.isEmpty(choseProvince) && !TextUtils.isEmpty(choseCity)) {
                            choseProvince = choseProvince + " ";
                        }
                    }
                    // This relies on fillAreaData giving every province at least one city slot and
                    // every city at least one county slot, so these lookups always find a list.
                    if (countyNames.get(option1).get(option2).size() > option3) {
                        choseCounty = countyNames.get(option1).get(option2).get(option3);
                        selectedCounty = choseCounty;
                        countyIndex = option3;
                        if (!TextUtils.isEmpty(choseCity) && !TextUtils.isEmpty(choseCounty)) {
                            choseCity = choseCity + " ";
                        }
                    }
                    areaTextView.setText(choseProvince + choseCity + choseCounty);
                    iconView.setImageResource(R.drawable.icon_location);
                    // Placeholder "" entries from fillAreaData become the literal "empty" before
                    // being sent as names.
                    if (TextUtils.isEmpty(selectedCity)) {
                        selectedCity = "empty";
                    }
                    if (TextUtils.isEmpty(selectedCounty)) {
                        selectedCounty = "empty";
                    }
                    // Ordinary users send names only; the three leading empty strings leave the
                    // other profile fields out of this update.
                    if (userType == 1) {
                        startLoading();
                        userInfoViewModel.modifyOtherInfo("", "", "", selectedProvince, selectedCity, selectedCounty);
                    } else {
                        startLoading();
                        String provinceCode = "";
                        String cityCode = "";
                        String countyCode = "";
                        // Codes are read back from areaList at the saved positions. Example: a
                        // province with no cities shows a placeholder city at index 0, but its
                        // cities list is null or empty, so cityCode stays "" and the save is
                        // refused.
                        if (provinceIndex != -1) {
                            provinceCode = areaList.get(provinceIndex).provinceCode;
                        }
                        if (cityIndex != -1 && areaList.get(provinceIndex).cities != null
                                && areaList.get(provinceIndex).cities.size() > cityIndex) {
                            cityCode = areaList.get(provinceIndex).cities.get(cityIndex).cityCode;
                        }
                        if (countyIndex != -1 && areaList.get(provinceIndex).cities != null
                                && areaList.get(provinceIndex).cities.size() > cityIndex
                                && areaList.get(provinceIndex).cities.get(cityIndex).counties != null
                                && areaList.get(provinceIndex).cities.get(cityIndex).counties.size() > countyIndex) {
                            countyCode = areaList.get(provinceIndex).cities.get(cityIndex).counties.get(countyIndex).countyCode;
                        }
                        // All three codes must be non-empty; otherwise the server is not called
                        // and an error toast is shown.
                        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(countyCode)) {
                            startLoading();
                            userInfoViewModel.modifyCreatorArea(SpUtils.getCreatorId(), provinceCode, cityCode, countyCode);
                        } else {
                            ToastUtils.showShort("参数错误");
                        }

                    }
                }
            }).setLayoutRes(R.layout.layout_customize_pickview_area, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tvSubmit = v.findViewById(R.id.tv_save);
                    TextView tvCancel = v.findViewById(R.id.tv_cancle);
                    // options3 is the county wheel; its entries are aligned to the left.
                    WheelView wheelView = v.findViewById(R.id.options3);
                    wheelView.setGravity(Gravity.LEFT);
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            // returnData passes the current wheel positions to the
                            // OnOptionsSelectListener above, which runs the save, and then the
                            // picker closes.
                            pickerView.returnData();
                            pickerView.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            pickerView.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            })
                    .setItemVisibleCount(5)
                    .setTextColorCenter(Color.parseColor("#232326"))
                    .setTextColorOut(Color.parseColor("#9A99A2"))
                    .setDividerColor(Color.parseColor("#00FFFFFF"))
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            // The three lists must stay parallel: index i in each refers to the same province, and
            // j to the same city.
            pickerView.setPicker(provinceNames, cityNames, countyNames);
            pickerView.show();
        } else {
            ToastUtils.showShort("暂无地区数据");
        }


    }

    @Override
    protected void initViewModel() {
        // Both observers stop the loading indicator. Success shows a toast, and failure only logs
        // the message.
        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        userInfoViewModel.observeModifyOtherInfoListener(this, new IModifyOtherUserInfoListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("修改成功");
                stopLoading();
            }

            @Override
            public void onFailed(String message) {
                Logger.e(message);
                stopLoading();
            }
        });
        userInfoViewModel.observeModifyCreatorAreaListener(this, new IModifyCreatorAreaListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.showShort("修改成功");
                stopLoading();
            }

            @Override
            public void onFail(String message) {
                Logger.e(message);
                stopLoading();
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }


    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Only the area row opens the picker. The NBS enter and exit calls bracket the handling of
        // every click.
        if (view.getId() == R.id.ll_set_area) {
            showAreaPicker();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 将地区数据拆分为省、市、区三级列表
    private void fillAreaData(List<AreaRevealBean> areaDataList) {

        // Null or empty input leaves all three lists empty, so the picker will not open.
        if (ArrayUtils.isEmpty(areaDataList)) {
            return;
        }
        for (int i = 0; i < areaDataList.size(); i++) {
            AreaRevealBean areaData = areaDataList.get(i);
            provinceNames.add(areaData.provinceName);
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> countyList = new ArrayList<>();
            // A province with no cities gets one "" city holding one "" county, so the wheels stay
            // aligned. Example: province X with no cities adds [""] to cityNames and [[""]] to
            // countyNames.
            if (areaDataList.get(i).cities == null || areaDataList.get(i).cities.size() == 0) {
                for (int j = 0; j < 1; j++) {
                    cityList.add("");
                    ArrayList<String> countyDataList = new ArrayList<>();
                    for (int k = 0; k < 1; k++) {
                        countyDataList.add("");
                    }
                    countyList.add(countyDataList);
                }
            } else {
                for (int j = 0; j < areaDataList.get(i).cities.size(); j++) {
                    AreaRevealBean.City city = areaDataList.get(i).cities.get(j);
                    cityList.add(city.cityName);
                    ArrayList<String> countyDataList = new ArrayList<>();
                    // A city with no counties likewise gets a single "" county entry.
                    if (city.counties == null || city.counties.size() == 0) {
                        // 避免市没有区/县的时候，区/县一栏空白的问题
                        for (int k = 0; k < 1; k++) {
                            countyDataList.add("");
                        }
                    } else {
                        for (int k = 0; k < city.counties.size(); k++) {
                            countyDataList.add(city.counties.get(k).countyName);
                        }
                    }

                    countyList.add(countyDataList);
                }
            }

            // Each province adds exactly one entry to cityNames and one to countyNames, at the
            // same index as its name in provinceNames.
            cityNames.add(cityList);
            countyNames.add(countyList);
        }
    }


    @Override
    protected String getTag() {
        return "EditUserAreaActivity";
    }


    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation, including the base class's
        // setup, falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        return super.onKeyDown(i, event);
    }


    @Override
    public void onRestart() {
        // Begin and end hooks bracket super.onRestart so the NBS agent can time it; onResume below
        // follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told of the start before super.onStart, and the end hook runs after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        // The stop is reported before super.onStop runs, and no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Each touch event is reported to the NBS gesture instrument before normal dispatch, and
        // the dispatch result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

}
