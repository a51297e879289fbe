// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
// The stand-in editor reads the project config, "plays" it on the main looper (data ready,
// a first progress report at position 0, the end after the project's length) and draws nothing.
package com.aliyun.svideosdk.editor.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.effect.LUTEffectBean;
import com.aliyun.svideosdk.common.struct.project.AliyunEditorProject;
import com.aliyun.svideosdk.common.struct.project.Source;
import com.aliyun.svideosdk.editor.AliyunIEditor;
import com.aliyun.svideosdk.editor.AliyunIPlayerController;
import com.aliyun.svideosdk.editor.EditorCallBack;

public class AliyunEditorFactory {
    /** Error the stand-in reports when the project cannot be read (unsupported video). */
    public static final int ERROR_PROJECT = -20004001;

    public static AliyunIEditor creatAliyunEditor(Uri projectUri, EditorCallBack callBack) {
        return new StandInEditor(projectUri, callBack);
    }

    static class StandInEditor implements AliyunIEditor, AliyunIPlayerController {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Uri uri;
        private final EditorCallBack callBack;
        private AliyunEditorProject project;
        private boolean playing;
        private long position;

        StandInEditor(Uri uri, EditorCallBack callBack) {
            this.uri = uri;
            this.callBack = callBack;
        }

        @Override
        public int init(SurfaceView surfaceView, Context context) {
            // The surface view and context are ignored, so nothing reaches the screen, unlike the
            // SDK editor, which renders the project into that view.
            project = ProjectReader.read(uri == null ? null : uri.getPath());
            return project == null ? ERROR_PROJECT : 0;
        }

        @Override public void setDisplayView(SurfaceView surfaceView) { }
        @Override public void setDisplayMode(VideoDisplayMode mode) { }
        @Override public void setVolume(int volume) { }
        @Override public void setFillBackgroundColor(int color) { }
        @Override public void setMonitorSurfaceChange(boolean monitor) { }

        @Override
        public int play() {
            if (project == null) {
                return ERROR_PROJECT;
            }
            if (playing) {
                return 0;
            }
            playing = true;
            position = 0;
            handler.post(() -> {
                if (callBack != null && playing) {
                    callBack.onDataReady();
                    callBack.onPlayProgress(0, 0);
                }
            });
            handler.postDelayed(() -> {
                if (playing) {
                    playing = false;
                    position = getDuration();
                    if (callBack != null) {
                        callBack.onEnd(0);
                    }
                }
            }, Math.max(1, getDuration()));
            return 0;
        }

        @Override
        public int replay() {
            stop();
            return play();
        }

        @Override
        public int pause() {
            playing = false;
            handler.removeCallbacksAndMessages(null);
            return 0;
        }

        @Override
        public int resume() {
            // Resuming restarts playback from position 0 because pause drops the pending end and
            // play resets the position, unlike the SDK, which continues from where it paused.
            return play();
        }

        @Override
        public int stop() {
            playing = false;
            position = 0;
            handler.removeCallbacksAndMessages(null);
            return 0;
        }

        @Override public boolean isPlaying() { return playing; }
        /** Clips imported without a known length play as 15 s. */
        @Override public long getDuration() { return project == null ? 0 : project.getDuration() > 0 ? project.getDuration() : 15000; }
        /**
         * The position stays at 0 during play and jumps straight to the duration at the end,
         * whereas the SDK's position advances continuously while playing.
         */
        @Override public long getCurrentPlayPosition() { return position; }
        /**
         * Width and height are fixed at 720 by 1280 whatever the project holds, while the SDK
         * reports the project's video size.
         */
        @Override public int getVideoWidth() { return 720; }
        @Override public int getVideoHeight() { return 1280; }

        @Override
        public Bitmap getCurrentFrame() {
            // Returns a small bitmap of one flat colour, not the frame at the current position as
            // the SDK does.
            Bitmap bitmap = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF336699);
            return bitmap;
        }

        @Override
        public void updateCover(Source source) {
            if (project != null) {
                project.setCover(source);
            }
        }

        /** The stand-in draws nothing, so a filter changes no frame. */
        @Override public int applyLutFilter(LUTEffectBean effect) { return 0; }
        @Override public int saveEffectToLocal() { return 0; }
        @Override public AliyunEditorProject getEditorProject() { return project; }
        @Override public AliyunIPlayerController getPlayerController() { return this; }

        @Override
        public void onDestroy() {
            stop();
        }
    }
}
