/*
 * Builds the common-question list from a fixed set of four titles and hands it straight to the
 * listener, with no network or background work.
 */
package com.ralrobex.personalcentre.feedback.model;

import com.ralrobex.entity.custom.FeedBackHelpBean;
import com.ralrobex.personalcentre.feedback.vm.IFeedBackHelpListener;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHelpFetcher {

    private String[] questions = {"为何收不到推送通知？", "如何调整字体大小？", "ios相关问题总汇", "安卓相关问题总汇"};

    private IFeedBackHelpListener listener;

    public FeedBackHelpFetcher(IFeedBackHelpListener listener) {
        this.listener = listener;
    }

    /**
     * Runs synchronously: one bean per array entry, in array order, then a single callback. A null
     * listener from the constructor makes this throw a NullPointerException.
     */
    public void getCommonQuestions() {
        List<FeedBackHelpBean> questionList = new ArrayList<>();
        for (int i = 0; i < questions.length; i++) {
            FeedBackHelpBean helpBean = new FeedBackHelpBean();
            helpBean.setQuestionName(questions[i]);
            questionList.add(helpBean);
        }
        listener.getQuestionsSuccess(questionList);
    }
}
