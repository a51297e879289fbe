/*
 * Shows the current user's saved video drafts in a two-column grid with a full-width header and
 * footer, and lets the user open one for publishing or select and delete several. initData loads
 * drafts from the local draft DAO into the activity's list and copies them into DraftsAdapter.
 * From then on the activity and the adapter hold separate lists over the same model objects, and
 * both sides change those objects' isSelet flags. Edit mode is toggled here and passed to the
 * adapter through setState, which also empties the adapter's selection list that the select-all,
 * delete and label code read. Bus events either reload the list or close the page.
 */
package com.ralrobex.publish.drafts;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.ralrobex.common.decoration.DraftGalleryItemDecoration;
import com.ralrobex.common.dialog.TwoButtonDialog;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.ormliteimpl.dao.VideoDraftsDao;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;
import com.ralrobex.publish.R;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.DraftsPageQtTrack;
import com.ralrobex.umeng.analytics.PublishVideoBasePageQtTrack;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_DRAFTS)
public class DraftsActivity extends BaseActivity implements View.OnClickListener {
    private static String logTag = "DraftsActivity";
    /**
     * Request code checked in onActivityResult; a result for it with RESULT_OK reloads the drafts.
     */
    private static int publishRequestCode = 10001;
    public NBSTraceUnit _nbs_trace;

    private RecyclerView recyclerView;
    private TextView selectTextView, deleteTextView, titleTextView;
    private RelativeLayout bottomControlLayout;
    private DraftsAdapter adapter;
    /**
     * The activity's own list of drafts, in display order. Null until initData runs, and set to
     * whatever the DAO query returns. It holds the same model objects as the adapter's copy, so
     * isSelet changes made through either list show in both.
     */
    private List<VideoDraftsModel> drafts;
    private ImageView titleLeftImage, selectStateImage;
    /**
     * editMode mirrors the adapter's edit flag. allSelected drives the select-all icon and decides
     * whether toggleSelectAll selects or clears.
     */
    private boolean editMode, allSelected;
    /**
     * Params string from the launching ActionBean; "1" makes a save-draft event close this page
     * instead of reloading.
     */
    private String actionParams;

