package com.ralrobex.personalcentre.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import stubserver.PersonalApi;

/** Personal info page: the server profile with the complete-your-profile hint (job 5) and changing the avatar (job 2). */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    private static PersonInfoActivity open(Map<String, Object> user) {
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TextView id = activity.findViewById(R.id.content_edt);
        PersonalTestSupport.waitFor(() -> String.valueOf(user.get("id")).contentEquals(id.getText()));
        return activity;
    }

    @Test
    public void profileWithoutAvatarShowsTheHint() {
        Map<String, Object> user = PersonalTestSupport.login("13900000021");
        user.put("sex", "2");
        user.put("birthday", "1990-05-01");
        PersonInfoActivity activity = open(user);
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex_edt)).getText().toString());
        assertEquals("1990-05-01", ((TextView) activity.findViewById(R.id.birthday_edt)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndSaved() throws Exception {
        Map<String, Object> user = PersonalTestSupport.login("13900000022");
        PersonInfoActivity activity = open(user);
        File photo = File.createTempFile("pick", ".png");
        Files.write(photo.toPath(), new byte[4096]);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(activity).callOnActivityResult(101, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());

        shadowOf(activity).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(photo)));
        PersonalTestSupport.waitFor(() -> !"".equals(user.get("headPhotoUrl")));
        assertTrue(PersonalApi.PHOTOS.containsKey("user-photo/" + user.get("headPhotoUrl")));
    }
}
