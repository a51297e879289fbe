/*
 * Builds the custom title badge from the message's tips text: a tag TextView with a red
 * background, no icons and no left drawable text, turned into a bitmap and wrapped in a
 * QCenterAlignImageSpan. Spans are cached per tips string, and null or empty tips give no badge.
 */
package com.zallemex.cn.commonlive.tool

import android.text.style.ImageSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zallemex.cn.commonlive.R
import com.zallemex.cn.commonlive.livemessage.ImageSpanCacheInstance
import com.zallemex.cn.commonlive.livemessage.QCenterAlignImageSpan
import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel
import com.zallemex.cn.commonlive.widget.DrawablePaintTextView

/**
 * 自定义称号ImageSpan
 */
class LiveMessageImageSpanTitleStrategy : LiveMessageImageSpanStrategy {
    override fun imageSpan(model: LiveMessageIntrinsicModel, tagTextView: TextView): ImageSpan? {
        val tips = model.tips
        if (tips != null) {
            if (model.tips==null||model.tips!!.isEmpty()) {
                return null
            }
            var titleImageSpan =
                ImageSpanCacheInstance.getInstance().getImageSpanFromCache(
                    tips
                )
            if (titleImageSpan != null) {
                return titleImageSpan!!
            }

            //设置布局的文本颜色
            tagTextView.setTextColor(
                ContextCompat.getColor(
                    tagTextView.context,
                    android.R.color.white
                )
            )

            //设置背景色，这是带边框和填充色，整个的
            tagTextView.setBackgroundResource(R.drawable.live_imagespan_red)


            // Removes any left icon the level or medal strategies may have put on the view, since
            // the title badge shows text only.
            tagTextView.setCompoundDrawables(null, null, null, null)
            tagTextView.compoundDrawablePadding = 5
            tagTextView.text = tips
            //文本后面的文本处理，
            var drawablePaintTextView = tagTextView as DrawablePaintTextView
            // Clears a medal level number that would otherwise be drawn beside the title.
            drawablePaintTextView.setLeftDrawableText("")
            //转bitmap
            titleImageSpan = convertViewToBitmap(
                view = tagTextView
            )?.let {
                QCenterAlignImageSpan(
                    tagTextView.context,
                    it
                )
            }
            // Only a successful conversion is cached. On null the caller gets null, and the next
            // message with the same tips rebuilds the badge.
            if (titleImageSpan != null) {
                ImageSpanCacheInstance.getInstance().putImageSpanFromCache(
                    tips!!,
                    titleImageSpan
                )
            }
            return titleImageSpan
        }

        return null
    }
}
