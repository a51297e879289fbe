/*
 * Parses a decimal int after trimming whitespace, and falls back to the caller's default for
 * blank, malformed or out-of-range text.
 */
package com.calnolor.wheat.ability.tools;

public final class MathUtils
{
    private MathUtils()
    {
    }

    public static int parseInt(String str, int defaultValue)
    {
        if (StringUtils.isBlank(str))
        {
            return defaultValue;
        }
        try
        {
            return Integer.parseInt(str.trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }
}
