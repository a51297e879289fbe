package com.ralrobex.search.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6 (and the results of job 8): search home with hot words and local history, then a search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void hotWordsHistoryAndResults() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView ranking = activity.findViewById(R.id.recycleView_ranking);
        InteractTestSupport.waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getItemCount() == 5);
        assertEquals(5, ranking.getAdapter().getItemCount());

        // six searches, one of them repeated: the history keeps the last five, newest first, no duplicates
        String[] words = {"内容标题 1", "内容标题 2", "内容标题 3", "内容标题 1", "创作者", "内容标题 4", "内容标题 5"};
        for (String w : words) {
            activity.onQueryTextSubmit(w);
            InteractTestSupport.settle();
        }
        ViewGroup tags = activity.findViewById(R.id.tg_history);
        InteractTestSupport.waitFor(() -> tags.getChildCount() == 5);
        assertEquals(5, tags.getChildCount());
        assertEquals("内容标题 5", text(tags.getChildAt(0)));
        assertEquals("内容标题 1", text(tags.getChildAt(3)));
        assertEquals("内容标题 3", text(tags.getChildAt(4)));

        // the "all" tab of the result page lists what the server found for the last keyword
        RecyclerView results = activity.findViewById(R.id.mRecyclerView);
        InteractTestSupport.waitFor(() -> results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertTrue(results.getAdapter().getItemCount() > 0);
    }

    private static String text(View tag) {
        if (tag instanceof TextView) {
            return ((TextView) tag).getText().toString();
        }
        ViewGroup g = (ViewGroup) tag;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TextView) {
                return ((TextView) g.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }
}
