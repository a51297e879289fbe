/*
 * Drives the share panel that ShareTools opens as a framework DialogFragment tagged "share" inside
 * a FragmentActivity. One test signs a user in, makes QQ appear installed and taps the QQ entry
 * and then the report entry. The other test recreates the page while the panel is open. The
 * observable results are the stub server's share counts, the QQ SDK's recorded last share and the
 * fragments left in the manager.
 */
package com.ralrobex.baseinteract.hepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.pm.PackageInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.share.R;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.InteractApi;

/** A share from the panel reaches QQ and is counted; its report entry opens the report. */
@RunWith(RobolectricTestRunner.class)
public class ShareToolsTest {
    @Test
    public void shareIsCountedAndReportOpens() {
        InteractTestSupport.login("share-user", "702");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        // Registering a package under the QQ package name makes the device appear to have QQ
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ShareBean bean = new ShareBean();
        bean.setContentId("c21");
        bean.setContentSource("1");
        bean.setContentType("1");
        bean.setTitle("两会特别报道");
        bean.setShareUrl("https://www.news.example/v/21");
        // Report is enabled so the panel lists a report item, which the test reaches at position
        // 4.
        bean.setShowReport(true);
        ShareTools.getInstance().setShareBean(bean);

        tapPanelItem(activity, 2);
        assertEquals("https://www.news.example/v/21", Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        // The share count goes out on a background request, so the test waits until the stub
        // server has recorded c21 before checking it was counted once.
        InteractTestSupport.waitFor(() -> InteractApi.shareCounts().get("c21") != null);
        assertEquals(1, InteractApi.shareCounts().get("c21").get());

        tapPanelItem(activity, 4);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ReportDialog"));
    }

    /** The open panel, restored with its page (which leaves it without share data), closes instead of crashing. */
    @Test
    public void restoredPanelCloses() {
        // The controller is kept so the page can be recreated later; recreating destroys and
        // rebuilds the activity and restores its fragments from saved state.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareBean bean = new ShareBean();
        bean.setTitle("两会特别报道");
        bean.setShareUrl("https://www.news.example/v/22");
        ShareTools.getInstance().setShareBean(bean);
        ShareTools.getInstance().shareData(page.get(), "share");
        ShadowLooper.idleMainLooper();
        assertNotNull(page.get().getFragmentManager().findFragmentByTag("share"));

        // After recreation the restored panel has no ShareBean of its own, and it is expected to
        // remove itself, so no fragment tagged "share" remains.
        page.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(page.get().getFragmentManager().findFragmentByTag("share"));
    }

    /**
     * Opens the panel afresh and clicks the item at the given position. Scrolling first and idling
     * the looper make the RecyclerView bind a view holder there, since
     * findViewHolderForAdapterPosition returns null for an item that has no bound view.
     */
    private static void tapPanelItem(FragmentActivity activity, int position) {
        ShareTools.getInstance().shareData(activity, "share");
        ShadowLooper.idleMainLooper();
        DialogFragment panel = (DialogFragment) activity.getFragmentManager().findFragmentByTag("share");
        RecyclerView items = panel.getView().findViewById(R.id.share_recyclerview);
        items.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }
}
