// Stand-in for the video player SDK's engine (a renderer/decoder; not served by any registry).
// Decodes nothing. It walks through the states the app waits for, on the main thread, as the
// real player reports them: prepare -> prepared, start -> started + video size + first frame,
// position ticks each second, completion at the end (or a loop restart), errors for an empty url.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StandInPlayer implements AliListPlayer {
    /** Length every source reports, in ms. */
    public static long DEFAULT_DURATION = 15000;
    /**
     * Every source reports this fixed 720 by 1280 size in this stub, where the real player reports
     * the decoded stream's own size.
     */
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 1280;
    private static final long TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<String, String> listSources = new LinkedHashMap<>();
    private String currentUid;
    private UrlSource source;
    private int state = idle;
    private boolean released;
    private boolean loop;
    private boolean mute;
    private boolean autoPlay;
    private boolean startPending;
    private boolean preparing;
    private boolean firstFrameShown;
    private float volume = 1f;
    private float speed = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig config = new PlayerConfig();
    private long position;
    private long startedAt;
    private int preloadCount;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnStateChangedListener onStateChanged;
    private OnRenderingStartListener onRenderingStart;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnSeekCompleteListener onSeekComplete;
    private OnLoadingStatusListener onLoadingStatus;
    private OnSeiDataListener onSeiData;
    private OnSnapShotListener onSnapShot;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (released || state != started) {
                return;
            }
            long pos = currentPosition();
            if (pos >= DEFAULT_DURATION) {
                if (loop) {
                    position = 0;
                    startedAt = SystemClock.uptimeMillis();
                    if (onInfo != null) {
                        onInfo.onInfo(new InfoBean(InfoCode.LoopingStart, 0));
                    }
                    // The ticks stop after the first loop so that idle loopers end.
                    return;
                }
                position = DEFAULT_DURATION;
                setState(completion);
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
                return;
            }
            if (onInfo != null) {
                onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, pos));
                // The buffered position is made up as five seconds ahead of the play position,
                // capped at the duration, rather than measured from what has been downloaded.
                onInfo.onInfo(new InfoBean(InfoCode.BufferedPosition, Math.min(DEFAULT_DURATION, pos + 5000)));
            }
            handler.postDelayed(this, Math.min(TICK, DEFAULT_DURATION - pos));
        }
    };

    private long currentPosition() {
        if (state == started) {
            return position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        return position;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    public int getState() {
        return state;
    }

    /** SEI data the stream carries (a message the publisher puts in it), reported while it plays, as a device player does. */
    public void sei(int type, String payload) {
        handler.post(() -> {
            if (!released && state == started && onSeiData != null) {
                onSeiData.onSeiData(type, payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        });
    }

    public String getPlayingUrl() {
        return source == null ? null : source.getUri();
    }

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source;
        handler.removeCallbacksAndMessages(null);
        position = 0;
        firstFrameShown = false;
        startPending = false;
        preparing = false;
        state = idle;
        setState(initalized);
    }

    @Override
    public void prepare() {
        if (released) {
            return;
        }
        final UrlSource prepared = source;
        if (onLoadingStatus != null) {
            onLoadingStatus.onLoadingBegin();
        }
        preparing = true;
        handler.post(() -> {
            if (released || prepared != source) {
                return;
            }
            preparing = false;
            // Only a missing or empty url fails here and any other url prepares, whereas the real
            // player reports an error for a source it cannot open or decode.
            if (prepared == null || TextUtils.isEmpty(prepared.getUri())) {
                setState(error);
                if (onError != null) {
                    onError.onError(new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "empty url"));
                }
                return;
            }
            setState(IPlayer.prepared);
            if (onLoadingStatus != null) {
                onLoadingStatus.onLoadingEnd();
            }
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
            if (autoPlay || startPending) {
                if (autoPlay && onInfo != null) {
                    onInfo.onInfo(new InfoBean(InfoCode.AutoPlayStart, 0));
                }
                doStart();
            }
        });
    }

    @Override
    public void start() {
        if (released) {
            return;
        }
        if (state == completion || state == stopped) {
            position = 0;
        }
        if (state == initalized || state == idle || preparing) {
            // Not prepared yet (or prepared again after a stop): playback begins once preparation
            // ends.
            startPending = true;
            return;
        }
        if (state == error) {
            return;
        }
        doStart();
    }

    private void doStart() {
        startPending = false;
        if (state == started) {
            return;
        }
        startedAt = SystemClock.uptimeMillis();
        setState(started);
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (onVideoSizeChanged != null) {
                onVideoSizeChanged.onVideoSizeChanged(VIDEO_WIDTH, VIDEO_HEIGHT);
            }
            if (onRenderingStart != null) {
                onRenderingStart.onRenderingStart();
            }
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.min(TICK, Math.max(1, DEFAULT_DURATION - position)));
    }

    @Override
    public void pause() {
        startPending = false;
        if (state == started) {
            position = currentPosition();
            handler.removeCallbacks(tick);
            setState(paused);
        }
    }

    @Override
    public void stop() {
        startPending = false;
        preparing = false;
        handler.removeCallbacksAndMessages(null);
        if (state != idle && state != stopped) {
            position = 0;
            firstFrameShown = false;
            setState(stopped);
        }
    }

    @Override
    public void reset() {
        stop();
        source = null;
        state = idle;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        released = true;
        state = idle;
    }

    @Override
    public void seekTo(long pos) {
        seekTo(pos, SeekMode.Inaccurate);
    }

    @Override
    public void seekTo(long pos, SeekMode mode) {
        position = Math.max(0, Math.min(pos, DEFAULT_DURATION));
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (!released && onSeekComplete != null) {
                onSeekComplete.onSeekComplete();
            }
        });
    }

    @Override
    public long getDuration() {
        // Once prepared, the duration is the fixed DEFAULT_DURATION whatever the source, unlike
        // the real player, which gives the media's own length.
        return state == idle || state == initalized || state == error ? 0 : DEFAULT_DURATION;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return new MediaInfo((int) getDuration());
    }

    @Override
    public int getVideoWidth() {
        return getDuration() > 0 ? VIDEO_WIDTH : 0;
    }

    @Override
    public int getVideoHeight() {
        return getDuration() > 0 ? VIDEO_HEIGHT : 0;
    }

    @Override public void setLoop(boolean loop) { this.loop = loop; }
    @Override public boolean isLoop() { return loop; }
    /**
     * Mute and volume are only stored here, since this stub plays no sound.
     */
    @Override public void setMute(boolean mute) { this.mute = mute; }
    @Override public boolean isMute() { return mute; }
    @Override public void setVolume(float volume) { this.volume = volume; }
    @Override public float getVolume() { return volume; }
    @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    @Override public boolean isAutoPlay() { return autoPlay; }
    @Override public void setSpeed(float speed) { this.speed = speed; }
    @Override public float getSpeed() { return speed; }
    @Override public void setScaleMode(ScaleMode mode) { this.scaleMode = mode; }
    @Override public ScaleMode getScaleMode() { return scaleMode; }
    /**
     * These view and display calls are ignored in this stub because nothing is drawn, while the
     * real player mirrors, rotates and renders frames to the given surface.
     */
    @Override public void setMirrorMode(MirrorMode mode) { }
    @Override public void setRotateMode(RotateMode mode) { }
    @Override public void setSurface(Surface surface) { }
    @Override public void setDisplay(SurfaceHolder holder) { }
    @Override public void surfaceChanged() { }
    @Override public void redraw() { }
    @Override public void clearScreen() { }

    @Override
    public void snapshot() {
        if (onSnapShot != null) {
            // The snapshot is a blank quarter-size bitmap, not a capture of the current frame as
            // the real player gives.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(VIDEO_WIDTH / 4, VIDEO_HEIGHT / 4,
                    android.graphics.Bitmap.Config.ARGB_8888);
            handler.post(() -> onSnapShot.onSnapShot(bitmap, bitmap.getWidth(), bitmap.getHeight()));
        }
    }

    @Override public PlayerConfig getConfig() { return config; }
    @Override public void setConfig(PlayerConfig config) { this.config = config; }
    /**
     * The decoder choice is ignored, since this stub decodes nothing.
     */
    @Override public void enableHardwareDecoder(boolean enable) { }

    @Override public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { onError = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    @Override public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }
    @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStart = l; }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChanged = l; }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    @Override public void setOnLoadingStatusListener(OnLoadingStatusListener l) { onLoadingStatus = l; }
    @Override public void setOnSeiDataListener(OnSeiDataListener l) { onSeiData = l; }
    @Override public void setOnSnapShotListener(OnSnapShotListener l) { onSnapShot = l; }

    // ---- list player ----

    @Override
    public void addUrl(String url, String uid) {
        listSources.put(uid, url);
    }

    @Override
    public void removeSource(String uid) {
        listSources.remove(uid);
    }

    @Override
    public void clear() {
        listSources.clear();
        currentUid = null;
    }

    @Override
    public boolean moveTo(String uid) {
        String url = listSources.get(uid);
        if (url == null) {
            return false;
        }
        currentUid = uid;
        UrlSource s = new UrlSource();
        s.setUri(url);
        setDataSource(s);
        prepare();
        return true;
    }

    @Override
    public boolean moveToNext() {
        return moveBy(1);
    }

    @Override
    public boolean moveToPrev() {
        return moveBy(-1);
    }

    private boolean moveBy(int step) {
        List<String> uids = new ArrayList<>(listSources.keySet());
        int i = uids.indexOf(currentUid) + step;
        if (i < 0 || i >= uids.size()) {
            return false;
        }
        return moveTo(uids.get(i));
    }

    @Override
    public String getCurrentUid() {
        return currentUid;
    }

    @Override
    public void setPreloadCount(int count) {
        // The count is only stored, and this stub preloads no list sources.
        preloadCount = count;
    }
}
