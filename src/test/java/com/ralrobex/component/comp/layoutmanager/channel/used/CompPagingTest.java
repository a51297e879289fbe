/*
 * Checks paging in the grid and single-row comps. bind builds a fragment host and a CompBean,
 * inflates the item and binds it with a chosen number of contents. It then finds the inner
 * RecyclerView and counts what its adapter announces: the first item count plus each inserted
 * range. nextPage reaches the private aheadLoadListener by reflection and calls aheadLoadMoreData,
 * as the scroll listener would. Each test binds, then pages, then compares the adapter's count
 * with the announced total.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.channel.SectionTopImgBottomTxtNews;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A grid or single-row comp shows its items 20 at a time; each page scrolled to is appended and announced whole. */
@RunWith(RobolectricTestRunner.class)
public class CompPagingTest {

    /** Items the inner list announced to the RecyclerView, the first page included. */
    private int announced;
    /** Pages appended after the first. */
    private int pages;
    /**
     * The inner list found after binding. Its id depends on the style: R.id.rv for Single_Row-03,
     * R.id.recycler_match_grid otherwise.
     */
    private RecyclerView inner;
    private View itemView;
    private Runnable nextPage;

    /**
     * Must run before nextPage is used. It resets announced to the first page's count but leaves
     * pages alone; pages starts at 0 because each test gets a new object.
     */
    private void bind(ItemLayoutManager<NavigationBeanNews> manager, int layout, String style, int items) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        CompBean compBean = new CompBean();
        // Grid_Layout-01 gets comp type GRID_LAYOUT; every other style gets SINGLE_ROW.
        compBean.setCompType(style.equals("Grid_Layout-01") ? "GRID_LAYOUT" : "SINGLE_ROW");
        compBean.setCompStyle(style);
        manager.setSection(new SectionTopImgBottomTxtNews(null, compBean));
        manager.setFragment(fragment);
        itemView = LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
        manager.onCreateViewHolder(new LayoutAdapter(), itemView);
        manager.prepareItem(itemView, 0);
        List<ContentBean> contents = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            ContentBean bean = new ContentBean();
            bean.setTitle("第" + i + "条");
            contents.add(bean);
        }
        NavigationBeanNews data = new NavigationBeanNews();
        data.setSubList(contents);
        manager.bindItem(itemView, 0, data);
        inner = itemView.findViewById(style.equals("Single_Row-03") ? R.id.rv : R.id.recycler_match_grid);
        // The count before any paging starts the running total.
        announced = inner.getAdapter().getItemCount();
        inner.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Each inserted range must start at the current end, so an append that overlaps or
                // leaves a gap fails here.
                assertEquals("a page starts where the list ended", announced, positionStart);
                announced += itemCount;
                pages++;
            }
        });
        // what the list's scroll listener calls when the user scrolls near its end
        Object listener = ReflectionHelpers.getField(manager, "aheadLoadListener");
        nextPage = () -> ReflectionHelpers.callInstanceMethod(listener, "aheadLoadMoreData");
    }

    @Test
    public void gridAnnouncesTheWholeAppendedPage() {
        bind(new ItemGridLayout01(), R.layout.jsyd_item_layout_grid_news, "Grid_Layout-01", 45);
        nextPage.run();
        // With 45 items the first page holds 20. One more page adds 20, so the adapter holds 40
        // and both pages were announced in full.
        assertEquals(40, inner.getAdapter().getItemCount());
        assertEquals(40, announced);
    }

    @Test
    public void gridOfTwoFullPagesLoadsNoThirdPage() {
        bind(new ItemGridLayout01(), R.layout.jsyd_item_layout_grid_news, "Grid_Layout-01", 40);
        nextPage.run();
        nextPage.run();
        // 40 items fill exactly two pages. The first call appends 20 (pages becomes 1); the second
        // finds nothing left, so no third range is inserted.
        assertEquals(1, pages);
        assertEquals(40, announced);
    }

    @Test
    public void singleRowAnnouncesTheWholeAppendedPage() {
        bind(new ItemSingleRow02(), R.layout.jsyd_layout_item_single_row_02, "Single_Row-02", 45);
        nextPage.run();
        assertEquals(40, inner.getAdapter().getItemCount());
        assertEquals(40, announced);
    }

    @Test
    public void singleRowOfTwoFullPagesLoadsNoThirdPage() {
        bind(new ItemSingleRow02(), R.layout.jsyd_layout_item_single_row_02, "Single_Row-02", 40);
        nextPage.run();
        nextPage.run();
        assertEquals(1, pages);
        assertEquals(40, announced);
    }

    @Test
    public void previewRowRebindShowsTheRefreshedListFromItsFirstPage() {
        ItemSingleRow03 manager = new ItemSingleRow03();
        bind(manager, R.layout.jsyd_layout_item_single_row_03, "Single_Row-03", 45);
        List<ContentBean> refreshed = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ContentBean bean = new ContentBean();
            bean.setTitle("新" + i);
            refreshed.add(bean);
        }
        NavigationBeanNews data = new NavigationBeanNews();
        data.setSubList(refreshed);
        // Rebinding the same view with 3 new items replaces the 45 bound earlier. The page call
        // afterwards adds nothing, so the count stays 3.
        manager.prepareItem(itemView, 0);
        manager.bindItem(itemView, 0, data);
        nextPage.run();
        assertEquals(3, inner.getAdapter().getItemCount());
    }
}
