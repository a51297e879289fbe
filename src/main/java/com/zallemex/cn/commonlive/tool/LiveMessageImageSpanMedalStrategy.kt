/*
 * Builds the medal badge, and messages with no medal get no span. Otherwise the tag TextView is
 * restyled with the medal background, left icon and medal name, and the medal level is drawn as
 * white left drawable text at size 20. The view is turned into a bitmap, wrapped in a
 * QCenterAlignImageSpan and cached under the pair of medal level and medal name. So the same name
 * at levels 1 and 2 yields two separate spans.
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
 * 自定义徽章ImageSpan
 */
class LiveMessageImageSpanMedalStrategy : LiveMessageImageSpanStrategy {
    override fun imageSpan(model: LiveMessageIntrinsicModel, tagTextView: TextView): ImageSpan? {
        val medal = model.medal
        if (medal != null) {
            var medalImageSpan =
                ImageSpanCacheInstance.getInstance().getImageSpanFromCache(
                    model.medalLevel,
                    medal!!
                )
            if (medalImageSpan != null) {
                return medalImageSpan!!
            }
            //设置布局的文本颜色
            tagTextView.setTextColor(
                ContextCompat.getColor(
                    tagTextView.context,
                    android.R.color.white
                )
            )

            //设置背景色，这是带边框和填充色，整个的
            tagTextView.setBackgroundResource(R.drawable.live_imagespan_medal)



            val drawable = ContextCompat.getDrawable(tagTextView.context, R.mipmap.live_medal_left)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tagTextView.setCompoundDrawables(drawable, null, null, null)
            tagTextView.compoundDrawablePadding = 5
            tagTextView.text = medal

            //文本后面的文本处理，
            var drawablePaintTextView = tagTextView as DrawablePaintTextView
            // The colour and size set here stay on the view, because the level and title
            // strategies reset only the left drawable text.
            drawablePaintTextView.setDrawableTextColor(0xFFFFFFFF.toInt())
            drawablePaintTextView.setDrawableTextSize(20)
            drawablePaintTextView.setLeftDrawableText(model.medalLevel.toString())
            //转bitmap
            medalImageSpan = convertViewToBitmap(
                view = tagTextView
            )?.let {
                QCenterAlignImageSpan(
                    tagTextView.context,
                    it
                )
            }
            // Null results are returned without caching, so the build is retried the next time.
            if (medalImageSpan != null) {
                ImageSpanCacheInstance.getInstance().putImageSpanFromCache(
                    model.medalLevel,
                    medal!!,
                    medalImageSpan
                )
            }
            return medalImageSpan
        }

        return null
    }
}
