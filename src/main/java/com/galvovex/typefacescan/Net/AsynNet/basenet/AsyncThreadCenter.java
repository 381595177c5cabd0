/*
 * Starts the app's network requests through one shared instance. Each async method checks
 * connectivity first. When online, it starts a new worker thread and hands it the caller's
 * listener; this class then calls that listener no further. When offline, it fails the listener at
 * once on the calling thread and calls sendNeterror to notify HomeActivity. Only asyncCollect
 * keeps state between calls: a flag that drops a collect request while an earlier one is still
 * pending. asyncStatistics alone skips the connectivity check and starts no thread.
 */
package com.galvovex.typefacescan.Net.AsynNet.basenet;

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
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncGetStlyeList;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncGetUpdeteList;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncGetUpdeteType;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncHomeThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncImageCodeThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncInitThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncLaunchImageThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncLogOutThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncLoginThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncPPolicyThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncRegisterThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncSMSCodeThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncScanIdentifyThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncScanThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncSearchTypeFachThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncThridLoginThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncTokenLoginThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncTypefaceThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncUpLoadIdentifyThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncUpLoadThread;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThread.AsyncUploadPPolicyThread;
import com.galvovex.typefacescan.Net.AsynNet.listener.BaseNetListener;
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
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSMSListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterScanListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSearchTypeFechListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterTypefaceListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterUploadIdentifyListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterUploadListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.LoadDataListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.PrivacyPolicyListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.RunException;
import com.galvovex.typefacescan.Net.AsynNet.listener.ScanIdentifyListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.garletix.base.common.utils.ActivityUtil;
import com.galvovex.typefacescan.Tools.FontErrorCode;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.ViewCenter.HomeActivity;
import com.umeng.analytics.MobclickAgent;

public class AsyncThreadCenter {
    /**
     * A lazily created single instance, shared by every caller of getmInstance.
     */
    private static AsyncThreadCenter threadCenter;

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static AsyncThreadCenter getmInstance() {
        if (null == threadCenter) {
            synchronized (AsyncThreadCenter.class) {
                if (null == threadCenter) {
                    threadCenter = new AsyncThreadCenter();
                }
            }
        }
        return threadCenter;
    }

    /**
     * Private, so getmInstance is the only way to get an instance.
     */
    private AsyncThreadCenter() {

    }

