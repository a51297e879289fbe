/*
 * Exercises CommentViewModel against the stub server through a listener that copies each answer
 * into atomic fields the tests poll. Once a CommentSheetDialog has been opened, the listener also
 * passes list answers on to that sheet. The helpers post a comment or fetch the list and block
 * until the listener has seen the reply. The tests build a comment thread, open the sheet, send
 * from the keyboard and page the list. viewModel() must run before openSheet(), because it creates
 * the activity the sheet is built on.
 */
package com.ralrobex.baseinteract.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.comment.CommentSheetDialog;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.baseinteract.listen.ICommentDataNewListener;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.entity.response.MasterInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.InteractApi;

/** Comments, replies and likes on a content, and the comment sheet showing them. */
@RunWith(RobolectricTestRunner.class)
public class CommentViewModelTest {
    /**
     * These fields are written by the listener and read in waitFor loops. post() and list() clear
     * their field before each request, so a non-null value belongs to the request just made.
     */
    private final AtomicReference<CommentListBean.ListBean> posted = new AtomicReference<>();
    private final AtomicReference<CommentListBean> page = new AtomicReference<>();
    private final AtomicReference<CommentListBean> replies = new AtomicReference<>();
    /**
     * Counts answers that reached the sheet, either the full list or the master authentication
     * list; the tests wait for it to rise above zero before showing the sheet.
     */
    private final AtomicInteger shown = new AtomicInteger();
    private FragmentActivity activity;
    /** The sheet the view model's answers are handed to, as the video screens hand them. */
    private CommentSheetDialog sheet;

