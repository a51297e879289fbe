/*
 * Feeds page items to the base adapter, resolving each global position to an ItemLayoutManager
 * through a single Indexer. renderPage rebuilds the index from a page and, for a Page whose bean
 * asks for it, appends a baseline entry. sectionItemUpdated registers a newly filled section and
 * notifies the inserted range. Lifecycle calls by position go to the manager at that position, and
 * scroll events are relayed to the optional listener.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.View;

import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.comp.PageBean;

import java.util.List;

/**
 * 页面适配器或者页面渲染器
 */
public class LayoutAdapter extends BaseAdapter implements ILayoutManagerScrollListener, ILayoutRender {

    /**
     * May be null, in which case scroll events are dropped.
     */
    ILayoutManagerScrollListener scrollListener;

    /**
     * The one index shared by the item count, position lookups and the lifecycle calls.
     */
    private Indexer indexer = new Indexer();

    @Override
    public int getItemCount() {
        return indexer.getItemCount();
    }


    /**
     * 页面渲染，设置数据
     *
     * @param page
     */
    @Override
    public void renderPage(AbsPage page) {
        // The index is updated before the special-group check, so the count reflects the page even
        // when no baseline is added.
        indexer.updateItemLayoutManagers(page);
        if (page.getSpecialGroup()!=null){
            return;
        }

        if (page instanceof  Page){
            PageBean pageBean = ((Page)page).getPage();
            if (pageBean!=null ){
                // A baseline is added only for a Page with a non-null bean whose showBaseline flag
                // is set.
                if (pageBean.isShowBaseline()){
                    BaseLineBean baseLine = new BaseLineBean(  );
                    baseLine.setLineHint( pageBean.getBaselineHint() );
                    baseLine.setTextColor( pageBean.getBaselineColor() );
                    indexer.addBaseLine( baseLine );
                }
            }
        }
    }


    @Override
    public void releaseLayoutManagers() {
        // Pauses every non-null manager but leaves them all in the index.
        List<ItemLayoutManager> layoutManagers = indexer.getItemLayoutManagers();
        for (ItemLayoutManager layoutManager : layoutManagers) {
            if (layoutManager != null) {
                layoutManager.onPause();
            }
        }
    }


    /**
     * 组件插入，设置数据
     *
     * @param sectionNode
     */
    @Override
    public void sectionItemUpdated(AbsSection sectionNode) {

        // Returns without registering or notifying when the section has no comp bean or no item
        // list.
        if (sectionNode.getCompBean() == null) {
            return;
        }
        if (sectionNode.getCompBean().getDisplayItemBeans() == null) {
            return;
        }
        // The managers are registered before the notify call, so the item count already includes
        // the new items when the list asks for them.
        indexer.addItemLayoutManager(sectionNode);

        int count = sectionNode.getCompBean().getDisplayItemBeans().size();
        // The global start is the parent's start plus the section's offset. For example, parent
        // start 10, section position 2 and 3 items notify insertion of positions 12 to 14.
        int start = sectionNode.getParent().getStartPosition() + sectionNode.getPosition();

        notifyItemRangeInserted(start, count);
        indexer.updateIndexer(start, count);
    }

    @Override
    public void itemRangeChanged(int start, int count) {
        // Changed items keep their places, so the index stays as it is and only their views rebind.
        notifyItemRangeChanged(start, count);
    }

    @Override
    public void itemRangeInserted(int start, int count) {

    }

    @Override
    public void itemRangeRemoved(int start, int count) {

    }


    @Override
    public List<ItemLayoutManager> getAllSectionLayoutManager() {
        return indexer.getItemLayoutManagers();
    }


    @Override
    protected ItemLayoutManager layoutManagerAtPosition(int pos) {
        if (pos < 0) {
            return null;
        }
        List<ItemLayoutManager> layoutManagers = indexer.getItemLayoutManagers();
        if (pos >= layoutManagers.size()) {
            return null;
        }

        return layoutManagers.get(pos);
    }


    public Indexer getIndex() {
        return this.indexer;
    }


    public void pause(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);

        if (layoutManager != null) {
            layoutManager.onPause();
        }
    }

    public void destory(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onDestory();
        }
    }

    public void resume(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onResume();
        }
    }

    public void onItemVisible(int position) {

        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);

        if (layoutManager != null) {
            layoutManager.onVisible();
        }
    }

    public void onItemInVisible(int position) {

        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onInvisible();
        }
    }


    public void setLayoutManagerScrollListener(ILayoutManagerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrolled(View v, int dx, int dy) {
        if (scrollListener != null) {
            scrollListener.onScrolled(v,dx,dy);
        }
    }

    @Override
    public void onScrollStateChanged(View v, int newState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(v,newState);
        }
    }
}
