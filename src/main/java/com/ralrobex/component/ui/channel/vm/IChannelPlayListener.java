/*
 * View-model callback told when playback in a channel starts and when it completes.
 */
package com.ralrobex.component.ui.channel.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 栏目内视频播放状态回调
 */
public interface IChannelPlayListener extends IVMCallback {
    void onPlayStart();

    void onPlayComplete();
}
