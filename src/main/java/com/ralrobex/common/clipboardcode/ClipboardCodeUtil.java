/*
 * Turns a share code found on the clipboard into a popup. dealClipboardCode waits 500 ms on a
 * thread pool, then reads the code. loadClipboardCodeData asks the server about it, and
 * clipboardCodePop builds a dialog from the returned images and target URL.
 * CommonVarUtils.isShowingClipboardCodePop is shared state: it is set when a fetch starts and
 * cleared on the paths shown. isClipboardCodePopJump and clipboardCodeUrl let hideClipboardCodePop
 * open the target page once a required login has happened. Skip and failure paths hand control
 * back through back.back(mode) so the caller can carry on.
 */
package com.ralrobex.common.clipboardcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.R;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.response.ClipboardCodeBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.ClipboardUtils;
import com.ralrobex.kittools.variate.CommonVarUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 粘贴板操作
 */
@NBSInstrumented
public class ClipboardCodeUtil {

    /**
     * Set when the button is tapped by a user who has no token and the data requires login. It is
     * reset only in hideClipboardCodePop.
     */
    public static boolean isClipboardCodePopJump = false;
    /**
     * The innerUrl of the most recently built dialog. It is stored even if that dialog is never
     * shown, and it is not cleared after use.
     */
    public static String clipboardCodeUrl;

