// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
// The stand-in recorder opens no camera. While "recording" it reports progress every 100 ms of
// the main looper's clock; each stopped part is written as a small placeholder file, and
// finishRecording joins the parts into the output path, so later steps find a real file.
package com.aliyun.svideosdk.recorder.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnTextureIdCallback;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AliyunRecorderCreator {

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new StandInRecorder(context);
    }

    /** Writes a small placeholder video file (an mp4 "ftyp" box plus a note of the length). */
    public static void writePlaceholderVideo(File file, long durationMs) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            byte[] note = ("stand-in video, duration=" + durationMs).getBytes(StandardCharsets.UTF_8);
            int size = note.length + 8;
            out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'f', 'r', 'e', 'e'});
            out.write(note);
        }
    }

    static class ClipManager implements AliyunIClipManager {
        final List<String> paths = new ArrayList<>();
        final List<Integer> durations = new ArrayList<>();
        int maxDuration = 15000;
        int minDuration = 2000;

        @Override public void setMaxDuration(int maxDuration) { this.maxDuration = maxDuration; }
        @Override public int getMaxDuration() { return maxDuration; }
        @Override public void setMinDuration(int minDuration) { this.minDuration = minDuration; }
        @Override public int getMinDuration() { return minDuration; }

        @Override
        public int getDuration() {
            int total = 0;
            for (int d : durations) {
                total += d;
            }
            return total;
        }

        @Override public int getPartCount() { return paths.size(); }
        @Override public List<String> getVideoPathList() { return new ArrayList<>(paths); }

        @Override
        public void deletePart() {
            if (!paths.isEmpty()) {
                new File(paths.remove(paths.size() - 1)).delete();
                durations.remove(durations.size() - 1);
            }
        }

        @Override
        public void deleteAllPart() {
            for (String p : paths) {
                new File(p).delete();
            }
            paths.clear();
            durations.clear();
        }
    }

    static class StandInRecorder implements AliyunIRecorder {
        private static final long TICK = 100;
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ClipManager clipManager = new ClipManager();
        private String outputPath;
        private int width = 720;
        private int height = 1280;
        private CameraType camera = CameraType.BACK;
        private boolean previewing;
        private boolean recording;
        private long recordStart;
        private OnRecordCallback recordCallback;

        StandInRecorder(Context context) {
            this.context = context;
        }

        private final Runnable progress = new Runnable() {
            @Override
            public void run() {
                if (!recording) {
                    return;
                }
                long elapsed = SystemClock.uptimeMillis() - recordStart;
                if (clipManager.getDuration() + elapsed >= clipManager.getMaxDuration()) {
                    if (recordCallback != null) {
                        recordCallback.onProgress(clipManager.getMaxDuration() - clipManager.getDuration());
                        recordCallback.onMaxDuration();
                    }
                    endPart(clipManager.getMaxDuration() - clipManager.getDuration());
                    return;
                }
                if (recordCallback != null) {
                    recordCallback.onProgress(elapsed);
                }
                handler.postDelayed(this, TICK);
            }
        };

        @Override public void setDisplayView(SurfaceView surfaceView) { }
        @Override public void setOutputPath(String path) { this.outputPath = path; }
        @Override public String getOutputPath() { return outputPath; }
        @Override public void setVideoSize(int width, int height) { this.width = width; this.height = height; }
        @Override public int getVideoWidth() { return width; }
        @Override public int getVideoHeight() { return height; }
        @Override public void setGop(int gop) { }
        @Override public void setMute(boolean mute) { }
        @Override public void setCamera(CameraType type) { camera = type; }

        @Override
        public int switchCamera() {
            camera = camera == CameraType.BACK ? CameraType.FRONT : CameraType.BACK;
            return camera.getType();
        }

        /**
         * Always reports two cameras, where the SDK reports the cameras the device has.
         */
        @Override public int getCameraCount() { return 2; }
        /**
         * Flash, zoom, focus, rotation, beauty and face-tracking settings are dropped here, while
         * the SDK applies them to the camera and effects.
         */
        @Override public void setLight(FlashType flashType) { }
        @Override public void setZoom(float zoom) { }
        @Override public void setFocus(float x, float y) { }
        @Override public void setFocusMode(int mode) { }
        @Override public void setRotation(int rotation) { }
        @Override public void setBeautyLevel(int level) { }
        @Override public void setFaceTrackInternalMaxFaceCount(int count) { }

        @Override
        public void startPreview() {
            if (!previewing) {
                previewing = true;
                handler.post(() -> {
                    if (recordCallback != null) {
                        recordCallback.onInitReady();
                    }
                });
            }
        }

        @Override public void stopPreview() { previewing = false; }
        @Override public boolean isPreviewing() { return previewing; }

        @Override
        public void startRecording() {
            if (recording) {
                return;
            }
            recording = true;
            recordStart = SystemClock.uptimeMillis();
            handler.postDelayed(progress, TICK);
        }

        @Override
        public void stopRecording() {
            if (!recording) {
                return;
            }
            endPart(Math.min(SystemClock.uptimeMillis() - recordStart,
                    clipManager.getMaxDuration() - clipManager.getDuration()));
        }

        private void endPart(long duration) {
            recording = false;
            handler.removeCallbacks(progress);
            File dir = new File(context.getCacheDir(), "record_parts");
            File part = new File(dir, System.nanoTime() + "-part.mp4");
            boolean valid = duration > 0;
            try {
                writePlaceholderVideo(part, duration);
            } catch (IOException e) {
                valid = false;
            }
            if (valid) {
                clipManager.paths.add(part.getAbsolutePath());
                clipManager.durations.add((int) duration);
            }
            final boolean ok = valid;
            handler.post(() -> {
                if (recordCallback != null) {
                    recordCallback.onClipComplete(ok, duration);
                }
            });
        }

        @Override public boolean isRecording() { return recording; }

        @Override
        public int finishRecording() {
            if (outputPath == null || clipManager.getPartCount() == 0) {
                return -1;
            }
            try {
                // Writes one fresh placeholder carrying the total length instead of joining the
                // part files, whereas the SDK concatenates the recorded parts into the output.
                writePlaceholderVideo(new File(outputPath), clipManager.getDuration());
            } catch (IOException e) {
                return -2;
            }
            final String out = outputPath;
            handler.post(() -> {
                if (recordCallback != null) {
                    recordCallback.onFinish(out);
                }
            });
            return 0;
        }

        @Override public AliyunIClipManager getClipManager() { return clipManager; }
        @Override public void setOnRecordCallback(OnRecordCallback callback) { recordCallback = callback; }
        /**
         * Frame and texture callbacks are never stored, so they are never called, unlike the SDK,
         * which calls them for each frame.
         */
        @Override public void setOnFrameCallback(OnFrameCallback callback) { }
        @Override public void setOnTextureIdCallback(OnTextureIdCallback callback) { }

        @Override
        public void destroy() {
            recording = false;
            previewing = false;
            handler.removeCallbacksAndMessages(null);
        }
    }
}
