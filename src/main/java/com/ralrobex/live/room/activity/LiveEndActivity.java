/*
 * Shows a summary when a live broadcast ends. Once the views are bound, the screen checks the
 * intent and then queries the room using the id held in LiveBaseBean. On success it fills in the
 * user's name and avatar and the time elapsed since the broadcast started, and sends an
 * end-of-live tracking event. Close just finishes, while back-home also sends a click event if
 * room data has loaded.
 */
package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.live.R;
import com.ralrobex.live.room.model.LiveEndDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
@Route(path = RouterConstants.PATH_LIVE_END_ACTIVITY)
public class LiveEndActivity extends BaseActivity {

    private static final String LOG_TAG = LiveEndActivity.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    private LiveEndDataFetcher viewModel;

    private ImageView ivClose;
    private View bg1;
    private SimpleDraweeView ivUserAvatar;
    private TextView tvUserName;
    private TextView tvDuration;
    private TextView tvTime;
    private View bg2;
    private TextView tvTitle1;
    private TextView tvDesc1;
    private View bg3;
    private TextView tvTitle2;
    private TextView tvDesc2;
    private TextView ivBackMyHome;

    /**
     * Set only when the room query succeeds; back-home sends its tracking event only when this is
     * non-null.
     */
    private GetLiveRoomListInforBean mliveRoomInforBean;
    private String mLiveId;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_end;
    }

    @Override
    protected String getTag() {
        return LOG_TAG;
    }

    @Override
    protected void initView() {
        ivClose = findViewById(R.id.iv_close);
        bg1 = findViewById(R.id.bg1);
        ivUserAvatar = findViewById(R.id.iv_userAvatar);
        tvUserName = findViewById(R.id.tv_userName);
        tvDuration = findViewById(R.id.tv_duration);
        tvTime = findViewById(R.id.tv_time);
        bg2 = findViewById(R.id.bg2);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvDesc1 = findViewById(R.id.tv_desc1);
        bg3 = findViewById(R.id.bg3);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvDesc2 = findViewById(R.id.tv_desc2);
        ivBackMyHome = findViewById(R.id.iv_backMyHome);
        // Listeners are attached and the room query is started from initView, right after the
        // views are found.
        addLister();
        GetTransferData();
    }


    private void addLister() {

        ivClose.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });


        ivBackMyHome.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Before the query returns, or if it fails, the tap just closes without tracking.
                if (mliveRoomInforBean != null) {
                    // 点击离开埋点
                    LiveQuickTrackingUtils.getInstance().LiveEndAnchorClickQT(LiveEndActivity.this,mliveRoomInforBean );
                }

                finish();
            }
        });

    }

    /**
     * The intent must carry an ActionBean under "action_key"; otherwise no query runs and the
     * texts keep their layout values. The id used for the query comes from LiveBaseBean, not from
     * the intent.
     */
    private void GetTransferData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        Serializable obj = bundle.getSerializable("action_key");
        if (!(obj instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) obj;

        // getLiveId must return a non-null value here, because longValue() unboxes it on the next
        // call.
        Long mLiveId =  LiveBaseBean.getInstance().getLiveId();

        LiveNetUtils.getInstance().sendQueryVLiveC(mLiveId.longValue(), new BaseObserver<GetLiveRoomListInforBean>() {
            @Override
            protected void dealSpecialCode(int codeID, String message) {
                // Code 1607 shows the server message as a short toast; other special codes get no
                // handling here.
                if (codeID == 1607){
                    ToastUtils.showShort(message);
                }
            }

            @Override
            protected void onSuccess(GetLiveRoomListInforBean bean) {

                mliveRoomInforBean = bean;

                // Name and avatar come from the signed-in user's preferences, not from the
                // returned bean.
                tvUserName.setText(SpUtils.getUserName());
                ImageUtils.getInstance().loadImageCircle(ivUserAvatar,SpUtils.getHeadPhotoUrl(),R.mipmap.default_head_portrait);
                //时间计算
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    // startTime must match "yyyy-MM-dd HH:mm:ss". A ParseException skips both the
                    // duration and the tracking event. The duration is now minus start: a start of
                    // 10:00:00 read at 11:30:00 gives 5,400,000 ms, which time2StringLive formats.
                    date  = formatter.parse(bean.getStartTime());

                    long currentTime = TimeUtil.millis();    //系统当前时间

                    String  LivetdurationString =  TimeUtil.time2StringLive(currentTime -date.getTime());

                    tvDuration.setText(LivetdurationString);
                    //直播结束埋点
                    LiveQuickTrackingUtils.getInstance().LiveEndAnchorClickQT(LiveEndActivity.this,bean.getTitle(),bean.getId()+"",SpUtils.getCreatorId(),SpUtils.getUserName(),"","",LivetdurationString);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the performance agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the view binding and room query started during
        // creation fall inside the trace.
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
        // The restart, resume, start and stop overrides wrap their super calls with agent
        // lifecycle hooks and add no other behaviour.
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
