/*
 * Draws the normal TextView, then writes a short string centered over the left compound drawable.
 * It uses its own Paint, whose color and pixel text size can be changed.
 */
package com.zallemex.cn.commonlive.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 在左侧 compound drawable 上再画一段文字（勋章等级）的 TextView
 */
class DrawablePaintTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val drawablePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = 0xFFFFFFFF.toInt()
        textSize = 20f
    }
    private var leftDrawableText: String = ""

    fun setLeftDrawableText(text: String?) {
        leftDrawableText = text ?: ""
        invalidate()
    }

    fun setDrawableTextColor(color: Int) {
        drawablePaint.color = color
        invalidate()
    }

    fun setDrawableTextSize(size: Int) {
        drawablePaint.textSize = size.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing extra is drawn when there is no left drawable or the text is empty.
        val left = compoundDrawables[0] ?: return
        if (leftDrawableText.isEmpty()) return
        val bounds = left.bounds
        // The horizontal center assumes the drawable starts right at the left padding.
        val cx = paddingLeft + bounds.width() / 2f
        val fm = drawablePaint.fontMetrics
        // This baseline centers the text vertically; for example, height 40, ascent -18 and
        // descent 5 give 20 + 6.5 = 26.5.
        val cy = height / 2f - (fm.ascent + fm.descent) / 2f
        canvas.drawText(leftDrawableText, cx, cy, drawablePaint)
    }
}
