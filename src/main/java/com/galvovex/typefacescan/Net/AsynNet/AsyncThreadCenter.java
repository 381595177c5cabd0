/*
 * Sends each network request the app makes on a worker thread of its own, after a connectivity
 * check. Almost every public method follows the same steps: if InternetTools reports a network, it
 * builds the matching thread class with the caller's arguments and listener, starts it, and
 * returns at once. If there is no network, it calls the listener's onFailed with code 1005
 * synchronously, then posts message 101 to HomeActivity's static handler. One shared instance
 * comes from getmInstance and holds no per-request state, so calls can come in any order.
 * asyncStatistics is the one exception: it skips the connectivity check and records an analytics
 * event directly.
 */
package com.galvovex.typefacescan.Net.AsynNet;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncBackPasswordThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncBackSMSCodeThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncCheckVersionThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncCollectThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncCollectsThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncCustomTTFThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncCustomThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncDownLoadThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncFeedBackThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncHomeThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncImageCodeThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncInitThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncLaunchImageThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncLoginThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncRegisterThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncSMSCodeThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncScanThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncThridLoginThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncTokenLoginThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncTypefaceThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncUpLoadThread;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterBaseListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCheckVersionListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectsListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCustomListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCustomTTFListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterDownloadListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterHomeListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterImageCodeListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterInitListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLaunchListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSMSListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterScanListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterTypefaceListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterUploadListener;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.ViewCenter.HomeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 网络访问任务分发类
 */
public class AsyncThreadCenter {

    /**
     * The lazily created single instance. It is written only inside getmInstance and never reset.
     */
    private static AsyncThreadCenter threadCenter;

    /**
     * A private constructor, so instances can only come from getmInstance.
     */
    private AsyncThreadCenter() {
    }

    public static AsyncThreadCenter getmInstance() {
        // The first check skips the lock once the instance exists, so later calls cost only a
        // field read.
        if (threadCenter == null) {
            synchronized (AsyncThreadCenter.class) {
                // A second check under the class lock stops a second construction when two threads
                // both passed the outer check before either assigned the field.
                if (threadCenter == null)
                    threadCenter = new AsyncThreadCenter();
            }
        }
        // Every caller gets the same object. The class keeps no state between requests, so sharing
        // it across screens and threads changes no request's behaviour.
        return threadCenter;
    }

    /**
     * 网络错误的时候，向首页发送消息
     */
    private void sendNeterror() {
        // Used only on the offline path of the request methods, always after the listener's
        // onFailed, so the caller hears about the failure first. The message goes through an
        // Android Handler, so the home screen handles it on that handler's looper, not on the
        // caller's thread. The handler field is read at call time.
        HomeActivity.uiHandler.sendEmptyMessage(101);
    }

