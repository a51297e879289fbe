/*
 * Exercises comment flows against PersonalApi's per-user comment list. It goes through
 * MyCommentViewModel with a listener that records results, through CommentViewModel posting on a
 * content, and through taps on MyCommentActivity's list. Each test logs a user in first so that
 * requests carry that user's token.
 */
package com.ralrobex.personalcentre.comment.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.listen.ICommentDataNewListener;
import com.ralrobex.baseinteract.viewmodel.CommentViewModel;
import com.ralrobex.entity.response.MyCommentBean;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.comment.view.MyCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.PersonalApi;

/** My comments: the list, a reply that carries the replied comment, delete; a comment on a content shows on the page. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentViewModelTest {

    @Test
    public void listReplyAndDelete() {
        Map<String, Object> user = PersonalTestSupport.login("13900000011");
        // commentsOf returns the list the server serves, so a row added here comes back in the
        // next fetch, and server changes show up in mine.
        List<Map<String, Object>> mine = PersonalApi.commentsOf((String) user.get("id"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", "77");
        c.put("comCont", "写得好");
        c.put("objectCreateBy", "作者甲");
        mine.add(c);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Callbacks are observed on the activity; each counter counts one kind of success so the
        // waits below can tell when it arrived.
        MyCommentViewModel vm = new MyCommentViewModel();
        AtomicReference<MyCommentBean> page = new AtomicReference<>();
        AtomicInteger replied = new AtomicInteger();
        AtomicInteger deleted = new AtomicInteger();
        vm.observeCommentListener(activity, new IMyCommentListen() {
            @Override
            public void onGetCommentListSuccess(MyCommentBean baseData) {
                page.set(baseData);
            }

            @Override
            public void onGetCommentListFail(int errorCode, String errorInfo) {
            }

            @Override
            public void onGetReplySuccess(Object baseData) {
                replied.incrementAndGet();
            }

            @Override
            public void onGetReplyFail(int errorCode, String errorInfo) {
            }

            @Override
            public void onDeteleCommentSuccess(Object baseData) {
                deleted.incrementAndGet();
            }

            @Override
            public void onDeteleCommentFail(int errorCode, String errorInfo) {
            }
        });
        // Page 1 holds the single seeded comment, so row 0 is comment 77.
        vm.getCommentData(1);
        PersonalTestSupport.waitFor(() -> page.get() != null);
        MyCommentBean.RowsBean row = page.get().getRows().get(0);
        assertEquals("写得好", row.getComCont());

        // The reply goes to the front of the server list and carries the reply text, the replied
        // comment's author and repComId 77.
        vm.submitCommet(row, "谢谢");
        PersonalTestSupport.waitFor(() -> replied.get() == 1);
        assertEquals("谢谢", mine.get(0).get("comCont"));
        assertEquals("作者甲", mine.get(0).get("objectCreateBy"));
        assertEquals("77", mine.get(0).get("repComId"));

        // Deleting 77 takes the list from two rows, the reply and 77, down to the reply alone.
        vm.deleteComment("77");
        PersonalTestSupport.waitFor(() -> deleted.get() == 1);
        assertEquals(1, mine.size());
    }

    @Test
    public void commentOnAContentShowsOnMyCommentsPage() {
        PersonalTestSupport.login("13900000027");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentViewModel comments = new CommentViewModel();
        // The recorder's call map is discarded; only the server state is checked here.
        comments.observeCommentListener(activity, PersonalTestSupport.recorder(ICommentDataNewListener.class, new ConcurrentHashMap<>()));
        // posted on a content as its comment sheet posts it
        comments.submitComment("镜头很稳", "comment-user", "评论者", "c9", "1", 2, 1, "-1", "-1", -1);
        // The page opens with empty params, as its route would, and fetches the list that now
        // holds the posted comment.
        MyCommentActivity page = PersonalTestSupport.page(MyCommentActivity.class, "");
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(page.getWindow().getDecorView(), "镜头很稳"));
        assertTrue(PersonalTestSupport.shows(page.getWindow().getDecorView(), "镜头很稳"));
    }

    @Test
    public void twoDeletesInARowTakeAwayTheirOwnRows() {
        Map<String, Object> user = PersonalTestSupport.login("13900000031");
        String id = (String) user.get("id");
        PersonalApi.addComment(id, "81", "第一条", "作者甲");
        PersonalApi.addComment(id, "82", "第二条", "作者甲");
        PersonalApi.addComment(id, "83", "第三条", "作者甲");
        MyCommentActivity page = PersonalTestSupport.page(MyCommentActivity.class, "");
        RecyclerView list = page.findViewById(R.id.rv_my_comment);
        // With no item animator, a removed row's view goes at once, so findViewByPosition sees the
        // current layout.
        list.setItemAnimator(null);
        PersonalTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // newest first: 第三条, 第二条, 第一条; the second delete is tapped before the first one is answered
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_comment_delete).performClick();
        // Both taps must remove their own rows, 83 and 82, leaving 81 on the server and in the
        // list, whatever order the two answers arrive in.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_comment_delete).performClick();
        PersonalTestSupport.waitFor(() -> PersonalApi.commentsOf(id).size() == 1 && list.getAdapter().getItemCount() == 1);

        assertEquals("81", PersonalApi.commentsOf(id).get(0).get("id"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(PersonalTestSupport.shows(list, "第一条"));
        assertFalse(PersonalTestSupport.shows(list, "第三条"));
    }
}
