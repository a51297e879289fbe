/*
 * Callback that hands back the chosen music track and a start time within it.
 */
package com.ralrobex.svideo.recorder.view.music;

import com.ralrobex.svideo.base.http.MusicFileBean;

public interface MusicSelectListener {
    void onMusicSelect(MusicFileBean musicInfo, long startTime);
}
