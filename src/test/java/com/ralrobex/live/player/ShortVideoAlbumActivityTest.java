package com.ralrobex.live.player;

import static com.ralrobex.live.player.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.ShellApi;
import stubserver.VideoApi;

/**
 * Job 2: an album opened by its route shows its details and its videos; collecting it reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoAlbumActivityTest {

    @Test
    public void albumShowsItsVideosAndIsCollected() throws Exception {
        Map<String, Object> tokens = ShellApi.issueTokens("u-album");
        SpUtils.saveUserToken((String) tokens.get("jwtToken"));
        SpUtils.saveUserId("u-album");

        ProcessUtils.jumpVideoAlbumDetail("7001", "");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShortVideoAlbumActivity activity = Robolectric.buildActivity(ShortVideoAlbumActivity.class, open).setup().get();

        TextView title = activity.findViewById(R.id.tv_album_title);
        RecyclerView list = activity.findViewById(R.id.rv_album_list);
        await("album details and list", () -> "城市记忆".contentEquals(title.getText())
                && list.getAdapter().getItemCount() == 4);

        TextView collect = activity.findViewById(R.id.tv_album_collect);
        collect.performClick();
        await("collected", () -> VideoApi.isCollected("u-album", "7001") && "已收藏".contentEquals(collect.getText()));
    }
}
