/*
 * Lets the user attach identity-card photos plus optional extra proof photos, uploads them to
 * Alibaba OSS with temporary STS credentials, and submits them with the name and number from the
 * first step. initData requests the token, whose callback fills the credential fields; initView
 * builds the cards and reads the launch bundle. Tapping a card records currentPosition and
 * replaceMode and opens a picker, and onActivityResult writes the chosen path into that card.
 * onConfirmClick checks the cards and OSS settings, then uploadImages sends files off the main
 * thread and calls postAuth once all succeed; the listener callbacks end loading and route onward.
 */
package com.ralrobex.displayui.main.feature.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.dialog.SelectPicDialog;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.bean.AuthCardBean;
import com.ralrobex.displayui.main.model.AuthDataFetcher;
import com.ralrobex.displayui.main.vm.IAuthListener;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 实名认证第二步
 */
@Route(path = RouterConstants.PATH_AUTH_2_ACTIVITY)
@NBSInstrumented
public class Auth2Activity extends BaseActivity {
    /**
     * Passed to openAlbum and openCamera and matched in onActivityResult to tell the two picture
     * sources apart.
     */
    private static final int REQUEST_CODE_ALBUM = 101;
    private static final int REQUEST_CODE_CAMERA = 102;
    public NBSTraceUnit _nbs_trace;
    private ImageView backButton;
    private TextView confirmButton;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<AuthCardBean, BaseViewHolder> adapter;
    /**
     * Set by the click handlers right before the picker opens and read in onActivityResult, so the
     * picked image lands on the card that was tapped.
     */
    private int currentPosition;
    private String name;
    private String cardNumber;
    /**
     * These stay empty until onGetSTSTokenSuccess fills them. uploadImages builds its credential
     * provider from whatever they hold at the moment confirm is pressed.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";
    /**
     * Passed to openAlbum on every album request.
     */
    private List<Item> selectedItems = new ArrayList<>();
    /**
     * True when the picker was opened from a card's switch icon. A replacement overwrites an
     * existing image and never appends an extra optional card.
     */
    private boolean replaceMode = false;//是否是替换
    /**
     * The adapter is constructed over this list, so cards.add followed by notifyItemInserted grows
     * both what the adapter shows and what adapter.getData() returns.
     */
    List<AuthCardBean> cards = new ArrayList<>();

    /**
     * Callbacks for the token request and the final submission. The success, post-failure and
     * get-failure callbacks each end the loading state started in onConfirmClick before acting.
     */
    AuthDataFetcher dataFetcher = new AuthDataFetcher(new IAuthListener() {
        @Override
        public void onPostSuccess() {
            stopLoading();
            BuryingUtils.submit_attestation_button_click();
            ProcessUtils.jumpAuthSuccess();
        }

        @Override
        public void onPostFailed(String err) {
            stopLoading();
            ToastUtils.showShort(err);
            // On submission failure the user sees the error, is routed to the failure page, and
            // the result event is recorded with "0".
            ProcessUtils.jumpAuthFail();
            BuryingUtils.attestation_result_click("0");
        }

        @Override
        public void onGetFailed(String err) {
            stopLoading();
            ToastUtils.showShort(err);
        }

        @Override
        public void onGetSTSTokenSuccess(OssTokenBean result) {
            // 不输出临时凭证内容
            Log.d("获取oss信息成功", "STS token received");
            accessKeyId = result.getAccessKeyId();
            accessKeySecret = result.getAccessKeySecret();
            securityToken = result.getSecurityToken();
        }
    });


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth2;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    @Override
    protected void initData() {
        // The token is requested once, here. If the request fails, onGetFailed only shows a toast
        // and the credential fields keep their empty values.
        dataFetcher.getSTSToken();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        confirmButton = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.recyclerview);
        setupCards();
        setupClickListeners();

