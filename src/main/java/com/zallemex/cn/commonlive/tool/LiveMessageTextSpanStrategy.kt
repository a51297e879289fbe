package com.zallemex.cn.commonlive.tool

import android.text.SpannableStringBuilder

import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel

/**
 * 拼接 span 策略
 */
interface LiveMessageTextSpanStrategy {

    /***
     * spanAppend 方法  实现逻辑判断
     * spanAppend must have a return int value for total length.
     * @param model 数据model
     * @param currentIndex 当前长度
     * @param totalSpannableString 需要返回的 SpannableStringBuilder 的对象
     */
    fun spanAppend(
        model: LiveMessageIntrinsicModel,
        currentIndex: Int,
        totalSpannableString: SpannableStringBuilder
    ): Int

}
