/*
 * Lets the user set a horizontal and a vertical cover image, taken by camera or picked from the
 * album, then cropped, compressed and uploaded. Tapping a slot sets toward and asks the view model
 * for upload credentials before the picker opens. onGetSuccess keeps those credentials, and the
 * crop and compress steps in onActivityResult use them to start the upload. After
 * onUploadedSuccessfully, the preview and file id are written to preferences and to the
 * LiveApplyBean. Once both slots show a cover, the confirm button appears and posts the bean on a
 * LiveDataBus channel.
 */
package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.room.LiveApplyBean;
import com.ralrobex.entity.custom.room.LiveCoverBean;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.room.listen.ILiveApplyListener;
import com.ralrobex.live.room.viewmodel.LiveApplyViewModel;
import com.ralrobex.live.room.widget.CameraDialog;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.utils.MatisseStaticConstant;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

@NBSInstrumented
@Route(path = RouterConstants.PATH_LIVE_APPLY_UPLOAD_ACTIVITY)
public class LiveApplyUploadActivity extends BaseActivity {

    private static final String LOG_TAG = LiveApplyUploadActivity.class.getSimpleName();
    //选择图片
    private static final int SELECT_PICS_CODE = 101;
    //打开摄像头
    private static final int OPEN_CAMERA_CODE = 102;

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by onGetSuccess from the latest sendLiveCover response: mUrl and callback are passed
     * to sendUploadImage, while fileId and previewUrl are saved once an upload succeeds. A tap on
     * either slot fetches new values and overwrites them.
     */
    private String callback, fileId, previewUrl, mUrl;

    /**
     * Which slot is being edited: "h" means horizontal, and any other value (the vertical tap sets
     * "y") is treated as vertical. It is read again when results come back, so it decides the crop
     * mode, the stored ids and the preview target.
     */
    private String toward = "h";
    /**
     * format and useType never change and are sent with toward on every sendLiveCover call.
     */
    private String format = "png";
    private String useType = "cover";


    private ImageView ivBack;
    private ImageView ivLiveIcPicHorizontal;
    private ImageView ivLiveIcPicVertical;
    private TextView tvHorizontal;
    private TextView tvVertical;
    private TextView tvDetermine;
    /**
     * Horizontal preview URL, set from preferences in initData or from previewUrl after a
     * horizontal upload. The confirm button posts the bean only when this is non-empty.
     */
    private String picHorizontal;

    /**
     * Created in initView, so it is non-null when initData copies saved cover ids into it.
     */
    private LiveApplyBean startLiveBean;
    private LiveApplyViewModel viewModel;


    /**
     * openAlbum is called with maxUpload + SEL_TYPE_PIC as the count, which is 1 + 0 = 1 picture,
     * and with SEL_TYPE_PIC as the type.
     */
    private final int maxUpload = 1;
    private final int SEL_TYPE_PIC = 0;

