/*
 * Shows a bottom-sheet report form where the user picks one reason from a server-supplied list,
 * may type text, and may attach images up to maxUpload (3) from the album. When the view is
 * created, the form asks ReportDataFetcher for temporary storage credentials and for the report
 * reasons. The fetcher's listener stores the credentials and builds the reason chips. Picked
 * images arrive through _onActivityResult and are kept in mSelectList for the thumbnail adapter.
 * Submitting uploads each image to object storage on an IO thread, collects the object keys, and
 * then posts the report through the fetcher, whose success callback closes the dialog.
 */
package com.zallemex.cn.commonlive.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.listener.IReportListener;
import com.zallemex.cn.commonlive.model.ReportDataFetcher;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.dialog.ActionSheetDialog;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.interfaces.ActivityLifecycleCallback;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ViewFactory;
import com.ralrobex.common.widget.flow.FlowLayout;
import com.ralrobex.entity.custom.SelectMediaBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.ReportTypeBean;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.string.NameLengthFilter;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.utils.MatisseStaticConstant;
import com.ralrobex.personalcentre.feedback.adapter.ImageVideoSelectGridAdapter;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Implements the adapter's add-picture and item callbacks so the thumbnail list can open the
 * picker and report deletions, and receives picker and camera results through the
 * _onActivityResult hook.
 */
public class ReportLiveDialog extends BaseBottomSheetDialogFragment implements ActivityLifecycleCallback, ImageVideoSelectGridAdapter.OnAddPicClickListener, ImageVideoSelectGridAdapter.OnItemClickListener {

    /**
     * SELECT_PICS_CODE is passed to the album picker, and both codes are matched in
     * _onActivityResult, so they must stay in step with those checks.
     */
    private static final int SELECT_PICS_CODE = 300;
    private static final int OPEN_CAMERA_CODE = 400;
    /**
     * Local images chosen so far, in pick order. Each entry's source path is uploaded on submit,
     * and a path already here is filtered out of later album results.
     */
    private List<SelectMediaBean> mSelectList = new ArrayList<>();
    private ImageVideoSelectGridAdapter mAdapter;
    /**
     * Cap on attached images, given both to the adapter and to the album picker as its maximum
     * count.
     */
    private int maxUpload = 3;
    /**
     * Set by goCamera to the path returned when the camera is launched, and read back when the
     * OPEN_CAMERA_CODE result arrives.
     */
    private String mPhotoPath;
    private RecyclerView mRecyclerView;
    private TextView submit;
    private EditText etContact;
    /*照相与相册的选择类型：1：照相，2：相册*/
    private final int typeAlbum = 2;
    private static final String TAG = "ReportLiveDialog";
    private String creator_id = "", creator_name = "";
    private Dialog mLoadingDialog;
    private String mLiveNmae;//直播名字

    /**
     * 媒体库，选择全部
     */
    protected static final int SEL_TYPE_ALL = 2;
    /**
     * 媒体库，选择图片
     */
    protected static final int SEL_TYPE_PIC = 0;
    /**
     * 媒体库，选择视频
     */
    protected static final int SEL_TYPE_VIDEO = 1;
    private final int selectTypeAll = 0;
    /**
     * Picker items last returned by the album, fed back to the picker so earlier choices show as
     * selected, and handed to the adapter.
     */
    private List<Item> mItemList = new ArrayList<>();
    //直播房间信息
    private GetLiveRoomListInforBean roomInforBean;
    /*关联内容类型：1：文章；2：图集；3：短视频；4：活动；5：直播*/
    private String contentSource, video_type = "";
    /**
     * Id of the reported item, sent with the report as its target.
     */
    private final String liveId;

    private FlowLayout flowLayout;
    /**
     * Index into typeList of the chosen reason; -1 means none is chosen, which blocks submit.
     */
    private int selectedTypePos = -1;
    private TextView tvTitle;

    /**
     * Without room info, no analytics event is sent on submit and video_type stays empty.
     */
    public ReportLiveDialog(String liveId, String liveName, String contentSource) {
        this.liveId = liveId;
        this.mLiveNmae = liveName;
        this.contentSource = contentSource;
    }

