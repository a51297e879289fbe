/*
 * Hosts the editor preview. setParam creates an SDK editor over a project URI, renders it into a
 * full-size SurfaceView and loops playback. LUTEffectBean messages that arrive through Dispatcher
 * between onStart and onStop are applied to the preview. The next button stops playback, saves
 * effects and hands an AlivcEditOutputParam to the OnFinishListener, carrying the config path,
 * cover and output size. The resCopy overlay also acts as a busy flag: while it is visible,
 * completion and resumed playback are blocked, and onBackPressed reports true.
 */
package com.ralrobex.svideo.editor.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;
import com.aliyun.svideosdk.common.struct.effect.LUTEffectBean;
import com.aliyun.svideosdk.editor.AliyunIEditor;
import com.aliyun.svideosdk.editor.EditorCallBack;
import com.aliyun.svideosdk.editor.impl.AliyunEditorFactory;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.svideo.editor.bean.AlivcEditOutputParam;
import com.ralrobex.svideo.editor.msg.Dispatcher;

/**
 * 视频编辑View：预览工程、接收特效消息，点击“下一步”输出工程配置用于合成
 */
public class AlivcEditView extends FrameLayout implements Dispatcher.Receiver {

    public interface OnFinishListener {
        void onComplete(AlivcEditOutputParam outputParam);
    }

    /**
     * 合成中的遮罩，由 EditorActivity 控制显示
     */
    public View resCopy;

    /**
     * The preview target handed to editor.init. It is added first, so the title bar and overlay
     * draw over it.
     */
    private SurfaceView surfaceView;
    private AliyunIEditor editor;
    /**
     * Set by setParam and may be null. When null, the display mode and the output size and ratio
     * are left unset.
     */
    private AliyunVideoParam videoParam;
    private Uri projectUri;
    private OnFinishListener mOnFinishListener;
    private boolean hasDeNoise;
    private boolean replaceMusic;
    private boolean hasRecordMusic;
    private boolean isMixRecord;
    private boolean hasTailAnimation;
    private boolean hasWaterMark;
    private boolean horizontalFlip;
    /**
     * The last filter received. It is kept even when no editor exists yet.
     */
    private LUTEffectBean lutEffect;

    public AlivcEditView(Context context) {
        this(context, null);
    }

