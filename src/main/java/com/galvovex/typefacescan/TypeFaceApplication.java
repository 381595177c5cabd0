/*
 * Holds process-wide state for the font app: the logged-in user and token, the category and sorted
 * font lists, the collected-fonts list, and a map from font id to image URL. onCreate restores the
 * saved token, loads a bundled privacy policy and, when isDebug() is true, installs the
 * frame-stall logger. Font lists come from an asynchronous init request, with the JSON cached in
 * shared preferences as a fallback; they are parsed on a worker thread and applied through
 * ThreadPollUtil.post. setUser and clearUser keep the in-memory token, the stored token and the
 * collect list in step, and announce changes through local broadcasts.
 */
package com.galvovex.typefacescan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationNetDataListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectsListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterInitListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactInit;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.PrivacyPolicyBean;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.garletix.base.common.utils.ActivityUtil;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontErrorCode;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.PhoneTools;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.Tools.ThreadPollUtil;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;
import com.garletix.base.QsIApplication;
import com.garletix.base.common.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TypeFaceApplication extends Application implements QsIApplication {
    private static final String dbName = "fonts.sqlite";

    /**
     * Set in onCreate; getInstance() returns null before that point.
     */
    private static TypeFaceApplication instance;
    private FontContactUser user = null;
    private Bitmap cropBitmap = null;
    private boolean isLoadingAPK = false;
    private PrivacyPolicyBean privacyPolicyBean;
    private LocalBroadcastManager localBroadcastManager;
    private ArrayList<TypefaceObject> sortTypefaces;
    private ArrayList<TypefaceCategory> categorys;
    private ArrayList<TypefaceObject> locCollects;
    /**
     * Maps font id to image URL. setCategorys and setSortTypefaces each build a new map, and
     * getCategorys and getTypefaces write these URLs back onto the font objects.
     */
    private HashMap<String, String> realImages;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code running later in onCreate, or in other components, can reach
        // the application through getInstance().
        instance = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        ActivityUtil.init(this);
        // Restores the token written by setUser and clearUser, so getTokenUser can sign in again
        // without showing the login screen.
        FontSDKSetting.TOKEN = SharedPreferencesTools.readInfo(this, Constants.SHAREDPREFERENCES_TOKEN);
        Logger.i("token--------->%s", FontSDKSetting.TOKEN);

        // A builder with nothing enabled sets a VM policy with no detections, which replaces any
        // VM checks set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        loadPrivacyPolicyInfo();

        // isDebug() returns false here, so the stall logger and the activity-creation logging stay
        // off.
        if (isDebug()) {
            PerformancePrinter.register(500);
            this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.tag("TypeFaceApplication").e("onActivityCreated.........%s", activity.getClass().getSimpleName());
                }
            });
        }
    }

    /**
     * 从assets目录下读取本地隐私政策信息
     */
    private void loadPrivacyPolicyInfo() {
        Logger.i("loadPrivacyPolicyInfo...........");
        // try-with-resources closes the reader and the stream on every exit path; if an
        // IOException occurs, privacyPolicyBean stays null.
        try (InputStream is = getAssets().open("local_privacy_policy.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder s = new StringBuilder();
            String line;
            // readLine drops line terminators and the lines are joined with no separator, so the
            // parser receives the whole file as a single line.
            while ((line = reader.readLine()) != null) {
                s.append(line);
            }
            privacyPolicyBean = (PrivacyPolicyBean) JSONParser.parseInfomation(Constants.JSON_TAG_GET_PRIVACY_POLICY, s.toString(), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化第三方参数
     */
    public void initalizeThirdParts() {
        // onCreate does not call this, so analytics and sharing stay uninitialised until some
        // caller invokes it.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", PhoneTools.getUmengChannelId(), UMConfigure.DEVICE_TYPE_PHONE, "");
        //  设置微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");

        //  设置QQ提供商
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        //  QQ提供商
        PlatformConfig.setQQFileProvider("com.tencent.sample2.fileprovider");

        //  设置新浪微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        UMShareAPI.get(this);
    }

    /**
     * 与服务器同步UserModle信息
     */
    public void getTokenUser(Context context) {
        FontLog.i(getClass(), "getTokenUser.....token:" + FontSDKSetting.TOKEN);
        // 如果TOKEN有值就去拉数据
        if (FontSDKSetting.TOKEN != null && !FontSDKSetting.TOKEN.isEmpty()) {
            AsyncThreadCenter.getmInstance().asyncTokenLogin(context, new FontCenterLoginListener() {
                @Override
                public void onSuccess(FontContactUser new_user) {
                    FontLog.i(TypeFaceApplication.class, "token-登录成功");
                    // setUser stores the new token, may replace the collect list, and broadcasts
                    // the change.
                    setUser(new_user);
                    MobclickAgent.onProfileSignIn(new_user.getUid());
                }

                @Override
                public void onFailed(int errorid, String description) {
                    FontLog.i(TypeFaceApplication.class, "token-登录失败:1002," + description);
                    // Only error 117 or a network error clears the stored login; any other failure
                    // keeps the token for a later attempt.
                    if (errorid == 117 || errorid == FontErrorCode.netError) {
                        clearUser();
                    }
                }
            });
        }
    }

    /**
     * 0 - exist ; 1 - lost after download ; 2 - not downloaded .
     */
    public int fileIsExist() {
        // The "AppDBVersion" preference records that the database was downloaded once, and the
        // file's presence is checked against it: file present gives 0 whatever the version, file
        // missing with a stored version gives 1, and file missing with no version gives 2.
        String filePath = Constants.DATAS_ADDRESS + dbName;
        FontLog.i(getClass(), filePath);
        File file = new File(filePath);
        // 从sp文件中拿到版本号
        String appDBVersion = SharedPreferencesTools.readInfo(this, "AppDBVersion");
        if (!file.exists()) {
            // 如果文件不存在
            FontLog.i(getClass(), "DBVersion=" + appDBVersion);
            if (appDBVersion != null) {
                FontLog.i(getClass(), "文件下载过 ，文件已丢失。");
                return 1;
            } else {
                FontLog.i(getClass(), "文件未下载，下载文件。");
                return 2;
            }
        } else {
            FontLog.i(getClass(), "文件已存在。检查数据升级");
            return 0;
        }
    }

    public void updateWebFonts(ApplationNetDataListener listener) {
        // With no cached sorted list, the caller waits for the network result. Otherwise the
        // caller gets the cached lists at once, and a refresh runs with a null listener that
        // updates the fields without a second callback.
        if (sortTypefaces == null || sortTypefaces.size() <= 0) {
            applyUpdateFonts(listener);
        } else {
            if (listener != null) {
                listener.onSuccess(getCategorys(), getTypefaces());
            }
            applyUpdateFonts(null);
        }
    }

    private void applyUpdateFonts(ApplationNetDataListener listener) {
        AsyncThreadCenter.getmInstance().asyncInit(this, new FontCenterInitListener() {
            @Override
            public void onSuccess(FontContactInit init) {
                // Reading preferences and parsing JSON happen on a worker thread, while field
                // writes and listener calls are posted through ThreadPollUtil.post, so all updates
                // to the lists come from that one posted path.
                ThreadPollUtil.runOnWorkThread(() -> {
                    FontContactInit format_init = init;
                    // If the server returns no init object, the code falls back to the JSON last
                    // cached under SHAREDPREFERENCES_DATAS.
                    if (format_init == null) {
                        String initInfo = SharedPreferencesTools.readInfo(getApplicationContext(), Constants.SHAREDPREFERENCES_DATAS);
                        format_init = (FontContactInit) JSONParser.parseInfomation(Constants.JSON_TAG_INIT, initInfo, TypeFaceApplication.this);
                    }
                    FontContactInit finalInit = format_init;
                    ThreadPollUtil.post(() -> {
                        if (finalInit != null) {
                            setCategorys(finalInit.getCategories());
                            setSortTypefaces(finalInit.getSortTypefaces());
                            if (listener != null) {
                                // The listener receives the init's sorted list directly rather
                                // than getTypefaces(), so those objects have not had their image
                                // URLs rewritten from realImages.
                                listener.onSuccess(getCategorys(), finalInit.getSortTypefaces());
                            }
                            // Collects from init are copied only when no collect list exists yet;
                            // a list already set, for example by setUser, is left as it is.
                            if (null == locCollects) {
                                locCollects = new ArrayList<>();
                                locCollects.addAll(finalInit.getCollects());
                            }
                        } else if (listener != null) {
                            // Error code 0 with a fixed message is reported when neither the
                            // server nor the cache supplied data.
                            listener.onFailed(0, "font list is empty");
                        }
                    });
                });
            }

            @Override
            public void onFailed(int errorid, String description) {
                // When the request fails, the cached init JSON is the only source; a missing or
                // empty cache passes the server's error code and message to the listener.
                ThreadPollUtil.runOnWorkThread(() -> {
                    String initInfo = SharedPreferencesTools.readInfo(getApplicationContext(), Constants.SHAREDPREFERENCES_DATAS);
                    FontContactInit finalInit = null;
                    if (initInfo != null && !initInfo.isEmpty()) {
                        finalInit = (FontContactInit) JSONParser.parseInfomation(Constants.JSON_TAG_INIT, initInfo, TypeFaceApplication.this);
                    }
                    FontContactInit finalFinalInit = finalInit;
                    ThreadPollUtil.post(() -> {
                        if (finalFinalInit != null) {
                            if (listener != null) {
                                // Fields and collects are updated only in this branch, that is,
                                // only when a listener was given.
                                setCategorys(finalFinalInit.getCategories());
                                setSortTypefaces(finalFinalInit.getSortTypefaces());
                                listener.onSuccess(getCategorys(), getTypefaces());
                                if (null == locCollects) {
                                    locCollects = new ArrayList<>();
                                    locCollects.addAll(finalFinalInit.getCollects());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(errorid, description);
                            }
                        }
                    });
                });
            }
        });
    }

    /**
     * Rebuilds realImages from every font in every category, discarding the previous map.
     */
    private void setCategorys(ArrayList<TypefaceCategory> categories) {
        realImages = new HashMap<>();
        categorys = categories;
        Iterator<TypefaceCategory> iterator = categories.iterator();
        while (iterator.hasNext()) {
            TypefaceCategory next = iterator.next();
            List<TypefaceObject> typefaces = next.getTypefaces();
            for (TypefaceObject typefaceObject : typefaces) {
                String id = typefaceObject.getId();
                String url = typefaceObject.getImageUrl();
                realImages.put(id, url);
            }
        }
    }

    /**
     * This also starts a fresh realImages map, so after setCategorys followed by setSortTypefaces
     * the map holds only the ids from the sorted list.
     */
    private void setSortTypefaces(ArrayList<TypefaceObject> typefaces) {
        realImages = new HashMap<>();
        sortTypefaces = typefaces;
        for (TypefaceObject typefaceObject : typefaces) {
            String id = typefaceObject.getId();
            String url = typefaceObject.getImageUrl();
            realImages.put(id, url);
        }
    }

    /**
     * Before returning, each font's image URL is replaced by the one stored for its id in
     * realImages; an id that is not in the map keeps its current URL and is logged. The field
     * itself is returned, not a copy, and it may be null.
     */
    private ArrayList<TypefaceCategory> getCategorys() {
        if (categorys != null && !categorys.isEmpty()) {
            Iterator<TypefaceCategory> iterator = categorys.iterator();
            while (iterator.hasNext()) {
                TypefaceCategory next = iterator.next();
                List<TypefaceObject> typefaces = next.getTypefaces();
                for (TypefaceObject typefaceObject : typefaces) {
                    if (realImages.containsKey(typefaceObject.getId())) {
                        typefaceObject.setImageUrl(realImages.get(typefaceObject.getId()));
                    } else {
                        String name = typefaceObject.getName();
                        String id = typefaceObject.getId();
                        FontLog.i(TypeFaceApplication.class, "缺少图片" + name + "," + id);
                    }
                }
            }
        }
        return categorys;
    }

    /**
     * Applies the same realImages URL write-back as getCategorys, but to the sorted list, and
     * returns that shared list.
     */
    public ArrayList<TypefaceObject> getTypefaces() {
        if (sortTypefaces != null && !sortTypefaces.isEmpty()) {
            for (TypefaceObject typefaceObject : sortTypefaces) {
                if (realImages.containsKey(typefaceObject.getId())) {
                    typefaceObject.setImageUrl(realImages.get(typefaceObject.getId()));
                } else {
                    String name = typefaceObject.getName();
                    String id = typefaceObject.getId();
                    FontLog.i(TypeFaceApplication.class, "缺少图片" + name + "," + id);
                }
            }
        }
        return sortTypefaces;
    }



    //  防止内存溢出
    public void recyleBitmap() {
        if (cropBitmap != null) {
            cropBitmap.recycle();
        }
    }


    //  检测用户登录
    public FontContactUser needUser(Activity activity) {
        // Returns the user when someone is logged in. Otherwise it starts LoginActivity for a
        // result with request code 1 and returns null, so callers must handle null.
        if (user == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 1);
        } else {
            return user;
        }
        return null;
    }

    /**
     * The user must be non-null. The token is kept in FontSDKSetting and in preferences so
     * onCreate can restore it, and the user-change broadcast is sent in every case.
     */
    public void setUser(FontContactUser user) {
        this.user = user;
        FontSDKSetting.TOKEN = user.getToken();
        FontLog.i(getClass(), "Token=" + FontSDKSetting.TOKEN);
        SharedPreferencesTools.saveInfo(this, Constants.SHAREDPREFERENCES_TOKEN, user.getToken());
        // An empty server collect list leaves the current locCollects untouched and sends no
        // collect broadcast.
        if (!user.getCollects().isEmpty()) {
            if (locCollects == null) {
                locCollects = new ArrayList<>();
            } else {
                locCollects.clear();
            }
            locCollects.addAll(user.getCollects());
            sendCollectChangeBroadcase();
        }
        sendUserChangeBroadcase();
    }

    public void clearUser() {
        // Clearing the stored token too makes getTokenUser skip the login request on the next
        // launch.
        user = null;
        FontSDKSetting.TOKEN = "";
        SharedPreferencesTools.saveInfo(this, Constants.SHAREDPREFERENCES_TOKEN, "");
        // The collect broadcast is sent only when there was something to clear.
        if (locCollects != null && !locCollects.isEmpty()) {
            locCollects.clear();
            sendCollectChangeBroadcase();
        }
        sendUserChangeBroadcase();
    }

    public ArrayList<TypefaceObject> getLocCollects() {
        // Created on first access so callers never get null. The returned list is the shared
        // field, so callers that edit it change app-wide state without any broadcast.
        if (locCollects == null) {
            locCollects = new ArrayList<>();
        }
        return locCollects;
    }

    public void sendUserChangeBroadcase() {
        Intent intent = new Intent(Constants.USER_UPDATA_BROADCAST);
        // Local broadcasts are delivered only to receivers registered in this process.
        localBroadcastManager.sendBroadcast(intent);
    }

    public void sendCollectChangeBroadcase() {
        Intent intent = new Intent(Constants.COLLECT_UPDATA_BROADCAST);
        localBroadcastManager.sendBroadcast(intent);
    }

    private void refreshCollects() {
        AsyncThreadCenter.getmInstance().asyncGetCollects(this, new FontCenterCollectsListener() {
            @Override
            public void onSuccess(ArrayList<TypefaceObject> list) {
                // An empty result keeps the cached collects and sends no broadcast, and a failure
                // is ignored.
                if (!list.isEmpty()) {
                    if (null == locCollects) {
                        locCollects = new ArrayList<TypefaceObject>();
                    } else {
                        locCollects.clear();
                    }

                    locCollects.addAll(list);
                    Intent intent = new Intent(Constants.COLLECT_UPDATA_BROADCAST);
                    localBroadcastManager.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailed(int errorid, String description) {

            }
        });
    }

    public static TypeFaceApplication getInstance() {
        return instance;
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public boolean isDebug() {
        // This hard-coded false turns off the debug-only monitoring in onCreate.
        return false;
    }

    public Bitmap getCropBitmap() {
        return cropBitmap;
    }

    public PrivacyPolicyBean getPrivacyPolicyBean() {
        return privacyPolicyBean;
    }

    /**
     * May return null; unlike needUser, this never starts the login screen.
     */
    public FontContactUser getUser_2() {
        return user;
    }

    public boolean isLoadingAPK() {
        return isLoadingAPK;
    }

    public void setCropBitmap(Bitmap cropBitmap) {
        this.cropBitmap = cropBitmap;
    }

    public void setLoadingAPK(boolean loadingAPK) {
        isLoadingAPK = loadingAPK;
    }
}
