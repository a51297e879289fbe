/*
 * Shows a bottom sheet where the user ticks any number of activities from the list given to the
 * constructor and confirms them. The selection lives in each SearchActivitingBean's isSelected
 * flag. setSelectedData and row taps flip those flags on the adapter's items, the row binder draws
 * a tick from them, and confirm collects the flagged items in list order for the listener. The
 * adapter is built only in onCreate, so setSelectedData works only after the dialog has been
 * created.
 */
package com.ralrobex.publish.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.publish.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ActivityDialog extends BottomSheetDialog {

    /**
     * Created in onCreate over the activities list; its items carry the selection flags that every
     * other method reads or writes.
     */
    private BaseQuickAdapter<SearchActivitingBean, BaseViewHolder> adapter;
    /**
     * Replaced by setSelectedData; confirm builds its result from the adapter's flags rather than
     * from this list.
     */
    private List<SearchActivitingBean> selectedList = new ArrayList<>();
    private List<SearchActivitingBean> activities;
    OnActivityListener activityListener;
    public void setOnActivityListener(OnActivityListener listener){
        this.activityListener=listener;
    }

    /**
     * Clears every flag, then marks, for each preselected bean, the first adapter item with an
     * equal id. For example, items with ids a, b, c and a selection holding only c leave just c
     * ticked. Ids of the selected beans must be non-null, since equals is called on them.
     */
    public void setSelectedData(List<SearchActivitingBean> selectedData){
        this.selectedList = selectedData;
        for (SearchActivitingBean item : adapter.getData()){
            item.isSelected = false;
        }
        for (SearchActivitingBean item : selectedList){
            for (SearchActivitingBean item2 : adapter.getData()){
                if (item.id.equals(item2.id)){
                    item2.isSelected = true;
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public ActivityDialog(Context context,List<SearchActivitingBean> activities) {
        super(context, R.style.BottomSheetDialog);
        this.activities=activities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_category);
        applyWindowStyle();

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvDetermine = findViewById(R.id.tv_confirm);

        tvTitle.setText("选择活动");

        tvCancel.setOnClickListener(this::onCancelClicked);
        tvDetermine.setOnClickListener(this::onConfirmClicked);

        RecyclerView recyclerView = findViewById(R.id.rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_1dp_e6e6e6));
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new BaseQuickAdapter<SearchActivitingBean, BaseViewHolder>(R.layout.item_category, activities) {



            @Override
            protected void convert(BaseViewHolder baseViewHolder, SearchActivitingBean item) {
                bindItem(baseViewHolder, item);
            }

            // A selected row gets the selected state and an ic_yes drawable at its end. Unselected
            // rows get drawable 0, so a recycled view loses an old tick.
            protected void bindItem(BaseViewHolder holder, SearchActivitingBean item) {
                TextView tvText = holder.getView(R.id.tv_text);
                TextViewUtils.setText(tvText,item.title);
                tvText.setSelected(item.isSelected);
                tvText.setCompoundDrawablesWithIntrinsicBounds(0,0,item.isSelected?R.drawable.ic_yes:0,0);
            }
        };
        adapter.setOnItemClickListener(this::onItemClicked);

        recyclerView.setAdapter(adapter);
    }





    /**
     * Toggles the tapped item's flag, so a second tap deselects it; the full refresh redraws that
     * row's tick.
     */
    private  void onItemClicked(BaseQuickAdapter<?, ?> adapter, View view, int position){
        SearchActivitingBean item = (SearchActivitingBean) adapter.getData().get(position);
        item.isSelected = !item.isSelected;
        adapter.notifyDataSetChanged();


    }


    /**
     * Each early return calls onClickEventExit first, so every onClickEventEnter stays paired.
     * With a listener set and nothing ticked, the dialog stays open and nothing is reported; with
     * no listener, the dialog just closes.
     */
    private void onConfirmClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (FastClickUtil.isFastClick()){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (activityListener!=null){
            List<SearchActivitingBean> selectedList_ = new ArrayList<>();
            for (SearchActivitingBean item : adapter.getData()){
                if (item.isSelected){
                    selectedList_.add(item);
                }
            }
            if (selectedList_.isEmpty()){
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            activityListener.onConfirm(selectedList_);
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }


    private void onCancelClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }


    private void applyWindowStyle() {
        Window window = getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);
        // The material bottom-sheet container is made transparent so only the inflated layout's
        // own background shows.
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public interface OnActivityListener {
        void onConfirm(List<SearchActivitingBean> data);
    }
}
