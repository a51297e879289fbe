/*
 * Closes a resource, ignoring null and logging an IOException as a warning instead of throwing it.
 */
package com.calnolor.wheat.ability.tools;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils
{
    private CloseUtils()
    {
    }

    public static void close(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (IOException e)
        {
            // Only IOException is caught here. Runtime exceptions from close still reach the
            // caller.
            Logger.w("CloseUtils", "close failed: " + e.getMessage());
        }
    }
}
