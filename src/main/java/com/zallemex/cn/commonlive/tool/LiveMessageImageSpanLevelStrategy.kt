/*
 * Builds the level badge for a message: it styles the tag TextView, turns it into a bitmap and
 * wraps it in a QCenterAlignImageSpan. Spans are cached per level value, so each level is drawn
 * once.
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
 * 等级标记
 */
class LiveMessageImageSpanLevelStrategy : LiveMessageImageSpanStrategy {
  /**
    * 等级样式
    */
    override fun imageSpan(model: LiveMessageIntrinsicModel, tagTextView: TextView): ImageSpan? {
        val level = model.level
        var levelImageSpan =
            ImageSpanCacheInstance.getInstance().getImageSpanFromCache(level)

        if (levelImageSpan != null) {
            return levelImageSpan!!
        }
        //设置布局的文本颜色
        tagTextView.setTextColor(
            ContextCompat.getColor(
                tagTextView.context,
                android.R.color.white
            )
        )
        //设置背景色，这是带边框和填充色，整个的
        tagTextView.setBackgroundResource(R.drawable.live_imagespan_level)
        val drawable = ContextCompat.getDrawable(tagTextView.context, R.mipmap.live_level_left)
        // setCompoundDrawables uses the bounds already on the drawable, so they are first set to
        // its minimum size. A missing drawable leaves the left side empty.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tagTextView.setCompoundDrawables(drawable, null, null, null)
        tagTextView.compoundDrawablePadding = 5
        //设置内容文本
        tagTextView.text = level.toString()
        //文本后面的文本处理，
        var drawablePaintTextView = tagTextView as DrawablePaintTextView
        // The cast throws if the tag view is not a DrawablePaintTextView. Clearing the left
        // drawable text drops any medal level number an earlier render may have left on the view.
        drawablePaintTextView.setLeftDrawableText("")
        //转bitmap
        levelImageSpan = convertViewToBitmap(
            view = tagTextView
        )?.let {
            QCenterAlignImageSpan(
                tagTextView.context,
                it
            )
        }
        // A failed conversion is not cached, so the next message with this level tries again.
        if (levelImageSpan != null) {
            ImageSpanCacheInstance.getInstance().putImageSpanFromCache(
                level,
                levelImageSpan
            )
        }
        return levelImageSpan
    }
}
