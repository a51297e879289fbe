/*
 * Copies a local video file into a new MediaStore video entry and returns that entry's uri. It
 * returns null when the file is missing, when the insert fails or when the copy throws.
 */
package com.ralrobex.svideo.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把本地视频写入系统相册（MediaStore）
 */
public class UriUtils {
    public static Uri saveVideoToMediaStore(Context context, String path) {
        File file = new File(path);
        // A missing file returns null before any MediaStore entry is inserted.
        if (!file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        // The display name comes from the file name, and the MIME type is always video/mp4,
        // whatever the file's real format.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        // try-with-resources closes both streams, including when the copy fails.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                // When the resolver gives no output stream, the new uri is returned with nothing
                // copied into it.
                return uri;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KiB chunks; read returns -1 at the end of the file, which stops the
            // loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return uri;
    }
}
