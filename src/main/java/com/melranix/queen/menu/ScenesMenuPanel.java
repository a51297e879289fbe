/*
 * A bottom-anchored panel that lists scene items in a horizontal scroll view and passes taps to a
 * controller. The constructor builds the views and adapter first, then creates the controller and
 * loads the data. Before a tapped item is applied, the controller may wait for its resources. If
 * that wait fails, the selection falls back to the item at DEFAULT_INDEX.
 */
package com.melranix.queen.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melranix.queen.menu.action.IItemAction;
import com.melranix.queen.menu.controller.BeautyPanelController;
import com.melranix.queen.menu.model.bean.BeautyInfo;
import com.melranix.queen.menu.model.bean.TabInfo;
import com.melranix.queen.menu.model.bean.TabItemInfo;
import com.melranix.queen.menu.utils.BeautyContextUtils;
import com.melranix.queen.menu.view.SimpleHorizontalScrollView;
import com.melranix.queen.menu.view.adapter.BeautyItemAdapter;

import java.util.List;

/**
 * 场景菜单面板
 */
public class ScenesMenuPanel extends FrameLayout {

    /**
     * Position focused when the data is first loaded, and the fallback position when a tapped
     * item's resources fail to become ready.
     */
    private static final int DEFAULT_INDEX = 1;

    private Context context;
    private SimpleHorizontalScrollView scenesScrollView;
    /**
     * Set before the constructor body runs, so setupViews can already read its tab colours and
     * loadScenes its scene tabs.
     */
    private BeautyInfo beautyInfo = BeautyContextUtils.getDefaultBeautyInfo();
    private BeautyPanelController panelController;

    public ScenesMenuPanel(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Order matters: loadScenes, called from initPanelController, reads the adapter that
        // setupViews attaches to scenesScrollView.
        setupViews(context);
        initPanelController();
    }

    private void setupViews(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.menu_panel_layout_scenes, this);

        // 设置FrameLayout参数
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
        
        scenesScrollView = findViewById(R.id.beauty_scenes_items_scrollview);

        final BeautyItemAdapter adapter = new BeautyItemAdapter(
                this.context, beautyInfo.tabColorNormal, beautyInfo.tabColorSelected);
        scenesScrollView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BeautyItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final TabItemInfo tabInfo, final int position) {
                // The listener is registered before the controller exists, so taps are ignored
                // until initPanelController has run.
                if (panelController != null) {
                    // When this returns true, the tap is handled later in the callback once the
                    // wait ends; when false, the tap is applied right away below.
                    if (panelController.waitForResourceReady(tabInfo,
                            new IItemAction.DialogOnResourceWaitCallback(ScenesMenuPanel.this.context) {
                                @Override
                                public void endActionInUIThread(boolean success) {
                                    super.endActionInUIThread(success);
                                    if (success) {
                                        panelController.onHandleItemClick(tabInfo, position);
                                    } else {
                                        // For example, if position 3 fails, focus moves to
                                        // position 1, the list redraws, and item 1 is applied, so
                                        // what is shown matches what is applied.
                                        adapter.updateFocusIndex(DEFAULT_INDEX);
                                        adapter.notifyDataSetChanged();
                                        TabItemInfo itemInfo = adapter.getItem(DEFAULT_INDEX);
                                        panelController.onHandleItemClick(itemInfo, DEFAULT_INDEX);
                                    }
                                }
                            })) {            // 检查子资源后处理
                        return;
                    }
                    panelController.onHandleItemClick(tabInfo, position);
                }
            }
        });
    }

    public void initPanelController() {
        panelController = new BeautyPanelController();

        loadScenes();
    }

    private void loadScenes() {
        // Only the first scenes tab is shown; an empty scenesList would throw here.
        final TabInfo tabInfo = beautyInfo.scenesList.get(0);
        List<TabItemInfo> scenesList = panelController.getTabItemList(tabInfo);
        ((BeautyItemAdapter) scenesScrollView.getAdapter()).setData(scenesList, DEFAULT_INDEX);
    }

    public void setParamChangeListener(IParamChangeListener listener) {
        panelController.setParamChangeListener(listener);
    }

    /**
     * Empty hooks; showing or hiding the menu needs no extra work in this panel.
     */
    public void onShowMenu() {
    }

    public void onHideMenu() {
    }
}
