// Stand-in for the XXPermissions library (not served by any registry): checks permissions with
// ContextCompat.checkSelfPermission (SYSTEM_ALERT_WINDOW also through Settings.canDrawOverlays), asks the missing
// ones through a headless fragment (Fragment.requestPermissions, which goes through ActivityCompat.requestPermissions
// on AndroidX activities) and reports granted / denied lists to an OnPermissionCallback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(androidx.fragment.app.Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                add(permission);
            }
        }
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                add(permission);
            }
        }
        return this;
    }

    private void add(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
    }

    /** Reports at once when everything is granted; otherwise asks the user for the missing permissions. */
    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        // Unlike the XXPermissions library, which in its check mode (on by default when the app is
        // debuggable) throws when a requested permission is not declared in the manifest, this
        // stub runs no manifest check before looking at the granted state.
        if (isGranted(context, permissions)) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        Activity activity = findActivity(context);
        // When no live activity is found, the library returns without calling back (and throws in
        // check mode). This stub instead calls deliver, so the callback still gets the current
        // granted and denied lists, with never false when the activity is null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                deliver(context, activity, permissions, callback);
            }
            return;
        }
        launch(activity, new ArrayList<>(permissions), callback);
    }

    // ---------------------------------------------------------------- checks

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGrantedOne(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGrantedOne(Context context, String permission) {
        if (permission == null) {
            return false;
        }
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission) && Settings.canDrawOverlays(context)) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGrantedOne(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** True when a denied permission can no longer be asked for (the user chose "don't ask again"). */
    public static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (isGrantedOne(activity, permission) || Permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                continue;
            }
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- settings page

    public static void startPermissionActivity(Context context) {
        startPermissionActivity(context, Collections.<String>emptyList());
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    /** Opens the overlay settings page for SYSTEM_ALERT_WINDOW, else the app's details page in system settings. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent;
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (permissions != null && permissions.size() == 1 && Permission.SYSTEM_ALERT_WINDOW.equals(permissions.get(0))) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no settings app to open
        }
    }

    // ---------------------------------------------------------------- internals

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Splits the list into granted / denied by the current state and calls back. */
    static void deliver(Context context, Activity activity, List<String> requested, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : requested) {
            if (isGrantedOne(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        boolean never = activity != null && isPermanentDenied(activity, denied);
        callback.onDenied(denied, never);
    }

    /** One pending request: asks (overlay settings page first, then the runtime dialog), then reports. */
    static final class PendingRequest {
        static final int REQUEST_CODE = 0x3a7;
        static final int OVERLAY_REQUEST_CODE = 0x3a8;

        interface Host {
            Activity activity();

            void askRuntime(String[] permissions, int requestCode);

            void openForResult(Intent intent, int requestCode);

            void removeSelf();
        }

        private final List<String> requested;
        private OnPermissionCallback callback;
        private boolean asked;

        PendingRequest(List<String> requested, OnPermissionCallback callback) {
            this.requested = requested;
            this.callback = callback;
        }

        void onResume(Host host) {
            if (asked) {
                return;
            }
            asked = true;
            Activity activity = host.activity();
            List<String> missing = getDenied(activity, requested);
            if (missing.contains(Permission.SYSTEM_ALERT_WINDOW) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The overlay permission is granted in system settings, not in the runtime dialog.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                try {
                    host.openForResult(intent, OVERLAY_REQUEST_CODE);
                } catch (RuntimeException e) {
                    finish(host);
                }
                return;
            }
            host.askRuntime(missing.toArray(new String[0]), REQUEST_CODE);
        }

        void onActivityResult(Host host, int requestCode) {
            if (requestCode != OVERLAY_REQUEST_CODE) {
                return;
            }
            List<String> missing = getDenied(host.activity(), requested);
            missing.remove(Permission.SYSTEM_ALERT_WINDOW);
            if (missing.isEmpty()) {
                finish(host);
            } else {
                host.askRuntime(missing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        void onRequestPermissionsResult(Host host, int requestCode) {
            if (requestCode == REQUEST_CODE) {
                finish(host);
            }
        }

        private void finish(Host host) {
            Activity activity = host.activity();
            OnPermissionCallback target = callback;
            callback = null;
            if (activity != null) {
                host.removeSelf();
                if (target != null) {
                    deliver(activity, activity, requested, target);
                }
            }
        }
    }

    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PendingRequest request = new PendingRequest(permissions, callback);
        if (activity instanceof FragmentActivity) {
            SupportPermissionFragment fragment = new SupportPermissionFragment();
            fragment.request = request;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "XXPermissions" + System.identityHashCode(fragment)).commitAllowingStateLoss();
        } else {
            PermissionFragment fragment = new PermissionFragment();
            fragment.request = request;
            activity.getFragmentManager().beginTransaction()
                    .add(fragment, "XXPermissions" + System.identityHashCode(fragment)).commitAllowingStateLoss();
        }
    }

    /** Headless fragment (AndroidX activities): the result comes back through ActivityCompat.requestPermissions. */
    public static final class SupportPermissionFragment extends androidx.fragment.app.Fragment implements PendingRequest.Host {
        PendingRequest request;

        @Override
        public void onResume() {
            super.onResume();
            if (request != null) {
                request.onResume(this);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (request != null) {
                request.onActivityResult(this, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (request != null) {
                request.onRequestPermissionsResult(this, requestCode);
            }
        }

        @Override
        public Activity activity() {
            return getActivity();
        }

        @Override
        public void askRuntime(String[] permissions, int requestCode) {
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void openForResult(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void removeSelf() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Headless fragment (plain activities). */
    public static final class PermissionFragment extends Fragment implements PendingRequest.Host {
        PendingRequest request;

        @Override
        public void onResume() {
            super.onResume();
            if (request != null) {
                request.onResume(this);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (request != null) {
                request.onActivityResult(this, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (request != null) {
                request.onRequestPermissionsResult(this, requestCode);
            }
        }

        @Override
        public Activity activity() {
            return getActivity();
        }

        @Override
        public void askRuntime(String[] permissions, int requestCode) {
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void openForResult(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void removeSelf() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
