/*
 * Builds and posts a system notification for a push message and returns it. buildNotification
 * fills a Notification.Builder from the message title and text. It then attaches a tap intent that
 * opens NoViewActivity and a delete intent broadcast to NotificationBrodCast, both carrying the
 * raw message JSON. The builder, manager and last notification are fields of the shared instance
 * and are replaced on every call.
 */
package com.ralrobex.umeng.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import com.ralrobex.umeng.R;
import com.umeng.message.entity.UMessage;

import java.util.Random;

public class NotificationHelper {
    private static final String TAG ="NotificationHelper" ;
    private static int notificationId;
    private static NotificationHelper instance;
    private NotificationManager notificationManager;
    private static final String CHANNEL_ID = "rmrb_channel_id";
    private static final String CHANNEL_NAME = "channel_name_1";
    private Notification notification;
    private Notification.Builder builder;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the notification itself before returning it. Each call uses a random id, so successive
     * messages usually stack instead of replacing one another.
     */
    public Notification buildNotification(Context context, UMessage msg, Bitmap bitmap) {
        Random random = new Random(System.nanoTime());
        int id = random.nextInt();

        //8.0 以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "视界通知", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("来自视界的通知");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new Notification.Builder(context);
            // Below 8.0 every earlier notification from the app is removed first, so only the
            // newest one stays in the tray.
            notificationManager.cancelAll();
        }
        //所有版本都适用
        //必须设置项
        builder
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(msg.title);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(msg.title);//设置在通知栏上提示的内容
        builder.setContentText(msg.text);//设置在通知栏上展示的放入内容
        builder.setLights(Color.RED,1000,1000);
        // Priority only matters below 8.0; from 8.0 the channel importance takes its place.
        builder.setPriority(Notification.PRIORITY_HIGH);
        notification = builder.build();
        // These public fields are set on the already built object, so they must be assigned before
        // notify posts it.
        notification.largeIcon = bitmap;
        notification.deleteIntent = createDeleteIntent(context,msg);
        notification.contentIntent = createContentIntent(context,msg);
        // getSystemService can return null; in that case nothing is posted, but the notification
        // is still returned.
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
        return notification;
    }

    /**
     * Delegates to buildNotification, so calling this also posts the notification.
     */
    public Notification getNotification(Context context, UMessage msg, Bitmap bitmap){
        return buildNotification(context, msg, bitmap);
    }

    /**
     * 创建点击通知时的intent
     *
     * @param context
     * @param msg
     * @return
     */
    private PendingIntent createContentIntent(Context context, UMessage msg) {
        // NoViewActivity reads only the "result" extra from this intent.
        Intent intent = new Intent();
        intent.setClass(context, NoViewActivity.class);//设置跳转的activity
        intent.putExtra("result", msg.getRaw().toString());//解析出来点击时需要处理的内容
        intent.putExtra(NotificationBrodCast.EXTRA_KEY_ACTION, NotificationBrodCast.ACTION_CLICK);

        //构建PendingIntent对象

        //一定要区分requestCode,用requestCode区分不同的PendingIntent,否则系统会缓存!!!
        int requestCode = (int) (System.currentTimeMillis() + 1);
        // The request code is the current millis truncated to int, plus one, so it differs from
        // the delete intent's code built in the same millisecond. FLAG_CANCEL_CURRENT drops any
        // matching earlier PendingIntent, and FLAG_IMMUTABLE supplies the explicit mutability that
        // Android 12 requires.
        return PendingIntent.getActivities(context, requestCode, new Intent[]{intent},
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 创建点击通知删除的intent
     *
     * @param context
     * @param msg
     * @return
     */
    private PendingIntent createDeleteIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBrodCast.class);
        intent.putExtra(NotificationBrodCast.EXTRA_KEY_MSG, msg.getRaw().toString());//解析出来点击时需要处理的内容
        intent.putExtra(NotificationBrodCast.EXTRA_KEY_ACTION, NotificationBrodCast.ACTION_DISMISS);

        // This code has no +1, so the two request codes differ even when both intents are built in
        // the same millisecond.
        int requestCode = (int) System.currentTimeMillis();
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }
}
