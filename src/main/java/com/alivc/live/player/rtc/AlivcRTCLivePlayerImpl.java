/*
 * Adapts the generic live player API to an RTC backend. setupWithConfig stores a config and
 * setPlayView stores a view; startPlay then validates an RTC-prefixed URL, builds a
 * RemoteUserPlayInfo from those and a callback, and hands it to the shared RtcPlayManager
 * singleton. Pause, resume, volume and stop calls forward to that manager, all but the volume call
 * passing the current RemoteUserPlayInfo. Engine events come back through the anonymous
 * PlayerCallback, which converts engine types to player types and forwards them to the listener,
 * most of them wrapped in a Runnable passed to i.a. setupWithConfig must come before startPlay, or
 * startPlay returns -1.
 */
package com.alivc.live.player.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.player.AlivcLivePlayConfig;
import com.alivc.live.player.AlivcLivePlayInfoListener;
import com.alivc.live.player.AlivcLivePlayer;
import com.alivc.live.player.AlivcLivePlayerStatsInfo;
import com.alivc.live.player.annotations.AlivcLivePlayError;
import com.alivc.live.pusher.rtc.RtcPlayManager;
import com.alivc.live.utils.RtcUrlUtils;
import com.alivc.rtc.AliRtcEngine;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.webrtc.ali.i;
import org.webrtc.utils.AlivcLog;

class AlivcRTCLivePlayerImpl extends AlivcLivePlayer {
    private static final String TAG = "AlivcRTCLivePlayerImpl";
    private final AlivcLiveMode mMode;
    private AlivcLivePlayInfoListener mPlayInfoListener = null;
    private AlivcLivePlayConfig mPlayConfig = null;
    private FrameLayout mPlayView = null;
    /**
     * The session built by the latest startPlay; it is null before the first startPlay and after
     * destroy, and in those cases pause, resume and stop pass null to the manager.
     */
    private RemoteUserPlayInfo mRemoteUserPlayInfo = null;
    /**
     * Latest per-stream stats from the engine; onStats reports nothing until both this and
     * mRemoteVideoStats have arrived at least once.
     */
    private AliRtcEngine.AliRtcRemoteAudioStats mRemoteAudioStats = null;
    private AliRtcEngine.AliRtcRemoteVideoStats mRemoteVideoStats = null;

    public AlivcRTCLivePlayerImpl(Context context, AlivcLiveMode mode) {
        super(context, mode);
        mMode = mode;
    }

    /**
     * Maps each engine quality level one to one onto the player enum; any other value, null
     * included, falls through to UNKNOWN.
     */
    private static AlivcLiveNetworkQuality convertNetworkQuality2Live(AliRtcEngine.AliRtcNetworkQuality quality) {
        if (quality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkExcellent) {
            return AlivcLiveNetworkQuality.EXCELLENT;
        } else if (quality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkGood) {
            return AlivcLiveNetworkQuality.GOOD;
        } else if (quality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkPoor) {
            return AlivcLiveNetworkQuality.POOR;
        } else if (quality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkBad) {
            return AlivcLiveNetworkQuality.BAD;
        } else if (quality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkVeryBad) {
            return AlivcLiveNetworkQuality.VERY_BAD;
        } else if (quality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkDisconnected) {
            return AlivcLiveNetworkQuality.DISCONNECT;
        } else {
            return AlivcLiveNetworkQuality.UNKNOWN;
        }
    }

    /**
     * Names the user in leave messages and returns an empty string when no session exists.
     * stopPlay does not clear the session, so onRemoteUserLeave can still name the user after
     * stopping.
     */
    private String getUserId() {
        if (mRemoteUserPlayInfo != null) {
            return mRemoteUserPlayInfo.userId;
        } else {
            return "";
        }
    }

