/*
 * Two-pane category picker that reports the chosen pair of values on confirm. The left list shows
 * top-level groups and the right list shows the children of the active group. parentValue and
 * childValue are the shared state: left taps set the group and swap the right list's data, right
 * taps set the child and update the "parent·child" caption, and both binders draw their markers by
 * comparing against these fields. onCreate opens on the first group; setSelectedData can then
 * restore an earlier pick, relying on the adapters that onCreate creates.
 */
package com.ralrobex.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.response.PublishVideoClassifyBean;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.publish.R;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.List;

@NBSInstrumented
public class Classify2Dialog extends Dialog {

    private BaseQuickAdapter<PublishVideoClassifyBean.TwoClassifyList, BaseViewHolder> leftAdapter;
    private BaseQuickAdapter<PublishVideoClassifyBean.TwoClassifyList.Children, BaseViewHolder> rightAdapter;
    private TextView selectedText;
    /**
     * Value of the active group; left rows are marked by equality with it.
     */
    private String parentValue  = null;
    /**
     * Value of the picked child, null until one is tapped or restored; confirm needs it non-empty.
     */
    private String childValue  = null;
    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;
    /**
     * Backs the left adapter; setSelectedData indexes into it, so it must not be empty when that
     * method runs.
     */
    private final List<PublishVideoClassifyBean.TwoClassifyList> classifyList;

    OnCategoryListener categoryListener;
    public void setOnClassifyListener(OnCategoryListener listener){
        this.categoryListener = listener;
    }

    public Classify2Dialog(Context context, List<PublishVideoClassifyBean.TwoClassifyList> classifyList) {
        super(context, R.style.BottomSheetDialog);
        this.classifyList = classifyList;
    }

    /**
     * 选中的值
     * @param pair left->上级分类 right->当前选择的分类
     */
    public void setSelectedData(Pair<String,String> pair){
        // A null pair leaves the current state untouched.
        if (pair == null){
            return;
        }
        parentValue = pair.first;
        childValue  =  pair.second;
        // Redraws the left list so its marker follows the restored parentValue.
        leftAdapter.notifyDataSetChanged();

        // Defaults to the first group when no value matches. For example, groups A, B, C with pair
        // (B, x) show B's children, while (Z, x) shows A's children with no left row marked.
        // pair.first must be non-null, since equals is called on it.
        int defaultClick = 0;
        for (int i = 0; i < classifyList.size(); i++) {
            if (parentValue.equals(classifyList.get(i).classifyValue)){
                defaultClick = i;
                break;
            }
        }
        PublishVideoClassifyBean.TwoClassifyList item;
        item = classifyList.get(defaultClick);
        if (item != null){
            rightAdapter.setNewData(item.children);
            rightAdapter.notifyDataSetChanged();
        }
        updateSelectionText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classify2);
        applyWindowStyle();

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvDetermine =findViewById(R.id.tv_confirm);
        selectedText = findViewById(R.id.tv_selectText);
        leftRecycler = findViewById(R.id.rv_left);
        rightRecycler = findViewById(R.id.rv_right);
        tvTitle.setText("选择分类");
        tvCancel.setOnClickListener(this::onCancelClicked);
        tvDetermine.setOnClickListener(this::onConfirmClicked);

        setupLeftList();
        // With no groups, or an empty first group, the right list starts empty and parentValue
        // stays null. Otherwise the first group's children show and that group becomes the active
        // one.
        if (ArrayUtils.isEmpty(classifyList) ||
                ArrayUtils.isEmpty(classifyList.get(0).children)) {
            setupRightList((List<PublishVideoClassifyBean.TwoClassifyList.Children>) null);
        } else {
            setupRightList(classifyList.get(0).children);
            parentValue  = classifyList.get(0).classifyValue;
        }
    }


    private  void onCancelClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    private  void onConfirmClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (FastClickUtil.isFastClick()){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Without a listener the tap does nothing and the dialog stays open.
        if (categoryListener==null){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Both values must be non-empty, so confirming before a child is picked keeps the dialog
        // open.
        if (!TextUtils.isEmpty(parentValue) && !TextUtils.isEmpty(childValue)){
            categoryListener.onConfirm(new Pair<>(parentValue,childValue));
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Called only after childValue has been assigned, either by a right tap or by setSelectedData.
     */
    private void updateSelectionText() {
        selectedText.setText(parentValue + "·" + childValue);
    }

    private void setupLeftList() {
        leftAdapter = new BaseQuickAdapter<PublishVideoClassifyBean.TwoClassifyList, BaseViewHolder>(R.layout.item_classify_left, classifyList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PublishVideoClassifyBean.TwoClassifyList item) {
                bindLeftItem(baseViewHolder, item);
            }

            // Marks the group equal to parentValue with the selected state and a leading line
            // drawable; drawable 0 clears it on recycled rows. Each group's classifyValue must be
            // non-null, since equals is called on it.
            protected void bindLeftItem(BaseViewHolder holder, PublishVideoClassifyBean.TwoClassifyList item) {
                TextView tvText = holder.getView(R.id.tv_text);
                boolean selected = item.classifyValue.equals(parentValue);
                tvText.setSelected(selected);
                tvText.setCompoundDrawablesWithIntrinsicBounds(selected?R.drawable.ic_left_v_line:0,0,0,0);
                tvText.setText(TextUtils.isEmpty(item.classifyValue) ? "" : item.classifyValue);
            }
        };

        leftAdapter.setOnItemClickListener(this::onLeftItemClicked);

        leftRecycler.setAdapter(leftAdapter);
    }


    /**
     * Swaps in the tapped group's children and refreshes the left list to move the marker.
     * childValue and the caption are cleared when a different group is tapped.
     */
    private void onLeftItemClicked( BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PublishVideoClassifyBean.TwoClassifyList item= (PublishVideoClassifyBean.TwoClassifyList) adapter.getData().get(position);
        if (!TextUtils.equals(parentValue, item.classifyValue)) {
            childValue = null;
            selectedText.setText("");
        }
        // Tapping the active group again reloads its children but keeps childValue, so its picked
        // child stays marked.
        rightAdapter.setNewData(item.children);
        parentValue  = item.classifyValue;
        adapter.notifyDataSetChanged();
    }

    private void setupRightList(List<PublishVideoClassifyBean.TwoClassifyList.Children> list) {
        rightAdapter = new BaseQuickAdapter<PublishVideoClassifyBean.TwoClassifyList.Children, BaseViewHolder>(R.layout.item_classify_right, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PublishVideoClassifyBean.TwoClassifyList.Children o) {
                bindRightItem(baseViewHolder,o);
            }
            protected  void bindRightItem(BaseViewHolder holder, PublishVideoClassifyBean.TwoClassifyList.Children  item) {
                TextView tvText = holder.getView(R.id.tv_text);
                TextViewUtils.setText(tvText,item.classifyValue);
                // Marks the child whose value equals childValue; a null childValue marks none.
                tvText.setSelected( item.classifyValue.equals(childValue) );
            }
        };

        rightAdapter.setOnItemClickListener(this::onRightItemClicked);

        rightRecycler.setAdapter(rightAdapter);
    }


    private void onRightItemClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PublishVideoClassifyBean.TwoClassifyList.Children item =  (PublishVideoClassifyBean.TwoClassifyList.Children) adapter.getData().get(position);
        childValue = item.classifyValue;
        // The full refresh clears the marker from the previously picked child.
        adapter.notifyDataSetChanged();
        updateSelectionText();
    }




    /**
     * Bottom gravity, full screen width, height taken from the content.
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface OnCategoryListener {
        void onConfirm(Pair<String,String> pair);
    }
}
