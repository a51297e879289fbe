/*
 * Supplies the rows of a paint color picker: position 0 is an undo button and each later position
 * is a color swatch tinted with a color read from the paint_colors array resource. loadColors
 * builds the list once in the constructor, with a placeholder at index 0 so that list indices and
 * adapter positions line up. Clicks are forwarded to the PaintSelect set through setPaintSelect.
 * The adapter itself moves the selected state between rows by remembering the holder that shows
 * it, so a click needs no rebind.
 */
package com.ralrobex.svideo.publish.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.publish.effect.RMPaintChooserView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 画笔颜色选择模块 item适配器
 */
public class RMColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Color ints per adapter position; index 0 holds the value 0 only as the undo row's slot and
     * is not read as a tint.
     */
    private List<Integer> colors = new ArrayList<>();

    private Context context;

    private RMPaintChooserView.PaintSelect paintSelect;

    /*! 选中项的索引，默认为1，即“撤销”项后的第一个颜色 */
    private int selectedPos = 1;

    /**
     * Holder currently drawn as selected, so a click can clear it directly; reassigned whenever
     * the selected position is bound.
     */
    private ColorViewHolder selectedHolder;

    public RMColorAdapter(Context context) {
        this.context = context;
        colors = loadColors();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.alivc_editor_item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ColorViewHolder colorHolder = (ColorViewHolder) holder;

        // The undo row drops any tint left from when this recycled view was a swatch, so the
        // revoke icon shows in its own colors.
        if (position == 0) {
            colorHolder.colorImage.clearColorFilter();
            colorHolder.colorImage.setImageResource(R.mipmap.alivc_svideo_icon_effect_revoke);
            colorHolder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (paintSelect != null) {
                        paintSelect.onUndo();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {

            // A view recycled from the undo row still shows the revoke icon, so the swatch
            // drawable captured when the holder was created is restored before tinting.
            colorHolder.colorImage.setImageDrawable(colorHolder.swatchDrawable);
            colorHolder.colorImage.setColorFilter(colors.get(position));

            colorHolder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The selection moves only when a PaintSelect is set; with none, tapping a
                    // swatch changes nothing.
                    if (paintSelect != null) {
                        paintSelect.onColorSelect(colors.get(position));
                        colorHolder.colorImage.setSelected(true);
                        if (selectedHolder != null) {
                            selectedHolder.colorImage.setSelected(false);
                        }
                        selectedPos = position;
                        selectedHolder = colorHolder;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Runs for both row kinds, so with the default selectedPos of 1 the first swatch is drawn
        // as selected on first display.
        if (selectedPos == position) {
            colorHolder.colorImage.setSelected(true);
            selectedHolder = colorHolder;
        } else {
            colorHolder.colorImage.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    private List<Integer> loadColors() {
        List<Integer> colors = new ArrayList<>();

        // Undefined entries fall back to white. With 8 entries the list ends with 9 items, and
        // position 3 tints with the array's third color (index 2).
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.paint_colors);
        int count = typedArray.length();
        for (int i = 0; i < count; i++) {
            colors.add(typedArray.getColor(i, Color.WHITE));
        }
        // Shifts every color one place right so the undo row occupies position 0.
        colors.add(0, 0);

        typedArray.recycle();

        return colors;
    }

    public void setPaintSelect(RMPaintChooserView.PaintSelect paintSelect) {
        this.paintSelect = paintSelect;
    }

    /**
     * 根据颜色值设置高亮
     */
    public void setSelectedPos(int color) {
        // Maps a color back to its position; an unknown color leaves the selection as it was. Only
        // the index is stored, so the highlight appears when rows are next bound.
        int pos = colors.indexOf(color);
        if (pos < 0) {
            return;
        }
        selectedPos = pos;
    }

    /**
     * 获取选中项索引
     */
    public int getSelectedPos() {
        return this.selectedPos;
    }

    private static class ColorViewHolder extends RecyclerView.ViewHolder {

        private ImageView colorImage;

        private Drawable swatchDrawable;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.paint_color_image);
            // Keeps the layout's initial drawable so onBindViewHolder can put it back after the
            // view served as the undo row.
            swatchDrawable = colorImage.getDrawable();
        }

    }
}
