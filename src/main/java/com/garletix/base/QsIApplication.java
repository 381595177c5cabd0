package com.garletix.base;

import android.app.Application;

/**
 * @description interface for framework
 */
public interface QsIApplication {

    Application getApplication();

    /**
     * QsHelper reads this to decide whether to plant the debug log tree.
     */
    boolean isDebug();
}