    /**
     * Stops the running play session, if any, then drops the references held here. Runnables
     * already queued find a null listener and deliver nothing.
     */
    @Override
    public void destroy() {
        AlivcLog.c(TAG, "[API-Player] destroy");
        // Only an existing session is stopped; once the fields below are cleared, later pause,
        // resume and stop calls pass null to the manager.
        if (mRemoteUserPlayInfo != null) {
            RtcPlayManager.getInstance().stopPlay(mRemoteUserPlayInfo);
        }
        mPlayInfoListener = null;
        mPlayConfig = null;
        mPlayView = null;
        mRemoteUserPlayInfo = null;
        mRemoteAudioStats = null;
        mRemoteVideoStats = null;
    }

    @Override
    public AlivcLiveMode getMode() {
        return mMode;
    }

    /**
     * Pause and resume only forward the current session to the manager, and ignore any result from
     * it.
     */
    @Override
    public void pauseAudioPlaying() {
        AlivcLog.c(TAG, "[API-Player] pauseAudioPlaying");
        RtcPlayManager.getInstance().pauseAudioPlaying(mRemoteUserPlayInfo);
    }

    @Override
    public void pauseVideoPlaying() {
        AlivcLog.c(TAG, "[API-Player] pauseVideoPlaying");
        RtcPlayManager.getInstance().pauseVideoPlaying(mRemoteUserPlayInfo);
    }

    @Override
    public void resumeAudioPlaying() {
        AlivcLog.c(TAG, "[API-Player] resumeAudioPlaying");
        RtcPlayManager.getInstance().resumeAudioPlaying(mRemoteUserPlayInfo);
    }

    @Override
    public void resumeVideoPlaying() {
        AlivcLog.c(TAG, "[API-Player] resumeVideoPlaying");
        RtcPlayManager.getInstance().resumeVideoPlaying(mRemoteUserPlayInfo);
    }

    @Override
    public void setPlayInfoListener(AlivcLivePlayInfoListener listener) {
        // Logs both the old and new listener; null is accepted and silences every callback.
        AlivcLog.c(TAG, "[API-Player] setPlayInfoListener: " + mPlayInfoListener + "->" + listener);
        mPlayInfoListener = listener;
    }

    @Override
    public int setPlayView(FrameLayout frameLayout) {
        AlivcLog.c(TAG, "[API-Player] setPlayView: " + frameLayout);
        // On failure the previously stored view is left in place.
        if (frameLayout == null) {
            AlivcLog.b(TAG, "setPlayView failed! frameLayout is null!");
            return -1;
        }
        mPlayView = frameLayout;
        // An existing session gets the view at once, which also drops its canvas; with no session
        // the view is only picked up by the next startPlay.
        if (mRemoteUserPlayInfo != null) {
            mRemoteUserPlayInfo.setPlayView(frameLayout);
        }
        return 0;
    }

    @Override
    public int setPlayoutVolume(int volume) {
        AlivcLog.c(TAG, "[API-Player] setPlayoutVolume: " + volume);
        // The manager call takes no session argument, and its return code is passed through
        // unchanged.
        return RtcPlayManager.getInstance().setPlayoutVolume(volume);
    }

    @Override
    public int setupWithConfig(AlivcLivePlayConfig config) {
        AlivcLog.c(TAG, "[API-Player] setupWithConfig: " + config);
        if (config == null) {
            AlivcLog.b(TAG, "setupWithConfig failed! play config is null!");
            return -1;
        }
        // Only stored here; startPlay later copies this reference and its isFullScreen value into
        // the new session.
        mPlayConfig = config;
        return 0;
    }

