// Stand-in for the old support-library Fragment (android.support.v4, not on this build's class path): ARouter 1.5.2
// tests a routed fragment with `instanceof android.support.v4.app.Fragment`, so the class must exist; the app's
// fragments are androidx ones and never extend it.
package android.support.v4.app;

public class Fragment {
}
