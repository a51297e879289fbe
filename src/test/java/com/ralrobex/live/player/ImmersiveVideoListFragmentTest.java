/*
 * Opens the immersive video fragment through its router path inside a bare FragmentActivity. It
 * checks the filled list against VideoApi's recommendations, and a posted comment against the
 * count of each page. openChannelPage is the common entry: it builds and attaches the fragment,
 * then returns only once the adapter holds items. All waits use PlayerTestSupport.await, which
 * runs queued main-thread work while the server's answers arrive.
 */
package com.ralrobex.live.player;

import static com.ralrobex.live.player.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.view.BottomInterActionView;

import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.live.R;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.routermanager.router.WdRouterRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.VideoApi;

/**
 * The immersive video page, built by its route as the home channel bar builds it, lists the channel's
 * recommended videos; a comment counts on the video that plays.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveVideoListFragmentTest {

    /**
     * The arguments are set before the transaction because commitNow runs the fragment's creation
     * straight away.
     */
    private static AliyunListPlayerView openChannelPage() throws Exception {
        Fragment fragment = WdRouterRule.getInstance().getFragment("/player/immersiveVideoListFragment");
        Bundle args = new Bundle();
        args.putString("page_id", "p-video");
        args.putString("page_name", "视频");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        AliyunListPlayerView player = ((ImmersiveVideoListFragment) fragment).getListPlayerView();
        await("recommended videos", () -> player.getAdapter().getItemCount() > 0);
        return player;
    }

    @Test
    public void channelPageListsRecommendedVideos() throws Exception {
        AliyunListPlayerView player = openChannelPage();
        List<VideoItemBean> shown = player.getAdapter().getData();
        // Asks VideoApi for as many recommendations as the list shows, then compares content ids
        // position by position, so both order and content must match.
        List<Map<String, Object>> newest = VideoApi.recommend(null, shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(newest.get(i).get("contentId"), shown.get(i).getContentId());
        }
    }

    /** A comment sent on the playing video counts on its page only, not on the page watched before it. */
    @Test
    public void commentCountsOnThePlayingVideoOnly() throws Exception {
        AliyunListPlayerView player = openChannelPage();
        RecyclerView list = player.getRecyclerView();
        await("the first page", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The first page's bar is kept before the list moves on, so its count can still be
        // compared once the second page plays.
        BottomInterActionView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.interaction_bottom);
        // The wait needs both the current item and the view holder at index 1, because the comment
        // goes to whichever video is playing.
        player.setCurrentPosition(1);
        await("the second page plays", () -> player.getCurVideoItem() == player.getAdapter().getData().get(1)
                && list.findViewHolderForAdapterPosition(1) != null);
        BottomInterActionView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.interaction_bottom);
        String firstCount = first.commentNum.getText().toString();
        String secondCount = second.commentNum.getText().toString();

        // what the comment input does when the text is sent
        LiveDataBus.getInstance().with("shortvideo_comment", String.class).postValue("说得好");
        // Both counts are captured as strings before the post. The wait ends when the second bar's
        // text changes, and the first bar's text must stay as it was.
        await("counted", () -> !secondCount.contentEquals(second.commentNum.getText()));
        assertNotEquals(secondCount, second.commentNum.getText().toString());
        assertEquals(firstCount, first.commentNum.getText().toString());
    }
}
