package com.ralrobex.live.player;

import static com.ralrobex.live.player.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.live.player.view.AliyunListPlayerView;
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
 * recommended videos.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveVideoListFragmentTest {

    @Test
    public void channelPageListsRecommendedVideos() throws Exception {
        Fragment fragment = WdRouterRule.getInstance().getFragment("/player/immersiveVideoListFragment");
        Bundle args = new Bundle();
        args.putString("page_id", "p-video");
        args.putString("page_name", "视频");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        AliyunListPlayerView player = ((ImmersiveVideoListFragment) fragment).getListPlayerView();
        await("recommended videos", () -> player.getAdapter().getItemCount() > 0);
        List<VideoItemBean> shown = player.getAdapter().getData();
        List<Map<String, Object>> newest = VideoApi.recommend(null, shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(newest.get(i).get("contentId"), shown.get(i).getContentId());
        }
    }
}
