/*
 * Shows an error layout inflated into this LinearLayout and forwards taps on its refresh button to
 * retryListener. retryListener is lateinit, so callers must assign it before a tap arrives.
 */
package com.ralrobex.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralrobex.common.R
import com.ralrobex.common.listener.RetryBtnClickListener

class NetRetryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var retryListener: RetryBtnClickListener

    init {
        initView()
    }

    private fun initView() {
        // Inflating with this view as root attaches the layout's children directly under this
        // view, so the returned view is this layout itself and the button lookup searches it.
        var view: View = LayoutInflater.from(context).inflate(
            com.ralrobex.common.R.layout.custom_layout_error_view, this
        )
        val mRetryBtn = view.findViewById<View>(R.id.refresh_data_btn) as TextView
        mRetryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The enter and exit calls bracket the listener call, so the click is recorded
                // around the retry handling.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (retryListener != null) {
                    retryListener.onRetryBtnClick()
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        })
    }


}
