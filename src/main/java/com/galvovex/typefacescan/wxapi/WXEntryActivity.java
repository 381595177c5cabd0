/*
 * Activity that inherits all its behavior from the Umeng WeChat callback activity.
 */
package com.galvovex.typefacescan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
