/*
 * Turns server time strings and millisecond values into display text. The string-to-millis paths
 * time2timestamp and jsonToTimeInMillis2 throw IllegalArgumentException on bad input, and the
 * display helpers converTime, converTimeForm and transForm catch it and return the raw string
 * instead. Formatters built here are fresh SimpleDateFormat instances in Locale.CHINA using the
 * device's default time zone. The duration helpers work on whole seconds after dropping leftover
 * milliseconds.
 */
package com.ralrobex.kittools.date;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：服务端时间串统一为 "yyyy-MM-dd HH:mm:ss"（东八区本地时间，与应用其他解析处一样按设备时区读写），时长一律以毫秒传入。
 */
public final class TimeUtil {

    public static final String PATTERN_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATETIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_DAY = "yyyy-MM-dd";

    private static final long SECOND = 1000L;
    /**
     * Unit steps in milliseconds: MINUTE is 60,000, HOUR is 3,600,000 and DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        // A new instance is made per call because SimpleDateFormat keeps mutable state and must
        // not be shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    // ---------------- 当前时间 ----------------

    public static long millis() {
        return System.currentTimeMillis();
    }

    public static Date now() {
        return new Date();
    }

    /**
     * 当前时间，"yyyy-MM-dd HH:mm:ss"
     */
    public static String currentDatetime() {
        return format(PATTERN_DATETIME).format(now());
    }

    // ---------------- 解析 ----------------

    /**
     * 按 "yyyy-MM-dd HH:mm:ss" 解析，格式不符时抛出 ParseException
     */
    public static Date parseDatetime(String datetime) throws ParseException {
        // Parsing reads from the start of the text and may ignore trailing characters.
        // SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year
        // instead of failing.
        return format(PATTERN_DATETIME).parse(datetime);
    }

