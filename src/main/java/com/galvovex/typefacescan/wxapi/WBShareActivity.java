/*
 * Takes all its behaviour unchanged from Umeng's share callback activity and declares no members
 * of its own.
 */
package com.galvovex.typefacescan.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
