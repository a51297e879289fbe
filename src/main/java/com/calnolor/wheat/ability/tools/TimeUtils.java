/*
 * Formats an epoch-millisecond time with a pattern and US locale symbols, building a new formatter
 * on each call.
 */
package com.calnolor.wheat.ability.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils
{
    private TimeUtils()
    {
    }

    public static String formatTimeByUS(long timeMillis, String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
