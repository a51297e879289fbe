/*
 * Reads a file from the app's assets through the app-wide context into a UTF-8 string, and returns
 * null after logging when opening or reading fails.
 */
package com.ralrobex.kittools.file;

import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的文件
 */
public final class AssertUtils {

    private AssertUtils() {
    }

    /**
     * 以 UTF-8 读取 assets 下的文件，读取失败返回 null
     */
    public static String readJsonFile(String fileName) {
        try (InputStream is = AppContext.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1 and decodes once at the end, so
            // multi-byte characters split across chunks stay intact.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e("AssertUtils", "read asset failed: " + fileName);
            return null;
        }
    }
}