    /**
     * Most methods below follow this pattern. Each online call starts a fresh thread, so repeated
     * calls run concurrently with no queue or deduplication. Offline, onFailed(netNull, message)
     * runs synchronously before sendNeterror, so the listener is called from inside this method.
     */
    public void asyncInit(Context context, final FontCenterInitListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncInitThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Same pattern; only the context and the listener reach the thread.
     */
    public void asyncHome(Context context, final FontCenterHomeListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncHomeThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Takes a plain BaseNetListener; the offline failure still uses the two-argument onFailed with
     * netNull.
     */
    public void asyncLogOutInfo(Context context, final BaseNetListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncLogOutThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Offline reporting is the same as in asyncInit; online, the PrivacyPolicyListener goes to the
     * thread unchanged.
     */
    public void asyncPrivacyPolicyInfo(Context context, final PrivacyPolicyListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncPPolicyThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    public void asyncUploadPrivacyPolicyInfo(Context context, final BaseNetListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncUploadPPolicyThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * The text is forwarded unchanged; there is no null or empty check here, so such input reaches
     * the thread.
     */
    public void asyncCustom(Context context, String text, final FontCenterCustomListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncCustomThread(context, text, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * The Bitmap is passed by reference, so the thread gets the caller's object and not a copy.
     */
    public void asyncUploadImage(Context context, Bitmap originImg, final FontCenterUploadListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncUpLoadThread(context, originImg, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * The offline failure is wrapped in a RunException that carries the message and netNull,
     * because this listener's onFailed takes a single argument.
     */
    public void asyncUploadIdetifyImage(Context context, String fileName, final FontCenterUploadIdentifyListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncUpLoadIdentifyThread(context, fileName, callback).start();
        } else {
            callback.onFailed(new RunException("无法连接互联网", FontErrorCode.netNull));
            sendNeterror();
        }
    }

    public void asyncDownloadTTF(Context context, String ttfUrl, final FontCenterDownloadListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncDownLoadThread(context, ttfUrl, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Both strings are forwarded as given, in the order word, then image name.
     */
    public void asyncScanImage(Context context, String word, String imageName, final FontCenterScanListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            // The word and image name are logged only on the online path, just before the thread starts.
            FontLog.i(getClass(), word + ", " + imageName);
            new AsyncScanThread(context, word, imageName, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * The context is used only for the connectivity check; the thread gets just the file name and
     * the listener. Offline reporting uses RunException, as in asyncUploadIdetifyImage.
     */
    public void asyncScanIdentifyImage(Context context, final String fileName, final ScanIdentifyListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncScanIdentifyThread(fileName, callback).start();
        } else {
            callback.onFailed(new RunException("无法连接互联网", FontErrorCode.netNull));
            sendNeterror();
        }
    }

    /**
     * The phone number is not validated here; any string reaches the thread.
     */
    public void asyncSMSCode(Context context, String phoneNum, final FontCenterSMSListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncSMSCodeThread(context, phoneNum, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Same shape as asyncSMSCode but starts AsyncBackSMSCodeThread, so one FontCenterSMSListener
     * type serves both flows.
     */
    public void asyncBackSMSCode(Context context, String phoneNum, final FontCenterSMSListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncBackSMSCodeThread(context, phoneNum, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    public void asyncImageCode(Context context, final FontCenterImageCodeListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncImageCodeThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Phone, SMS code and password are all Strings passed in that order, so the compiler would not
     * catch swapped arguments at call sites.
     */
    public void asyncPhoneRegister(Context context, String phone, String smsCode, String password,
            final FontCenterLoginListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncRegisterThread(context, phone, smsCode, password, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Takes no credentials as arguments; only the context and the listener reach the thread.
     */
    public void asyncTokenLogin(Context context, final FontCenterLoginListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncTokenLoginThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Account and password are forwarded in that order; as with the other login methods, the
     * listener is a FontCenterLoginListener.
     */
    public void asyncLogin(Context context, String account, String password, final FontCenterLoginListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncLoginThread(context, account, password, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * The five String fields are forwarded in constructor order: login type, open id, union id,
     * nick name, access token.
     */
    public void asyncThridLogin(Context context, String loginType, String openId, String unionId, String nickName, String accessToken,
            final FontCenterLoginListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncThridLoginThread(context, loginType, openId, unionId, nickName, accessToken, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Phone number, code and new password are forwarded in that order, all as Strings.
     */
    public void asyncBackPassword(Context context, String phoneNum, String code, String password,
            final FontCenterLoginListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncBackPasswordThread(context, phoneNum, code, password, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * True from the start of a collect thread until the wrapping listener receives either
     * callback; it gates asyncCollect only.
     */
    private boolean isCollectDoing;

    public void asyncCollect(Context context, String downloadId, boolean isCollect,
            final FontCenterCollectListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            // A call made while one is pending returns silently. Its listener gets neither
            // onSuccess nor onFailed, so not every call produces a callback.
            if (isCollectDoing) {
                return;
            }

            // Wraps the caller's listener so the flag is cleared before forwarding. If the thread
            // calls neither method, the flag stays true and every later online collect call is
            // dropped.
            FontCenterCollectListener collectListener = new FontCenterCollectListener() {
                @Override
                public void onSuccess(FontContactBase object) {
                    isCollectDoing = false;
                    callback.onSuccess(object);
                }

                @Override
                public void onFailed(int state, String info) {
                    isCollectDoing = false;
                    callback.onFailed(state, info);
                }
            };
            // Set before start(), so the thread cannot report, and clear the flag, before the flag
            // has been set.
            isCollectDoing = true;
            new AsyncCollectThread(context, downloadId, isCollect, collectListener).start();
        } else {
            // Offline also clears the flag, so the next call goes ahead even if an earlier collect
            // thread has not reported yet.
            isCollectDoing = false;
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Only the context and the listener reach the thread; offline reporting is the same as in
     * asyncInit.
     */
    public void asyncGetCollects(Context context, final FontCenterCollectsListener callback) {

        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncCollectsThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * The id is forwarded as given, with no check here.
     */
    public void asyncGetTypeface(Context context, String id, final FontCenterTypefaceListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncTypefaceThread(context, id, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * fontId and text are forwarded in that order, both Strings, so swapped call-site arguments
     * compile.
     */
    public void asyncCustomTTF(Context context, String fontId, String text,
            final FontCenterCustomTTFListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncCustomTTFThread(context, fontId, text, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * The feedback value is forwarded without any length or empty check.
     */
    public void asyncCommitFeedback(Context context, String value, final FontCenterBaseListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncFeedBackThread(context, value, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Only the context and the listener reach the thread; the launch listener gets the standard
     * offline failure.
     */
    public void asyncLaunchImage(Context context, final FontCenterLaunchListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncLaunchImageThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Same as asyncLaunchImage, with a FontCenterCheckVersionListener.
     */
    public void asyncCheckVersion(Context context, final FontCenterCheckVersionListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncCheckVersionThread(context, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * word and fontId are forwarded in that order, both Strings.
     */
    public void asyncSearchTypeFach(Context context, String word, String fontId, final FontCenterSearchTypeFechListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncSearchTypeFachThread(context, word, fontId, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * This method and the next two share the generic FontCenterListener, so callers tell the
     * responses apart only by which method they called.
     */
    public void asyncGetStlyeList(Context context, String tagVersion, final FontCenterListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncGetStlyeList(context, tagVersion, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * dataVersion comes before tagVersion; both are Strings, so the compiler does not check their
     * order.
     */
    public void asyncGetUpdeteType(Context context, String dataVersion, String tagVersion, final FontCenterListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncGetUpdeteType(context, dataVersion, tagVersion, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Takes only dataVersion, with no tagVersion.
     */
    public void asyncGetUpdeteList(Context context, String dataVersion, final FontCenterListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncGetUpdeteList(context, dataVersion, callback).start();
        } else {
            callback.onFailed(FontErrorCode.netNull, "无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Uses AsyncDownLoadData from this package. Its LoadDataListener.onFailed takes only a
     * message, so an offline caller gets no netNull code. Online failures pass the download URL
     * instead of a message.
     */
    public void asyncDownLoadData(Context context, String downUrl, String md5, final LoadDataListener callback) {
        if (InternetTools.isNetworkAvailable(context)) {
            new AsyncDownLoadData(context, downUrl, md5, callback).start();
        } else {
            callback.onFailed("无法连接互联网");
            sendNeterror();
        }
    }

    /**
     * Runs on the calling thread with no connectivity check: it logs the event id, then hands it
     * to MobclickAgent.onEvent with the context.
     */
    public void asyncStatistics(Context context, String eventId) {
        FontLog.i(AsyncThreadCenter.class, "eventId" + eventId);
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Looks up a HomeActivity through ActivityUtil. If none is found, nothing happens; otherwise
     * it sends empty message 101 to that activity's uiHandler, which decides how to handle it.
     */
    private void sendNeterror() {
        HomeActivity activity = ActivityUtil.findActivity(HomeActivity.class);
        if (null != activity) {
            activity.uiHandler.sendEmptyMessage(101);
        }
    }
}