        // The launch intent must carry a bundle under "action_bundle", holding the keys
        // Auth1Activity writes. The log records only whether each value is present, not the values
        // themselves.
        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        name = bundle.getString(Auth1Activity.EXTRA_NAME);
        cardNumber = bundle.getString(Auth1Activity.EXTRA_CARD_NUMBER);
        Log.d("zzzz", "传过来的->" + !TextUtils.isEmpty(name) + " " + !TextUtils.isEmpty(cardNumber));
    }

    @Override
    protected void initViewModel() {

    }


    private void setupCards() {

        // Three mandatory cards at positions 0 to 2 and one optional card at position 3.
        // onActivityResult relies on these positions when deciding whether to append further
        // optional cards.
        cards.add(new AuthCardBean(R.drawable.ic_idcard_front, "上传人像正面照", true, AuthCardBean.PHOTO_IDCARD_FRONT));
        cards.add(new AuthCardBean(R.drawable.ic_idcard_back, "上传国徽面照片", true, AuthCardBean.PHOTO_IDCARD_BACK));
        cards.add(new AuthCardBean(R.drawable.ic_idcard_people, "上传手持身份证照片", true, AuthCardBean.PHOTO_IDCARD_PEOPLE));
        cards.add(new AuthCardBean(R.drawable.ic_employee_card, "上传更多资质证明照片", false, AuthCardBean.PHOTO_CARD_EMPLOYEE));
        adapter = new BaseQuickAdapter<AuthCardBean, BaseViewHolder>(R.layout.item_auth2_idcard, cards) {
            @Override
            protected void convert(BaseViewHolder helper, AuthCardBean item) {
                bindCard(helper, item);
            }

            protected void bindCard(BaseViewHolder helper, AuthCardBean cardBean) {
                // Registering iv_switch as a child view routes its clicks to onItemChildClick
                // instead of onItemClick.
                helper.addOnClickListener(R.id.iv_switch);
                ConstraintLayout cl_card = helper.getView(R.id.cl_card);
                TextView tv_desc = helper.getView(R.id.tv_desc);
                ImageView iv_card = helper.getView(R.id.iv_card);
                ImageView iv_switch = helper.getView(R.id.iv_switch);
                cl_card.setBackgroundResource(cardBean.staticBg);
                tv_desc.setText(TextUtils.isEmpty(cardBean.desc) ? "" : cardBean.desc);
                tv_desc.setCompoundDrawablesWithIntrinsicBounds(cardBean.isMust ? R.drawable.icon_must : 0, 0, 0, 0);
                // Once a card has a local path, its image is shown and the switch icon appears.
                // Because onItemClick ignores filled cards, that icon is the only way to replace
                // the image.
                if (!TextUtils.isEmpty(cardBean.localPath)) {
                    ImageUtils.getInstance().loadAngleImage(iv_card, cardBean.localPath, 0);
                    iv_switch.setVisibility(View.VISIBLE);
                } else {
                    iv_switch.setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Filled cards ignore plain taps, and replaceMode is cleared for new fills so
        // onActivityResult may append an optional card.
        if (!TextUtils.isEmpty((((AuthCardBean) adapter.getData().get(position)).localPath))) {
            return;
        }
        replaceMode = false;
        currentPosition = position;
        showPicDialog();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_switch) {
            // Replacement keeps the card count unchanged, because onActivityResult appends only
            // when replaceMode is false.
            replaceMode = true;
            currentPosition = position;
            showPicDialog();
        }
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onConfirmClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Each mandatory card needs a local image; optional cards may stay empty.
        for (AuthCardBean v : adapter.getData()) {
            if (v.isMust) {
                if (TextUtils.isEmpty(v.localPath)) {
                    ToastUtils.showShort("请完善必传照片");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }
        }
        // The OSS endpoint, bucket and key prefix all come from dataFetcher, and the upload stops
        // here with a toast if any of them is empty.
        if(TextUtils.isEmpty(dataFetcher.endpoint) || TextUtils.isEmpty(dataFetcher.bucketName) || TextUtils.isEmpty(dataFetcher.objectKey)){
            ToastUtils.showShort("未获取到oss 配置参数");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Loading starts here and ends either in uploadImages' onError or in one of the
        // dataFetcher listener callbacks after postAuth.
        startLoading();
        //实名认证
        uploadImages(adapter.getData());
        NBSActionInstrumentation.onClickEventExit();
    }

    private void updateConfirmState() {
        // Same rule as the first loop in onConfirmClick; the result only drives the button's
        // selected look, not whether confirm is allowed.
        boolean canConfirm = true;
        for (AuthCardBean v : adapter.getData()) {
            if (v.isMust) {
                if (TextUtils.isEmpty(v.localPath)) {
                    canConfirm = false;
                    break;
                }
            }
        }

        confirmButton.setSelected(canConfirm);
    }


    private void showPicDialog() {
        // Camera and album results both come back through onActivityResult with their request
        // codes, and the card is chosen by currentPosition.
        new SelectPicDialog(Auth2Activity.this, new SelectPicDialog.OnButtonClickListener() {
            @Override
            public void onCamera() {
                openCamera(REQUEST_CODE_CAMERA);
                BuryingUtils.shot_photo_click();
            }

            @Override
            public void onAlbum() {
                BuryingUtils.upload_photo_click();
                openAlbum(1, 0, selectedItems, REQUEST_CODE_ALBUM);
            }
        }).show();
    }

    private void uploadImages(List<AuthCardBean> data) {
        // 初始化 OSSClient
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        String endpoint = dataFetcher.endpoint;
        // The client is bound to the endpoint read from dataFetcher, and every put in this call
        // goes through it.
        OSS oss = new OSSClient(BaseApplication.getInstance(), endpoint, credentialProvider, conf);

        // Hour-level stamp; one formatter serves every file in this call, and each object name
        // embeds the formatted hour as a path segment.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");//设置日期格式

        // Emits one (card index, object name) pair per uploaded file. The work runs on the io
        // scheduler and results are delivered on the main thread, so the adapter is touched only
        // in observer callbacks.
        Observable.create(new ObservableOnSubscribe<Pair<Integer, String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Pair<Integer, String>> emitter) throws Exception {
                        Log.e("Observable", "订阅成功，开始上传.." + (emitter == null));
                        if (emitter == null) {
                            return;
                        }
                        String bucketName = dataFetcher.bucketName;
                        Log.e("Observable", "bucketName->" + bucketName);
                        // Cards are uploaded one after another in list order. Cards without a
                        // local path are skipped, so their remotePath is left as it was.
                        for (int i = 0; i < data.size(); i++) {
                            if (!TextUtils.isEmpty(data.get(i).localPath)) {
                                String currentDate = sdf.format(new Date());
                                // The object name is objectKey, the hour stamp, "/", the random
                                // UUID with its four hyphens removed (36 characters become 32 hex
                                // characters), then ".png" whatever the source file type.
                                String objectName = dataFetcher.objectKey + currentDate + "/" + UUID.randomUUID().toString().replaceAll("-", "") + ".png";
                                PutObjectRequest put = new PutObjectRequest(bucketName, objectName, data.get(i).localPath);
                                try {
                                    // putObject blocks until the upload finishes, which is why
                                    // this runs on Schedulers.io().
                                    PutObjectResult result = oss.putObject(put);
                                    // A non-200 status or a caught exception ends the stream with
                                    // onError, so onComplete does not run.
                                    if (200 == result.getStatusCode()) {
                                        // i is the position in data, which is adapter.getData(),
                                        // so onNext writes back to the same card.
                                        Pair<Integer, String> pairData = new Pair<>(i, objectName);
                                        emitter.onNext(pairData);//把上传结果发回
                                    } else {
                                        emitter.onError(new Exception("upload status " + result.getStatusCode()));
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                    return;
                                }
                            }
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<Integer, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Pair<Integer, String> pair) {
                        Log.e("Observable", "onNext->" + pair.first + " " + pair.second);
                        // Stores the OSS key on the card; the cards, carrying these keys, are
                        // handed to postAuth in onComplete.
                        adapter.getData().get(pair.first).remotePath = pair.second;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs when any single file upload fails or another error is raised.
                        stopLoading();
                        // If ExceptionHandle.showErrorTips returns true for the handled exception,
                        // the network message is shown; otherwise the retry-upload string resource
                        // is shown.
                        ToastUtils.showShort(ExceptionHandle.showErrorTips(ExceptionHandle.handleException(e)) ? "网络出小差了，请检查下网络" : AppContext.getContext().getString(com.ralrobex.common.R.string.toast_upload_failure_retry));
                    }

                    @Override
                    public void onComplete() {
                        // Submits every card; only cards without a local image have no remote key.
                        // Loading is stopped by the listener callbacks.
                        dataFetcher.postAuth(name, cardNumber, adapter.getData());
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            // Only the first returned path is used.
            List<String> mSelectPath = Matisse.obtainPathResult(data);
            if (mSelectPath.size() > 0) {
                Log.e("zzzz", "相册->" + mSelectPath.get(0));
                // If checkFileMaxSize returns true for the 5M limit, the result is dropped and the
                // method returns before updateConfirmState.
                if (OssUploadUtil.getInstance(this).checkFileMaxSize(mSelectPath.get(0), "5M"))
                    return;

                adapter.getData().get(currentPosition).localPath = mSelectPath.get(0);

                adapter.notifyItemChanged(currentPosition);

                // Filling an empty optional card at positions 3 to 6 appends a new empty one.
                // Filling 3 adds 4, and so on, until filling 6 adds 7; filling 7 adds nothing, so
                // the list tops out at eight cards.
                if (!replaceMode
                        && currentPosition > 2
                        && currentPosition < 7
                ) {
                    cards.add(new AuthCardBean(R.drawable.ic_employee_card, "上传更多资质证明照片", false, AuthCardBean.PHOTO_CARD_EMPLOYEE));
                    adapter.notifyItemInserted(cards.size() - 1);
                }


            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // The captured file path comes from getPhotoPath rather than from the result intent,
            // and it passes the same 5M size check.
            String photoPath = getPhotoPath();
            Log.e("zzzz", "拍照->" + photoPath);
            if (OssUploadUtil.getInstance(this).checkFileMaxSize(photoPath, "5M"))
                return;
            adapter.getData().get(currentPosition).localPath = photoPath;
            adapter.notifyItemChanged(currentPosition);

            // Same append rule as for album results.
            if (!replaceMode
                    && currentPosition > 2
                    && currentPosition < 7
            ) {
                cards.add(new AuthCardBean(R.drawable.ic_employee_card, "上传更多资质证明照片", false, AuthCardBean.PHOTO_CARD_EMPLOYEE));
                adapter.notifyItemInserted(cards.size() - 1);
            }
        }
        // Runs for every result, including cancelled ones, so the button state always matches the
        // cards.
        updateConfirmState();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "Auth2Activity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Same NBS ordering as in onCreate of the first step: tracing starts before super.onCreate
        // and ends after it.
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
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // onStart and onStop report visibility changes to the NBS state monitor around the
        // superclass calls.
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
