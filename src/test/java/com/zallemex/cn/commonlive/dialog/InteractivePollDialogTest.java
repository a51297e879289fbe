/*
 * Checks the poll dialog's vote path against the ApiServer and LiveApi data. The test registers a
 * token for a viewer in ApiServer's store and saves the same token and user id through SpUtils. It
 * builds the room and vote beans from LiveApi's entries for room 1001, then opens two dialogs in
 * turn on one Robolectric activity. open() shows a dialog and waits until its list holds two
 * options; onItemChildClick is then called directly. await() pumps the main looper until the count
 * stored in LiveApi.VOTES changes.
 */
package com.zallemex.cn.commonlive.dialog;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.zallemex.cn.commonlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.LiveApi;

/**
 * A viewer votes in the room's poll; the vote is counted once, and a second vote is refused by the poll as
 * the server now reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractivePollDialogTest {

    /**
     * Polls the condition up to 100 times, idling the main looper and sleeping 50 ms between
     * tries, so it waits at most about 5 seconds. It returns without failing on timeout, which
     * leaves the caller's assertion to report it. The final idle runs whatever was posted after
     * the last check.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idling once after show() lets the show transaction run, so getDialog() has its content
     * before the list is looked up by id.
     */
    static RecyclerView open(AppCompatActivity host, InteractivePollDialog dialog) throws InterruptedException {
        dialog.show(host.getSupportFragmentManager(), "poll");
        ShadowLooper.idleMainLooper();
        RecyclerView rv = dialog.getDialog().findViewById(R.id.rv_interactive_poll);
        // The adapter may still be unset right after show, hence the null check. The count of 2
        // matches the two options the test clicks, at positions 0 and 1.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        return rv;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void viewerVotesOnceAndASecondVoteIsRefused() throws Exception {
        // The token maps to viewer-poll in ApiServer's store, and SpUtils saves the same token and
        // id, so the app and ApiServer agree on who the viewer is.
        ApiServer.store().tokens.put("tok-poll", "viewer-poll");
        SpUtils.saveUserToken("tok-poll");
        SpUtils.saveUserId("viewer-poll");
        Gson gson = new Gson();
        // Round-tripping LiveApi's raw maps through Gson builds fresh beans, so later changes to
        // LiveApi.VOTES do not show up in room or vote.
        GetLiveRoomListInforBean room = gson.fromJson(gson.toJson(LiveApi.ROOMS.get(1001L)), GetLiveRoomListInforBean.class);
        VoteBean vote = gson.fromJson(gson.toJson(LiveApi.VOTES.get(1001L)), VoteBean.class);
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        InteractivePollDialog first = new InteractivePollDialog(vote, room, false);
        RecyclerView rv = open(host, first);
        // Calls the dialog's child-click handler directly for the first option, with the
        // RecyclerView passed as the clicked view.
        first.onItemChildClick((BaseQuickAdapter) rv.getAdapter(), rv, 0);
        // Holds the first option's live map in LiveApi.VOTES, where the recorded vote is expected
        // as the string voteNum "1".
        Map<String, Object> item = (Map<String, Object>) ((List<?>) LiveApi.VOTES.get(1001L).get("items")).get(0);
        await(() -> "1".equals(item.get("voteNum")));
        assertEquals("1", item.get("voteNum"));

        InteractivePollDialog second = new InteractivePollDialog(vote, room, false);
        RecyclerView rv2 = open(host, second);
        // The second click picks the other option. The toast is read right after the click, with
        // no looper idle in between, and the first option's count must still be "1".
        second.onItemChildClick((BaseQuickAdapter) rv2.getAdapter(), rv2, 1);
        assertEquals("你已选择过投票,请不要再次点击投票", ShadowToast.getTextOfLatestToast());
        assertEquals("1", item.get("voteNum"));
    }
}