    /**
     * 发送找回密码的网络请求
     *
     * @param context
     * @param phone         手机号
     * @param password      密码
     * @param smsCode       验证码
     * @param loginListener 登录监听
     */
    public void asyncBackPassword(Context context, String phone, String password, String smsCode, FontCenterLoginListener loginListener) {
        // Connectivity is checked once, at call time. If the network drops after this check, the
        // failure is left to the started thread and the listener it was given.
        if (InternetTools.isNetworkAvailable(context)) {
            // Each call starts a new thread, with no queue or pool. Two quick calls, for example a
            // double tap, run two concurrent requests, and nothing here merges them.
            new AsyncBackPasswordThread(context, phone, password, smsCode, loginListener).start();
        } else {
            // On the offline path the callback runs synchronously on the caller's thread, before
            // this method returns. The listener must be non-null here, or the call throws
            // NullPointerException. Code 1005 is the same in every request method, so callers can
            // test for it in one place.
            loginListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送找回密码的验证码的网络请求
     *
     * @param context
     * @param phone             手机号
     * @param smsListener       获取验证码回调
     */
    public void asyncBackSMSCode(Context context, String phone, FontCenterSMSListener smsListener) {
        // The same pattern as the password-reset request, but with the SMS listener. It matches
        // asyncSMSCode apart from the thread class it starts.
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncBackSMSCodeThread(context, phone, smsListener).start();
        } else {
            smsListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送检查app版本的请求
     *
     * @param context
     * @param checkVersionListener 检查版本的回调
     */
    public void asyncCheckVersion(Context context, FontCenterCheckVersionListener checkVersionListener) {
        // Needs no arguments besides the context. The version result goes only to the listener
        // given to the thread.
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncCheckVersionThread(context, checkVersionListener).start();
        } else {
            checkVersionListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送收藏或者取消收藏的网络请求
     *
     * @param typefaceId        字体id
     * @param collect           是否收藏
     * @param collectListener   收藏的回调
     */
    public void asyncCollect(Context context, String typefaceId, boolean collect, FontCenterCollectListener collectListener) {
        // One method serves both directions. The collect flag goes to the thread unchanged, so
        // true and false share the same connectivity check and the same offline failure.
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncCollectThread(context, typefaceId, collect, collectListener).start();
        } else {
            collectListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送反馈意见的网络请求
     *
     * @param context
     * @param message          反馈意见的内容
     * @param baseListener     反馈意见的回调
     */
    public void asyncCommitFeedback(Context context, String message, FontCenterBaseListener baseListener) {
        // Feedback uses the base listener type, so its offline failure takes the same
        // onFailed(1005, ...) shape as the richer listeners.
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncFeedBackThread(context, message, baseListener).start();
        } else {
            baseListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送自定义字体的网络请求
     *
     * @param context
     * @param authority
     * @param customListener    自定义的回调
     */
    public void asyncCustom(Context context, String authority, FontCenterCustomListener customListener) {
        // The authority string is handed to the thread as is. Nothing here checks it for null or
        // emptiness.
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncCustomThread(context, authority, customListener).start();
        } else {
            customListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 请求自定义字体列表
     *
     * @param customListener
     */
    public void asyncCustomTTF(Context context, String modifyTime, String admin, FontCenterCustomTTFListener customListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // The thread takes modifyTime before admin, in the same order as this method's
            // parameters. Swapping the two arguments would still compile, since both are strings.
            new AsyncCustomTTFThread(context,modifyTime, admin, customListener).start();
        } else {
            customListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送下载字体的网络请求
     *
     * @param context
     * @param typefaceId      字体id
     * @param downLoadListener 下载字体的回调
     */
    public void asyncDownloadTTF(Context context ,String typefaceId, FontCenterDownloadListener downLoadListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // The font id goes straight to the download thread. Download progress and results are
            // left to that thread and its listener.
            new AsyncDownLoadThread(context,typefaceId, downLoadListener).start();
        } else {
            downLoadListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送获取收藏列表的网络请求
     *
     * @param context
     * @param collectsListener 获取收藏列表的回调
     */
    public void asyncGetCollects(Context context, FontCenterCollectsListener collectsListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // Needs no id, only the context and the listener.
            new AsyncCollectsThread(context, collectsListener).start();
        } else {
            collectsListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送获取字体详情的网络请求
     *
     * @param context
     * @param typefaceId      字体id
     * @param typefaceListener 获取字体详情的回调
     */
    public void asyncGetTypeface(Context context, String typefaceId, FontCenterTypefaceListener typefaceListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // Fetches one font's details by id. Like every request here, an empty or null id is
            // not filtered before the thread starts.
            new AsyncTypefaceThread(context, typefaceId, typefaceListener).start();
        } else {
            typefaceListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送获取首页信息的网络请求
     *
     * @param context
     * @param homeListener 获取首页信息的回调
     */
    public void asyncHome(Context context, FontCenterHomeListener homeListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // If the home request fails offline, the listener gets onFailed and HomeActivity also
            // gets message 101, so the home screen can be told twice about the same failure.
            new AsyncHomeThread(context, homeListener).start();
        } else {
            homeListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送获取图片验证码的网络请求
     *
     * @param context
     * @param imageCodeListener 获取验证码的回调
     */
    public void asyncImageCode(Context context, FontCenterImageCodeListener imageCodeListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // A fresh thread is started for each image-code request. Repeated calls are not
            // cancelled or merged.
            new AsyncImageCodeThread(context, imageCodeListener).start();
        } else {
            imageCodeListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送初始化的网络请求
     *
     * @param context
     * @param initListener 初始化的回调
     */
    public void asyncInit(Context context, FontCenterInitListener initListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // The init request follows the same check-then-start steps as the other request
            // methods.
            new AsyncInitThread(context, initListener).start();
        } else {
            initListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送获取首图的网络请求
     *
     * @param context
     * @param launchListener 获取首图的回调
     */
    public void asyncLaunchImage(Context context, FontCenterLaunchListener launchListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // The launch-image request follows the same pattern. Offline, the listener gets
            // onFailed before the method returns.
            new AsyncLaunchImageThread(context, launchListener).start();
        } else {
            launchListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送普通登录的网络请求
     *
     * @param context
     * @param phone         手机号
     * @param password      密码
     * @param loginListener 登录的回调
     */
    public void asyncLogin(Context context, String phone, String password, FontCenterLoginListener loginListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // The phone and password are passed to the thread unchanged. Neither is checked here.
            new AsyncLoginThread(context, phone, password, loginListener).start();
        } else {
            loginListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送注册的网络请求
     *
     * @param context
     * @param phone         手机号
     * @param password      密码
     * @param smsCode       验证码
     * @param loginListener 登录的回调
     */
    public void asyncPhoneRegister(Context context, String phone, String password, String smsCode, FontCenterLoginListener loginListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // Registration reuses FontCenterLoginListener, so the listener type alone cannot tell
            // a registration failure from a login failure.
            new AsyncRegisterThread(context, phone, password, smsCode, loginListener).start();
        } else {
            loginListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送获取验证码的网络请求
     *
     * @param context
     * @param phone         手机号
     * @param smsListener 获取验证码的回调
     */
    public void asyncSMSCode(Context context, String phone, FontCenterSMSListener smsListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // The same as asyncBackSMSCode except for the thread class, so both share the offline
            // failure code.
            new AsyncSMSCodeThread(context, phone, smsListener).start();
        } else {
            smsListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送图片识别字体的网络请求
     *
     * @param context
     * @param imageUrl      图片地址
     * @param scanType      扫描的类型
     * @param scanListener  回调
     */
    public void asyncScanImage(Context context, String imageUrl, String scanType, FontCenterScanListener scanListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // The image URL and scan type go to the thread as strings. Nothing here parses or
            // checks them.
            new AsyncScanThread(context, imageUrl, scanType, scanListener).start();
        } else {
            scanListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送统计的事件
     *
     * @param context
     * @param eventID  事件的id
     */
    public void asyncStatistics(Context context, String eventID) {
        // Runs on the caller's thread with no connectivity check. The event is logged first, then
        // passed to the analytics library under the caller's id.
        FontLog.i(AsyncThreadCenter.class, "统计事件--->" + eventID);
        MobclickAgent.onEvent(context, eventID);
    }

    /**
     * 发送第三方登录的网络请求
     *
     * @param context
     * @param typeEnum          第三方登录的类型
     * @param openId
     * @param accessToken
     * @param name              登录信息
     * @param image             登录信息，头像
     * @param loginListener     登录的回调
     */
    public void asyncThridLogin(Context context, String typeEnum, String openId, String accessToken, String name, String image, FontCenterLoginListener loginListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // All six values go to the thread in the same order as this method's parameters.
            // Several are strings, so a swapped argument would not be caught at compile time.
            new AsyncThridLoginThread(context, typeEnum, openId, accessToken, name, image, loginListener).start();
        } else {
            loginListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送token认证的网络请求
     *
     * @param context
     * @param loginListener 认证登录的回调
     */
    public void asyncTokenLogin(Context context, FontCenterLoginListener loginListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // Takes no credentials from the caller. Whatever the token request needs comes from
            // inside the thread class.
            new AsyncTokenLoginThread(context, loginListener).start();
        } else {
            loginListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * 发送上传用户图片的网络请求
     *
     * @param context
     * @param bitmap          要上传的图片
     * @param uploadListener  上传图片的回调
     */
    public void asyncUploadImage(Context context, Bitmap bitmap, FontCenterUploadListener uploadListener) {
        if (InternetTools.isNetworkAvailable(context)) {
            // The bitmap reference is handed to another thread, which may still be using it after
            // this method returns.
            new AsyncUpLoadThread(context, bitmap, uploadListener).start();
        } else {
            uploadListener.onFailed(1005, "无法连接互联网");
            sendNeterror();
        }
    }

}
