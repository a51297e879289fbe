/*
 * Opens the album screen in two ways, through ProcessUtils.jumpVideoAlbumDetail and from a
 * hand-built ActionBean, and checks it against the videos VideoApi keeps. The first test, run as a
 * logged-in user, collects the album and shares it through the share panel with QQ registered as
 * installed. The second test grows album 7001 in VideoApi.VIDEOS to force a second page. Its
 * finally block removes the added entries, so later tests see the original four videos.
 */
package com.ralrobex.live.player;

import static com.ralrobex.live.player.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ShellApi;
import stubserver.VideoApi;

/**
 * An album opened by its route shows its details and its videos; collecting it reaches the server; it is shared with its link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoAlbumActivityTest {

    @Test
    public void albumShowsItsVideosAndIsCollected() throws Exception {
        Map<String, Object> tokens = ShellApi.issueTokens("u-album");
        SpUtils.saveUserToken((String) tokens.get("jwtToken"));
        SpUtils.saveUserId("u-album");

        ProcessUtils.jumpVideoAlbumDetail("7001", "");
        // jumpVideoAlbumDetail only starts the activity; the intent is taken from the shadow
        // application, and Robolectric builds the activity from it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShortVideoAlbumActivity activity = Robolectric.buildActivity(ShortVideoAlbumActivity.class, open).setup().get();

        TextView title = activity.findViewById(R.id.tv_album_title);
        RecyclerView list = activity.findViewById(R.id.rv_album_list);
        // Waits for two separate answers: the details fill the title, and the list fills with the
        // album's 4 videos.
        await("album details and list", () -> "城市记忆".contentEquals(title.getText())
                && list.getAdapter().getItemCount() == 4);

        TextView collect = activity.findViewById(R.id.tv_album_collect);
        collect.performClick();
        // Passes only once VideoApi records the collection for u-album and the button text has
        // changed as well.
        await("collected", () -> VideoApi.isCollected("u-album", "7001") && "已收藏".contentEquals(collect.getText()));

        // shared to QQ with the album's link
        PackageInfo qq = new PackageInfo();
        // QQ is registered on the shadow package manager before the share panel opens, so the
        // panel can offer it.
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(qq);
        activity.findViewById(R.id.iv_share).performClick();
        ShadowLooper.idleMainLooper();
        // The panel is a framework DialogFragment, so it is looked up in getFragmentManager, not
        // the support manager, under ShortVideoAlbumActivity.TAG.
        DialogFragment panel = (DialogFragment) activity.getFragmentManager().findFragmentByTag(ShortVideoAlbumActivity.TAG);
        RecyclerView items = panel.getView().findViewById(com.ralrobex.share.R.id.share_recyclerview);
        // Position 2 of the share list is tapped. Tencent.lastShare then holds the last share's
        // bundle, whose target URL must end with the album's path.
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TARGET_URL).endsWith("share/serials/7001"));
    }

    /** An album longer than a page: scrolling to its end loads the next page below the first. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 20 more videos in the album: 24 in all, a first page of 20 and a second of 4
        for (int i = 1; i <= 20; i++) {
            // Each copy starts from sv1 and gets its own id, its own title and a serial block for
            // album 7001. Their serial numbers run from 5 to 24, after the album's 4 videos.
            Map<String, Object> v = new LinkedHashMap<>(VideoApi.VIDEOS.get("sv1"));
            v.put("contentId", "alb" + i);
            v.put("title", "合集视频" + i);
            v.put("serial", Map.of("serialId", 7001, "serialName", "城市记忆", "serialLab", 1, "serialNumber", 4 + i));
            VideoApi.VIDEOS.put("alb" + i, v);
        }
        // The finally block runs even when a wait fails, so the shared VIDEOS map always returns
        // to its earlier contents.
        try {
            // opened with the action its route hands over
            ActionBean action = new ActionBean();
            action.paramBean.pageID = "/live/ShortVideoAlbumActivity";
            action.paramBean.params = "{\"serialsId\":\"7001\",\"from\":\"\"}";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ShortVideoAlbumActivity.class);
            open.putExtra("action_key", action);
            ShortVideoAlbumActivity activity = Robolectric.buildActivity(ShortVideoAlbumActivity.class, open).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_album_list);
            // The check uses >= 20 rather than == 20, so it still passes if the second page has
            // already arrived.
            await("first page", () -> list.getAdapter().getItemCount() >= 20);

            // Position 19 is the last row of the first page, and reaching it asks for the next
            // page; 20 + 4 gives the 24 awaited.
            list.scrollToPosition(19);
            await("second page", () -> list.getAdapter().getItemCount() == 24);
        } finally {
            for (int i = 1; i <= 20; i++) {
                VideoApi.VIDEOS.remove("alb" + i);
            }
        }
    }
}
