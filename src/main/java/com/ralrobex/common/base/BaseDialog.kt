/*
 * Builds and shows an AlertDialog around a caller-supplied layout view, either centred with a
 * window sized as fractions of the screen, or anchored to the bottom at full width with slide
 * animations from AnimatorUtil. Setters are chained before showCenter or showBottom, and
 * setLayoutView must come first because it supplies the context. Some setters return this, while
 * the click helpers, setLayoutView and both show methods return the companion's shared instance.
 * Click helpers wire views inside the layout to callbacks that receive the current dialog, wrapped
 * in instrumentation enter and exit calls.
 */
package com.ralrobex.common.base

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralrobex.common.R
import com.ralrobex.kittools.animator.AnimatorUtil

class BaseDialog {
    private var mContext: Context? = null
    private var onSureClickListener: OnSureClickListener? = null
    private var onCancelClickListener: OnCancelClickListener? = null
    /**
     * Called from showCenter's dismiss handler and from showBottom's cancel handler.
     */
    private var onDismissListener: OnDismissListener? = null
    /**
     * Replaced with a new AlertDialog on every show call; click handlers read it at click time, so
     * they act on the dialog shown last.
     */
    var dialog: AlertDialog? = null
        private set

    //是否可点击外部取消
    private var isCancelable = true

    /**
     * @param onDismissListener 窗口销毁回调接口
     * @return dialog实例
     */
    fun setDismissListener(onDismissListener: OnDismissListener): BaseDialog {
        this.onDismissListener = onDismissListener
        return this
    }

    //dialog高度
    private var dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * @param dialogHeight dialog高度
     * @return dialog实例
     */
    fun setDialogHeight(dialogHeight: Int): BaseDialog {
        // Used as the layout height of the content view inside the window, not the window height
        // itself.
        this.dialogHeight = dialogHeight
        return this
    }

    /**
     * @param cancelable         如果为false，用户将不能通过单击“后退”按钮或外部取消对话框
     * @return dialog实例
     */
    fun isCancelable(cancelable: Boolean): BaseDialog {
        // Read only when a show method builds the dialog, so changing it after showing has no
        // effect on the current dialog.
        isCancelable = cancelable
        return this
    }

