/*
 * Checks and requests Android runtime permissions. The check helpers call the platform API
 * directly. requestPermission first finds which of four groups (camera, microphone, storage,
 * location) are still missing and builds a Chinese explanation from them. It shows that in a
 * TipsDialog and asks XXPermissions only after the user taps allow, reporting back through
 * IPmsCallBack. The get* helpers pass fixed permission sets into it, and nothing happens, callback
 * included, when the activity is null, destroyed or finishing.
 */
package com.ralrobex.common.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ralrobex.common.dialog.TipsDialog;

import java.util.List;

public class PermissionsUtils {
    /**
     * Display name of each group, joined with "、" in the message that covers several groups.
     */
    public static final String CAMERA = "相机";
    public static final String MICROPHONE = "麦克风";
    public static final String STORAGE = "存储";
    public static final String LOCATION = "定位";
    /**
     * Usage phrase of each group, joined with "、" after MANY_MIDDLE in the message that covers
     * several groups.
     */
    public static final String USE_CAMERA = "直播、拍摄视频、拍摄头像、扫码";
    public static final String USE_MICROPHONE = "收录声音进行直播、直播连麦、收录声音拍摄视频、语音搜索";
    public static final String USE_STORAGE = "发视频、设置封面、设置头像、缓存图片和视频来展示内容";
    public static final String USE_LOCATION = "为你推荐你可能感兴趣的视频内容及附近的相关信息";
    /**
     * Several missing groups give MANY_FRONT + names + MANY_MIDDLE + usages + END. For camera and
     * microphone that reads "你还没有开启相机、麦克风权限，开启后即可用于直播、拍摄视频、拍摄头像、扫码、收录声音进行直播…等功能。"
     */
    public static final String MANY_FRONT = "你还没有开启";
    public static final String MANY_MIDDLE = "权限，开启后即可用于";
    public static final String END = "等功能。";


    /**
     * Ready-made sentences used word for word when exactly one group is missing and no custom text
     * is given.
     */
    public static final String SINGLE_CAMERA = "还没有开启“" + CAMERA + "”权限，开启之后即可用于直播、拍摄视频、拍摄头像、扫码等功能。";
    public static final String SINGLE_MICROPHONE = "还没有开启“" + MICROPHONE + "”权限，开启之后即可用于收录声音进行直播、直播连麦、收录声音拍摄视频、语音搜索等功能。";
    public static final String SINGLE_FRONT = "还没有开启";
    public static final String SINGLE_STORAGE = "还没有开启“" + STORAGE + "”权限，开启之后即可用于发视频、设置封面、设置头像、缓存图片和视频来展示内容等功能。";
    public static final String SINGLE_LOCATION = "还没有开启“" + LOCATION + "”权限，开启权限后可为你推荐你可能感兴趣的视频内容及附近的相关信息，以提升浏览体验。不授权该权限不影响APP正常使用。";

    /**
     * Static helpers only, so the class cannot be created.
     */
    private PermissionsUtils() {
    }

    /**
     * Below API 23, permissions are granted at install time, so the result is true even for a null
     * permission. From API 23 on, null gives false.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }

        if (permission == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing permission. An empty array returns true.
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * When any permission is missing, the whole array goes to the system, granted ones too. The
     * answer comes back to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (!checkPermissionsGroup(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * des, if not empty, replaces the built message. When nothing in the four groups is missing,
     * granted() fires at once with no dialog or request.
     */
    public static void requestPermission(Activity activity, String des, IPmsCallBack callBack, String... permissions) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // 相机，录音，存储，定位
            boolean[] flags = new boolean[]{true, true, true, true};

            // Counts distinct missing groups, not permissions. It decides between the single and
            // the multi message.
            int permissionFailCount = 0;
            StringBuilder permissionName = new StringBuilder();
            StringBuilder permissionDes = new StringBuilder();
            // Set only for the first missing group, which is the only moment permissionName is
            // still empty. Later groups add separators instead.
            StringBuilder itemDes = null;

