/*
 * Coordinates vertical scrolling between this outer list and an inner InnerRecyclerView taken from
 * the last section layout manager of layoutRender. During touch drags, dispatchNestedPreScroll
 * sends upward deltas to the child once this view can go no further down, and sends downward
 * deltas to the child while the child can still scroll up. Flings are taken over by
 * dispatchNestedPreFling and replayed through the OverScroller in computeScroll, which splits each
 * frame's delta between this view and the child. A new ACTION_DOWN stops any running fling.
 */
package com.ralrobex.component.ui.nested

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.OverScroller
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralrobex.component.comp.layoutmanager.ILayoutRender
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemCardFeedLayoutManagerNews
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemGridLayout01
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemGridLayout02
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn01LayoutManager
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn02LayoutManager

open class OuterRecyclerView(context: Context, attrs: AttributeSet) :
	RecyclerView(context, attrs) {
	/**
	 * Drives flings started by flingVertically. Each fling starts at y 0, so only the per-frame
	 * change in currY matters.
	 */
	private val scroller: OverScroller
	/**
	 * Holds the previous frame's currY so computeScroll can turn absolute positions into deltas.
	 * It is reset to 0 at the start of each fling.
	 */
	private var lastScrollY = 0
	/**
	 * Receives what the parent consumed in super.dispatchNestedPreScroll, kept apart so it can be
	 * added on top of the child's consumption.
	 */
	private val nestedScrollOffset = IntArray(2)
	private var scrollEndListener: ScrollEnd? = null
	/**
	 * When this is null or has no section layout managers, no child is found and only this view
	 * scrolls.
	 */
	var layoutRender: ILayoutRender? = null

	/**
	 * Computes 1 + (t-1)^5, so most of the distance is covered early: t = 0.5 gives 1 - 0.03125 =
	 * 0.96875.
	 */
	private object EaseOutQuintInterpolator : Interpolator {
		override fun getInterpolation(input: Float): Float {
			val f = input - 1f
			return f * f * f * f * f + 1
		}
	}

	init {
		scroller = OverScroller(context, EaseOutQuintInterpolator)
	}

	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		ev?.actionMasked
		// Aborting here stops computeScroll from moving the views while the user's finger is down.
		if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
			if (scroller.isFinished.not()) {
				scroller.abortAnimation()
			}
		}
		return super.dispatchTouchEvent(ev)
	}

	override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
		return super.onInterceptTouchEvent(e)
	}

	override fun dispatchNestedPreScroll(
		dx: Int,
		dy: Int,
		consumed: IntArray?,
		offsetInWindow: IntArray?,
		type: Int
	): Boolean {
		var hasConsumedSelf = false
		// Only touch scrolls are split with the child; other types go straight to the parent.
		if (ViewCompat.TYPE_TOUCH == type) {
			// 向上滚动到底
			val childView = if (dy > 0 && !canScrollVertically(1)) {
				getNestedScrollingChildView()
			} else null
			// 如果子view不为空
			if (childView != null) {
				// The child takes the whole dy, e.g. dy = 30 sets consumed[1] = 30.
				childView.scrollBy(0, dy)
				consumed?.let { it[1] = dy }
				hasConsumedSelf = true
			}
			// The child scrolls first while it can still move up. Since dy has one sign, this
			// block and the one above never both run.
			if (dy < 0) { // 下拉
				getNestedScrollingChildView().let {
					if (it?.canScrollVertically(-1) == true) {
						it.scrollBy(0, dy)
						consumed?.let { it1 -> it1[1] = dy }
						hasConsumedSelf = true
					}
				}
			}
		}
		// Only what the child left over goes to the parent, e.g. 30 - 30 = 0. The parent's share
		// is then added to consumed[1].
		val consumedY = consumed?.get(1) ?: 0
		val superPreScrollResult =
			super.dispatchNestedPreScroll(dx, dy - consumedY, nestedScrollOffset, offsetInWindow, type)
		consumed?.let { it[1] += nestedScrollOffset[1] }
		return hasConsumedSelf || superPreScrollResult
	}


	/**
	 * Returning true keeps RecyclerView from running its own fling. The velocity is replayed here
	 * instead.
	 */
	override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
		flingVertically(velocityY)
		return true
	}

	private fun flingVertically(velocityY: Float) {
		lastScrollY = 0
		// The y range is unbounded; computeScroll decides when to stop.
		scroller.fling(
			0,
			0,
			0,
			velocityY.toInt(),
			0,
			0,
			Int.MIN_VALUE,
			Int.MAX_VALUE
		)
		invalidate()
	}

	private fun getNestedScrollingChildView(): View? {
		return findNestedScrollingChildRecyclerView()
	}

	/**
	 * Checks only the last section layout manager. An empty list gives index -1 and null, as does
	 * a layout manager of any other type.
	 */
	fun findNestedScrollingChildRecyclerView(): InnerRecyclerView? {
		val manages = layoutRender?.getAllSectionLayoutManager() ?: listOf()
		val current = manages.size - 1
		var alllevel01LinearLayoutManager: InnerRecyclerView? = null
		if (current >= 0) {
			val layoutManager = manages[current]

			if (layoutManager is ItemCardFeedLayoutManagerNews) {
				alllevel01LinearLayoutManager = layoutManager.currentChildRecyclerView
			} else if (layoutManager is ItemGridLayout02) {
				alllevel01LinearLayoutManager = layoutManager.currentChildRecyclerView
			} else if (layoutManager is ItemSingleColumn01LayoutManager) {
				alllevel01LinearLayoutManager = layoutManager.currentChildRecyclerView
			} else if (layoutManager is ItemGridLayout01) {
				alllevel01LinearLayoutManager = layoutManager.currentChildRecyclerView
			} else if (layoutManager is ItemSingleColumn02LayoutManager) {
				alllevel01LinearLayoutManager = layoutManager.currentChildRecyclerView
			}
		}
		return alllevel01LinearLayoutManager
	}

	/**
	 * Same lookup as above, but matches only ItemCardFeedLayoutManagerNews.
	 */
	fun isFeedCompChildRecyclerView(): InnerRecyclerView? {
		val manages = layoutRender?.getAllSectionLayoutManager() ?: listOf()
		val current = manages.size - 1
		var alllevel01LinearLayoutManager: InnerRecyclerView? = null
		if (current >= 0) {
			val layoutManager = manages[current]

			if (layoutManager is ItemCardFeedLayoutManagerNews) {
				alllevel01LinearLayoutManager = layoutManager.currentChildRecyclerView
			}
		}
		return alllevel01LinearLayoutManager
	}


	override fun computeScroll() {
		if (scroller.computeScrollOffset()) {
			val scrollerY = scroller.currY
			// With currY 120 and lastScrollY 80, diff is 40.
			val diff = scrollerY - lastScrollY
			lastScrollY = scrollerY
			val childView = getNestedScrollingChildView()
			//向上滚动
			if (diff > 0) {
				// 如果当前view可以向上滚动则直接滚动
				if (this.canScrollVertically(1)) {
					// This view takes the delta while it can; otherwise the child takes it; if
					// neither can move, the fling is aborted.
					scrollBy(0, diff)
				} else {
					// 当前view不可再滚动了，要滚动子view
					// 如果当前没有子view或者子view不可以向上滚动则停止滚动
					if (childView != null && childView.canScrollVertically(1)) {
						childView.scrollBy(0, diff)
					} else {
						if (scroller.isFinished.not()) {
							scroller.abortAnimation()
						}
					}
				}
			}

			if (diff < 0) {
				// The order is reversed here: the child scrolls back to its top before this view
				// moves.
				if (childView?.canScrollVertically(-1) == true) {
					childView.scrollBy(0, diff)
				} else if (canScrollVertically(-1)) {
					scrollBy(0, diff)
				} else {
					if (scroller.isFinished.not()) {
						scroller.abortAnimation()
					}
				}
			}
			// Schedules the next frame so computeScroll runs again.
			invalidate()
			// This runs on every frame the scroller advances, not only when the fling ends.
			scrollEndListener?.end()
		}
		super.computeScroll()
	}

	/**
	 * Passing null removes the listener.
	 */
	open fun setScrollEnd(scrollEnd: ScrollEnd?) {
		scrollEndListener = scrollEnd
	}

	interface ScrollEnd {
		fun end()
	}
}
