/*
 * Runs the launch screen: it checks whether privacy consent is already recorded, starts background
 * setup, and after a fixed delay moves on to another screen. When consent is recorded, onInitData
 * calls loadData directly. Otherwise it shows the policy dialog: accepting uploads the consent and
 * calls loadData only when that upload succeeds, while declining leads to a second confirmation
 * that can finish the activity. loadData starts several asynchronous server requests whose
 * callbacks write to shared preferences and the card database. It also posts a delayed message
 * whose handler opens the welcome guide on first run and the home screen otherwise.
 */
package com.galvovex.typefacescan.ViewCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.BaseNetListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLaunchListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactLaunchImage;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontGetUpdeteType;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.PrivacyPolicyBean;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FileUtil;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.MD5Tools;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.Tools.UploadImageTools;
import com.galvovex.typefacescan.Tools.ZipTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.View.ShowServiceProtcolDialogBeta;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.CommonActivity;
import com.galvovex.typefacescan.ViewCenter.db.CardDataDao;
import com.galvovex.typefacescan.databinding.ActivityLoadBinding;

import java.io.File;

/**
 * 起始页
 *
 */
public class LoadActivity extends CommonActivity {
    private TypeFaceApplication applation;
    private ImageView imageBg;

    /**
     * Bound to the main looper so its callback may start activities and finish this one. Only
     * message 1 is acted on, and only loadData posts it, 2000 ms after the requests start.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A missing or empty value means first run. The key is then saved with its own
                // name as the value, so the next launch takes the else branch straight to
                // HomeActivity.
                String isFirst = SharedPreferencesTools.readInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_FIRST);
                if (isFirst == null || isFirst.isEmpty()) {
                    // first
                    clearAPK();
                    SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_FIRST, Constants.SHAREDPREFERENCES_FIRST);
                    Intent loadIntent = new Intent(LoadActivity.this, WelcomeActivity.class);
                    // The "load" extra tells WelcomeActivity to open HomeActivity when the guide
                    // is left. Without it, the guide's buttons do nothing.
                    loadIntent.putExtra("from", "load");
                    startActivity(loadIntent);
                } else {
                    startActivity(new Intent(LoadActivity.this, HomeActivity.class));
                }
                // Must come right after startActivity and before finish for the enter and exit
                // animations to apply to this switch.
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                finish();
            }
        }
    };

    /**
     * Removes the whole directory at the APK path together with its contents. It is called only on
     * the first-run branch.
     */
    private void clearAPK() {
        File file = new File(Constants.getAPKpath());
        if (file.exists()) {
            FileUtil.deleteDir(file);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this call precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        ActivityLoadBinding binding = ActivityLoadBinding.inflate(inflater, container, false);
        imageBg = binding.activityHome;
        return binding.getRoot();
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        applation = (TypeFaceApplication) getApplication();
        FontSDKSetting.initPrivacyStatus(this);
        // Consent counts as given in two ways: the flag set by initPrivacyStatus, or a server bean
        // with a non-zero is_agree combined with the stored agreement string "1". Any other
        // combination, including a missing stored value, shows the dialog.
        if (FontSDKSetting.isPrivacyAgreement) {
            FontSDKSetting.initData(this);
            loadData();
            return;
        }
        String spIsAgreement = SharedPreferencesTools.readInfo(this, Constants.SHAREDPREFERENCES_DATA_PPOLICY_IS_AGREE);
        PrivacyPolicyBean data = applation.getPrivacyPolicyBean();
        FontLog.i("LoadActivity", "onSuccess......isAgree:" + spIsAgreement + ", data:" + data);
        if ((data.getIs_agree() != 0) && "1".equals(spIsAgreement)) {
            FontSDKSetting.initData(this);
            loadData();
        } else {
            showPrivacyPolicyDialog(data);
        }
    }

    private void showPrivacyPolicyDialog(PrivacyPolicyBean datas) {
        FontLog.i(getClass(), "showPrivacyPolicyDialog...............");
        ShowServiceProtcolDialogBeta.Builder protcolBuilder = new ShowServiceProtcolDialogBeta.Builder(this, datas);
        // Declining does not exit at once; it opens the second confirmation with the same bean.
        // Accepting initialises the SDK settings before the upload. Navigation then waits for the
        // upload to succeed, so on failure the user stays here with only a toast.
        protcolBuilder.setNegativeButton("不同意并退出App", (dialog, which) -> {
            dialog.cancel();
            showReConfirmDialog(datas);
        }).setPositiveButton("同意并继续", (dialog, which) -> {
            dialog.cancel();
            FontSDKSetting.initData(this);
            uploadPrivacyPolicyInfo();
        });
        protcolBuilder.create().show();
    }


    private void showReConfirmDialog(PrivacyPolicyBean data) {
        // The custom layout's own buttons drive the choice. The positive button finishes the
        // launch activity, and the negative button reopens the policy dialog.
        MaterialDialog builder = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_serviceprotcol_reconfirm_layout_beta, false)
                .show();
        View v = builder.getCustomView();
        if (v == null) {
            return;
        }
        TextView tvContent = v.findViewById(R.id.content);
        TextView tvSubmit = v.findViewById(R.id.positiveButton);
        TextView tvCancel = v.findViewById(R.id.negativeButton);
        tvSubmit.setOnClickListener((ci) -> {
            builder.cancel();
            finish();
        });
        tvCancel.setOnClickListener((cc) -> {
            builder.cancel();
            showPrivacyPolicyDialog(data);
        });
        // Blocks dismissal by back press or outside touch, so the user has to pick one of the two
        // buttons.
        builder.setCancelable(false);
    }

