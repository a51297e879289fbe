/*
 * Jumps to an area subject page with page id "2001" and checks that CommonFloorActivity is
 * started. It then checks that this page ends up with a single view in its container and a
 * ColumnFragment in rv_content.
 */
package com.ralrobex.displayui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.model.DisplayTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common floor page: a subject page opened from content builds its layout manager's page for the page_id. */
@RunWith(RobolectricTestRunner.class)
public class CommonFloorActivityTest {

    @Test
    public void subjectPageShowsTheColumnOfItsPageId() {
        DisplayTestSupport.route("/display/main/CommonFloorActivity", CommonFloorActivity.class);
        ProcessUtils.goToAreaSubjectPage("2001", "专题");
        // Takes the next intent the application recorded as started. This should be the one
        // produced by the jump just above.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonFloorActivity.class.getName(), next.getComponent().getClassName());
        CommonFloorActivity page = Robolectric.buildActivity(CommonFloorActivity.class, next).setup().get();
        // Fragments can be added after setup returns, so this polls until the fragment manager
        // holds at least one.
        DisplayTestSupport.waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());

        FrameLayout container = page.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        Fragment column = page.getSupportFragmentManager().findFragmentById(R.id.rv_content);
        assertNotNull(column);
        // The exact class is compared, so a subclass of ColumnFragment would fail here.
        assertEquals(ColumnFragment.class, column.getClass());
    }
}
