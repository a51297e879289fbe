/*
 * Logs a user in before each test and sends likes and unlikes through ThumbViewModel against the
 * stub server. It then runs LikeAndCollectHelper over fresh cards to see which come back liked.
 * decorate hands the helper a dummy adapter that is never attached to a list, and counts its full
 * data-set changes to learn when the helper has written the flags. like fails the test unless the
 * success callback ran.
 */
package com.ralrobex.component.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.listen.ThumbListener;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.sp.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.ShellApi;

/** A like from a card reaches the server, and the next page's decoration shows it. */
@RunWith(RobolectricTestRunner.class)
public class FeedLikeTest {
    private FragmentActivity activity;

    /**
     * Idles the main looper and sleeps 25 ms per round, up to 200 rounds, without moving the
     * looper's clock forward.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static ContentBean card(String id) {
        ContentBean c = new ContentBean();
        c.setContentId(id);
        // Uses the same contentSource, "1", that like sends.
        c.setContentSource("1");
        return c;
    }

    @Before
    public void login() {
        SpUtils.saveUserToken((String) ShellApi.issueTokens("feed-user").get("jwtToken"));
        SpUtils.saveUserId("feed-user");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void like(String contentId, String status) {
        AtomicReference<String> result = new AtomicReference<>();
        ThumbViewModel vm = new ThumbViewModel();
        vm.observeThumbListener(activity, new ThumbListener() {
            @Override
            public void onThumbListenerSuccess(String topicId) {
                result.set("ok");
            }

            @Override
            public void onThumbListenerFailed(String err) {
                result.set("failed " + err);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("contentSource", "1");
        map.put("userType", "1");
        // The tests send "1" to like and "0" to take the like back.
        map.put("status", status);
        map.put("userId", "feed-user");
        vm.getThumbData(map);
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    private List<ContentBean> decorate(String... ids) {
        List<ContentBean> cards = new ArrayList<>();
        for (String id : ids) {
            cards.add(card(id));
        }
        // A bare fragment, added without a view under the tag "host", gives the helper a
        // lifecycle; each call adds another one.
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        AtomicInteger redraws = new AtomicInteger();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) {
                // Never called: the adapter is not attached to a RecyclerView, so no holder is
                // created.
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
            }

            @Override
            public int getItemCount() {
                return cards.size();
            }
        };
        // onChanged fires on notifyDataSetChanged, so the count tells how many times the helper
        // refreshed the whole list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws.incrementAndGet();
            }
        });
        // 0 is passed as given; the helper sets isLike on the card objects in this list.
        new LikeAndCollectHelper().getLikeAndCollect(host, 0, cards, adapter);
        waitFor(() -> redraws.get() > 0);
        // Exactly one full refresh is expected, for two cards as for one.
        assertEquals(1, redraws.get());
        return cards;
    }

    @Test
    public void likeFromCardShowsInNextDecorationAndUnlikeClearsIt() {
        like("c3", "1");
        List<ContentBean> cards = decorate("c3", "c4");
        assertTrue(cards.get(0).isLike());
        assertFalse(cards.get(1).isLike());

        // After the unlike, a fresh decoration of c3 alone must show it as not liked.
        like("c3", "0");
        assertFalse(decorate("c3").get(0).isLike());
    }
}
