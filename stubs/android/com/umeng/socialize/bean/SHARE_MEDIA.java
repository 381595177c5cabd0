/*
 * Stand-in for the Umeng share SDK (an outside service that cannot be had here): the platforms
 * this app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
