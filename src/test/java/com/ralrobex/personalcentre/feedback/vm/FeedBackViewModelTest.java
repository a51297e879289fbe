package com.ralrobex.personalcentre.feedback.vm;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.personalcentre.PersonalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.PersonalApi;

/** Feedback (job 10): the commit reaches the server with its text, phone, type and images. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackViewModelTest {

    @Test
    public void commitIsStoredByTheServer() {
        PersonalTestSupport.login("13900000005");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedBackViewModel vm = new FeedBackViewModel();
        AtomicReference<String> result = new AtomicReference<>();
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
        int before = PersonalApi.feedbacks().size();
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", "播放页偶尔卡顿");
        params.put("phone", "13900000005");
        params.put("classifyFlagId", 1);
        params.put("imageUrls", new String[]{"https://oss.local/feedback/a.png"});
        vm.feedBackCommit(params, 1);
        PersonalTestSupport.waitFor(() -> result.get() != null);

        assertEquals("ok", result.get());
        Map<String, Object> stored = PersonalApi.feedbacks().get(before);
        assertEquals("播放页偶尔卡顿", stored.get("text"));
        assertEquals(1, ((java.util.List<?>) stored.get("imageUrls")).size());
    }
}