    /**
     * 按给定格式解析，失败返回 null
     */
    public static Date StringToDate(String time, String pattern) {
        // An empty time or pattern returns null before any formatter is built. An invalid pattern
        // still throws IllegalArgumentException from the SimpleDateFormat constructor.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            return format(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（也接受日期与时间之间的 'T'）转毫秒时间戳。
     * 无法解析时抛出 IllegalArgumentException，调用方据此丢弃该条数据。
     */
    public static long time2timestamp(String time) {
        if (TextUtils.isEmpty(time)) {
            throw new IllegalArgumentException("time is empty");
        }
        try {
            // The string is trimmed, and the T between date and time becomes a space, so both
            // forms parse alike.
            return format(PATTERN_DATETIME).parse(time.trim().replace('T', ' ')).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("invalid time: " + time, e);
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm" 转毫秒时间戳，无法解析时抛出 IllegalArgumentException
     */
    public static long jsonToTimeInMillis2(String time) {
        if (TextUtils.isEmpty(time)) {
            throw new IllegalArgumentException("time is empty");
        }
        String value = time.trim().replace('T', ' ');
        try {
            // The seconds form is tried first. A value with only hours and minutes fails it and
            // falls through to the minute pattern, so whole-minute values give the same millis
            // either way.
            return format(PATTERN_DATETIME).parse(value).getTime();
        } catch (ParseException e) {
            try {
                return format(PATTERN_DATETIME_MINUTE).parse(value).getTime();
            } catch (ParseException e2) {
                throw new IllegalArgumentException("invalid time: " + time, e2);
            }
        }
    }

    // ---------------- 格式化时间点 ----------------

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDateToString(long millis) {
        return format(PATTERN_DATETIME).format(new Date(millis));
    }

    /**
     * getDateToString, getDateTimeFromMillisecond and getYYYYMillon produce identical text for the
     * same millis.
     */
    public static String getDateTimeFromMillisecond(long millis) {
        return format(PATTERN_DATETIME).format(new Date(millis));
    }

    public static String getYYYYMillon(long millis) {
        return format(PATTERN_DATETIME).format(new Date(millis));
    }

    /**
     * 毫秒时间戳所在日期，"yyyy-MM-dd"
     */
    public static String getDay(long millis) {
        return format(PATTERN_DAY).format(new Date(millis));
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 月份，1-12
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 当月第几天，1-31
     */
    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 列表中显示的发布时间：1分钟内"刚刚"，1小时内"N分钟前"，24小时内"N小时前"，
     * 今年内 "MM-dd"，更早 "yyyy-MM-dd"；晚于当前的时间按日期显示。
     */
    public static String converTime(long timestamp) {
        // A positive diff means the timestamp is in the past. Because of integer division, 90,000
        // ms gives "1分钟前" and 3 h 59 min gives "3小时前".
        long diff = millis() - timestamp;
        // A future timestamp skips the relative texts and falls through to the date branch.
        if (diff >= 0) {
            if (diff < MINUTE) {
                return "刚刚";
            }
            if (diff < HOUR) {
                return diff / MINUTE + "分钟前";
            }
            if (diff < DAY) {
                return diff / HOUR + "小时前";
            }
        }
        Date date = new Date(timestamp);
        // The year comparison uses the device calendar: a time 30 hours old from last year shows
        // yyyy-MM-dd, while one from earlier this year shows MM-dd.
        if (getYear(date) == getYear(now())) {
            return format("MM-dd").format(date);
        }
        return format(PATTERN_DAY).format(date);
    }

    /**
     * 同 converTime(long)，参数为 "yyyy-MM-dd HH:mm:ss"；为空或无法解析时原样返回（null 返回 ""）
     */
    public static String converTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Reuses the throwing parser and turns its failure into the unchanged input.
            return converTime(time2timestamp(time));
        } catch (IllegalArgumentException e) {
            return time;
        }
    }

    /**
     * 评论等处的时间："yyyy-MM-dd HH:mm:ss" 转为与 converTime 相同的相对时间，
     * 超过24小时时今年内显示 "MM-dd HH:mm"，更早显示 "yyyy-MM-dd"；无法解析时原样返回
     */
    public static String converTimeForm(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long timestamp;
        try {
            timestamp = time2timestamp(time);
        } catch (IllegalArgumentException e) {
            return time;
        }
        long diff = millis() - timestamp;
        // Within the past 24 hours the result matches converTime(long); only older or future times
        // get the date-with-hour-and-minute form.
        if (diff >= 0 && diff < DAY) {
            return converTime(timestamp);
        }
        Date date = new Date(timestamp);
        if (getYear(date) == getYear(now())) {
            return format("MM-dd HH:mm").format(date);
        }
        return format(PATTERN_DAY).format(date);
    }

    /**
     * 预约直播等的开始时间，"MM月dd日 HH:mm"
     */
    public static String converTimeToText(long timestamp) {
        return format("MM月dd日 HH:mm").format(new Date(timestamp));
    }

    public static String converTimeToText(long timestamp, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 "yyyy.MM.dd"
     */
    public static String transFormTime2(String time) {
        return transForm(time, "yyyy.MM.dd");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 "yyyy-MM-dd"
     */
    public static String transFormTime3(String time) {
        return transForm(time, PATTERN_DAY);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 "MM月dd日 HH:mm"
     */
    public static String transFormTime4(String time) {
        return transForm(time, "MM月dd日 HH:mm");
    }

    private static String transForm(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Goes through jsonToTimeInMillis2, so minute-precision input is also accepted.
            return format(pattern).format(new Date(jsonToTimeInMillis2(time)));
        } catch (IllegalArgumentException e) {
            return time;
        }
    }

    /**
     * 从 "yyyy-MM-dd HH:mm:ss" 到现在经过的整分钟数；无法解析时抛出 IllegalArgumentException
     */
    public static long getDifferenceMinute(String startTime) {
        // An empty or bad startTime throws IllegalArgumentException. A future start gives a
        // negative diff, which max clamps to 0.
        long diff = millis() - time2timestamp(startTime);
        return Math.max(0, diff / MINUTE);
    }

    // ---------------- 时长 ----------------

    /**
     * 时长（毫秒）转 "mm:ss"，满一小时为 "HH:mm:ss"；负数按 0 处理
     */
    public static String time2String(long durationMs) {
        // Negative input clamps to 0, and leftover milliseconds are dropped: 3,725,999 ms is 3725
        // s, printed as 01:02:05, while 59,999 ms prints as 00:59.
        long totalSeconds = Math.max(0, durationMs) / SECOND;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // %02d is only a minimum width, so 100 hours prints as 100:00:00.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * getTime, getNewsTime and formatMs all pass straight through to time2String.
     */
    public static String getTime(long durationMs) {
        return time2String(durationMs);
    }

    public static String getNewsTime(long durationMs) {
        return time2String(durationMs);
    }

    /**
     * 同 time2String，0 为 "00:00"
     */
    public static String formatMs(long durationMs) {
        return time2String(durationMs);
    }

    /**
     * 直播时长，始终为 "HH:mm:ss"
     */
    public static String time2StringLive(long durationMs) {
        long totalSeconds = Math.max(0, durationMs) / SECOND;
        // Same arithmetic as time2String, but hours are always shown: 125,000 ms prints as
        // 00:02:05.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60,
                totalSeconds % 60);
    }
}
