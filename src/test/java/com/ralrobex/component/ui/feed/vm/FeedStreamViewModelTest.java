/*
 * Drives FeedStreamViewModel's paging against the stub FeedApi source. A listener tied to an
 * activity's lifecycle captures each answer. The test asks for pages 2, 3 and 4 in turn and waits
 * for each answer before sending the next request. The expected sizes go from a full page, to the
 * rest, to empty.
 */
package com.ralrobex.component.ui.feed.vm;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ContentSourceRequestBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.FeedApi;

/** The masonry feed asks its own data source for the next page; past the end the page is empty. */
@RunWith(RobolectricTestRunner.class)
public class FeedStreamViewModelTest {

    @Test
    public void nextPagesUntilEmpty() throws Exception {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Holds either the item list or an "error ..." string. If an error arrives, the list cast
        // below fails the test.
        AtomicReference<Object> result = new AtomicReference<>();
        FeedStreamViewModel vm = new FeedStreamViewModel();
        vm.observeFeedListener(owner, new FeedStreamListener() {
            @Override
            public void success(List<ContentBean> itemList) {
                result.set(itemList);
            }

            @Override
            public void error(String errorMessage) {
                result.set("error " + errorMessage);
            }
        });
        ContentSourceRequestBean src = new ContentSourceRequestBean();
        src.setType("AI_REC_CONTENT");
        src.setMethod("POST");
        src.setUrl(FeedApi.FEED_SOURCE);
        src.setParams("{\"pageNum\":1,\"pageSize\":10}");
        // as the page load leaves the comp's source: marked as paged
        src.checkPageNum();

        // Indexed by page - 2. Page 2 is full, page 3 holds what FEED_TOTAL leaves after two
        // pages, and page 4 is past the end.
        int[] expected = {FeedApi.FEED_PAGE, FeedApi.FEED_TOTAL - 2 * FeedApi.FEED_PAGE, 0};
        for (int page = 2; page <= 4; page++) {
            // Cleared so that the previous page's answer cannot end the wait for this one.
            result.set(null);
            vm.sendMorePage(src, page, 2, false);
            // Polls up to 200 rounds of 25 ms, about 5 s. Idling the main looper lets posted
            // listener calls run.
            for (int i = 0; i < 200 && result.get() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            List<?> items = (List<?>) result.get();
            assertEquals(expected[page - 2], items.size());
            if (!items.isEmpty()) {
                // Ids run on across pages: page 2 starts at "c" + (FEED_PAGE + 1) and page 3 at
                // "c" + (2 * FEED_PAGE + 1).
                assertEquals("c" + ((page - 1) * FeedApi.FEED_PAGE + 1), ((ContentBean) items.get(0)).getContentId());
            }
        }
    }
}