    /**
     * With room info, submit also records an analytics click event built from the room bean;
     * video_type is set to "3".
     */
    public ReportLiveDialog(GetLiveRoomListInforBean liveRoomListInforBean, String liveId, String liveName, String contentSource) {
        this.liveId = liveId;
        this.roomInforBean = liveRoomListInforBean;
        this.mLiveNmae = liveName;
        this.contentSource = contentSource;
        this.video_type = "3";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_report_dialog, container, /* attachToParent = */ false);
        initView(view);
        // Both requests start as soon as the view exists; their results arrive through the
        // listener in dataFetcher.
        dataFetcher.getSTSToken(contentSource);
        dataFetcher.getReportTypes(contentSource);
        //创建加载dialog
        mLoadingDialog = DialogUtils.creatRequestDialog(getContext());
        return view;
    }

    private void initView(View view) {
        initTitleView(view);
        mRecyclerView = ViewUtils.findViewById(view, R.id.rv_select_image);
        submit = ViewUtils.findViewById(view, R.id.submit);
        etContact = ViewUtils.findViewById(view, R.id.et_content);
        flowLayout = view.findViewById(R.id.flowLayout);

        tvTitle = view.findViewById(R.id.tv_title);


        // initTitleView has already set the live-stream title; for any contentSource other than
        // "5" it is replaced by the generic content title.
        if (!"5".equals(contentSource)) {
            tvTitle.setText("举报本条内容");
        }


        initRecyclerView();

        /*设置字符限制数量*/
        etContact.setFilters(new InputFilter[]{new NameLengthFilter(600, getActivity(), new NameLengthFilter.IFeedBackTextListener() {
            @Override
            public void showCommitButton(boolean show) {
                //没有需要禁用的按钮
            }
        })});

        /*提交按钮*/
        submit.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {


                if (selectedTypePos == -1) {

                    ToastUtils.showShort("请选择举报理由");

                    return;
                }
                //先将资源上传完成后再提交
                if (TextUtils.isEmpty(dataFetcher.endpoint) || TextUtils.isEmpty(dataFetcher.bucketName) || TextUtils.isEmpty(dataFetcher.objectKey)) {
                    ToastUtils.showShort("未获取到oss 配置参数");
                    return;
                }

                // A visible loading dialog means an upload or report request is still running, so
                // the click is ignored.
                if (mLoadingDialog.isShowing()) {

                } else {
                    mLoadingDialog.show();
                    // uploadImage posts the report itself once uploads finish, so the loading
                    // dialog stays up until a fetcher callback or an upload error dismisses it.
                    uploadImage(mSelectList);
                    if (roomInforBean != null) {//如果点击进来是之前直播映射的bean，就传递数据
                        ConvertQtBean convertQtBean = new ConvertQtBean();
                        convertQtBean.getLiveRoomListInforBeanToQtBean(roomInforBean, roomInforBean.getCreator()).setLiveDetailPage();
                        convertQtBean.setContentType(2).submit_report_click_HardParamater();
                        // selectedTypePos is a valid index here because the guard above returns
                        // for -1.
                        convertQtBean.report_reason = typeList.get(selectedTypePos).getClassifyName();
                        BaseUserActionQtTrack.submit_report_click(convertQtBean);
                    }
                }
            }
        });
    }


    /**
     * Sets the live-stream title and wires the close icon to dismiss the sheet; initView may later
     * overwrite the title text.
     */
    public void initTitleView(View bottomSheetView) {
        RelativeLayout ic_dialog_title = bottomSheetView.findViewById(R.id.ic_dialog_title);
        TextView tv_title = ViewUtils.findViewById(ic_dialog_title, R.id.tv_title);
        ImageView iv_close = ViewUtils.findViewById(ic_dialog_title, R.id.iv_close);

        tv_title.setText("举报本场直播");

        iv_close.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Object keys of images uploaded during the current submit, in arrival order, sent as the
     * report's image list.
     */
    private List<String> remoteImageUrls = new ArrayList<>();


    /**
     * 上传图片，使用STS临时凭证构造OSS客户端
     *
     * @param selectImages
     */

    private void uploadImage(List<SelectMediaBean> selectImages) {
        // Cleared so that a repeated submit does not carry keys from an earlier attempt.
        remoteImageUrls.clear();

        // Uses the credentials stored by onGetSTSTokenSuccess; they stay empty strings until that
        // callback runs.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        String endpoint = dataFetcher.endpoint;
        OSS ossConfig = new OSSClient(BaseApplication.getInstance(), endpoint, credentialProvider, conf);

        // Formats to year, month, day and hour, so all uploads within the same hour share one
        // folder under the key prefix.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHH");
        /**
         * 上传图片
         * observeOn 运行在主线程
         * subscribeOn 运行在子线程
         */
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                Log.e("Observable", "订阅成功，开始上传..");
                String bucketName = dataFetcher.bucketName;
                Log.e("Observable", "bucketName->" + bucketName);
                // Uploads run one after another on the IO thread, because putObject blocks until
                // each request finishes.
                for (int i = 0; i < selectImages.size(); i++) {
                    // objectKey格式为: 前缀 + 日期 + / + 随机文件名
                    String date = ft.format(new Date());
                    // The key is the prefix, a ten-digit hour stamp, a slash, then the UUID with
                    // its four dashes removed (32 characters) plus ".png". For example, prefix
                    // "r/" gives "r/" + stamp + "/" + 32 chars + ".png".
                    String objecKey = dataFetcher.objectKey + date + "/" + UUID.randomUUID().toString().replaceAll("-", "") + ".png"; // 文件名称使用随机数
                    PutObjectRequest put = new PutObjectRequest(bucketName, objecKey, selectImages.get(i).getSourcePath());

                    try {
                        PutObjectResult putResult = ossConfig.putObject(put);

                        // Only a 200 response emits a key; any other status emits nothing, which
                        // leaves remoteImageUrls shorter than the selection.
                        if (putResult.getStatusCode() == 200) { // 表示文件上传成功;
                            emitter.onNext(objecKey);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // After onError, the created emitter ignores later onNext and onComplete
                        // calls, so the report is not posted after a failed upload.
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                }
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(String s) {
                        Log.e("Observable", "onNext->" + s);
                        remoteImageUrls.add(s);

                    }

                    @Override
                    public void onError(Throwable e) {
                        //上传失败，关闭加载框
                        ToastUtils.showShort("图片上传失败：" + e.getMessage());
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        //未选择图片或全部上传成功后调用举报接口
                        if (remoteImageUrls.isEmpty() || remoteImageUrls.size() == selectImages.size()) {
                            dataFetcher.postReport(typeList.get(selectedTypePos).getId(), etContact.getText().toString().trim(), liveId, contentSource, remoteImageUrls);
                        }
                    }
                });
    }

    /**
     * 初始化图片资源列表
     */
    private void initRecyclerView() {
        //横向列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // maxUpload is given both to the constructor and through setSelectMax.
        mAdapter = new ImageVideoSelectGridAdapter(getActivity(), this, maxUpload);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSelectMax(maxUpload);
        mAdapter.setOnItemClickListener(this);

    }

    private List<ReportTypeBean> typeList = new ArrayList<>();


    /**
     * Creates one chip per reason in typeList order, so a tapped chip's position is also its index
     * into typeList. Returns early when the fragment has no context.
     */
    private void initFlowLayout() {

        if (getContext() == null) {
            return;
        }

        for (int i = 0; i < typeList.size(); i++) {
            TextView textview = ViewFactory.createTextView(getContext(), typeList.get(i).getClassifyName());

            textview.setBackgroundResource(R.drawable.bg_live_report_unselect_text_bg);
            textview.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            flowLayout.addView(textview);
        }


        // Repaints every chip on each tap so that only the tapped one shows the selected style.
        flowLayout.setOnItemClickListener((view, position) -> {
            selectedTypePos = position;
            //点击一次，就全部遍历，选中状态顺便取消掉
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                TextView childAt = (TextView) flowLayout.getChildAt(i);

                if (i == selectedTypePos) {

                    childAt.setBackgroundResource(R.drawable.bg_live_report_select_text_bg);
                    childAt.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                } else {
                    childAt.setBackgroundResource(R.drawable.bg_live_report_unselect_text_bg);
                    childAt.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                }
            }


        });
    }

    /*打开相机*/
    @TargetApi(23)
    protected void openCamera(final int requestCode) {
        // From API 23, camera and storage permissions are requested first; if they are refused,
        // nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsUtils.getCameraAndSdPermission(getActivity(), new IPmsCallBack() {
                @Override
                public void granted() {
                    goCamera(requestCode);
                }

                @Override
                public void notGranted(boolean isAlways) {
                }
            });
        } else {
            goCamera(requestCode);
        }
    }

    protected void goCamera(int requestCode) {
        // The path is kept so that _onActivityResult can add the photo on OPEN_CAMERA_CODE.
        mPhotoPath = ToolsUtil.openCamera(getActivity(), requestCode);
    }

    /*打开相册*/
    @TargetApi(23)
    protected void openAlbum(int maxNum, int selectType, List<Item> itemList, int requestCode) {
        // The album path asks for the same camera and storage permissions as openCamera before
        // launching the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsUtils.getCameraAndSdPermission(getActivity(), new IPmsCallBack() {
                @Override
                public void granted() {
                    selectPics(maxNum, selectType, itemList, requestCode);
                }

                @Override
                public void notGranted(boolean isAlways) {
                }
            });
        } else {
            selectPics(maxNum, selectType, itemList, requestCode);
        }
    }

    /*选择图片*/
    protected void selectPics(int maxNum, int selectType, List<Item> itemList, int requestCode) {
        // Sets the picker's maximum before launching it; a selectType other than the three
        // SEL_TYPE values launches nothing.
        ToolsUtil.setMaxNum(maxNum);
        if (selectType == SEL_TYPE_PIC) {//图片

            ToolsUtil.selectPhotos(getActivity(), itemList, requestCode);
        } else if (selectType == SEL_TYPE_VIDEO) {//视频

            ToolsUtil.selectVideos(getActivity(), itemList, requestCode);
        } else if (selectType == SEL_TYPE_ALL) {//全部

            ToolsUtil.selectPicsAndVideo(getActivity(), itemList, requestCode);
        }
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }

    @Override
    public void onAddPicClick() {
        // Adapter's add-tile callback; opens the source chooser sheet.
        showSelectDialog();
    }

    /**
     * 底部弹窗
     */
    private void showSelectDialog() {
        // The sheet offers only the album, limited to pictures; openCamera is not called from
        // here.
        new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // 只支持图片
                        openAlbum(maxUpload, SEL_TYPE_PIC, mItemList, SELECT_PICS_CODE);
                    }
                }).show();
    }

    @Override
    public void onItemClick(int position) {
        // Only a missing entry produces feedback; a present entry triggers no action.
        SelectMediaBean media = mSelectList.get(position);
        if (media == null) {
            ToastUtils.showShort("查看的资源不存");
            return;

        }
    }

    @Override
    public void onItemDelete() {
        // Re-reads picker items from the adapter after a deletion, so the next album launch
        // preselects only what remains.
        mItemList = mAdapter.getItemList();
    }

    @Override
    public void _onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 图片选择后处理
         */
        if (requestCode == SELECT_PICS_CODE && resultCode == Activity.RESULT_OK) {
            // For album picks, the returned items replace mItemList so they stay marked on the
            // next launch.
            if (!MatisseStaticConstant.isCamera) {//选择图片不是拍照
                if (Matisse.obtainItem(data) != null) {
                    mItemList = Matisse.obtainItem(data);
                }
            }
            // fromIterable with no scheduler emits synchronously, so every accepted path is added
            // before updateAdapter runs. A path already in mSelectList is dropped with a toast;
            // for example, picking the same photo twice adds it once.
            Observable.fromIterable(Matisse.obtainPathResult(data)).filter(new Predicate<String>() {
                @Override
                public boolean test(String s) throws Exception {
                    for (SelectMediaBean bean : mSelectList) {
                        if (s.equals(bean.getSourcePath())) {
                            ToastUtils.showShort(ResUtils.getString(R.string.no_repeat_update));
                            return false;
                        }
                    }
                    return true;
                }
            }).subscribe(s -> disposePic(s, 2));
            updateAdapter();
        }
        /**
         * 相机拍照图片后处理
         */
        if (requestCode == OPEN_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            // Type 1 marks a camera photo, taken from the path saved by goCamera.
            disposePic(getPhotoPath(), 1);
            updateAdapter();
        }
    }

    private void disposePic(String s, int type) {
        SelectMediaBean media = new SelectMediaBean();
        media.setSourcePath(s);
        media.setType(type);
        mSelectList.add(media);
    }


    /**
     * Hands both lists to the adapter and redraws the whole list.
     */
    private void updateAdapter() {
        mAdapter.setSelectList(mSelectList, mItemList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * STS credentials filled by onGetSTSTokenSuccess and read when uploadImage builds the storage
     * client.
     */
    private String accessKeyId = "";
    private String secretKeyId = "";
    private String securityToken = "";
    /**
     * The field initializer runs at construction, before createView, so the fetcher exists when
     * createView starts its requests.
     */
    ReportDataFetcher dataFetcher = new ReportDataFetcher(new IReportListener() {
        @Override
        public void onPostReportSuccess() {
            ToastUtils.showShort("提交成功");
            // Closes the loading dialog first and then the sheet.
            mLoadingDialog.dismiss();
            dismiss();
        }


        @Override
        public void onGetFailed(String msg) {
            // Runs for any fetcher failure, including report posting, so a pending loading dialog
            // is closed.
            mLoadingDialog.dismiss();
            ToastUtils.showShort(msg);
        }

        @Override
        public void onGetSTSTokenSuccess(OssTokenBean data) {
            Log.d(TAG, "获取oss信息成功");
            accessKeyId = data.getAccessKeyId();
            secretKeyId = data.getAccessKeySecret();
            securityToken = data.getSecurityToken();
        }

        @Override
        public void onGetReportTypesSuccess(List<ReportTypeBean> beans) {
            // Replaces the reason list and then builds chips from it.
            typeList.clear();
            typeList.addAll(beans);
            initFlowLayout();
        }
    });
}
