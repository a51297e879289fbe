// Stand-in for the vivo push SDK (not served by any registry): result of a client call.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
