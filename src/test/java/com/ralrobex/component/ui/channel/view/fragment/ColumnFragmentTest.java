package com.ralrobex.component.ui.channel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.component.comp.layoutmanager.channel.used.BannerLayoutManager1News;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemCardFeedLayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn06LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleRow03;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.FeedApi;

/** Jobs 2 and 9: a channel page loads pageInfo → compInfo per group → the feed comp's data source, renders its sections and its corner ad; a page without groups shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class ColumnFragmentTest {

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static ColumnFragment open(String pageId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ColumnFragment fragment = ColumnFragment.newInstance(pageId);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static List<Class<?>> managers(RecyclerView rv) {
        List<Class<?>> out = new ArrayList<>();
        if (rv.getAdapter() instanceof LayoutAdapter) {
            for (ItemLayoutManager m : ((LayoutAdapter) rv.getAdapter()).getAllSectionLayoutManager()) {
                out.add(m.getClass());
            }
        }
        return out;
    }

    @Test
    public void recommendPageRendersEveryRegisteredComp() {
        ColumnFragment fragment = open(FeedApi.PAGE_REC);
        RecyclerView rv = fragment.getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> managers(rv).contains(ItemCardFeedLayoutManagerNews.class));
        List<Class<?>> m = managers(rv);
        assertTrue(m.toString(), m.contains(BannerLayoutManager1News.class));
        assertTrue(m.toString(), m.contains(ItemSingleRow03.class));
        assertTrue(m.toString(), m.contains(ItemSingleColumn06LayoutManager.class));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.refresh_layout).getVisibility());

        // job 9: the page has ads, so its corner ad sits on the page (bottom right)
        android.view.ViewGroup root = fragment.getView().findViewById(R.id.root_fl);
        waitFor(() -> dragViews(root) > 0);
        assertEquals(1, dragViews(root));
    }

    static int dragViews(android.view.ViewGroup root) {
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getClass().getSimpleName().equals("DragView")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void pageWithoutGroupsShowsEmptyViewWithoutRetry() {
        ColumnFragment fragment = open(FeedApi.PAGE_EMPTY);
        waitFor(() -> fragment.getView().findViewById(R.id.tv_error_msg) != null);
        TextView msg = fragment.getView().findViewById(R.id.tv_error_msg);
        assertNotNull(msg);
        assertEquals(fragment.getString(R.string.common_no_data), msg.getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.refresh_data_btn).getVisibility());
    }
}
