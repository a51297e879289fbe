/*
 * Drives the interest-tag page in Robolectric for a user logged in through the test support. It
 * checks the confirm button's label, then that confirming with nothing chosen only shows a prompt.
 * It then checks that choosing two tags and confirming closes the page and stores exactly those
 * tags on the stub user. The tag grid is measured and laid out by hand so its child views exist
 * and can be clicked.
 */
package com.ralrobex.login.interesttag;

import static com.ralrobex.login.LoginTestSupport.loggedIn;
import static com.ralrobex.login.LoginTestSupport.page;
import static com.ralrobex.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Interest tags after a login: user/tag/queryUserTag, at least one chosen, user/tag/updateUserTag. */
@RunWith(RobolectricTestRunner.class)
public class InterestTagActivityTest {

    @Test
    public void chooseTagsAfterLogin() throws Exception {
        // loggedIn hands back the stub's own user map, so its "tags" entry read at the end
        // reflects what the update request stored.
        Map<String, Object> u = loggedIn("13700000007", null);
        InterestTagActivity a = Robolectric.buildActivity(InterestTagActivity.class,
                page(InterestTagActivity.class, "true")).setup().get();
        assertEquals(a.getString(R.string.next), ((TextView) a.findViewById(R.id.tv_sure)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.interest_rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt below would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);

        a.sureClick(a.findViewById(R.id.tv_sure));
        assertEquals(a.getString(R.string.please_select_interest_tag_title), ShadowToast.getTextOfLatestToast());

        // Children 2 and 6 are zero-based positions; the final assertion expects tag ids 3 and 7,
        // so the stub's tag list must put ids 1, 2, 3… in that order.
        rv.getChildAt(2).performClick();
        rv.getChildAt(6).performClick();
        Thread.sleep(600); // the fast-click guard
        a.sureClick(a.findViewById(R.id.tv_sure));
        waitFor(a::isFinishing);
        // Both sides become TreeSets, so the check ignores order and whatever set type the stub
        // stores.
        assertEquals(new TreeSet<>(Arrays.asList(3, 7)), new TreeSet<>((Set<?>) u.get("tags")));
    }
}
