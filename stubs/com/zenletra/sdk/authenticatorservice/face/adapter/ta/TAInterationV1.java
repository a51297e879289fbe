// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the channel to the face TA. A plain device has
// no TA: every command answers status -1.
package com.zenletra.sdk.authenticatorservice.face.adapter.ta;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.message.Result;

public class TAInterationV1 {
    public static Result sendCommandAndData(Context context, int command, byte[] data) {
        return new Result(-1, null);
    }
}
