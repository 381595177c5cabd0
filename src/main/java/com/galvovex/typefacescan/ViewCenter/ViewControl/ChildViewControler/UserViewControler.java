/*
 * Runs a page of account and app actions. initView wires one UserOnClick to each of eight row ids,
 * caches the application object and four TextViews, then fills in the name area and the download
 * size. Every other method reads those fields, so initView must come first. UserOnClick switches
 * on the clicked id. Most branches record a statistics event through AsyncThreadCenter before
 * opening a page, starting login, sharing, clearing downloaded fonts or logging out. Opening
 * collects without a token starts LoginActivity with request code 1 and sets needJumpCollects, and
 * onActivityResult then refreshes the name area and opens CollectActivity.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackShareView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PageUser.AboutActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.CollectActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.FeedbackActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;
import com.garletix.base.ui.IQsActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Locale;

public class UserViewControler extends ControlerInterface {

    private final Activity rootActivity;
    private final View container;
    private final Context context;

    private TypeFaceApplication application;
    private TextView loginout;
    private TextView username, userSuggest, userSize;
    /**
     * Set only by openCollectActivity when it has to start a login. It is cleared by the login row
     * and by initView, and read in onActivityResult to decide whether to open CollectActivity
     * after the login returns.
     */
    private boolean needJumpCollects;

    /**
     * The constructor only stores references and looks up no views, so refreshView or onSelected
     * called before initView find null fields.
     */
    public UserViewControler(IQsActivity rootActivity, View container) {
        this.rootActivity = rootActivity.getActivity();
        this.context = container.getContext();
        this.container = container;
    }

    class UserOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.center_login) {
                // The login statistic is recorded only when no token is held, but
                // application.needUser is called either way.
                if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
                    AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_LOGIN);
                }
                // Clears any collect jump still pending from openCollectActivity, so a login
                // started from this row does not end on the collect page.
                needJumpCollects = false;
                application.needUser(rootActivity);

            } else if (i == R.id.center_collect) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_COLLECT);
                openCollectActivity();

            } else if (i == R.id.center_feedback) {
                rootActivity.startActivity(new Intent(v.getContext(), FeedbackActivity.class));
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_FEEDBACK);

            } else if (i == R.id.center_share) {
                JackShareView.getInstance(rootActivity).show();

            } else if (i == R.id.center_score) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_GRADE);
                try {
                    // The market scheme asks an installed store app for this package's page. If no
                    // activity can handle it, startActivity throws, the catch below takes over and
                    // a toast is shown instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    rootActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    JackToastTools.createToastTools().ToastShow(context, "无法跳转应用商店");
                }

            } else if (i == R.id.center_clear) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_CLEAN);

                clearTTFFiles();

            } else if (i == R.id.center_about) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_ABOUTUS);
                rootActivity.startActivity(new Intent(rootActivity,AboutActivity.class));

            } else if (i == R.id.center_exit) {
                // Puts the page back into the logged-out state that refreshView shows when there is
                // no user.
                application.clearUser();
                refreshView();

                // Drops the stored QQ and WEIXIN authorizations through UMShareAPI with a null
                // listener, so the outcome is not observed here.
                UMShareAPI.get(v.getContext()).deleteOauth(rootActivity, SHARE_MEDIA.QQ, null);
                UMShareAPI.get(v.getContext()).deleteOauth(rootActivity, SHARE_MEDIA.WEIXIN, null);

                MobclickAgent.onProfileSignOff();//友盟统计退出登录

                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_PERSON_EXIT);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // Must be assigned before refreshView below, which reads the user from it.
        application = (TypeFaceApplication) rootActivity.getApplication();

        // Every id here has to exist inside container, because addClickListener calls
        // setOnClickListener on the result of findViewById with no null check.
        int[] ids = new int[]{
                R.id.center_login, R.id.center_collect, R.id.center_clear,
                R.id.center_feedback, R.id.center_share, R.id.center_score,
                R.id.center_about, R.id.center_exit,
        };
        addClickListener(ids);

        username = (TextView) container.findViewById(R.id.center_username_text);
        userSuggest = (TextView) container.findViewById(R.id.center_username_suggest);
        userSize = (TextView) container.findViewById(R.id.center_size);
        loginout = (TextView) container.findViewById(R.id.center_exit);

        // Runs after the four TextViews are looked up, because it writes to username, userSuggest
        // and loginout.
        refreshView();

        userSize.setText(computeSize());
        needJumpCollects = false;
    }

    @Override
    public void refreshView() {
        FontLog.i(UserViewControler.class, "刷新User页面");
        // A non-null user shows its name, hides the suggestion and shows the exit row. Otherwise
        // the exit row becomes INVISIBLE, keeping its place in the layout, and the name falls back
        // to the center_user string.
        if (application.getUser_2() != null) {
            username.setText(application.getUser_2().getUname());

            userSuggest.setVisibility(View.GONE);
            loginout.setVisibility(View.VISIBLE);
        } else {
            loginout.setVisibility(View.INVISIBLE);
            userSuggest.setVisibility(View.VISIBLE);
            username.setText(context.getResources().getString(R.string.center_user));
        }
    }

    @Override
    public void addClickListener(int[] ids) {
        for (int id : ids) {
            // Each id gets its own UserOnClick instance, and they all act on the fields of this
            // controller.
            container.findViewById(id).setOnClickListener(new UserOnClick());
        }

    }

    @Override
    public void onSelected() {
        // Recomputed on every selection so that fonts downloaded or removed elsewhere show up in
        // the size label.
        userSize.setText(computeSize());
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    /**
     * Sums only the top-level entries of the download folder, with one decimal: 1536 bytes gives
     * "1.5K", 1572864 bytes gives "1.5M" and 1 GB or more is given in G. A missing folder yields an
     * empty string.
     */
    private String computeSize() {
        File existDir = Constants.getFontDownloadDir();
        File[] exisDirSons;
        long sizeTtfs = 0;

        if (existDir.exists()) {
            exisDirSons = existDir.listFiles();
            if (exisDirSons != null) {
                for (File son : exisDirSons) {
                    sizeTtfs += son.length();
                }
            }

            // An existing but empty folder sums to 0 and yields "0.0K". The int products stay in
            // range: 1024 * 1024 * 1024 is 1073741824, below Integer.MAX_VALUE.
            if (sizeTtfs < 1024 * 1024) {
                //小于1M则单位为KB
                return String.format(Locale.US, "%.1fK", sizeTtfs / 1024.0);
            } else if (sizeTtfs < 1024 * 1024 * 1024) {
                //小于1G则单位为MB
                return String.format(Locale.US, "%.1fM", sizeTtfs / (1024.0 * 1024));
            }
            return String.format(Locale.US, "%.1fG", sizeTtfs / (1024.0 * 1024 * 1024));

        }

        return "";
    }

    //清理字体文件
    private void clearTTFFiles() {

        File existDir = Constants.getFontDownloadDir();
        File[] exisDirSons;

        if (existDir.exists()) {
            exisDirSons = existDir.listFiles();
            // A folder whose listing is null or empty counts as nothing to clean and gets the same
            // toast as a missing folder.
            if (exisDirSons != null && exisDirSons.length != 0) {
                for (File son : exisDirSons) {
                    son.delete();
                }

                JackToastTools.createToastTools().ToastShow(context, "清理完毕");
            } else {
                JackToastTools.createToastTools().ToastShow(context, "无需清理");
            }
        } else {
            JackToastTools.createToastTools().ToastShow(context, "无需清理");
        }

        // The size label is rebuilt from whatever remains in the folder after the deletes.
        userSize.setText(computeSize());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to UMShareAPI first, whatever its request code, so its social
        // login callbacks get it before the checks below.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the login started by openCollectActivity. Result code 0 has the
        // value of Activity.RESULT_CANCELED, which is also what an activity returns when it never
        // calls setResult.
        if (requestCode == 1 && (resultCode == 0)) {
            refreshView();
            if (needJumpCollects) {
                jumpToCollects();
            }
        }
    }

    private void jumpToCollects() {
        rootActivity.startActivity(new Intent(context, CollectActivity.class));
    }

    @Override
    public void onNetRecover() {
        // Hands the context to application.getTokenUser. The name area is not refreshed here.
        application.getTokenUser(context);
    }

    //检查是否需要登录，并跳转收藏页面
    private void openCollectActivity() {
        //是否登录
        if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
            Intent intent = new Intent(rootActivity, LoginActivity.class);
            // Request code 1 is the value onActivityResult tests for. The flag set next is acted
            // on only once that result comes back.
            rootActivity.startActivityForResult(intent, 1);
            // 若登录成功，则标记需要跳转到收藏页面
            needJumpCollects = true;
        } else {
            // With a token the collect page opens at once and needJumpCollects is left as it was.
            rootActivity.startActivity(new Intent(rootActivity, CollectActivity.class));
        }
    }
}
