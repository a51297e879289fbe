/*
 * Shows a list of question titles in a RecyclerView, one text row per FeedBackHelpBean. Callers
 * fill it through setDataList, which copies the given items into the adapter's own list. Binding
 * reads each row's title from that list, and every row gets the same click action, a short toast,
 * whatever question it holds.
 */
package com.ralrobex.personalcentre.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.FeedBackHelpBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.personalcentre.R;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CommonQuestionAdapter extends RecyclerView.Adapter<CommonQuestionAdapter.QuestionViewHolder> {
    /**
     * Owned by the adapter and never replaced, so getDataList hands back the same live list that
     * binding reads.
     */
    private List<FeedBackHelpBean> dataList = new ArrayList<>();

    /**
     * Clears and then copies, so later changes to the caller's list don't reach the adapter; a
     * null argument makes addAll throw. Nothing is notified here, so the caller must refresh the
     * view.
     */
    public void setDataList(List<FeedBackHelpBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public List<FeedBackHelpBean> getDataList() {
        return this.dataList;
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView questionText;

        private QuestionViewHolder(View view) {
            super(view);
            questionText = view.findViewById(R.id.question_name);
        }
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewCommonQuestion = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_common_question_layout, parent, false);
        return new QuestionViewHolder(viewCommonQuestion);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        // When the lookup gives null, binding stops and the row keeps whatever it showed before.
        FeedBackHelpBean helpBean = ArrayUtils.getListElement(dataList, position);
        if (helpBean == null) {
            return;
        }
        holder.questionText.setText(StrUtils.getStringValue(helpBean.getQuestionName()));
        // A static method reference: no row state is used, so every row shows the same message.
        holder.itemView.setOnClickListener(CommonQuestionAdapter::showUnderConstruction);
    }

    private static void showUnderConstruction(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ToastUtils.showShort("功能正在建设中...");
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getItemCount() {
        return ArrayUtils.getListSize(dataList);
    }
}
