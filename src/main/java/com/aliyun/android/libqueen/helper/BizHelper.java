/*
 * Collects analytics events and uploads them in batches, tagged with app, device and session
 * details. stat queues an event and, if no upload is waiting, schedules flushEvents two seconds
 * later on ExecutorHelper, so events arriving in that window share one batch. flushEvents takes
 * the queue under the class lock, builds the JSON log body and posts it through RequestHelper; a
 * failed post puts the batch back for a later flush. The device id is a UUID cached in memory and
 * kept in a properties file on external storage, which is written asynchronously with retries.
 */
package com.aliyun.android.libqueen.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.aliyun.android.libqueen.util.ContextManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizHelper {
    // 业务上报
    private static class LogEvent {
        String event;
        long timestamp;
        String args;
        String statLogId;
    }

    /**
     * Shared queue guarded by the BizHelper class lock: stat appends to it, flushEvents replaces
     * it with a fresh list, and a failed upload appends its batch back.
     */
    private static ArrayList<LogEvent> pendingEvents = new ArrayList<LogEvent>();
    /**
     * True when no flush is waiting to start; stat clears it when it schedules one and flushEvents
     * sets it again as soon as it takes the queue, so at most one delayed flush is pending.
     */
    private static boolean flushIdle = true;

    private static String sessionId;
    private static String deviceUuid;

    /**
     * Counts write attempts for the current UUID; getDeviceUUID resets it before the first write.
     */
    private static int writeRetryCount = 0;

    /**
     * Set by every stat call and read only when a batch is flushed, so the last caller's flag
     * picks the endpoint for the whole batch.
     */
    private static boolean testingMode = false;

    //写uuid文件
    private static void writeUuidFile(final File file, final String uuid) {
        // A null file or empty UUID skips persisting; the in-memory UUID is still used.
        if (file != null && !TextUtils.isEmpty(uuid)) {
            ExecutorHelper.getInstance().submitDelay(new Runnable() {
                @Override
                public void run() {
                    boolean ok = false;
                    try {
                        // Creates the file if absent; if creation returns false nothing is written
                        // and the attempt counts as failed.
                        boolean fileExist = file.exists() || file.createNewFile();
                        Properties prop = new Properties();
                        prop.setProperty("UUID", uuid);
                        if (fileExist) {
                            FileWriter writer = new FileWriter(file);
                            prop.store(writer, null);
                            writer.close();
                            ok = true;
                        }
                    } catch (Throwable e) {
                    }
                    // Counted whether or not the write worked. Trace: a failing first attempt
                    // makes the count 1 and retries; a failing tenth attempt makes it 10 and
                    // stops, so there are at most ten attempts, each after a three-second delay.
                    writeRetryCount++;
                    if (!ok && writeRetryCount < 10) {//10次以内，我们尝试重试10次
                        writeUuidFile(file, uuid);
                    }
                }
            }, 3 * 1000);

        }
    }

    /**
     * 检查存储权限，是否允许APP读写存储卡
     */
    public static boolean checkWriteFilePermission() {
        boolean isGranted = false;
        Context ctx = ContextManager.getContext();
        if (ctx != null) {
            // Checked for this process's pid and uid; with no context the method returns false.
            int permission = ctx.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid());
            if (PackageManager.PERMISSION_GRANTED == permission) {
                isGranted = true;
            }
        }

        return isGranted;
    }

    //生成uuid
    private static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        // Removing the four hyphens from the 36-character UUID string leaves 32 hex digits.
        return uuid.toString().replace("-", "");
    }

    // 这在生命周期里是个常量
    private static String getSessionId() {
        // Created on first use and kept for the life of the process, so every batch from one run
        // carries the same sid.
        if (sessionId == null) {
            sessionId = generateUuid();
        }
        return sessionId;
    }

    private static Map<String, String> buildTags() {
        Map<String, String> tags = new HashMap<String, String>();
        try {
            Context context = ContextManager.getContext();
            // Without a context the map stays empty and the batch is sent with no tags; an
            // exception midway keeps the tags added so far.
            if (null != context) {
                tags.put("appid", context.getPackageName());
                tags.put("appname", getAppName());
                tags.put("appver", getAppVersion());
                tags.put("br", Build.BRAND);
                tags.put("mo", Build.MODEL);
                tags.put("logv", "v1.1");
                tags.put("os", "android");
                tags.put("osv", String.valueOf(Build.VERSION.SDK_INT));
                tags.put("sdkv", "6.1.1-aio-pro");
                tags.put("per", getWriteFilePermission());
                tags.put("sid", getSessionId());
                tags.put("uid", getDeviceUUID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }

    //App名称
    public static synchronized String getAppName() {
        String name = "";
        try {
            Context context = ContextManager.getContext();
            // A null context or a missing label resource throws here and is caught, so the empty
            // name is returned.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = pInfo.applicationInfo.labelRes;
            name = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    //App版本
    public static String getAppVersion() {
        String version = "";
        try {
            Context context = ContextManager.getContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any failure, such as a missing context, leaves the empty version string.
            version = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    //设备UUID
    public static synchronized String getDeviceUUID() {
        // Cached after the first call; because the method is synchronized, a second concurrent
        // caller sees the cached id instead of generating another.
        if (!TextUtils.isEmpty(deviceUuid))
            return deviceUuid;

        File dataDir = new File(Environment.getExternalStorageDirectory(), "AlivcData");
        File uuidFile = new File(dataDir, "alivc_data.txt");
        // mkdir creates only the last directory level; if the directory can't be made, the file
        // isn't read and a fresh id is generated below.
        boolean fileExist = dataDir.exists() || dataDir.mkdir();
        if (fileExist) {
            // A missing or unreadable file throws and is swallowed, leaving deviceUuid empty so a
            // new one is generated.
            try {
                Properties props = new Properties();
                FileReader reader = new FileReader(uuidFile);
                props.load(reader);
                reader.close();
                deviceUuid = props.getProperty("UUID");
            } catch (Throwable e) {
            }
        }
        if (TextUtils.isEmpty(deviceUuid)) {
            // Reset so the new id gets the full set of write attempts.
            writeRetryCount = 0;
            deviceUuid = UUID.randomUUID().toString().replace("-", "");
            // Persisted later on the executor while the id is returned at once; if every write
            // fails, the next process run finds no file and makes a different id.
            writeUuidFile(uuidFile, deviceUuid);
        }
        return deviceUuid;
    }

    //是否允许外部存储权限
    public static String getWriteFilePermission() {
        if (checkWriteFilePermission())
            return "1";
        else
            return "0";
    }

    private static void flushEvents() {
        ArrayList<LogEvent> events;
        // Taking the list and resetting flushIdle under one lock lets the next stat call schedule
        // a new flush for events arriving from now on.
        synchronized (BizHelper.class) {
            events = pendingEvents;
            pendingEvents = new ArrayList<LogEvent>();
            flushIdle = true;
        }
        if (events == null || events.size() <= 0) {
            return;
        }

        try {

            /// 日志头部info
            JSONObject logContent = new JSONObject();
            logContent.put("__topic__", "");
            logContent.put("__source__", "");

            JSONArray eventArray = new JSONArray();
            logContent.put("__logs__", eventArray);
            for (LogEvent event : events) {
                JSONObject eventobj = new JSONObject();
                eventobj.put("event", event.event);
                // The timestamp is sent as a string of epoch milliseconds.
                eventobj.put("stm", String.valueOf(event.timestamp));
                eventobj.put("args", event.args);
                // An empty stat id leaves stat_log_id out of the event.
                if (!event.statLogId.isEmpty()) {
                    eventobj.put("stat_log_id", event.statLogId);
                }
                eventArray.put(eventobj);
            }

            Map<String, String> tags = buildTags();
            JSONObject tagsObj = new JSONObject();
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                tagsObj.put(entry.getKey(), entry.getValue());
            }
            logContent.put("__tags__", tagsObj);
            String strContent = logContent.toString();

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-log-apiversion", "0.6.0");
            headers.put("x-log-bodyrawsize", String.valueOf(strContent.length()));

            // Chosen by testingMode as it stands at flush time, not when each event was queued.
            String host = testingMode
                    ? "https://tracking.example/logstores/testing_https_log/track"
                    : "https://tracking.example/logstores/https_log/track";

            RequestHelper.getInstance().post(host, headers, strContent, new RequestHelper.IRequestListener() {
                @Override
                public void onSuccess(int code, String response) {
                }

                @Override
                public void onFail(int code) {
                    synchronized (BizHelper.class) {
                        // A failed batch goes back to the queue only while the total stays within
                        // 1000 events, otherwise it is dropped. Nothing is scheduled here, so
                        // re-queued events go out with the flush that the next stat call
                        // schedules.
                        if (pendingEvents.size() + events.size() <= 1000) {
                            pendingEvents.addAll(events);
                        }

                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues one event stamped with the current time. Only the call that finds flushIdle true
     * schedules a flush; later calls just add to the queue. For example, events at 0 s and 1.5 s
     * are both sent by the flush that runs at 2 s.
     */
    public static void stat(String event, String args, String statId, boolean isTesting) {
        testingMode = isTesting;

        final LogEvent logEvent = new LogEvent();
        logEvent.event = event;
        logEvent.timestamp = System.currentTimeMillis();
        logEvent.args = args;
        logEvent.statLogId = statId;

        boolean flush = false;
        synchronized (BizHelper.class) {
            pendingEvents.add(logEvent);
            if (flushIdle) {
                flushIdle = false;
                flush = true;
            }
        }

        if (flush) {
            ExecutorHelper.getInstance().submitDelay(new Runnable() {
                @Override
                public void run() {
                    flushEvents();
                }
            }, 2 * 1000);
        }
    }
}
