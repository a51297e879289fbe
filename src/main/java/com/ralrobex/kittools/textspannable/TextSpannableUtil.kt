/*
 * Restyles the current text of a TextView by regex, either by recoloring, resizing and optionally
 * bolding matches or by making each match a clickable span. Each lambda copies the text with
 * toString(), so any spans already on it are dropped. It then wraps the copy in a fresh spannable,
 * adds spans at every match range and assigns the result back to the TextView. Color arguments are
 * resource ids resolved through resources.getColor, not ARGB values. The public vals only hand out
 * the private lambdas through getters.
 */
package com.ralrobex.kittools.textspannable

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.orhanobut.logger.Logger
import java.util.regex.Pattern

object TextSpannableUtil {
    /**
     * 正则匹配数字为统一字号&&颜色
     */
    private val regexSelectNumberColorAction: (TextView, Int, Int) -> Unit = { textView, textSize, color ->
        val spanStr = textView.text.toString()
        val spanBuilder = SpannableStringBuilder(spanStr)
        val pattern = Pattern.compile("[0-9]|(\\.)")
        val matcher = pattern.matcher(spanStr)
        while (matcher.find()) {
            // The pattern matches one digit or one dot at a time, so each character gets its own
            // spans; for "12.5元", indices 0 to 3 are styled one by one and "元" is untouched.
            // AbsoluteSizeSpan(int) treats textSize as pixels.
            spanBuilder.setSpan(ForegroundColorSpan(textView.context.resources.getColor(color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(AbsoluteSizeSpan(textSize), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // The assignment happens only inside the loop, so text with no digit or dot is never
            // reassigned and keeps its original spans.
            textView.text = spanBuilder
        }
    }
    /**
     * 正则匹配数字为统一字号&&颜色 可选加粗
     */
    private val regexSelectNumberBoldColorAction: (TextView, Int, Boolean, Int) -> Unit = { textView, textSize, isBold, color ->
        val spanStr = textView.text.toString()
        val spanBuilder = SpannableStringBuilder(spanStr)
        val pattern = Pattern.compile("[0-9]|(\\.)")
        val matcher = pattern.matcher(spanStr)
        while (matcher.find()) {
            spanBuilder.setSpan(ForegroundColorSpan(textView.context.resources.getColor(color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(AbsoluteSizeSpan(textSize), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // Bolding is added per matched character only when isBold is true; color and size are
            // applied either way.
            if (isBold)
                spanBuilder.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textView.text = spanBuilder
        }
    }

    /**
     * 正则匹配数字为统一字号&&颜色 可选加粗 含k w
     */
    private val regexSelectNumberBoldColorKWAction: (TextView, Int, Boolean, Int) -> Unit = { textView, textSize, isBold, color ->
        val spanStr = textView.text.toString()
        val spanBuilder = SpannableStringBuilder(spanStr)
        val pattern = Pattern.compile("[0-9]|(\\.)|k|w")
        val matcher = pattern.matcher(spanStr)
        while (matcher.find()) {
            // Only lowercase k and w are added to the digit and dot set; for "3.5w", all four
            // characters are styled, but "3.5W" leaves the "W" plain.
            spanBuilder.setSpan(ForegroundColorSpan(textView.context.resources.getColor(color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(AbsoluteSizeSpan(textSize), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            if (isBold)
                spanBuilder.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textView.text = spanBuilder
        }
    }
    /**
     * 正则替换某一部分为不同样式
     */
    private val regexReplaceColorAction: (TextView, String, Int) -> Unit = { textView, regex, color ->
        val spanStr = textView.text.toString()
        val spanBuilder = SpannableStringBuilder(spanStr)
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(spanStr)
        while (matcher.find()) {
            // Only the foreground color changes here. A match of any length gets one span, and an
            // invalid regex makes Pattern.compile throw before the text is touched.
            spanBuilder.setSpan(ForegroundColorSpan(textView.context.resources.getColor(color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spanBuilder
        }
    }
    /**
     * 正则增加TextView点击事件（部分)
     *
     * @param textView       需要加载的textView
     * @param regex          运行的正则规则
     * @param colorRes       普通文本颜色
     * @param isUnderline    是否下划线
     * @param clickListener  点击监听
     */
    private val addTextClickAction: (TextView, String, Int, Boolean, OnTextClickListener?) -> Unit = { textView, regex, colorRes, isUnderline, clickListener ->
        val spanStr = textView.text.toString()
        if (spanStr.isNotEmpty()) {
            // A SpannableString is used because the text itself is not edited, only spanned. For
            // empty text this whole block is skipped, but the movement method below is still set.
            val spanBuilder = SpannableString(spanStr)
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(spanStr)
            while (matcher.find()) {
                //匹配正则
                val matcherText = matcher.group()
                Logger.t("=======").e(matcherText)
                spanBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (widget is TextView) {
                            // Clears the tap highlight so the clicked range shows no colored
                            // background after a press.
                            widget.highlightColor = Color.TRANSPARENT
                        }
                        // A null listener leaves the span clickable and styled but doing nothing.
                        clickListener?.click(matcherText)
                    }

                    // Replaces the default link look with the given color resource and underline
                    // flag, and removes any shadow.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = textView.context.resources.getColor(colorRes)
                        ds.isUnderlineText = isUnderline
                        ds.clearShadowLayer()
                    }
                }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The text is set once after the loop, even when nothing matched.
            textView.text = spanBuilder
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The getter returns the same shared lambda each time; it is invoked directly with a TextView,
     * a pixel size and a color resource id.
     */
    val textRegexSelectNumberColor: (TextView, Int, Int) -> Unit
        get() = regexSelectNumberColorAction

    val textRegexSelectNumberBoldColor: (TextView, Int, Boolean, Int) -> Unit
        get() = regexSelectNumberBoldColorAction

    val textRegexSelectNumberBoldColorKW: (TextView, Int, Boolean, Int) -> Unit
        get() = regexSelectNumberBoldColorKWAction

    val textRegexReplaceColor: (TextView, String, Int) -> Unit
        get() = regexReplaceColorAction

    val addTextClick: (TextView, String, Int, Boolean, OnTextClickListener?) -> Unit
        get() = addTextClickAction
}
