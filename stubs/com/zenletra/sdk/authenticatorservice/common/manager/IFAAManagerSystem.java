// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the system IFAA manager.
package com.zenletra.sdk.authenticatorservice.common.manager;

import android.content.Context;

public class IFAAManagerSystem extends IFAAManagerFacade {
    private static IFAAManagerSystem instance;

    private IFAAManagerSystem(Context context) {
        super(context);
    }

    public static synchronized IFAAManagerSystem getInstance(Context context) {
        if (instance == null) {
            instance = new IFAAManagerSystem(context);
        }
        return instance;
    }
}
