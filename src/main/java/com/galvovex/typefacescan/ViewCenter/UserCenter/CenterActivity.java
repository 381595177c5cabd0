/*
 * Runs the personal centre screen, where one click handler routes each button to login, the
 * favourites list, cache clearing, feedback, store rating, about or sign-out. Most of these
 * buttons also send an analytics event. The header shows the user's name and a sign-out button, or
 * a default name and hint when the application holds no user; refreshUserText switches it to the
 * logged-in state. A login started from the favourites button returns through onActivityResult,
 * which refreshes the header and opens the favourites when needJumpCollects is set. A local
 * broadcast on Constants.USER_UPDATA_BROADCAST also refreshes the header, and the size of
 * downloaded files is recomputed on create, on restart and after clearing.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PageUser.AboutActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.CollectActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.FeedbackActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 个人中心
 */
public class CenterActivity extends ConfigurationActivity implements View.OnClickListener {

    private TextView userSize;
    private TextView username;
    private TextView userSuggest;
    private Button loginout;

    /**
     * True only between a favourites tap made without a token and the login result; the login
     * button resets it, so a plain login never opens the favourites.
     */
    private boolean needJumpCollects;   //在登录成功之后是否在页面跳转至收藏列表

    /**
     * Registered in onCreate through bindReceiver and unregistered in onDestroy.
     */
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        initView();
        bindReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.center_back:
                finish();
                break;

            //登录
            case R.id.center_login:
                //如果没有登录进行统计
                if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
                    AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_LOGIN);
                }
                needJumpCollects = false;
                application.needUser(this);
                break;

            //收藏
            case R.id.center_collect:
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_COLLECT);
                if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
                    // Request code 1 is checked in onActivityResult; setting the flag right after
                    // is enough, since the result arrives in a later main-thread callback.
                    startActivityForResult(new Intent(v.getContext(), LoginActivity.class), 1);
                    needJumpCollects = true;
                } else {
                    startActivity(new Intent(v.getContext(), CollectActivity.class));
                }
                break;

            //清理
            case R.id.center_clear:
                clearTTFFiles();
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_CLEAN);
                break;

            //反馈
            case R.id.center_feedback:
                startActivity(new Intent(v.getContext(), FeedbackActivity.class));
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_FEEDBACK);
                break;

            //评分
            case R.id.center_score:
                //跳转到应用市场
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_GRADE);
                // The market: scheme opens this package's page in whichever store app handles it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            //关于我们
            case R.id.center_about:
                startActivity(new Intent(v.getContext(), AboutActivity.class));
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_ABOUTUS);
                break;

            //退出
            case R.id.center_exit:
                // Sign-out resets the header by hand to the default name, the visible hint and the
                // hidden button, the same state that initView shows when there is no user.
                application.clearUser();   //退出即清除
                username.setText(getResources().getString(R.string.center_user));
                userSuggest.setVisibility(View.VISIBLE);
                loginout.setVisibility(View.INVISIBLE);
                MobclickAgent.onProfileSignOff(); //退出登录
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_EXIT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED, so login success is judged by the application holding
        // a user afterwards, not by the result code.
        if (requestCode == 1 && resultCode == 0 && application.getUser_2() != null) {
            refreshUserText(application.getUser_2());
            if (needJumpCollects) {
                jumpToCollects();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(localReceiver);  //销毁广播
    }

    /**
     * 重启之后的处理
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Recomputed each time the screen comes back, since the download directory can change
        // while it is hidden.
        userSize.setText(computeSize()); //计算垃圾大小
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Every id listed is routed to onClick; center_exit is also kept as loginout below for
        // showing and hiding.
        addClickListener(new int[]{R.id.center_back, R.id.center_login, R.id.center_collect, R.id.center_clear,
                R.id.center_feedback, R.id.center_score, R.id.center_about, R.id.center_exit});
        username = (TextView) findViewById(R.id.center_username_text);
        userSuggest = (TextView) findViewById(R.id.center_username_suggest);
        userSize = (TextView) findViewById(R.id.center_size);
        loginout = (Button) findViewById(R.id.center_exit); //退出按钮

        //刷新界面
        if (application.getUser_2() == null) {
            loginout.setVisibility(View.INVISIBLE);
            username.setText(getResources().getString(R.string.center_user));
        } else {
            refreshUserText(application.getUser_2());
        }
        userSize.setText(computeSize()); //计算垃圾大小
        needJumpCollects = false;
    }

    /**
     * 控件添加监听
     */
    private void addClickListener(int[] ids) {
        for (int i : ids) {
            findViewById(i).setOnClickListener(this);
        }
    }

    /**
     * 显示垃圾的大小
     */
    private String computeSize() {
        // Only the top level of Constants.DOWN_PATH under external storage is summed; files inside
        // subfolders are not counted.
        String path = Environment.getExternalStorageDirectory().getPath() + Constants.DOWN_PATH;
        File file = new File(path);
        long allSize = 0;
        String sizeRoot = "";
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                files = new File[0];
            }
            for (File f : files) {
                allSize += f.length();
            }
            FontLog.i(CenterActivity.class, "垃圾大小-->" + allSize);
            // Thresholds are 1 MiB and 1 GiB in bytes: 1536 bytes gives 1.50K and 3145728 gives
            // 3.00M. A missing directory returns an empty string, so the label goes blank, and the
            // decimal separator follows the default locale.
            if (allSize < 1048576L) {
                sizeRoot = String.format("%.2fK", allSize / 1024.0);
            } else if (allSize < 1073741824L) {
                sizeRoot = String.format("%.2fM", allSize / 1048576.0);
            } else {
                sizeRoot = String.format("%.2fG", allSize / 1073741824.0);
            }
        }
        return sizeRoot;
    }

    /**
     * 清除下载目录中的ttf
     */
    private void clearTTFFiles() {
        String path = Environment.getExternalStorageDirectory().getPath() + Constants.DOWN_PATH;
        File files = new File(path);
        if (files.exists()) {
            // An empty directory only shows a toast and a missing one shows nothing; the size
            // label is refreshed in every case.
            if (files.listFiles().length == 0) {
                JackToastTools.createToastTools().ToastShow(this, "无需清理");
            } else {
                File[] fils = files.listFiles();
                // Deletes every entry listed, whatever its extension; File.delete returns false
                // instead of throwing for an entry it cannot remove, such as a non-empty folder.
                for (File f : fils) {
                    f.delete();
                }
                JackToastTools.createToastTools().ToastShow(this, "清理完毕");
            }
        }
        userSize.setText(computeSize()); //计算垃圾大小
    }

    /**
     * 跳转至收藏列表
     */
    private void jumpToCollects() {
        Intent intent = new Intent(this, CollectActivity.class);
        startActivity(intent);
    }

    /**
     * 注册广播监听者
     */
    private void bindReceiver() {
        // Local broadcasts stay inside this app; the receiver registered here is removed in
        // onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.USER_UPDATA_BROADCAST);
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    /**
     * 刷新用户的登陆状态
     */
    private void refreshUserText(FontContactUser fontContactUser) {
        // Switches the header to the logged-in state, so the argument must be non-null.
        username.setText(fontContactUser.getUname());
        userSuggest.setVisibility(View.INVISIBLE);
        loginout.setVisibility(View.VISIBLE);
    }

    /**
     * 接受者
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the user again from the application on each broadcast, so the header shows
            // whichever user is current when the broadcast arrives.
            refreshUserText(application.getUser_2());
        }
    }
}
