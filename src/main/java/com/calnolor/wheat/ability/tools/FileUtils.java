/*
 * Returns a file's canonical path, or null for a null file. Any IOException goes to the caller.
 */
package com.calnolor.wheat.ability.tools;

import java.io.File;
import java.io.IOException;

public final class FileUtils
{
    private FileUtils()
    {
    }

    public static String getCanonicalPath(File file) throws IOException
    {
        return file == null ? null : file.getCanonicalPath();
    }
}
