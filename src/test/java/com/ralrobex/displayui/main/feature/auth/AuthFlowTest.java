/*
 * Drives creator certification end to end under Robolectric against the local API server. auth1
 * fills page one and clicks confirm; auth2 follows the started intent to page two, waits until
 * both server requests it depends on have answered, then attaches photos through the card list and
 * onActivityResult. The routes registered before each test let page-by-path navigation resolve to
 * the activity classes. Each test then checks the toast, the page started next, or the server's
 * user record and stored objects, polling through waitStarted because the requests finish on
 * another thread.
 */
package com.ralrobex.displayui.main.feature.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.bean.AuthCardBean;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Map;

import stubserver.DisplayApi;

/** Creator real-name certification: Auth1 (name, ID number, agreement) → Auth2 (ID photos) → upload → creator/auth → result page. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    /**
     * An ID number the app's format check accepts; 110105194912310021 differs only in its last
     * character and is refused in auth1ChecksInputsInOrder.
     */
    static final String GOOD_ID = "11010519491231002X";

    private Application app;

    @Before
    public void routes() {
        // Each Robolectric test gets its own application, so it is fetched per test; shadowOf(app)
        // then reads the intents that application started.
        app = RuntimeEnvironment.getApplication();
        DisplayTestSupport.route("/display/Auth2Activity", Auth2Activity.class);
        DisplayTestSupport.route("/display/AuthSuccessActivity", AuthSuccessActivity.class);
        DisplayTestSupport.route("/display/AuthFailActivity", AuthFailActivity.class);
    }

    /**
     * Builds a fresh page for every call, so cases in one test share no input state; the confirm
     * click returns the page after any toast or navigation has happened.
     */
    private Auth1Activity auth1(String name, String id, boolean agree) {
        Auth1Activity a = Robolectric.buildActivity(Auth1Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_cardNumber)).setText(id);
        if (agree) {
            // Only the click sets agreement; without it confirm answers with the agreement toast.
            a.findViewById(R.id.tv_checkbox).performClick();
        }
        a.findViewById(R.id.tv_confirm).performClick();
        return a;
    }

    /** Auth1 → Auth2 with the name and ID number, photos picked, the server's OSS settings ready. */
    private Auth2Activity auth2(String id, int photos) throws IOException {
        // The name carries spaces on both sides, while the success test expects creatorName "张三"
        // on the server, so the flow trims it somewhere before submission.
        auth1(" 张三 ", id, true);
        // getNextStartedActivity removes the intent it returns, so later checks see only pages
        // started after this one.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Auth2Activity.class.getName(), next.getComponent().getClassName());
        // Building page two from the captured intent hands it the name and ID number entered on
        // page one.
        Auth2Activity a = Robolectric.buildActivity(Auth2Activity.class, next).setup().get();
        // the OSS settings and the STS token come from two requests: uploads signed before the token fail (40011 on submit)
        // (the token cache outlives a test, so the page's own token is what is waited for)
        DisplayTestSupport.waitFor(() -> a.dataFetcher.objectKey != null && !stsKeyId(a).isEmpty());
        // Photos fill card positions 0 to photos - 1 in order, each a 1024-byte file.
        for (int i = 0; i < photos; i++) {
            pick(a, i, photo(1024));
        }
        return a;
    }

    static String stsKeyId(Auth2Activity a) {
        try {
            // Reflection on the private field, with any failure turned into an AssertionError so a
            // renamed field stops the test at once.
            java.lang.reflect.Field f = Auth2Activity.class.getDeclaredField("accessKeyId");
            f.setAccessible(true);
            return (String) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void pick(Auth2Activity a, int position, File f) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition finds nothing in a list that was never laid out, so an
        // exact 1080 by 4000 measure and layout binds the rows first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The card click marks which card the following result is stored into, as cards.get(2) in
        // the oversize test shows.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        // The picker's result is delivered straight to the page with request code 101, RESULT_OK
        // and a one-path selection list, without running the picker.
        a.onActivityResult(101, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    /**
     * Only the length matters: setLength produces a file of that size, so 6L * 1024 * 1024 =
     * 6291456 bytes exceeds the 5M limit and 1024 stays under it.
     */
    static File photo(long size) throws IOException {
        File f = File.createTempFile("card", ".png");
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    private Intent waitStarted() {
        Intent[] got = new Intent[1];
        // Each poll removes one started intent, and the first non-null one is kept; if none
        // arrives within waitFor's limit the result is null.
        DisplayTestSupport.waitFor(() -> (got[0] = shadowOf(app).getNextStartedActivity()) != null);
        return got[0];
    }

    @Test
    public void certificationUploadsPhotosAndSubmitsForReview() throws IOException {
        // login returns the server's live record, so status and creatorName read after the flow
        // show what the submission changed.
        Map<String, Object> u = DisplayTestSupport.login();
        Auth2Activity a = auth2(GOOD_ID, 3);
        a.findViewById(R.id.tv_confirm).performClick();

        Intent result = waitStarted();
        assertEquals(AuthSuccessActivity.class.getName(), result.getComponent().getClassName());
        // Status "1" follows an accepted certification; the refused case expects "3".
        assertEquals("1", String.valueOf(u.get("status")));
        assertEquals("张三", u.get("creatorName"));
        // The first three cards are the ones picked; each remotePath must be stored as an object
        // under AUTH_BUCKET.
        for (AuthCardBean card : a.cards.subList(0, 3)) {
            assertTrue(card.remotePath, DisplayApi.OBJECTS.containsKey(DisplayApi.AUTH_BUCKET + "/" + card.remotePath));
        }
    }

    @Test
    public void auth1ChecksInputsInOrder() {
        // The cases check, in order, an empty name, then a missing agreement, then a badly formed
        // ID number, with the other inputs valid each time.
        auth1("", GOOD_ID, true);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        auth1("张三", GOOD_ID, false);
        assertEquals("请选中协议", ShadowToast.getTextOfLatestToast());
        auth1("张三", "110105194912310021", true);
        assertEquals("证件号码格式不正确", ShadowToast.getTextOfLatestToast());
        // None of the three invalid submissions started a page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void auth2NeedsTheThreePhotosAndDropsOversizeFiles() throws IOException {
        DisplayTestSupport.login();
        // Only positions 0 and 1 get photos, leaving position 2 for the oversize file.
        Auth2Activity a = auth2(GOOD_ID, 2);
        pick(a, 2, photo(6L * 1024 * 1024));
        assertNull(a.cards.get(2).localPath);
        assertEquals("图片大小不能超过5M", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请完善必传照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedIdNumberOpensTheFailPage() throws IOException {
        Map<String, Object> u = DisplayTestSupport.login();
        // a 15-digit number passes the app's format check; the real-name check refuses it
        Auth2Activity a = auth2("110105491231002", 3);
        a.findViewById(R.id.tv_confirm).performClick();

        Intent result = waitStarted();
        assertNotNull(result);
        assertEquals(AuthFailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("3", String.valueOf(u.get("status")));
    }
}
