/*
 * Hosts the works-list fragment in a plain FragmentActivity and drives it against the local
 * interaction API. One test votes for the first work through the picker and result dialogs and
 * reads the votes left; the other rebinds a row to an item with zero duration and checks its time
 * text clears.
 */
package com.ralrobex.interactioncenter.activity.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.custom.eventbean.EventCollectBean;
import com.ralrobex.interactioncenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.InteractApi;

/** Vote for a work from the works list: pick the votes, send them, see the votes left. */
@RunWith(RobolectricTestRunner.class)
public class EventCollectListFragmentTest {
    /**
     * The bean carries the activity id, name and open voting that newInstance passes to the
     * fragment; commitNow attaches it at once so its views exist on return.
     */
    private static FragmentActivity openWorksList() {
        EventCollectBean bean = new EventCollectBean();
        bean.setActivityId(InteractApi.ACTIVITY_ID);
        bean.setActivityName("城市随手拍");
        bean.setOpenVote(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EventCollectListFragment.newInstance(bean)).commitNow();
        return activity;
    }

    @Test
    public void voteFromWorksList() {
        InteractTestSupport.login("ui-voter", "602");
        FragmentActivity activity = openWorksList();
        RecyclerView works = activity.findViewById(R.id.mRecyclerView);
        // Rows appear only after the server's works page arrives.
        InteractTestSupport.waitFor(() -> works.getChildCount() > 0);

        works.getChildAt(0).findViewById(R.id.tv_vote).performClick();
        InteractTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's save button comes from the personalcentre module's layout; it is clicked
        // without changing the picker's choice.
        picker.findViewById(com.ralrobex.personalcentre.R.id.tv_save).performClick();
        InteractTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VotingResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.voting_success), ((TextView) result.findViewById(R.id.tvStatus)).getText().toString());
        // After the vote the result dialog shows "2" votes left.
        assertEquals("2", ((TextView) result.findViewById(R.id.tvVotingResult2)).getText().toString());
    }

    /** A work without a duration (a photo), bound into a row that showed a video's time, shows no time. */
    @Test
    @SuppressWarnings("unchecked")
    public void recycledRowShowsNoTimeForAWorkWithoutDuration() {
        InteractTestSupport.login("ui-viewer", "603");
        FragmentActivity activity = openWorksList();
        RecyclerView works = activity.findViewById(R.id.mRecyclerView);
        // At least two rows are needed, because row 0's holder is rebound with item 1.
        InteractTestSupport.waitFor(() -> works.getChildCount() > 1);

        BaseQuickAdapter<EventDetailBean.ExamplesDTO, BaseViewHolder> adapter =
                (BaseQuickAdapter<EventDetailBean.ExamplesDTO, BaseViewHolder>) works.getAdapter();
        BaseViewHolder row = (BaseViewHolder) works.getChildViewHolder(works.getChildAt(0));
        TextView time = row.getView(R.id.tv_time);
        // Row 0 starts with a work whose time reads "00:15", so the holder holds text the next
        // bind must clear.
        assertEquals("00:15", time.getText().toString());
        // Setting duration 0 on item 1 and binding it into row 0's holder copies how a recycled
        // row is reused; the time text must become "".
        adapter.getData().get(1).setVideoDuration(0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", time.getText().toString());
    }
}
