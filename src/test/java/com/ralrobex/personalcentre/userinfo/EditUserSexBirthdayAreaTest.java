/*
 * Opens the sex, birthday and area edit pages with an ActionBean holding the current value and
 * makes one pick on each. It waits until the server user map holds the saved field. pickFirst
 * clicks a row to open its picker and confirms the picker's first shown value. The area tests
 * first wait for ProvinceDataManager's list so they can compare against its first province, city
 * and county. The creator test saves codes instead of names.
 */
package com.ralrobex.personalcentre.userinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.ralrobex.entity.response.AreaRevealBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Edit sex, birthday and area: each pick is saved on the server at once (a creator's area as codes). */
@RunWith(RobolectricTestRunner.class)
public class EditUserSexBirthdayAreaTest {

    private static <T extends Activity> T open(Class<T> page, String params) {
        // The current value is passed in the ActionBean params under "action_key".
        ActionBean bean = new ActionBean();
        bean.paramBean.params = params;
        return Robolectric.buildActivity(page, new Intent().putExtra("action_key", bean)).setup().get();
    }

    /** Opens the page's picker and confirms what it shows first. */
    private static void pickFirst(Activity page, int row) {
        page.findViewById(row).performClick();
        // PersonalTestSupport.last picks the last tv_save in the window, the picker's confirm
        // rather than any earlier view with that id.
        PersonalTestSupport.last(page.getWindow().getDecorView(), R.id.tv_save).performClick();
    }

    @Test
    public void pickingFemaleSavesSexTwo() {
        Map<String, Object> user = PersonalTestSupport.login("13900000013");
        // The page opens with the current sex "男"; one tap on female must save without any
        // separate confirm.
        EditUserSexActivity activity = open(EditUserSexActivity.class, "男");
        ((RadioButton) activity.findViewById(R.id.rb_female)).performClick();
        // The server stores sex as the string "2", not a number.
        PersonalTestSupport.waitFor(() -> "2".equals(user.get("sex")));
        assertEquals("2", user.get("sex"));
    }

    @Test
    public void birthdayPickerSavesTheDayAsYearMonthDay() {
        Map<String, Object> user = PersonalTestSupport.login("13900000014");
        // The birthday passed in is not what gets saved: the test expects the picker's first shown
        // day to be today.
        pickFirst(open(EditUserBirthdayActivity.class, "1990-05-01"), R.id.ll_set_brithday);
        // The saved birthday is compared in yyyy-MM-dd form, so the page must save that format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        PersonalTestSupport.waitFor(() -> today.equals(user.get("birthday")));
        assertEquals(today, user.get("birthday"));
    }

    @Test
    public void areaPickerSavesProvinceCityAndCountyNames() {
        Map<String, Object> user = PersonalTestSupport.login("13900000015");
        // init loads the area list in the background, so the list is polled before its first entry
        // is read.
        ProvinceDataManager.getInstance().init();
        PersonalTestSupport.waitFor(() -> ProvinceDataManager.getInstance().getProvinceList() != null);
        AreaRevealBean first = ProvinceDataManager.getInstance().getProvinceList().get(0);
        pickFirst(open(EditUserAreaActivity.class, ""), R.id.ll_set_area);
        PersonalTestSupport.waitFor(() -> user.get("province") != null);
        // The picker's first choice is the first province with its first city and that city's
        // first county, saved as names.
        assertEquals(first.provinceName, user.get("province"));
        assertEquals(first.cities.get(0).cityName, user.get("city"));
        assertEquals(first.cities.get(0).counties.get(0).countyName, user.get("county"));
    }

    @Test
    public void creatorAreaPickerSavesTheCodes() {
        Map<String, Object> user = PersonalTestSupport.login("13900000031");
        // User type 2 and a creator id are saved first, and with them the page must store area
        // codes instead of names.
        SpUtils.saveUserType(2);
        SpUtils.saveCreatorId("cr31");
        ProvinceDataManager.getInstance().init();
        PersonalTestSupport.waitFor(() -> ProvinceDataManager.getInstance().getProvinceList() != null);
        AreaRevealBean first = ProvinceDataManager.getInstance().getProvinceList().get(0);
        pickFirst(open(EditUserAreaActivity.class, ""), R.id.ll_set_area);
        PersonalTestSupport.waitFor(() -> user.get("districtCode") != null);
        assertEquals(first.provinceCode, user.get("provinceCode"));
        // The district code must match the first county's code; no city code is checked.
        assertEquals(first.cities.get(0).counties.get(0).countyCode, user.get("districtCode"));
    }
}
