/*
 * Single-choice bottom sheet over live classification entries. The chosen row is tracked only as
 * an adapter position in selectedIndex; row taps and setSelectedData update it, and the row binder
 * compares against it to draw the tick. Confirm hands the entry at that position to the listener
 * and closes. setSelectedData uses the adapter built in onCreate, so it works only after the
 * dialog has been created.
 */
package com.ralrobex.publish.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.response.LiveClassificationListBean;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.publish.R;

import java.util.List;

@NBSInstrumented
public class ClassifyDialog extends BottomSheetDialog {

    private BaseQuickAdapter<LiveClassificationListBean.ContentClassifyListDTO, BaseViewHolder> adapter;
    private final List<LiveClassificationListBean.ContentClassifyListDTO> classifyList;
    OnCategoryListener categoryListener;
    /**
     * -1 means nothing is chosen; otherwise it is a position in the adapter's data.
     */
    int selectedIndex = -1;
    public void setOnClassifyListener(OnCategoryListener listener){
        this.categoryListener = listener;
    }
    public ClassifyDialog(Context context,
                          List<LiveClassificationListBean.ContentClassifyListDTO> classifyList) {
        super(context, R.style.BottomSheetDialog);
        this.classifyList = classifyList;
    }

    /**
     * Matches by classifyCode, so the passed object need not be the same instance as a list entry.
     * For example, entries with codes A, B, C and a selection with code B give index 1. When
     * nothing matches, the earlier index is kept. Adapter entries need non-null codes, since
     * equals is called on them.
     */
    public void setSelectedData(LiveClassificationListBean.ContentClassifyListDTO selectedData){
        if (selectedData == null){
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getClassifyCode().equals(selectedData.getClassifyCode())){
                selectedIndex = i;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_category);

        applyWindowStyle();

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvDetermine = findViewById(R.id.tv_confirm);

        tvTitle.setText("选择分类");
        tvCancel.setOnClickListener(this::onCancelClicked);
        tvDetermine.setOnClickListener(this::onConfirmClicked);


        RecyclerView recyclerView = findViewById(R.id.rv);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_1dp_e6e6e6));
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter =
                new BaseQuickAdapter<LiveClassificationListBean.ContentClassifyListDTO, BaseViewHolder>(
                        R.layout.item_category, classifyList) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, LiveClassificationListBean.ContentClassifyListDTO item) {
                        bindItem(baseViewHolder,item);
                    }


                    protected  void bindItem(
                            BaseViewHolder holder, LiveClassificationListBean.ContentClassifyListDTO tlist) {
                        TextView tvText = holder.getView(R.id.tv_text);
                        // Compares against the holder's layout position rather than a field on the
                        // entry, so the selection lives only in this dialog.
                        boolean selected = selectedIndex == holder.getLayoutPosition();
                        tvText.setSelected(selected);
                        tvText.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, selected ? R.drawable.ic_yes : 0, 0);
                        tvText.setText(
                                TextUtils.isEmpty(tlist.getClassifyValue()) ? "" : tlist.getClassifyValue());
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Replaces the previous choice, and the full refresh moves the tick off the old
                // row. Tapping the chosen row again keeps it selected.
                selectedIndex = position;
                baseQuickAdapter.notifyDataSetChanged();
            }
        });


        recyclerView.setAdapter(adapter);
    }


    private  void onCancelClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * onClickEventExit runs before each return, so it always pairs with onClickEventEnter.
     */
    private  void onConfirmClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (FastClickUtil.isFastClick()){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Without a listener the dialog closes without reporting. With a listener but no choice
        // made, it stays open.
        if (categoryListener!=null){
           if(selectedIndex==-1){
               NBSActionInstrumentation.onClickEventExit();
               return;
           }
            categoryListener.onConfirm(adapter.getData().get(selectedIndex));
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void applyWindowStyle() {
        Window window = getWindow();
        // -1 is MATCH_PARENT for both width and height.
        window.setLayout(-1, -1);
        // Clears the material bottom-sheet container's background so the layout's own background
        // shows.
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public interface OnCategoryListener {
        void onConfirm(LiveClassificationListBean.ContentClassifyListDTO data);
    }
}
