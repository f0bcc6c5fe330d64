// Stand-in for AndPermission 2.x by yanzhenjie (the served 2.0.x is AndroidX-typed): one runtime request over the
// platform permission checks. start() reports onGranted at once when everything is granted; otherwise, when the
// context is (or wraps) a support FragmentActivity, asks the system through a headless support Fragment and
// reports onGranted or onDenied with the answer; with any other context (e.g. the application context, where the
// library would open its own transparent activity) the missing permissions are reported to onDenied.
package com.yanzhenjie.permission.runtime;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionRequest {

    private static final String FRAGMENT_TAG = "AndPermission.request";

    private final Context context;
    private final Set<String> permissions = new LinkedHashSet<>();
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, String[]... groups) {
        this.context = context;
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> all = new ArrayList<>(permissions);
        List<String> missing = missing(context, all);
        if (missing.isEmpty()) {
            report(all, missing);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            report(all, missing);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.permissions = missing.toArray(new String[0]);
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    static List<String> missing(Context context, List<String> perms) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    private static FragmentActivity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    void report(List<String> all, List<String> stillMissing) {
        if (stillMissing.isEmpty()) {
            if (granted != null) {
                granted.onAction(all);
            }
        } else if (denied != null) {
            denied.onAction(stillMissing);
        }
    }

    /** Asks the system for the permissions and hands the answer back to its request. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5A5;
        PermissionRequest request;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            List<String> all = new ArrayList<>(request.permissions);
            request.report(all, missing(getContext() != null ? getContext() : request.context, all));
            request = null;
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