    /**
     * When checkPop is true and hasPop(1) reports true, the clipboard is never read and back runs
     * at once on the caller's thread. Otherwise the read happens in a task scheduled 500 ms later.
     */
    public static void dealClipboardCode(Context context, int mode, boolean checkPop, ClipboardCodeBack back) {
        if (checkPop && CommonVarUtils.hasPop(1)) {
            if (back != null) {
                back.back(mode);
            }
            return;
        }
        // 延迟读取粘贴板内容
        ThreadPoolUtils.schedule(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The NBS pre and post calls bracket run(). The early return below repeats
                // sufRunMethod so that both exits close the bracket.
                if (nbsHandler != null) {
                    nbsHandler.preRunMethod();
                }
                String shareOid = ClipboardUtils.getInstance().getClipboardCode();
                // A null or empty code calls back without any request, and the showing flag is
                // left as it was.
                if (TextUtils.isEmpty(shareOid)) {
                    if (back != null) {
                        back.back(mode);
                    }
                    if (nbsHandler != null) {
                        nbsHandler.sufRunMethod();
                    }
                    return;
                }
                loadClipboardCodeData(shareOid, context, mode, back);
                if (nbsHandler != null) {
                    nbsHandler.sufRunMethod();
                }
            }
        }, 500, TimeUnit.MILLISECONDS);
    }

    public static void loadClipboardCodeData(String shareOid, Context context, int mode, ClipboardCodeBack back) {
        // Raised before the request so that other code sees a popup in progress while the fetch
        // runs. A null response or a failure lowers it again and calls back.
        CommonVarUtils.isShowingClipboardCodePop = true;
        new ClipboardCodeFetcher(new IClipboardCodeListener() {
            @Override
            public void onGetClipboardCodePopSuccess(ClipboardCodeBean data) {
                if (data != null) {
                    clipboardCodePop(data, context, mode, back);
                } else {
                    CommonVarUtils.isShowingClipboardCodePop = false;
                    if (back != null) {
                        back.back(mode);
                    }
                }
            }

            @Override
            public void onGetClipboardCodePopFailed(String msg) {
                CommonVarUtils.isShowingClipboardCodePop = false;
                if (back != null) {
                    back.back(mode);
                }
            }
        }).getClipboardCodeInfo(shareOid);
    }

    public static void clipboardCodePop(ClipboardCodeBean data, Context context, int mode, ClipboardCodeBack back) {
        // Only modes 1 and 2 consult hasPop(3). Any other mode, for example 3, goes straight on to
        // building the dialog.
        if ((mode == 1 || mode == 2) && CommonVarUtils.hasPop(3)) {
            CommonVarUtils.isShowingClipboardCodePop = false;
            if (back != null) {
                back.back(mode);
            }
            return;
        }
        // Clearing is requested before any image loads, so it happens even when the guide image
        // later fails and no dialog appears.
        ClipboardUtils.getInstance().clearClipboard();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popclipboardcode, null);
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        clipboardCodeUrl = data.innerUrl;
        dialog.setContentView(view);
        // dimAmount 0.5 together with FLAG_DIM_BEHIND darkens the window behind the dialog to
        // half.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A cancel, unlike the dismiss calls below, goes through this listener. It lowers the flag
        // and calls back.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonVarUtils.isShowingClipboardCodePop = false;
                if (back != null) {
                    back.back(mode);
                }
            }
        });
        // A dimension converted to pixels, not the real screen width. It caps the width of both
        // images below.
        int screenWidth = (int) context.getResources().getDimension(R.dimen.rmrb_dp275);
        if (!TextUtils.isEmpty(data.btnUrl)) {
            ImageUtils.getInstance().loadBitmapListener(context, data.btnUrl, new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    AppCompatImageView imageView = view.findViewById(R.id.ivbtn);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    // Wide bitmaps are scaled down keeping their aspect ratio. For example,
                    // 550×200 with a 275 px cap gives width 275 and height 200*275/550 = 100. The
                    // multiplication comes before the integer division, so the result is truncated
                    // only once.
                    if (resource.getWidth() > screenWidth) {
                        params.width = screenWidth;
                        params.height = resource.getHeight() * screenWidth / resource.getWidth();
                    } else {
                        params.width = resource.getWidth();
                        params.height = resource.getHeight();
                    }
                    imageView.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            }, -1, -1);
        }

        // Without innerUrl the button gets no click listener and only the close button acts.
        if (!TextUtils.isEmpty(data.innerUrl)) {
            view.findViewById(R.id.ivbtn).setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Login is needed unless isLogin is exactly "0", so null also counts as needed. On
                // this path the showing flag stays raised and the jump flag is set, leaving
                // hideClipboardCodePop to finish the job after login.
                if (!"0".equals(data.isLogin) && TextUtils.isEmpty(SpUtils.getUserToken())) {
                    dialog.dismiss();
                    isClipboardCodePopJump = true;
                    if (back != null) {
                        back.back(mode);
                    }
                    ProcessUtils.toOneKeyLoginActivity();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A normal tap lowers the flag, dismisses the dialog, calls back and then opens
                // innerUrl.
                CommonVarUtils.isShowingClipboardCodePop = false;
                dialog.dismiss();
                if (back != null) {
                    back.back(mode);
                }
                ProcessUtils.jumpH5Page(data.innerUrl);
                NBSActionInstrumentation.onClickEventExit();
            });
        }

        view.findViewById(R.id.ivx).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            CommonVarUtils.isShowingClipboardCodePop = false;
            dialog.dismiss();
            if (back != null) {
                back.back(mode);
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // The dialog is shown only once the guide image has loaded. With no guideUrl, nothing is
        // shown, the flag is lowered and back is called.
        if (!TextUtils.isEmpty(data.guideUrl)) {
            ImageUtils.getInstance().loadBitmapListener(context, data.guideUrl, new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    AppCompatImageView imageView = view.findViewById(R.id.ivimg);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    if (resource.getWidth() > screenWidth) {
                        params.width = screenWidth;
                        params.height = resource.getHeight() * screenWidth / resource.getWidth();
                    } else {
                        params.width = resource.getWidth();
                        params.height = resource.getHeight();
                    }
                    imageView.setImageBitmap(resource);
                    // back runs right after show, while the dialog is still visible. Closing it
                    // later through a button or a cancel calls back again with the same mode.
                    dialog.show();
                    if (back != null) {
                        back.back(mode);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    CommonVarUtils.isShowingClipboardCodePop = false;
                    if (back != null) {
                        back.back(mode);
                    }
                }
            }, -1, -1);
        } else {
            CommonVarUtils.isShowingClipboardCodePop = false;
            if (back != null) {
                back.back(mode);
            }
        }
    }

    /**
     * Lowers both flags. It opens the stored URL only when the URL and the user token are both
     * non-empty. Because clipboardCodeUrl is kept, a second call with a token opens the same page
     * again.
     */
    public static void hideClipboardCodePop() {
        isClipboardCodePopJump = false;
        CommonVarUtils.isShowingClipboardCodePop = false;
        if (!TextUtils.isEmpty(clipboardCodeUrl) && !TextUtils.isEmpty(SpUtils.getUserToken())) {
            ProcessUtils.jumpH5Page(clipboardCodeUrl);
        }
    }

}
