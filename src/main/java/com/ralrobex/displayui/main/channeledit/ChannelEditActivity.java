/*
 * Runs the tab editor in a fixed order: initView looks up the views, initData fills dragTabs and
 * normalTabs from storage, and setupViews wraps each list in a DragGridViewAdapter and sizes its
 * grid. Edit mode is entered by a long press or the right title button; while it is on, taps move
 * tabs between the grids, and while it is off, a tap on an upper tab posts that tab to the home
 * screen and closes. Leaving edit mode, or confirming the dialog on back, saves both lists through
 * saveChannelOrder and posts a TabMessage. The lifecycle overrides only wrap the base calls with
 * NBS instrumentation.
 */
package com.ralrobex.displayui.main.channeledit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseDialog;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.component.ui.channel.view.TabClickMessage;
import com.ralrobex.component.ui.channel.view.TabMessage;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.channeledit.drag.CustomLinearLayout;
import com.ralrobex.displayui.main.channeledit.drag.DragGridView;
import com.ralrobex.displayui.main.channeledit.drag.OnItemCapturedListener;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.calnolor.wheat.ability.storage.SpStoreUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits the tab order of one page. The upper grid holds the tabs in use and the lower grid holds
 * removed ones. The order is stored as comma-joined titles under the page's pageId, and the
 * removed titles once more under the same pageId in CHANNEL_CONFIG.
 */
@Route(path = RouterConstants.PATH_MODULE_CHANNEL_EDIT)
@NBSInstrumented
public class ChannelEditActivity extends BaseActivity {
    private static final String TAG = "ChannelEditActivity";

    /**
     * First key for the two-key SpStoreUtils calls that hold each page's removed titles.
     */
    private final static String CHANNEL_CONFIG = "channel_config";
    public NBSTraceUnit _nbs_trace;
    private DragGridView dragGridView;
    private GridView normalGridView;
    private TextView otherChannelText;
    private RelativeLayout homeContent;
    private TextView resetView;
    private TextView usedChannelText;

    /*所有Tab*/
    private List<TabBean> savedTabs;

    private CustomLinearLayout outLayout;
    private View lineView;

    private DragGridViewAdapter dragAdapter;
    private DragGridViewAdapter normalAdapter;
    private ArrayList<TabBean> dragTabs, normalTabs;

    /**
     * Width and height ratios handed to the save dialog's setWindow.
     */
    private final double widthRatio = 0.8;
    private final double heightRatio = 0.5;

