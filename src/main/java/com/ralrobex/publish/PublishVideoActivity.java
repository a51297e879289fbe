/*
 * Collects a video's title, description, two-level category, up to three tags, an optional
 * activity and subject, a location and a download flag, then either posts a new video for upload
 * on a LiveDataBus event or re-publishes existing content through dataFetcher. initView reads a
 * PublishVideoTempBean from the launching intent. publishType 1 fills the form from a
 * SingleContentBean of existing content; any other value fills it from draft fields and the local
 * video file. initData starts requests for the storage bucket, categories, tags, activities and
 * activity-join permission, and their results arrive in the dataFetcher listener, which fills
 * shared fields such as ossBucket, classifyList, candidateLabels and activityList. Drafts are
 * written to a local database on a pool thread, and the publish button follows updatePublishButton
 * after every form change.
 */
package com.ralrobex.publish;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.decoration.SpaceItemDecoration;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.common.manager.FlowLayoutManager;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.utils.VideoImageUtil;
import com.ralrobex.common.widget.ClickRecyclerView;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.download.DownloadListener;
import com.ralrobex.component.download.DownloadViewModel;
import com.ralrobex.component.ui.classify.SelectorActivityDialog;
import com.ralrobex.entity.custom.eventbean.ClassifyDialogBean;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.BindCollectEventBean;
import com.ralrobex.entity.response.LabelListBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.PublishVideoClassifyBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.network.DownloadUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.location.ChooseAddressActivity;
import com.ralrobex.location.LocationUtils;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.ormliteimpl.dao.VideoDraftsDao;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;
import com.ralrobex.publish.bean.CoverParams;
import com.ralrobex.publish.bean.VideoParams;
import com.ralrobex.publish.datafetcher.PublishVideoDataFetcherOnlyCover;
import com.ralrobex.publish.dialog.AddLabelDialog;
import com.ralrobex.publish.dialog.Classify2Dialog;
import com.ralrobex.publish.dialog.HighLevelSettingDialog;
import com.ralrobex.publish.listener.PublishVideoListenerOnlyCover;
import com.ralrobex.svideo.publish.VideoRecordReviewActivity;
import com.ralrobex.umeng.analytics.PublishVideoBasePageQtTrack;
import com.ralrobex.umeng.analytics.PublishVideoErrorQtTrack;
import com.ralrobex.umeng.analytics.PublishVideoTrack;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen registered under the router path constant. Form state lives in the fields below and in
 * the three adapters' data lists. Those lists, rather than the fields, are what
 * buildPublishRequest and saveDraftToDb read when the request or the draft is assembled.
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_PUBLISH_VIDEO_ACTIVITY)
public class PublishVideoActivity extends BaseActivity {
    
    /**
     * Joins the first and second category in the category label, in the draft's classify string
     * and in the saved model. initView splits it back, so "A·B" becomes the pair (A, B).
     */
    public static final String SPLIT = "·";
    private String activityId;
    private String activitySubject;
    private Classify2Dialog classifyDialog;
    private SelectorActivityDialog selectorDialog;
    private HighLevelSettingDialog highLevelSettingDialog;
    /**
     * Row id of the draft being edited; 0 means no draft row yet. saveDraftToDb sets the model id
     * only when this is non-zero, and deleteDraft removes this id after a successful re-publish.
     */
    private int draftsId;
    /**
     * Id of the first video of existing content, taken by saveVideoId. publishWithCover sends it
     * both as the content video id and as originalVideoId.
     */
    private int videoId;
    /**
     * Null until onGetContentOssBucketSuccess runs. It is handed to uploadCover and put on the
     * publish event, and it also derives the video's bucket and upload url.
     */
    private OssBucketBean ossBucket;
    private LocationUtils locationUtils;
    private String localVideoPath;
    private TextView publishButton;
    /**
     * Local file of the cover. When it is blank for existing content (publishType 1), publishing
     * reuses the server cover held in coverParams and saving a draft first downloads previewUrl.
     */
    private String coverLocalPath;
    /**
     * Set to false when a fixed activity arrived through the sticky event. In that case the
     * activity list is not requested and the selected chip shows no delete icon.
     */
    private boolean needFetchActivity = true;
    private VideoDraftsDao draftsDao;
    private String contentExtId;
    private String contentId;
    /**
     * 1 edits already published content. 0 publishes a new video, directly or from a draft.
     * publishAfterCheck has branches only for these two values.
     */
    private int publishType;
    private DownloadViewModel downloadViewModel;
    /**
     * Server preview url of the existing cover. It is the download source when a draft is saved
     * without a local cover, and the cover reported by notifyEditRepublish when coverLocalPath is
     * blank.
     */
    private String previewUrl;
    /**
     * Set once a draft write succeeds and sent as haveSaveDraft in a successful re-publish notice.
     */
    private boolean draftSaved;
    /**
     * True when the screen was opened from a saved draft. A new video from a draft must pass the
     * daily dispatch check before publishing, and its selected tags are removed from the loaded
     * candidates.
     */
    private boolean fromDrafts;
    /**
     * Stays false until judgeActivityEquity gets type 0. While false, confirming an activity in
     * the selector only shows a toast and keeps the chip list as it was.
     */
    private boolean joinAllowed;
    /**
     * Backed by selectedLabels. Its data list, capped at three entries by the add paths, is what
     * publishing and drafts read as the chosen tags.
     */
    BaseQuickAdapter<LabelListBean.ContentTagListBean, BaseViewHolder> selectedLabelAdapter;
    /**
     * Backed by candidateLabels. Once tags load, its last entry is the custom-tag entry, and a
     * click on the last position opens the add dialog instead of moving an item.
     */
    BaseQuickAdapter<LabelListBean.ContentTagListBean, BaseViewHolder> candidateLabelAdapter;
    /**
     * Backed by selectedActivities. An empty data list means no activity, which gives joinActivity
     * 0 and no subject block in the request.
     */
    BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder> activityAdapter;
    
    private ConstraintLayout clActivity;
    private RelativeLayout rlTvLabelTip;
    
    private ImageView iv_back;
    private FrameLayout fl_draft;
    
    private EditText et_title;
    private TextView tvCount, tv_count_description, tv_location;
    private EditText et_description;
    private TextView tv_tag, tv_activityTip;
    private ClickRecyclerView flow_activity;
    private RecyclerView flow_label1;
    private RecyclerView flow_label2;
    private FrameLayout fl_changeCover;
    private ImageView iv_important_classify;
    public NBSTraceUnit _nbs_trace;
    
    private TextView tv_labelCount;
    
    private ImageView ivCover;
    private final String className = "PublishVideoActivity";
    
    private final int requestCodeEditCover = 2;
    private final int requestCodeAddress = 4;
    private final int requestCodeOther = 3;
    /**
     * Null until categories load. The category row ignores clicks until then.
     */
    private List<PublishVideoClassifyBean.TwoClassifyList> classifyList = null;
    private List<LabelListBean.ContentTagListBean> candidateLabels = new ArrayList<>();
    private List<ClassifyDialogBean> activityList = null;
    /**
     * Chosen (first, second) category. Null keeps the publish button disabled and leaves the
     * classify fields of the request unset.
     */
    private Pair<String, String> classifyPair = null;
    private List<LabelListBean.ContentTagListBean> selectedLabels = new ArrayList<>();
    private List<ClassifyDialogBean> selectedActivities = new ArrayList<>();
    /**
     * Selection the activity dialog shows on reopening. It is kept in step with the dialog's
     * confirm and dismiss callbacks and with the activities restored from a draft or bound
     * content.
     */
    private List<ClassifyDialogBean> checkedActivities = new ArrayList<>();
    /**
     * Activity passed in by the sticky EventBus event. When set it replaces the fetched activity
     * list as the dialog's choices.
     */
    private ClassifyDialogBean liveActivity = null;
    /**
     * Replaced by a fresh request at each publish attempt, so values from a failed attempt do not
     * carry over.
     */
    private PublishVideoReq publishReq = new PublishVideoReq();
    private VideoParams videoParams = new VideoParams();
    private CoverParams coverParams = new CoverParams();
    /**
     * District and city codes from existing content or the address picker. When the district code
     * is empty, buildPublishRequest falls back to the codes kept in SpUtils.
     */
    private String districtCode = null;
    private String cityCode = null;
    
    private String logTag = "PublishVideoActivity";
    /**
     * Download setting. buildPublishRequest maps true to downloadFlag 1 and false to 0; existing
     * content loads it from its downloadFlag.
     */
    private boolean highLevelSettingOpen = true;
    