    public AlivcEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlivcEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Converts 16dp to pixels; at density 3.0 this gives 48px. The next button uses half of
        // that vertically.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(v -> {
            // Back is delegated to the hosting Activity only when the context is an Activity.
            // Otherwise the tap does nothing.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).onBackPressed();
            }
        });
        // Width 0 with weight 1 lets the back label take all the space left of the next button,
        // which pushes that button to the right edge.
        titleBar.addView(back, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView next = new TextView(context);
        next.setText("下一步");
        next.setTextColor(Color.WHITE);
        next.setBackgroundColor(Color.parseColor("#FFED4040"));
        next.setPadding(padding, padding / 2, padding, padding / 2);
        next.setOnClickListener(v -> complete());
        titleBar.addView(next);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // The progress overlay shown during composition. It starts GONE and is exposed through
        // resCopy so the host can toggle it.
        LinearLayout overlay = new LinearLayout(context);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(Color.parseColor("#99000000"));
        overlay.addView(new ProgressBar(context));
        TextView tip = new TextView(context);
        tip.setText("视频合成中…");
        tip.setTextColor(Color.WHITE);
        overlay.addView(tip);
        // Made clickable so taps are consumed by the overlay instead of reaching the views below
        // it.
        overlay.setClickable(true);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        resCopy = overlay;
    }

    /**
     * Each call creates a new editor from uri and binds it to surfaceView. Playback starts only if
     * init succeeds.
     */
    public void setParam(AliyunVideoParam videoParam, Uri uri, boolean hasTailAnimation, boolean hasWaterMark, boolean horizontalFlip) {
        this.videoParam = videoParam;
        this.projectUri = uri;
        this.hasTailAnimation = hasTailAnimation;
        this.hasWaterMark = hasWaterMark;
        this.horizontalFlip = horizontalFlip;
        editor = AliyunEditorFactory.creatAliyunEditor(uri, new EditorCallBack() {
            @Override
            public void onEnd(int state) {
                // Posted to the view's message queue so the replay runs on the UI thread. The null
                // check covers an editor that onDestroy released before the post ran.
                post(() -> {
                    if (editor != null) {
                        // Replaying when playback ends makes the preview loop.
                        editor.replay();
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
                post(() -> ToastUtils.showShort("视频播放出错：" + errorCode));
            }

            @Override
            public int onCustomRender(int srcTextureID, int width, int height, long timestamp) {
                return srcTextureID;
            }

            @Override
            public int onTextureRender(int srcTextureID, int width, int height, long timestamp) {
                return 0;
            }

            @Override
            public void onPlayProgress(long currentPlayTime, long currentStreamPlayTime) {
            }

            @Override
            public void onDataReady() {
            }
        });
        // A non-zero return means the project did not load. The display mode and play are then
        // skipped, but editor stays assigned.
        int ret = editor.init(surfaceView, getContext().getApplicationContext());
        if (ret != 0) {
            ToastUtils.showShort("视频工程加载失败");
            return;
        }
        if (videoParam != null) {
            editor.setDisplayMode(videoParam.getScaleMode());
        }
        editor.play();
    }

    public void setHasDeNoise(boolean hasDeNoise) {
        this.hasDeNoise = hasDeNoise;
    }

    public void setReplaceMusic(boolean replaceMusic) {
        this.replaceMusic = replaceMusic;
    }

    public void setHasRecordMusic(boolean hasRecordMusic) {
        this.hasRecordMusic = hasRecordMusic;
    }

    public void setIsMixRecord(boolean isMixRecord) {
        this.isMixRecord = isMixRecord;
    }

    public void setmOnFinishListener(OnFinishListener listener) {
        this.mOnFinishListener = listener;
    }

    public AliyunIEditor getEditor() {
        return editor;
    }

    /**
     * 特效面板发来的滤镜
     */
    @Override
    public void onMsg(Object msg) {
        // Only LUTEffectBean messages are handled; any other posted object is ignored.
        if (msg instanceof LUTEffectBean) {
            lutEffect = (LUTEffectBean) msg;
            // Without an editor, the filter is only stored in lutEffect.
            if (editor != null) {
                editor.applyLutFilter(lutEffect);
            }
        }
    }

    private void complete() {
        // Does nothing when there is no editor or project, or while the overlay is visible. This
        // stops a second tap from starting another output during composition.
        if (editor == null || projectUri == null || (resCopy != null && resCopy.getVisibility() == VISIBLE)) {
            return;
        }
        // Playback is stopped and effects are saved locally before the output parameters are read
        // from the project.
        editor.stop();
        editor.saveEffectToLocal();
        AlivcEditOutputParam outputParam = new AlivcEditOutputParam();
        // The config path is the URI's path component, so a file URI is assumed.
        outputParam.setConfigPath(projectUri.getPath());
        if (editor.getEditorProject() != null && editor.getEditorProject().getCover() != null) {
            outputParam.setThumbnailPath(editor.getEditorProject().getCover().getPath());
        }
        if (videoParam != null) {
            outputParam.setOutputVideoWidth(videoParam.getOutputWidth());
            outputParam.setOutputVideoHeight(videoParam.getOutputHeight());
            // The ratio is width over height as a float; 720x1280 gives 0.5625. A zero height
            // yields 0 instead of an infinite or NaN ratio.
            outputParam.setVideoRatio(videoParam.getOutputHeight() == 0 ? 0 : (float) videoParam.getOutputWidth() / videoParam.getOutputHeight());
        }
        outputParam.setVideoParam(videoParam);
        // Without a listener, the editor is still stopped and saved, but nothing is delivered.
        if (mOnFinishListener != null) {
            mOnFinishListener.onComplete(outputParam);
        }
    }

    public void onStart() {
        // Pairs with unRegister in onStop, so filters are received only while the host is started.
        Dispatcher.getInstance().register(this);
    }

    public void onResume() {
        // Resumes only when the editor is not playing and the overlay is hidden or absent, so
        // playback stays stopped during composition.
        if (editor != null && !editor.isPlaying() && (resCopy == null || resCopy.getVisibility() != VISIBLE)) {
            editor.play();
        }
    }

    public void onPause() {
        if (editor != null && editor.isPlaying()) {
            editor.pause();
        }
    }

    public void onStop() {
        Dispatcher.getInstance().unRegister(this);
    }

    public void onDestroy() {
        if (editor != null) {
            // Releases SDK resources. Setting editor to null turns later callbacks and lifecycle
            // calls into no-ops.
            editor.onDestroy();
            editor = null;
        }
    }

    /**
     * 合成中拦截返回键
     */
    public boolean onBackPressed() {
        // Returns true while the overlay is visible, telling the host to consume the back press.
        return resCopy != null && resCopy.getVisibility() == VISIBLE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
