/*
 * Hashes text with MD5 and renders the 16 digest bytes as 32 lower case hex characters.
 */
package com.calnolor.wheat.ability.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils
{
    private MD5Utils()
    {
    }

    /**
     * Lower case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String digest(String str)
    {
        if (str == null)
        {
            return "";
        }
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes)
            {
                // Masking with 0xff gives the unsigned byte value, so -1 prints as "ff"; %02x
                // keeps the leading zero, so 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            // A runtime without an MD5 provider gets the same "" answer as null input.
            return "";
        }
    }
}
