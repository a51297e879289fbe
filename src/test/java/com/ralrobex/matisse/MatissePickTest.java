/*
 * Runs the Matisse picker against a fake media store: the recorder's one-video request through
 * ToolsUtil, a two-item pick over all types that refuses mixing an image with a video, and
 * confirming with nothing selected. Each test registers the Media provider, starts the picker from
 * a plain host activity and rebuilds the recorded intent as a MatisseActivity. It then lays out
 * the grid by hand, clicks cells by adapter position and reads the result through Matisse's
 * accessors. findGrid and confirmView locate views by their position in the picker's layout tree,
 * so they depend on that hierarchy.
 */
package com.ralrobex.matisse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.utils.MatisseStaticConstant;
import com.ralrobex.matisse.ui.MatisseActivity;
import com.ralrobex.svideo.publish.view.RecordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An album pick as the recorder asks for it (one video), answered through Matisse's result accessors.
 */
@RunWith(RobolectricTestRunner.class)
public class MatissePickTest {

    /** The device's media store with two videos and one image. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (projection == null || projection.length != 5) {
                // Thumbnail look-ups from the image loader find nothing.
                return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            }
            MatrixCursor c = new MatrixCursor(projection);
            // Rows are positional, matching the five requested columns in order; ids 1 and 3 are
            // videos and id 2 an image, returned in that order.
            c.addRow(new Object[]{1L, "video/mp4", "/sdcard/DCIM/a.mp4", 1000L, 15000L});
            c.addRow(new Object[]{2L, "image/jpeg", "/sdcard/DCIM/b.jpg", 500L, 0L});
            c.addRow(new Object[]{3L, "video/mp4", "/sdcard/DCIM/c.mp4", 2000L, 9000L});
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickOneVideoReturnsItsPathAndItem() {
        // Registers Media under the media store authority so the picker's content queries reach
        // it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The limit of one is set before the request is built, so the picker opens allowing a
        // single item.
        ToolsUtil.setMaxNum(1);
        ToolsUtil.selectVideos(host, null, RecordView.REQUEST_CODE_ALBUM);

        // The picker is started for a result; its recorded intent carries the selection spec into
        // the MatisseActivity built next.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), open.getComponent().getClassName());

        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, open).setup().get();
        RecyclerView grid = findGrid(picker);
        layout(grid);
        // Only the two videos are listed.
        assertEquals(2, grid.getAdapter().getItemCount());

        // With the image filtered out, positions 0 and 1 are a.mp4 and c.mp4; the second click
        // exceeds the limit of one, so only a.mp4 stays selected and a toast says so.
        grid.getLayoutManager().findViewByPosition(0).performClick();
        grid.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("最多只能选择1个", ShadowToast.getTextOfLatestToast());

        confirmView(picker).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> paths = Matisse.obtainPathResult(result);
        assertEquals(1, paths.size());
        assertEquals("/sdcard/DCIM/a.mp4", paths.get(0));
        List<Item> items = Matisse.obtainItem(result);
        // Item id 1 is the a.mp4 row of the fake cursor.
        assertEquals(1L, items.get(0).id);
        // The static camera flag is left false by an album pick.
        assertEquals(false, MatisseStaticConstant.isCamera);
    }

    @Test
    public void exclusivePickRefusesAnImageAfterAVideo() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With all types allowed, position 0 is a.mp4 and position 1 is b.jpg, so the second click
        // tries to add an image to a video selection.
        Matisse.from(host).choose(MimeType.ofAll()).maxSelectable(2).forResult(1);
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, open).setup().get();
        RecyclerView grid = findGrid(picker);
        layout(grid);

        grid.getLayoutManager().findViewByPosition(0).performClick();
        grid.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("不能同时选择图片和视频", ShadowToast.getTextOfLatestToast());

        confirmView(picker).performClick();
        List<String> paths = Matisse.obtainPathResult(shadowOf(picker).getResultIntent());
        assertEquals(1, paths.size());
        assertEquals("/sdcard/DCIM/a.mp4", paths.get(0));
    }

    @Test
    public void confirmWithoutSelectionReturnsNothing() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Built without an intent, so no request code or spec is passed in.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class).setup().get();
        confirmView(picker).performClick();
        assertNull(shadowOf(picker).getResultIntent());
        // obtainPathResult(null) gives null rather than throwing.
        assertNull(Matisse.obtainPathResult(null));
    }

    private static RecyclerView findGrid(Activity a) {
        // The first child of android.R.id.content is the picker's root LinearLayout; its second
        // child is the grid.
        LinearLayout root = (LinearLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return (RecyclerView) root.getChildAt(1);
    }

    private static TextView confirmView(Activity a) {
        LinearLayout root = (LinearLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout bar = (LinearLayout) root.getChildAt(0);
        // The root's first child is the top bar, whose third child is the confirm text view.
        return (TextView) bar.getChildAt(2);
    }

    private static void layout(RecyclerView grid) {
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Drains the main looper after layout so bound cells and their click handlers are in place
        // before the test clicks them.
        ShadowLooper.idleMainLooper();
    }
}
