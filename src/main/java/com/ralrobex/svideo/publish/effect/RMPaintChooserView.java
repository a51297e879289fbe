/*
 * A paint panel that shows a horizontally scrolling colour list. RMColorAdapter delivers colour
 * selections and undo requests to the PaintSelect passed in.
 */
package com.ralrobex.svideo.publish.effect;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.svideo.publish.adapter.RMColorAdapter;
import com.ralrobex.svideo.publish.view.RMBaseChooser;

/**
 * 涂鸦面板：颜色列表，第一项为撤销
 */
public class RMPaintChooserView extends RMBaseChooser {

    public interface PaintSelect {
        void onColorSelect(int color);

        void onUndo();
    }

    private RMColorAdapter colorAdapter;

    public RMPaintChooserView(Context context) {
        super(context);
    }

    public RMPaintChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        RecyclerView colorList = new RecyclerView(getContext());
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new RMColorAdapter(getContext());
        colorList.setAdapter(colorAdapter);
        addView(colorList);
    }

    /**
     * Relies on init having created colorAdapter, which every constructor guarantees through the
     * base class.
     */
    public void setPaintSelect(PaintSelect paintSelect) {
        colorAdapter.setPaintSelect(paintSelect);
    }
}
