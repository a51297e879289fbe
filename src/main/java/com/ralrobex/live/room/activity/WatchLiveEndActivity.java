/*
 * Shows the end-of-live screen for one creator and lets the viewer follow or unfollow that
 * creator. initData reads the creator id from an ActionBean passed in the "action_key" extra. An
 * empty id switches to the error layout; otherwise the creator's profile is fetched. The profile
 * callback fills in the name and avatar, stores the bean in anchorUser and then asks for the
 * follow status, which sets the follow button's text, selected state and colour. The follow click
 * handler reads that state back from the button text, so the label decides which request a click
 * sends.
 */
package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.live.R;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.usercenter.model.PersonalCenterDataFetcher;
import com.ralrobex.personalcentre.usercenter.vm.ICreatorInfoListener;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_WATCH_LIVE_ED)
public class WatchLiveEndActivity extends BaseActivity {
    /**
     * Taken from the routed ActionBean params. When it is empty, the error layout is shown and no
     * profile request is made.
     */
    private String creatorId;
    private LinearLayout endErrorLayout;
    private LinearLayout endCommonLayout;
    private ImageView mCloseLive;
    private TextView tvFocusOn;
    private TextView tvUserName;
    private TextView textView3;
    private RoundImageView ivUserAvatar;
    private LinearLayout rlContent;
    private PersonalCenterDataFetcher personalCenterDataFetcher;//粉丝网络获取数据
    /**
     * Stays null until the profile request returns a bean, and the follow click does nothing while
     * it is null.
     */
    private MasterInfoBean anchorUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_live_end;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return "WatchLiveEndActivity";
    }

    @Override
    protected void initView() {
        rlContent = ViewUtils.findViewById(this, R.id.rl_content);
        tvUserName = ViewUtils.findViewById(this, R.id.tv_userName);
        textView3 = ViewUtils.findViewById(this, R.id.textView3);
        ivUserAvatar = ViewUtils.findViewById(this, R.id.iv_userAvatar);
        mCloseLive = ViewUtils.findViewById(this, R.id.mCloseLive);
        tvFocusOn = ViewUtils.findViewById(this, R.id.tv_focus_On);
        endErrorLayout = ViewUtils.findViewById(this, R.id.ll_live_end_error);
        endCommonLayout = ViewUtils.findViewById(this, R.id.ll_end_common);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        // Stops silently when the extra is missing or is not an ActionBean, leaving both layouts
        // as the XML sets them.
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        // The params string of the action's paramBean is used directly as the creator id.
        creatorId = actionBean.paramBean.params;
        // Both null and "" count as empty and select the error layout.
        if (TextUtils.isEmpty(creatorId)) {
            endCommonLayout.setVisibility(View.GONE);
            endErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        endCommonLayout.setVisibility(View.VISIBLE);
        endErrorLayout.setVisibility(View.GONE);
        getCreatorInfo();
    }

    @Override
    protected void initViewModel() {
        // Finds the close button again, into a local that hides the mCloseLive field; both refer
        // to the same view id.
        View mCloseLive = ViewUtils.findViewById(this, R.id.mCloseLive);
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
        // The cast requires the close button's parent to be a LinearLayout. The top margin then
        // pushes the button below the status bar of this full-screen layout.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mCloseLive.getLayoutParams();
        llp.topMargin = statusBarHeight;
        tvFocusOn.setBackgroundResource(R.drawable.my_followlist_selector_btn);
        // The listener is attached inside post, so it is set on a later pass of the main message
        // queue rather than during setup.
        tvFocusOn.post(() -> tvFocusOn.setOnClickListener(v -> {
            if (anchorUser == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Text equal to the followed string means the creator is followed now, so the click
            // unfollows (operation flag 0) and the label turns back to follow. Any other text
            // sends a follow (flag 1).
            boolean isLive = AppContext.getContext().getString(R.string.followed).equals(tvFocusOn.getText().toString());
            if (isLive) {
                LiveNetUtils.getInstance().operation(anchorUser.getUserId(), anchorUser.getUserType(), 0, anchorUser.getCreatorId());
                tvFocusOn.setText(getString(R.string.follow));
                tvFocusOn.setSelected(false);
                tvFocusOn.setTextColor(ResUtils.getColor(R.color.color_ffffff));
            } else {
                LiveNetUtils.getInstance().operation(anchorUser.getUserId(), anchorUser.getUserType(), 1, anchorUser.getCreatorId());
                tvFocusOn.setText(getString(R.string.followed));
                tvFocusOn.setSelected(true);
                tvFocusOn.setTextColor(ResUtils.getColor(R.color.color_FE4B05));
            }
            // isLive still holds the state from before the click, so the report gets the old
            // state.
            FollowQtUtils.liveEndFollowButtonClick(anchorUser, isLive);
            NBSActionInstrumentation.onClickEventExit();
        }));
        mCloseLive.post(() -> mCloseLive.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }));
    }

    /**
     * A new fetcher is created on each call. Only onGetUserInfoSuccess is overridden here, and it
     * passes the bean to setUserInfo.
     */
    private void getCreatorInfo() {
        personalCenterDataFetcher = new PersonalCenterDataFetcher();
        personalCenterDataFetcher.getMasterUserInfo(creatorId, new ICreatorInfoListener() {
            @Override
            public void onGetUserInfoSuccess(MasterInfoBean bean) {
                //网络获取用户的数据
                setUserInfo(bean);
            }
        });
    }

    /**
     * A null bean leaves anchorUser null, so no status request is sent and the follow button stays
     * inert.
     */
    private void setUserInfo(MasterInfoBean bean) {
        anchorUser = bean;
        if (anchorUser != null) {
            tvUserName.setText(TextUtils.isEmpty(anchorUser.getUserName()) ? "" : anchorUser.getUserName());
            ImageUtils.getInstance().loadImageCircle(ivUserAvatar, anchorUser.getHeadPhotoUrl(), R.mipmap.default_head_portrait);
            //主播是当前用户本人时不显示关注按钮
            if (!TextUtils.isEmpty(anchorUser.getUserId()) && anchorUser.getUserId().equals(SpUtils.getUserId())) {
                tvFocusOn.setVisibility(View.GONE);
            }
            // Runs only after anchorUser is set, because requestStatus reads the creator id from
            // it.
            requestStatus();
        }
    }

    /**
     * Asks for the follow status of this one creator id and reads only the first entry of the
     * reply.
     */
    private void requestStatus() {
        LiveNetUtils.getInstance().sendGetBatchAttentionStatusRequest(anchorUser.getCreatorId(), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // Serialising the untyped response to JSON and parsing it back turns it into plain
                // lists and maps that can be read by key.
                List<Map> list = GsonUtils.fromJson(GsonUtils.objectToJson(data), ArrayList.class);
                Map statusMap = list.get(0);
                Object status = statusMap.get("status");
                Object creatorId = statusMap.get("creatorId");
                Object userId = statusMap.get("userId");
                // A status whose text is "1" shows the followed label, the selected state and the
                // FE4B05 colour. Any other value shows the plain follow label in white.
                if ("1".equals(statusMap.get("status").toString())) {
                    tvFocusOn.setText(getString(R.string.followed));
                    tvFocusOn.setSelected(true);
                    tvFocusOn.setTextColor(ResUtils.getColor(R.color.color_FE4B05));
                } else {
                    tvFocusOn.setText(getString(R.string.follow));
                    tvFocusOn.setSelected(false);
                    tvFocusOn.setTextColor(ResUtils.getColor(R.color.color_ffffff));
                }
            }

            // Special response codes are ignored, so the button keeps whatever state it already
            // had.
            @Override
            protected void dealSpecialCode(int code, String message) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is handed to the instrumentation before normal dispatch, and the result of
        // super is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base-class setup runs inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each of these overrides brackets the super call with the instrumentation's begin and end
     * hooks. onStart and onStop also tell the state monitor that this activity started or stopped.
     */
    @Override
    public void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
