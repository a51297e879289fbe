/*
 * Feedback form: the user picks a feedback type, enters 5–300 characters of text and a phone
 * number, and may attach up to three photos or album items, uploaded to OSS before the form is
 * sent. initViewModel registers the result callbacks and then requests the type list, an STS token
 * and the OSS parameters; their callbacks fill fields that submitFeedback later reads. The two
 * text watchers and the type click handler keep contentValid and selectedTypeId current and call
 * updateCommitButton. submitFeedback checks the inputs, uploads each attachment on an IO thread,
 * collects the object keys that succeeded, and on completion posts the form through the view
 * model.
 */
package com.ralrobex.personalcentre.feedback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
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
import com.ralrobex.common.dialog.SelectPicDialog;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.entity.custom.SelectMediaBean;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.utils.MatisseStaticConstant;
import com.ralrobex.ormliteimpl.dao.UserInfoDao;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.feedback.adapter.FeedbackTypeListAdapter;
import com.ralrobex.personalcentre.feedback.adapter.ImageVideoSelectGridAdapter;
import com.ralrobex.personalcentre.feedback.vm.FeedBackViewModel;
import com.ralrobex.personalcentre.feedback.vm.IFeedBackResultListener;
import com.ralrobex.personalcentre.feedback.vm.IGetFeedbackTypeListListener;
import com.ralrobex.personalcentre.feedback.vm.IGetSTSTokenListener;
import com.ralrobex.personalcentre.settings.vm.IGetOssParamsListener;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@NBSInstrumented
@Route(path = RouterConstants.PATH_FEEDBACK_ACTIVITY)
public class FeedBackActivity extends BaseActivity implements View.OnClickListener
        , ImageVideoSelectGridAdapter.OnAddPicClickListener
        , ImageVideoSelectGridAdapter.OnItemClickListener {

    public NBSTraceUnit _nbs_trace;
    private EditText contentInput;
    private EditText phoneInput;
    private CustomTitleBar titleBar;
    private RecyclerView typeRecyclerView;
    private FeedbackTypeListAdapter typeAdapter;
    private Button commitButton;
    private LinearLayout containerLayout;
    private final String tag = FeedBackActivity.class.getSimpleName();


    private UserInfoDao userInfoDao;
    /**
     * Request codes that tell album results from camera results in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 300;
    private static final int REQUEST_CAMERA = 400;
    /**
     * Caps the attachment grid (setSelectMax) and the album picker at three items.
     */
    private final int maxPicCount = 3;
    private final int albumMode = 0;
    private final int albumMediaType = 2;
    private final int spanCount = 3;


    private RecyclerView mediaRecyclerView;
    private List<Item> selectedItems = new ArrayList<>();
    private ImageVideoSelectGridAdapter mediaAdapter;

    private ArrayList<SelectMediaBean> selectedMedia  = new ArrayList<>();
    private FeedBackViewModel viewModel;
    private boolean contentValid = false;

    /**
     * -1 means no type is chosen yet; updateCommitButton and submitFeedback both treat it as
     * blocking.
     */
    private int selectedTypeId = -1;
    private String selectedTypeName = "";

    /**
     * Object keys of uploads that returned HTTP 200; cleared at the start of each submission and
     * sent as imageUrls.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    /**
     * STS credentials, empty until the getSTSToken callback stores them; submitFeedback builds the
     * OSS credential provider from whatever is here at that moment.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";

    private int uploadCount = 0;
    /**
     * OSS target taken from the "feedback" entry of the OSS parameter list; submitFeedback stops
     * if any of the three is still empty.
     */
    private String ossEndpoint = "";
    private String ossBucketName = "";
    private String ossUploadPath = "";
    /**
     * Optional id read from the launching ActionBean; when set, it is appended to the submitted
     * text.
     */
    private String activityId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int type) {
        // Changes the title bar's existing layout params object so that its top margin is 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = 0;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        phoneInput = findViewById(R.id.et_phone);
        // Phone input type so the phone keypad is shown.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        containerLayout = findViewById(R.id.ll_contain);
        typeRecyclerView = findViewById(R.id.rl_container);
        mediaRecyclerView = ViewUtils.findViewById(this, R.id.id_recycler_view);
        commitButton = ViewUtils.findViewById(this, R.id.commit_btn);
        commitButton.setOnClickListener(this);
        contentInput = ViewUtils.findViewById(this, R.id.et_content);
        // Runs before the watchers are attached, so activityId is already known when the user
        // starts typing.
        parseActionBean();

        //文本输入动态监听处理，限制输入字数300字以内。
        contentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Length in chars: 4 leaves contentValid false, 150 sets it true, and 320 is cut
                // to 300. setText then fires this watcher again with length 300, which takes the
                // middle branch.
                int sourceLength = s.toString().length();
                if (sourceLength < 5) {
                    contentValid = false;
                } else if (sourceLength <= 300) {
                    contentValid = true;
                } else {
                    contentValid = true;
                    String src = s.toString();
                    src = src.substring(0, 300);
                    contentInput.setText(src);
                    // Puts the cursor at the end of the shortened text; without this, setText
                    // would leave it at the start.
                    contentInput.setSelection(src.length());
                    ToastUtils.showShort("需输入5—300个字");
                }
                updateCommitButton();
                Logger.t(tag).i("SimpleTextWatcher SourceLength:" + sourceLength + ",Source:" + s);
            }
        });

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateCommitButton();
            }
        });

    }


    /**
     * Reads the Serializable under "action_key" from the launch extras. If it is an ActionBean
     * whose params parse as JSON, its "activityId" is stored.
     */
    private void parseActionBean() {
        Bundle bundle = getIntent().getExtras();
        Serializable data = bundle.getSerializable("action_key");
        if (data instanceof ActionBean) {
            ActionBean actionBean = (ActionBean) data;
            JSONObject jsonObject = JsonParseUtil.parseJsonObject(actionBean.paramBean.params);
            if (jsonObject != null) {
                activityId = jsonObject.getString("activityId");
                Logger.t(tag).i("analysisActionBean activityId:" + activityId);
            }
        }
    }

    /**
     * The button is enabled only when all three conditions hold: valid text length, a chosen type,
     * and a non-empty phone field. Otherwise it is disabled and shown in the grey style. The
     * 11-digit phone rule is checked only on submit.
     */
    private void updateCommitButton() {
        if (contentValid == true && selectedTypeId != -1 && !TextUtils.isEmpty(phoneInput.getText().toString())) {
            commitButton.setEnabled(true);
            commitButton.setClickable(true);
            commitButton.setBackgroundResource(R.drawable.feedback_bg_commit);
            commitButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
        } else {
            commitButton.setEnabled(false);
            commitButton.setClickable(false);
            commitButton.setBackgroundResource(R.drawable.feedback_commit_bg_unclick);
            commitButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));

        }

    }

    @Override
    protected void initData() {
        setupMediaList();

        userInfoDao = new UserInfoDao(BaseApplication.getInstance());

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "feedback_page", "submit_feedback_click", null);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "feedback_page", "feedback_page", null);
    }

    private void setupMediaList() {
        // Horizontal list; the adapter gets spanCount 3 and a maximum of maxPicCount items, and it
        // calls back this activity for add and item clicks.
        mediaRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mediaAdapter = new ImageVideoSelectGridAdapter(this, (ImageVideoSelectGridAdapter.OnAddPicClickListener) this, spanCount);
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setSelectMax(maxPicCount);
        mediaAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void initViewModel() {
        viewModel = getViewModel(FeedBackViewModel.class);
        // Callbacks are registered before the three requests at the end, so no result arrives
        // before its listener exists.
        viewModel.observeFeedBackCommitListener(this, new IFeedBackResultListener() {
            @Override
            public void onFeedBackCommitSuccess() {
                // A successful submission triggers integral event 8, then closes the screen. A
                // failure only toasts and hides loading, so the user can retry.
                viewModel.touchOffIntegral(8);
                ToastUtils.showShort("反馈成功");
                stopLoading();
                finish();
            }

            @Override
            public void onFeedBackCommitFail(String msg) {
                ToastUtils.showShort("反馈失败，请稍后重试");
                Logger.e(msg);
                stopLoading();
            }
        });
        viewModel.observeTypeListListener(this, new IGetFeedbackTypeListListener() {
            @Override
            public void onReceiverSuccess(List<FeedbackTypeBean> data) {
                showFeedbackTypes(data);
                // The loading indicator started below is hidden by the type-list result, whether
                // it succeeds or fails; the token and OSS parameter requests do not affect it.
                stopLoading();
            }

            @Override
            public void onReceiverFailed(String error) {
                stopLoading();
            }
        });
        viewModel.observeGetSTSTokenListener(this, new IGetSTSTokenListener() {
            @Override
            public void onReceiverSuccess(OssTokenBean data) {
                Logger.d(new Gson().toJson(data));
                accessKeyId = data.getAccessKeyId();
                accessKeySecret = data.getAccessKeySecret();
                securityToken = data.getSecurityToken();
            }

            @Override
            public void onReceiverFailed(String error) {

            }
        });
        viewModel.observeUserTouchOffIntegralListener(this, new IUserTouchOffIntegralListener() {
            @Override
            public void onTouchOffIntegralSuccess(Object data) {
                // Reports the integral result for event 8, with "1" on success and "0" on failure.
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("意见反馈", "1", "", "8"));
            }

            @Override
            public void onTouchOffIntegralFail(String errorMsg) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("意见反馈", "0", "", "8"));
            }
        });
        viewModel.observeGetOssParamsListener(this, new IGetOssParamsListener() {
            @Override
            public void onGetOssParamsSuccess(List<OssParamsBean> data) {
                saveOssParams(data);
            }

            @Override
            public void onGetOssParamsFailed(String error) {

            }
        });
        // Three independent requests; each one's callback fills its own state: the type grid, the
        // STS credential fields, or the OSS target fields.
        startLoading();
        viewModel.getFeedbackTypeList();
        viewModel.getSTSToken();
        viewModel.getOssParams();
    }

    /**
     * Takes the first entry whose type is "feedback" and stops searching. On a null or empty list,
     * or one with no such entry, the OSS fields stay empty.
     */
    private void saveOssParams(List<OssParamsBean> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).type.equals("feedback")) {
                    ossEndpoint = data.get(i).endPoint;
                    ossBucketName = data.get(i).bucketName;
                    ossUploadPath = data.get(i).uploadPath;
                    break;
                }
            }

        }
    }

    private void showFeedbackTypes(List<FeedbackTypeBean> feedbackTypeList) {
        typeAdapter = new FeedbackTypeListAdapter(this, feedbackTypeList);
        typeRecyclerView.setAdapter(typeAdapter);
        typeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three-column grid of types. A tap stores the tapped item's id and name and re-evaluates
        // the commit button.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        typeAdapter.setListener(new FeedbackTypeListAdapter.OnItemClickListenerForRecycler() {
            @Override
            public void getPositon(int position, View view) {
                selectedTypeId = feedbackTypeList.get(position).id;
                selectedTypeName = feedbackTypeList.get(position).classifyName;
                updateCommitButton();
            }
        });
    }

    @Override
    public void onAddPicClick() {
        showPicSourceDialog();
    }

    /**
     * Camera results return under REQUEST_CAMERA and album results under REQUEST_ALBUM. The album
     * picker opens with selectedItems cleared, so no earlier items are preselected.
     */
    private void showPicSourceDialog() {
        SelectPicDialog selectPicDialog = new SelectPicDialog(this, new SelectPicDialog.OnButtonClickListener() {
            @Override
            public void onCamera() {
                openCamera(REQUEST_CAMERA);
            }

            @Override
            public void onAlbum() {
                selectedItems.clear();
                openAlbum(maxPicCount, albumMode, selectedItems, REQUEST_ALBUM);
            }
        });
        selectPicDialog.show();

    }

    @Override
    public void onItemClick(int position) {
        SelectMediaBean selectMedia = selectedMedia.get(position);
        if (selectMedia == null) {
            ToastUtils.showShort("查看的资源不存");
            return;
        }

    }

    @Override
    public void onItemDelete() {
        // Resyncs the picker's item list from the adapter after it removes an entry.
        selectedItems = mediaAdapter.getItemList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {

            // Outside camera mode, the picker's returned Item list replaces selectedItems, but
            // only when it is non-null.
            if (!MatisseStaticConstant.isCamera) {
                if (Matisse.obtainItem(data) != null) {
                    selectedItems = Matisse.obtainItem(data);
                }
            }

            // Skips paths already attached, so picking the same file twice adds it once; new album
            // paths are added with type 2. fromIterable without a scheduler runs synchronously, so
            // refreshMediaList below already sees the additions.
            Observable.fromIterable(Matisse.obtainPathResult(data))
                    .filter(this::isNotSelected)
                    .subscribe(this::addAlbumMedia);

            refreshMediaList();
        }
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The camera photo is added with type 1 and is not checked for duplicates.
            addMedia(getPhotoPath(), 1);
            refreshMediaList();
        }


    }

    /**
     * Compares against getSourcePath of every attached item; a match means the path is already
     * attached.
     */
    private boolean isNotSelected(String localPath) throws Exception {
        for (SelectMediaBean selectMediaBean : selectedMedia) {
            if (localPath.equals(selectMediaBean.getSourcePath())) {
                return false;
            }
        }
        return true;
    }

    private void addAlbumMedia(String localPath) throws Exception {
        addMedia(localPath, 2);
    }

    private void addMedia(String path, int type) {
        SelectMediaBean mediaBean = new SelectMediaBean();
        mediaBean.setSourcePath(path);
        mediaBean.setType(type);
        selectedMedia.add(mediaBean);

    }

    private void refreshMediaList() {
        mediaAdapter.setSelectList(selectedMedia, selectedItems);
        mediaAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Tracing calls bracket the click handler; only the commit button triggers a submission.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.commit_btn) {
            submitFeedback();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 反馈信息提交,文字，图片。
     */
    private void submitFeedback() {
        // Loading is started first, so every early return below must stop it again.
        startLoading();
        if (selectedTypeId == -1) {
            stopLoading();
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("feedback_type", selectedTypeId);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "feedback_page", "submit_feedback_click", paramsMap);

        /**
         * 提交文本内容
         */
        String content = contentInput.getText().toString();
        if (StringUtils.isEmpty(content) || !contentValid) {
            ToastUtils.showShort("需输入5—300个字");
            stopLoading();
            return;
        }

        String phone = phoneInput.getText().toString();
        if (StringUtils.isEmpty(content) || phone.length() != 11) {
            ToastUtils.showShort("需输入正确手机号");
            stopLoading();
            return;
        }

        // Cleared before the OSS check, so keys from an earlier attempt are never resent.
        uploadedUrls.clear();
        if (TextUtils.isEmpty(ossEndpoint) || TextUtils.isEmpty(ossBucketName) || TextUtils.isEmpty(ossUploadPath)) {
            Logger.d("未获取到oss 配置参数");
            stopLoading();
            return;
        }

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时15秒。
        conf.setConnectionTimeout(15 * 1000);
        // socket超时15秒。
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数2次。
        conf.setMaxErrorRetry(2);

        // uploadCount is reset here and incremented once per attachment inside map.
        OSS oss = new OSSClient(FeedBackActivity.this, ossEndpoint, credentialProvider, conf);
        uploadCount = 0;
        // map runs on an IO thread and calls putObject synchronously, so attachments upload one
        // after another. A failed upload is caught and logged, and the item still emits its path,
        // so the remaining files are still tried. With no attachments the stream completes at once
        // and the form is sent without imageUrls.
        Observable.fromIterable(selectedMedia)
                .map(new Function<SelectMediaBean, String>() {
                    @Override
                    public String apply(SelectMediaBean selectMedia) throws Exception {
                        /**
                         * 处理图片
                         */
                        uploadCount++;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
                        String nowTime = sdf.format(new Date());
                        // Key format: upload path, then an hour stamp (yyyyMMddHH), a slash, then
                        // a UUID with its four hyphens removed (36 − 4 = 32 hex chars), then
                        // ".png".
                        String objectKey = ossUploadPath + nowTime + "/" + UUID.randomUUID().toString().replaceAll("-", "") + ".png";

                        PutObjectRequest uploadRequest = new PutObjectRequest(ossBucketName, objectKey, selectMedia.getSourcePath());
                        try {
                            if (oss.putObject(uploadRequest).getStatusCode() == 200) {
                                uploadedUrls.add(objectKey);
                            }
                        } catch (ClientException e) {
                            e.printStackTrace();
                        } catch (ServiceException e) {
                            Logger.e(e.getRawMessage());
                        }
                        return selectMedia.getSourcePath();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    // The completion action runs on the main thread after every upload has
                    // returned, so uploadedUrls is complete when it is read here.
                    @Override
                    public void run() throws Exception {

                        HashMap<String, Object> paramsMap = new HashMap<>();
                        List<UserInfoModel> mUserInfoModelList = userInfoDao.query();
                        // Stays -1 when there is no local user record. If there is exactly one
                        // record and its userType is -1, submission is abandoned.
                        int userType = -1;
                        if (mUserInfoModelList != null && mUserInfoModelList.size() > 1) {
                            Logger.t(getTag()).d("本地有不止一条用户信息记录");
                            stopLoading();

                        } else if (mUserInfoModelList != null && mUserInfoModelList.size() == 1) {
                            userType = mUserInfoModelList.get(0).userType;
                            if (userType == -1) {
                                stopLoading();
                                return;
                            }
                        }

                        // With activityId "A1", the text "app crashes" is sent as "app
                        // crashesid=A1"; there is no separator between them.
                        paramsMap.put("text", TextUtils.isEmpty(activityId) ? content : content + "id=" + activityId);
                        paramsMap.put("phone", phone);
                        paramsMap.put("classifyFlagId", selectedTypeId);
                        paramsMap.put("userName", SpUtils.getUserName());


                        if (uploadedUrls.size() > 0) {
                            // Added only when at least one upload succeeded, so the key is absent
                            // when nothing was uploaded.
                            paramsMap.put("imageUrls", uploadedUrls.toArray(new String[uploadedUrls.size()]));
                        }

                        Logger.t(tag).i("feedBackCommit:" + JsonUtils.convertObjectToJson(paramsMap));
                        viewModel.feedBackCommit(paramsMap, userType);

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-guarded so release is called only when initViewModel has assigned a view model.
        if (viewModel != null) {
            viewModel.release();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return FeedBackActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the traced
        // span.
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
