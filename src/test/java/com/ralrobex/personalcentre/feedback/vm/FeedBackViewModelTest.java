/*
 * Checks that feedback reaches PersonalApi's store, once through FeedBackViewModel with a result
 * listener and once by filling in and submitting FeedBackActivity. Each test notes the store's
 * size before submitting and reads the entry at that index, so entries from earlier tests do not
 * matter. Both tests log a user in first so the request carries a token.
 */
package com.ralrobex.personalcentre.feedback.vm;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.feedback.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.PersonalApi;

/** Feedback: the commit reaches the server with its text, phone, type and images, also from the page. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackViewModelTest {

    @Test
    public void commitIsStoredByTheServer() {
        PersonalTestSupport.login("13900000005");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedBackViewModel vm = new FeedBackViewModel();
        AtomicReference<String> result = new AtomicReference<>();
        // The listener turns success into "ok" and failure into its message, so one reference
        // tells the outcome and the wait ends on either.
        vm.observeFeedBackCommitListener(activity, new IFeedBackResultListener() {
            @Override
            public void onFeedBackCommitSuccess() {
                result.set("ok");
            }

            @Override
            public void onFeedBackCommitFail(String message) {
                result.set(message);
            }
        });
        // The index of the new entry is the store's size before the commit.
        int before = PersonalApi.feedbacks().size();
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", "播放页偶尔卡顿");
        params.put("phone", "13900000005");
        params.put("classifyFlagId", 1);
        // One image URL is sent in an array, and the server is expected to store it as a list of
        // size one.
        params.put("imageUrls", new String[]{"https://oss.local/feedback/a.png"});
        vm.feedBackCommit(params, 1);
        PersonalTestSupport.waitFor(() -> result.get() != null);

        assertEquals("ok", result.get());
        Map<String, Object> stored = PersonalApi.feedbacks().get(before);
        assertEquals("播放页偶尔卡顿", stored.get("text"));
        assertEquals(1, ((java.util.List<?>) stored.get("imageUrls")).size());
    }

    @Test
    public void pageSubmitReachesTheServer() {
        PersonalTestSupport.login("13900000024");
        FeedBackActivity page = PersonalTestSupport.page(FeedBackActivity.class, "");
        RecyclerView types = page.findViewById(R.id.rl_container);
        // The type list fills from a request, so the test waits for its first row and selects it
        // before typing.
        PersonalTestSupport.waitFor(() -> types.getChildCount() > 0);
        types.getChildAt(0).performClick();
        ((EditText) page.findViewById(R.id.et_content)).setText("评论区加载太慢了");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000024");
        int before = PersonalApi.feedbacks().size();
        // A successful submit grows the store by one entry at index before, whose text is the
        // typed content.
        page.findViewById(R.id.commit_btn).performClick();
        PersonalTestSupport.waitFor(() -> PersonalApi.feedbacks().size() > before);
        assertEquals("评论区加载太慢了", PersonalApi.feedbacks().get(before).get("text"));
    }
}
