/*
 * Reads a cached response file on a pooled thread and reports the text through ICacheLoadCallback.
 * run reads the whole file as UTF-8, passes it to StrZipUtil.uncompress, and then AES-decrypts it
 * with CacheKeys.AES_KEY when the request event asks for an encrypted cache. These steps undo, in
 * reverse order, the ones CacheOperator applies when saving. doLoad queues the work, so the
 * callback runs on the worker thread, not the caller's.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.calnolor.wheat.ability.component.http.HttpRequestBaseEvent;
import com.calnolor.wheat.ability.encrypt.aes.AES128Encrypter;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CloseUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StrZipUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheLoader implements Runnable {

    private File file;
    private HttpRequestBaseEvent event;
    private ICacheLoadCallback callback;

    public CacheLoader(File file, HttpRequestBaseEvent event, ICacheLoadCallback callback) {
        this.file = file;
        this.event = event;
        this.callback = callback;
    }

    public void doLoad() {
        ThreadPoolUtils.submit(this);
    }

    @Override
    public void run() {
        // A null or missing file also ends in onLoadFailed, with an empty message, so a cache miss
        // is reported the same way as a read error.
        if (file != null && file.exists()) {
            Logger.d("HttpCache", "doCacheLoading, read file");
            InputStream inputStream = null;
            BufferedInputStream bInputStream = null;
            try {
                inputStream = new FileInputStream(file);
                bInputStream = new BufferedInputStream(inputStream);
                // Decompression must come before decryption because saving encrypts first and then
                // compresses the encrypted text.
                String cache = StrZipUtil.uncompress(toString(bInputStream));
                boolean isNeedEncryptCache = event.isNeedEncryptCache();
                Logger.d("HttpCache", "isNeedEncryptCache: " + isNeedEncryptCache);
                if (isNeedEncryptCache) {
                    cache = AES128Encrypter.decrypt(cache, CacheKeys.AES_KEY.getBytes());
                }
                callback.onLoaded(cache);
            } catch (IOException e) {
                callback.onLoadFailed(1, e.getMessage());
            } catch (Exception e) {
                callback.onLoadFailed(1, e.getMessage());
            } finally {
                CloseUtils.close(inputStream);
                CloseUtils.close(bInputStream);
            }
        } else {
            callback.onLoadFailed(1, "");
        }
    }

    /**
     * Drains the stream in 1024-byte reads into a growable buffer and decodes it as UTF-8. It
     * closes the stream it was given itself.
     */
    protected String toString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        byte[] bytes = new byte[1024];
        int count;
        ByteArrayOutputStream bOutputStream = null;
        try {
            bOutputStream = new ByteArrayOutputStream(4 * 1024);
            while ((count = inputStream.read(bytes)) != -1) {
                bOutputStream.write(bytes, 0, count);
            }
            return bOutputStream.toString(getCharset());
        } finally {
            CloseUtils.close(inputStream);
            CloseUtils.close(bOutputStream);
        }
    }

    private String getCharset() {
        return "UTF-8";
    }

}
