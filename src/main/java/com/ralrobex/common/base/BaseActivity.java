/*
 * Base activity that adds shared behaviour to each subclass's lifecycle. onCreate reads an
 * optional serializable extra, registers the activity with ActivityController, applies gray and
 * status bar styling, and starts observing the flow_toolarge bus event. onResume binds the title
 * bar and, if enabled, subscribes once to network-state events. onStop and onDestroy cancel the
 * dialogs the activity holds. It also offers a lazily created loading dialog, camera and album
 * pickers behind a runtime permission check, empty and retry views, and a general alert dialog.
 * Touch events are first offered to the listeners TouchEventManager holds under this activity's
 * toString key.
 */
package com.ralrobex.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.PublishNotificationControlManager;
import com.ralrobex.common.R;
import com.ralrobex.common.TouchEventManager;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.dialog.FlowTooBigDialog;
import com.ralrobex.common.global.AppConfig;
import com.ralrobex.common.graystyle.GrayStyle;
import com.ralrobex.common.listener.RetryBtnClickListener;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.NetRetryView;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.alertdialog.IDialogInterface;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.calnolor.wheat.ability.router.ActivityController;

import java.io.Serializable;
import java.util.List;

/**
 * 基Activity,主要用于管理公用事件
 *
 */
@SuppressLint("Registered")
public abstract class BaseActivity extends MvvmActivity implements CustomTitleBar.TitleBarClickListener {
    private static final String TAG = "BaseActivity";

    //加载进度动画
    private Dialog mLoadingDialog;
    /**
     * Bound lazily in initTitleBar from the view with id title_bar; it stays null if the layout
     * has no such view.
     */
    protected CustomTitleBar titleBar;
    /**
     * Applied to the title bar only once, when the bar is first bound on resume, and only if
     * non-empty; changing it afterwards is not picked up by this class.
     */
    protected String titleContent;

    /**
     * Gates initTitleBar in onResume; subclasses turn it off through setShowTitleBar.
     */
    private boolean mIsShowTitleBar = true;
    /**
     * Type codes for selectPics; any other value sets the max count but opens no picker.
     */
    protected static final int SEL_TYPE_PIC = 0;
    protected static final int SEL_TYPE_VIDEO = 1;
    protected static final int SEL_TYPE_ALL = 2;
    /**
     * Path returned by ToolsUtil.openCamera in goCamera, read back through getPhotoPath.
     */
    private String mPhotoPath;

    /**
     * mNetStateObserver is the opt-in flag set by setNetStateObserver; mNetStateObserving records
     * that the bus observer is already registered, so repeated onResume calls do not add it again.
     */
    private boolean mNetStateObserver;
    private boolean mNetStateObserving;

    /**
     * Holds the most recent dialog built by showGlobalGeneralDialog, so that onDestroy can cancel
     * it.
     */
    private AlertDialog globalGeneralDialog;
    /**
     * Retry view handed out by showNetWorkErrorView and hidden by hideNetWorkErrorView.
     */
    private NetRetryView baseNetRetryView;
    private RetryBtnClickListener retryBtnClickListener;


    /**
     * 权益流量过大弹窗
     */
    FlowTooBigDialog flowTooBigDialog;


    //设置界面置灰
    public static void setGrayStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        Paint paint = new Paint();
        // Saturation 0 turns each colour into a shade of gray; used as the paint of a hardware
        // layer on the decor view, the filter applies to everything the window draws.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are parsed before super.onCreate; any exception while reading them is printed and
        // swallowed, so a bad extra does not stop creation.
        try {
            parseExtrasKeyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        if (getTag() != null) {
            Logger.t(TAG).d(getClass().getName() + "//");
        }
        // Added here and removed in onDestroy, so ActivityController sees each live instance.
        ActivityController.addActivity(this);
        setGrayStyle();
        initStatusBar(); // 添加沉浸式
        // setTopMargin is empty here; subclasses that override it receive the status bar height
        // from StatusBarCompat.
        setTopMargin(StatusBarCompat.getStatusBarHeight(this));

        initDataBus();
    }

