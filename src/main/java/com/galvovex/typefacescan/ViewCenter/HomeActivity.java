/*
 * Runs the home screen: a four-page ViewFlipper with a tab icon per page, plus an optional full
 * download of the card database. initView builds the pages through ViewControler and wires the
 * tabs, the network-error strip and the receivers. initWebDatas reads saved upgrade settings and
 * may open the update dialog. Accepting the dialog runs a permission check, then a download whose
 * progress and completion reach uiHandler as messages 105 and 106. Completion deletes the old
 * fonts.sqlite, unzips fonts.zip on a worker thread and closes the dialog. The static loadProgress
 * and updeteWindow are set only when the dialog is built, so the download path depends on that
 * step having run.
 */
package com.galvovex.typefacescan.ViewCenter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.LoadDataListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.Tools.ThreadPollUtil;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.BasePermissionActivity;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.CommonActivity;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.NetworkReceiver;
import com.galvovex.typefacescan.ViewCenter.CustomView.FlikerProgressBar;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ViewControler;
import com.galvovex.typefacescan.ViewCenter.db.CardDataDao;
import com.galvovex.typefacescan.databinding.ActivityHomeTBinding;
import com.garletix.base.common.utils.Logger;
import com.galvovex.typefacescan.Tools.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HomeActivity extends CommonActivity implements View.OnClickListener {
    private ViewFlipper viewContainer;
    private ViewControler viewControler = null;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero until the first
     * press.
     */
    private long mExitTime;

    private ImageView mainIcon;
    private ImageView cardIcon;
    private ImageView scanIcon;
    private ImageView userIcon;
    /**
     * Holds whichever of the four tab icons is selected, so a tab switch can deselect it and
     * onActivityResult can work out the current page.
     */
    private ImageView tempIcon;

    private View errorTab;
    /**
     * Static, and assigned only in UpdetaDataWindow from the dialog layout; loadDataFile and
     * handler cases 105 and 106 use it without a null check.
     */
    private static FlikerProgressBar loadProgress;

    private localReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private NetworkReceiver netReceiver;

    /**
     * Static handle to the update dialog; the "no update" button and the delayed close after
     * unzipping both dismiss it through this field.
     */
    private static AlertDialog updeteWindow;


    /**
     * Download address and checksum read from preferences in initWebDatas and passed unchanged to
     * asyncDownLoadData.
     */
    private String url_data;
    private String md5_data;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added to the window, so this
        // call precedes the super call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return ActivityHomeTBinding.inflate(inflater, container, false).getRoot();
    }

    @Override public void onInitData(Bundle savedInstanceState) {
        // The views are built first; initWebDatas may then open the update dialog over the
        // finished screen.
        initView();
        initWebDatas();
    }

    /**
     * 初始化版本比对，检查更新
     */
    private void initWebDatas() {
        String expire_data = SharedPreferencesTools.readInfo(this, Constants.SHAREDPREFERENCES_DATA_UP_TAG);
        url_data = SharedPreferencesTools.readInfo(this, Constants.SHAREDPREFERENCES_DATA_URL);
        md5_data = SharedPreferencesTools.readInfo(this, Constants.SHAREDPREFERENCES_DATA_MD5);
        Logger.i("expire_data=%s", expire_data);
        // The dialog opens only when the flag, URL and checksum are all stored and the flag equals
        // "2"; any missing value, or a flag such as "1", leaves the screen without the prompt.
        if (expire_data != null && url_data != null && md5_data != null) {
            if (expire_data.equals("2")) {
                upgradeCardViewDB();
            }
        }
    }

    /**
     * 升级本地数据库
     */
    private void upgradeCardViewDB() {
        FontLog.i(getClass(), "数据库全量升级");
        UpdetaDataWindow();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        viewContainer = findViewById(R.id.home_container);

        mainIcon = findViewById(R.id.home_main_image);
        cardIcon = findViewById(R.id.home_card_image);
        scanIcon = findViewById(R.id.home_scan_image);
        userIcon = findViewById(R.id.home_user_image);

        errorTab = findViewById(R.id.home_net_error);
        // Returning true consumes every touch on the strip; the retry runs on finger-up, and the
        // strip hides only when a network is found.
        errorTab.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (InternetTools.isNetworkAvailable(this)) {
                    viewControler.onNetRecover();
                    errorTab.setVisibility(View.GONE);
                } else {
                    JackToastTools.createToastTools().ToastShow(v.getContext(), getResources().getString(R.string.this_newtwork_null));
                }
            }
            return true;
        });

        viewControler = new ViewControler();
        // Child i of the flipper is page i, and the same indices 0 to 3 are used by onClick,
        // onSelected and onActivityResult.
        viewControler.initMainView(this, viewContainer.getChildAt(0));
        viewControler.initCardView(this, viewContainer.getChildAt(1));
        viewControler.initScanView(this, viewContainer.getChildAt(2));
        viewControler.initUserView(this, viewContainer.getChildAt(3));
        viewContainer.setDisplayedChild(0);

        // The home page is shown first, so its icon starts as the selected one.
        tempIcon = mainIcon;
        mainIcon.setSelected(true);

        int[] clicks = new int[]{R.id.home_main, R.id.home_card, R.id.home_scan, R.id.home_user, R.id.home_net_error};
        addClickListener(clicks);

        JackProgressView.getInstance(this);
        bindReceiver();
    }

    private void addClickListener(int[] ids) {
        for (int id : ids) findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab branch shows its page, tells the controller the index, moves the selected state
        // from the old icon to the new one and sends an analytics event for the tab.
        if (v.getId() == R.id.home_main) {
            viewContainer.setDisplayedChild(0);
            viewControler.onSelected(0);
            tempIcon.setSelected(false);
            mainIcon.setSelected(true);
            tempIcon = mainIcon;
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_HOME_TAB);
        } else if (v.getId() == R.id.home_card) {
            viewContainer.setDisplayedChild(1);
            viewControler.onSelected(1);
            tempIcon.setSelected(false);
            cardIcon.setSelected(true);
            tempIcon = cardIcon;
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_HOME_FONTCARD);
        } else if (v.getId() == R.id.home_scan) {
            viewContainer.setDisplayedChild(2);
            viewControler.onSelected(2);
            tempIcon.setSelected(false);
            scanIcon.setSelected(true);
            tempIcon = scanIcon;
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_HOME_SCAN);
        } else if (v.getId() == R.id.home_user) {
            viewContainer.setDisplayedChild(3);
            viewControler.onSelected(3);
            tempIcon.setSelected(false);
            userIcon.setSelected(true);
            tempIcon = userIcon;
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_HOME_PERSON);
        } else if (v.getId() == R.id.home_net_error) {
            if (InternetTools.isNetworkAvailable(v.getContext())) {
                viewControler.onNetRecover();
            }
        }else if(v.getId() == R.id.updete_tv_toUpdete){
            // The download starts only from the permission callback, so it runs after the storage
            // and phone-state permissions are handled.
            checkPermisson("升级需要您授权相关存储权限",new BasePermissionActivity.OnResultListener() {
                @Override public void onResult() {
                    Log.i("wqs","checkPermission的invoke方法被调用");
                    FontLog.i(getClass(), "updete_tv_toUpdete");
                    loadDataFile();
                }
            });
        }else if(v.getId() == R.id.updete_tv_noUpdete){
            FontLog.i(getClass(), "updete_tv_noUpdete");
            updeteWindow.dismiss();
        }
    }

    private void checkPermisson(String describe, BasePermissionActivity.OnResultListener onResultListener) {
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, false, describe, onResultListener);
    }

    private void deleteCartViewDB() {
        // The path joins Constants.DATAS_ADDRESS directly with the file name, so that constant
        // must end with a separator.
        String CartDb = Constants.DATAS_ADDRESS+"fonts.sqlite";
        File file = new File(CartDb);
        // The DAO closes its handle and deletes the file. Nothing happens if fonts.sqlite is absent.
        if (file.exists()) {
            CardDataDao cardDataDao = CardDataDao.getInstance(this);
            cardDataDao.delete(this,"fonts.sqlite");
            file.delete();
        }
    }

    private void loadDataFile() {
        // Needs the progress bar from the open update dialog, which is where this method is
        // reached from.
        loadProgress.setVisibility(View.VISIBLE);
        // The listener does not touch views itself: progress and success are posted to uiHandler,
        // which runs on the main looper, so bar updates happen on the main thread whatever thread
        // calls back.
        AsyncThreadCenter.getmInstance().asyncDownLoadData(this, url_data, md5_data, new LoadDataListener() {
            @Override
            public void onStart() {
                FontLog.i(getClass(),"Load Start");
            }

            @Override
            public void onLoading(String totalSize, long current) {
                // totalSize is a decimal string, and the percentage is current/total*100. For
                // example, totalSize "2048" with current 512 gives 25.0. A totalSize that is not
                // an integer throws NumberFormatException.
                int sum = Integer.parseInt(totalSize);
                float current_progress =  current / (float)sum * 100;
                System.out.println("totalSize="+totalSize+"current"+current+"current Progress ="+current_progress);
                Message msg = Message.obtain();
                msg.what = 105;
                msg.obj = current_progress;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(File file) {
                // The old card database is deleted only once the new data has arrived checked, so
                // a failed download keeps it.
                deleteCartViewDB();
                uiHandler.sendEmptyMessage(106);
                FontLog.i(getClass(),"Load onSuccess"+ file.getName());
            }

            @Override
            public void onFailed(String errorMsg) {
                // On failure only a toast is shown; the dialog stays open and the old database is
                // kept.
                FontLog.i(getClass(),"Load onFailed");
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Unpacks each file entry of the zip at the given path into the app's common folder on
     * external storage. Directory entries only ensure that folder exists; file entries are written
     * with their entry names under it.
     */
    private static void Unzip(String file) {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Every entry goes under this one folder, built from the external storage root.
            String dstPath = path + "/Android/data/com.galvovex.typefacescan/common/";
            InputStream is = new FileInputStream(file);
            CheckedInputStream csumi = new CheckedInputStream(is, new CRC32());
            ZipInputStream zis = new ZipInputStream(csumi);
            BufferedInputStream bis = new BufferedInputStream(zis);
            ZipEntry entry;
            // getNextEntry moves the stream to the next entry; the reads below then return only
            // that entry's bytes.
            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                System.out.println(name + entry.isDirectory());
                if (entry.isDirectory()) {
                    System.out.println("正在创建解压目录 - " + name);
                    File decompressDirFile = new File(dstPath);
                    if (!decompressDirFile.exists()) {
                        decompressDirFile.mkdirs();
                    }
                } else {
                    System.out.println("正在创建解压文件 - " + name);
                    File decompressDirFile = new File(dstPath);
                    if (!decompressDirFile.exists()) {
                        decompressDirFile.mkdirs();
                    } else {
                        decompressDirFile.createNewFile();
                    }
                    String outPath = (dstPath + "/" + name);
                    // skip entries that would be written outside the target directory
                    if (!new File(outPath).getCanonicalPath().startsWith(decompressDirFile.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    FileOutputStream fileOut = new FileOutputStream(outPath);
                    BufferedOutputStream bout = new BufferedOutputStream(fileOut);
                    byte[] buffer = new byte[1024];
                    int len;
                    // Reading through bis ends at -1 when the current entry is exhausted, because
                    // ZipInputStream signals end of entry that way; the outer loop then moves on.
                    while ((len = bis.read(buffer)) != -1) {
                        bout.write(buffer, 0, len);
                    }
                    bout.close();
                    FontLog.i(HomeActivity.class, "下载完成");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms close the activity. For example, a press at 10000 ms
            // shows the toast and stores 10000; a press at 11500 gives 1500, not over 2000, so it
            // cancels the toast and finishes. A press at 12500 instead would show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                JackToastTools.createToastTools().ToastShow(HomeActivity.this, getResources().getString(R.string.home_tools_exit));
                mExitTime = System.currentTimeMillis();
            } else {
                JackToastTools.createToastTools().ToastCancel();
                finish();
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Constants.USER_UPDATA_BROADCAST);
        localReceiver = new localReceiver();
        // The same receiver is registered twice, once per action; a single unregisterReceiver in
        // onDestroy removes both registrations.
        localBroadcastManager.registerReceiver(localReceiver, intentfilter);

        IntentFilter intentFilter_collect = new IntentFilter();
        intentFilter_collect.addAction(Constants.COLLECT_UPDATA_BROADCAST);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter_collect);

        netReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The network receiver goes to the system broadcast path, unlike the local ones, and needs
        // its own unregisterReceiver in onDestroy.
        registerReceiver(netReceiver, filter);
    }

    @Override protected void onStart() {
        FontLog.i(HomeActivity.class, "onStart");
        super.onStart();
        // viewContainer is set only once initView has run, so the controller is not called before
        // the pages exist.
        if (viewContainer != null) {
            viewControler.onStart();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        FontLog.i(HomeActivity.class, "onStop");
        if (viewContainer != null) {
            viewControler.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Both unregister calls assume bindReceiver ran in initView.
        localBroadcastManager.unregisterReceiver(localReceiver);
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page index comes from which icon is selected, matching the flipper order; it stays
        // -1 only if tempIcon matches none of the four icons.
        int index = -1;
        if (tempIcon == mainIcon) {
            index = 0;
        } else if (tempIcon == cardIcon) {
            index = 1;
        } else if (tempIcon == scanIcon) {
            index = 2;
        } else if (tempIcon == userIcon) {
            index = 3;
        }
        viewControler.onActivityResult(index, requestCode, resultCode, data);
    }

    /**
     * Routes local broadcasts by action: a user change refreshes the user data and a collection
     * change refreshes the collections, each only once the controller exists.
     */
    class localReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if (Constants.USER_UPDATA_BROADCAST.equals(intent.getAction())) {
                if (viewContainer != null) {
                    viewControler.refreshUserChange();
                }
            } else if (Constants.COLLECT_UPDATA_BROADCAST.equals(intent.getAction())) {
                if (viewControler != null) {
                    viewControler.refreshColletsChange();
                }
            }
        }
    }

    protected void UpdetaDataWindow() {
        System.out.println("UpdetaDataWindow ");
        // The dialog is shown before its window content is replaced with the update layout, and
        // the buttons and bar are then looked up in that window.
        updeteWindow = new AlertDialog.Builder(this).create();
        updeteWindow.show();
        Window window = updeteWindow.getWindow();
        window.setContentView(R.layout.update_window_layout);

        View tv_toUpdete = window.findViewById(R.id.updete_tv_toUpdete);
        tv_toUpdete.setOnClickListener(this);

        View tv_noUpdete = window.findViewById(R.id.updete_tv_noUpdete);
        tv_noUpdete.setOnClickListener(this);
        // This is where the static bar used by the download path gets its value.
        loadProgress = window.findViewById(R.id.window_fpb_progress);
    }
    /**
     * Bound to the main looper, so every case below updates views on the main thread even when the
     * message comes from a worker thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 101 shows the network-error strip; 102 hides it and asks the controller to
                // recover. Both are skipped before initView has set errorTab.
                case 101:
                    if (errorTab != null) {
                        errorTab.setVisibility(View.VISIBLE);
                    }
                    break;
                case 102:
                    if (errorTab != null) {
                        errorTab.setVisibility(View.GONE);
                        if (viewControler != null) {
                            viewControler.onNetRecover();
                        }
                    }
                    break;

                // 105 carries the download percentage as a Float computed in onLoading.
                case 105:
                    float current_progress = (float) msg.obj;
                    // Truncates to two decimals: 25.678 becomes 2567.8, floors to 2567, and ends
                    // as 25.67.
                    current_progress = (float) (Math.floor(current_progress * 100) / 100);
                    FontLog.i(getClass(), "Handler Send " + ((float)msg.obj)+":"+current_progress);
                    loadProgress.setProgress(current_progress);
                    break;
                case 106:
                    // 106 marks completion: the bar stops and is forced to 100 whatever the last
                    // reported value was.
                    loadProgress.setStop(true);
                    loadProgress.setProgress(100);
                    // The downloaded archive is expected as fonts.zip in the font download
                    // directory. It is unpacked off the main thread, and the dialog closes two
                    // seconds after.
                    final File file = new File(Constants.getFontDownloadDir(), "fonts.zip");
                    // Unzipping happens on a worker thread, so the main thread stays free while
                    // the archive is written out.
                    ThreadPollUtil.runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            Unzip(file.getAbsolutePath());
                            // postDelayed on this handler sends the dismissal back to the main
                            // thread; it runs two seconds after Unzip returns, whether or not
                            // extraction succeeded.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updeteWindow.dismiss();
                                    ToastUtil.showToast("数据升级完成");
                                }
                            }, 2000);
                        }
                    });
                    break;
            }
        }
    };

}
