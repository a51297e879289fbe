/*
 * Changes the draw order so that a DragGridView child is drawn last, on top of its siblings, and
 * dragged cells are not hidden behind views that follow it. At attach time, the first DragGridView
 * child is found. If it is in long-press or touch mode, custom drawing order is switched on and
 * its index is kept. getChildDrawingOrder then swaps that index with the last one.
 */
package com.ralrobex.displayui.main.channeledit.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    /**
     * -1 means the drawing order is left alone.
     */
    private int dragChildIndex = -1;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked only on attach, so later child changes or mode changes are not picked up.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof DragGridView) {
                DragGridView dragGridView = (DragGridView) view;
                if(dragGridView.isLongPressMode() || dragGridView.isTouchMode()){
                    setChildrenDrawingOrderEnabled(true);
                    dragChildIndex = i;
                }
                // The loop stops at the first DragGridView even when it is in neither mode.
                break;
            }
        }

    }

    @Override
    protected int getChildDrawingOrder(int childCount, int iteration) {
        if(dragChildIndex==-1){
            // 没有接管顺序，使用父类处理。
            return super.getChildDrawingOrder(childCount, iteration);
        }else{
            // With 4 children and the grid at index 1, the order becomes 0,3,2,1, so the grid is
            // drawn last.
            if(iteration==dragChildIndex){
                // 拖动的 GridView 与最后一个子 view 交换，最后绘制以置于最前。
                return childCount-1;
            }else if(iteration==childCount-1){
                return dragChildIndex;
            }else{
                return iteration;
            }

        }

    }
}
