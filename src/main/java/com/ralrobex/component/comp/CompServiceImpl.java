/*
 * Implements ICompService by building fragments for a page id. Only the "mine" page resolves a
 * routed fragment, and the default builder supplies its fallback.
 */
package com.ralrobex.component.comp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrobex.routermanager.router.WdRouterRule;

public class CompServiceImpl implements ICompService {

    @Override
    public Fragment createDefaultFragment() {
        // Always returns a fresh empty Fragment, which createMiFragment uses as its fallback.
        return new Fragment();
    }

    @Override
    public Fragment createMainFragment(String id) {
        // Returns null, so callers must handle a missing fragment for this page type.
        return null;
    }

    @Override
    public Fragment createChannelFragment(String id) {
        return null;
    }

    @Override
    public Fragment createColumnFragment(String id) {
        return null;
    }

    @Override
    public Fragment createLiveChannelFragment(String id) {
        return null;
    }

    @Override
    public Fragment createMiFragment(String id) {
        // Asks the router for the fragment at "/personal/myfragment" and passes the id as
        // "page_id". When routing yields null, the default fragment is returned, so this method
        // never returns null.
        Fragment fragment = WdRouterRule.getInstance().getFragment("/personal/myfragment");
        Bundle bundle = new Bundle();
        if (fragment != null) {
            bundle.putString("page_id", id);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            return createDefaultFragment();
        }
    }

    @Override
    public Fragment createCommonFragment(String id) {
        return null;
    }

    @Override
    public Fragment createFollowFragment(String id) {
        return null;
    }
}