    /**
     * The listener forwards to the sheet only when one exists, so answers arriving before
     * openSheet are recorded but not shown.
     */
    private CommentViewModel viewModel() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentViewModel vm = new CommentViewModel();
        vm.observeCommentListener(activity, new ICommentDataNewListener() {
            @Override
            public void onGetAllDataSuccess(List<CommentStatusBean> s, List<MasterInfoBean> m, List<CovertCommentBean> c, int n, int size) {
                if (sheet != null) {
                    sheet.setAllList(s, m, c, n, size);
                    shown.incrementAndGet();
                }
            }

            @Override
            public void onGetCommentListFail(int code, String msg) {
            }

            @Override
            public void onGetCommentStatusListFailure(String msg, int pageSize) {
            }

            @Override
            public void onGetCommentListSuccess(CommentListBean commentListBean) {
                page.set(commentListBean);
                if (sheet != null) {
                    sheet.setCommentData(commentListBean);
                }
            }

            @Override
            public void onGetMastersAuthenticationListSuccess(List<MasterInfoBean> m, List<CovertCommentBean> c, int n, int size) {
                if (sheet != null) {
                    sheet.setMastersAuthenticationList(m, c, n, size);
                    shown.incrementAndGet();
                }
            }

            @Override
            public void onGetMastersAuthenticationListFailure(String msg, int pageSize) {
            }

            @Override
            public void onSubmitCommentSuccess(CommentListBean.ListBean listBean, int position) {
                posted.set(listBean);
            }

            @Override
            public void onSubmitCommentFail(int code, String msg) {
            }

            @Override
            public void onGetSingleMastersAuthenticationDataSuccess(MasterInfoBean masterInfoBeans, int position) {
            }

            @Override
            public void onGetSecondCommentListSuccess(int position, CommentListBean commentListBean) {
                replies.set(commentListBean);
            }

            @Override
            public void onGetSecondCommentListFail() {
            }
        });
        return vm;
    }

    private CommentListBean.ListBean post(CommentViewModel vm, String contentId, String text) {
        return post(vm, contentId, text, 1, "-1", "-1");
    }

    /**
     * Posts into content c9, which the thread test uses throughout.
     */
    private CommentListBean.ListBean post(CommentViewModel vm, String text, int level, String parentId, String rootId) {
        return post(vm, "c9", text, level, parentId, rootId);
    }

    /**
     * All overloads end here. The method waits for onSubmitCommentSuccess and returns the comment
     * as the server sent it back, so its ID and root ID can be reused for replies.
     */
    private CommentListBean.ListBean post(CommentViewModel vm, String contentId, String text, int level, String parentId, String rootId) {
        posted.set(null);
        // argument order as CommentSheetDialog.submitComment passes it
        vm.submitComment(text, "comment-user", "评论者", contentId, "1", 2, level, parentId, rootId, -1);
        InteractTestSupport.waitFor(() -> posted.get() != null);
        assertNotNull(posted.get());
        return posted.get();
    }

    /**
     * Asks for c9's comment list and waits for onGetCommentListSuccess. Clearing page first keeps
     * an earlier answer from ending the wait.
     */
    private CommentListBean list(CommentViewModel vm) {
        page.set(null);
        vm.getCommentList("c9", "1", 1, 20, "");
        InteractTestSupport.waitFor(() -> page.get() != null);
        return page.get();
    }

    @Test
    public void commentReplyAndLikeShowInTheList() {
        InteractTestSupport.login("comment-user", "501");
        CommentViewModel vm = viewModel();
        // A top-level comment is expected to be its own root, so its root comment ID equals its
        // ID.
        CommentListBean.ListBean top = post(vm, "第一条评论", 1, "-1", "-1");
        assertEquals(1, top.getCommentLevel());
        assertEquals(top.getId(), top.getRootCommentId());
        String id = String.valueOf(top.getId());
        // Three replies name the top comment as both parent and root, so together they form one
        // thread of level-2 comments.
        for (int i = 1; i <= 3; i++) {
            CommentListBean.ListBean reply = post(vm, "回复" + i, 2, id, id);
            assertEquals(2, reply.getCommentLevel());
            assertEquals(top.getId(), reply.getRootCommentId());
        }
        // The like is not awaited here; the next wait fetches the list repeatedly until the like
        // count shows.
        vm.commentLike(0, id, "c9", "1", 1);

        // Each poll calls list(), which issues a fresh request, so the wait keeps asking until the
        // server's count reflects the like.
        InteractTestSupport.waitFor(() -> list(vm).getList().get(0).getLikeNum() == 1);
        CommentListBean.ListBean first = page.get().getList().get(0);
        // Replies do not appear as list rows: there is one top-level row with three children
        // counted, and two of them come inline.
        assertEquals(1, page.get().getList().size());
        assertEquals(1, first.getLikeNum());
        assertEquals(3, first.getChildCommentNum());
        assertEquals(2, first.getChildComments().size());

        // the expand row asks for the rest, leaving out the two shown inline
        String shown = first.getChildComments().get(0).getId() + "," + first.getChildComments().get(1).getId();
        vm.getSecondCommentList(0, id, "1", "10", shown, "c9", "1");
        InteractTestSupport.waitFor(() -> replies.get() != null);
        // Three replies minus the two shown inline leaves one, which is the third reply posted.
        assertEquals(1, replies.get().getList().size());
        assertEquals("回复3", replies.get().getList().get(0).getCommentContent());
    }


    /**
     * Builds the sheet on the activity from viewModel() and gives it the view model and the
     * content. After this the tests wait for shown to rise, which means the sheet's data has
     * reached the listener.
     */
    private void openSheet(CommentViewModel vm, String contentId) {
        sheet = new CommentSheetDialog(activity).builder();
        sheet.setViewModel(vm);
        VideoItemBean video = new VideoItemBean();
        video.setContentId(contentId);
        video.setContentSource("1");
        sheet.setInitData(video);
    }

    @Test
    public void sheetShowsTheListAndPostingNeedsLogin() {
        InteractTestSupport.login("sheet-user", "502");
        CommentViewModel vm = viewModel();
        // One comment is posted before the sheet opens, so the sheet's first load already contains
        // it.
        post(vm, "c12", "沙发");
        openSheet(vm, "c12");
        InteractTestSupport.waitFor(() -> shown.get() > 0);
        sheet.show();
        InteractTestSupport.settle();
        TextView total = sheet.getRootView().findViewById(R.id.tv_total_count);
        assertEquals("1条评论", total.getText().toString());
        RecyclerView list = sheet.getRootView().findViewById(R.id.rv_comment_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // logged out, the sheet's send stops before the server
        InteractTestSupport.logout();
        sheet.submitComment("未登录的评论", -1);
        InteractTestSupport.settle();
        // The stub server still holds one comment for c12, the one posted while signed in.
        assertEquals(1, InteractApi.comments().get("c12").size());
    }

    @Test
    public void keyboardSendKeyPostsTheComment() {
        InteractTestSupport.login("ime-user", "503");
        CommentViewModel vm = viewModel();
        openSheet(vm, "c13");
        sheet.show();
        InteractTestSupport.settle();

        // the comment box opens from the sheet's edit row; the keyboard's send key posts the text
        sheet.getRootView().findViewById(R.id.rl_comment_edit).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText box = input.findViewById(R.id.et_input_message);
        box.setText("键盘发送的评论");
        posted.set(null);
        // Calling onEditorAction with the send action runs the same handler that the keyboard's
        // send key triggers.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        InteractTestSupport.waitFor(() -> posted.get() != null);
        assertNotNull(posted.get());
        assertEquals("键盘发送的评论", posted.get().getCommentContent());
        assertEquals(1, InteractApi.comments().get("c13").size());
        // the box is empty when it opens again
        assertEquals("", box.getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        InteractTestSupport.login("page-user", "504");
        CommentViewModel vm = viewModel();
        // Fifteen comments make a second page: the sheet is expected to show 10 rows first and 15
        // after paging, so each page holds 10.
        for (int i = 1; i <= 15; i++) {
            post(vm, "c14", "评论" + i);
        }
        openSheet(vm, "c14");
        InteractTestSupport.waitFor(() -> shown.get() > 0);
        sheet.show();
        InteractTestSupport.settle();
        RecyclerView list = sheet.getRootView().findViewById(R.id.rv_comment_list);
        assertEquals(10, list.getAdapter().getItemCount());

        // a fling to the last row of the first page asks for the second
        list.scrollToPosition(9);
        // Scrolling to position 9, the last of the ten rows, is what triggers the next page load;
        // the wait ends when the adapter holds all fifteen.
        InteractTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(15, list.getAdapter().getItemCount());
    }
}
