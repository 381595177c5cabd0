/*
 * Adds run-time permission handling and an orientation workaround to activities built on
 * AppCompatActivity, using the EasyPermissions library. A subclass calls checkPermission with the
 * permissions, a flag and a callback. These are stored in fields, and doCheck either runs the
 * callback at once or asks the system for the permissions. The system's answer comes back through
 * onRequestPermissionsResult, which hands it to EasyPermissions. That library then calls
 * onPermissionsGranted or onPermissionsDenied, and once everything is granted it reruns the method
 * annotated with the same request code. A denial opens the app settings dialog, whose return is
 * handled in onActivityResult using the same stored fields.
 */
package com.galvovex.typefacescan.ViewCenter.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.galvovex.typefacescan.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * This is base activity class added new features ---- permissions manage
 *
 */

public abstract class BasePermissionActivityBeta extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The permission request, the AfterPermissionGranted annotation, the settings dialog and
     * onActivityResult all use this value, and they must share it for the steps of the flow to
     * connect.
     */
    final int PERMISSION_REQUEST_CODE = 180;// permissions request_code

    /**
     * Subclasses put the work that needs the permissions here; it is run from doCheck or from
     * onActivityResult.
     */
    public interface permissionCallback{ // callback to execute business
        void permissionCallBack();
    }

    /**
     * These three fields are overwritten on every checkPermission call, so only the latest
     * request's callback, flag and permissions are used when results arrive.
     */
    permissionCallback mAfterGotPermissions;// permission callback
    boolean mDependPermissions = false;
    String[] mPermissions = null;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Runs only on the API level named by Build.VERSION_CODES.O, and it runs before
        // super.onCreate so the orientation is cleared ahead of the base class's setup.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Log.d("","api 27 \u934f\u3125\u7746\u59af\ue046\u73eb\u705e\u5fd3\u578f\u93b9\ufffd crash");
            fixOrientation();
        }
        super.onCreate(savedInstanceState);

    }
    /**
     * 在Android 8.0上忽略屏幕方向设置
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On that same API level every requested orientation is dropped without reaching the base
        // class; on any other level it is passed through unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Log.d("","api 27 \u934f\u3125\u7746\u59af\ue046\u73eb\u705e\u5fd3\u578f\u93b9\ufffd crash");
            return;
        }else{
            super.setRequestedOrientation(requestedOrientation);
        }
    }
    /**
     * 是否透明背景主题
     */
    public boolean isTranslucentOrFloating(){
        // Stays false when any reflective step below throws.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array and calls the hidden static
            // ActivityInfo.isTranslucentOrFloating through reflection, asking whether this
            // activity's theme attributes describe a translucent or floating window.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Reaches the private mActivityInfo field of Activity through reflection and sets its
     * screenOrientation to -1, the value of ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. Returns
     * true when this works and false if any step throws.
     */
    boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     *
     * @param permissions 需要检查的权限
     * @param dependPermissions 当拒绝相应权限时，是否关闭所在Activity
     * @param callback 调用业务方法
     */
    public void checkPermission(final String[] permissions, boolean dependPermissions, permissionCallback callback) {
        // The fields must be set before doCheck, which reads them. They are read again when
        // EasyPermissions reruns doCheck or when onActivityResult fires.
        mAfterGotPermissions = callback;
        mDependPermissions = dependPermissions;
        mPermissions = permissions;
        doCheck();
    }

    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void doCheck() {
        // All permissions are checked together, so the callback runs at most once. The array
        // itself must not be null.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {// already have permissions call this method
            // The callback must be non-null here, unlike in onActivityResult, which checks it
            // first.
            mAfterGotPermissions.permissionCallBack();
        } else {// lack of permissions or all permissions , request permissions  and call this method
            // EasyPermissions shows the rationale text when needed and requests the missing
            // permissions under PERMISSION_REQUEST_CODE.
            EasyPermissions.requestPermissions(
                    this,
                            "\u6434\u65c2\u6564\u95c7\ufffd\u7455\u4f79\u5dff\u6d5c\u5825\u5134\u9352\u55d8\u6f48\u95c4\u6136\u7d1d\u6d93\u8f70\u7c21\u6dc7\u6fca\u7609\u6434\u65c2\u6564\u59dd\uff45\u7236\u6769\u612f\ue511\u951b\u5b7fn\u7487\u950b\u5dff\u6d5c\u581d\u7c32\u9422\u3127\u6d49\u934f\u866b\u6f48\u95c4\ufffd",
                    PERMISSION_REQUEST_CODE,
                    mPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i("permission", "\u5bb8\u832c\u7ca1\u947e\u5cf0\u7df1\u93c9\u51ae\u6aba${perms.toString()}");
        // The callback runs through the annotated doCheck once every requested permission is held.
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Opens a dialog leading to the app's system settings page. It carries
        // PERMISSION_REQUEST_CODE, so the return from settings arrives in onActivityResult below.
        new AppSettingsDialog.Builder(this).setThemeResId(R.style.permissionStyle).setTitle("\u93c9\u51ae\u6aba\u7f02\u54c4\u3051\u93bb\u612e\u305a").setRationale("\u6434\u65c2\u6564\u95c7\ufffd\u7455\u4f79\u5dff\u6d5c\u5825\u5134\u9352\u55d8\u6f48\u95c4\u6136\u7d1d\u6d93\u8f70\u7c21\u6dc7\u6fca\u7609\u6434\u65c2\u6564\u59dd\uff45\u7236\u6769\u612f\ue511\u951b\u5b7fn\u7487\u950b\u5dff\u6d5c\u581d\u7c32\u9422\u3127\u6d49\u934f\u866b\u6f48\u95c4\ufffd").setRequestCode(PERMISSION_REQUEST_CODE).setPositiveButton("\u9358\u660f\ue195\u7f03\ufffd").build().show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never sort the results into granted and
        // denied lists. It would then call neither callback above, nor rerun the annotated
        // doCheck.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_CODE){
            // With result code -3 the activity closes only if checkPermission asked for that; any
            // other result runs the callback only when the permissions are held.
            if(-3 == resultCode) {
                if(mDependPermissions)
                    finish();
            }else if (mPermissions != null && mAfterGotPermissions != null
                    && EasyPermissions.hasPermissions(this, mPermissions)) {
                mAfterGotPermissions.permissionCallBack();
            }
        }

    }
}
