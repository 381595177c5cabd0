/*
 * Callback that reports whether a route succeeded or failed with a throwable.
 */
package com.garletix.base.common.route;

public interface RouteCallback {

    void onSuccess();

    void onFailed(Throwable e);
}
