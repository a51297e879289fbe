/*
 * Drives CompCommentViewModel against the stub server as a logged-in reader. It submits a comment,
 * fetches the comp's first page of comments, then submits a blank comment. Results arrive through
 * an InputCompCommentListener bound to an activity, and each step waits on an AtomicReference
 * before asserting.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.listen.InputCompCommentListener;
import com.ralrobex.baseinteract.viewmodel.CompCommentViewModel;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.ShellApi;

/** A comment written on the page's comment comp (Single_Column-06) heads its latest list; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class CompCommentTest {

    /**
     * Polls until the reference is non-null, at most 200 rounds of 25 ms. The main looper is
     * drained each round so callbacks posted to the main thread can run.
     */
    static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void writtenCommentHeadsTheListAndEmptyIsRefused() throws Exception {
        // A token issued by the stub server for "reader", and the matching user id, are saved
        // before any request, so the comment is sent as that user.
        SpUtils.saveUserToken((String) ShellApi.issueTokens("reader").get("jwtToken"));
        SpUtils.saveUserId("reader");
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<String> sent = new AtomicReference<>();
        AtomicReference<CommentListBean> list = new AtomicReference<>();
        CompCommentViewModel vm = new CompCommentViewModel();
        vm.observeCompCommentListener(owner, new InputCompCommentListener() {
            @Override
            public void submitCompCommentSuccess(CommentListBean.ListBean listBean, String contentId) {
                sent.set("ok");
            }

            @Override
            public void submitCompCommentFail(int code, String msg) {
                sent.set("fail " + code);
            }

            @Override
            public void onGetCompCommentListSuccess(CommentListBean commentListBean) {
                list.set(commentListBean);
            }
        });

        vm.submitCompComment("写得真好", "comp_comment");
        waitFor(sent);
        assertEquals("ok", sent.get());

        vm.getCompCommentList("comp_comment", 1, 10);
        waitFor(list);
        assertEquals("写得真好", list.get().getList().get(0).getCommentContent());
        // the board shows its time as written just now
        assertEquals("刚刚", TimeUtil.converTimeForm(list.get().getList().get(0).getCreateTime()));
        // At least two items: the new comment plus at least one already stored for this comp.
        assertTrue(list.get().getList().size() >= 2);

        // Reset so the wait below sees the second submit's result rather than the first one's.
        sent.set(null);
        // A single space counts as empty, and the refusal comes back through submitCompCommentFail
        // with code 400.
        vm.submitCompComment(" ", "comp_comment");
        waitFor(sent);
        assertEquals("fail 400", sent.get());
    }
}
