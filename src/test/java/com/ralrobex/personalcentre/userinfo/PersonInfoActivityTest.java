/*
 * Drives the personal info activity under Robolectric against the stub server. Each test logs a
 * user in through PersonalTestSupport and may edit the returned user map before opening the page.
 * The test expects the page to show the values it set in that map and later reads headPhotoUrl
 * back from the same map. The first test checks how the loaded profile is rendered. The second
 * feeds picker results into onActivityResult, runs the crop activity on the intent the page
 * starts, hands the crop result back, and checks that PersonalApi stored the uploaded photo.
 */
package com.ralrobex.personalcentre.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.PersonalApi;

/** Personal info page: the server profile with the complete-your-profile hint and changing the avatar, cropped. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    /**
     * Builds and sets up the activity, then polls until the id field shows the user's id, which
     * signals that the profile request has reached the UI; callers must wait on this before
     * asserting on any other field.
     */
    private static PersonInfoActivity open(Map<String, Object> user) {
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TextView id = activity.findViewById(R.id.content_edt);
        PersonalTestSupport.waitFor(() -> String.valueOf(user.get("id")).contentEquals(id.getText()));
        return activity;
    }

    @Test
    public void profileWithoutAvatarShowsTheHint() {
        Map<String, Object> user = PersonalTestSupport.login("13900000021");
        // Sex "2" is expected to render as "女" in the sex field, while the birthday string is
        // shown unchanged.
        user.put("sex", "2");
        user.put("birthday", "1990-05-01");
        PersonInfoActivity activity = open(user);
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex_edt)).getText().toString());
        assertEquals("1990-05-01", ((TextView) activity.findViewById(R.id.birthday_edt)).getText().toString());
        // A user without an avatar gets the bottom hint row ll_bottom shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndSaved() throws Exception {
        Map<String, Object> user = PersonalTestSupport.login("13900000022");
        PersonInfoActivity activity = open(user);
        // a picked photo over 2M is refused before cropping
        File big = File.createTempFile("big", ".png");
        // setLength makes a file of 3 * 1024 * 1024 = 3145728 bytes without writing data, which is
        // over the 2M limit.
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            r.setLength(3L * 1024 * 1024);
        }
        // Request code 101, with the path list under extra_result_selection_path, imitates the
        // picker's result.
        shadowOf(activity).callOnActivityResult(101, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Collections.singletonList(big.getPath()))));
        assertEquals("图片大小不能超过2M", ShadowToast.getTextOfLatestToast());
        // No activity was started for a result, so the size check runs before any crop intent is
        // built.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        File photo = File.createTempFile("pick", ".png");
        // A real 40x30 PNG is written so the cropper can decode it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(activity).callOnActivityResult(101, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        // Robolectric does not launch the crop intent, so it is taken from the shadow and must
        // target UCropActivity.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());

        // Setting up UCropActivity with that intent runs the crop in the test; it has to finish
        // with RESULT_OK and write a non-empty output file.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertTrue(new File(UCrop.getOutput(cropped).getPath()).length() > 0);
        // Returning the cropped intent under UCrop.REQUEST_CROP is what starts the upload.
        shadowOf(activity).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, cropped);
        // The wait ends once headPhotoUrl in the user map is no longer empty; the stored object
        // key is that value prefixed with "user-photo/".
        PersonalTestSupport.waitFor(() -> !"".equals(user.get("headPhotoUrl")));
        assertTrue(PersonalApi.PHOTOS.containsKey("user-photo/" + user.get("headPhotoUrl")));
    }
}
