/*
 * Shows a bottom dialog for picking topic categories and one sub-item per category. A horizontal
 * strip of chosen labels sits above a left list of categories and a right list of the focused
 * category's children. The left list renders the categories list directly, and the right list
 * renders the children of whichever category selectedId names. All three lists read and write the
 * same isCheck flags on shared bean objects, so each change is followed by a refresh of the
 * affected adapters. onCreate must run before setSelectedData, and the confirm button hands the
 * strip's entries, each passed through clone, to OnCategoryListener.
 */
package com.ralrobex.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.eventbean.ClassifyDialogBean;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.publish.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@NBSInstrumented
public class SelectorClassifyDialog extends Dialog {
    /**
     * Joins a category name and its checked child's name in each strip label, e.g. "Travel" and
     * "Beach" give "Travel/Beach".
     */
    private static final String separator = "/";
    OnCategoryListener categoryListener;
    /**
     * Backs the left adapter and is searched by onRightItemClick to find a child's parent; being
     * final, the reference is never replaced after construction.
     */
    private final List<ClassifyDialogBean> categories;
    /**
     * Chosen categories in strip order; setSelectedData refills it and hands it to the label
     * adapter.
     */
    private List<ClassifyDialogBean> selectedList = new ArrayList<>();
    private RecyclerView labelRecycler, leftRecycler, rightRecycler;
    private BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder> leftAdapter, labelAdapter;
    private BaseQuickAdapter<ClassifyDialogBean.Child, BaseViewHolder> rightAdapter;
    /**
     * Id of the category whose left row is highlighted and whose children fill the right list; it
     * is separate from isCheck, so a category can be focused without being chosen.
     */
    private String selectedId;

    public SelectorClassifyDialog(Context context, List<ClassifyDialogBean> list) {
        super(context, R.style.BottomSheetDialog);
        this.categories = list;
    }

    /**
     * Restores a previous selection into the three lists; it dereferences all three adapters, so
     * it may only be called after onCreate has built them.
     */
    public void setSelectedData(List<ClassifyDialogBean> list) {
        selectedList.clear();
        // With no selection, every category and child held by the adapters is unchecked, and the
        // strip ends up showing the now-empty selectedList.
        if (list == null || list.isEmpty()) {
            leftAdapter.getData().forEach(SelectorClassifyDialog::uncheckBean);
            leftAdapter.notifyDataSetChanged();
            rightAdapter.getData().forEach(SelectorClassifyDialog::uncheckChild);
            rightAdapter.notifyDataSetChanged();
        } else { // 默认数据为当前已经选择的标签列表
            selectedList.addAll(list);
            // 对标签数据进行数据回显
            List<ClassifyDialogBean> leftList = leftAdapter.getData();
            // Cleared so the first matching category becomes the focused one; if nothing in list
            // matches any category, it stays empty, no left row is highlighted and the right list
            // is emptied because rightList stays null.
            selectedId = "";
            List<ClassifyDialogBean.Child> rightList = null;
            for (ClassifyDialogBean leftItem : leftList) {
                // Checks are reset before matching so categories absent from list end up
                // unchecked.
                leftItem.isCheck = false;
                if (leftItem.childList != null)
                    leftItem.childList.forEach(SelectorClassifyDialog::clearChildCheck);
                for (ClassifyDialogBean selectedItem : list) { // 选中的数据
                    // Matching uses ClassifyDialogBean.equals, so the passed beans need not be the
                    // same objects as those in categories.
                    if (!selectedItem.equals(leftItem)) continue;
                    /**
                     *  选择了当前类时，找到对应的左侧和右侧的数据
                     */
                    leftItem.isCheck = true;
                    if (TextUtils.isEmpty(selectedId)) {
                        selectedId = leftItem.id;
                        rightList = leftItem.childList;
                    }
                    // When the selected bean carries its own child list, a left child is checked
                    // if any checked child in that list has the same name; if both refer to the
                    // same list object, the flags are already shared and nothing is copied.
                    if (
                            selectedItem.childList != null &&
                                    leftItem.childList != null &&
                                    selectedItem.childList != leftItem.childList
                    ) {
                        // 按名称同步已选中的子项
                        leftItem.childList.forEach(child -> checkMatchingChildren(selectedItem, child));
                    }
                    // Only the first equal entry in list is applied to this category.
                    break;
                }
                list.stream()
                        .filter(selectedItem -> isSameBean(leftItem, selectedItem))
                        .findFirst()
                        .ifPresent(selectedItem -> checkBean(leftItem, selectedItem));
            }
            leftAdapter.notifyDataSetChanged();
            rightAdapter.setNewData(rightList);
            rightAdapter.notifyDataSetChanged();
        }
        // The strip shows selectedList in the order the caller gave it.
        labelAdapter.setNewData(selectedList);
        labelAdapter.notifyDataSetChanged();
    }

