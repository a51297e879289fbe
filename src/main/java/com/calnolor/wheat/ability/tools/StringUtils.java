/*
 * Null-tolerant checks and cuts on character sequences: emptiness versus whitespace-only
 * blankness, content equality across CharSequence types, all-digit tests, fixed-locale
 * lower-casing and substrings that never throw.
 */
package com.calnolor.wheat.ability.tools;

import java.util.Locale;

/**
 * Null-safe string checks.
 */
public final class StringUtils
{
    private StringUtils()
    {
    }

    public static boolean isEmpty(CharSequence str)
    {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str)
    {
        return !isEmpty(str);
    }

    /**
     * Blank means null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence str)
    {
        if (str == null)
        {
            return true;
        }
        for (int i = 0; i < str.length(); i++)
        {
            // The first non-whitespace character ends the scan; an empty sequence never enters the
            // loop and counts as blank.
            if (!Character.isWhitespace(str.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str)
    {
        return !isBlank(str);
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean isEqual(CharSequence a, CharSequence b)
    {
        if (a == b)
        {
            return true;
        }
        if (a == null || b == null)
        {
            return false;
        }
        // Compares by text, so a StringBuilder and a String with the same characters are equal.
        return a.toString().equals(b.toString());
    }

    /**
     * Only digits, at least one.
     */
    public static boolean isNumeric(CharSequence str)
    {
        if (isEmpty(str))
        {
            return false;
        }
        for (int i = 0; i < str.length(); i++)
        {
            // A sign or decimal point makes the result false, so "-1" and "1.5" are not numeric.
            if (!Character.isDigit(str.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    public static String str2LowerCase(String str)
    {
        // A fixed English locale gives the same result on every device, avoiding the Turkish
        // dotless i.
        return str == null ? null : str.toLowerCase(Locale.ENGLISH);
    }

    /**
     * substring that answers "" instead of throwing for indexes out of range.
     */
    public static String cutString(String str, int start)
    {
        if (str == null)
        {
            return "";
        }
        return cutString(str, start, str.length());
    }

    public static String cutString(String str, int start, int end)
    {
        // Each out-of-range case answers "": cutString("abc", 1, 5) gives "" because 5 exceeds
        // length 3, while (1, 3) gives "bc".
        if (str == null || start < 0 || end > str.length() || start > end)
        {
            return "";
        }
        return str.substring(start, end);
    }
}