    // 装饰参数
    private final int innerSpacing = 4;
    private final int outerSpacing = 8;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drafts;
    }

    @Override
    protected String getTag() {
        return logTag;
    }

    @Override
    protected void initView() {
        bottomControlLayout = findViewById(R.id.rl_bottom_control);
        recyclerView = findViewById(R.id.rv_drafts);
        titleLeftImage = findViewById(R.id.title_left_img);
        titleLeftImage.setOnClickListener(this);
        titleTextView = findViewById(R.id.tv_title);
        selectTextView = findViewById(R.id.tv_select);
        selectTextView.setOnClickListener(this);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The "1" tag marks the RecyclerView as already decorated, so running this setup again
        // does not stack a second spacing decoration.
        if (!"1".equals(recyclerView.getTag())) {
            DraftGalleryItemDecoration itemDecoration = new DraftGalleryItemDecoration(UiUtils.dp2px(this, innerSpacing),
                    UiUtils.dp2px(this, outerSpacing));
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setTag("1");
        }

        // Header and footer cells span both columns while each draft takes one. With 3 drafts,
        // positions 0 and 4 get span 2 and positions 1 to 3 get span 1. This reads the activity's
        // drafts list, so that list must be non-null before layout.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 让 Header/Footer 占满一行
                return (position == 0 || position == drafts.size() + 1)
                        ? layoutManager.getSpanCount() : 1;
            }
        });

        adapter = new DraftsAdapter();
        adapter.setHasStableIds(true);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off so the frequent notifyDataSetChanged calls from
        // selection and edit-mode changes do not cross-fade the cells.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        recyclerView.setAdapter(adapter);
        deleteTextView = findViewById(R.id.tv_delete);
        deleteTextView.setOnClickListener(this);
        findViewById(R.id.ll_select_all).setOnClickListener(this);
        selectStateImage = findViewById(R.id.iv_select_state);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemListener(new DraftsAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                openPublishReview(position);
            }

            @Override
            public void onSelectChange(int position, boolean isChecked) {
                // isChecked arrives true only when the number of selected items equals the number
                // of drafts. The flag and the select-all icon follow it, and the delete count is
                // refreshed either way.
                if (isChecked) {
                    allSelected = true;
                    selectStateImage.setImageResource(R.drawable.icon_video_select);
                } else {
                    allSelected = false;
                    selectStateImage.setImageResource(R.drawable.icon_drafts_unselect_view);
                }
                refreshDeleteLabel();
            }
        });

        // 监听发布草稿
        observeEvents();
    }

    /**
     * Registered with this activity as lifecycle owner, so the callbacks run only while the page
     * is active. A publish-drafts event reloads the list, a publish-video event closes the page,
     * and a save-draft event goes through onSaveDraftEvent.
     */
    private void observeEvents() {
        LiveDataBus.getInstance().with("publish_drafts", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        onPublishDraftEvent(aBoolean);
                    }
                });

        // 监听发布视频事件
        LiveDataBus.getInstance().with("on_publish_video_event", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                onEventMessage(eventMessage);
            }

            public void onEventMessage(EventMessage event) {
                //收到发布事件，关闭草稿页面
                finish();
            }
        });

        LiveDataBus.getInstance().with("event_save_draft", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onSaveDraftEvent(aBoolean);
            }
        });
    }

    private void onPublishDraftEvent(Boolean eventMessage) {
        initData();
    }

    private void onSaveDraftEvent(Boolean eventMessage) {
        // Launched with params "1", the page closes after a draft is saved; in every other case it
        // stays open and reloads from storage.
        if (!StringUtils.isBlank(actionParams) && "1".equals(actionParams)) {
            finish();
        } else {
            initData();
        }
    }

    /**
     * Reloads on every call, since events and activity results also call it. Extras are parsed
     * first, then the drafts for the current user id are queried, and the list order is reversed
     * before display. If the query returns null the adapter keeps its old contents.
     */
    @Override
    protected void initData() {
        readActionArgs();

        // Replaces the field with a new list, so the adapter's copy is rebuilt below and the two
        // lists match again.
        drafts = new VideoDraftsDao(BaseApplication.getInstance()).queryById(SpUtils.getUserId());
        if (null != drafts && drafts.size() > 0) {
            Collections.reverse(drafts);
            adapter.setData(drafts);
        } else if (null != drafts && drafts.size() == 0) {
            adapter.setData(drafts);
        }

        // Sends the page-exposure analytics event on each reload, not only on the first load.
        PublishVideoBasePageQtTrack.draftPageExpore();
    }

    /**
     * Takes params only from an ActionBean stored under "action_key" whose pageID is not blank.
     * With no extras, another type, or a blank pageID, it returns and actionParams keeps its
     * earlier value.
     */
    private void readActionArgs() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        // 只要 "action_key" 对应的数据
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) return;

        ActionBean actionBean = (ActionBean) serializable;
        if (StringUtils.isBlank(actionBean.paramBean.pageID)) return;
        actionParams = actionBean.paramBean.params;
    }

    @Override
    public void onClick(View v) {
        // The enter call is paired with an exit call on every path out, including the early return
        // in the delete branch.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.title_left_img) {//退出
            finish();
        } else if (v.getId() == R.id.tv_select) {//编辑、取消
            toggleEditMode();
        } else if (v.getId() == R.id.tv_delete) {//删除
            // Delete with nothing selected shows a prompt and opens no dialog. Otherwise the
            // confirm dialog opens and the delete-icon click is tracked.
            if (adapter.getSelectItem() == null || adapter.getSelectItem().size() == 0) {
                ToastUtils.showLong("请先选择要删除的视频");
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                showDeleteConfirm();
                DraftsPageQtTrack.clickDeleteIcon();
            }
        } else if (v.getId() == R.id.ll_select_all) {//全选
            toggleSelectAll();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only the left (confirm) button deletes; the right button just lets the dialog close.
     */
    private void showDeleteConfirm() {
        TwoButtonDialog buttonDialog = new TwoButtonDialog(this, R.string.toast_delete_drafts,
                R.string.confirm, R.string.cancel, new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickLeft() {
                deleteSelectedDrafts();
            }

            @Override
            public void onClickRight() {
            }
        });
        buttonDialog.show();
    }

    /**
     * Flips between all and none. Selecting writes isSelet on every model and replaces the
     * adapter's selection with the whole activity list. Clearing unsets every flag and empties it.
     * Because both lists share the same objects, the full rebind then shows the new markers.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            for (int i = 0; i < drafts.size(); i++) {
                VideoDraftsModel bean = drafts.get(i);
                bean.isSelet = false;
            }
            adapter.getSelectItem().clear();
            selectStateImage.setImageResource(R.drawable.icon_drafts_unselect_view);
            allSelected = false;
            //刷新列表
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < drafts.size(); i++) {
                VideoDraftsModel bean = drafts.get(i);
                bean.isSelet = true;
            }

            allSelected = true;
            adapter.getSelectItem().clear();
            adapter.getSelectItem().addAll(drafts);
            selectStateImage.setImageResource(R.drawable.icon_video_select);
            //刷新列表
            adapter.notifyDataSetChanged();
        }
        refreshDeleteLabel();
    }

    /**
     * Deletes the selected drafts from storage first. If nothing was deleted, the list and mode
     * stay as they are. Otherwise the items are removed from the adapter, their titles are
     * reported, edit mode is left, and a delete event is posted on the bus.
     */
    private void deleteSelectedDrafts() {
        int delCount = new VideoDraftsDao(BaseApplication.getInstance()).clear(adapter.getSelectItem());
        if (delCount == 0) {
            return;
        }

        //从列表中移除
        List<VideoDraftsModel> deletedItems = new ArrayList<>(adapter.getSelectItem());
        adapter.deleteData(adapter.getSelectItem());
        // 切换模式会清空选中项，先记下标题
        String deletedTitles = buildTitleSummary(adapter.getSelectItem());
        //切换回非编辑模式
        editMode = true;
        toggleEditMode();
        // Runs after the toggle because toggleEditMode returns early on an empty list; with all
        // drafts deleted, removing them first would keep the page in edit mode.
        drafts.removeAll(deletedItems);

        DraftsPageQtTrack.clickDeleteButton(deletedTitles);
        LiveDataBus.getInstance().with("event_delete_draft").postValue(true);
    }

    /**
     * Joins titles with commas in list order, e.g. titles A and B give "A,B". An empty list gives
     * "". isFirst becomes true after the first title, so commas go only between entries.
     */
    private String buildTitleSummary(List<VideoDraftsModel> items) {
        if (StrUtils.isEmpty(items)) {
            return "";
        }
        boolean isFirst = false;
        StringBuilder sb = new StringBuilder();
        for (VideoDraftsModel model : items) {
            if (isFirst) {
                sb.append(",");
            } else {
                isFirst = true;
            }
            sb.append(model.getTitle());
        }
        return sb.toString();
    }

    /**
     * Does nothing while there are no drafts. Each switch clears every isSelet flag and, through
     * setState, the adapter's selection, so no item stays selected across modes. Entering edit
     * mode shows the bottom bar, hides the title bar and resets the delete label to 0; leaving
     * does the reverse.
     */
    private void toggleEditMode() {
        if (null == drafts || drafts.size() == 0) {
            return;
        }

        editMode = !editMode;
        if (editMode) {
            selectTextView.setText("取消");
            bottomControlLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < drafts.size(); i++) {
                VideoDraftsModel bean = drafts.get(i);
                bean.isSelet = false;
                adapter.setState(editMode);
            }
            selectStateImage.setImageResource(R.drawable.icon_drafts_unselect_view);
            allSelected = false;
            refreshDeleteLabel();
            setTitleBarVisible(false);
        } else {
            selectTextView.setText(getString(R.string.video_select));
            bottomControlLayout.setVisibility(View.GONE);
            setTitleBarVisible(true);
            for (int i = 0; i < drafts.size(); i++) {
                VideoDraftsModel bean = drafts.get(i);
                bean.isSelet = false;
                adapter.setState(editMode);
            }
        }
    }

    /**
     * position is already a draft index, since the adapter subtracts the header before calling. A
     * missing video file on disk stops here with a toast. Otherwise the draft's fields are copied
     * into a temp bean for the publish review screen.
     */
    private void openPublishReview(int position) {
        //校验本地视频文件是否存在
        File videoFile = new File(drafts.get(position).savePath);
        if (!videoFile.exists()) {
            ToastUtils.showShort("视频文件不存在");
            return;
        }

        // 视频草稿
        String title = drafts.get(position).title;
        PublishVideoTempBean videoTempBean = new PublishVideoTempBean();
        videoTempBean.localCoverPath = drafts.get(position).videoCover;
        videoTempBean.localVideoPath = drafts.get(position).savePath;
        videoTempBean.title = title;
        videoTempBean.description = drafts.get(position).description;
        videoTempBean.classifyStr = drafts.get(position).soft;
        videoTempBean.ids = drafts.get(position).ids;
        videoTempBean.tags = drafts.get(position).tags;
        videoTempBean.activityId = drafts.get(position).activityId;//活动ID
        videoTempBean.activitySubjectValue = drafts.get(position).activitySubjectValue;//活动值
        ProcessUtils.jumpPublishReviewView(this, videoTempBean);
        DraftsPageQtTrack.clickVideo(title);
    }

    /**
     * Shows the selection size after the delete label, e.g. two selected drafts read as label
     * "(2)". An empty or null selection reads "(0)".
     */
    private void refreshDeleteLabel() {
        if (adapter.getSelectItem() != null && adapter.getSelectItem().size() > 0) {
            deleteTextView.setText(getString(R.string.video_drafts_delete) + "(" + adapter.getSelectItem().size() + ")");
        } else {
            deleteTextView.setText(getString(R.string.video_drafts_delete) + "(0)");
        }
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == publishRequestCode && resultCode == RESULT_OK) {
            initData();
        }
    }

    /**
     * Hiding keeps the title text's space (INVISIBLE) but removes the back icon from the layout
     * (GONE).
     */
    private void setTitleBarVisible(boolean isVisible) {
        if (isVisible) {
            titleLeftImage.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleLeftImage.setVisibility(View.GONE);
            titleTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the super call with instrumentation hooks
     * and leave its behaviour as it is.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
