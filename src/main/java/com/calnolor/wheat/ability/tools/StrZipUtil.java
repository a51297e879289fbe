/*
 * Compresses text as UTF-8 with GZIP and encodes the bytes as single-line Base64, and reverses
 * both steps. Null or empty input is returned as is in both directions; compress hands back the
 * original text if compression fails, while uncompress answers null when the input is not valid
 * Base64 or GZIP.
 */
package com.calnolor.wheat.ability.tools;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP + Base64 so that compressed text can be written as text. uncompress undoes compress.
 */
public final class StrZipUtil
{
    private StrZipUtil()
    {
    }

    public static String compress(String str)
    {
        if (StringUtils.isEmpty(str))
        {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try
        {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(StandardCharsets.UTF_8));
            // finish writes the GZIP trailer into out before its bytes are taken below; without it
            // the encoded data would be incomplete.
            gzip.finish();
        }
        catch (IOException e)
        {
            Logger.e("StrZipUtil", "compress failed.", e);
            return str;
        }
        finally
        {
            CloseUtils.close(gzip);
        }
        // NO_WRAP keeps the output on one line; uncompress decodes with the same flag.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String uncompress(String str)
    {
        if (StringUtils.isEmpty(str))
        {
            return str;
        }
        GZIPInputStream gzip = null;
        try
        {
            byte[] data = Base64.decode(str.trim(), Base64.NO_WRAP);
            gzip = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 only at the end of the stream, which ends the loop.
            while ((n = gzip.read(buffer)) >= 0)
            {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        catch (IOException | IllegalArgumentException e)
        {
            Logger.e("StrZipUtil", "uncompress failed.", e);
            return null;
        }
        finally
        {
            CloseUtils.close(gzip);
        }
    }
}