    /**
     * Observes the flow_toolarge key with this activity as lifecycle owner. A true value lazily
     * builds and shows FlowTooBigDialog; a false value only clears the flag on a dialog that
     * already exists.
     */
    private void initDataBus() {
        //权益流量过大
        LiveDataBus
                .getInstance()
                .with("flow_toolarge", Boolean.class)
                .observe(this, (Observer<Boolean>) isok -> {
                    Log.e("!!!!", "isok " + String.valueOf(isok));
                    if (isok) {
                        if (flowTooBigDialog == null) {
                            // The close action only dismisses the dialog when this activity is the
                            // root of its task; otherwise it finishes the activity.
                            flowTooBigDialog = new FlowTooBigDialog(this, new FlowTooBigDialog.OnCloseClickListener() {
                                @Override
                                public void back() {
                                    if (isTaskRoot()) {
                                        flowTooBigDialog.dismiss();
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        }
                        // The flag is set on every true event, but show is skipped while the
                        // dialog is already visible, so repeated events do not reshow it.
                        flowTooBigDialog.setIsflowtoobig(true);
                        if (!flowTooBigDialog.isShowing()) {
                            flowTooBigDialog.show();
                        }
                    } else {
                        //流量恢复正常
                        if (flowTooBigDialog == null) {
                            // No dialog has been built yet, so there is nothing to reset.
                            return;
                        }
                        flowTooBigDialog.setIsflowtoobig(false);
                    }
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // releaseDialog cancels the flow dialog and clears its reference, so the next true event
        // builds a new one.
        releaseDialog();
    }

    private Object actionBeanObject;

    /**
     * Stores the action_key extra in actionBeanObject. It returns early with nothing stored when
     * there is no intent, no extras, or getTag() returns null.
     */
    private void parseExtrasKeyData() {
        if (this.getIntent() == null) {
            return;
        }
        if (this.getIntent().getExtras() == null) {
            return;
        }
        if (this.getTag() == null) {
            return;
        }

        actionBeanObject = this.getIntent().getExtras().getSerializable("action_key");
        if (actionBeanObject == null) {
            Logger.t(this.getTag()).w("extras no data");
            return;
        }

        // A value that is not an ActionBean is only logged as a warning; it is still kept and
        // returned by getExtrasSerializableObject.
        if (!(actionBeanObject instanceof ActionBean)) {
            Logger.t(this.getTag()).w("action paramType error");
        }

    }

    /**
     * Returns the raw action_key extra, or null when it was absent or skipped; callers must check
     * its type, since it is not guaranteed to be an ActionBean.
     */
    public Object getExtrasSerializableObject() {
        return actionBeanObject;
    }


    @Override
    protected void onDestroy() {
        if (this.getTag() != null) {
            Logger.t(this.getTag()).d("onDestroy");
        }
        // The flow, general and loading dialogs are each cancelled and their references cleared
        // before super.onDestroy runs.
        releaseDialog();
        if (globalGeneralDialog != null) {
            globalGeneralDialog.cancel();
            globalGeneralDialog = null;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        super.onDestroy();
        ActivityController.removeActivity(this, true);

        // Also closes any publish top dialog held by the shared PublishNotificationControlManager.
        PublishNotificationControlManager.getInstance().dismissPublishTopDialog();
    }

    private void releaseDialog() {
        if (flowTooBigDialog != null) {
            flowTooBigDialog.cancel();
            flowTooBigDialog = null;
        }
    }


    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // A null style or NONE leaves the status bar untouched; any other style goes through
        // setStatusBarStyle.
        StatusBarStyleEnum statusBarStyle = getStatusBarStyle();
        if (null == statusBarStyle) {
            return;
        }
        if (statusBarStyle != StatusBarStyleEnum.NONE) {
            setStatusBarStyle(statusBarStyle);
        }
    }

    /**
     * Grays the window only when AppConfig has gray style turned on; subclasses may override it.
     */
    protected void setGrayStyle() {
        if (AppConfig.getInstance().getGrayStyle()) {
            GrayStyle.setGrayStyle(this);
        }
    }

    /**
     * @return 返回不同的状态栏状态
     */
    @SuppressWarnings("rawtypes")
    protected StatusBarStyleEnum getStatusBarStyle() {
        // Default style; subclasses override it to pick another style, or return NONE or null to
        // skip status bar setup.
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    /**
     * 设置状态栏
     *
     * @param styleEnum
     */
    protected void setStatusBarStyle(StatusBarStyleEnum styleEnum) {
        if (styleEnum.isFullScreen()) {
            // A full-screen style with colour id -1 hides the status bar; other full-screen styles
            // lay content under a transparent bar, with label colour taken from isLabelIsBlack.
            if (-1 == styleEnum.getColorId()) {
                StatusBarCompat.fullScreenNoStatusBar(this);
            } else {
                StatusBarCompat.fullScreenStatusBar(
                        this,
                        Color.TRANSPARENT,
                        styleEnum.isLabelIsBlack());
            }
        } else {
            // Black labels pass SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks the system for dark
            // status bar icons; otherwise SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR is passed. Either
            // way the bar gets the style's colour id.
            if (styleEnum.isLabelIsBlack()) {
                StatusBarCompat.setStatusBar(this, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, styleEnum.getColorId());
            } else {
                StatusBarCompat.setStatusBar(this, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, styleEnum.getColorId());
            }
        }
    }

    /**
     * 改变状态栏字体颜色
     *
     * @param isDark 字体是否是深色
     * @param color  状态栏背景颜色
     */
    protected final void changeStatusBarStyle(boolean isDark, String color) {
        // Same flag choice as setStatusBarStyle, but the background colour is given as a string.
        if (isDark) {
            StatusBarCompat.setStatusBar(this, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, color);
        } else {
            StatusBarCompat.setStatusBar(this, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, color);
        }
    }

    /**
     * 打开照相机
     *
     * @param requestCode 请求码
     */
    protected void openCamera(final int requestCode) {
        // From Android 6.0 onward, camera and storage permissions are requested at runtime and the
        // camera opens only once they are granted; a refusal does nothing. Older versions open the
        // camera directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//高于6.0获取权限
            PermissionsUtils.getCameraAndSdPermission(this, new IPmsCallBack() {
                @Override
                public void granted() {
                    goCamera(requestCode);
                }

                @Override
                public void notGranted(boolean ignore) {
                }
            });
        } else {
            goCamera(requestCode);
        }
    }


    /**
     * 跳转到照相机
     *
     * @param requestCode
     */
    protected void goCamera(int requestCode) {
        mPhotoPath = ToolsUtil.openCamera(this, requestCode);
    }

    /**
     * 打开相册
     *
     * @param maxNum      最大图片数量
     * @param type        筛选类型，图片，视频
     * @param mItemList   选择的图片,不需要传入null
     * @param requestCode 请求码
     */
    protected void openAlbum(final int maxNum, final int type, final List<Item> mItemList, final int requestCode) {
        // Same gate as openCamera: the album also asks for camera and storage permissions
        // together, and a refusal is ignored without feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsUtils.getCameraAndSdPermission(this, new IPmsCallBack() {
                @Override
                public void granted() {
                    selectPics(maxNum, type, mItemList, requestCode);
                }

                @Override
                public void notGranted(boolean ignore) {
                }
            });
        } else {
            selectPics(maxNum, type, mItemList, requestCode);
        }
    }

    protected void selectPics(int maxNum, int type, List<Item> mItemList, int requestCode) {
        // The max count is set on ToolsUtil before the picker opens, so this selection is limited
        // by it.
        ToolsUtil.setMaxNum(maxNum);
        if (type == SEL_TYPE_PIC) {
            ToolsUtil.selectPhotos(this, mItemList, requestCode);
        } else if (type == SEL_TYPE_VIDEO) {
            ToolsUtil.selectVideos(this, mItemList, requestCode);
        } else if (type == SEL_TYPE_ALL) {//全部
            ToolsUtil.selectPicsAndVideo(this, mItemList, requestCode);
        }
    }


    public String getPhotoPath() {
        return mPhotoPath;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title bar is looked up on resume rather than in onCreate; once bound, initTitleBar
        // does nothing on later resumes.
        if (mIsShowTitleBar) {
            initTitleBar();
        }
        // Runs on every resume but registers the observer only once, and only after
        // setNetStateObserver(true).
        obserNetState();
    }

    /**
     * 初始化标题栏
     *
     * @param isShow 是否显示标题栏
     */
    protected void setShowTitleBar(boolean isShow) {
        mIsShowTitleBar = isShow;
    }

    private void initTitleBar() {
        if (titleBar == null) {
            View tb = findViewById(R.id.title_bar);
            if (tb != null) {
                // The cast assumes the view with id title_bar is a CustomTitleBar.
                titleBar = (CustomTitleBar) tb;
                titleBar.setTitleBarClickListener(this);
                if (!TextUtils.isEmpty(titleContent)) {
                    titleBar.setTitle(titleContent);
                }
            }
        }
    }

    /**
     * 设置非最顶层view到顶部距离
     *
     * @param height
     */
    public void setTopMargin(int height) {
    }


    /**
     * 初始化网络请求加载框
     */
    private void createLoadingDialog(boolean cancelable) {
        mLoadingDialog = DialogUtils.creatRequestDialog(this, cancelable);
    }

    public void startLoading() {
        // Defaults to a dialog that the user can cancel.
        startLoading(true);
    }

    /**
     * 显示加载框
     */
    protected void startLoading(boolean cancelable) {
        // Showing a dialog on a finishing or destroyed activity fails, so the call is ignored.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The dialog is created only once, so the cancelable flag of the first call stays in force
        // until onDestroy clears the dialog.
        if (null == mLoadingDialog) {
            createLoadingDialog(cancelable);
        }

        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


    /**
     * 隐藏加载框
     */
    public void stopLoading() {
        // Same lifecycle guard as startLoading; the dialog is only dismissed, not released, and is
        // reused by the next startLoading.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onLeftClick() {
        // The title bar's back button closes the activity; the right button does nothing unless a
        // subclass overrides it.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * @param msg    空时提示
     * @param icon   空时的图标
     * @param height 要忽略的高度  adapter的HeadView和FooterView
     * @return
     */
    @SuppressLint("InflateParams")
    protected View addEmptyView(int msg, int icon, int height) {
        // Inflated without a parent, so layout params are set by hand: full width and the caller's
        // height.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(layoutParams);

        ImageView imageView = view.findViewById(R.id.iv_noData);
        // A zero msg keeps the layout's default text; a zero icon falls back to data_empty_img.
        if (msg != 0) {
            ((TextView) view.findViewById(R.id.tv_noData)).setText(getString(msg));
        }
        if (icon != 0) {
            imageView.setImageResource(icon);
        } else {
            imageView.setImageResource(R.drawable.data_empty_img);
        }
        return view;
    }


    protected View showNetWorkErrorView(NetRetryView netRetryView) {
        // Uses the caller's view if one is given, else builds a new one that is not attached
        // anywhere, so the caller must add the returned view. Either way, its retry button calls
        // retryBtnClickListener(), which subclasses override.
        if (netRetryView != null) {
            baseNetRetryView = netRetryView;
        } else {
            baseNetRetryView = new NetRetryView(this, null, 0);
        }
        retryBtnClickListener = new RetryBtnClickListener() {
            @Override
            public void onRetryBtnClick() {
                retryBtnClickListener();
            }
        };
        baseNetRetryView.setRetryListener(retryBtnClickListener);
        baseNetRetryView.setVisibility(View.VISIBLE);
        return baseNetRetryView;
    }

    protected void hideNetWorkErrorView() {
        if (baseNetRetryView != null) {
            baseNetRetryView.setVisibility(View.GONE);
        }
    }

    //点击重试按钮
    public void retryBtnClickListener() {

    }


    /**
     * @param observer true 打开网络状态监听，false 不监听
     */
    protected void setNetStateObserver(boolean observer) {
        mNetStateObserver = observer;
        obserNetState();
    }

    /*
     * 检测网络状态
     */
    private void obserNetState() {
        // mNetStateObserving is set before registering and never reset, so at most one observer is
        // added per instance; the observer is bound to this activity's lifecycle.
        if (mNetStateObserver && !mNetStateObserving) {
            mNetStateObserving = true;
            LiveDataBus
                    .getInstance()
                    .with("eventbus_action_network_state_change", NetStateMessage.class)
                    .observe(this, new Observer<NetStateMessage>() {
                        @Override
                        public void onChanged(@Nullable NetStateMessage netStateMessage) {
                            Logger.t(TAG).d("网络状态" + netStateMessage.type);
                            // Forwards each message to netStateData, the hook subclasses override.
                            netStateData(netStateMessage);

                        }
                    });
        }
    }

    //子类重写这个方法
    protected void netStateData(NetStateMessage netStateMessage) {
        if (netStateMessage == null) {
            return;
        }

        // The base implementation only tells the codes apart and takes no action for any of them.
        if (netStateMessage.type.equals("1") || netStateMessage.type.equals("0")) {
            //wifi网络,手机网络
        } else if (netStateMessage.type.equals("2")) {
            // 没有网络
        }
    }


    /**
     * 检查是否登录
     *
     * @return
     */
    protected boolean checkLogin() {
        // Logged in means SpUtils holds a non-empty user token; the token itself is not checked.
        return !TextUtils.isEmpty(SpUtils.getUserToken());
    }


    public Dialog getLoadingDialog() {
        return mLoadingDialog;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Logs every touch event, including each move.
        Logger.t(TAG).d("action:" + ev.getAction() + " event.getX():" + ev.getX() + " event.getY():" + ev.getY());

        boolean isComsume = false;

        // Listeners are found by this activity's toString, so they must be registered under that
        // key. Every listener sees the event even after one has consumed it; if any returns true,
        // the event does not reach the view hierarchy.
        List<TouchEventManager.TouchEventListener> touchEventListeners = TouchEventManager.getInstance().getListener(this.toString());
        for (TouchEventManager.TouchEventListener listener : touchEventListeners){
            if (listener.onTouch(ev)) {
                isComsume = true;
            }
        }

        if (isComsume) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }


    public void showGlobalGeneralDialog(String msg) {

        // A new dialog is built on every call and replaces the field, so only the latest one is
        // cancelled in onDestroy. Both the close icon and the button only dismiss it.
        globalGeneralDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_global_general)
                .setOnClickListener(R.id.iv_cancel, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_button, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show(this);

        // The message goes into tv_title_sub inside the dialog layout, set after the dialog is
        // shown.
        TextView tvTitle = globalGeneralDialog.getView(R.id.tv_title_sub);
        tvTitle.setText(msg);
    }
}
