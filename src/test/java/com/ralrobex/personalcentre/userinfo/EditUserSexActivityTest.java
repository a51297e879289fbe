package com.ralrobex.personalcentre.userinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioButton;

import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Edit sex (job 4): picking a sex saves it on the server at once (1 male, 2 female). */
@RunWith(RobolectricTestRunner.class)
public class EditUserSexActivityTest {

    @Test
    public void pickingFemaleSavesSexTwo() {
        Map<String, Object> user = PersonalTestSupport.login("13900000013");
        ActionBean bean = new ActionBean();
        bean.paramBean.params = "男";
        EditUserSexActivity activity = Robolectric.buildActivity(EditUserSexActivity.class,
                new Intent().putExtra("action_key", bean)).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_female)).performClick();
        PersonalTestSupport.waitFor(() -> "2".equals(user.get("sex")));
        assertEquals("2", user.get("sex"));
    }
}