    /**
     * Set only when initData finds a non-empty originPageId; it keys both stored strings and both
     * posted messages.
     */
    private String pageId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_edit;
    }

    @Override
    protected void initView() {
        resetView = findViewById(R.id.tv_reset);
        resetView.setOnClickListener(resetClickListener);

        otherChannelText = findViewById(R.id.tv_other_channel);
        dragGridView = findViewById(R.id.drag_grid_view);
        normalGridView = findViewById(R.id.normal_grid_view);
        homeContent = findViewById(R.id.home_content);
        outLayout = findViewById(R.id.out_layout);
        usedChannelText = findViewById(R.id.txt_used_channel);
        lineView = findViewById(R.id.view_line);

        setupData();
    }

    private void setupData() {
        initData();
        setupViews();
    }

    private void setupViews() {
        setupDragGrid();
        setupNormalGrid();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        toggleEditMode();
    }

    private void setupDragGrid() {
        dragAdapter = new DragGridViewAdapter(ChannelEditActivity.this, dragTabs, true);
        dragGridView.setAdapter(dragAdapter);
        updateGridHeight(dragGridView, dragAdapter);

        dragGridView.setAutoOptimize(false);
        dragGridView.setScrollSpeed(750);
        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Fixed tabs never start editing. The grandparent is asked not to intercept the
                // touch so the drag gesture reaches the grid instead of the surrounding container.
                if (!dragAdapter.isFixed(position)) {
                    dragGridView.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    if (!dragAdapter.isInEditMode()) {
                        titleBar.setRightText(getResources().getString(R.string.text_done));
                        dragAdapter.setInEditMode(true);
                        if (normalAdapter != null) {
                            normalAdapter.setInEditMode(true);
                        }
                        // Consumes the press only when it switched both adapters into edit mode;
                        // already in edit mode it returns false.
                        return true;
                    }
                }
                return false;
            }
        });
        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (!dragAdapter.isInEditMode()) {
                    TabBean dragData = dragAdapter != null ? dragAdapter.getItem(position) : null;
                    TabClickMessage tabClickMessage = new TabClickMessage();
                    // Outside edit mode a tap selects a tab: the page id and title go to
                    // "action_home_click_channel" listeners, then the editor closes.
                    tabClickMessage.setPageId(pageId);
                    tabClickMessage.setTabName(dragData.getTitle());
                    LiveDataBus.getInstance().with("action_home_click_channel")
                            .postValue(tabClickMessage);
                    finish();
                } else {
                    if (position > 0) { // 不包括第一个
                        // The adapter decides deletability; removeItem returns null when nothing
                        // was taken out, and then nothing is moved.
                        if (dragAdapter.isDeletable(position)) {
                            TabBean removeData = null;
                            removeData = dragAdapter.removeItem(position, false);
                            if (removeData == null) {
                                NBSActionInstrumentation.onItemClickExit();
                                return;
                            }
                            // The tab is marked removed, appended to the lower grid, and both
                            // grids are resized because each row count may have changed.
                            removeData.setRemoved(true);

                            normalAdapter.addItem(removeData);
                            normalTabs.add(removeData);
                            updateGridHeight(dragGridView, dragAdapter);
                            updateGridHeight(normalGridView, normalAdapter);
                            // The lower grid and its header show only while it holds at least one
                            // tab.
                            if (normalAdapter.getData().size() == 0) {
                                normalGridView.setVisibility(View.GONE);
                                otherChannelText.setVisibility(View.GONE);
                            } else {
                                normalGridView.setVisibility(View.VISIBLE);
                                otherChannelText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        dragGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemReleased(View view, int position) {
                // Undoes the 1.2 scale applied on capture, so a released tab returns to normal
                // size.
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }

            @Override
            public void onItemCaptured(View view, int position) {
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            }
        });
    }

    /**
     * Sizes a non-scrolling grid to fit all rows at four tabs per row. The row count is the
     * ceiling of count / 4, then the first row-many item views are measured and summed on the
     * assumption that each row is as tall as one item, and spacing is added between rows; 6 tabs
     * give 2 rows, so the height is two item heights plus one spacing.
     */
    private void updateGridHeight(GridView grid, DragGridViewAdapter gridAdapter) {
        int gridPerRow = 4;
        int row = gridAdapter.getCount() % gridPerRow > 0 ? (gridAdapter.getCount() / gridPerRow + 1)
                : gridAdapter.getCount() / gridPerRow;
        int totalHeight = 0;
        for (int i = 0; i < row; i++) {
            View listItem = gridAdapter.getView(i, null, grid);
            if (listItem != null) {
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams layoutParams = grid.getLayoutParams();
        totalHeight += grid.getVerticalSpacing() * (row - 1);
        layoutParams.height = totalHeight;
        // The cast needs the grid's parent to supply margin layout params; the margins here are
        // raw pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        params.setMargins(10, 10, 10, 10);
        grid.setLayoutParams(layoutParams);
    }

    private void setupNormalGrid() {
        if (normalTabs == null || normalTabs.size() == 0) {
            normalGridView.setVisibility(View.GONE);
            otherChannelText.setVisibility(View.GONE);
        } else {
            normalGridView.setVisibility(View.VISIBLE);
            otherChannelText.setVisibility(View.VISIBLE);
        }

        normalAdapter = new DragGridViewAdapter(ChannelEditActivity.this, normalTabs, false);
        normalGridView.setAdapter(normalAdapter);
        updateGridHeight(normalGridView, normalAdapter);
        normalGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Outside edit mode a lower-grid tap reads the item and does nothing else.
                if (!dragAdapter.isInEditMode()) {
                    TabBean normalData = null;
                    if (normalAdapter != null) {
                        normalData = normalAdapter.getItem(position);
                    }
                } else {
                    TabBean addData = null;
                    // In edit mode the tapped tab leaves the lower grid and is appended to the end
                    // of the upper grid with its removed flag cleared.
                    addData = normalAdapter.removeItem(position, true);
                    if (addData == null) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                    if (normalAdapter.getData().size() == 0) {
                        normalGridView.setVisibility(View.GONE);
                        otherChannelText.setVisibility(View.GONE);
                    } else {
                        normalGridView.setVisibility(View.VISIBLE);
                        otherChannelText.setVisibility(View.VISIBLE);
                    }
                    addData.setRemoved(false);
                    dragAdapter.addItem(addData);
                    dragTabs.add(addData);
                    updateGridHeight(dragGridView, dragAdapter);
                    updateGridHeight(normalGridView, normalAdapter);
                }
                NBSActionInstrumentation.onItemClickExit();
            }

        });
    }

    @Override
    protected void initViewModel() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // 确定是哪个页面的控制数据，获取到之后赋值pageId
        Serializable pageIdBean = getIntent().getExtras().getSerializable("action_key");
        // On a wrong extra type or an empty originPageId the method returns before pageId or
        // either list is set.
        if(!(pageIdBean instanceof ActionBean)){
            Logger.t("ChannelEditActivity").w("action paramType error");
            return;
        }
        String pageId = JsonParseUtil.parseJsonObject(((ActionBean)pageIdBean).paramBean.params)
                .getString("originPageId");
        Logger.t("ChannelEditActivity").i("pageId:" + pageId);
        if (TextUtils.isEmpty(pageId)) {
            Logger.t(getTag()).e("pageId empty");
            return;
        }
        this.pageId = pageId;
        // The stored order string lists every title, upper ones first, so both grids start from
        // it.
        String menu = SpStoreUtils.getString(pageId);
        final List<String> dragList = Arrays.asList(menu.split(","));

        if (dragTabs == null) {
            dragTabs = new ArrayList<>();
        } else {
            dragTabs.clear();
        }

        for (int i = 0; i < dragList.size(); i++) {
            dragTabs.add(new TabBean(dragList.get(i), true));
        }
        // 设置其他栏目
        if (normalTabs == null) {
            normalTabs = new ArrayList<>();
        } else {
            normalTabs.clear();
        }
        // 上次保存时移到其他栏目的，从上方栏目移回其他栏目
        for (String title : TextUtils.split(SpStoreUtils.getString(CHANNEL_CONFIG, pageId), ",")) {
            TabBean removed = new TabBean(title, true);
            removed.setRemoved(true);
            if (dragTabs.remove(removed)) {
                normalTabs.add(removed);
            }
        }
    }

    @Override
    protected String getTag() {
        // Also used as the log tag when pageId is empty.
        return "ChannelEditActivity";
    }


    /**
     * 重置栏目
     */
    View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view.getId() == R.id.tv_reset) {
                // Resets only when the adapter reports that a reset is needed, or when no adapter
                // exists yet.
                if (dragAdapter == null || dragAdapter.isNeedReset()) resetChannels();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void onBackPressed() {
        // Does not call super; closing goes through checkSaveOnBack so unsaved edits can be kept.
        checkSaveOnBack();
    }

    private void checkSaveOnBack() {
        // The dialog appears only when the upper adapter reports edits. It cannot be cancelled, so
        // one of the two buttons must close it: disagree discards and finishes, agree saves and
        // then finishes.
        if (dragAdapter != null && dragAdapter.isHasBeenEdited()) {
            View mView = LayoutInflater.from(this).inflate(R.layout.dialog_agreement_popup, null);
            TextView mTvTitle = mView.findViewById(R.id.tv_agreement_title);
            TextView mTvContent = mView.findViewById(R.id.tv_agreement_content);
            mTvContent.setVisibility(View.GONE);
            mTvTitle.setText("是否保存已编辑内容？");
            BaseDialog.Companion.getInstance()
                    .isCancelable(false)
                    .setLayoutView(mView)
                    .setWindow(widthRatio, heightRatio)
                    .setOnCancelClickListener(mView.findViewById(R.id.tv_disagree), new BaseDialog.OnCancelClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setOnSureClickListener(mView.findViewById(R.id.tv_agree), new BaseDialog.OnSureClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            saveChannelOrder();
                            finish();
                        }
                    })
                    .showCenter();
        } else {
            finish();
        }
    }

    // 编辑
    private void toggleEditMode() {
        // Entering edit mode hides the home content and the reset button and relabels the title
        // button; leaving shows them again.
        if (!dragAdapter.isInEditMode()) {
            homeContent.setVisibility(View.GONE);
            resetView.setVisibility(View.GONE);
            titleBar.setRightText(getResources().getString(R.string.text_done));
            if (dragAdapter != null) {
                dragAdapter.setInEditMode(true);
            }
            if (normalAdapter != null) {
                normalAdapter.setInEditMode(true);
            }
        } else {
            homeContent.setVisibility(View.VISIBLE);
            resetView.setVisibility(View.VISIBLE);
            titleBar.setRightText(getResources().getString(R.string.text_edit));
            // Leaving edit mode saves only when something changed, then clears the edited flag so
            // a later back press does not ask again.
            if (dragAdapter.isHasBeenEdited()) {
                saveChannelOrder();
            }
            if (dragAdapter != null) {
                dragAdapter.setInEditMode(false);
            }
            if (normalAdapter != null) {
                normalAdapter.setInEditMode(false);
            }
            if (null != dragAdapter) {
                dragAdapter.setHasBeenEdited(false);
            }
        }
    }

    // 保存频道
    private void saveChannelOrder() {
        if (savedTabs == null) {
            savedTabs = new ArrayList<>();
        } else {
            savedTabs.clear();
        }
        // Upper tabs come first, then lower ones, so the order string always holds every tab and
        // the earlier example saves "A,B,C,D". A null tab adds neither a title nor a separator.
        if (dragAdapter != null && dragAdapter.getData() != null) {
            savedTabs.addAll(dragAdapter.getData());
        }
        if (normalAdapter != null && normalAdapter.getData() != null) {
            savedTabs.addAll(normalAdapter.getData());
        }
        StringBuilder tabsStr = new StringBuilder();
        for (int i = 0; i < savedTabs.size(); i++) {
            TabBean tab = savedTabs.get(i);
            if (tab != null) {
                tabsStr.append(tab.getTitle());
                if (i != savedTabs.size() - 1) {
                    tabsStr.append(",");
                }
            }
        }
        SpStoreUtils.putString(pageId, tabsStr.toString());
        // 其他栏目另存，下次打开仍在其他栏目
        List<String> removedTitles = new ArrayList<>();
        if (normalAdapter != null && normalAdapter.getData() != null) {
            for (TabBean tab : normalAdapter.getData()) {
                removedTitles.add(tab.getTitle());
            }
        }
        // Rewritten on every save, so tabs moved back up are no longer listed as removed; lower
        // C,D store "C,D".
        SpStoreUtils.putString(CHANNEL_CONFIG, pageId, TextUtils.join(",", removedTitles));
        ToastUtils.showShort("保存成功");
        TabMessage tabMessage = new TabMessage();
        tabMessage.setPageId(pageId);
        // Listeners on "action_home_edit_channel" learn which page's order changed.
        LiveDataBus.getInstance().with("action_home_edit_channel").postValue(tabMessage);
    }


    /**
     * Reloads tabs from storage, the removed ones included, replaces the upper grid's data with
     * them, then empties and hides the lower grid and its header.
     */
    private void resetChannels() {
        // Re-reads storage, so unsaved moves are lost and previously removed tabs are appended
        // after the others: stored order "A,B,C,D" with removed "C,D" gives an upper grid of
        // A,B,C,D. Storage itself changes only on the next save.
        initData();
        dragTabs.addAll(normalTabs);
        dragAdapter.setData(dragTabs);
        updateGridHeight(dragGridView, dragAdapter);
        normalAdapter.clearData();
        normalGridView.setVisibility(View.GONE);
        otherChannelText.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation is measured.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
