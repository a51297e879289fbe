/*
 * Help screen that lists common questions in a vertical list and offers a button that opens the
 * feedback form. initView wires the back button, the commit button and the list adapter.
 * initViewModel registers the callback that fills the adapter. afterCreate then requests the
 * questions, which relies on viewModel having been set by initViewModel before afterCreate runs.
 */
package com.ralrobex.personalcentre.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.entity.custom.FeedBackHelpBean;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.feedback.adapter.CommonQuestionAdapter;
import com.ralrobex.personalcentre.feedback.vm.FeedBackHelpViewModel;
import com.ralrobex.personalcentre.feedback.vm.IFeedBackHelpListener;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

@NBSInstrumented
public class FeedBackHelpActivity extends BaseActivity {

    private FeedBackHelpViewModel viewModel;
    private CommonQuestionAdapter questionAdapter;
    private RecyclerView questionRecycler;
    private Button commitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_help;
    }

    @Override
    protected void initView() {
        ImageView button = ViewUtils.findViewById(this, R.id.btn_back);
        button.setOnClickListener(this::onBackClick);

        questionRecycler = ViewUtils.findViewById(this, R.id.id_recycler_view);

        commitButton = ViewUtils.findViewById(this, R.id.commit_btn);
        // A static handler, since opening the feedback screen through ProcessUtils needs no state
        // from this activity.
        commitButton.setOnClickListener(FeedBackHelpActivity::onCommitClick);

        setupQuestionList();
    }

    /**
     * Tracing calls bracket finish so the back tap is recorded as a click.
     */
    private void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void onCommitClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ProcessUtils.jumpFeedBack();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setupQuestionList() {
        questionRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new CommonQuestionAdapter();
        questionRecycler.setAdapter(questionAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // The results reach the listener registered in initViewModel, which replaces the adapter's
        // data and redraws the whole list.
        viewModel.getQuestions();
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(FeedBackHelpViewModel.class);
        viewModel.observeCollectionListener(this, new IFeedBackHelpListener() {
            @Override
            public void getQuestionsSuccess(List<FeedBackHelpBean> dataList) {
                questionAdapter.setDataList(dataList);
                questionAdapter.notifyDataSetChanged();
            }

            @Override
            public void getQuestionsFail() {

            }
        });
    }


    @Override
    protected String getTag() {
        return FeedBackHelpActivity.class.getSimpleName();
    }

}
