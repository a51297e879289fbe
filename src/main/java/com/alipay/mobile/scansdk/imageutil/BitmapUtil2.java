/*
 * Opens the content at a Uri through the context's ContentResolver and decodes the whole stream
 * into a full-size Bitmap with no sampling. Any exception is logged and the method returns null.
 */
package com.alipay.mobile.scansdk.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;

/**
 * 图片工具类
 *
 */
@NBSInstrumented
public class BitmapUtil2 {

    private static String TAG = "BitmapUtil";

    /**
     * uri转Bitmap
     */
    public static Bitmap uriToBitmap(Context ct, Uri uri) {
        Bitmap resizeBmp = null;
        try {
            InputStream input = ct.getContentResolver().openInputStream(uri);
            // A null stream skips decoding, and the method returns null.
            if (null != input) {
                resizeBmp = NBSBitmapFactoryInstrumentation.decodeStream(input);
                input.close();
            }
        } catch (Exception ex) {
            LoggerFactory.getTraceLogger().error(TAG, "uri2Bitmap: Exception " + ex.getMessage());
        }
        return resizeBmp;
    }
}
