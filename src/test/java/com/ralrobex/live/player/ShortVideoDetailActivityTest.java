/*
 * Opens ShortVideoDetailActivity as the creator home page does: it registers the route and sends a
 * ContentBean through ProcessUtils.processPage. Each test first saves a ShellApi token and a user
 * id through SpUtils, so its requests run as that user. It then waits for the player's first view
 * holder before using the item's interaction bar, comment sheet or activity tag. Results are read
 * back from ApiServer's store, VideoApi, FeedApi and InteractApi, not from the screen alone.
 */
package com.ralrobex.live.player;

import static com.ralrobex.live.player.PlayerTestSupport.await;
import static com.ralrobex.live.player.PlayerTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.view.BottomInterActionView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.interactioncenter.activity.view.EventDetailsActivity;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

import stubserver.ApiServer;
import stubserver.FeedApi;
import stubserver.InteractApi;
import stubserver.ShellApi;
import stubserver.VideoApi;

/**
 * A short video opened from a creator's page shows its detail; like, collect and follow on it reach the
 * server, and its comment sheet lists and keeps its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoDetailActivityTest {

    /** Opens a short video as the creator home does (ProcessUtils.processPage). */
    private static ShortVideoDetailActivity openFromCreatorHome(String programId) {
        // DisplayTestSupport.route ties the detail path to the activity class before processPage
        // uses it, so the start is recorded as an intent for that class.
        DisplayTestSupport.route(RouterConstants.PATH_SHORT_VIDEO_DETAIL_ACTIVITY, ShortVideoDetailActivity.class);
        ContentBean content = new ContentBean();
        // programType 1 from creator_home_page must lead to the detail activity; the component
        // class is asserted before the activity is built.
        content.setProgramType(1);
        content.setProgramId(programId);
        content.setFromPage("creator_home_page");
        ProcessUtils.processPage(content);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShortVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ShortVideoDetailActivity.class, open).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void detailShowsThenLikeCollectFollowReachTheServer() throws Exception {
        Map<String, Object> tokens = ShellApi.issueTokens("u-viewer");
        SpUtils.saveUserToken((String) tokens.get("jwtToken"));
        SpUtils.saveUserId("u-viewer");

        ShortVideoDetailActivity activity = openFromCreatorHome("sv3");

        AliyunListPlayerView player = find(activity.getWindow().getDecorView(), AliyunListPlayerView.class);
        assertNotNull(player);
        RecyclerView list = player.getRecyclerView();
        await("the video's detail", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The first item must be the requested video, sv3, and its topics view shows that video's
        // text.
        assertEquals("sv3", player.getAdapter().getData().get(0).getContentId());
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("江边的骑行", ((TextView) item.findViewById(R.id.topics)).getText().toString());

        BottomInterActionView bar = item.findViewById(R.id.interaction_bottom);
        // The like, collect and follow clicks go out back to back, and each result is awaited
        // separately below, since the replies can arrive in any order.
        bar.animLike.performClick();
        bar.findViewById(R.id.anim_collection).performClick();
        bar.clFollow.performClick();
        await("liked", () -> {
            // The store's likes value maps a user id to the set of content ids that user liked;
            // the null checks keep the poll running until that entry exists.
            Map<String, Set<String>> likes = (Map<String, Set<String>>) ApiServer.store().values.get("likes");
            return likes != null && likes.get("u-viewer") != null && likes.get("u-viewer").contains("sv3");
        });
        await("collected", () -> VideoApi.isCollected("u-viewer", "sv3"));
        // Following the video's creator must add creator id 102 to the viewer's follow set on the
        // server.
        await("followed", () -> FeedApi.setOf(FeedApi.follows(), "u-viewer").contains("102"));
    }

    /** The comment sheet of a video lists its comments; one sent from it is kept under the video's source. */
    @Test
    public void commentSheetListsAndKeepsTheVideosComments() throws Exception {
        SpUtils.saveUserToken((String) ShellApi.issueTokens("u-reader").get("jwtToken"));
        SpUtils.saveUserId("u-reader");
        ShortVideoDetailActivity activity = openFromCreatorHome("sv5");
        RecyclerView list = find(activity.getWindow().getDecorView(), AliyunListPlayerView.class).getRecyclerView();
        await("the video's detail", () -> list.findViewHolderForAdapterPosition(0) != null);
        BottomInterActionView bar = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.interaction_bottom);
        bar.ll_comment.performClick();
        // The list page is the activity's first support fragment, and the ll_comment click above
        // has opened its commentSheetDialog.
        ShortVideoListFragment page = (ShortVideoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TextView total = page.commentSheetDialog.getRootView().findViewById(com.ralrobex.baseinteract.R.id.tv_total_count);

        // submitComment is called directly with -1 as its second argument, without typing; the
        // kept comment's targetSource must then be 1.
        page.commentSheetDialog.submitComment("雨后的城市真美", -1);
        await("kept", () -> InteractApi.comments().get("sv5") != null);
        assertEquals("1", InteractApi.comments().get("sv5").get(0).get("targetSource"));
        // The app counts its own answer to the send as well; once it has, only the listing of the reopened sheet
        // writes the count again.
        await("counted", () -> "1条评论".contentEquals(total.getText()));
        // Without this clearing, the wait below could pass on the text left by the send rather
        // than on the reopened sheet's listing.
        total.setText(null);
        bar.ll_comment.performClick();
        await("listed", () -> "1条评论".contentEquals(total.getText()));
    }

    /** A video of two activities: its activity tag opens the sheet of both, and a row opens that activity. */
    @Test
    public void activityTagOfAVideoInTwoActivitiesListsBothAndOpensOne() throws Exception {
        SpUtils.saveUserToken((String) ShellApi.issueTokens("u-fan").get("jwtToken"));
        SpUtils.saveUserId("u-fan");
        // The event route is registered, so that tapping an activity row can start
        // EventDetailsActivity.
        DisplayTestSupport.route("/interactioncenter/EventDetailsActivity", EventDetailsActivity.class);
        ShortVideoDetailActivity activity = openFromCreatorHome("sv6");
        RecyclerView list = find(activity.getWindow().getDecorView(), AliyunListPlayerView.class).getRecyclerView();
        await("the video's detail", () -> list.findViewHolderForAdapterPosition(0) != null);
        View tag = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_activity_root);
        assertEquals("活动 · 城市随手拍", ((TextView) tag.findViewById(R.id.iv_activity_title)).getText().toString());
        tag.performClick();
        ShortVideoListFragment page = (ShortVideoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The tag click shows the sheet at once, so showing is asserted without a wait; its rows
        // arrive later from the server.
        assertTrue(page.activitySubjectDialog.bottomSheetDialog.isShowing());
        RecyclerView rows = page.activitySubjectDialog.bottomSheetDialog.findViewById(R.id.rv_activity_subject);
        // getChildCount counts laid-out rows: 2 for the video's two activities. The row at index 1
        // is then checked and tapped.
        await("both rows", () -> rows.getChildCount() == 2);
        assertEquals("家乡的味道", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_activity_title)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The started page receives the chosen activity's id as the ActionBean params, which must
        // equal InteractApi.ACTIVITY_ID_2.
        assertEquals(InteractApi.ACTIVITY_ID_2, ((ActionBean) open.getSerializableExtra("action_key")).paramBean.params);
    }
}
