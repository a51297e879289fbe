/*
 * Backs a grid of tabs being edited, drawing each TabBean as a title plus a tag badge whose
 * visibility and icon depend on edit mode and delete mode. Drag reorders arrive through
 * onItemMoved, and removeItem, addItem and setData change the same tabs list. Moves, removals and
 * adds set hasBeenEdited and needReset, which the caller reads and clears through their accessors.
 * isFixed tells the drag layer which slots stay put: the first slot and any tab that is not
 * deletable.
 */
package com.ralrobex.displayui.main.channeledit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.channeledit.drag.OnItemMovedListener;

import java.util.ArrayList;
import java.util.List;

public class DragGridViewAdapter extends BaseAdapter implements OnItemMovedListener {

    private final Context context;

    /**
     * Set true by moves, removals and adds. Only setHasBeenEdited clears it.
     */
    private boolean hasBeenEdited = false;

    /**
     * Starts true and is set again alongside hasBeenEdited, so it reads true until a caller clears
     * it.
     */
    private boolean needReset = true;

    private boolean inEditMode = false;

    /**
     * In edit mode, this picks between the delete badge (deletable tabs only) and the add badge
     * (every tab).
     */
    private boolean deleteMode = false;

    private GridView gridView = null;

    /**
     * The capacity of 36 only presizes the list, which still grows past it. The constructor and
     * setData copy elements into this list, but getData hands out the list itself.
     */
    private final ArrayList<TabBean> tabs = new ArrayList<>(36);

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public DragGridViewAdapter(Context context, List<TabBean> list, boolean deleteMode) {
        this.context = context;
        this.deleteMode = deleteMode;
        if (list != null) {
            tabs.addAll(list);
        }
    }

    /**
     * Refreshing the views makes getView show or hide the badges for the new mode.
     */
    public void setInEditMode(boolean edit) {
        inEditMode = edit;
        notifyDataSetChanged();
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public TabBean getItem(int i) {
        return tabs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so a tab's id changes when it is reordered.
        return i;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {
        TabBean model = getItem(pos);
        ViewHolder viewHolder;
        // View holder pattern: inflate once and cache the lookups in the tag. The grey text colour
        // is set only here, and recycled views keep it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_drag_gridview_item, null);
            viewHolder.dragImage = convertView.findViewById(R.id.iv_drag);
            viewHolder.tagImage = convertView.findViewById(R.id.iv_drag_tag);
            viewHolder.titleText = convertView.findViewById(R.id.tv_drag);
            viewHolder.titleText.setTextColor(Color.parseColor("#808080"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.dragImage.setImageResource(R.mipmap.channel_background_error);
        // A null or empty title is shown as "" so a recycled view never keeps the previous tab's
        // title.
        viewHolder.titleText.setText(TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle());
        // Only the first parent seen is kept.
        if (gridView == null) {
            gridView = (GridView) viewGroup;
        }
        if (inEditMode) {
            if (deleteMode) {
                // Follows isFixed: slot 0 and non-deletable tabs get no delete badge because they
                // cannot be removed or moved.
                if (pos == 0 || !model.isDeletable()) {
                    viewHolder.tagImage.setVisibility(View.GONE);
                } else {
                    viewHolder.tagImage.setVisibility(View.VISIBLE);
                    viewHolder.tagImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_drag_delete));
                }
            } else {
                viewHolder.tagImage.setVisibility(View.VISIBLE);
                viewHolder.tagImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.mgvui_icon_drag_add));
            }
        } else {
            // Outside edit mode, every badge is hidden, including ones a recycled view was
            // showing.
            viewHolder.tagImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onItemMoved(final int oldPostion, final int newPosition) {
        TabBean item = tabs.remove(oldPostion);
        tabs.add(newPosition, item);
        hasBeenEdited = true;
        needReset = true;
    }


    @Override
    public boolean isFixed(int i) {
        // An out-of-range index or a null entry counts as not fixed.
        if (tabs == null || i < 0 || i >= tabs.size() || tabs.get(i) == null)
            return false;
        else
        // 顶部栏第一个 是不能拖动并且固定
        if (i == 0 || !tabs.get(i).isDeletable()) {
            return true;
        }
        return false;
    }


    /**
     * With bForce, the tab goes regardless of isDeletable. Without it, a non-deletable tab returns
     * null and the list is unchanged. Removal is by object, and TabBean equality compares titles,
     * so the first tab with that title is the one taken out.
     */
    public TabBean removeItem(int position, boolean bForce) {
        TabBean obj = null;
        if (tabs != null) {
            obj = tabs.get(position);
            if (bForce) {
                tabs.remove(obj);
                hasBeenEdited = true;
                needReset = true;
                notifyDataSetChanged();
                return obj;
            } else if (obj.isDeletable()) {
                hasBeenEdited = true;
                needReset = true;
                tabs.remove(obj);
                notifyDataSetChanged();
                return obj;
            }
            return null;
        }
        return obj;
    }

    /**
     * An out-of-range position throws from ArrayList.get.
     */
    public boolean isDeletable(int position) {
        TabBean obj = tabs.get(position);
        if (obj.isDeletable()) {
            return true;
        }
        return false;
    }

    /**
     * The tab is appended at the end, and equal titles are not rejected.
     */
    public void addItem(TabBean obj) {
        if (tabs != null) {
            tabs.add(obj);
        }
        hasBeenEdited = true;
        needReset = true;
        notifyDataSetChanged();
    }

    public ArrayList<TabBean> getData() {
        return tabs;
    }

    /**
     * The edit flags are left alone. A null data list throws from addAll.
     */
    public void setData(ArrayList<TabBean> data) {
        tabs.clear();
        tabs.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Neither notifies the adapter nor touches the edit flags, so the caller must refresh the
     * grid.
     */
    public void clearData() {
        if (tabs != null) {
            tabs.clear();
        }
    }

    public boolean isHasBeenEdited() {
        return hasBeenEdited;
    }

    public void setHasBeenEdited(boolean isEdited) {
        this.hasBeenEdited = isEdited;
    }

    public boolean isNeedReset() {
        return needReset;
    }

    public void setIsNeedReset(boolean isNeedReset) {
        this.needReset = isNeedReset;
    }

    private class ViewHolder {

        ImageView dragImage;
        TextView titleText;
        ImageView tagImage;
    }
}
