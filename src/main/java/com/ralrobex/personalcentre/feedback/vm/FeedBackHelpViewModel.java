/*
 * Lets a screen register a help-question listener and then request the common questions; a lazily
 * created fetcher reports the result to that listener.
 */
package com.ralrobex.personalcentre.feedback.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.feedback.model.FeedBackHelpFetcher;

public class FeedBackHelpViewModel extends UIViewModel {
    private FeedBackHelpFetcher helpFetcher;
    private IFeedBackHelpListener helpListener;

    public void observeCollectionListener(LifecycleOwner owner,IFeedBackHelpListener listener){
        if (helpListener == null){
            helpListener = observe(owner,listener, IFeedBackHelpListener.class);
        }else {
            observeRepeat(owner,listener,helpListener);
        }
    }

    /**
     * The fetcher is built once with whatever helpListener holds at that moment, so
     * observeCollectionListener must run before the first getQuestions call.
     */
    private FeedBackHelpFetcher getHelpFetcher() {
        if (helpFetcher == null){
            helpFetcher = new FeedBackHelpFetcher(helpListener);
        }
        return helpFetcher;
    }

    public void getQuestions(){
        getHelpFetcher().getCommonQuestions();
    }
}
