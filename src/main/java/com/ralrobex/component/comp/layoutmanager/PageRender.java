/*
 * Renders a page into a FlexboxLayout by inflating and binding one child view per item, with no
 * view recycling. renderPage rebuilds the Indexer from the page and replaces every child.
 * itemRangeChanged and notifyDataSetChanged rebuild existing children at their indices. Each view
 * gets a flex grow and shrink of 1, and paddingRect is added to its own padding.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class PageRender implements ILayoutRender {

    private static final String TAG = "PageRender";
    /**
     * These insets are added on top of the padding of every view bound in bindItemView.
     */
    private Rect paddingRect = new Rect();//支持给view的padding进行设置
    private FlexboxLayout flexLayout;
    private Indexer indexer;

    private LayoutInflater inflater;

    public PageRender(FlexboxLayout flexLayout) {
        this.flexLayout = flexLayout;
        this.inflater = LayoutInflater.from(flexLayout.getContext());
        indexer = new Indexer();
    }

    /**
     * 更新索引，更新view
     *
     * @param start
     * @param count
     */
    @Override
    public void itemRangeChanged(int start, int count) {
        Logger.t(TAG).e("itemRangeChanged " + start + count);
        // count is the number of items from start. Each child is removed and rebuilt at
        // the same index.
        int end = start + count;
        // The loop also stops at the current child count, so positions in the range beyond the
        // existing children are not added.
        for (; start < end && start < flexLayout.getChildCount(); start++) {
            flexLayout.removeViewAt(start);
            addItemView(indexer.getLayoutManagerAt(start), start);
        }
    }

    /**
     * 页面渲染，设置数据
     *
     * @param page
     */
    @Override
    public void renderPage(AbsPage page) {
        // The index is rebuilt first because renderAll reads the count and the managers from it.
        indexer.updateItemLayoutManagers(page);
        renderAll();
    }


    @Override
    public void itemRangeInserted(int start, int count) {

    }

    @Override
    public void itemRangeRemoved(int start, int count) {

    }

    @Override
    public void sectionItemUpdated(AbsSection section) {

    }

    @Override
    public void releaseLayoutManagers() {

    }

    /**
     * 获取所有的SectionLayoutManager
     *
     * @return
     */
    @Override
    public List<ItemLayoutManager> getAllSectionLayoutManager() {
        return indexer.getItemLayoutManagers();
    }


    @Override
    public void notifyDataSetChanged() {
        // Rebuilds only the existing children, and reuses the current index without refreshing it
        // from a page.
        itemRangeChanged(0, getCount());
    }


    private void renderAll() {
        // Clearing first and then adding in order makes each child index equal to its global
        // position.
        flexLayout.removeAllViews();
        int itemCount = indexer.getItemCount();
        int position = 0;
        while (position < itemCount) {
            addItemView(indexer.getLayoutManagerAt(position), position);
            position++;
        }
    }

    private int getCount() {
        return indexer.getItemCount();
    }

    private void addItemView(ItemLayoutManager layoutManager, int position) {
        // A position without a manager gets no child view.
        if (layoutManager == null) {
            return;
        }

        try {
            View view = inflateItemView(layoutManager, position);
            bindItemView(layoutManager, view, position);
            // The index is capped at the child count because addView rejects a larger index. If
            // earlier views failed, this view is appended at the end instead.
            flexLayout.addView(view, Math.min(position, flexLayout.getChildCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View inflateItemView(ItemLayoutManager layoutManager, int position) {
        int layoutId = layoutManager.getItemViewType();
        // The parent is passed with attachToRoot false, so the root's XML layout params are
        // created by flexLayout without attaching the view.
        View view = inflater.inflate(layoutId, flexLayout, false);
        applyLayoutParams(view);
        return view;
    }


    /**
     * Missing params default to match-parent width and wrap-content height, and other param types
     * are converted to Flexbox params. Growing and shrinking by 1 lets the items share the
     * available row space.
     */
    private void applyLayoutParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (!(lp instanceof FlexboxLayout.LayoutParams)) {
            lp = new FlexboxLayout.LayoutParams(lp);
        }

        FlexboxLayout.LayoutParams parent = (FlexboxLayout.LayoutParams) lp;
        parent.setFlexGrow(1f);
        parent.setFlexShrink(1f);
        view.setLayoutParams(lp);
    }

    /**
     * 页面渲染 数据
     *
     * @param layoutManager
     * @param view
     * @param globalPostion
     */
    private void bindItemView(ItemLayoutManager layoutManager, View view, int globalPostion) {
        try {
            // prepareItem runs before bindItem. The data is looked up through the manager at the
            // same global index in the index's manager list.
            layoutManager.prepareItem(view, globalPostion);
            layoutManager.bindItem(view, globalPostion,
                    getItemData(indexer.getItemLayoutManagers().get(globalPostion), globalPostion));

            //提供view的padding 设置
            view.setPadding(paddingRect.left + view.getPaddingLeft(),
                    paddingRect.top + view.getPaddingTop(),
                    paddingRect.right + view.getPaddingRight(),
                    paddingRect.bottom + view.getPaddingBottom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ItemData， 针对整体页面的集合
     * @param layoutManager
     * @param globalPostion
     * @return
     */
    private ItemBean getItemData(ItemLayoutManager layoutManager, int globalPostion) {
        // Converts the global position into the item's position inside its section through the
        // manager's index, then asks that section for the item. Returns null when the manager, its
        // index or its section is missing.
        if (layoutManager == null
                || layoutManager.index == null
                || layoutManager.getSection() == null) {
            return null;
        }

        int postionInSection = layoutManager.index.getPositionInSection(globalPostion);
        return layoutManager.getSection().getItemData(postionInSection);
    }
}