    /**
     * 已经选中的要上传的图片
     */
    private List<Item> mOneItemList = new ArrayList<>();
    /**
     * Album selections per slot: mOneItemList for horizontal, mTwoItemList for vertical. The list
     * is cleared before the album opens and replaced by the items Matisse returns.
     */
    private List<Item> mTwoItemList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_apply_upload;
    }

    @Override
    protected String getTag() {
        return LOG_TAG;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvDetermine = findViewById(R.id.tv_determine);
        tvHorizontal = findViewById(R.id.tv_horizontal);
        tvVertical = findViewById(R.id.tv_vertical);
        ivLiveIcPicHorizontal = findViewById(R.id.iv_live_ic_pic_horizontal);
        ivLiveIcPicVertical = findViewById(R.id.iv_live_ic_pic_vertical);
        startLiveBean = new LiveApplyBean();
    }

    @Override
    protected void initData() {

        // Credentials are requested before the picture is chosen, so callback and mUrl are usually
        // set by the time compression finishes. The listeners use viewModel, which initViewModel
        // assigns.
        ivLiveIcPicHorizontal.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toward = "h";

                viewModel.sendLiveCover(toward, format, useType);


                show_popup_windows();
            }
        });

        // Same flow as the horizontal slot, with toward set to "y".
        ivLiveIcPicVertical.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toward = "y";

                viewModel.sendLiveCover(toward, format, useType);

                show_popup_windows();
            }
        });

        ivBack.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        tvDetermine.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Nothing is posted unless a horizontal preview URL exists; the screen closes
                // either way.
                if (!TextUtils.isEmpty(picHorizontal) && null != startLiveBean) {
                    startLiveBean.setPicHorizontal(picHorizontal);
                    // Listeners on "live_upload_img" receive the bean with whichever cover ids
                    // have been set so far.
                    LiveDataBus.getInstance().with("live_upload_img").postValue(startLiveBean);
                }
                finish();
            }
        });

        // Restores a horizontal cover saved by an earlier upload. Both the URL and its id must be
        // non-empty; otherwise the slot keeps its placeholder.
        if (null != SpUtils.getUserLiveHIMAGE()
                && !TextUtils.isEmpty(SpUtils.getUserLiveHIMAGE())
                && null != SpUtils.getUserLiveHIMAGEId()
                && !TextUtils.isEmpty(SpUtils.getUserLiveHIMAGEId())
        ) {
            if (null != startLiveBean) {
                startLiveBean.setCoverHImageId(SpUtils.getUserLiveHIMAGEId());
            }
           // Same image call and arguments as after a fresh upload.
           ImageUtils.getInstance().loadAngleImage(ivLiveIcPicHorizontal,SpUtils.getUserLiveHIMAGE(),R.mipmap.live_ic_pic_horizontal1,4);
            tvHorizontal.setVisibility(View.VISIBLE);
            picHorizontal = SpUtils.getUserLiveHIMAGE();
        }

        // Restores the vertical cover the same way; only its id goes into the bean, and
        // picHorizontal is left untouched.
        if (null != SpUtils.getUserLiveVIMAGE()
                && !TextUtils.isEmpty(SpUtils.getUserLiveVIMAGE())
                && null != SpUtils.getUserLiveVIMAGEId()
                && !TextUtils.isEmpty(SpUtils.getUserLiveVIMAGEId())
        ) {
            if (null != startLiveBean) {
                startLiveBean.setCoverVImageId(SpUtils.getUserLiveVIMAGEId());
            }
           ImageUtils.getInstance().loadAngleImage(ivLiveIcPicVertical,SpUtils.getUserLiveVIMAGE(),R.mipmap.live_ic_pic_horizontal1,4);
            tvVertical.setVisibility(View.VISIBLE);
        }

        // Confirm is shown only when both slots have a cover, whether restored or just uploaded.
        if (tvHorizontal.getVisibility() == View.VISIBLE && tvVertical.getVisibility() == View.VISIBLE) {
            tvDetermine.setVisibility(View.VISIBLE);
        } else {
            tvDetermine.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(LiveApplyViewModel.class);

        viewModel.observeLiveCoverListener(this, new ILiveApplyListener() {
            @Override
            public void onGetSuccess(LiveCoverBean data) {
                // Keeps the upload target for the compressed file; onUploadedSuccessfully later
                // reads fileId and previewUrl from here.
                callback = data.getCallback();
                fileId = data.getFileId();
                previewUrl = data.getPreviewUrl();
                mUrl = data.getUrl();
            }

            @Override
            public void onUploadedSuccessfully(String data) {
                stopLoading();
                // The slot is chosen from toward as it stands when the upload finishes. Saving to
                // preferences lets initData restore the cover next time the screen opens.
                if ("h".equals(toward)) {

                    picHorizontal = previewUrl;
                    if (null != startLiveBean) {
                        startLiveBean.setCoverHImageId(fileId);

                        SpUtils.saveUserLiveHIMAGE(previewUrl);
                        SpUtils.saveUserLiveHIMAGEId(fileId);
                    }
                    ImageUtils.getInstance().loadAngleImage(ivLiveIcPicHorizontal,previewUrl,R.mipmap.live_ic_pic_horizontal1,4);
                    tvHorizontal.setVisibility(View.VISIBLE);
                } else {

                    if (null != startLiveBean) {
                        startLiveBean.setCoverVImageId(fileId);

                        SpUtils.saveUserLiveVIMAGE(previewUrl);
                        SpUtils.saveUserLiveVIMAGEId(fileId);
                    }
                    ImageUtils.getInstance().loadAngleImage(ivLiveIcPicVertical,previewUrl,R.mipmap.live_ic_pic_horizontal1,4);
                    tvVertical.setVisibility(View.VISIBLE);
                }
                // Rechecked after each upload so confirm appears as soon as the second slot is
                // filled.
                if (tvHorizontal.getVisibility() == View.VISIBLE && tvVertical.getVisibility() == View.VISIBLE) {
                    tvDetermine.setVisibility(View.VISIBLE);
                } else {
                    tvDetermine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAuditSaveSuccess(Object data) {

            }

            @Override
            public void onGetFailed(String code) {

            }

            @Override
            public void onGetFailed(int code, String message) {
                // Failures with a code go to the view model's error handling; the other empty
                // callbacks ignore their events.
                viewModel.requestError(code, message);
            }
        });
    }

    /**
     * Offers camera or album for the slot in toward; both choices return through onActivityResult.
     */
    private void show_popup_windows() {
        new CameraDialog(this, new CameraDialog.OnButtonClickListener() {
            @Override
            public void onCamera() {
                openCamera(OPEN_CAMERA_CODE);
            }

            @Override
            public void onAlbum() {

                // The current slot's list is cleared and passed to openAlbum, so earlier
                // selections for that slot are dropped.
                if ("h".equals(toward)) {
                    mOneItemList.clear();
                    LiveApplyUploadActivity.this.openAlbum(maxUpload + SEL_TYPE_PIC, SEL_TYPE_PIC, mOneItemList, SELECT_PICS_CODE);
                } else {
                    mTwoItemList.clear();
                    LiveApplyUploadActivity.this.openAlbum(maxUpload + SEL_TYPE_PIC, SEL_TYPE_PIC, mTwoItemList, SELECT_PICS_CODE);
                }

            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: unless the picker reports camera mode, Matisse's items are kept for the
        // current slot. Then the first selected path is cropped; an empty selection does nothing.
        if (requestCode == SELECT_PICS_CODE && resultCode == RESULT_OK) {

            if (!MatisseStaticConstant.isCamera) {
                if (null != Matisse.obtainItem(data)) {
                    if ("h".equals(toward)) {
                        mOneItemList = Matisse.obtainItem(data);
                    } else {
                        mTwoItemList = Matisse.obtainItem(data);
                    }

                }
            }

            List<String> mPhotoPath = Matisse.obtainPathResult(data);
            if (mPhotoPath.size() > 0) {
                gotoCrop(mPhotoPath.get(0), "h".equals(toward));
            }
        }
        else if (requestCode == OPEN_CAMERA_CODE && resultCode == RESULT_OK) {
            // Camera result: the photo path from getPhotoPath goes straight to cropping with the
            // current slot's orientation.
            String path = getPhotoPath();
            gotoCrop(path, "h".equals(toward));
        }
        else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // Crop result: with no intent there is no output URI to read, so nothing follows.
            if (data == null) {
                return;
            }
            Uri resultUri = UCrop.getOutput(data);
            if (null != resultUri) {
                String path = resultUri.getPath();
                // When checkFileMaxSize returns true against the "5M" limit, the cropped file is
                // dropped with no further step; gotoCrop runs the same check before cropping.
                if (OssUploadUtil.getInstance(this).checkFileMaxSize(path, "5M")) {
                    return;
                }
                // Compresses the cropped file. Loading starts in onStart and stops on success or
                // on error.
                ToolsUtil.compressFile(this, path, new OnCompressListener() {
                    @Override
                    public void onStart() {
                        startLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        stopLoading();
                        //上传
                        if (TextUtils.isEmpty(callback)) {
                            // With no callback from sendLiveCover there is no upload target, and
                            // the compressed file is discarded.
                            return;
                        }
                        final File finalFile = file;
                        // sendUploadImage runs on its own new thread, and the preRunMethod and
                        // sufRunMethod calls bracket it.
                        new Thread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                if (nbsHandler != null) {
                                    nbsHandler.preRunMethod();
                                }
                                viewModel.sendUploadImage(mUrl, callback, finalFile.getPath());
                                if (nbsHandler != null) {
                                    nbsHandler.sufRunMethod();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }
                });
            }
        }
    }

    /**
     * Refuses files flagged by the same "5M" size check, and ignores paths that do not exist.
     * Otherwise it hands the file to the crop helper, with isH choosing horizontal or vertical.
     */
    private void gotoCrop(String path, boolean isH) {
        if (OssUploadUtil.getInstance(this).checkFileMaxSize(path, "5M")) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            ToolsUtil.photoCropCustom(this, file, isH);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the performance agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole activity creation is inside the trace.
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
        // Each lifecycle override wraps the super call with agent begin and end hooks in the same
        // order.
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
