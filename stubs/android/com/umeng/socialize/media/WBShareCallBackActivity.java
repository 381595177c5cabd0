/*
 * Stand-in for the Umeng share SDK's Weibo callback screen (an outside service that cannot be
 * had here): there is no Weibo answer to take, so it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