    @Override
    protected StatusBarStyleEnum getStatusBarStyle () {
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }
    
    @Override
    protected int getLayoutId () {
        return R.layout.activity_publish_video;
    }
    
    @Override
    protected void initView () {
        // Registering first delivers any sticky activity event right away through onActivityEvent.
        // That sets liveActivity before initActivityRecycler reads it further down.
        EventBus.getDefault().register(this);
        
        iv_back = findViewById(R.id.iv_back);
        et_title = findViewById(R.id.et_title);
        et_description = findViewById(R.id.et_description);
        ivCover = findViewById(R.id.iv_cover);
        ivCover.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(4)));
        ivCover.setClipToOutline(true);
        fl_changeCover = findViewById(R.id.fl_changeCover);
        tvCount = findViewById(R.id.tv_count);
        tv_count_description = findViewById(R.id.tv_count_description);
        clActivity = findViewById(R.id.cl_activity);
        rlTvLabelTip = findViewById(R.id.rl_tv_labelTip);
        tv_labelCount = findViewById(R.id.tv_labelCount);
        tv_tag = findViewById(R.id.tv_classify);
        iv_important_classify = findViewById(R.id.iv_important_classify);
        tv_activityTip = findViewById(R.id.tv_activityTip);
        tv_location = findViewById(R.id.tv_location);
        tv_high_setting = findViewById(R.id.tv_high_setting);
        flow_label1 = findViewById(R.id.flow_label1);
        flow_label2 = findViewById(R.id.flow_label2);
        flow_activity = findViewById(R.id.flow_activity);
        fl_draft = findViewById(R.id.fl_draft);
        publishButton = findViewById(R.id.tv_publish);
        
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                PublishVideoTrack.clickFinish();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        
        et_title.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged (Editable s) {
                String title = s.toString();
                // Only the counter text changes here; the "/100" total is just displayed. Every
                // edit also re-checks whether publishing is allowed.
                tvCount.setText(title.length() + "/100");
                updatePublishButton();
            }
        });
        
        
        // Lets the multi-line title scroll inside a scrolling parent. While the title can scroll,
        // the parent is asked not to intercept the gesture, and it may intercept again once the
        // finger lifts.
        et_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event) {
                if (v.getId() == R.id.et_title) {
                    // 判断是否需要滚动
                    if (isEditTextScrollable(et_title)) {
                        // 禁用父RecyclerView的触摸事件拦截
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // 恢复父RecyclerView的触摸事件拦截
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the touch to the EditText itself, so cursor placement and
                // its own scrolling still work.
                return false;
            }
        });
        
        et_description.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged (Editable s) {
                String desc = s.toString();
                // Description counter, shown out of 200, followed by the same publish check as the
                // title.
                tv_count_description.setText(desc.length() + "/200");
                updatePublishButton();
            }
        });
        // Opens the cover editor on the local video. The chosen thumbnail path comes back in
        // onActivityResult under requestCodeEditCover.
        fl_changeCover.setOnClickListener(v -> {
            Intent intent = new Intent(PublishVideoActivity.this, CoverEditActivity.class);
            intent.putExtra("vidseo_path", localVideoPath);
            startActivityForResult(intent, requestCodeEditCover);
            PublishVideoTrack.clickEditCover();
            NBSActionInstrumentation.onClickEventExit();
        });
        
        findViewById(R.id.cl_classify).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            
            // The dialog is built once from the loaded categories and reused. The current pair is
            // applied after show so the dialog opens on the saved choice.
            if (classifyList != null) {
                if (classifyDialog == null) {
                    classifyDialog = new Classify2Dialog(this, classifyList);
                    classifyDialog.setOnClassifyListener(this::onClassifySelected);
                }
                classifyDialog.show();
                classifyDialog.setSelectedData(classifyPair);
            }
            
            NBSActionInstrumentation.onClickEventExit();
        });
        // Taps on the chip list and on the activity row both open the selector.
        // initActivityRecycler may clear both listeners for a fixed activity.
        flow_activity.setOnRvClickListener(() -> {
            chooseActivity();
        });
        
        clActivity.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            
            chooseActivity();
            
            NBSActionInstrumentation.onClickEventExit();
        });
        fl_draft.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // saveDraft ignores fast repeat taps. The draft is written on a pool thread, and
            // success closes the screen.
            saveDraft();
            NBSActionInstrumentation.onClickEventExit();
            
        });
        tv_location.setOnClickListener((View.OnClickListener) v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            PublishVideoTrack.clickAddress();
            
            // 隐藏键盘
            QMUIKeyboardHelper.hideKeyboard(et_title);
            QMUIKeyboardHelper.hideKeyboard(et_description);
            
            startActivityForResult(new Intent(PublishVideoActivity.this, ChooseAddressActivity.class), requestCodeAddress);
            NBSActionInstrumentation.onClickEventExit();
            
        });
        
        // 发布 点击事件
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // An activity whitelist check runs before the actual publish path.
                checkActivityThenPublish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        
        // 高级设置 点击事件
        tv_high_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                openHighLevelSetting();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        
        // The bean travels inside a bundle extra named "action_bundle". When it is null the method
        // stops here, so no adapters are created and no location request is made.
        PublishVideoTempBean bean = (PublishVideoTempBean) getIntent().getBundleExtra("action_bundle").getSerializable("bean");
        if (bean == null) {
            return;
        }
        
        // The adapters must exist before the form is filled, because tag restoring writes straight
        // into the selected adapter's data list.
        initActivityRecycler();
        initSelectedLabels();
        initCandidateLabels();
        fromDrafts = bean.isFromDrafts();
        publishType = bean.publishType;
        localVideoPath = bean.localVideoPath;
        // Existing content: every field, the cover and the location come from the
        // SingleContentBean, and the local video file is not read.
        if (publishType == 1) {
            SingleContentBean singleContentBean = bean.getSingleContentBean();
            if (singleContentBean == null) return;
            
            contentId = singleContentBean.getId();
            if (singleContentBean.getContentExt() != null) {
                contentExtId = singleContentBean.getContentExt().getId();
                int downloadFlag = singleContentBean.getContentExt().getDownloadFlag();
                // A downloadFlag of 1 turns the download setting on. Any other value turns it off,
                // and it stays at its default of on when there is no content extension.
                highLevelSettingOpen = downloadFlag == 1;
                Log.d(logTag, "DownloadFlag=" + singleContentBean.getContentExt().getDownloadFlag());
            }
            loadContentCover(singleContentBean.getContentPictures());
            et_title.setText(StrUtils.getStringValue(singleContentBean.getTitle()));
            et_description.setText(StrUtils.getStringValue(singleContentBean.getDescription()));
            setClassifyText(singleContentBean.getClassify(), singleContentBean.getSecondClassify());
            addContentTags(singleContentBean.getContentTags());
            showLocation(singleContentBean);
            saveVideoId(singleContentBean.getContentVideos());
        } else {
            // New video or draft: the video file is measured and the draft's text, cover,
            // category, tags and activity are restored.
            draftsId = bean.ids;
            // 本地数据
            readVideoParams(localVideoPath);
            if (!TextUtils.isEmpty(bean.title)) et_title.setText(bean.title);
            if (!TextUtils.isEmpty(bean.description)) et_description.setText(bean.description);
            String localCoverPath = bean.localCoverPath;
            if (!TextUtils.isEmpty(localCoverPath)) {
                // A cover path that points to a video, and an empty path, both lead to a frame
                // taken from the video itself. Any other path is loaded as the cover image.
                if (StrUtils.isVideoPath(localCoverPath)) {
                    extractVideoFrameCover();
                } else {
                    coverLocalPath = localCoverPath;
                    loadCoverImage(false);
                }
            } else {
                extractVideoFrameCover();
            }
            if (!TextUtils.isEmpty(bean.classifyStr)) {
                tv_tag.setText(bean.classifyStr);
                iv_important_classify.setVisibility(View.GONE);
                
                // The saved string must hold the separator, for example "A·B" gives first "A" and
                // second "B".
                String[] split = bean.classifyStr.split(SPLIT);
                classifyPair = new Pair<>(split[0], split[1]);
            }
            String tags = bean.tags;
            if (!TextUtils.isEmpty(tags)) {
                List<LabelListBean.ContentTagListBean> list = JsonParseUtil.toListObj(tags, LabelListBean.ContentTagListBean.class);
                if (!ArrayUtils.isEmpty(list)) {
                    // At most three saved tags are restored; with five stored, only the first
                    // three are shown.
                    if (list.size() > 3) {
                        List<LabelListBean.ContentTagListBean> newList = list.subList(0, 3);
                        selectedLabelAdapter.setNewData(newList);
                    } else {
                        selectedLabelAdapter.setNewData(list);
                    }
                    refreshLabelCount();
                }
            }
            // Only stored here. onGetActivitySuccess matches this id and subject against the
            // loaded activities to show them again.
            activityId = bean.activityId;
            activitySubject = bean.activitySubjectValue;
        }
        
        // The dao is also built lazily by deleteDraft, in case that runs first. Location is
        // requested on each open.
        draftsDao = new VideoDraftsDao(BaseApplication.getInstance());
        locationUtils = new LocationUtils(this);
        requestLocationPermission();
        // 刷新发布按钮可用状态
        updatePublishButton();
    }
    
    /**
     * Only the first video in the list is used; an empty list leaves videoId at 0.
     */
    private void saveVideoId(List<SingleContentBean.ContentVideosDTO> contentVideosDTOList) {
        if (StrUtils.isEmpty(contentVideosDTOList)) {
            return;
        }
        if (contentVideosDTOList != null) {
            if (contentVideosDTOList.get(0) != null) {
                videoId = contentVideosDTOList.get(0).getId();
            }
        }
    }
    
    /**
     * The three codes are resolved to a readable address. A blank result, or one that is just two
     * separators, is shown as "--". The codes are kept for the request.
     */
    private void showLocation (SingleContentBean singleContentBean) {
        String provinceCode = singleContentBean.getProvinceCode();
        String cityCode = singleContentBean.getCityCode();
        String districtCode = singleContentBean.getDistrictCode();
        String address = ProvinceDataManager.getInstance().find(provinceCode, cityCode, districtCode);
        if (StringUtils.isBlank(address) || "··".equals(address)) {
            address = "--";
        }
        this.districtCode = districtCode;
        this.cityCode = cityCode;
        tv_location.setText(address);
    }
    
    /**
     * Converts content tags into selected entries, stopping after three. The numeric tag id
     * becomes the tagCode string, so these count as server tags when deleted.
     */
    private void addContentTags (List<SingleContentBean.ContentTagsDTO> contentTagsDTOList) {
        if (StrUtils.isEmpty(contentTagsDTOList)) return;
        int index = 0;
        for (SingleContentBean.ContentTagsDTO item : contentTagsDTOList) {
            if (index >= 3) break;
            LabelListBean.ContentTagListBean contentTagListBean = new LabelListBean.ContentTagListBean();
            contentTagListBean.tagCode = String.valueOf(item.getTagId());
            contentTagListBean.tagValue = item.getTagValue();
            List<LabelListBean.ContentTagListBean> data = selectedLabelAdapter.getData();
            data.add(contentTagListBean);
            index++;
        }
        refreshLabelCount();
    }
    
    /**
     * Used when loading existing content. It shows "first·second", hides the required marker and
     * keeps the pair for publishing.
     */
    private void setClassifyText (String classify, String secondClassify) {
        tv_tag.setText(classify + SPLIT + secondClassify);
        iv_important_classify.setVisibility(View.GONE);
        classifyPair = new Pair<>(classify, secondClassify);
    }
    
    /**
     * Callback from the category dialog. Unlike setClassifyText, it also re-checks the publish
     * button.
     */
    private void onClassifySelected (Pair pair) {
        tv_tag.setText((String) pair.first + SPLIT + (String) pair.second);
        iv_important_classify.setVisibility(View.GONE);
        classifyPair = pair;
        updatePublishButton();
    }
    
    /**
     * Takes the first server picture. Its ids, bucket and url stay in coverParams so
     * publishWithCover can resend the same cover when no new local cover is chosen.
     */
    private void loadContentCover (List<SingleContentBean.ContentPicturesDTO> contentPictures) {
        if (StrUtils.isEmpty(contentPictures)) return;
        SingleContentBean.ContentPicturesDTO picture = contentPictures.get(0);
        if (picture == null) return;
        coverParams = new CoverParams();
        coverParams.id = picture.getId();
        coverParams.bucket = picture.getBucket();
        coverParams.ossPictureId = picture.getOssPictureId();
        coverParams.url = picture.getUrl();
        coverParams.type = picture.getType();
        coverParams.weight = picture.getWeight();
        coverParams.height = picture.getHeight();
        coverParams.landscape = picture.getLandscape();
        coverParams.size = picture.getSize();
        coverParams.format = picture.getFormat();
        
        String previewUrl = picture.getPreviewUrl();
        this.previewUrl = previewUrl;
        ImageUtils.getInstance().loadAngleImage(ivCover, previewUrl, R.drawable.rmrb_placeholder_default);
    }
    
    @Override
    protected void onNewIntent (Intent intent) {
        super.onNewIntent(intent);
    }
    
    /**
     * Takes the sync frame closest to time 0 and shows it. A null frame leaves the cover as it
     * was.
     */
    private void extractVideoFrameCover () {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(localVideoPath);
        Bitmap bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            mmr.release();
        } catch (IOException ignored) {
        }
        if (bitmap == null) return;
        ivCover.setImageBitmap(bitmap);
        setCoverSize(bitmap.getWidth(), bitmap.getHeight());
        // The frame is saved to a file 200 ms later on the view's thread. coverLocalPath is empty
        // until onResult runs, so a draft saved before then has no cover path.
        Runnable runnable =
                new ImageUtils.SaveFileRunnable(AppContext.getContext(), bitmap, false, new ImageUtils.OnImageResultListener() {
                    @Override
                    public void onResult (String localPath) {
                        coverLocalPath = localPath;
                        Logger.t(className).e("保存后的coverLocalPath>>>" + coverLocalPath);
                    }
                });
        ivCover.postDelayed(runnable, 200);
    }
    
    /**
     * Reads the cover's size without decoding its pixels. With onlyLoadImage true the image is not
     * reloaded and only the size fields are refreshed, as after compression.
     */
    private void loadCoverImage (boolean onlyLoadImage) {
        if (coverLocalPath == null) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(coverLocalPath, options);
        int width = options.outWidth, height = options.outHeight;
        
        int orientation = 1;
        try {
            ExifInterface exif = new ExifInterface(coverLocalPath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A 90 or 270 degree EXIF rotation swaps the stored size. For example, a 4000 by 3000 file
        // tagged to rotate 90 is measured as 3000 wide and 4000 high, and so counts as portrait.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            width = options.outHeight;
            height = options.outWidth;
        }
        if (!onlyLoadImage) {
            ImageUtils.getInstance().loadImage(ivCover, coverLocalPath);
        }
        setCoverSize(width, height);
    }
    
    /**
     * Replaces coverParams with a new object, so server ids set earlier by loadContentCover are
     * dropped. Type and format are always 1. Width at least height gives landscape 1, so 1920 by
     * 1080 and a square both give 1, while 1080 by 1920 gives 2.
     */
    private void setCoverSize (int weight, int height) {
        coverParams = new CoverParams();
        coverParams.weight = weight;
        coverParams.height = height;
        coverParams.type = 1;
        if (coverParams.weight >= coverParams.height) {
            coverParams.landscape = 1;
        } else {
            coverParams.landscape = 2;
        }
        coverParams.format = 1;
        
        Logger.t(className).e("图片参数" + coverParams.toString());
    }
    
    /**
     * All requests start together, and their results arrive in the dataFetcher listener in any
     * order. The activity list is skipped when a fixed activity was passed in.
     */
    @Override
    protected void initData () {
        dataFetcher.getContentOssBucket();
        dataFetcher.qryLiveClassify();
        dataFetcher.getLiveLabel();
        if (needFetchActivity) {
            dataFetcher.getActivity();
        }
        judgeActivityEquity();
        PublishVideoBasePageQtTrack.publish_video_pageExpore();
    }
    
    /**
     * Fills the upload parameters from the local file. The duration is whole seconds by integer
     * division, so 15,500 ms gives 15.
     */
    private void readVideoParams (String localVideoPath) {
        int duration = VideoImageUtil.getLocalVideoDuration(localVideoPath);
        int fileType = VideoImageUtil.getLocalFileType(localVideoPath);
        
        videoParams.duration = duration / 1000;
        videoParams.size = VideoImageUtil.getFileSize(localVideoPath);
        videoParams.type = fileType;
        videoParams.original = 1;
        // parseInt throws if the helper returns text that is not a number.
        videoParams.resolutionHeight = Integer.parseInt(VideoImageUtil.getVideoHeight(localVideoPath));
        videoParams.resolutionWidth = Integer.parseInt(VideoImageUtil.getVideoWidth(localVideoPath));
        // Width up to height counts as portrait (2), so a square video is 2 here, while a square
        // cover gets 1 in setCoverSize.
        videoParams.landscape = videoParams.resolutionWidth <= videoParams.resolutionHeight ? 2 : 1;
    }
    
    private void chooseActivity () {
        PublishVideoTrack.clickActivity();
        // The empty check comes before the user-control check. With no activities the user sees
        // the no-activity toast even if joining is also blocked.
        List<ClassifyDialogBean> list = getSelectableActivities();
        if (list == null || list.isEmpty()) {
            ToastUtils.showShort("暂无可参与活动");
            return;
        }
        if (SpUtils.getUserActivityControl() != 0) {
            ToastUtils.showLong(com.ralrobex.common.R.string.no_permission_join_activity);
            return;
        }
        
        showSelectorDialog(list);
    }
    
    
    private void saveDraft () {
        if (FastClickUtil.isFastClick()) return;
        
        // Existing content without a local cover needs its server cover downloaded first, so the
        // draft has a file. Without a previewUrl nothing is saved.
        boolean needDownloadCover = publishType == 1 && StringUtils.isBlank(coverLocalPath);
        if (needDownloadCover) {
            if (StringUtils.isBlank(previewUrl)) return;
            //下载封面
            downloadCoverThenSave();
        } else {
            saveDraftToDb(true);
        }
    }
    
    /**
     * Runs after a successful database write. It marks the draft saved, tells listeners a draft
     * exists (with an extra notice when editing published content), closes the record preview
     * screen and finishes.
     */
    private void onDraftSuccess () {
        draftSaved = true;
        if (publishType == 1) {
            LiveDataBus.getInstance().with("event_have_save_draft_for_edit").postValue(true);
        }
        LiveDataBus.getInstance().with("event_save_draft").postValue(true);
        closeRecordReview();
        PublishVideoTrack.clickDraft();
        finish();
    }
    
    /**
     * Hands a new video off for upload: the cover picture is attached to publishReq, and the
     * request, local paths, bucket, video parameters, category text and draft id go out on the
     * event. This screen then closes without waiting for the upload.
     */
    private void publishVideo () {
        fillPictureRequest();
        EventMessage eventMessage = new EventMessage("on_publish_video_event");
        eventMessage.putExtra("coverLocalPath", coverLocalPath);
        eventMessage.putExtra("videoLocalPath", localVideoPath);
        eventMessage.putExtra("ossBucketBean", ossBucket);
        eventMessage.putExtra("publishVideoReqBean", publishReq);
        eventMessage.putExtra("videoParams", videoParams);
        eventMessage.putExtra("classify", tv_tag.getText().toString().trim());
        eventMessage.putExtra("draftsVideoId", draftsId);
        LiveDataBus.getInstance().with("on_publish_video_event").postValue(eventMessage);
        //关闭录制预览界面
        closeRecordReview();
        finish();
    }
    
    /**
     * Removes every candidate whose text equals the tag, using the iterator so the list can change
     * during the walk.
     */
    private void removeCandidateLabel (String tag) {
        Iterator<LabelListBean.ContentTagListBean> it = candidateLabels.iterator();
        while (it.hasNext()) {
            LabelListBean.ContentTagListBean item = it.next();
            if (item.tagValue.equals(tag)) {
                it.remove();  // 使用迭代器的 remove 方法
            }
        }
    }
    
    /**
     * Status 1 reports success and adds the video path and the draft flag; status 0 reports
     * failure. Both paths close the record preview and this screen.
     */
    private void notifyEditRepublish (int status) {
        EventMessage eventMessage = new EventMessage("on_edit_republish_video_event");
        eventMessage.putExtra("coverLocalPath", StringUtils.isBlank(coverLocalPath) ? previewUrl : coverLocalPath);
        eventMessage.putExtra("videoTitle", et_title.getText().toString().trim());
        eventMessage.putExtra("publishStatus", status);
        if (status == 1) {
            eventMessage.putExtra("videoLocalPath", localVideoPath);
            eventMessage.putExtra("haveSaveDraft", draftSaved);
        }
        LiveDataBus.getInstance().with("on_edit_republish_video_event").postValue(eventMessage);
        //关闭录制预览界面
        closeRecordReview();
        finish();
    }
    
    /**
     * Puts the cover built by buildPublishRequest into a one-item picture list on publishReq.
     */
    private void fillPictureRequest () {
        com.ralrobex.entity.request.PublishVideoReq.ContentPictures contentPictures = buildPublishRequest();
        List<com.ralrobex.entity.request.PublishVideoReq.ContentPictures> contentPicturesList = new ArrayList<>();
        contentPicturesList.add(contentPictures);
        publishReq.contentPictures = contentPicturesList;
    }
    
    /**
     * Fills publishReq in place with text, category, tags, extension, creator, location and
     * activity subjects. It returns the cover picture without attaching it, and each caller
     * attaches it.
     */
    private com.ralrobex.entity.request.PublishVideoReq.ContentPictures buildPublishRequest () {
        com.ralrobex.entity.request.PublishVideoReq.ContentPictures contentPictures =
                new com.ralrobex.entity.request.PublishVideoReq.ContentPictures();
        contentPictures.type = coverParams.type;
        contentPictures.weight = coverParams.weight;
        contentPictures.height = coverParams.height;
        contentPictures.landscape = coverParams.landscape;
        contentPictures.size = coverParams.size;
        contentPictures.format = coverParams.format;
        
        publishReq.title = et_title.getText().toString().trim();
        publishReq.description = StrUtils.getStringValue(et_description.getText().toString()).trim();
        if (classifyPair != null) {
            publishReq.classify = classifyPair.first;
            publishReq.secondClassify = classifyPair.second;
        }
        
        List<com.ralrobex.entity.request.PublishVideoReq.ContentTags> tagsList = new ArrayList<>();
        int index = 0;
        // Only the first three selected tags are sent. A custom tag sends an empty tagId.
        for (LabelListBean.ContentTagListBean item : selectedLabelAdapter.getData()) {
            if (index >= 3) break;
            
            com.ralrobex.entity.request.PublishVideoReq.ContentTags contentTags =
                    new com.ralrobex.entity.request.PublishVideoReq.ContentTags();
            contentTags.tagId = item.tagCode;
            contentTags.tagValue = item.tagValue;
            tagsList.add(contentTags);
            index++;
        }
        publishReq.contentTags = tagsList;
        if (publishType == 1) {
            com.ralrobex.entity.request.PublishVideoReq.LocalContentExt localContentExt =
                    new com.ralrobex.entity.request.PublishVideoReq.LocalContentExt();
            // Editing content sends the extension id as a long. An empty id becomes 0.
            localContentExt.id = TextUtils.isEmpty(contentExtId) ? 0 : Long.parseLong(contentExtId);
            localContentExt.joinActivity = activityAdapter.getData().isEmpty() ? 0 : 1;
            localContentExt.downloadFlag = highLevelSettingOpen ? 1 : 0;
            publishReq.contentExt = localContentExt;
        } else {
            com.ralrobex.entity.request.PublishVideoReq.ContentExt contentExt =
                    new com.ralrobex.entity.request.PublishVideoReq.ContentExt();
            contentExt.joinActivity = activityAdapter.getData().isEmpty() ? 0 : 1;
            contentExt.downloadFlag = highLevelSettingOpen ? 1 : 0;
            publishReq.contentExt = contentExt;
        }
        
        publishReq.creatorId = SpUtils.getCreatorId();
        // Local copies keep the SpUtils fallback from overwriting the screen's own codes.
        String districtCode = this.districtCode;
        String cityCode = this.cityCode;
        try {
            if (TextUtils.isEmpty(districtCode)) {
                districtCode = SpUtils.getDistrictCode();
                cityCode = SpUtils.getCityCode();
            }
            // Province and city codes come from the district code's prefix. For example, "123456"
            // gives province "120000" and city "123400". A null district code, or one shorter than
            // four characters, throws here; the catch then leaves the location fields of the fresh
            // request unset.
            publishReq.provinceCode = districtCode.substring(0, 2) + "0000";
            publishReq.cityCode = districtCode.substring(0, 4) + "00";
            publishReq.districtCode = districtCode;
            publishReq.countryCode = cityCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Each selected activity becomes a subject entry: its id plus the name of its first
        // checked subject. An activity with subjects but none checked sends "".
        if (!activityAdapter.getData().isEmpty()) {
            PublishVideoReq.CollectResultSubjectDto collectResultSubjectDto = new PublishVideoReq.CollectResultSubjectDto();
            List<PublishVideoReq.Subject> subjects = activityAdapter.getData().stream().map(it -> {
                PublishVideoReq.Subject subject = new PublishVideoReq.Subject();
                subject.collectId = it.id;
                if (it.childList != null && !it.childList.isEmpty()) {
                    subject.subject = it.childList.stream().filter(it2 -> it2.isCheck)
                            .findFirst().map(it2 -> it2.name).orElse("");
                }
                return subject;
            }).collect(Collectors.toList());
            collectResultSubjectDto.subjects = subjects;
            collectResultSubjectDto.createUser = SpUtils.getCreatorId();
            collectResultSubjectDto.contentName = et_title.getText().toString().trim();
            publishReq.collectResultSubjectDto = collectResultSubjectDto;
        }
        return contentPictures;
    }
    
    /**
     * Re-publishes existing content. The cover ids and url come either from the server picture
     * loaded at start or from onOssUploadCoverSuccess after a new cover upload. The content id and
     * the first video id tie the request to the existing item.
     */
    private void publishWithCover () {
        com.ralrobex.entity.request.PublishVideoReq.ContentPictures contentPictures = buildPublishRequest();
        contentPictures.id = coverParams.id;
        contentPictures.bucket = coverParams.bucket;
        contentPictures.ossPictureId = coverParams.ossPictureId;
        contentPictures.url = coverParams.url;
        
        List<PublishVideoReq.ContentPictures> picturesList = new ArrayList<>();
        picturesList.add(contentPictures);
        publishReq.contentPictures = picturesList;
        publishReq.id = contentId;
        
        List<PublishVideoReq.ContentVideos> videoList = new ArrayList<>();
        PublishVideoReq.ContentVideos contentVideos = new PublishVideoReq.ContentVideos();
        contentVideos.id = videoId;
        videoList.add(contentVideos);
        publishReq.contentVideos = videoList;
        
        publishReq.originalVideoId = videoId;
        dataFetcher.publishPage(publishReq);
        // The tracking call records the form values and the send time after the request has been
        // handed to dataFetcher.
        String slotTime = TimeUtil.currentDatetime();
        PublishVideoTrack.clickPublish(et_title.getText().toString().trim(), et_description.getText().toString().trim(),
                tv_tag.getText().toString().trim(), publishReq.contentTags.toString(), String.valueOf(videoParams.duration), "",
                videoParams.url, slotTime, contentVideos.id + "");
    }
    
    @Override
    protected void initViewModel () {
        downloadViewModel = getViewModel(DownloadViewModel.class);
    }
    
    /**
     * A cover already in the download cache is used at once. Otherwise the download runs behind a
     * loading view, and its success or failure is posted to the main-looper handler as 1000 or
     * 1001, which saves the draft.
     */
    private void downloadCoverThenSave () {
        String cachePath = DownloadUtil.getDownloadCachePath(this, DownloadUtil.getNameFromUrl(previewUrl));
        if (MyFileUtils.isExist(cachePath)) {
            coverLocalPath = cachePath;
            saveDraftToDb(true);
        } else {
            startLoading(false);
            downloadViewModel.downLoadAdData(this, previewUrl, new DownloadListener() {
                @Override
                public void onDownloadSuccess () {
                    stopLoading();
                    Message message = handler.obtainMessage();
                    message.obj = cachePath;
                    message.what = 1000;
                    message.sendToTarget();
                }
                
                @Override
                public void onDownloadFailure () {
                    stopLoading();
                    Message message = handler.obtainMessage();
                    message.what = 1001;
                    message.sendToTarget();
                }
            });
        }
    }
    
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor returns the new thumbnail path. Reloading recomputes the cover size and drops
        // any server cover ids.
        if (requestCode == requestCodeEditCover && resultCode == RESULT_OK) {
            coverLocalPath = data.getStringExtra("thumbnail");
            loadCoverImage(false);
        } else if (requestCode == requestCodeAddress && resultCode == RESULT_OK) {
            // The picker returns display text, a district code and a city code. The codes replace
            // those from existing content or an earlier pick.
            String loc = data.getStringExtra("key_address");
            String cc = data.getStringExtra("key_adCode");
            String newCityCode = data.getStringExtra("key_cityCode");
            TextViewUtils.setText(tv_location, loc);
            this.districtCode = cc;
            this.cityCode = newCityCode;
        }
    }
    
    @Override
    protected void onDestroy () {
        locationUtils.destroyLocation();
        // Clears pending download results so they cannot save a draft after the screen is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * On grant, location starts. On refusal, only a toast is shown, and the location text keeps
     * its current value.
     */
    public void requestLocationPermission () {
        PermissionsUtils.getLocation(this, new IPmsCallBack() {
            @Override
            public void granted () {
                requestLocation();
            }
            
            @Override
            public void notGranted (boolean isCheckAll) {
                ToastUtils.showShort("获取定位权限失败");
            }
        });
    }
    
    /**
     * A location fix changes only the displayed city and district. The codes used for publishing
     * are left to the content, the picker or the SpUtils fallback.
     */
    public void requestLocation () {
        locationUtils.startLocation();
        locationUtils.setOnLocationSuccessListener(new LocationUtils.OnLocationSuccessListener() {
            @Override
            public void onLocationSuccess (AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                Logger.t(className).d("定位信息" + aMapLocation.toString());
                tv_location.setText(aMapLocation.getCity() + aMapLocation.getDistrict());
            }
        });
    }
    
    private TextView tv_high_setting;
    
    /**
     * The dialog is built once. The current setting is pushed in before each show, and its switch
     * callback writes straight back into highLevelSettingOpen.
     */
    private void openHighLevelSetting () {
        if (highLevelSettingDialog == null) {
            highLevelSettingDialog = new HighLevelSettingDialog(this);
            highLevelSettingDialog.setOnSwitchStatusListener(new HighLevelSettingDialog.OnSwitchStatusListener() {
                @Override
                public void onStatus (boolean openHighLevelSetting) {
                    highLevelSettingOpen = openHighLevelSetting;
                    Log.d(logTag, "isOpenHighLevelSetting=" + highLevelSettingOpen);
                }
            });
        }
        highLevelSettingDialog.setOpenSwitch(highLevelSettingOpen);
        highLevelSettingDialog.show();
    }
    
    /**
     * Removes the draft row after a successful re-publish and tells the draft list to refresh.
     */
    private void deleteDraft () {
        String draftId = draftsId + "";
        if (TextUtils.isEmpty(draftId)) return;
        if (draftsDao == null) {
            draftsDao = new VideoDraftsDao(BaseApplication.getInstance());
        }
        draftsDao.delete(draftsId);
        LiveDataBus.getInstance().with("publish_drafts").postValue(true);
    }
    
    /**
     * The dialog is built on first use from that call's list and reused until a chip deletion
     * clears it.
     */
    private void showSelectorDialog (List<ClassifyDialogBean> list) {
        if (list == null) return;
        if (selectorDialog == null) {
            selectorDialog = new SelectorActivityDialog(this, list);
            selectorDialog.setOnClassifyListener(new SelectorActivityDialog.OnCategoryListener() {
                @Override
                public void onConfirm (List<ClassifyDialogBean> list) {
                    // Confirming needs join permission. An empty confirmed list brings back the
                    // tip text, and otherwise the confirmed list replaces the chips and becomes
                    // the remembered selection.
                    if (!joinAllowed) {
                        ToastUtils.showShort(getString(R.string.can_not_join));
                        return;
                    }
                    if (list == null || list.isEmpty()) {
                        tv_activityTip.setVisibility(View.VISIBLE);
                    } else {
                        tv_activityTip.setVisibility(View.GONE);
                    }
                    activityAdapter.setNewData(list);
                    checkedActivities.clear();
                    checkedActivities.addAll(list);
                }
                
                @Override
                public void onDisMissListener (List<ClassifyDialogBean> list) {
                    // Closing the dialog keeps its current choice as the remembered selection
                    // without changing the chips.
                    checkedActivities.clear();
                    checkedActivities.addAll(list);
                }
            });
        }
        selectorDialog.show();
        // With nothing remembered, the first choice is pre-checked and given the empty-adapter
        // flag so the dialog opens with a default selection.
        if (StrUtils.isEmpty(checkedActivities)) {
            ClassifyDialogBean classifyDialogBean = list.get(0);
            classifyDialogBean.isCheck = true;
            classifyDialogBean.mAdapterDateIsEmpty = true;
            checkedActivities.clear();
            checkedActivities.add(classifyDialogBean);
            selectorDialog.setSelectedData(checkedActivities);
            return;
        }
        selectorDialog.setSelectedData(checkedActivities);
    }
    
    @Override
    public boolean dispatchTouchEvent (MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Only the first selected activity is checked. With none, publishing goes ahead. Otherwise the
     * server must confirm the user may join it, and a false or null answer shows a toast and
     * stops.
     */
    private void checkActivityThenPublish () {
        String activityId = null;
        if (activityAdapter != null) {
            ClassifyDialogBean classifyDialogBean = ArrayUtils.getListElement(activityAdapter.getData(), 0);
            if (classifyDialogBean != null) {
                activityId = classifyDialogBean.id;
            }
        }
        if (TextUtils.isEmpty(activityId)) {
            publishAfterCheck();
        } else {
            CommonNetUtils.getInstance().collectWhited(activityId, new BaseObserver() {
                @Override
                protected void onSuccess (Object o) {
                    Boolean flag = (Boolean) o;
                    if (flag != null && flag) {
                        publishAfterCheck();
                    } else {
                        ToastUtils.showShort(getString(R.string.you_are_currently_not_authorized_to_participate_in_the_event));
                    }
                }
                
                @Override
                protected void _onError (String msg) {
                    stopLoading();
                    ToastUtils.showShort(msg);
                }
                
                @Override
                protected void dealSpecialCode (int code, String msg) {
                    ToastUtils.showShort(msg);
                    stopLoading();
                }
            });
        }
    }
    
    private void publishAfterCheck () {
        // Only one upload at a time is allowed; while SpUtils reports an upload in progress,
        // publishing stops with a toast.
        if (SpUtils.isUploadingVideo()) {
            ToastUtils.showShort(ResUtils.getString(R.string.publish_video_uploading_toast));
            return;
        }
        Logger.t("UploadFile").e("上传开始>>>" + System.currentTimeMillis());
        publishReq = new PublishVideoReq();
        
        // A new video publishes at once unless it came from a draft. A draft first asks the server
        // for the daily dispatch right, where 0 allows publishing, any other number shows the
        // daily-limit toast and null does nothing.
        if (publishType == 0) {
            if (!fromDrafts) {
                publishVideo();
            } else {
                startLoading(false);
                
                CommonNetUtils.getInstance().judgeCreatorDispatchEquity(new BaseObserver() {
                    @Override
                    protected void onSuccess (Object o) {
                        Integer dispatchEquity = (Integer) o;
                        handleDispatchEquity(dispatchEquity);
                    }
                    
                    @Override
                    protected void _onError (String msg) {
                        stopLoading();
                        ToastUtils.showShort(msg);
                    }
                    
                    @Override
                    protected void dealSpecialCode (int code, String msg) {
                        ToastUtils.showShort(msg);
                        stopLoading();
                    }
                    
                    private void handleDispatchEquity (Integer integer) {
                        stopLoading();
                        if (integer == null) {
                            return;
                        }
                        if (integer == 0) {
                            publishVideo();
                        } else {
                            // 今天无权限发布，明天再来
                            ToastUtils.showShort("已达今日发文上限，明天再来吧");
                        }
                    }
                });
            }
        } else if (publishType == 1) {
            // Existing content with a new local cover uploads it first, and
            // onOssUploadCoverSuccess then calls publishWithCover. Without one, the current cover
            // is resent directly.
            startLoading(false);
            if (StringUtils.isBlank(coverLocalPath)) {
                publishWithCover();
            } else {
                dataFetcher.uploadCover(coverLocalPath, ossBucket);
            }
        }
    }
    
    /**
     * The tag check applies only once the selected adapter exists. Title and description count as
     * empty when blank after trimming.
     */
    private void updatePublishButton () {
        boolean isTitleNull = TextUtils.isEmpty(et_title.getText().toString().trim());
        boolean isClassifyNull = classifyPair == null;
        boolean isDescriptionNull = TextUtils.isEmpty(et_description.getText().toString().trim());
        boolean isLabelNull =
                selectedLabelAdapter != null && selectedLabelAdapter.getData().size() == 0;
        
        // 批量检查并决定是否禁用
        boolean shouldEnable = !(isTitleNull || isClassifyNull || isDescriptionNull || isLabelNull);
        if (shouldEnable) {
            publishButton.setEnabled(true);
        } else {
            publishButton.setEnabled(false);
        }
    }
    
    /**
     * The tip shows how many tags may still be added out of three. For example, one selected tag
     * shows 2, and the hint row shows only while none is selected.
     */
    private void refreshLabelCount () {
        int totalLabels = 3;
        int remainingCount = totalLabels - selectedLabelAdapter.getData().size();
        tv_labelCount.setText(String.format(getResources().getString(R.string.allow_add_label), remainingCount + ""));
        rlTvLabelTip.setVisibility(selectedLabelAdapter.getData().size() != 0 ? View.GONE : View.VISIBLE);
        //设置发布按钮可用性
        updatePublishButton();
    }
    
    /**
     * Selected tags show a delete icon, and taps on it arrive as child clicks.
     */
    private void initSelectedLabels () {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flow_label1.setLayoutManager(flowLayoutManager);
        flow_label1.addItemDecoration(new SpaceItemDecoration(UiUtils.dp2px(PublishVideoActivity.this, 5)));
        selectedLabelAdapter = new BaseQuickAdapter<LabelListBean.ContentTagListBean, BaseViewHolder>(R.layout.layout_label_delete,
                selectedLabels) {
            @Override
            protected void convert (BaseViewHolder baseViewHolder, LabelListBean.ContentTagListBean contentTagListBean) {
                baseViewHolder.addOnClickListener(R.id.iv_delete);
                baseViewHolder.setText(R.id.tv_text, contentTagListBean.tagValue);
            }
        };
        flow_label1.setAdapter(selectedLabelAdapter);
        selectedLabelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LabelListBean.ContentTagListBean item =
                    (LabelListBean.ContentTagListBean) adapter.getData().get(position);
            int viewId = view.getId();
            if (viewId == R.id.iv_delete) {
                // A deleted server tag, one with a code, goes back into the candidates just before
                // the trailing custom-tag entry. A custom tag, with an empty code, is dropped.
                if (!TextUtils.isEmpty(item.tagCode) && !candidateLabelAdapter.getData().isEmpty()) {
                    candidateLabelAdapter.getData().add(candidateLabelAdapter.getData().size() - 1, item);
                    candidateLabelAdapter.notifyDataSetChanged();
                }
                adapter.getData().remove(position);
                refreshLabelCount();
                adapter.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * Candidates load later in the dataFetcher label callbacks, which append the custom-tag entry
     * at the end.
     */
    private void initCandidateLabels () {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flow_label2.setLayoutManager(flowLayoutManager);
        flow_label2.addItemDecoration(new SpaceItemDecoration(UiUtils.dp2px(PublishVideoActivity.this, 5)));
        candidateLabelAdapter = new BaseQuickAdapter<LabelListBean.ContentTagListBean, BaseViewHolder>(R.layout.layout_label,
                candidateLabels) {
            @Override
            protected void convert (BaseViewHolder baseViewHolder, LabelListBean.ContentTagListBean contentTagListBean) {
                baseViewHolder.setText(R.id.tv_text, contentTagListBean.tagValue);
            }
        };
        flow_label2.setAdapter(candidateLabelAdapter);
        candidateLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // At three selected tags every candidate tap, including the custom entry, only shows
            // the limit toast.
            if (selectedLabelAdapter.getData().size() == 3) {
                ToastUtils.showShort("标签数量已达上限");
                return;
            }
            LabelListBean.ContentTagListBean item =
                    (LabelListBean.ContentTagListBean) adapter.getData().get(position);
            // The last position is the custom-tag entry and opens the text dialog. Any other tap
            // moves that candidate into the selected list.
            if (position == adapter.getData().size() - 1) {
                AddLabelDialog addLabelDialog = new AddLabelDialog(this);
                addLabelDialog.setOnAddLabelListener(text -> addCustomLabel(text));
                addLabelDialog.show();
            } else {
                selectedLabelAdapter.getData().add(item);
                selectedLabelAdapter.notifyDataSetChanged();
                refreshLabelCount();
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * An empty tagCode marks a user-typed tag. Such tags are not returned to the candidates when
     * deleted and send an empty tagId.
     */
    private void addCustomLabel (String text) {
        LabelListBean.ContentTagListBean customLabel = new LabelListBean.ContentTagListBean();
        customLabel.tagCode = "";
        customLabel.tagValue = text;
        selectedLabelAdapter.getData().add(customLabel);
        selectedLabelAdapter.notifyDataSetChanged();
        //刷新标签数目
        refreshLabelCount();
    }
    
    
    private void initActivityRecycler () {
        // A fixed activity from the sticky event is pre-selected, and the activity list request is
        // skipped. If it has no subjects, both click listeners are cleared, so it cannot be
        // changed.
        if (liveActivity != null) {
            selectedActivities.add(liveActivity);
            needFetchActivity = false;
            tv_activityTip.setVisibility(View.GONE);
            if (liveActivity.childList == null || liveActivity.childList.isEmpty()) {
                clActivity.setOnClickListener(null);
                flow_activity.setOnRvClickListener(null);
            }
        }
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flow_activity.setLayoutManager(flowLayoutManager);
        flow_activity.addItemDecoration(new SpaceItemDecoration(UiUtils.dp2px(PublishVideoActivity.this, 5)));
        activityAdapter = new BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder>(R.layout.layout_label_delete, selectedActivities) {
            @Override
            protected void convert (BaseViewHolder baseViewHolder, ClassifyDialogBean classifyDialogBean) {
                // The delete icon is wired only for fetched activities; a fixed activity's chip
                // hides it.
                if (needFetchActivity) {
                    baseViewHolder.addOnClickListener(R.id.iv_delete);
                } else {
                    baseViewHolder.setGone(R.id.iv_delete, false);
                }
                if (classifyDialogBean != null) {
                    String text = "";
                    if (!TextUtils.isEmpty(classifyDialogBean.name)) {
                        text = classifyDialogBean.name;
                    }
                    // The chip reads "name·subject" with the first checked subject, or just the
                    // name when none is checked.
                    if (classifyDialogBean.childList != null && !classifyDialogBean.childList.isEmpty()) {
                        String subject = classifyDialogBean.childList.stream().filter(it -> it.isCheck)
                                .findFirst().map(it -> it.name).orElse("");
                        if (!TextUtils.isEmpty(subject)) {
                            text += "·" + subject;
                        }
                    }
                    baseViewHolder.setText(R.id.tv_text, text);
                }
            }
        };
        flow_activity.setAdapter(activityAdapter);
        activityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Deleting clears every chip, unchecks all loaded activities and their subjects,
                // and drops the dialog so the next open starts from a fresh one.
                selectorDialog = null;
                checkedActivities.clear();
                if (!StrUtils.isEmpty(activityList)) {
                    for (ClassifyDialogBean mClassifyDialogBean : activityList) {
                        if (mClassifyDialogBean.isCheck) {
                            mClassifyDialogBean.isCheck = false;
                        }
                        if (!StrUtils.isEmpty(mClassifyDialogBean.childList)) {
                            for (ClassifyDialogBean.Child child : mClassifyDialogBean.childList) {
                                if (child.isCheck) {
                                    child.isCheck = false;
                                }
                            }
                        }
                    }
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                tv_activityTip.setVisibility(View.VISIBLE);
            }
        });
    }
    
    /**
     * Sticky, so an event posted before this screen existed is delivered on registration. Subjects
     * are split on commas and empty parts dropped, for example "a,,b" with selectSubject "b" gives
     * subjects a and b with b checked.
     */
    @Subscribe(sticky = true)
    public void onActivityEvent (SearchActivitingBean addSubjectBean) {
        Logger.t(logTag).d("onActivityEvent bean:" + addSubjectBean);
        liveActivity = new ClassifyDialogBean();
        liveActivity.id = addSubjectBean.id;
        liveActivity.name = addSubjectBean.title;
        if (!TextUtils.isEmpty(addSubjectBean.subjects)) {
            String[] subjectsList = addSubjectBean.subjects.split(",");
            liveActivity.childList =
                    Arrays.stream(subjectsList).filter(it -> !TextUtils.isEmpty(it)).map(it -> {
                        ClassifyDialogBean.Child item = new ClassifyDialogBean.Child();
                        item.name = it;
                        item.parentId = addSubjectBean.id;
                        if (it.equals(addSubjectBean.selectSubject)) {
                            item.isCheck = true;
                        }
                        return item;
                    }).collect(Collectors.toList());
        }
    }
    
    /**
     * A fixed activity with a subject list is offered alone. Otherwise the loaded list is offered,
     * and an empty list makes chooseActivity show the no-activity toast. Every entry passes
     * through clone.
     */
    private List<ClassifyDialogBean> getSelectableActivities () {
        if (liveActivity != null && liveActivity.childList != null) {
            List<ClassifyDialogBean> list = new ArrayList<>();
            list.add(liveActivity);
            return list.stream().map(ClassifyDialogBean::clone).collect(Collectors.toList());
        }
        if (activityList != null && !activityList.isEmpty()) {
            return activityList.stream().map(ClassifyDialogBean::clone).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Listener for every request that initData and the publish paths start. Its callbacks update
     * this screen's fields, adapters and loading state.
     */
    PublishVideoDataFetcherOnlyCover dataFetcher = new PublishVideoDataFetcherOnlyCover(new PublishVideoListenerOnlyCover() {
        @Override
        public void onFailed (String msg) {
            ToastUtils.showShort(msg);
            stopLoading();
        }
        
        @Override
        public void onGetLiveLabelFail () {
            // Without server tags, the candidates hold only the custom-tag entry, so users can
            // still type tags.
            LabelListBean.ContentTagListBean lastLabel = new LabelListBean.ContentTagListBean();
            lastLabel.tagCode = "";
            lastLabel.tagValue = "+自定义标签";
            candidateLabels.add(lastLabel);
            candidateLabelAdapter.setNewData(candidateLabels);
        }
        
        @Override
        public void onPublishPageFail (int code, String status, String msg, String localId) {
            // A failed re-publish saves the form as a draft without a toast, reports status 0 and
            // records the error.
            stopLoading();
            saveDraftToDb(false);
            notifyEditRepublish(0);
            PublishVideoErrorQtTrack.publishVideoError(code, status, msg, localId);
        }
        
        @Override
        public void onOssUploadFailure (int code, String status, String msg, String localVideoPath, String ossVideoId) {
            // A failed cover upload is handled the same way as a failed re-publish.
            stopLoading();
            saveDraftToDb(false);
            notifyEditRepublish(0);
            PublishVideoErrorQtTrack.publishVideoError(code, msg, localVideoPath, ossVideoId);
        }
        
        @Override
        public void onOssUploadCoverSuccess (String bucket, String url) {
            // The picture id is the file name taken from the uploaded url, and this callback then
            // continues the re-publish.
            coverParams.ossPictureId = VideoImageUtil.getUrlFileName(url);
            coverParams.url = url;
            coverParams.bucket = bucket;
            publishWithCover();
        }
        
        @Override
        public void onPublishPageSuccess (String msg) {
            // Success removes the local draft, then reports status 1, which closes the screen.
            deleteDraft();
            stopLoading();
            notifyEditRepublish(1);
        }
        
        @Override
        public void onGetLiveLabelSuccess (List<LabelListBean.ContentTagListBean> labelList) {
            candidateLabels.clear();
            candidateLabels.addAll(labelList);
            // 添加自定义标签
            LabelListBean.ContentTagListBean lastLabel = new LabelListBean.ContentTagListBean();
            lastLabel.tagCode = "";
            lastLabel.tagValue = "+自定义标签";
            candidateLabels.add(lastLabel);
            // Editing content or a draft removes tags already selected from the fresh candidates
            // so none appears twice.
            if (publishType == 1 || fromDrafts) {
                List<LabelListBean.ContentTagListBean> data = selectedLabelAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    LabelListBean.ContentTagListBean thisInfo = data.get(i);
                    removeCandidateLabel(thisInfo.tagValue);
                }
            }
            candidateLabelAdapter.setNewData(candidateLabels);
        }
        
        @Override
        public void onGetClassifySuccess (List<PublishVideoClassifyBean.TwoClassifyList> list) {
            classifyList = list;
        }
        
        @Override
        public void onGetContentOssBucketSuccess (OssBucketBean data) {
            // 获取到上传OSS桶参数
            ossBucket = data;
            // The upload url is the bucket's video url plus the local file's extension. For
            // example, "/x/clip.mov" gives ".mov". With no dot, substring(-1) throws and ".mp4" is
            // kept.
            if (ossBucket != null && localVideoPath != null) {
                String extension = ".mp4";
                try {
                    extension = localVideoPath.substring(localVideoPath.lastIndexOf("."));
                } catch (Exception e) {
                }
                String url = ossBucket.videoUrl + extension;
                String bucket = ossBucket.videoBucket;
                videoParams.bucket = bucket;
                videoParams.url = url;
                videoParams.ossVideoId = VideoImageUtil.getUrlFileName(url);
            }
        }
        
        @Override
        public void onCheckImageIsOverSize () {
            // Only the loading view is cleared here.
            stopLoading();
        }
        
        @Override
        public void onCompressCoverSuccess (String compressedPath) {
            // 使用压缩后的封面
            coverLocalPath = compressedPath;
            loadCoverImage(true);
        }
        
        /**
         * 活动列表加载完成，回显已选择的活动
         */
        @Override
        public void onGetActivitySuccess (List<SearchActivitingBean> list) {
            // Existing content asks which activities it is bound to. A draft marks its saved
            // activity and subject as checked and shows it.
            activityList = convertActivities(list);
            if (publishType == 1) {
                dataFetcher.getBindCollects(contentId);
            } else {
                if (!StringUtils.isBlank(activityId)) {
                    List<ClassifyDialogBean> resultList = new ArrayList<>();
                    for (ClassifyDialogBean classifyDialogBean : activityList) {
                        if (TextUtils.isEmpty(classifyDialogBean.id)) break;
                        if (classifyDialogBean.id.equals(activityId)) {
                            classifyDialogBean.isCheck = true;
                            resultList.add(classifyDialogBean);
                            if (!StringUtils.isBlank(activitySubject) &&
                                    !StrUtils.isEmpty(classifyDialogBean.childList)) {
                                for (ClassifyDialogBean.Child child : classifyDialogBean.childList) {
                                    if (activitySubject.equals(child.name)) {
                                        child.isCheck = true;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    if (!resultList.isEmpty()) {
                        activityAdapter.setNewData(resultList);
                        checkedActivities.clear();
                        checkedActivities.addAll(resultList);
                        tv_activityTip.setVisibility(View.GONE);
                    }
                }
            }
        }
        
        // Null entries are skipped. Each activity keeps its id and title, and its comma-separated
        // subjects become children, with empty parts dropped.
        private List<ClassifyDialogBean> convertActivities (List<SearchActivitingBean> collectList) {
            if (collectList == null) {
                return new ArrayList<>();
            }
            return collectList.stream().filter(o -> o != null).map(o -> {
                ClassifyDialogBean classifyDialogBean = new ClassifyDialogBean();
                classifyDialogBean.id = o.id;
                classifyDialogBean.name = o.title;
                if (!TextUtils.isEmpty(o.subjects)) {
                    String[] split = o.subjects.split(",");
                    classifyDialogBean.childList =
                            Arrays.stream(split).filter(it -> !TextUtils.isEmpty(it))
                                    .map(it -> {
                                        ClassifyDialogBean.Child child = new ClassifyDialogBean.Child();
                                        child.name = it;
                                        child.parentId = o.id;
                                        return child;
                                    }).collect(Collectors.toList());
                }
                return classifyDialogBean;
            }).collect(Collectors.toList());
        }
        
        /**
         * 回显内容已绑定的活动
         */
        @Override
        public void onGetBindCollectsSuccess (List<BindCollectEventBean> list) {
            // Each bound activity is matched by id to the loaded list. The match and its saved
            // subject are checked and shown as chips and as the dialog's remembered selection.
            if (list == null) {
                return;
            }
            List<ClassifyDialogBean> resultList = new ArrayList<>();
            for (BindCollectEventBean collectEventBean : list) {
                if (collectEventBean == null) break;
                if (TextUtils.isEmpty(collectEventBean.getId())) break;
                String onSubject = collectEventBean.getOnSubject();
                for (ClassifyDialogBean classifyDialogBean : activityList) {
                    if (TextUtils.isEmpty(classifyDialogBean.id)) break;
                    if (classifyDialogBean.id.equals(collectEventBean.getId())) {
                        classifyDialogBean.isCheck = true;
                        resultList.add(classifyDialogBean);
                        if (!StringUtils.isBlank(onSubject) &&
                                !StrUtils.isEmpty(classifyDialogBean.childList)) {
                            for (ClassifyDialogBean.Child child : classifyDialogBean.childList) {
                                if (onSubject.equals(child.name)) {
                                    child.isCheck = true;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            if (!resultList.isEmpty()) {
                activityAdapter.setNewData(resultList);
                checkedActivities.clear();
                checkedActivities.addAll(resultList);
                tv_activityTip.setVisibility(View.GONE);
            }
        }
    });
    
    /**
     * scrollRange is the text layout height minus the inner visible height. For example, 600 of
     * text in a 400 view with 20 padding on each side gives 240. Short text gives a negative
     * value, which returns false at scrollY 0.
     */
    private boolean isEditTextScrollable (EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() -
                editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            // 文本不超过EditText的空间
            return false;
        } else {
            // 判断是否可以滚动
            return scrollY > 0 || scrollY < scrollRange - 1;
        }
    }
    
    /**
     * Runs download results on the main looper. Code 1000 carries the cached cover path and saves
     * with it. Code 1001 saves with whatever cover path is set.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    String cachePath = (String) msg.obj;
                    Logger.t(logTag).d("下载成功");
                    coverLocalPath = cachePath;
                    saveDraftToDb(true);
                    break;
                case 1001:
                    Logger.t(logTag).d("下载失败");
                    saveDraftToDb(true);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Collects the form into a model. Tags are stored as JSON, and the first selected activity's
     * id and checked subject name are kept.
     */
    private void saveDraftToDb (boolean needToast) {
        VideoDraftsModel model = new VideoDraftsModel();
        model.setSavePath(localVideoPath);
        model.setVideoCover(coverLocalPath);
        model.setTitle(et_title.getText().toString().trim());
        model.setDescription(StrUtils.getStringValue(et_description.getText().toString()).trim());
        model.setSoft(classifyPair == null ? "" : classifyPair.first + SPLIT + classifyPair.second);
        model.setUserId(SpUtils.getUserId());
        model.setUserName(SpUtils.getUserName());
        model.setSaveTime(System.currentTimeMillis() + "");
        
        List<LabelListBean.ContentTagListBean> modelList = selectedLabelAdapter.getData();
        if (!StrUtils.isEmpty(modelList)) {
            String tags = GsonUtils.objectToJson(modelList);
            model.setTags(tags);
        }
        if (draftsId != 0) {
            model.setIds(draftsId);
        }
        
        List<ClassifyDialogBean> data = activityAdapter.getData();
        if (!StrUtils.isEmpty(data)) {
            ClassifyDialogBean bean = data.get(0);
            model.setActivityId(StrUtils.getStringValue(bean.id));
            if (!StrUtils.isEmpty(bean.childList)) {
                String subjectName = bean.childList.stream()
                        .filter(o -> o.isCheck)
                        .findFirst()
                        .map(o -> o.name)
                        .orElse("");
                model.setActivitySubjectValue(StrUtils.getStringValue(subjectName));
            }
        }
        
        // The database write runs on a pool thread. A non-zero result counts as success and calls
        // onDraftSuccess, which closes the screen; zero only shows the failure toast when
        // needToast is set.
        ThreadPoolUtils.submit(new Runnable() {
            @Override
            public void run () {
                long result = draftsDao.addOrUpdate(model, draftsId);
                if (result != 0) {
                    if (needToast) ToastUtils.showShort("保存成功");
                    onDraftSuccess();
                } else {
                    if (needToast) ToastUtils.showShort("保存失败");
                }
            }
        });
    }
    
    @Override
    public void onDetachedFromWindow () {
        super.onDetachedFromWindow();
    }
    
    /**
     * Finishes the record preview screen held in the application's lifecycle callbacks, so going
     * back does not return to it.
     */
    private void closeRecordReview () {
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(VideoRecordReviewActivity.class);
    }
    
    @Override
    protected String getTag () {
        return "PublishVideoActivity";
    }
    
    @Override
    public void onCreate (Bundle savedInstanceState) {
        // Tracing calls bracket the super call so the creation time is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onRestart () {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public void onResume () {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void onStart () {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public void onStop () {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    
    /**
     * Asks for equity type "17". A result of 0 allows joining activities, any other number forbids
     * it, and null or an error leaves joinAllowed unchanged.
     */
    private void judgeActivityEquity () {
        CommonNetUtils.getInstance().judgeCreatorEquityType("17", new BaseObserver() {
            @Override
            protected void onSuccess (Object o) {
                Integer equityType = (Integer) o;
                handleJoinEquity(equityType);
            }
            
            private void handleJoinEquity (Integer integer) {
                if (integer == null) return;
                joinAllowed = integer == 0;
            }
            
            @Override
            protected void _onError (String msg) {
            
            }
            
            @Override
            protected void dealSpecialCode (int code, String msg) {
            
            }
        });
    }
    
}
