package com.ralrobex.kittools.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    /** List items show the publish time relative to now, then as a date; durations as mm:ss / HH:mm:ss. */
    @Test
    public void listTimesAndDurations() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.converTime(now - 20_000));
        assertEquals("5分钟前", TimeUtil.converTime(now - 5 * 60_000 - 1_000));
        assertEquals("3小时前", TimeUtil.converTime(now - 3 * 3_600_000L - 1_000));

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.MARCH);
        lastYear.set(Calendar.DAY_OF_MONTH, 5);
        String server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(lastYear.getTime());
        assertEquals(lastYear.get(Calendar.YEAR) + "-03-05", TimeUtil.converTime(server));
        // A time string the server sent in another shape is shown as it came.
        assertEquals("昨天", TimeUtil.converTime("昨天"));

        assertEquals("00:00", TimeUtil.formatMs(0));
        assertEquals("01:05", TimeUtil.time2String(65_000));
        assertEquals("01:01:01", TimeUtil.time2String(3_661_000));
        assertEquals("01:30:00", TimeUtil.time2StringLive(5_400_000));

        // Ad windows: the day plus "HH:mm" or "HH:mm:ss" parse; a broken time throws so the ad is dropped.
        String day = TimeUtil.getDay(new Date().getTime());
        long start = TimeUtil.jsonToTimeInMillis2(day + " 08:00");
        long end = TimeUtil.jsonToTimeInMillis2(day + " 22:00:00");
        assertEquals(14 * 3_600_000L, end - start);
        boolean thrown = false;
        try {
            TimeUtil.time2timestamp("2024/01/01");
        } catch (IllegalArgumentException e) {
            thrown = true;
        }
        assertTrue(thrown);
    }
}
