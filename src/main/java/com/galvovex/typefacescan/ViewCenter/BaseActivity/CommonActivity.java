package com.galvovex.typefacescan.ViewCenter.BaseActivity;

/**
 * Base of the framework screens (launch, guide, home, scan result): content view, loading view and
 * runtime permissions come from BasePermissionActivity.
 */
public abstract class CommonActivity extends BasePermissionActivity {
}