    /**
     * 初始化内部控件点击事件（带回调）
     *
     * @param view            view
     * @param onClickListener 点击事件回调接口
     * @return dialog实例
     */
    fun setOnClickListener(
            view: View,
            onClickListener: OnClickListener?
    ): BaseDialog? {
        // The dialog is looked up when the click happens, not now, so these helpers may be called
        // before a show method.
        view.setOnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v)
            onClickListener?.onClick(view, dialog)
            NBSActionInstrumentation.onClickEventExit()
        }
        return mDialog
    }

    /**
     * 按钮点击事件无回调，只做关闭窗口处理
     *
     * @param view view
     * @return dialog实例
     */
    fun setOnCancelClickListener(view: View): BaseDialog? {
        view.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            // Non-null assertion: a click here requires that a show method has already created the
            // dialog.
            dialog!!.dismiss()
            NBSActionInstrumentation.onClickEventExit()
        }
        return mDialog
    }

    /**
     * 取消按钮点击事件另外加回调接口（一般在确定按钮点击事件后调用）
     *
     * @param view                    view
     * @param onCancelClickListener 点击事件回调接口
     * @return dialog实例
     */
    fun setOnCancelClickListener(
            view: View,
            onCancelClickListener: OnCancelClickListener?
    ): BaseDialog? {
        view.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            onCancelClickListener?.onClick(dialog)
            NBSActionInstrumentation.onClickEventExit()
        }
        return mDialog
    }

    /**
     * 确定按钮点击事件另外加回调接口（一般在确定按钮点击事件后调用）
     *
     * @param view                    view
     * @param onSureClickListener 点击事件回调接口
     * @return dialog实例
     */
    fun setOnSureClickListener(
            view: View,
            onSureClickListener: OnSureClickListener?
    ): BaseDialog? {
        view.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            onSureClickListener?.onClick(dialog)
            NBSActionInstrumentation.onClickEventExit()
        }
        return mDialog
    }

    /**
     * 设置所在屏幕比例
     *
     * @param width  宽屏比例
     * @param height 高屏比例
     * @return dialog实例
     */
    fun setWindow(width: Double, height: Double): BaseDialog {
        // Fractions of the display used only by showCenter: width 0.8 on a 1080-pixel-wide screen
        // gives 864 pixels, and 0.0 means wrap content.
        this.width = width
        this.height = height
        return this
    }

    private var mLayoutView: View? = null

    /**
     * 设置Layout布局
     *
     * @param layoutView 布局
     * @return dialog实例
     */
    fun setLayoutView(layoutView: View?): BaseDialog? {
        mLayoutView = layoutView
        // A null view leaves mContext null, so showCenter then shows nothing and showBottom throws
        // on its non-null assertion.
        mContext = layoutView?.context
        return mDialog
    }

    //默认设置屏幕宽高的比例为 适中显示
    private var width = 0.0
    /**
     * Defaults: width wraps its content, height takes 40% of the screen height.
     */
    private var height = 0.4


    /**
     * 居中弹框显示
     */
    fun showCenter(): BaseDialog? {
        mContext?.apply {
            // A view can have only one parent, so it is detached from an earlier container before
            // reuse; removeAllViews clears every child of that parent, not just this view.
            if (mLayoutView?.parent != null) {
                val parent = (mLayoutView?.parent as ViewGroup?)
                parent?.removeAllViews()
            }
            //创建一个dialog
            dialog = AlertDialog.Builder(this, R.style.custom_dialog2).create()
            dialog?.setCancelable(isCancelable)
            // show() runs before setContentView so the dialog's own content setup is done and the
            // custom view replaces it.
            dialog?.show()
            dialog?.setContentView(mLayoutView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight))
            val window = dialog?.window
            window?.setGravity(Gravity.CENTER)
            val params = window?.attributes
            val dm = mContext?.resources?.displayMetrics
            if (width == 0.0) {
                params?.width = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                params?.width = (dm?.widthPixels!! * width).toInt()
            }
            // Example: height 0.4 on a 2000-pixel-tall display gives 800 pixels.
            if (height == 0.0) {
                params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                params?.height = (dm?.heightPixels!! * height).toInt()
            }
            // Clears the shared reference only if it still points at this object, so a newer
            // instance from getInstance is kept; this@BaseDialog is needed because plain this is
            // the Context inside apply.
            dialog?.setOnDismissListener{
                onDismissListener?.onDismiss()
                dialog?.dismiss()
                if (mDialog === this@BaseDialog) mDialog = null
            }

            // A cancel from the back button or an outside touch leads on to dismissal, which runs
            // the handler above.
            dialog?.setOnCancelListener { dialog?.dismiss() }
            //设置可以输入弹框
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            // The changed attributes take effect only once written back to the window.
            window?.attributes = params
        }

        return mDialog
    }


    /**
     * 底部弹框显示，默认铺满屏幕
     */
    fun showBottom(): BaseDialog? {
        //先设置了自定义的布局，然后再设置属性
        dialog = AlertDialog.Builder(mContext!!, R.style.custom_dialog2).create()
        dialog?.setCancelable(isCancelable)
        dialog?.show()
        dialog?.setContentView(mLayoutView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight))
        //获取dialog所在的窗体
        val dialogWindow = dialog?.window
        //设置Dialog从窗体底部弹出
        dialogWindow?.setGravity(Gravity.BOTTOM)
        //获得窗体的属性
        val lp = dialogWindow?.attributes
        //设置窗口宽度铺满屏幕
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // With bottom gravity, a y offset of 0 keeps the window flush with the screen's bottom
        // edge.
        lp?.y = 0

        dialogWindow?.attributes = lp
        dialog?.setOnDismissListener {
            AnimatorUtil.startVerticalDown(mLayoutView, dialog)
            // Same identity check as in showCenter; here this is the BaseDialog because no apply
            // block surrounds the lambda.
            if (mDialog === this) mDialog = null
        }
        dialog?.setOnCancelListener {
            AnimatorUtil.startVerticalDown(mLayoutView, dialog)
        }
        // Slides the layout up once the window is configured.
        AnimatorUtil.startVerticalUp(mLayoutView)
        //设置可以输入弹框
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog?.setOnCancelListener {
            onDismissListener?.onDismiss()
        }

        return mDialog
    }

    /**
     * Receives the clicked view together with the current dialog.
     */
    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }

    interface OnSureClickListener {
        fun onClick(dialog: Dialog?)
    }

    interface OnCancelClickListener {
        fun onClick(dialog: Dialog?)
    }

    interface OnAdapterChangeListener {
        fun onClick(position: Int, any: Any?, dialog: Dialog?)
    }

    /**
     * Takes no arguments, so callers learn only that the dialog closed, not how.
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * 关闭dialog
     */
    fun dismiss(): BaseDialog? {
        // Dismisses only while the shared instance exists and the dialog is showing in a live
        // Activity; a non-Activity context or a finishing or destroyed Activity makes this a
        // no-op.
        if (mDialog != null && dialog != null && dialog?.isShowing == true && mContext is Activity && !(mContext as Activity).isDestroyed && !(mContext as Activity).isFinishing) {
            dialog?.dismiss()
        }
        return mDialog
    }

    companion object {
        private var mDialog: BaseDialog? = null
        /**
         * Each call replaces the shared instance. Methods that return mDialog hand back the most
         * recently created instance, which is not necessarily the receiver. Once the dialog the
         * shared instance showed is dismissed, the shared reference is dropped (they return null).
         */
        fun getInstance(): BaseDialog? {
            mDialog = BaseDialog()
            return mDialog
        }
    }
}
