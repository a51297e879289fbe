/*
 * Turns an image URL into a Drawable that can sit in text right away. A size-by-size UrlDrawable
 * showing a fixed placeholder color is returned at once, while Glide loads the image. When loading
 * finishes, the loaded Drawable is sized to the same square and stored in the UrlDrawable. The
 * TextView is then redrawn and given its own text again so that the image appears.
 */
package com.zallemex.cn.commonlive.livemessage

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 网络图片 -> Drawable：先返回固定大小的占位 Drawable，图片加载完成后替换内容并刷新 TextView
 */
class URLImageParser(private val textView: TextView?, private val context: Context?, private val size: Int) {

    fun getDrawable(url: String?): Drawable {
        val urlDrawable = UrlDrawable()
        urlDrawable.setBounds(0, 0, size, size)
        // Without a context, or with an empty URL, nothing is loaded and the placeholder stays.
        if (context == null || url.isNullOrEmpty()) {
            return urlDrawable
        }
        try {
            Glide.with(context.applicationContext).load(url).into(object : CustomTarget<Drawable>(size, size) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    resource.setBounds(0, 0, size, size)
                    urlDrawable.drawable = resource
                    textView?.invalidate()
                    // Setting the same text again makes the TextView rebuild its layout, so spans
                    // that hold this drawable are drawn anew.
                    textView?.text = textView?.text
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return urlDrawable
    }

    /** 加载完成前画占位色 */
    class UrlDrawable : Drawable() {
        var drawable: Drawable? = null
        private val placeholder = ColorDrawable(0xFFDDDDDD.toInt())

        override fun draw(canvas: Canvas) {
            // The placeholder copies the current bounds on each draw, so later setBounds calls
            // also apply to it.
            val d = drawable ?: placeholder.also { it.bounds = bounds }
            d.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
