/*
 * Receives Umeng push messages. For notification messages, it URL-decodes the image address,
 * downloads the bitmap off the main thread with an AsyncTask, and passes the message and bitmap to
 * NotificationHelper, which builds the notification. Custom messages and the default notification
 * path are only logged, and the default path still delegates to the Umeng base class.
 */
package com.ralrobex.umeng.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.imageglide.ImageUtils;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UmMsgHandler extends UmengMessageHandler {
    private final static String TAG = "UmMsgHandler";

    @Override
    public void dealWithNotificationMessage(final Context context, final UMessage message) {
        // If UTF-8 decoding throws, the undecoded img value is kept; decoding turns escapes such
        // as %2F into / before the download.
        String image = message.img;
        try {
            image = URLDecoder.decode(message.img, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The bitmap is fetched in doInBackground and the notification is built in onPostExecute,
        // so network work stays off the main thread while NotificationHelper runs on it.
        new AsyncTask<String, Bitmap, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... params) {
                return loadBitmap(params);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showNotification(bitmap);
            }

            protected Bitmap loadBitmap(String... params) {
                return ImageUtils.netToLocalBitmap(params[0]);
            }

            protected void showNotification(Bitmap result) {
                // Inside the anonymous AsyncTask, this super call reaches AsyncTask.onPostExecute,
                // not the Umeng handler.
                super.onPostExecute(result);
                NotificationHelper.getInstance().getNotification(context, message, result);
            }
        }.execute(image);
    }

    /**
     * 用于定制用户收到消息时的通知样式
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        Logger.t(TAG).i("收到消息：getNotification " + msg.title);
        return super.getNotification(context, msg);
    }

    /**
     * 用户处理自定义消息(消息到来时做逻辑处理)
     */
    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        Logger.t(TAG).i("收到消息：dealWithCustomMessage " + msg.title);
    }
}
