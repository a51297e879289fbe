package com.ralrobex.live.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.live.player.ShortVideoDetailActivity;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Job 1: a short video opened from a link shows the video first, then its recommendations, in the list player.
 */
@RunWith(RobolectricTestRunner.class)
public class AliyunListPlayerViewTest {

    private static AliyunListPlayerView find(View v) {
        if (v instanceof AliyunListPlayerView) {
            return (AliyunListPlayerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AliyunListPlayerView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailThenRecommendations() throws Exception {
        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/live/ShortVideoDetailActivity";
        action.paramBean.params = "{\"content_id\":\"sv3\",\"from\":\"\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoDetailActivity.class);
        intent.putExtra("action_key", action);
        ShortVideoDetailActivity activity = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();

        AliyunListPlayerView player = find(activity.getWindow().getDecorView());
        assertNotNull(player);
        for (int i = 0; i < 100 && player.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        List<VideoItemBean> items = player.getAdapter().getData();
        assertTrue("detail plus recommendations: " + items.size(), items.size() >= 2);
        assertEquals("sv3", items.get(0).getContentId());
        for (int i = 1; i < items.size(); i++) {
            assertNotEquals("sv3", items.get(i).getContentId());
        }
    }
}
