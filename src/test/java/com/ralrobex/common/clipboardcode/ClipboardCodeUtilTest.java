/*
 * Covers the clipboard share-code flow two ways. dealClipboardCode reads a code from the system
 * clipboard and, after the server lookup, reports through an int callback, sets clipboardCodeUrl,
 * clears the stored code and shows a popup. loadClipboardCodeData is called directly with a code
 * the server does not know. Both tests poll until the callback fires, because the lookup finishes
 * asynchronously.
 */
package com.ralrobex.common.clipboardcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.common.R;
import com.ralrobex.kittools.system.ClipboardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** A share code between two '$' in the clipboard is identified by the server and consumed; its popup shows with the guide image. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardCodeUtilTest {
    @Test
    public void codeInClipboardIsIdentifiedAndCleared() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code sits between the two '$' signs inside ordinary share text, so the parser must
        // pick RMRB2026 out of the surrounding words.
        cm.setPrimaryClip(ClipData.newPlainText("share", "快来看 $RMRB2026$ 打开应用"));
        // -1 means the callback has not run yet; the values checked here are 0 and 2, so waiting
        // for >= 0 catches the first call.
        AtomicInteger back = new AtomicInteger(-1);
        ClipboardCodeUtil.dealClipboardCode(activity, 0, false, back::set);
        InteractTestSupport.waitFor(() -> back.get() >= 0);
        assertEquals(0, back.get());
        assertEquals("https://h5.example/invite?code=RMRB2026", ClipboardCodeUtil.clipboardCodeUrl);
        assertNull(ClipboardUtils.getInstance().getClipboardCode());
        // the popup shows once its guide image is loaded (back runs right after the show)
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(((ImageView) popup.findViewById(R.id.ivimg)).getDrawable());
    }

    @Test
    public void unknownCodeEndsWithoutPopup() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger back = new AtomicInteger(-1);
        // The int passed in (2) comes back unchanged through the callback, and the popup flag
        // stays false because no popup opened.
        ClipboardCodeUtil.loadClipboardCodeData("NOPE", activity, 2, back::set);
        InteractTestSupport.waitFor(() -> back.get() >= 0);
        assertEquals(2, back.get());
        assertFalse(com.ralrobex.kittools.variate.CommonVarUtils.isShowingClipboardCodePop);
    }
}
