// Stand-in for the mPaaS Nebula H5 container (not served by any registry): the open pages (top = last opened
// and still alive) and the registered JS bridge plugins.
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5Page;

import java.util.ArrayList;
import java.util.List;

public class H5Service {
    /** One registered plugin: its class, scope and the actions given at registration. */
    public static final class PluginInfo {
        public final String className;
        public final String bundleName;
        public final String scope;
        public final String[] events;

        PluginInfo(String className, String bundleName, String scope, String[] events) {
            this.className = className;
            this.bundleName = bundleName;
            this.scope = scope;
            this.events = events == null ? new String[0] : events;
        }
    }

    private static final H5Service INSTANCE = new H5Service();
    private final List<H5Page> mPages = new ArrayList<>();
    private final List<PluginInfo> mPlugins = new ArrayList<>();

    public static H5Service getInstance() {
        return INSTANCE;
    }

    public synchronized H5Page getTopH5Page() {
        for (int i = mPages.size() - 1; i >= 0; i--) {
            H5Page p = mPages.get(i);
            if (p.getActivity() == null || !(p.getActivity().isFinishing() || p.getActivity().isDestroyed())) {
                return p;
            }
            mPages.remove(i);
        }
        return null;
    }

    public synchronized void addPage(H5Page page) {
        mPages.add(page);
    }

    public synchronized void removePage(H5Page page) {
        mPages.remove(page);
    }

    public synchronized void registerPlugin(String className, String bundleName, String scope, String[] events) {
        for (int i = 0; i < mPlugins.size(); i++) {
            if (mPlugins.get(i).className.equals(className)) {
                mPlugins.remove(i);
                break;
            }
        }
        mPlugins.add(new PluginInfo(className, bundleName, scope, events));
    }

    public synchronized List<PluginInfo> getPlugins() {
        return new ArrayList<>(mPlugins);
    }
}
