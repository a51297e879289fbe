// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the face IFAA manager. A plain device without
// IFAA face support: no enrolled ids.
package com.zenletra.sdk.authenticatorservice.face.adapter;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerFacade;

public class IFAAManagerAdapter extends IFAAManagerFacade {
    private static IFAAManagerAdapter instance;

    private IFAAManagerAdapter(Context context) {
        super(context);
    }

    public static synchronized IFAAManagerAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new IFAAManagerAdapter(context);
        }
        return instance;
    }

    public boolean isSupportIFAAManager() {
        return false;
    }

    public int getEnabled(int authType) {
        return 0;
    }

    public int[] getIDList(int authType) {
        return new int[0];
    }
}
