/*
 * Shows the detail screen for one font whose ID and name arrive as intent extras. onCreate binds
 * the views, and preUI sets the title, the like state and a square preview area. initWebData then
 * fetches the font record, and updateUI fills the texts, images and tags and starts loading the
 * TTF file. The TTF is cached on external storage under an MD5-based name and downloaded only when
 * absent, with the result passed back through uiHandler. Liking needs a login token, and the
 * custom-text screen's result triggers a request for a new TTF URL that goes through the same
 * loading path.
 */
package com.galvovex.typefacescan.ViewCenter.FindTypeface;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCustomTTFListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterDownloadListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterTypefaceListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactTypeface;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.MD5Tools;
import com.galvovex.typefacescan.Tools.PermisionTools;
import com.galvovex.typefacescan.Tools.UploadImageTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.AutoColorLinkView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.UserCenter.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体详情界面
 */
public class TypefaceAcitivity extends ConfigurationActivity {

    /** 字体ID */
    private String fontId;
    /** 字体名称 */
    private String fontname;
    /** 收藏的字体 */
    private String collectFontID;
    /** 全局变量 */
    private TypeFaceApplication application;
    /** 字体实体对象 */
    private FontContactTypeface typeface;
    /** 进度加载界面 */
    private JackProgressView progressView;

    /** 字体展示区域 */
    private FrameLayout container;
    /** 字体收藏 */
    private ImageView fontLike;
    /** 字体背景 */
    private ImageView fontBg;
    /** 加载动画 */
    private ImageView loadImage;
    /** 展示字体 */
    private TextView fontShow;
    /** 自定义字体 */
    private ImageView editImage;
    /** 父容器 */
    private View parent;

    /** 作者头像 */
    private ImageView authorImage;
    /** 字体标题 */
    private TextView typefaceTitle;
    /** 字体名称 */
    private TextView fontName;
    /** 作者姓名 */
    private TextView authorName;
    /** 作者简介 */
    private TextView authorSummary;
    /** 字体简介 */
    private TextView fontSummary;
    /** 字体版权 */
    private TextView fontSum;
    /** 字体版本 */
    private TextView fontVersion;
    /** 标签列表 */
    private AutoColorLinkView tabView;

    /** 字体显示的名字 */
    private String showString = "美丽字体\n魅力生活";
    /** 字体文件对象 */
    private File fontTTF;
    /** 字体对象 */
    private Typeface typefaceStyle;

    /** 广播注册 */
    private boolean isReceiver = false;

