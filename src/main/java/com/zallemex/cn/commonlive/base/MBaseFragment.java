/*
 * Base fragment that loads data lazily and pairs onProxyResume with onProxyPause, so subclasses
 * get a callback only while the fragment is both resumed and visible to the user. dealBaseResume
 * is reached from onResume or from setUserVisibleHint, whichever makes both conditions true.
 * loadData runs at most once per instance, guarded by hasLoaded. When initParams asks for lazy
 * loading, the work waits LAZY_DURATION and checks both conditions again. The inflated root view
 * is cached and reused, and the NBS calls wrap each lifecycle step for tracing.
 */
package com.zallemex.cn.commonlive.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.UUID;

@NBSInstrumented
public abstract class MBaseFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Inflated once and returned again on later onCreateView calls, so a view that is recreated
     * keeps its old content.
     */
    private View rootView;
    protected Context mContext;

    /**
     * Set from initParams in onCreate; true sends dealBaseResume through the delayed path.
     */
    private boolean needLazyLoad;
    private boolean hasLoaded;
    /**
     * Set whenever onProxyResume runs, so onProxyPause fires only after a matching resume and only
     * once.
     */
    private boolean isProxyResume;
    /**
     * Delay in milliseconds before lazy work runs.
     */
    private static final int LAZY_DURATION = 300;

    public String pageId;

    @Override
    public Context getContext() {
        // Returns the context saved in onAttach; nothing in this class clears it.
        return mContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Cleared on each onCreate, so a newly created instance loads its data again.
        hasLoaded = false;
        needLazyLoad = initParams();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.zallemex.cn.commonlive.base.MBaseFragment",container);
        // The default layoutId of 0 inflates nothing, so onCreateView returns null and the
        // framework skips onViewCreated.
        if (rootView == null && layoutId() > 0) {
            rootView = inflater.inflate(layoutId(), container, false);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.zallemex.cn.commonlive.base.MBaseFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.zallemex.cn.commonlive.base.MBaseFragment");
        super.onResume();
        // A new random id is made on every resume, not once per fragment.
        pageId = UUID.randomUUID().toString();
        if (getUserVisibleHint()) {
            dealBaseResume();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.zallemex.cn.commonlive.base.MBaseFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        if (isProxyResume) {
            onProxyPause();
            isProxyResume = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility that arrives after the resume starts the resume work. Being hidden while
        // proxy-resumed pauses straight away, even though the fragment itself stays resumed.
        if (isVisibleToUser && isResumed()) {
            dealBaseResume();
        } else if (!isVisibleToUser && isProxyResume) {
            onProxyPause();
            isProxyResume = false;
        }
    }

    protected void initViews(View view) {

    }

    private void dealBaseResume() {
        // Without a root view there is nothing to post on, so even a lazy fragment takes the
        // immediate path.
        if (needLazyLoad && rootView != null) {
            rootView.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    if (nbsHandler != null) {
                        nbsHandler.preRunMethod();
                    }
                    // Visibility can change during the delay. If the fragment is hidden or no
                    // longer resumed by then, neither loadData nor onProxyResume runs.
                    if (getUserVisibleHint() && isResumed()) {
                        if (!hasLoaded) {
                            loadData();
                            hasLoaded = true;
                        }
                        onProxyResume();
                        isProxyResume = true;
                    }
                    if (nbsHandler != null) {
                        nbsHandler.sufRunMethod();
                    }
                }
            }, LAZY_DURATION);
        } else {
            // The immediate path runs the same steps at once, without checking visibility or
            // resume state again.
            if (!hasLoaded) {
                loadData();
                hasLoaded = true;
            }
            onProxyResume();
            isProxyResume = true;
        }
    }

    /**
     * Return true to delay the first load and each proxy resume by LAZY_DURATION.
     */
    protected abstract boolean initParams();

    /**
     * Subclasses override this to return a layout resource; 0 means no view is inflated.
     */
    protected int layoutId() {
        return 0;
    }


    protected void onProxyResume() {
    }


    protected void onProxyPause() {

    }

    protected void loadData() {
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.zallemex.cn.commonlive.base.MBaseFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.zallemex.cn.commonlive.base.MBaseFragment");
    }
}
