// Stand-in for the carrier number-auth SDK (com.mobile.auth.gatewayauth, not served by any registry): plain sign-in
// stand-in; it opens no auth page and reports the states the app waits for (by default "environment not available").
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Delegate of a custom auth-page layout: gets the inflated view. */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void attach(View view) {
        this.rootView = view;
        onViewCreated(view);
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
