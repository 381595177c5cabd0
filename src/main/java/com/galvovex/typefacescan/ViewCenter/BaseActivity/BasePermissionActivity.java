/*
 * Base activity that asks for runtime permissions through EasyPermissions and runs a listener once
 * all of them are held. On Android 8.0/8.1 it also clears the screen orientation by reflection.
 * checkPermission stores the permissions, whether they are required, the rationale and the
 * listener in fields, then calls doCheck. onActivityResult reads those same fields again after the
 * user comes back from the settings screen. Results from onRequestPermissionsResult go to
 * EasyPermissions, which either runs doCheck again on full grant or calls onPermissionsDenied to
 * open the settings dialog.
 */
package com.galvovex.typefacescan.ViewCenter.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.CommonProgressView;
import com.garletix.base.common.utils.Logger;
import com.garletix.base.ui.ProgressView;
import com.garletix.base.ui.QsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base activity that requests runtime permissions through EasyPermissions and supplies
 * CommonProgressView as its loading view.
 */
public abstract class BasePermissionActivity extends QsActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Shared by the runtime request, the annotated re-run of doCheck and the settings dialog, so
     * onActivityResult can tell when the user has come back from settings.
     */
    private final static int PERMISSION_REQUEST_CODE = 180;

    OnResultListener mAfterGotPermissions;

    private String[] mPermissions;

    /**
     * When true, coming back from settings with result code -3 finishes the activity.
     */
    private boolean mDependPermissions;

    /**
     * Rationale for the system request; when empty, doCheck uses its built-in text.
     */
    String reason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Since && binds tighter than ||, on API 26 the reset runs for every activity, but on API
        // 27 only for translucent or floating themes. It runs before super.onCreate.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && isTranslucentOrFloating()) {
            Logger.d("api 27 全屏横竖屏切换 crash");
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same condition as onCreate; when it holds, the request is dropped and the framework
        // never sees it.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && isTranslucentOrFloating()) {
            Logger.d("api 27 全屏横竖屏切换 crash");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Reads the theme's window attributes through the internal styleable array and calls the
     * hidden static ActivityInfo.isTranslucentOrFloating. Any reflection failure is printed and
     * gives false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(windowStyleable);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets this activity's own ActivityInfo orientation to -1 (unspecified) by reflection, and
     * returns false if the field cannot be reached.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param permissions 权限
     * @param depend      权限是否必须拥有
     * @param desc        权限描述
     * @param afterGot    取得权限后回调
     */
    public void checkPermission(String[] permissions, boolean depend, String desc, OnResultListener afterGot) {
        this.mAfterGotPermissions = afterGot;
        this.mDependPermissions = depend;
        this.mPermissions = permissions;
        this.reason = desc;
        doCheck();
    }

    /**
     * Because of this annotation, EasyPermissions calls doCheck again once every permission under
     * this request code is granted, and that second pass reaches onResult.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void doCheck() {
        // onResult runs once, when every permission is held; the missing ones are asked for together.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            mAfterGotPermissions.onResult();
        } else {
            EasyPermissions.requestPermissions(this, TextUtils.isEmpty(reason) ? "应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限" : reason, PERMISSION_REQUEST_CODE, mPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger.i("已经获得权限" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Uses the same request code so that coming back from the settings screen arrives in
        // onActivityResult under PERMISSION_REQUEST_CODE.
        new AppSettingsDialog.Builder(this)
                .setThemeResId(R.style.permissionStyle)
                .setTitle("权限缺失提示")
                .setRationale("应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限")
                .setRequestCode(PERMISSION_REQUEST_CODE)
                .setPositiveButton("去设置")
                .build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never calls onPermissionsGranted,
        // onPermissionsDenied or the annotated doCheck.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A result of -3 finishes the activity only when the permissions are required; any
            // other result code runs the listener once every permission is held.
            if (-3 == resultCode) {
                if (mDependPermissions) {
                    finish();
                }
            } else if (mAfterGotPermissions != null && EasyPermissions.hasPermissions(this, mPermissions)) {
                mAfterGotPermissions.onResult();
            }
        }
    }

    /**
     * 处理任务执行结果回调
     */
    public interface OnResultListener {
        /**
         * 获得授权后回调
         */
        void onResult();
    }

    public final void loading() {
        loading("加载中…", true);
    }

    @Override
    public ProgressView onCreateProgressView(Context context) {
        // Passes this activity, not the given context, to the overlay.
        return new CommonProgressView(this);
    }
}