            // Permissions outside the four groups match no case, so they change neither the text
            // nor the count.
            for (String permission : permissions) {
                if (!XXPermissions.isGranted(activity, permission)) {
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            if (flags[0]) {
                                permissionFailCount++;
                                if (TextUtils.isEmpty(permissionName.toString())) {
                                    itemDes = new StringBuilder(SINGLE_CAMERA);
                                } else {
                                    permissionName.append("、");
                                    permissionDes.append("、");
                                }
                                permissionName.append(CAMERA);
                                permissionDes.append(USE_CAMERA);
                                flags[0] = false;
                            }
                            break;
                        case Manifest.permission.RECORD_AUDIO:
                            if (flags[1]) {
                                permissionFailCount++;
                                if (TextUtils.isEmpty(permissionName.toString())) {
                                    itemDes = new StringBuilder(SINGLE_MICROPHONE);
                                } else {
                                    permissionName.append("、");
                                    permissionDes.append("、");
                                }
                                permissionName.append(MICROPHONE);
                                permissionDes.append(USE_MICROPHONE);
                                flags[1] = false;
                            }
                            break;
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            if (flags[2]) {
                                permissionFailCount++;
                                if (TextUtils.isEmpty(permissionName.toString())) {
                                    itemDes = new StringBuilder(SINGLE_STORAGE);
                                } else {
                                    permissionName.append("、");
                                    permissionDes.append("、");
                                }
                                permissionName.append(STORAGE);
                                permissionDes.append(USE_STORAGE);
                                flags[2] = false;
                            }
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                        case Manifest.permission.ACCESS_COARSE_LOCATION:
                            if (flags[3]) {
                                permissionFailCount++;
                                if (TextUtils.isEmpty(permissionName.toString())) {
                                    itemDes = new StringBuilder(SINGLE_LOCATION);
                                } else {
                                    permissionName.append("、");
                                    permissionDes.append("、");
                                }
                                permissionName.append(LOCATION);
                                permissionDes.append("为你推荐你可能感兴趣的视频内容及附近的相关信息");
                                flags[3] = false;
                            }
                            break;
                    }
                }
            }

            // Empty names means every permission in the four groups is already granted.
            if (TextUtils.isEmpty(permissionName.toString())) {
                if (callBack != null) {
                    callBack.granted();
                }
            } else {
                String tipsContent = null;
                if (TextUtils.isEmpty(des)) {
                    // Two or more groups use the combined sentence. One group uses its SINGLE_*
                    // text held in itemDes.
                    if (permissionFailCount > 1) {
                        // MANY_FRONT goes in front of the names already gathered, so
                        // permissionName becomes the whole message.
                        permissionName.insert(0,MANY_FRONT);
                        permissionName.append(MANY_MIDDLE);
                        permissionName.append(permissionDes);
                        permissionName.append(END);
                        tipsContent = permissionName.toString();
                    } else if (itemDes != null) {
                        tipsContent = itemDes.toString();
                    }
                } else {
                    tipsContent = des;
                }

                // "允许" starts the real request, and "不允许" reports a refusal straight away.
                new TipsDialog(activity)
                        .builder()
                        .setTitle("权限申请")
                        .setMsg(tipsContent)
                        .setRightButton("允许", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The activity is checked again because the click can come long
                                // after the dialog was shown.
                                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                    // The full original array is requested, including permissions
                                    // outside the four groups and ones already granted.
                                    XXPermissions.with(activity)
                                            .permission(permissions)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // granted() fires only when the library reports that
                                                    // all requested permissions were granted.
                                                    if (all) {
                                                        if (callBack != null) {
                                                            callBack.granted();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    // When the library reports a permanent denial, the
                                                    // settings screen for the denied permissions opens
                                                    // instead. The callback is not called on that path.
                                                    if (never) {
                                                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                                                            return;
                                                        }
                                                        XXPermissions.startPermissionActivity(activity, permissions);
                                                        return;
                                                    }

                                                    // A normal system denial gives false, which callers
                                                    // can tell apart from the dialog refusal (true).
                                                    if (callBack != null) {
                                                        callBack.notGranted(false);
                                                    }
                                                }
                                            });
                                }
                            }
                        })
                        .setLeftButton("不允许", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBack != null) {
                                    // The user declined the explanation dialog, so no system
                                    // request was made.
                                    callBack.notGranted(true);
                                }
                            }
                        }).show();
            }
        }
    }


    public static void getCameraPermission(Activity activity, IPmsCallBack iPmsCallBack) {
        requestPermission(activity, null, iPmsCallBack, Manifest.permission.CAMERA);
    }

    public static void getSDPermission(Activity activity, IPmsCallBack iPmsCallBack) {
        // Both storage permissions fall in one group, so only the single storage sentence is shown
        // when this is all that is missing.
        requestPermission(activity, null, iPmsCallBack, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void getCameraAndSdPermission(Activity activity, IPmsCallBack iPmsCallBack) {
        requestPermission(activity, null, iPmsCallBack, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void getCameraSdAndPhoneAndRecordAudio(Activity activity, IPmsCallBack iPmsCallBack) {
        // READ_PHONE_STATE is in no group, so it is requested but never named in the dialog text.
        requestPermission(activity, null, iPmsCallBack, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    public static void getRecordAudio(Activity activity, IPmsCallBack iPmsCallBack) {
        requestPermission(activity, null, iPmsCallBack, Manifest.permission.RECORD_AUDIO);
    }


    public static void getLocation(Activity activity, IPmsCallBack iPmsCallBack) {
        // Fine and coarse location share one group and give SINGLE_LOCATION when location alone is
        // missing.
        requestPermission(activity, null, iPmsCallBack, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static String getTag() {
        return "PermissionsUtils";
    }
}