    private static void uncheckBean(ClassifyDialogBean item) {
        item.isCheck = false;
        if (item.childList != null) item.childList.forEach(SelectorClassifyDialog::uncheckChild);
    }

    private static void uncheckChild(ClassifyDialogBean.Child child) {
        child.isCheck = false;
    }

    private static void clearChildCheck(ClassifyDialogBean.Child child) {
        child.isCheck = false;
    }

    private static boolean isSameBean(ClassifyDialogBean leftItem, ClassifyDialogBean selectedItem) {
        return selectedItem.equals(leftItem);
    }

    private static void checkMatchingChildren(ClassifyDialogBean selectedItem, ClassifyDialogBean.Child child) {
        selectItem(selectedItem)
                .stream()
                .filter(c -> isSameCheckedChild(child, c))
                .forEach(selectedChild -> checkChild(child, selectedChild));
    }

    private static List<ClassifyDialogBean.Child> selectItem(ClassifyDialogBean selectedItem) {
        return selectedItem.childList;
    }

    /**
     * Both conditions are required, so a same-named child that is unchecked in the selection does
     * not check the left child; selectedChild.name must be non-null.
     */
    private static boolean isSameCheckedChild(ClassifyDialogBean.Child child, ClassifyDialogBean.Child selectedChild) {
        return selectedChild.isCheck &&
                selectedChild.name.equals(child.name);
    }

    private static void checkChild(ClassifyDialogBean.Child child, ClassifyDialogBean.Child selectedChild) {
        child.isCheck = true;
    }

    private static void checkBean(ClassifyDialogBean leftItem, ClassifyDialogBean selectedItem) {
        leftItem.isCheck = true;
    }

    public void setOnClassifyListener(OnCategoryListener listener) {
        this.categoryListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because every findViewById call below reads from it.
        setContentView(R.layout.dialog_select_classify);
        configureWindow();
        TextView tvTitle = findViewById(R.id.tv_title);
        labelRecycler = findViewById(R.id.list_select);
        leftRecycler = findViewById(R.id.rv_left);
        rightRecycler = findViewById(R.id.rv_right);
        tvTitle.setText("参与活动-选择主题");
        bindClickListeners();
        initLabelList();
        initLeftList();
        // The right adapter is created only when there is at least one category; the first
        // category is focused and its children shown, though it is not marked chosen.
        if (categories != null && !categories.isEmpty()) {
            selectedId = categories.get(0).id;
            initRightList(categories.get(0).childList);
        }
    }

    private void bindClickListeners() {
        TextView cancelBtn = findViewById(R.id.tv_cancel);
        TextView confirmBtn = findViewById(R.id.tv_confirm);
        cancelBtn.setOnClickListener(this::onCancelClick);
        confirmBtn.setOnClickListener(this::onConfirmClick);
        setOnDismissListener(SelectorClassifyDialog::onDismissed);
    }

    private static void onDismissed(DialogInterface dialog) {
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // Repeated taps within FastClickUtil's window are ignored; with no listener set, confirm
        // does nothing and the dialog stays open.
        if (FastClickUtil.isFastClick()) return;
        if (categoryListener == null) return;
        List<ClassifyDialogBean> extractedEntries = extractEntries();
        categoryListener.onConfirm(extractedEntries);
        dismiss();
    }

