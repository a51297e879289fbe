package com.ralrobex.component.comp.layoutmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The indexer finds the manager of each page position, as the page render lays out its items. */
@RunWith(RobolectricTestRunner.class)
public class IndexerTest {

    @Test
    public void positionInSecondSectionFindsItsManager() {
        // one group of two sections of three items each, indexed as updateItemLayoutManagers does
        List<ItemLayoutManager> managers = new ArrayList<>();
        for (int section = 0; section < 2; section++) {
            for (int item = 0; item < 3; item++) {
                ItemLayoutManager manager = new BaseLineLayoutManager();
                manager.setItemIndex(new ItemIndex(0, section, item, 3));
                managers.add(manager);
            }
        }
        Indexer indexer = new Indexer();
        indexer.setItemLayoutManagers(managers);

        assertSame(managers.get(4), indexer.getLayoutManagerAt(4));
    }

    @Test
    public void changedRangeRebindsWithoutMovingTheIndex() {
        // one section of three items; the layout data reports the last two changed
        List<ItemLayoutManager> managers = new ArrayList<>();
        for (int item = 0; item < 3; item++) {
            ItemLayoutManager manager = new BaseLineLayoutManager();
            manager.setItemIndex(new ItemIndex(0, 0, item, 3));
            managers.add(manager);
        }
        LayoutAdapter adapter = new LayoutAdapter();
        adapter.getIndex().setItemLayoutManagers(managers);
        int[] rebound = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                rebound[0] = positionStart;
                rebound[1] = itemCount;
            }
        });

        adapter.itemRangeChanged(1, 2);

        assertArrayEquals(new int[]{1, 2}, rebound);
        assertEquals(0, managers.get(2).getItemIndex().getGroupIndex());
    }
}
