/*
 * Wraps content in a FrameLayout that watches each gesture while intercepting touches. Once the
 * movement runs along the chosen orientation, it asks the parent to stop intercepting, so the
 * parent cannot take over that drag. Every event is still passed to super.onInterceptTouchEvent.
 * Separately, keyboardChange slides the view up by the keyboard height plus a margin when the
 * height is positive, and animates it back to currentTranslationY otherwise.
 */
package com.ralrobex.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.orhanobut.logger.Logger
import com.ralrobex.common.R

class RefreshSlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    /**
     * 横向，纵向滑动时，保证竖直/横向移动 大于 横向/竖直移动
     */
    private var isDragged = false
    /**
     * 滑动的临界大小
     */
    private val touchSlop: Int
    /**
     * 横向滑动
     */
    private val HORIZONTAL = 0

    /**
     * 竖向滑动
     */
    private val VERTICAL = 1

    /**
     * 要判断的滑动方向
     */
    private var orientation = VERTICAL

    /**
     * 键盘收起时当前view恢复到的y值
     */
    private var currentTranslationY = 0f
    private val BULLET_DEFAULT_MARGIN = resources.getDimensionPixelSize(
        R.dimen.rmrb_dp5
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                Logger.t("RefreshSlideLayout").e("ACTION_DOWN" + isDragged)
                downX = ev.x
                downY = ev.y
                // Resetting on down clears the decision left over from the previous gesture.
                isDragged = false
            }

            MotionEvent.ACTION_MOVE -> {
                Logger.t("RefreshSlideLayout").e("ACTION_MOVE" + isDragged)
                // Once set, the flag stays set until the gesture ends. Example with VERTICAL and
                // touchSlop 8: moving 3 px right and 12 px down gives 12 > 8 and 12 > 3, so the
                // drag is claimed.
                if (!isDragged) {
                    val offsetX = Math.abs(ev.x - downX)
                    val offsetY = Math.abs(ev.y - downY)
                    if (orientation == HORIZONTAL) {
                        isDragged = offsetX > touchSlop && offsetX > offsetY
                    } else if (orientation == VERTICAL) {
                        isDragged = offsetY > touchSlop && offsetY > offsetX
                    }
                }
                Logger.t("RefreshSlideLayout")
                    .e("ACTION_MOVE ==》requestDisallowInterceptTouchEvent $isDragged")
                // This runs on every move, so before the threshold is crossed it passes false and
                // leaves the parent free to intercept.
                parent.requestDisallowInterceptTouchEvent(isDragged)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                Logger.t("").e("ACTION_UP  ACTION_CANCEL" + isDragged)
                isDragged = false
                Logger.t("RefreshSlideLayout")
                    .e("ACTION_UP  ACTION_CANCEL ==》requestDisallowInterceptTouchEvent")
                // Passing false at gesture end hands interception back to the parent for the next
                // gesture.
                parent.requestDisallowInterceptTouchEvent(isDragged)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }


    init {

        val configuration =
            ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        orientation = VERTICAL
    }

    /**
     * 键盘高度变化
     */
    fun keyboardChange(height: Float) {
        // Example: a height of 300 with a 10 px margin gives translationY -310, lifting the view
        // above the keyboard.
        if (height > 0) {
            translation(-(height + BULLET_DEFAULT_MARGIN))
        } else {
            translation(currentTranslationY)
        }
    }

    private fun translation(ty: Float) {
        Log.d("onKeyHegiht", "translation $ty")
        // The view animates over 200 ms to the absolute offset ty rather than adding ty to its
        // current offset.
        animate().translationY(ty).setDuration(200).start()
    }
}
