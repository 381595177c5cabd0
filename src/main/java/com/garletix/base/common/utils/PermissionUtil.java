/*
 * Checks runtime permissions and asks, through the permission fragment, only for those not yet
 * held. It then reports one map giving each requested permission as granted or not. The
 * single-permission form reduces that map to one boolean.
 */
package com.garletix.base.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.garletix.base.common.route.RequestFragment;
import com.garletix.base.ui.IQsActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions with callbacks. Permissions already held are answered at once, without
 * asking the user again.
 */
public class PermissionUtil {

    public interface Callback<T> {
        void onResult(T result);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(IQsActivity activity, String permission, Callback<Boolean> callback) {
        // The map here has one entry, so the boolean is whether that permission was granted.
        requestPermissions(activity, new String[]{permission}, result -> callback.onResult(isResultGrantedAll(result)));
    }

    public static void requestPermissions(IQsActivity activity, String[] permissions, Callback<Map<String, Boolean>> callback) {
        // Pre-filled in the caller's order with the current state, so permissions already held
        // appear in the answer even though they are not asked for again.
        Map<String, Boolean> result = new LinkedHashMap<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isPermissionGranted(activity.getActivity(), permission);
            result.put(permission, granted);
            if (!granted) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(result);
            return;
        }
        RequestFragment.requestPermissions(activity.getActivity(), missing.toArray(new String[0]), answer -> {
            // putAll overwrites existing keys in place and keeps their order. With CAMERA held and
            // MIC missing, only MIC is asked for, and an answer of MIC=false gives CAMERA=true,
            // MIC=false.
            result.putAll(answer);
            callback.onResult(result);
        });
    }

    /**
     * True when every permission in the result was granted (and there is at least one).
     */
    public static boolean isResultGrantedAll(Map<String, Boolean> result) {
        if (result == null || result.isEmpty()) {
            return false;
        }
        for (Boolean granted : result.values()) {
            // A null value counts as not granted.
            if (!Boolean.TRUE.equals(granted)) {
                return false;
            }
        }
        return true;
    }
}
