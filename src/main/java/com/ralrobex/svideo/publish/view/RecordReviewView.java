/*
 * Shows a full-width looping preview of a recorded video with back, edit and next controls, and
 * passes the user's choices to a host through OnClickEventListener. Nothing plays until setParam
 * is called: it stores the parameters and URI, creates the editor on the SurfaceView, starts
 * playback and sizes the surface. The shared editorCallback receives editor events and posts its
 * work to the UI thread; there it loops playback, turns error codes into a toast plus a finish
 * request, and saves the frame at position 0 as the project cover. The host forwards onResume,
 * onRestart, onStop and onDestroy, which restart, stop or release the editor. After onDestroy the
 * editor is null, so callbacks that check it do nothing.
 */
package com.ralrobex.svideo.publish.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.common.utils.BitmapUtil;
import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.project.Source;
import com.aliyun.svideosdk.editor.AliyunIEditor;
import com.aliyun.svideosdk.editor.EditorCallBack;
import com.aliyun.svideosdk.editor.impl.AliyunEditorFactory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.publish.SelectPopWindow;
import com.ralrobex.umeng.analytics.EditVideoErrorQtTrack;
import com.ralrobex.umeng.analytics.PublishVideoBasePageQtTrack;

import java.io.File;

/**
 * 视频预览视图
 */