    /** 主线程 */
    private Handler uiHandler = new Handler() {
        // The Handler is created while the activity's fields are initialised, which happens on the
        // main thread, so messages sent from the download callbacks are handled there and may
        // touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 means a download finished: hide the spinner and apply typefaceStyle. what 2
            // means it failed: hide the spinner and close the dialog. In both cases the sample text is set again
            // afterwards.
            if (msg.what == 1) {
                loadImage.setVisibility(View.INVISIBLE);
                fontShow.setTypeface(typefaceStyle);
            } else if (msg.what == 2) {
                loadImage.setVisibility(View.INVISIBLE);
                progressView.dismiss();
            }
            fontShow.setText(showString);
        }
    };

    /**
     * 获取网络字体
     */
    private void getTypeface() {

        loadImage.bringToFront();
        loadImage.setVisibility(View.VISIBLE);

        // The cache name is the MD5 of the TTF URL plus ".ttf", so the same URL always maps to the
        // same file and a new custom URL from getWebTTF maps to a new file.
        String fontName = MD5Tools.getMD5(typeface.getFontTTFUrl()) + ".ttf";
        String rootPath = Environment.getExternalStorageDirectory().getPath();

        File dirFile = new File(rootPath + Constants.DOWN_PATH);
        // mkdirs also creates missing parent folders; its result is not checked, so a failure only
        // shows up when the file is later read or written.
        if (!dirFile.exists()) dirFile.mkdirs();

        fontTTF = new File(rootPath + Constants.DOWN_PATH + fontName);
        // A cached file is loaded synchronously and no network request is made; only the else
        // branch reaches uiHandler.
        if (fontTTF.exists()) {
            Typeface typeface = Typeface.createFromFile(fontTTF.getAbsolutePath());
            fontShow.setTypeface(typeface);
            fontShow.setText(showString);
            loadImage.setVisibility(View.INVISIBLE);
        } else {
            loadImage.setVisibility(View.VISIBLE);

            // The URL passed here is read from typeface at call time, so a URL replaced in
            // getWebTTF is the one downloaded.
            AsyncThreadCenter.getmInstance().asyncDownloadTTF(this, typeface.getFontTTFUrl(), new FontCenterDownloadListener() {
                @Override
                public void onFailed(int errorCode, String message) {
                    uiHandler.sendEmptyMessage(2);
                    FontLog.i(TypefaceAcitivity.class, "下载失败");
                }

                @Override
                public void onSuccess(Typeface typeface) {

                    // Stored before message 1 is sent, because the handler reads this field rather
                    // than the message.
                    typefaceStyle = typeface;
                    uiHandler.sendEmptyMessage(1);
                    FontLog.i(TypefaceAcitivity.class, "下载成功");
                }
            });
        }
    }

    /**
     * 获取自定义字体
     */
    private void getWebTTF() {

        loadImage.setVisibility(View.VISIBLE);

        // Sends the font ID and the current showString, which onActivityResult has already split
        // with a newline. On success the server's URL replaces the record's TTF URL, so
        // getTypeface caches and shows that variant.
        AsyncThreadCenter.getmInstance().asyncCustomTTF(this, fontId, showString, new FontCenterCustomTTFListener() {
            @Override
            public void onFailed(int errorCode, String message) {
                loadImage.setVisibility(View.INVISIBLE);
                JackToastTools.createToastTools().ToastShow(TypefaceAcitivity.this, message);
            }

            @Override
            public void onSuccess(String fontTTFUrl) {
                // typeface is never null here, because getWebTTF is reached only through the edit
                // button's result, and updateUI sets that listener only after initWebData has
                // stored the record.
                typeface.setFontTTFUrl(fontTTFUrl);
                getTypeface();
            }
        });

    }

    /** 权限申请回调 */
    private PermisionTools.PermissionGrant mPermissionGrant = new PermisionTools.PermissionGrant() {
        // Only request code 8 is acted on, by loading the font; any other code is ignored.
        @Override
        public void onPermissionGranted(int requestCode) {

            switch (requestCode) {
                case 8:
                    getTypeface();
                    break;
            }

        }
    };

    /**
     * 接收网络字体下载完成的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Loads the typeface from fontTTF, so this depends on getTypeface having set that field
        // first. The finally block resets the sample text and closes the dialog whether or not the
        // file could be read.
        @Override
        public void onReceive(Context context, Intent intent) {

            FontLog.i(TypefaceAcitivity.class, "接收到下载完成的广播");

            loadImage.setVisibility(View.INVISIBLE);

            try {
                Typeface typeface = Typeface.createFromFile(fontTTF.getAbsolutePath());
                fontShow.setTypeface(typeface);
            } catch (Exception e) {
                FontLog.i(TypefaceAcitivity.class, "读取字体文件转换失败");
                JackToastTools.createToastTools().ToastShow(context, "字体文件下载失败");
            } finally {
                fontShow.setText(showString);
                progressView.dismiss();
            }
        }
    };


    /**
     * 初始化View
     */
    private void initView() {

        // The application object holds the local liked-fonts list that preUI reads and
        // locCollectRefresh changes.
        application = (TypeFaceApplication) getApplication();
        progressView = JackProgressView.createDialog(this);

        // Sends the back statistic and cancels any toast still showing before closing, matching
        // what onKeyDown does for the hardware key.
        findViewById(R.id.typeface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_DETAILS_BACK);

                JackToastTools.createToastTools().ToastCancel();
                finish();
            }
        });

        container = (FrameLayout) findViewById(R.id.typeface_image_container);
        fontLike = (ImageView) findViewById(R.id.typeface_like);
        fontBg = (ImageView) findViewById(R.id.typeface_bg);
        fontShow = (TextView) findViewById(R.id.typeface_show);
        loadImage = (ImageView) findViewById(R.id.anim_image);
        ((AnimationDrawable) loadImage.getDrawable()).start();
        editImage = (ImageView) findViewById(R.id.typeface_edit);

        authorImage = (ImageView) findViewById(R.id.typeface_author_image);
        typefaceTitle = (TextView) findViewById(R.id.typeface_title);
        fontName = (TextView) findViewById(R.id.typeface_name);
        authorName = (TextView) findViewById(R.id.typeface_author_name);
        authorSummary = (TextView) findViewById(R.id.typeface_author_summary);
        fontSummary = (TextView) findViewById(R.id.typeface_summary);
        fontSum = (TextView) findViewById(R.id.typeface_sum);
        fontVersion = (TextView) findViewById(R.id.typeface_version);
        tabView = (AutoColorLinkView) findViewById(R.id.typeface_tab_container);

        parent = findViewById(R.id.typeface_parent_view);

    }

    /**
     * 初始化字体数据
     */
    private void initWebData() {

        // The dialog stays up until the request ends; both callbacks dismiss it.
        progressView.show();

        AsyncThreadCenter.getmInstance().asyncGetTypeface(this, fontId, new FontCenterTypefaceListener() {
            @Override
            public void onFailed(int errorCode, String message) {
                JackToastTools.createToastTools().ToastShow(TypefaceAcitivity.this, message);
                progressView.dismiss();
            }

            @Override
            public void onSuccess(FontContactTypeface typefaceItem) {
                // Assigned before updateUI, which reads every field of the record.
                typeface = typefaceItem;
                updateUI();
                progressView.dismiss();
            }
        });

    }

    /**
     * 本地收藏表变化
     */
    private void locCollectRefresh(TypefaceObject object, boolean isAdd) {

        // The same TypefaceObject-based list is read by preUI for the initial like state, and
        // sendCollectChangeBroadcase runs after either branch.
        if (isAdd) {
            application.getLocCollects().add(object);

            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_DETAILS_LIKE);
            JackToastTools.createToastTools().ToastShow(this, "收藏成功");
        } else {
            // Removal, like the contains check in preUI, uses a fresh object built from the ID, so
            // it matches only if TypefaceObject's equals treats objects with the same ID as equal.
            application.getLocCollects().remove(object);

            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_DETAILS_UNLIKE);
            JackToastTools.createToastTools().ToastShow(this, "取消成功");
        }
        application.sendCollectChangeBroadcase();
    }

    /**
     * 初始化数据前的设置
     */
    private void preUI() {

        typefaceTitle.setText(fontname);

        //设置收藏状态
        if (application.getLocCollects().contains(new TypefaceObject(fontId))) {
            fontLike.setSelected(true);
        } else {
            fontLike.setSelected(false);
        }

        //设置子窗体大小
        DisplayMetrics dm = new DisplayMetrics();
        // Both the width and the height take the screen width, so the preview area is square; for
        // example, a 1080-pixel-wide screen gives a 1080 by 1080 container.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        container.setLayoutParams(params);

    }

    /**
     * 网络触发收藏操作
     *
     * @param view    错勾view
     * @param typeface 字体ID
     */

    private void toManageCollect(final View view, final String typeface) {
        // A null or empty token means no login. The ID is kept in collectFontID and the login
        // screen opens with request code 1, which onActivityResult uses to retry.
        if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
            collectFontID = typeface;
            startActivityForResult(new Intent(view.getContext(), LoginActivity.class), 1);
        } else {
            FontLog.i(TypefaceAcitivity.class, "触发收藏操作");
            // The current selected state of the heart view decides the direction: selected means
            // remove, not selected means add.
            if (view.isSelected()) {
                //// 取消收藏
                AsyncThreadCenter.getmInstance().asyncCollect(view.getContext(), typeface, false, new FontCenterCollectListener() {
                    @Override
                    public void onFailed(int errorCode, String message) {
                        FontLog.i(FindTypefaceFragment.class, "取消收藏--->" + errorCode + "," + message);
                    }

                    @Override
                    public void onSuccess(FontContactBase fontContactBase) {
                        // Only error code 0 changes the view and the local list. Any other code,
                        // like onFailed, leaves both untouched.
                        if (fontContactBase.getErrorCode() == 0) {
                            view.setSelected(false);
                            TypefaceObject object = new TypefaceObject(typeface);
                            locCollectRefresh(object, false);
                        }
                    }
                });
            } else {
                /// 加入收藏
                AsyncThreadCenter.getmInstance().asyncCollect(view.getContext(), typeface, true, new FontCenterCollectListener() {
                    @Override
                    public void onFailed(int errorCode, String message) {
                        FontLog.i(FindTypefaceFragment.class, "加入收藏--->" + errorCode + "," + message);
                    }

                    @Override
                    public void onSuccess(FontContactBase fontContactBase) {
                        if (fontContactBase.getErrorCode() == 0) {
                            view.setSelected(true);
                            TypefaceObject object = new TypefaceObject(typeface);
                            locCollectRefresh(object, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {

        ((View) fontLike.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click lands on the heart's parent, so the heart itself is looked up inside
                // it to read and set its selected state.
                TypefaceAcitivity.this.toManageCollect(v.findViewById(R.id.typeface_like), TypefaceAcitivity.this.fontId);
            }
        });

        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is answered in onActivityResult. The string passed still contains
                // its newline, which the custom screen strips.
                Intent intent = new Intent(v.getContext(), TypefaceCustomActivity.class);
                intent.putExtra("fontStr", showString);
                startActivityForResult(intent, 2);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_DETAILS_CUSTOM);
            }
        });

        fontName.setText(typeface.getFontName());
        authorName.setText(typeface.getAuthorName());
        FontLog.i(TypefaceAcitivity.class, "作者描述--->" + typeface.getAuthorSummary());
        // With no author summary, the name is centred vertically; otherwise the summary is made
        // visible and the name is aligned to the top. The summary text is set in both cases.
        if (typeface.getAuthorSummary() == null || typeface.getAuthorSummary().isEmpty()) {
            authorName.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            authorSummary.setVisibility(View.VISIBLE);
            authorName.setGravity(Gravity.TOP);

        }
        authorSummary.setText(typeface.getAuthorSummary());
        fontSummary.setText(typeface.getTypefaceSummary());
        fontSum.setText(typeface.getFontSum());
        fontVersion.setText(typeface.getFontVersion());
        try {
            // Color.parseColor throws on a null, malformed or unknown color string; the catch
            // keeps the layout's default text color.
            fontShow.setTextColor(Color.parseColor(typeface.getFontColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoader loader = AppController.getInstance(this).getmImageLoader();
        loader.get(typeface.getAuthorImageUrl(), ImageLoader.getImageListener(authorImage, R.mipmap.fond_sample, R.mipmap.fond_sample));
        // The background image is cached by the MD5 of its URL. A hit is read from disk, and a
        // miss is fetched and then saved under the same name, so later visits load it locally.
        if (UploadImageTools.exists(MD5Tools.getMD5(typeface.getFontImageUrl()))) {
            FontLog.i(TypefaceAcitivity.class, "加载本地图片");
            fontBg.setImageBitmap(UploadImageTools.getTempBitmap(MD5Tools.getMD5(typeface.getFontImageUrl())));
        } else {

            FontLog.i(TypefaceAcitivity.class, "加载网络图片地址->" + typeface.getFontImageUrl());

            loader.get(typeface.getFontImageUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }

                @Override
                public void onResponse(ImageLoader.ImageContainer iconContainer, boolean b) {
                    // Volley's ImageLoader may call onResponse first with a null bitmap while the
                    // request is still running, so only a real bitmap is shown and saved.
                    if (iconContainer.getBitmap() != null) {
                        FontLog.i(TypefaceAcitivity.class, "加载网络图片");
                        fontBg.setImageBitmap(iconContainer.getBitmap());
                        // 存储到本地
                        UploadImageTools.saveBitmapFile(iconContainer.getBitmap(),
                                MD5Tools.getMD5(typeface.getFontImageUrl()));
                    }
                }
            });

        }

        // The tags are copied into a fresh list, which setLables receives.
        List<String> tags = new ArrayList<>();
        for (String tag : typeface.getTypefaceTags()) {
            tags.add(tag);
        }
        tabView.setLables(tags, true);
        parent.setVisibility(View.VISIBLE);

        // The details fade in from transparent to opaque over 200 ms once the content is filled.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        parent.setAnimation(animation);

        // The font file lives on external storage, so loading waits for this permission. Request
        // 12 is answered in onRequestPermissionsResult, which either loads the font or closes the
        // screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            JackToastTools.createToastTools().ToastShow(this, "请打开读取内存卡权限,以便显示自定义字体");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
        } else {
            getTypeface();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // Request 1 is the login screen. The remembered font ID is retried when login
            // returns RESULT_CANCELED and a token is set.
            if (resultCode == RESULT_CANCELED) {
                if (collectFontID != null && !collectFontID.isEmpty()
                        && FontSDKSetting.TOKEN != null && !FontSDKSetting.TOKEN.isEmpty()) {
                    toManageCollect(fontLike, collectFontID);
                }
            }
        } else if (requestCode == 2) {
            // The custom screen reports a commit with RESULT_CANCELED and the text in fontStr. Its
            // back paths set RESULT_FIRST_USER and so fall through here.
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    this.showString = data.getStringExtra("fontStr");
                    if (!this.showString.isEmpty()) {
                        // A newline goes after the fourth character; for example, a six-character
                        // string becomes four characters, a newline, then two. Strings of four
                        // characters or fewer stay unchanged.
                        if (this.showString.length() > 4) {
                            this.showString = this.showString.substring(0, 4) + "\n" + this.showString.substring(4);
                        }

                        FontLog.i(TypefaceAcitivity.class, "返回参数----->" + this.showString);

                        getWebTTF();
                    } else {
                        FontLog.i(TypefaceAcitivity.class, "返回参数----->空");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_typeface);

        // fontId drives the record request, the like state and the custom TTF request; fontname is
        // only shown as the title before the record arrives.
        fontId = getIntent().getStringExtra("fontId");
        fontname = getIntent().getStringExtra("fontName");

        // The order matters: initView binds the views and creates progressView, which preUI and
        // initWebData both use.
        initView();
        preUI();
        initWebData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        if (isReceiver)
            unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back statistic when the back key is pressed, then keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_DETAILS_BACK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 12:
                // An empty result array, which happens when the request is interrupted, or a
                // denial closes the screen; a grant loads the font.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getTypeface();
                } else {
                    finish();
                }
                break;
        }
    }
}
