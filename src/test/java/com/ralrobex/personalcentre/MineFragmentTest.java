/*
 * Builds the mine fragment through the ICompService that WComponent returns, adds it to a bare
 * FragmentActivity and checks what server data puts on screen. The first test sets the user's
 * province on the server record, expects it in tv_ip, then checks that the edit icon starts
 * PersonInfoActivity. The second stores a collect and a like for the user and expects each video's
 * title in its tab.
 */
package com.ralrobex.personalcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.scheduler.WComponent;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.baseinteract.model.ThumbDataFetcher;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.personalcentre.userinfo.PersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.VideoApi;

/**
 * Mine tab: made as the main screen makes it, header from contact/c/my/detail, the edit icon opens the info page;
 * the collection and like tabs list what the user collected and liked.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void headerFromServerAndEditOpensPersonInfo() {
        Map<String, Object> user = PersonalTestSupport.login("13900000020");
        // Login returns the server's user map, so this province appears in the detail the fragment
        // fetches.
        user.put("province", "北京");
        // waitFor polls until WComponent returns the service, because createMiFragment is called
        // on it next.
        PersonalTestSupport.waitFor(() -> WComponent.getService(ICompService.class) != null);
        Fragment mine = WComponent.getService(ICompService.class).createMiFragment("mine");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView ip = mine.getView().findViewById(R.id.tv_ip);
        PersonalTestSupport.waitFor(() -> "北京".contentEquals(ip.getText()));
        assertEquals("北京", ip.getText().toString());

        mine.getView().findViewById(R.id.iv_edit).performClick();
        // Robolectric records started intents instead of launching them, so the next one is the
        // intent the edit click fired.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void collectedAndLikedVideosShowInTheirTabs() {
        Map<String, Object> user = PersonalTestSupport.login("13900000021");
        // sv2 is put straight into the user's collect set on the server, while sv4 is liked
        // through the app's own ThumbDataFetcher with status 1.
        VideoApi.COLLECTS.computeIfAbsent((String) user.get("id"), k -> ConcurrentHashMap.newKeySet()).add("sv2");
        Map<String, String> like = new HashMap<>();
        like.put("contentId", "sv4");
        like.put("status", "1");
        new ThumbDataFetcher(null).getThumbData(like);
        PersonalTestSupport.waitFor(() -> WComponent.getService(ICompService.class) != null);
        Fragment mine = WComponent.getService(ICompService.class).createMiFragment("mine");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View root = mine.getView();
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(root, "老街的手艺人"));
        assertTrue(PersonalTestSupport.shows(root, "老街的手艺人"));

        ((TabLayout) root.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(root, "一碗热汤面"));
        assertTrue(PersonalTestSupport.shows(root, "一碗热汤面"));
    }
}
