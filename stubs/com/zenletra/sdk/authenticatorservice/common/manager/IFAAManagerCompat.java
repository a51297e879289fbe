// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the keystore-based (compat) IFAA manager.
package com.zenletra.sdk.authenticatorservice.common.manager;

import android.content.Context;

public class IFAAManagerCompat extends IFAAManagerFacade {
    private static IFAAManagerCompat instance;

    private IFAAManagerCompat(Context context) {
        super(context);
    }

    public static synchronized IFAAManagerCompat getInstance(Context context) {
        if (instance == null) {
            instance = new IFAAManagerCompat(context);
        }
        return instance;
    }
}