    private List<ClassifyDialogBean> extractEntries() {
        // Each strip entry is passed through ClassifyDialogBean.clone, so the listener receives
        // the clone results in strip order rather than the adapter's own list.
        return labelAdapter.getData().stream().map(ClassifyDialogBean::clone).collect(Collectors.toList());
    }

    private void initLabelList() {
        LinearLayoutManager labelLayoutManager = new LinearLayoutManager(getContext());
        labelLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        labelRecycler.setLayoutManager(labelLayoutManager);
        labelAdapter = new BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder>(
                R.layout.layout_select_classify_lable, selectedList) {
            @Override
            protected void convert(BaseViewHolder helper, ClassifyDialogBean item) {
                renderLabel(helper, item);
            }

            protected void renderLabel(BaseViewHolder helper, ClassifyDialogBean item) {
                if (item == null) return;
                // A null or empty name yields an empty prefix.
                String labelStr = !TextUtils.isEmpty(item.name) ? item.name : "";
                // Only categories that have children get a separator; if none of the children is
                // checked, the label ends with the separator, e.g. "Travel/".
                if (item.childList != null && !item.childList.isEmpty()) {
                    labelStr = labelStr + separator + item.childList.stream()
                            .filter(child -> isChildChecked(child))
                            .findFirst()
                            .map(child -> childName(child))
                            .orElse("");
                }
                helper.setText(R.id.tv_text, labelStr);
            }

            private String childName(ClassifyDialogBean.Child child) {
                return child.name;
            }

            private boolean isChildChecked(ClassifyDialogBean.Child child) {
                return child.isCheck;
            }
        };
        labelRecycler.setAdapter(labelAdapter);
    }

    private void initLeftList() {
        leftAdapter = new BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder>(
                R.layout.item_select_classify_left, categories) {
            @Override
            protected void convert(BaseViewHolder helper, ClassifyDialogBean item) {
                renderLeft(helper, item);
            }

            protected void renderLeft(BaseViewHolder helper, ClassifyDialogBean item) {
                TextView titleTv = helper.getView(R.id.tv_text);
                TextViewUtils.setText(titleTv, item.name);
                // item.id must be non-null here; the focused row gets selected text, a left bar
                // icon and a white background, while the others get a grey background.
                boolean isChecked = item.id.equals(selectedId);
                titleTv.setSelected(isChecked);
                titleTv.setCompoundDrawablesWithIntrinsicBounds(
                        isChecked ? R.drawable.ic_left_v_line : 0, 0, 0, 0);
                helper.itemView.setBackgroundColor(SelectorClassifyDialog.this.getContext().getColor(isChecked ? R.color.color_ffffff : R.color.color_F9F9F9));
                LinearLayout checkLayout = helper.getView(R.id.layout_check);
                ImageView imageView = helper.getView(R.id.item_select);
                // The check icon follows isCheck, independent of focus.
                imageView.setSelected(item.isCheck);
                checkLayout.setOnClickListener(v -> toggleCheck(imageView, item, v));
            }

            private void toggleCheck(ImageView check, ClassifyDialogBean item, View v) {
                // With only one category the check cannot be toggled, so that category keeps
                // whatever state it already has.
                if (leftAdapter.getData().size() == 1) return;
                boolean status = !check.isSelected();
                check.setSelected(status);
                item.isCheck = status;
                // Toggling also focuses the category, so the right list switches to its children
                // below.
                selectedId = item.id;
                leftAdapter.notifyDataSetChanged();
                if (status) {
                    labelAdapter.getData().add(item);
                    if (item.childList != null && !item.childList.isEmpty()) {
                        // Checking a category checks its first child so its label gets a sub-item;
                        // the other children's flags are left as they are.
                        item.childList.get(0).isCheck = true;
                    }
                    // 添加
                } else {
                    // 取消选中
                    labelAdapter.getData().remove(item);
                    if (item.childList != null && !item.childList.isEmpty()) {
                        item.childList.stream().forEach(child -> resetChild(child));
                    }
                }
                labelAdapter.notifyDataSetChanged();
                if (item.childList != null && !item.childList.isEmpty()) {
                    rightAdapter.setNewData(item.childList);
                } else {
                    // With no children the right list is cleared rather than left showing the
                    // previous category's children.
                    rightAdapter.setNewData(null);
                }
                rightAdapter.notifyDataSetChanged();
            }

            private void resetChild(ClassifyDialogBean.Child child) {
                child.isCheck = false;
            }
        };
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(this::onLeftItemClick);
    }

