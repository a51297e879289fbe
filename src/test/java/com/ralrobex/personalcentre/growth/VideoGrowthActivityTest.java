/*
 * Opens VideoGrowthActivity with a route ActionBean that names creator 66. It checks the level and
 * daily-task text drawn from the growth value stored for that creator on the server.
 */
package com.ralrobex.personalcentre.growth;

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

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.InteractApi;

/** Creator growth page: level and daily-task progress of the creator named in the route. */
@RunWith(RobolectricTestRunner.class)
public class VideoGrowthActivityTest {

    @Test
    public void showsLevelAndTaskProgressOfTheCreator() {
        PersonalTestSupport.login("13900000016");
        // A growth value of 140 for creator 66 must show as LV2 and 40% daily progress, as the
        // asserts below expect.
        InteractApi.growth().put("66", new AtomicInteger(140));
        ActionBean bean = new ActionBean();
        bean.paramBean.pageID = "/personal/VideoGrowthActivity";
        bean.paramBean.params = "{\"user_header\":\"\",\"creatorId\":\"66\"}";
        // The ActionBean goes in under action_key, as a route would send it, with the creator id
        // inside the params JSON.
        VideoGrowthActivity activity = Robolectric.buildActivity(VideoGrowthActivity.class,
                new Intent().putExtra("action_key", bean)).setup().get();
        TextView progress = activity.findViewById(R.id.tv_task_complete_percent);
        // The progress text stays empty until the growth request answers, so non-empty text marks
        // the page as loaded.
        PersonalTestSupport.waitFor(() -> progress.getText().length() > 0);
        assertEquals("日常任务\n进度40%", progress.getText().toString());
        assertEquals("LV2", ((TextView) activity.findViewById(R.id.tv_growth_level)).getText().toString());
    }
}
