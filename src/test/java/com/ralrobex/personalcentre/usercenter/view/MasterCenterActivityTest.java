/*
 * Starts MasterCenterActivity with an ActionBean whose params hold the creator as JSON. It waits
 * until the hosted fragment's header shows the userName from those params.
 */
package com.ralrobex.personalcentre.usercenter.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Creator home: the route's MasterInfoBean reaches the hosted fragment and its header. */
@RunWith(RobolectricTestRunner.class)
public class MasterCenterActivityTest {

    @Test
    public void opensWithTheCreatorFromTheRoute() {
        PersonalTestSupport.login("13900000012");
        ActionBean bean = new ActionBean();
        bean.paramBean.pageID = "/personal/MasterCenterActivity";
        // The params are a JSON string; only userName is checked on screen.
        bean.paramBean.params = "{\"userId\":\"u5\",\"userName\":\"号主五\",\"userType\":\"2\",\"creatorId\":\"55\"}";
        MasterCenterActivity activity = Robolectric.buildActivity(MasterCenterActivity.class,
                new Intent().putExtra("action_key", bean)).setup().get();
        PersonalTestSupport.waitFor(() -> {
            // findViewById can return null until the hosted fragment's view is attached, so the
            // null check comes before reading the text.
            TextView n = activity.findViewById(R.id.tv_user_name);
            return n != null && "号主五".contentEquals(n.getText());
        });
        assertEquals("号主五", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
