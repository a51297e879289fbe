/*
 * Base fragment that inflates a subclass layout, creates a loading dialog with each view, and adds
 * shared helpers. The helpers cover view models, empty-state views, camera and album picking
 * behind a permission check, cropping, status bar styling, a general alert and a login check. It
 * also tracks a "user visible" state. Each hint change from setUserVisibleHint, once the view
 * exists, is pushed down through the child fragment manager. The onUserVisible or onUserInvisible
 * hook then fires after the children have been handled. The lifecycle overrides wrap their super
 * calls in NBS tracing calls.
 */
package com.ralrobex.common.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.R;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.alertdialog.IDialogInterface;
import com.ralrobex.entity.custom.content.VideoDetailBean;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;

@NBSInstrumented
public abstract class BaseFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    private View rootView;
    /**
     * Replaced on each onCreateView, so startLoading must be called only after the view has been
     * created.
     */
    private Dialog mLoadingDialog;
    /**
     * Type codes read by selectPics; any other value launches no picker.
     */
    protected static final int SEL_TYPE_PIC = 0;
    protected static final int SEL_TYPE_VIDEO = 1;
    protected static final int SEL_TYPE_ALL = 2;

    protected abstract int getLayout();

    /**
     * 初始化view
     */
    protected abstract void initView(View rootView);


    /**
     * A null tag makes the visibility hooks log under Logger's default tag.
     */
    protected abstract String getLogTag();

    public BaseFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralrobex.common.base.BaseFragment", container);
        rootView = inflater.inflate(getLayout(), container, false);
        initView(rootView);
        mLoadingDialog = DialogUtils.creatRequestDialog(getContext());
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralrobex.common.base.BaseFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, setUserVisibleHint dispatches to userVisible or userInvisible instead of
        // only storing the hint.
        isViewCreated = true;
    }

    /**
     * Uses the activity scope when attached, so fragments in the same activity get the same
     * instance. When there is no activity, it falls back to this fragment's own scope.
     */
    protected <T extends ViewModel> T getViewModel(Class<T> cls) {
        if (getActivity() != null) {
            return ViewModelProviders.of(getActivity()).get(cls);
        }
        return ViewModelProviders.of(this).get(cls);
    }

    /**
     * Always scoped to this fragment, so the instance lives and dies with it.
     */
    protected <T extends ViewModel> T getViewModelThis(Class<T> cls) {
        return ViewModelProviders.of(this).get(cls);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the flag to its initial value and cancels any general dialog still on screen.
        isUserVisible = true;
        if (globalGeneralDialog != null) {
            globalGeneralDialog.cancel();
            globalGeneralDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {

            rootView = null;
        }
        // The loading dialog belongs to the view that is going away, so it is dismissed here.
        stopLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible2) {
        NBSFragmentSession.setUserVisibleHint(isUserVisible2, getClass().getName());
        super.setUserVisibleHint(isUserVisible2);
        // Before the view exists, the hint is only stored and no hook fires. After that, a true
        // hint runs userVisible(false) and a false hint runs userInvisible(false), and that false
        // parent flag is passed unchanged down the whole child cascade.
        if (!isViewCreated) {
            isUserVisible = isUserVisible2;
            return;
        }

        if (isUserVisible2) {
            userVisible(false);
        } else {
            userInvisible(false);
        }
        Log.d("BaseFragment", getClass().getName());
    }

    private boolean isViewCreated = false;
    /**
     * Holds the last visibility state that was delivered. It starts as true, so the first
     * userVisible call returns early while the first userInvisible call goes through.
     */
    private boolean isUserVisible = true;

    public boolean isUserVisible() {
        // True only when attached, hinted visible, last delivered as visible, and every ancestor
        // counts as visible. For example, a child of a hidden pager page yields false.
        return isAdded() && getUserVisibleHint() && isUserVisible && parentUserVisible(this);
    }

    /**
     * An immediate BaseFragment parent is asked through isUserVisible, which recurses upward.
     * Otherwise the chain is walked using only isVisible and the hint, including any BaseFragment
     * found higher up. A fragment with no parent yields true.
     */
    private static boolean parentUserVisible(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof BaseFragment) {
            return ((BaseFragment) parent).isUserVisible();
        }
        while (parent != null) {
            if (!parent.isVisible() || !parent.getUserVisibleHint()) {
                return false;
            }
            parent = parent.getParentFragment();
        }
        return true;
    }

    void userVisible(boolean parent) {
        // Returns if already visible. When parent is true, it also waits until this fragment's own
        // hint and its ancestors are visible.
        if (isUserVisible || (parent && (!getUserVisibleHint() || !parentUserVisible(this)))) {
            return;
        }
        isUserVisible = true;

        FragmentManager fm;
        // getChildFragmentManager throws when the fragment is not attached; in that case the hook
        // fires without visiting children.
        try {
            fm = getChildFragmentManager();
        } catch (Exception e) {
            onUserVisible(parent);
            return;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            onUserVisible(parent);
            return;
        }

        // BaseFragment children with a false hint are skipped, so hidden pages of a nested pager
        // stay hidden.
        for (Fragment child : fragments) {
            if (child instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) child;
                if (!fragment.getUserVisibleHint()) continue;
                fragment.userVisible(parent);
            } else {
                // A plain child with a true hint always has it set again. A plain child with a
                // false hint is set true only when parent is true and the child's own ancestors
                // are visible.
                if (!child.getUserVisibleHint() && (!parent || !parentUserVisible(child))) continue;
                child.setUserVisibleHint(true);
            }
        }

        // Runs after the loop, so children receive their callbacks before this fragment does.
        onUserVisible(parent);
    }

    void userInvisible(boolean parent) {
        if (!isUserVisible) {
            return;
        }
        isUserVisible = false;

        FragmentManager fm;
        try {
            fm = getChildFragmentManager();
        } catch (Exception e) {
            onUserInvisible(getUserVisibleHint(), parent);
            return;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            onUserInvisible(getUserVisibleHint(), parent);
            return;
        }

        for (Fragment child : fragments) {
            if (child instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) child;
                if (!fragment.getUserVisibleHint()) continue;
                fragment.userInvisible(parent);
            } else {
                // Plain children are all set invisible whatever their previous hint was.
                child.setUserVisibleHint(false);
            }
        }

        // Passes the current hint. When reached from setUserVisibleHint(false), super has already
        // stored false, so visible is false there.
        onUserInvisible(getUserVisibleHint(), parent);
    }


    /**
     * Default hooks only log; subclasses override them to start or stop work.
     */
    protected void onUserVisible(boolean parent) {
        if (getLogTag() == null) {
            Logger.d("onUserVisible");
        } else {
            Logger.t(getLogTag()).d("onUserVisible");
        }
    }

    protected void onUserInvisible(boolean visible, boolean parent) {
        if (getLogTag() == null) {
            Logger.d("onUserInvisible");
        } else {
            Logger.t(getLogTag()).d("onUserInvisible");
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralrobex.common.base.BaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralrobex.common.base.BaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralrobex.common.base.BaseFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralrobex.common.base.BaseFragment");
    }

    protected void startLoading() {
        // The check prevents a second show call while the dialog is already up.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void stopLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The view is inflated without a parent, so layout params are set explicitly, and viewHeight
     * is used as the height as given. A txtId of 0 keeps the layout's default text, and a resId of
     * 0 falls back to data_empty_img.
     */
    protected View addEmptyView(int txtId, int resId, int viewHeight, int paddingTop) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
        emptyView.setPadding(0, paddingTop, 0, 0);
        ImageView iv_noData = emptyView.findViewById(R.id.iv_noData);
        if (txtId != 0) {
            TextView tv_noData = emptyView.findViewById(R.id.tv_noData);
            tv_noData.setText(getString(txtId));
        }
        if (resId != 0) {
            iv_noData.setImageResource(resId);
        } else {
            iv_noData.setImageResource(R.drawable.data_empty_img);
        }
        return emptyView;
    }

    protected View addEmptyViewSpecial(int page_type) {
        // Type 5 uses its own full-height layout, whose button finishes the activity and then
        // posts true on "home_click_publish". Types 1 to 4 pick the text, button label and image,
        // and any other value keeps the layout defaults with a button that posts nothing.
        if (page_type == 5) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout_special_followfans, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView tv_button = emptyView.findViewById(R.id.tv_button);
            tv_button.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    getActivity().finish();
                    LiveDataBus.getInstance().with("home_click_publish").postValue(true);
                }
            });
            return emptyView;
        } else {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout_special, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView iv_noData = emptyView.findViewById(R.id.iv_noData);
            TextView tv_noData = emptyView.findViewById(R.id.tv_noData);
            TextView tv_button = emptyView.findViewById(R.id.tv_button);
            if (page_type == 1) {
                tv_noData.setText(getString(R.string.works_no_date));
                tv_button.setText(getString(R.string.works_no_date_button));
                iv_noData.setImageResource(R.drawable.data_empty_img);
            } else if (page_type == 2) {
                tv_noData.setText(getString(R.string.live_no_date));
                tv_button.setText(getString(R.string.works_no_date_button));
                iv_noData.setImageResource(R.drawable.data_empty_img);
            } else if (page_type == 3) {
                tv_noData.setText(getString(R.string.collect_no_date));
                tv_button.setText(getString(R.string.collect_no_date_button));
                iv_noData.setImageResource(R.drawable.icon_empty_collect);
            } else if (page_type == 4) {
                tv_noData.setText(getString(R.string.like_no_date));
                tv_button.setText(getString(R.string.like_no_date_button));
                iv_noData.setImageResource(R.drawable.icon_empty_like);
            }
            tv_button.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (page_type == 1 || page_type == 2) {
                        // 跳publish页面
                        LiveDataBus.getInstance().with("home_click_publish").postValue(true);
                    } else if (page_type == 3 || page_type == 4) {
                        // 跳home首页
                        LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
                    }
                }
            });
            return emptyView;
        }

    }

    /**
     * Being logged in means a stored token that is non-empty; a null or empty token returns false.
     */
    protected boolean checkLogin() {
        String token = SpUtils.getUserToken();
        return !TextUtils.isEmpty(token);
    }


    /**
     * 打开相机
     *
     * @param requestCode
     */
    protected void openCamera(final int requestCode) {
        // Runtime permissions exist from API 23 on; below that, goCamera runs directly. A denial
        // reaches the empty notGranted and does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsUtils.getCameraAndSdPermission(getActivity(), new IPmsCallBack() {
                @Override
                public void notGranted(boolean isSecond) {
                }

                @Override
                public void granted() {
                    goCamera(requestCode);
                }
            });
        } else {
            goCamera(requestCode);
        }
    }

    protected void goCamera(int requestCode) {
        // Stores the path returned for the capture so callers can read it later through
        // getPhotoPath.
        mPhotoPath = ToolsUtil.openCamera(getActivity(), requestCode);
    }

    /**
     * 打开相册
     */
    protected void openAlbum(final int maxNum, final int type, final List<Item> mItemList, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsUtils.getCameraAndSdPermission(getActivity(), new IPmsCallBack() {
                @Override
                public void notGranted(boolean isSecond) {
                }

                @Override
                public void granted() {
                    selectPics(maxNum, type, mItemList, requestCode);
                }
            });
        } else {
            selectPics(maxNum, type, mItemList, requestCode);
        }

    }

    protected void selectPics(int maxNum, int type, List<Item> mItemList, int requestCode) {
        // The max count is set even when type matches no picker.
        ToolsUtil.setMaxNum(maxNum);
        if (type == SEL_TYPE_PIC) {
            ToolsUtil.selectPhotos(getActivity(), mItemList, requestCode);
        } else if (type == SEL_TYPE_VIDEO) {
            ToolsUtil.selectVideos(getActivity(), mItemList, requestCode);
        } else if (type == SEL_TYPE_ALL) {
            ToolsUtil.selectPicsAndVideo(getActivity(), mItemList, requestCode);
        }
    }

    private String mPhotoPath;

    public String getPhotoPath() {
        return mPhotoPath;
    }

    protected void gotoCrop(String path) {
        File f = new File(path);
        // A path to a missing file is silently ignored.
        if (f.exists()) {
            ToolsUtil.photoCrop(getActivity(), f);
        }
    }

    protected void setStatusBarStyle(StatusBarStyleEnum styleEnum) {
        if (styleEnum.isFullScreen()) {
            if (-1 == styleEnum.getColorId()) {
                //全屏，没有底部背景
                StatusBarCompat.fullScreenNoStatusBar(getActivity());
            } else {
                //全屏，底部有状态栏背景
                StatusBarCompat.fullScreenStatusBar(getActivity(), 0, styleEnum.isLabelIsBlack());
            }
        } else {
            // A black label maps to SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, the flag that draws dark
            // status bar icons.
            int type = styleEnum.isLabelIsBlack() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 16;
            StatusBarCompat.setStatusBar(getActivity(), type, styleEnum.getColorId());
        }
    }


    /**
     * Kept so onDestroy can cancel a dialog that is still showing.
     */
    private AlertDialog globalGeneralDialog;

    public void showGlobalGeneralDialog(String str) {
        // Each call builds a new dialog and replaces the reference; both the close icon and the
        // button only dismiss it.
        globalGeneralDialog = new AlertDialog.Builder(getActivity())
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
                .show(getActivity());
        TextView tv_title_sub = globalGeneralDialog.getView(R.id.tv_title_sub);
        // The subtitle is filled in after the dialog has been shown, taking its view from the
        // dialog.
        tv_title_sub.setText(str);
    }

    /**
     * No-op hooks that subclasses may override.
     */
    public void autoRefresh() {
    }

    public void addExtraData(VideoDetailBean videoDetailBean){

    }

    /**
     * Fragment has no key callbacks of its own, so these run only when a host forwards key events;
     * returning false means the event is not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
