// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the factory of the system face manager. A plain
// device has no IFAA face manager, so it returns null (FaceAuthenticatorAdapter then reports "not supported").
package com.zenletra.sdk.authenticatorservice.face.adapter;

import android.content.Context;

import org.ifaa.android.manager.face.IFAAFaceManager;

public class IFAAManagerFactoryAdapter {
    public static IFAAFaceManager getIFAAFaceManager(Context context) {
        return null;
    }
}
