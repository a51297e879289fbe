package com.zallemex.cn.commonlive.model

import android.text.SpannableStringBuilder

/**
 * 描述：直播间聊天信息的 Model
 */
class LiveMessageModel : LiveMessageIntrinsicModel() {

    /**
     * 拼接好的富文本，不参与序列化
     */
    @Transient
    var spannableString: SpannableStringBuilder? = null

}
