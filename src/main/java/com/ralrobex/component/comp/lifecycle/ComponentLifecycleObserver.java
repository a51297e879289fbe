/*
 * Callback contract for reacting to an owner's resume, pause, stop and destroy events, each call
 * receiving that owner.
 */
package com.ralrobex.component.comp.lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface ComponentLifecycleObserver extends LifecycleObserver {

    void onResume(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
