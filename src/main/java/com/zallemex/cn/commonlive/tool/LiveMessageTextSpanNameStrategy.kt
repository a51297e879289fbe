/*
 * Appends the sender name to a shared SpannableStringBuilder and colours it, returning how many
 * characters it added so the caller can advance its index before the next strategy runs. The
 * colour is amber by default and gray when the model belongs to a LIVE_NEWS room. For message,
 * coming and gift types, a trailing space is also appended and falls inside the coloured range.
 */
package com.zallemex.cn.commonlive.tool

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel

class LiveMessageTextSpanNameStrategy : LiveMessageTextSpanStrategy {

    private var nameColorSpan = ForegroundColorSpan(Color.parseColor("#FFAA00"))


    override fun spanAppend(
        model: LiveMessageIntrinsicModel,
        currentIndex: Int,
        totalSpannableString: SpannableStringBuilder
    ): Int {
        if (model.liveRoomType == LiveMessageIntrinsicModel.LIVE_NEWS) {
            // News rooms replace the stored span with a gray one before the name is coloured.
            nameColorSpan = ForegroundColorSpan(Color.parseColor("#6E6E6E"))
        }
        val name = model.name
        return if (name != null) {
            totalSpannableString.append(name)
            var mLengthSpanNameTotalLength = name.length
            when (model.type) {
                LiveMessageIntrinsicModel.TYPE_MESSAGE -> {
                    totalSpannableString.append(" ")
                    mLengthSpanNameTotalLength++
                }
                LiveMessageIntrinsicModel.TYPE_COMING -> {
                    totalSpannableString.append(" ")
                    mLengthSpanNameTotalLength++
                }
                LiveMessageIntrinsicModel.TYPE_GIFT -> {
                    totalSpannableString.append(" ")
                    mLengthSpanNameTotalLength++
                }
            }
            // The range assumes currentIndex equals the builder length before the name was
            // appended; for example, "Ann" as a message at index 5 is coloured from 5 to 9 and
            // returns 4.
            totalSpannableString.setSpan(
                nameColorSpan,
                currentIndex,
                currentIndex + mLengthSpanNameTotalLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            mLengthSpanNameTotalLength
        } else {
            // A null name appends nothing and returns 0, so the caller's index stays put.
            0
        }
    }
}
