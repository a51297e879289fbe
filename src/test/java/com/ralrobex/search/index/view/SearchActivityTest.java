/*
 * Drives SearchActivity under Robolectric against the server data reached through FeedApi. The
 * first test waits for the hot-word ranking, submits a query, and checks the history tag group and
 * the result list. The second logs a user in and seeds that user's follow set. It then submits a
 * creator name and follows the first result row into MasterCenterActivity, where it checks the
 * name and follow label. Each asynchronous step is polled with InteractTestSupport.waitFor, and
 * the assertion after it repeats the condition the wait polled for.
 */
package com.ralrobex.search.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.personalcentre.usercenter.view.MasterCenterActivity;
import com.ralrobex.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.FeedApi;

/** Search home with hot words, a search kept in the history, and its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void hotWordsHistoryAndResults() {
        // setup() takes the activity through create, start and resume, so its loading of hot words
        // has already begun when the ranking list is looked up.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView ranking = activity.findViewById(R.id.recycleView_ranking);
        // The null check keeps the polled condition from throwing while no adapter is attached
        // yet; the ranking is expected to hold exactly 5 items.
        InteractTestSupport.waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getItemCount() == 5);
        assertEquals(5, ranking.getAdapter().getItemCount());

        // a search is kept in the local history and the "all" tab lists what the server found
        activity.onQueryTextSubmit("内容标题 1");
        ViewGroup tags = activity.findViewById(R.id.tg_history);
        // Exactly one tag is expected after a single submit, so a duplicate entry or leftover
        // history would keep this wait from being met.
        InteractTestSupport.waitFor(() -> tags.getChildCount() == 1);
        // Goes through text() because a history tag may be a bare TextView or a layout wrapping
        // one.
        assertEquals("内容标题 1", text(tags.getChildAt(0)));

        // the "all" tab of the result page lists what the server found for the last keyword
        RecyclerView results = activity.findViewById(R.id.mRecyclerView);
        // Only a non-empty list is required; the exact count depends on what the server returns
        // for the keyword.
        InteractTestSupport.waitFor(() -> results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertTrue(results.getAdapter().getItemCount() > 0);
    }

    /** A creator row of the results opens the creator's home, which shows the follow kept. */
    @Test
    public void creatorRowOpensTheCreatorHome() {
        // The "searcher" string used here is also the key of the follow set seeded below, so the
        // two must match.
        InteractTestSupport.login("searcher", "");
        // Routing this path to MasterCenterActivity is what lets a click on a creator row start
        // that class, which the class-name assertion below checks.
        DisplayTestSupport.route("/personal/MasterCenterActivity", MasterCenterActivity.class);
        // Marks creator "102" as already followed by this user before any page loads, so the
        // creator home can show the follow state without a click.
        FeedApi.setOf(FeedApi.follows(), "searcher").add("102");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The keyword names creator 102, so the first result row is expected to be that creator.
        activity.onQueryTextSubmit("创作者102");
        // Looks the RecyclerView up again on each poll and waits for a bound holder at position 0,
        // because the click below needs that holder's itemView.
        InteractTestSupport.waitFor(() -> {
            RecyclerView r = activity.findViewById(R.id.mRecyclerView);
            return r != null && r.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView results = activity.findViewById(R.id.mRecyclerView);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peek leaves the intent queued, so the following getNextStartedActivity call can still
        // consume it.
        InteractTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MasterCenterActivity.class.getName(), home.getComponent().getClassName());

        // Builds the creator page from the captured intent, so the page reads exactly the extras
        // that the row click put in.
        MasterCenterActivity page = Robolectric.buildActivity(MasterCenterActivity.class, home).setup().get();
        // The follow label is filled in after the page loads, so the wait comes before the name
        // and label are read.
        InteractTestSupport.waitFor(() -> "已关注".contentEquals(((TextView) page.findViewById(com.ralrobex.personalcentre.R.id.tv_follow)).getText()));
        assertEquals("创作者102", ((TextView) page.findViewById(com.ralrobex.personalcentre.R.id.tv_user_name)).getText().toString());
        assertEquals("已关注", ((TextView) page.findViewById(com.ralrobex.personalcentre.R.id.tv_follow)).getText().toString());
    }

    /**
     * For a layout tag, this returns the text of the first direct TextView child; deeper children
     * are not searched, and a group with no TextView child gives "". A view that is neither a
     * TextView nor a ViewGroup would throw ClassCastException at the cast.
     */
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
