// Stand-in for the mPaaS Nebula H5 container (not served by any registry): the actions a plugin handles.
package com.alipay.mobile.h5container.api;

import java.util.LinkedHashSet;
import java.util.Set;

public class H5EventFilter {
    private final Set<String> mActions = new LinkedHashSet<>();

    public void addAction(String action) {
        if (action != null) {
            mActions.add(action);
        }
    }

    public boolean hasAction(String action) {
        return mActions.contains(action);
    }

    public Set<String> actions() {
        return mActions;
    }
}
