/*
 * Lets the user pick a district and returns the choice to the caller. The user either types a
 * keyword or lets the screen use the current location. Typed text and a successful location fix
 * both call GdDistrictDataModel.getDistrictData, and its success callback fills the list. When the
 * trimmed keyword lacks KEY_AREA, the response is regrouped so each run of districts sharing a
 * parent name is followed by a synthetic city row. Tapping a row returns an address string, adcode
 * and citycode with RESULT_OK and closes the screen. Lifecycle and touch methods also report to
 * the NBS instrumentation agent.
 */
package com.ralrobex.location;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.NoInterceptRecyclerView;
import com.ralrobex.entity.response.GdDistrictBean;
import com.ralrobex.listener.GetDistrictDataListener;
import com.ralrobex.viewmodel.GdDistrictDataModel;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterConstants.PATH_BASE_LOCATION_SELECT)
@NBSInstrumented
public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "ChooseAddressActivity";
    public NBSTraceUnit _nbs_trace;
    private NoInterceptRecyclerView recyclerView;
    private AddressAdapter adapter;
    private int pageSize = 20;
    private int pageIndex = 0;
    private EditText searchEdit;
    private GdDistrictDataModel viewModel;
    /**
     * This list is handed to the adapter when results are regrouped or cleared, so it is the
     * adapter's data in those cases.
     */
    List<GdDistrictBean> results = new ArrayList<>();
    /**
     * Created in initData and destroyed in onDestroy; requestLocation calls into it, so it must
     * exist before the permission callback fires.
     */
    private LocationUtils locationUtils;
    private String province;
    private String city;
    /**
     * A keyword containing this character shows the response as is, without the added city rows.
     */
    public static final String KEY_AREA = "区";
    /**
     * Extra names under which the chosen row's address, adcode and citycode are put in the result
     * intent.
     */
    public static final String KEY_ADDRESS = "key_address";
    public static final String KEY_ADCODE = "key_adCode";
    public static final String KEY_CITYCODE = "key_cityCode";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        recyclerView = findViewById(R.id.listview);
        initRecyclerView();
        searchEdit = findViewById(R.id.editext);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field clears the list instead of querying. Any other text, even
                // spaces, since it is not trimmed here, starts a new lookup on every edit.
                if (s.length() == 0) {
                    results.clear();
                    if (null != adapter) {
                        adapter.setNewData(results);
                    }

                } else {
                    viewModel.getDistrictData(s.toString());
                }
            }
        });
        searchEdit.setFocusable(true);
        QMUIKeyboardHelper.showKeyboard(searchEdit, false);
    }

    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new AddressAdapter();
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QMUIKeyboardHelper.hideKeyboard(searchEdit);
                // The row comes from the adapter's current data, which is either results or the
                // raw response, depending on which onSuccess path ran last.
                GdDistrictBean entry = (GdDistrictBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // The address string follows the adapter's rules. A city row returns the province
                // plus the parent name, or only the parent name when the province is null or the
                // same. A district returns the parent name plus the district name.
                if (entry.isAloneCity()) {
                    if (null != entry.getProvince()) {
                        // 省与市名字相同时，只展示市级名称
                        if (entry.getProvince().equals(entry.getParentName())) {
                            intent.putExtra(KEY_ADDRESS, entry.getParentName());
                        } else {
                            intent.putExtra(KEY_ADDRESS, entry.getProvince() + entry.getParentName());
                        }
                    } else {
                        intent.putExtra(KEY_ADDRESS, entry.getParentName());
                    }
                } else {
                    intent.putExtra(KEY_ADDRESS, entry.getParentName() + entry.getName());
                }

                // City rows carry the adcode and citycode copied from the district they were built
                // from in addAloneCity.
                intent.putExtra(KEY_ADCODE, entry.getAdcode());
                intent.putExtra(KEY_CITYCODE, entry.getCitycode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        locationUtils = new LocationUtils(this);
    }

    @Override
    protected void initViewModel() {
        this.viewModel = getViewModel(GdDistrictDataModel.class);
        this.viewModel.observeDetailListener(this, new GetDistrictDataListener() {
            @Override
            public void onSuccess(List<GdDistrictBean> data) {
                stopLoading();
                // An empty or null response only stops loading, so the list keeps whatever it
                // showed before.
                if (data == null || data.isEmpty()) {

                } else {
                    // The keyword is re-read from the field when the response arrives, so a
                    // response to a location lookup is judged by whatever text is in the box then.
                    String keyWordTemp = searchEdit.getText().toString().trim();
                    if (keyWordTemp.contains(KEY_AREA)) {
                        adapter.setNewData(data);
                    } else {
                        results.clear();
                        // A one-item response becomes that district followed by its city row.
                        if (data.size() == 1) {//去除标题也只有一个地址的情况
                            GdDistrictBean bean = data.get(0);
                            // Response items are flagged as districts explicitly, so only rows
                            // built by addAloneCity render and return as cities.
                            bean.setAloneCity(false);
                            results.add(bean);
                            addAloneCity(bean);//把市也一起加进去
                            adapter.setNewData(results);
                            return;
                        }
                        // Trace: parents [P1, P1, P2] for districts a, b, c give [a, b, city P1,
                        // c, city P2]. A city row is added where the next parent differs, and
                        // after the last item. The list is pushed to the adapter only in that last
                        // step.
                        for (int i = 0; i < data.size(); i++) {
                            GdDistrictBean bean = data.get(i);
                            bean.setAloneCity(false);
                            results.add(bean);
                            if (i == data.size() - 1) {
                                addAloneCity(bean);//把最后一项的市加进去
                                adapter.setNewData(results);
                            } else {
                                if (!data.get(i).getParentName().equals(data.get(i + 1).getParentName())) {//下一项属于不同的市时，插入当前市的名称
                                    addAloneCity(bean);
                                    continue;
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure() {
                stopLoading();
            }
        });
    }

    /**
     * Builds a synthetic city row from a district: it copies the parent name and province, plus
     * that district's adcode and citycode, and sets no name of its own. It appends the row to
     * results.
     */
    private void addAloneCity(GdDistrictBean bean) {
        GdDistrictBean aloneCity = new GdDistrictBean();
        aloneCity.setAloneCity(true);
        aloneCity.setParentName(bean.getParentName());
        aloneCity.setAdcode(bean.getAdcode());
        aloneCity.setCitycode(bean.getCitycode());
        aloneCity.setProvince(bean.getProvince());
        results.add(aloneCity);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Location is requested once the screen is created. If permission is granted,
        // requestLocation runs; if not, only a toast is shown.
        requestLocationPremission();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click handling for the instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.back) {
            QMUIKeyboardHelper.hideKeyboard(searchEdit);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onDestroy() {
        // The location client is released when the screen is destroyed; after that, startLocation
        // in LocationUtils does nothing.
        if (locationUtils != null)
            locationUtils.destroyLocation();
        super.onDestroy();
    }

    /**
     * description:申请位置权限
     */
    public void requestLocationPremission() {
        PermissionsUtils.getLocation(this, new IPmsCallBack() {

            @Override
            public void granted() {
                requestLocation();
            }

            @Override
            public void notGranted(boolean isNeverAsk) {
                ToastUtils.showShort("获取定位权限失败");
            }
        });
    }

    public void requestLocation() {
        // Loading is shown here and stopped either by onLocationFail or by the district query's
        // onSuccess or onFailure. A successful fix feeds its city name into the same query that
        // typed text uses.
        startLoading();
        locationUtils.startLocation();
        locationUtils.setOnLocationSuccessListener(new LocationUtils.OnLocationSuccessListener() {

            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                viewModel.getDistrictData(city);
            }

            @Override
            public void onLocationFail(AMapLocation errInfo) {
                stopLoading();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
}
