/*
 * Lets non-activity code start a screen for a result or ask for permissions. A static entry point
 * adds a new fragment synchronously, stores the callback on it and sends the request under a fixed
 * code. The matching framework callback then removes the fragment and passes the answer on. Each
 * request gets its own fragment instance, so the callbacks of requests running side by side do not
 * mix.
 */
package com.garletix.base.common.route;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A view-less fragment that starts one activity for a result, or asks for permissions, on behalf
 * of code that is not an activity, and hands the answer to its callback. It removes itself after.
 */
public class RequestFragment extends Fragment {
    private static final int REQUEST_CODE = 0x5153;
    private QsRoute.ActivityResultCallback resultCallback;
    private PermissionsCallback permissionsCallback;

    public interface PermissionsCallback {
        void onResult(Map<String, Boolean> result);
    }

    private static RequestFragment attach(FragmentActivity activity) {
        RequestFragment fragment = new RequestFragment();
        // commitNow attaches the fragment before this returns, because a fragment can start an
        // activity or request permissions only while it is attached.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        return fragment;
    }

    static void startForResult(FragmentActivity activity, Intent intent, QsRoute.ActivityResultCallback callback) {
        RequestFragment fragment = attach(activity);
        fragment.resultCallback = callback;
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void requestPermissions(FragmentActivity activity, String[] permissions, PermissionsCallback callback) {
        RequestFragment fragment = attach(activity);
        fragment.permissionsCallback = callback;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under other codes are left alone. The fragment is removed before the callback
        // runs, so the removal is already committed even if the callback throws.
        if (requestCode == REQUEST_CODE && resultCallback != null) {
            detach();
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE && permissionsCallback != null) {
            Map<String, Boolean> result = new LinkedHashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                // A missing grant entry counts as denied. For CAMERA and MIC with grantResults
                // {GRANTED}, the map is CAMERA=true, MIC=false, in request order.
                result.put(permissions[i], i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            detach();
            permissionsCallback.onResult(result);
        }
    }

    private void detach() {
        // isAdded skips a fragment that is no longer attached. commitAllowingStateLoss lets the
        // removal go through after the activity has saved its state.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
