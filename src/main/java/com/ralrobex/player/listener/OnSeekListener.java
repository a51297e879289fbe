package com.ralrobex.player.listener;

/**
 * 进度条拖动回调
 */
public interface OnSeekListener {
    void onSeekStart(int position);

    void onProgressChanged(int progress);

    void onSeekEnd(int position);
}