    private void uploadPrivacyPolicyInfo() {
        FontLog.i(getClass(), "uploadPrivacyPolicyInfo.................");
        AsyncThreadCenter.getmInstance().asyncUploadPrivacyPolicyInfo(this, new BaseNetListener() {
            @Override
            public void onSuccess(FontContactBase contactBase) {
                // loadData runs first. The in-memory bean, the stored "1" and the SDK flag are
                // then all updated, so the next launch skips the dialog by either check in
                // onInitData.
                loadData();
                applation.getPrivacyPolicyBean().setIs_agree(1);
                SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_DATA_PPOLICY_IS_AGREE, "1");
                FontSDKSetting.setPrivacyAgreement(getBaseContext(), true);
            }

            @Override
            public void onFailed(int code, String msg) {
                FontLog.i(getClass(), "LoadActivity=" + msg);
                Toast.makeText(LoadActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The order fixes which work starts first, but each request is asynchronous. The 2000 ms
     * navigation delay is fixed and does not wait for any of them to finish.
     */
    private void loadData() {
        FontLog.i(getClass(), "loadData......................");
        applation.initalizeThirdParts();
        getLaunchImage();
        dataUpdate();
        initWebDatas();
        uiHandler.sendEmptyMessageDelayed(1, 2000);
    }


    private void dataUpdate() {
        // Acts on the code from fileIsExist. 0 queries updates with the stored version and tag, 1
        // queries with empty strings, 2 unpacks the bundled data package, and any other value does
        // nothing.
        int switch_db = applation.fileIsExist();

        FontLog.i(getClass(), "File switch=" + switch_db);
        final String version = SharedPreferencesTools.readInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_DATA_VERSION);
        final String tag = SharedPreferencesTools.readInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_DATA_STYLE_UPlIST);
        switch (switch_db) {
            case 0:
                //正常操作，查询更新类别
                FontLog.i(getClass(), "data_version" + version + ",tag   " + tag);
                initViewCardView(version, tag);
                break;
            case 1:
                initViewCardView("", "");
                break;
            case 2:
                // 创建数据包
                CreateNewDBfele();
                break;
        }

    }

    private void CreateNewDBfele() {
        FontLog.i(getClass(), "初装数据包");
        final String DATAS_ADDRESS = Constants.DATAS_ADDRESS;
        File file_up = new File(DATAS_ADDRESS);
        boolean dataDirExists = file_up.exists();
        // The package is unpacked only when the data directory is absent, so an existing directory
        // is left as is. Exceptions are printed, the directory is removed so a later launch
        // unpacks again, and startup continues.
        if (!dataDirExists) {
            try {
                File file = new File(DATAS_ADDRESS);
                if (!file.exists()) {
                    file.mkdirs();
                }
                ZipTools.UnZipFolder(LoadActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                FileUtil.deleteDir(file_up);
            }
        }
    }

    private void initViewCardView(String data_version, String tag_version) {
        FontLog.i(getClass(), "initViewCardView");
        // On success the returned data_version and tag_expire are stored. These are the values
        // dataUpdate reads as version and tag on the next launch, so each query reports what the
        // previous one returned.
        AsyncThreadCenter.getmInstance().asyncGetUpdeteType(this, data_version, tag_version, new FontCenterListener<FontGetUpdeteType>() {
            @Override
            public void onSuccess(FontGetUpdeteType entiy) {
                if (entiy != null) {
                    FontLog.i(getClass(), "LoadActivity=" + entiy.toString());
                    SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_DATA_VERSION, entiy.getData_version());
                    SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_DATA_STYLE_UPlIST, entiy.getTag_expire());
                    SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_DATA_UP_TAG, entiy.getData_expire());
                    FontLog.i(getClass(), "tag" + entiy.getData_expire());
                    //获取更新 类别
                    final int Up_Tag = Integer.parseInt(entiy.getData_expire());
                    FontLog.i(getClass(), " getData tag=" + Up_Tag);
                    switch (Up_Tag) {
                        case 0:
                            LoationUpdate(entiy.getData_version());
                            FontLog.i(getClass(), "局部更新");
                            break;
                        case 1:
                            LoationUpdate(entiy.getData_version());
                            break;
                        case 2: //全量更新
                            FontLog.i(getClass(), "全量更新");
                            SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_DATA_MD5, entiy.getData_md5());
                            SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_DATA_URL, entiy.getData_url());
                            break;
                    }
                } else {
                    FontLog.i(getClass(), "---------null---------");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                FontLog.i(getClass(), "LoadActivity=" + msg);
            }
        });
    }

    private void LoationUpdate(String data_version) {
        FontLog.i(getClass(), "局部更新" + data_version);
        AsyncThreadCenter.getmInstance().asyncGetUpdeteList(this, data_version, new FontCenterListener<FontUpdeteListEntiy>() {
            @Override
            public void onSuccess(FontUpdeteListEntiy entiy) {
                if (entiy != null) {
                    System.out.println("Up--->list=" + entiy.getUp_list().size());
                    // Each entry is added to the card database in list order. An empty list
                    // changes nothing.
                    for (int i = 0; i < entiy.getUp_list().size(); i++) {
                        System.out.println(entiy.getUp_list().get(i));
                        CardDataDao.getInstance(LoadActivity.this).add(entiy.getUp_list().get(i));
                    }

                } else {
                    FontLog.i(getClass(), "数据异常" + entiy);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                FontLog.i(getClass(), code + msg);
            }
        });
    }

    /**
     * get the launch image data
     */
    private void getLaunchImage() {
        // The stored value is the MD5 of an image URL saved by initWebDatas on an earlier launch,
        // which is also the file name used by loadImage. The image is shown only if that file
        // exists, so a first launch keeps the layout's default background.
        String preImageUrl = SharedPreferencesTools.readInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_IMAGE);
        if (!(preImageUrl == null || preImageUrl.isEmpty())) {
            if (UploadImageTools.exists(preImageUrl)) {
                imageBg.setImageBitmap(UploadImageTools.getTempBitmap(preImageUrl));
            }
        }
    }

    /**
     * 下载图片
     */
    private void loadImage(String imageUrl, boolean isSetImg) {
        ImageLoader imageLoader = AppController.getInstance(this).getmImageLoader();
        // Volley's ImageLoader can call onResponse immediately with a null bitmap before the
        // download completes. The null check makes only the call that carries real data display
        // and save the image.
        imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                Bitmap bitmap = response.getBitmap();
                if (response.getBitmap() != null) {
                    if (imageBg != null && isSetImg) {
                        imageBg.setImageBitmap(response.getBitmap());
                    }
                    // Saved under the MD5 of the URL so that getLaunchImage can find it on a later
                    // launch by the hash stored in preferences.
                    UploadImageTools.saveBitmapFile(bitmap, MD5Tools.getMD5(imageUrl));
                }
            }
        });
    }

    private void initWebDatas() {
        applation.updateWebFonts(null);
        applation.getTokenUser(LoadActivity.this);
        AsyncThreadCenter.getmInstance().asyncLaunchImage(this, new FontCenterLaunchListener() {
            @Override
            public void onSuccess(FontContactLaunchImage obj) {
                // An empty or null URL leaves the stored preferences unchanged. Otherwise the
                // URL's hash becomes the image key for the next launch. If that image is not
                // cached yet, it is downloaded and shown now. If it is already cached, the preview
                // URL is only downloaded and stored for later use without being displayed.
                if (obj.getImageUrl() != null && !obj.getImageUrl().isEmpty()) {
                    SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_IMAGE, MD5Tools.getMD5(obj.getImageUrl()));
                    SharedPreferencesTools.saveInfo(LoadActivity.this, Constants.SHAREDPREFERENCES_AGREEMENT, obj.getAgreement_url());
                    if (!UploadImageTools.exists(MD5Tools.getMD5(obj.getImageUrl()))) { // 如果不存在新图片，会下载新图片
                        loadImage(obj.getImageUrl(), true);
                    } else {
                        if (!(obj.getPreImageUrl() == null || obj.getPreImageUrl().isEmpty()))
                            loadImage(obj.getPreImageUrl(), false); // 预加载下一次的图片
                    }
                }

            }

            @Override
            public void onFailed(int code, String reason) {

            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation message. For example, if the user leaves within the 2000
        // ms, the handler will not start a screen or call finish on a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
