// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the system face manager. A plain device has none
// (IFAAManagerFactoryAdapter returns null), so only the members the adapter calls are here.
package org.ifaa.android.manager.face;

public abstract class IFAAFaceManager {

    public abstract void authenticate(int reqId, int flags, AuthenticatorCallback callback);

    public abstract int cancel(int reqId);

    public abstract static class AuthenticatorCallback {
        public void onAuthenticationError(int errorCode) {
        }

        public void onAuthenticationStatus(int status) {
        }

        public void onAuthenticationSucceeded() {
        }

        public void onAuthenticationFailed(int errorCode) {
        }
    }
}