    @Override
    public int startPlay(String url) {
        AlivcLog.c(TAG, "[API-Player] startPlay: " + url);
        // Checks run in order: config, non-empty URL, RTC prefix, auth parameters, then id format.
        // The first failure returns -1 with nothing started and mRemoteUserPlayInfo unchanged.
        if (mPlayConfig == null) {
            AlivcLog.b(TAG, "startPlay failed! play config is null! please called `setupWithConfig` first!");
            return -1;
        }
        if (TextUtils.isEmpty(url)) {
            AlivcLog.b(TAG, "startPlay failed! play url is null or empty!");
            return -1;
        }
        if (!url.startsWith(LiveStreamType.AlivcLiveStreamRtc.getPrefix())) {
            AlivcLog.b(TAG, "startPlay failed! play url with error prefix! Use prefix as: " + LiveStreamType.AlivcLiveStreamRtc.getPrefix());
            return -1;
        }
        // The userId, sdkAppId, token and timestamp query values are read as strings, and the
        // channel id comes from RtcUrlUtils.getChannelId. A missing key yields null, which is
        // handed on to checkAuthParams.
        HashMap params = RtcUrlUtils.parseUrlParams(url);
        String channelId = RtcUrlUtils.getChannelId(params);
        String userId = (String) params.get("userId");
        String appId = (String) params.get("sdkAppId");
        String token = (String) params.get("token");
        if (!RtcUrlUtils.checkAuthParams(channelId, userId, appId, token,
                RtcUrlUtils.parseTimestamp((String) params.get("timestamp")))) {
            AlivcLog.b(TAG, "startPlay failed! parse url error params! " + params);
            return -1;
        }
        if (!RtcUrlUtils.isValidId(channelId) || !RtcUrlUtils.isValidId(userId)) {
            AlivcLog.b(TAG, "startPlay failed! invalid channel id or user id, channelId: " + channelId + ", userId: " + userId);
            return -1;
        }

        // A fresh session object is built on each call; the current config and view are copied in
        // at this moment.
        RemoteUserPlayInfo remoteUserPlayInfo = new RemoteUserPlayInfo();
        remoteUserPlayInfo.userId = userId;
        remoteUserPlayInfo.channelId = channelId;
        remoteUserPlayInfo.playConfig = mPlayConfig;
        remoteUserPlayInfo.playerCallback = new PlayerCallback() {
            @Override
            public void onError(int error, String message) {
                if (mPlayInfoListener == null) {
                    return;
                }
                // Only this one engine error code is forwarded, as PlayFailed, and any other code
                // is dropped. Unlike most callbacks here, it reaches the listener directly rather
                // than through i.a.
                if (error == 20971536) {
                    mPlayInfoListener.onError(AlivcLivePlayError.AlivcLivePlayErrorPlayFailed, message);
                }
            }

            @Override
            public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality networkQuality) {
                AlivcLog.c(TAG, "[Callback-PlayInfo] onNetworkQualityChanged, " + networkQuality);
                // The listener field is read when the Runnable runs, not when the engine fires, so
                // a listener cleared in between receives nothing.
                i.a(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayInfoListener != null) {
                            mPlayInfoListener.onNetworkQualityChanged(convertNetworkQuality2Live(networkQuality));
                        }
                    }
                });
            }

            @Override
            public void onRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats audioStats) {
                // Only cached here; it is combined into the report on the next onStats.
                mRemoteAudioStats = audioStats;
            }

            @Override
            public void onRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats videoStats) {
                mRemoteVideoStats = videoStats;
            }

            @Override
            public void onStats(AliRtcEngine.AliRtcStats stats) {
                // Needs a session plus both cached stats, so overall reports are dropped until the
                // engine has sent at least one audio and one video stats report.
                if (stats == null || mRemoteUserPlayInfo == null || mRemoteAudioStats == null || mRemoteVideoStats == null) {
                    return;
                }
                AlivcLivePlayerStatsInfo statsInfo = new AlivcLivePlayerStatsInfo();
                statsInfo.userId = mRemoteUserPlayInfo.userId;
                statsInfo.channelId = mRemoteUserPlayInfo.channelId;
                statsInfo.videoWidth = mRemoteVideoStats.width;
                statsInfo.videoHeight = mRemoteVideoStats.height;
                statsInfo.decodeFps = mRemoteVideoStats.decodeFps;
                statsInfo.renderFps = mRemoteVideoStats.renderFps;
                // Video bitrate and loss rate come from the overall stats and are narrowed to int
                // by cast; the other values come from the cached per-stream stats.
                statsInfo.videoBitrate = (int) stats.videoRcvdKbitrate;
                statsInfo.audioBitrate = mRemoteAudioStats.rcvdBitrate;
                statsInfo.audioLossRate = mRemoteAudioStats.audioLossRate;
                statsInfo.lossRate = (int) stats.rcvdLossRate;
                if (mPlayInfoListener != null) {
                    mPlayInfoListener.onPlayerStatistics(statsInfo);
                }
            }

            @Override
            public void onRemoteUserLeave(AliRtcEngine.AliRtcUserOfflineReason reason) {
                final String message;
                AlivcLog.c(TAG, "onRemoteUserLeave, " + reason);

                // The session is stopped before the message is built. Because stopPlay keeps
                // mRemoteUserPlayInfo, getUserId still returns the departed user's id, so with
                // userId "u1" and a dropped reason the message is "User u1 has offline for no
                // data".
                stopPlay();
                if (reason == AliRtcEngine.AliRtcUserOfflineReason.AliRtcUserOfflineDropped) {
                    message = String.format("User %s has offline for no data", getUserId());
                } else {
                    message = String.format("User %s has offline", getUserId());
                }
                AlivcLog.b(TAG, "[Callback-PlayInfo] onError, " + AlivcLivePlayError.AlivcLivePlayErrorStreamStopped + ", " + message);
                i.a(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayInfoListener != null) {
                            mPlayInfoListener.onError(AlivcLivePlayError.AlivcLivePlayErrorStreamStopped, message);
                        }
                    }
                });

            }


            @Override
            public void onReceiveSEIMessage(byte[] data) {
                // The payload is decoded as UTF-8 only for the log; the listener gets the raw
                // bytes.
                AlivcLog.c(TAG, "[Callback-PlayInfo] onReceiveSEIMessage, " + new String(data, StandardCharsets.UTF_8));
                i.a(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayInfoListener != null) {
                            mPlayInfoListener.onReceiveSEIMessage(5, data);
                        }
                    }
                });
            }

            @Override
            public void onPlayStarted() {
                AlivcLog.c(TAG, "[Callback-PlayInfo] onPlayStarted");
                i.a(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayInfoListener != null) {
                            mPlayInfoListener.onPlayStarted();
                        }
                    }
                });
            }

            @Override
            public void onPlayStopped() {
                AlivcLog.c(TAG, "[Callback-PlayInfo] onPlayStopped");
                i.a(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayInfoListener != null) {
                            mPlayInfoListener.onPlayStopped();
                        }
                    }
                });
            }

            @Override
            public void onPlayoutVolumeUpdate(final int volume, final boolean speaking) {
                i.a(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayInfoListener != null) {
                            mPlayInfoListener.onPlayoutVolumeUpdate(volume, speaking);
                        }
                    }
                });
            }
        };
        // The view may still be null if setPlayView has not been called; a later setPlayView
        // pushes it into this session.
        remoteUserPlayInfo.isFullScreen = mPlayConfig.isFullScreen;
        remoteUserPlayInfo.view = mPlayView;
        // Stored before the manager call, so callbacks fired during startPlay, including onStats,
        // see this session. It stays stored even when the manager returns an error.
        mRemoteUserPlayInfo = remoteUserPlayInfo;
        int result = RtcPlayManager.getInstance().startPlay(remoteUserPlayInfo);
        AlivcLog.c(TAG, "startPlay with result: " + result);
        return result;
    }

    @Override
    public int stopPlay() {
        AlivcLog.c(TAG, "[API-Player] stopPlay");
        // Returns 0 whatever the manager does. The session reference is kept, so pause and resume
        // still target it and destroy stops it again.
        RtcPlayManager.getInstance().stopPlay(mRemoteUserPlayInfo);
        return 0;
    }
}
