// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the face TA command ids.
package com.zenletra.sdk.authenticatorservice.face.adapter.ta;

public class TACommands {
    public static final int COMMAND_REG = 1;
    public static final int COMMAND_AUTH = 2;
    public static final int COMMAND_DEREG = 3;
}
