/*
 * Declares what a page renderer offers: whole and ranged change notifications keyed by group
 * index, per-section updates, page rendering, and access to and release of its item layout
 * managers.
 */
package com.ralrobex.component.comp.layoutmanager;

import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;

import java.util.List;

public interface ILayoutRender {
    void notifyDataSetChanged();

    void itemRangeChanged(int groupIndex, int _itemCount);

    void itemRangeInserted(int groupIndex, int _itemCount);

    void itemRangeRemoved(int groupIndex, int _itemCount);

    void sectionItemUpdated(AbsSection section);


    void renderPage(AbsPage page);

    List<ItemLayoutManager> getAllSectionLayoutManager();

    void releaseLayoutManagers();
}
