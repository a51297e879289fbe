/*
 * Bottom-anchored dialog for picking one category and, optionally, one of its children. The left
 * list holds the categories passed in, and the right list shows the children of the checked
 * category. The horizontal label strip holds the current pick, which is handed out on confirm and
 * on dismissal. Picks live in the beans' isCheck flags, which the click handlers set exclusively
 * and the adapters read at bind time. setSelectedData uses adapters built in onCreate, so call it
 * only after the dialog has been created.
 */
package com.ralrobex.component.ui.classify;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.eventbean.ClassifyDialogBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.calnolor.wheat.ability.tools.CastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 参与活动主题选择 Dialog
 */
@NBSInstrumented
@SuppressWarnings("All")
public class SelectorActivityDialog extends Dialog {

    /**
     * Only the list is copied; the beans are the caller's own, so check flags changed here are
     * visible to the caller.
     */
    private final List<ClassifyDialogBean> classifyList = new ArrayList<>();
    private final List<ClassifyDialogBean> selectedList = new ArrayList<>();
    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;
    private ActivityLeftAdapter leftAdapter;
    private ActivityRightAdapter rightAdapter;
    private SelectRvAdapter labelAdapter;
    private RecyclerView selectRecycler;
    OnCategoryListener categoryListener;

    public SelectorActivityDialog(Context context, List<ClassifyDialogBean> categoryList) {
        super(context, R.style.BottomSheetDialog);
        classifyList.clear();
        classifyList.addAll(categoryList);
    }

    /**
     * Only the first selected bean is used: its children fill the right list. It replaces the
     * label strip unless its mAdapterDateIsEmpty flag is set, in which case the strip keeps its
     * previous content. When StrUtils.isEmpty reports the list empty, only the stored copy is
     * cleared.
     */
    public void setSelectedData(List<ClassifyDialogBean> selectedList) {
        this.selectedList.clear();
        if (!StrUtils.isEmpty(selectedList)) {
            this.selectedList.addAll(selectedList);
            rightAdapter.setNewData(this.selectedList.get(0).childList);
            if (!this.selectedList.get(0).mAdapterDateIsEmpty) {
                labelAdapter.setNewData(this.selectedList);
            }
        }
    }

    public void setOnClassifyListener(OnCategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_activity);
        setupWindow();
        // 设置dialog标题
        TextView tvTitle = findViewById(R.id.tv_title);
        selectRecycler = findViewById(R.id.list_select);
        leftRecycler = findViewById(R.id.rv_left);
        rightRecycler = findViewById(R.id.rv_right);
        tvTitle.setText("参与活动-选择主题");
        // Views are looked up first because each init method uses its recycler directly.
        initListeners();
        initLabelList();
        initLeftList();
        initRightList();
    }

    private void initListeners() {
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        setOnDismissListener(this::onDismissed);
    }

    private void onCancelClick(@SuppressWarnings("unused") View view) {
        dismiss();
    }

    /**
     * A rapid second tap is ignored, and without a listener the dialog stays open. The listener
     * gets clones of the label beans, not the adapter's own instances.
     */
    private void onConfirmClick(@SuppressWarnings("unused") View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (categoryListener == null) {
            return;
        }
        List<ClassifyDialogBean> data = labelAdapter.getData();
        List<ClassifyDialogBean> list = data.stream().map(ClassifyDialogBean::clone).collect(Collectors.toList());
        categoryListener.onConfirm(list);
        dismiss();
    }

    /**
     * Runs on every dismissal, including the one after confirm, so a confirm produces onConfirm
     * followed by this call. Here the adapter's own list is passed, not copies.
     */
    private void onDismissed(@SuppressWarnings("unused") DialogInterface dialogInterface) {
        if (categoryListener != null) {
            List<ClassifyDialogBean> data = labelAdapter.getData();
            categoryListener.onDisMissListener(data);
        }
    }

    private void initLabelList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectRecycler.setLayoutManager(manager);
        labelAdapter = new SelectRvAdapter();
        selectRecycler.setAdapter(labelAdapter);
    }

    private void initLeftList() {
        leftAdapter = new ActivityLeftAdapter();
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setNewData(classifyList);
        leftAdapter.setOnItemClickListener(this::onLeftItemClick);
    }

    /**
     * Tapping the already checked category again does nothing; otherwise the check moves to this
     * category. A category without children becomes the label at once as a clone. One with
     * children only fills the right list and leaves the label strip unchanged until a child is
     * picked.
     */
    private void onLeftItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ClassifyDialogBean item = leftAdapter.getData().get(position);
        if (item == null) {
            return;
        }
        if (item.isCheck) {
            return;
        }
        leftAdapter.getData().forEach(SelectorActivityDialog::uncheckBean);
        item.isCheck = true;
        leftAdapter.notifyDataSetChanged();
        if (item.childList == null || item.childList.isEmpty()) {
            // 清空右侧
            rightAdapter.setNewData(null);
            List<ClassifyDialogBean> tempList = new ArrayList<>();
            tempList.add(item.clone());
            labelAdapter.setNewData(tempList);
            return;
        }
        rightAdapter.setNewData(item.childList);
    }

    private static void uncheckBean(ClassifyDialogBean bean) {
        bean.isCheck = false;
    }

    private void initRightList() {
        rightAdapter = new ActivityRightAdapter();
        rightRecycler.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(this::onRightItemClick);
    }

    private void onRightItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Ignored when the cast yields null or the child is already checked.
        ClassifyDialogBean.Child item = CastUtils.cast(baseQuickAdapter.getItem(position), ClassifyDialogBean.Child.class);
        if (item == null) {
            return;
        }
        if (item.isCheck) {
            return;
        }
        // Clears every child's check in every category, so at most one child across all categories
        // ends up checked. The parent whose id matches, an id that must be non-null, becomes a
        // fresh label bean.
        for (ClassifyDialogBean classifyDialogBean : classifyList) {
            if (!StrUtils.isEmpty(classifyDialogBean.childList)) {
                for (ClassifyDialogBean.Child child : classifyDialogBean.childList) {
                    if (child.isCheck) {
                        child.isCheck = false;
                    }
                }
            }
            if (classifyDialogBean.id.equals(item.parentId)) {
                List<ClassifyDialogBean> datas = new ArrayList<>();
                ClassifyDialogBean labelBean = new ClassifyDialogBean();
                labelBean.isCheck = classifyDialogBean.isCheck;
                labelBean.mAdapterDateIsEmpty = false;
                labelBean.name = classifyDialogBean.name;
                labelBean.id = classifyDialogBean.id;
                // The label holds the right adapter's own list, so the check set on the item below
                // shows in the label text. For example, category "A" with child "a2" picked reads
                // "A/a2".
                labelBean.childList = rightAdapter.getData();
                datas.add(labelBean);
                labelAdapter.setNewData(datas);
            }
        }
        // Also clears flags on a right list set by setSelectedData, whose children need not be the
        // ones inside classifyList.
        rightAdapter.resetData();
        item.isCheck = true;
        rightAdapter.notifyDataSetChanged();
    }

    private void setupWindow() {
        // Anchors the dialog to the bottom at full screen width, with height following its
        // content.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * onConfirm receives clones of the picked label beans; onDisMissListener receives the label
     * adapter's live list on every dismissal.
     */
    public interface OnCategoryListener {

        void onConfirm(List<ClassifyDialogBean> entity);

        void onDisMissListener(List<ClassifyDialogBean> mSelectedBlockId);
    }
}
