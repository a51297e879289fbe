/*
 * Writes a response string to a cache file on a pooled thread and is the counterpart of
 * CacheLoader. run optionally AES-encrypts the content with CacheKeys.AES_KEY, compresses it with
 * StrZipUtil, and writes the result as UTF-8 text, replacing any earlier file. doSave queues the
 * work. Failures are only logged, so the caller gets no signal that nothing was saved.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.calnolor.wheat.ability.encrypt.aes.AES128Encrypter;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CloseUtils;
import com.calnolor.wheat.ability.tools.FileUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StrZipUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class CacheOperator implements Runnable {

    private File file;
    private String content;
    private boolean encrypt;

    public CacheOperator(String content, File file, boolean needEncrypt) {
        this.content = content;
        this.file = file;
        this.encrypt = needEncrypt;
    }

    public void doSave() {
        ThreadPoolUtils.submit(this);
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        OutputStreamWriter osWriter = null;
        PrintWriter pWriter = null;
        try {
            // With a null file the run does nothing.
            if (file != null) {
                File parent = file.getParentFile();
                // If the parent directory is missing and cannot be created, this is only logged.
                // The write is still attempted, and opening the file then fails with
                // FileNotFoundException.
                if (parent != null && (!parent.exists() && !parent.mkdirs())) {
                    Logger.w("HttpCache", "cache dir missing, and cant not creat!");
                }
                // Encryption comes first and compression second; CacheLoader depends on this order
                // because it uncompresses before it decrypts.
                String data = StrZipUtil.compress(encrypt ? AES128Encrypter.encrypt(content, CacheKeys.AES_KEY.getBytes()) : content);
                fos = new FileOutputStream(FileUtils.getCanonicalPath(file));
                osWriter = new OutputStreamWriter(fos, "UTF-8");
                pWriter = new PrintWriter(osWriter);
                pWriter.print(data);
            }
        } catch (FileNotFoundException e) {
            Logger.e("HttpCache", "save cache error, file invalid!");
        } catch (UnsupportedEncodingException e) {
            Logger.e("HttpCache", "save cache error, UnsupportedEncodingException.",e);
        } catch (IOException e) {
            Logger.e("HttpCache", "save cache error, io exception");
        } finally {
            // Closing the PrintWriter flushes the buffered text through to the file. The writers
            // are closed from the outermost to the innermost.
            CloseUtils.close(pWriter);
            CloseUtils.close(osWriter);
            CloseUtils.close(fos);
        }
    }
}
