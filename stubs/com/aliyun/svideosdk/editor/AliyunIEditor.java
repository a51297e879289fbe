// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.effect.LUTEffectBean;
import com.aliyun.svideosdk.common.struct.project.AliyunEditorProject;
import com.aliyun.svideosdk.common.struct.project.Source;

public interface AliyunIEditor {
    int init(SurfaceView surfaceView, Context context);

    void setDisplayView(SurfaceView surfaceView);

    void setDisplayMode(VideoDisplayMode mode);

    void setVolume(int volume);

    void setFillBackgroundColor(int color);

    void setMonitorSurfaceChange(boolean monitor);

    int play();

    int replay();

    int pause();

    int resume();

    int stop();

    boolean isPlaying();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    Bitmap getCurrentFrame();

    void updateCover(Source source);

    int applyLutFilter(LUTEffectBean effect);

    int saveEffectToLocal();

    AliyunEditorProject getEditorProject();

    AliyunIPlayerController getPlayerController();

    void onDestroy();
}
