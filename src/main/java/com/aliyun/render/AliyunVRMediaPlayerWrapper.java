/*
 * Plays video into a SurfaceTexture bound to a GL texture, and keeps a shared StatusHelper in step
 * with the player. setSurface connects the player to the texture. Each new frame asks
 * renderCallBack to draw, and doTextureUpdate, called on the GL thread, latches that frame and its
 * transform matrix. Player events update the status and notify PlayerCallback and the texture-size
 * callback. start, pause, stop, seekTo and prepare act only from certain states, so
 * setStatusHelper must be called before any of them and before player events arrive.
 */
package com.aliyun.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.HlsKeyGenerator;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.render.constant.AliyunVRStatus;
import com.aliyun.render.utils.StatusHelper;

public class AliyunVRMediaPlayerWrapper implements SurfaceTexture.OnFrameAvailableListener,
        IPlayer.OnCompletionListener, IPlayer.OnErrorListener, IPlayer.OnInfoListener,
        IPlayer.OnPreparedListener,
        IPlayer.OnSeekCompleteListener, IPlayer.OnVideoSizeChangedListener {
    public static String TAG = "AliyunVRMediaPlayerWrapper";

    /**
     * Created by setSurface from a texture id and cleared in releaseResource; while it is null,
     * doTextureUpdate and setDefaultBufferSize do nothing.
     */
    private SurfaceTexture surfaceTexture;

    private AliPlayer aliPlayer;//播放器对象
    private StatusHelper statusHelper;//播放器状态
    private PlayerCallback playerCallback; //进度条回调
    private AliyunVRRender.OnTextureSizeChangedCallback textureSizeChangedCallback; //画面变化回调
    private AliyunVRViewWrapper.RenderCallBack renderCallBack;
    // 解码密钥监听，使用播放加密视频时需要实现
    private HlsKeyGenerator.OnKeyGenerateListener hlsKeyListener;
    // 当前播放位置，由 onInfo 回调更新
    private volatile int currentPosition;


    /**
     * With no player given, creates one, enables auto-play and fill scaling, and registers this
     * object for all six player events; a supplied player is kept as is, and this constructor
     * attaches none of those listeners to it.
     */
    public AliyunVRMediaPlayerWrapper(Context context, AliPlayer aliPlayer) {
        // build player
        if (aliPlayer == null) {
            this.aliPlayer = AliPlayerFactory.createAliPlayer(context);
            setAutoPlay(true);
            if (this.aliPlayer != null) {
                PlayerConfig playerConfig = this.aliPlayer.getConfig();
                this.aliPlayer.setConfig(playerConfig);
                this.aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
            }

            this.aliPlayer.setOnPreparedListener(this);
            this.aliPlayer.setOnCompletionListener(this);
            this.aliPlayer.setOnErrorListener(this);
            this.aliPlayer.setOnVideoSizeChangedListener(this);
            this.aliPlayer.setOnInfoListener(this);
            this.aliPlayer.setOnSeekCompleteListener(this);
        } else {
            this.aliPlayer = aliPlayer;
        }

    }

    /**
     * Must run on the thread that owns the texture's GL context: updateTexImage latches the newest
     * frame, and getTransformMatrix writes a 4x4 matrix into the first 16 entries of the array.
     */
    public void doTextureUpdate(float[] mTextureMatrix) {

        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(mTextureMatrix);
        }
    }

    /**
     * Returns the value cached by onInfo from CurrentPosition events rather than asking the
     * player, so it stays 0 until the first such event.
     */
    public int getCurrentPosition() {
        if (aliPlayer != null) {
            return currentPosition;
        }
        return 0;
    }

    public int getDuration() {
        if (aliPlayer != null) {
            return (int) aliPlayer.getDuration();
        }
        return 0;
    }

    public AliPlayer getPlayer() {

        return aliPlayer;
    }

    @Override
    public void onCompletion() {
        // None of start, pause, stop, seekTo or prepare acts from COMPLETE until the status is
        // changed some other way.
        statusHelper.setAliyunVRStatus(AliyunVRStatus.COMPLETE);
        if (playerCallback != null) {
            playerCallback.requestFinish();

        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // renderCallBack is not null-checked, so it must be set before setSurface lets frames
        // arrive; drawing is requested before progress is updated.
        renderCallBack.renderImmediately();
        if (playerCallback != null) {
            playerCallback.updateProgress();
        }
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean != null && infoBean.getCode() == InfoCode.CurrentPosition) {
            currentPosition = (int) infoBean.getExtraValue();
        }
    }

    /**
     * 准备完成的回调
     */
    @Override
    public void onPrepared() {
        // PREPARED is set first so that the start() below passes its state check and moves to
        // PLAYING; updateInfo runs while the status is still PREPARED.
        statusHelper.setAliyunVRStatus(AliyunVRStatus.PREPARED);
        if (playerCallback != null) {
            playerCallback.updateInfo();
        }
        start();
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Reached only while this object is the size listener; openRemoteFile installs a different
        // one.
        if (textureSizeChangedCallback != null) {
            textureSizeChangedCallback.notifyTextureSizeChanged(width, height);
        }
    }

    /**
     * Sets the data source but does not prepare, so prepare() must follow. It also replaces the
     * size listener with one that resizes the texture buffer to the video, after which
     * textureSizeChangedCallback is no longer called for this player. Exceptions are printed and
     * swallowed.
     */
    public void openRemoteFile(String playUrl) {
        try {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(playUrl);
            if (aliPlayer != null) {
                aliPlayer.setDataSource(urlSource);
                aliPlayer.setOnVideoSizeChangedListener(
                            new IPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(int startW, int startH) {
                                    if (surfaceTexture != null) {
                                        surfaceTexture.setDefaultBufferSize(startW, startH);
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    public void pause() {
        AliyunVRStatus status = statusHelper.getAliyunVRStatus();
        // IDLE is accepted as well as PLAYING, so a pause before playback marks PAUSED, from which
        // start can still proceed.
        if (status == AliyunVRStatus.PLAYING || status == AliyunVRStatus.IDLE) {
            aliPlayer.pause();
            statusHelper.setAliyunVRStatus(AliyunVRStatus.PAUSED);
        }
    }

    /**
     * 准备播放资源
     */
    public void prepare() {
        // Acts only from IDLE or STOPPED; because onPrepared calls start, playback begins on its
        // own once preparation completes.
        if (statusHelper.getAliyunVRStatus() == AliyunVRStatus.IDLE ||
                statusHelper.getAliyunVRStatus() == AliyunVRStatus.STOPPED) {
            aliPlayer.prepare();
            aliPlayer.setAutoPlay(true);
        }

    }

    /**
     * 释放播放资源
     */
    public void releaseResource() {
        // Detaches the surface and drops the texture reference, then calls stop, which acts only
        // from PLAYING, PREPARED or PAUSED, before releasing the player.
        if (aliPlayer != null) {
            aliPlayer.setSurface(null);
            if (surfaceTexture != null) {
                surfaceTexture =null;
            }
            stop();

            aliPlayer.release();
        }
    }

    public void seekTo(int milliseconds) {
        if (aliPlayer != null) {
            AliyunVRStatus status = statusHelper.getAliyunVRStatus();
            // From any other state the seek request is dropped without notice.
            if (status == AliyunVRStatus.PLAYING || status == AliyunVRStatus.PAUSED) {
                aliPlayer.seekTo(milliseconds);
            }
        }
    }

    /**
     * No null check, so a player must already be assigned.
     */
    public void setAutoPlay(boolean autoPlay) {
        aliPlayer.setAutoPlay(autoPlay);
    }

    public void setDefaultBufferSize(int mVideoWidth, int mVideoHeight) {
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(mVideoWidth, mVideoHeight);
            Log.d(TAG, "onVideoSizeChanged: "+ mVideoWidth+" "+mVideoHeight);
        }
    }

    public void setOnTextureSizeChangedCallback(AliyunVRRender.OnTextureSizeChangedCallback textureSizeChangedCallback) {
        this.textureSizeChangedCallback = textureSizeChangedCallback;
    }

    /**
     * Swaps the player without registering listeners on it or passing it the current surface.
     */
    public void setPlayer(AliPlayer aliPlayer) {

        this.aliPlayer = aliPlayer;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {

        this.playerCallback = playerCallback;
    }

    public void setRenderCallBack(AliyunVRViewWrapper.RenderCallBack renderCallBack) {

        this.renderCallBack = renderCallBack;
    }

    public void setStatusHelper(StatusHelper statusHelper) {

        this.statusHelper = statusHelper;
    }

    /**
     * Each call creates a new SurfaceTexture and Surface for texId, hands the Surface to the
     * player and signals the change; texId must be a texture that SurfaceTexture can stream into.
     */
    public void setSurface(int texId) {
        Log.e("VRWrapperVideoViewImpl", "setSurface--");
        surfaceTexture = new SurfaceTexture(texId);
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        aliPlayer.setSurface(surface);
        aliPlayer.surfaceChanged();
        Log.d(TAG, "setSurface: "+ texId);
    }

    /**
     * 开始播放
     */
    public void start() {
        AliyunVRStatus status = statusHelper.getAliyunVRStatus();
        // The key listener is registered with the HlsKeyGenerator singleton on every call, even
        // when the state check below skips starting.
        initHlsKeyListener();
        // PREPARED covers the start issued from onPrepared, PAUSED covers a resume, and IDLE is
        // also accepted.
        if (status == AliyunVRStatus.PREPARED || status == AliyunVRStatus.PAUSED || status == AliyunVRStatus.IDLE) {
            aliPlayer.start();
            statusHelper.setAliyunVRStatus(AliyunVRStatus.PLAYING);
        }

    }

    public void stop() {
        AliyunVRStatus status = statusHelper.getAliyunVRStatus();

        if (status == AliyunVRStatus.PLAYING || status == AliyunVRStatus.PREPARED || status == AliyunVRStatus.PAUSED) {
            aliPlayer.stop();
            statusHelper.setAliyunVRStatus(AliyunVRStatus.STOPPED);
        }
    }

    /**
     * hls加密视频密钥设置，播放加密视频时需要实现该接口
     */
    private void initHlsKeyListener() {
        // Built once and then reused on later calls.
        if (hlsKeyListener == null) {
            hlsKeyListener = new HlsKeyGenerator.OnKeyGenerateListener() {

                public void onHlsKeyInfoInit(String playListName, int index) {
                }

                public byte[] getHlsKey(String pickKeyName) {
                    //  直接写死使用
                    //  请使用SDK进行秘钥、解密等操作
                    String key = "iwujoVTH0sgDry4Zow3c+w==";
                    byte[] queryKey = Base64.decode(key.getBytes(), Base64.DEFAULT);
                    return queryKey;
                }
            };
        }
        HlsKeyGenerator.getInstance().setOnKeyGenerateListener(hlsKeyListener);
    }

    /**
     * requestFinish is called on completion, updateProgress after each frame, and updateInfo when
     * preparation finishes.
     */
    public interface PlayerCallback {
        void requestFinish();

        void updateProgress();

        void updateInfo();
    }
}
