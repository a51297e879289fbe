/*
 * Holds the hosting fragment and the play listener for channel playback, and exposes page,
 * playback, configuration and key hooks for the fragment to forward. The fragment is reached only
 * through a weak reference.
 */
package com.ralrobex.component.ui.channel.vm.helper;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralrobex.component.ui.channel.vm.IChannelPlayListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 播放器相关 helper
 */
public class PlayHelper {

    private static final String TAG = "PlayHelper";
    private IChannelPlayListener playListener;

    /**
     * Weak references let the fragment and container be collected once the page is gone, while the
     * listener stays strongly held for the helper's lifetime.
     */
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<ViewGroup> containerRef;

    public PlayHelper(Fragment fragment, IChannelPlayListener playListener) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.playListener = playListener;
        this.bindFragment(fragment);
    }

    public void onGetDetailFinish() {}

    private void bindFragment(Fragment fragment) {
    }

    public void startPlay(ViewGroup container, Map<String, Object> map) {

    }

    public void resumePlay() {
    }

    public void pausePlay() {

    }

    private void reset() {

    }

    public void releasePlay() {

    }

    public void releasePlay(String tab) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    /**
     * Returning false tells the caller the key event was not consumed, so normal key handling
     * continues.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
