/*
 * Appends a message's text to a shared builder and colors it. System messages take precedence over
 * the room-type color.
 */
package com.zallemex.cn.commonlive.tool

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel

/**
 * 消息内容 span：普通直播间白色，新闻直播间深色，系统消息橙色
 */
class LiveMessageTextSpanMessageStrategy : LiveMessageTextSpanStrategy {

    override fun spanAppend(
        model: LiveMessageIntrinsicModel,
        currentIndex: Int,
        totalSpannableString: SpannableStringBuilder
    ): Int {
        // A null message appends nothing and reports a length of 0.
        val message = model.message ?: return 0
        totalSpannableString.append(message)
        val color = when {
            model.type == LiveMessageIntrinsicModel.TYPE_SYSTEM_DEFAULT -> Color.parseColor("#FFAA00")
            model.liveRoomType == LiveMessageIntrinsicModel.LIVE_NEWS -> Color.parseColor("#222222")
            else -> Color.WHITE
        }
        // currentIndex must equal the builder's length before the append. For example, index 5
        // with "hi" colors 5..7 and returns 2.
        totalSpannableString.setSpan(
            ForegroundColorSpan(color),
            currentIndex,
            currentIndex + message.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return message.length
    }
}