    /**
     * Tapping a category row only moves focus and swaps the right list; it does not change which
     * categories are chosen.
     */
    private void onLeftItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ClassifyDialogBean selectItem = (ClassifyDialogBean) adapter.getData().get(position);
        selectedId = selectItem.id;
        adapter.notifyDataSetChanged(); // 进行刷新
        if (selectItem.childList != null && !selectItem.childList.isEmpty()) {
            rightAdapter.setNewData(selectItem.childList);
        } else {
            rightAdapter.setNewData(null);
        }
        rightAdapter.notifyDataSetChanged();
    }

    private void initRightList(List<ClassifyDialogBean.Child> childList) {
        rightAdapter = new BaseQuickAdapter<ClassifyDialogBean.Child, BaseViewHolder>(
                R.layout.item_classify_right, childList) {
            @Override
            protected void convert(BaseViewHolder helper, ClassifyDialogBean.Child item) {
                renderRight(helper, item);
            }

            protected void renderRight(BaseViewHolder helper, ClassifyDialogBean.Child item) {
                TextView titleTv = helper.getView(R.id.tv_text);
                TextViewUtils.setText(titleTv, item.name);
                titleTv.setSelected(item.isCheck);
            }
        };
        rightRecycler.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(this::onRightItemClick);
    }

    private void onRightItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        List<?> data = adapter.getData();
        ClassifyDialogBean.Child selectChild = null;
        // Keeps one checked child in the shown list, e.g. clicking position 2 of three children
        // leaves only that child checked.
        for (int i = 0; i < data.size(); i++) {
            ClassifyDialogBean.Child itemData = ((ClassifyDialogBean.Child) data.get(i));
            if (i == position) {
                itemData.isCheck = true;
                selectChild = itemData;
            } else {
                itemData.isCheck = false;
            }
        }
        adapter.notifyDataSetChanged();
        ClassifyDialogBean.Child finalSelectChild = selectChild;
        // The parent is the category whose id equals the child's parentId; a found parent is
        // marked chosen and moved to the end of the strip.
        categories.stream()
                .filter(bean -> isParentOf(finalSelectChild, bean))
                .findFirst()
                .ifPresent(this::addToSelected);
        // 从list中查找，是否有parent的id等于对应的值，
        // 选择标签，并进行标签的选择，
        leftAdapter.notifyDataSetChanged();
    }

    private static boolean isParentOf(ClassifyDialogBean.Child finalSelectChild, ClassifyDialogBean bean) {
        // A null child, which results when position matched no entry, never matches a parent.
        return finalSelectChild != null &&
                bean.id.equals(finalSelectChild.parentId);
    }

    /**
     * Re-adding an already chosen category moves it to the end, e.g. strip [A, B] after picking a
     * child of A becomes [B, A].
     */
    private void addToSelected(ClassifyDialogBean root) {
        // 需要对已经选择的标签进行刷新位置
        root.isCheck = true;
        List<ClassifyDialogBean> selectedList = labelAdapter.getData();
        if (!selectedList.contains(root)) {
            selectedList.add(root);
        } else {
            selectedList.remove(root);
            selectedList.add(root);
        }
        labelAdapter.notifyDataSetChanged();
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog at the bottom, full width and only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    protected View addEmptyView() {
        // Inflated with a null parent, so the root view gets no layout params from a parent here.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view_classify, null);
    }

    /**
     * Receives the chosen categories when confirm is tapped.
     */
    public interface OnCategoryListener {
        void onConfirm(List<ClassifyDialogBean> selected);
    }
}
