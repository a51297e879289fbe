/*
 * Picks the avatar ImageSpan for a chat message and reuses spans from ImageSpanCacheInstance,
 * keyed by the avatar string or by the fixed keys "default_sys" and "default_photo". News-room
 * system messages try the shared system image first. News-room text messages with no avatar get a
 * placeholder built from the tag view. Every other message loads its avatar through URLImageParser
 * at the rmrb_dp20 size and caches the span under the avatar string.
 */
package com.zallemex.cn.commonlive.tool

import android.text.TextUtils
import android.text.style.ImageSpan
import android.widget.TextView

import com.zallemex.cn.commonlive.R
import com.zallemex.cn.commonlive.livemessage.ImageSpanCacheInstance
import com.zallemex.cn.commonlive.livemessage.URLImageParser
import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel
import com.ralrobex.common.widget.CenterAlignImageSpan

/**
 * 头像
 */
class LiveMessageImagePohtoStrategy : LiveMessageImageSpanStrategy {

      override fun imageSpan(model: LiveMessageIntrinsicModel, tagTextView: TextView): ImageSpan? {
        // A null avatar becomes the key "null" through toString, so all such messages share one
        // cache entry.
        var imageSpan = ImageSpanCacheInstance.getInstance().getImageSpanFromCache(
            model.avatar.toString()
        )
        //新闻直播间的系统消息使用默认的系统图片
        if (LiveMessageIntrinsicModel.LIVE_NEWS == model.liveRoomType && model.type == LiveMessageIntrinsicModel.TYPE_SYSTEM_DEFAULT) {
            // If no "default_sys" span is cached, this is null and the code goes on to load the
            // message's avatar URL instead.
            imageSpan = ImageSpanCacheInstance.getInstance().getImageSpanFromCache(
                "default_sys"
            )
        }

        //新闻直播间，如果没头像，就展示默认图片
        if (LiveMessageIntrinsicModel.LIVE_NEWS == model.liveRoomType && model.type == LiveMessageIntrinsicModel.TYPE_MESSAGE && TextUtils.isEmpty(
                model.avatar
            )
        ) {
            if (ImageSpanCacheInstance.getInstance().getImageSpanFromCache("default_photo") != null) {
                //缓存有直接返回
                return ImageSpanCacheInstance.getInstance().getImageSpanFromCache("default_photo")
            }
            tagTextView.setBackgroundResource(R.mipmap.pic_morentouxiang)
            // The placeholder is the tag view with its background set to the default portrait,
            // turned into a bitmap. If that yields null, no avatar is shown and nothing is cached.
            imageSpan = convertViewToBitmap(
                view = tagTextView
            )?.let {
                CenterAlignImageSpan(
                    it
                )
            } ?: return null
            ImageSpanCacheInstance.getInstance().putImageSpanFromCache(
                "default_photo",
                imageSpan
            )
            return  imageSpan
        }
        if (imageSpan != null) {
            return imageSpan!!
        }
        //头像的
        val uRLImageParser =
            URLImageParser(
               tagTextView,
                tagTextView.context,
               tagTextView.context.resources.getDimensionPixelSize(
                    R.dimen.rmrb_dp20
                )
            )
        val drawable =
            uRLImageParser.getDrawable(model.avatar.toString())
        imageSpan = CenterAlignImageSpan(drawable)
        ImageSpanCacheInstance.getInstance().putImageSpanFromCache(
            model.avatar.toString(),
            imageSpan
        )
        return imageSpan!!
    }

}