@NBSInstrumented
public class RecordReviewView extends RelativeLayout implements View.OnClickListener {
    private static String logTag = "RecordReviewView";
    /**
     * Width in pixels of the default display, read once in initView and used as the surface width
     * in adjustSurfaceLayout.
     */
    private int screenWidth;
    private ImageView backButton;
    private ImageView editButton;
    private TextView nextButton;
    private SurfaceView playSurface;
    private FrameLayout glSurfaceContainer;
    /**
     * Null until setParam runs and again after onDestroy, which is why the callbacks and lifecycle
     * methods test it before use.
     */
    private AliyunIEditor editor;
    private AliyunVideoParam videoParam;
    private Uri videoUri;
    private OnClickEventListener listener;
    /**
     * Every handler moves its work to the UI thread, through the view's post or a main-looper
     * Handler, before it touches the editor, views or resources.
     */
    private EditorCallBack editorCallback = new EditorCallBack() {

        // Changed only inside the posted runnable, so the value logged in onDataReady can lag
        // behind the number of calls received.
        private int dataReadyCount = 0;

        @Override
        public void onDataReady() {
            Log.d(logTag, "onDataReady = " + dataReadyCount);
            post(new Runnable() {
                @Override
                public void run() {
                    dataReadyCount++;
                }
            });
        }

        @Override
        public int onCustomRender(int srcTextureID, int width, int height, long timestamp) {
            return srcTextureID;
        }

        @Override
        public int onTextureRender(int i, int i1, int i2, long l) {
            return 0;
        }

        @Override
        public void onEnd(int i) {
            // Replays when playback ends, so the preview loops. The null check covers an onDestroy
            // that runs before the posted runnable.
            post(new Runnable() {
                @Override
                public void run() {
                    if (editor != null) {
                        editor.replay();
                    }
                }
            });
        }

        @Override
        public void onError(final int errorCode) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    switch (errorCode) {
                        // For these codes the toast text is the bare numeric code, built by string
                        // concatenation.
                        case -10008006:
                        case -10008005:
                        case -10008004:
                        case -10008003:
                        case -10008002:
                        case -10008001:
                        case -10006004:
                        case -10006003:
                        case -10006002:
                        case -10006001:
                        case -10004009:
                        case -10004007:
                        case -10004006:
                        case -10004005:
                        case -10004004:
                        case -10004003:
                        case -10004002:
                        case -10004001:
                            showErrorAndFinish("" + errorCode);
                            break;
                        // This code restarts playback instead of closing the screen.
                        case -10008007:
                            if (editor != null) {
                                editor.play();
                            }
                            break;
                        // Both codes share the pixel-format message.
                        case -20004012:
                        case -10008008:
                            String message = getResources().getString(R.string.alivc_editor_error_tip_not_supported_pixel_format);
                            showErrorAndFinish(message);
                            break;
                        case -20004001:
                            //不支持视频
                            message = getResources().getString(R.string.alivc_editor_error_tip_not_supported_video);
                            showErrorAndFinish(message);
                            break;
                        case -20004002:
                            //不支持音频
                            message = getResources().getString(R.string.alivc_editor_error_tip_not_supported_audio);
                            showErrorAndFinish(message);
                            break;
                        case -10004008:
                            message = getResources().getString(R.string.alivc_editor_edit_tip_decoder_error_interrupt);
                            showErrorAndFinish(message);
                            break;
                        // Any code not listed above shows the generic playback error and requests
                        // a finish.
                        default:
                            message = getResources().getString(R.string.alivc_editor_error_tip_play_video_error);
                            showErrorAndFinish(message);

                            break;

                    }
                }
            });
        }

        @Override
        public void onPlayProgress(long l, long l1) {
            post(new Runnable() {
                @Override
                public void run() {
                    //播放位置为0时截取当前帧作为封面
                    if (null != editor && editor.getPlayerController().getCurrentPlayPosition() == 0) {
                        Bitmap currentFrame = editor.getCurrentFrame();
                        if (null != currentFrame) {
                            // Writes to a fixed cover.jpeg in the project directory, replacing it
                            // on each capture, as JPEG at quality 80.
                            String imagePath = getEditor().getEditorProject().getProjectDir().getAbsolutePath() + File.separator + "cover.jpeg";
                            BitmapUtil.writeBitmap(imagePath, currentFrame, Bitmap.CompressFormat.JPEG, 80);
                            // The bitmap is recycled once it is written; only the file path
                            // reaches updateCover.
                            if (!currentFrame.isRecycled()) {
                                currentFrame.recycle();
                            }
                            getEditor().updateCover(new Source(imagePath));
                            // Saves the project so the new cover is stored with it.
                            getEditor().saveEffectToLocal();
                        }
                    }
                }
            });
        }
    };

    public RecordReviewView(Context context) {
        this(context, null);
    }

    public RecordReviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every way of creating the view inflates its
     * children.
     */
    public RecordReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates custom_record_review directly into this layout, so findViewById reaches its
     * children. This view is the click handler for all three controls.
     */
    private void initView() {
        Point screenSize = new Point();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(screenSize);
        screenWidth = screenSize.x;
        LayoutInflater.from(getContext()).inflate(R.layout.custom_record_review, this, true);
        glSurfaceContainer = findViewById(R.id.glsurface_view);
        playSurface = findViewById(R.id.play_view_surface);
        backButton = findViewById(R.id.iv_back);
        editButton = findViewById(R.id.iv_edit);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
    }

    /**
     * The URI is the editor's source and is also passed on in the edit and save-draft callbacks.
     */
    public void setParam(AliyunVideoParam videoParam, Uri videoUri) {
        this.videoUri = videoUri;
        this.videoParam = videoParam;
        initEditor();
    }


    //视频编辑正式接口
    private void initEditor() {
        editorCallback.mNeedRenderCallback = 2;
        editor = AliyunEditorFactory.creatAliyunEditor(videoUri, editorCallback);
        VideoDisplayMode mode = videoParam.getScaleMode();

        Context appContext = getContext().getApplicationContext();//为了做全局使用
        // Binds the editor to playSurface with the application context. A nonzero result shows an
        // error and returns before play and layout adjustment.
        int ret = editor.init(playSurface, appContext);
        editor.setDisplayMode(mode);
        editor.setVolume(50);
        editor.setFillBackgroundColor(Color.BLACK);

        if (ret != 0) {
            showErrorAndFinish("error initPlay ret>>>" + ret);
            return;
        }
        editor.play();
        EditVideoErrorQtTrack.editVideoError("去播放3", "to_play3");
        editor.setMonitorSurfaceChange(true);
        // The surface is resized only after playback has started successfully.
        adjustSurfaceLayout();
    }

    /**
     * 调整SurfaceView宽高
     */
    private void adjustSurfaceLayout() {
        // Without parameters the layout is left as inflated.
        if (videoParam == null) {
            return;
        }
        //调整绘制容器宽高
        RelativeLayout.LayoutParams glContainerLayoutParams = (RelativeLayout.LayoutParams) glSurfaceContainer.getLayoutParams();
        FrameLayout.LayoutParams glSurfaceParams = (FrameLayout.LayoutParams) playSurface.getLayoutParams();
        MarginLayoutParams marginLayoutParams = glSurfaceParams;
        // Only the width is forced, to the screen width; the height keeps its layout value.
        glSurfaceParams.width = screenWidth;
        if (!(glContainerLayoutParams instanceof MarginLayoutParams)) {
            marginLayoutParams = new MarginLayoutParams(marginLayoutParams);
        }

        glSurfaceContainer.setLayoutParams(glContainerLayoutParams);
        playSurface.setLayoutParams(marginLayoutParams);
        // Every callback only logs, except surfaceChanged, which also sets the holder's fixed
        // size.
        playSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(logTag, "surfaceCreated:");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(logTag, "surfaceChanged: width" + width + " height=" + height + "  holder=" + holder);
                if (editor != null) {
                    Log.d(logTag, "surfaceChanged: recordedit : width" + editor.getVideoWidth() + " height=" + editor.getVideoHeight());
                }

                int screenWidth = ScreenUtils.getRealWidth(getContext());
                int screenHeight = ScreenUtils.getRealHeight(getContext());
                int percentHeight = screenHeight - com.calnolor.wheat.ability.tools.ScreenUtils.dpToPx(83);
                Log.d(logTag, "surfaceChanged screenWidth" + screenWidth + " screenHeight" + screenHeight + "// " + percentHeight);

                // Fixes the buffer size to the size just reported, so the buffer follows each
                // change of the surface.
                holder.setFixedSize(width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(logTag, "surfaceDestroyed:");
            }
        });
    }


    /**
     * 错误回调后，显示错误信息，并退出Activity
     */
    private void showErrorAndFinish(final String message) {
        EditVideoErrorQtTrack.editVideoError("RecordReviewView errorFinish", message);
        ToastUtils.showLong(message);
        if (listener != null) {
            listener.onFinishActivity();
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the other controls do not move.
     */
    public void hideEditView() {
        if (editButton != null) {
            editButton.setVisibility(ImageView.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.iv_back) {
            PublishVideoBasePageQtTrack.clickQuitSelectVideoPreviewButton();
            if (listener != null) {
                listener.onClickBack();
            }
        } else if (v.getId() == R.id.tv_next) {
            //点击间隔判断
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (listener != null) {
                listener.onJumpPublish();
            }
            // The analytics event is sent after the listener call, and only for clicks that pass
            // the fast-click check.
            PublishVideoBasePageQtTrack.clickNextPreviewButton();
        } else if (v.getId() == R.id.iv_edit) {
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Without a URI there is nothing to pass to the editor screen, so a toast is shown and
            // no tracking event is sent.
            if (videoUri == null) {
                ToastUtils.showShort("视频文件不存在");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            PublishVideoBasePageQtTrack.clickClipVideoButton();
            if (listener != null) {
                // Passes the file path from the URI, the editor's duration and a type of 0.
                listener.onJumpEdit(videoUri.getPath(), editor.getDuration(), 0);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 显示pop提示框
     */
    public void showPop() {//弹出所需的pop
        SelectPopWindow popWindow = new SelectPopWindow(getContext());
        popWindow.setItemClickListen(new SelectPopWindow.OnItemClickListen() {
            @Override
            public void itemClick(int position) {
                if (position == 1) {
                    //点击清空内容
                    new AlertDialog(getContext()).builder().setTitle("确认要清理内容吗？")
                            .setPositiveButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    PublishVideoBasePageQtTrack.clickClearVideoButton();
                                    if (null != listener) {
                                        listener.onFinishActivity();
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }).setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).show();
                }
                //点击保存草稿
                else if (position == 2) {
                    if (null != listener) {
                        // The cover is reset to null before the draft is handed over, and only
                        // when a listener exists. The save-draft event is tracked either way.
                        editor.updateCover(null);
                        listener.onSaveDrafts(videoParam, videoUri);
                    }
                    PublishVideoBasePageQtTrack.clickSaveDraftButton();
                }

            }
        });
        popWindow.showAsDropDown(backButton);
    }

    /**
     * 返回前台时调用，activity的生命周期
     */
    public void onResume() {
        // Sets playSurface as the display again before playing, and only when the editor exists
        // and is not already playing.
        if (editor != null && !editor.isPlaying()) {
            editor.setDisplayView(playSurface);
            editor.play();
        }
    }


    public AliyunIEditor getEditor() {

        return editor;
    }

    /**
     * 从后台返回前台时调用，activity的生命周期
     */
    public void onRestart() {
        // Restarts from the beginning with replay rather than resuming.
        if (editor != null && !editor.isPlaying()) {
            editor.replay();
        }
    }

    public void onStop() {
        // Stops only while playing, so calling it twice is harmless.
        if (editor != null && editor.isPlaying()) {
            editor.stop();
        }
    }

    public void onDestroy() {
        // Releases the editor and clears the field. Runnables still queued then find null and skip
        // their work.
        if (editor != null) {
            editor.onDestroy();
            editor = null;
        }
    }

    public void setListener(OnClickEventListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host screen. From this view, onJumpEdit always receives a type of 0.
     */
    public interface OnClickEventListener {
        void onClickBack();

        void onJumpEdit(String videoUri, long duration, int type);

        void onSaveDrafts(AliyunVideoParam videoParam, Uri uri);

        void onFinishActivity();

        void onJumpPublish();
    }
}
