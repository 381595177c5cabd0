/*
 * Shows the detail screen for the font named by the "fontId" and "fontName" intent extras.
 * onCreate binds the views, fills what needs no network, then requests the detail. On success,
 * updateUI fills texts and images, reveals the content and calls getTypeface, which loads a cached
 * .ttf file or downloads one and applies it through the main-thread uiHandler. The like icon
 * toggles the font in the server collection, mirrored in the application's local list, and sends
 * the user to login first when no token is set. Text returned from TypefaceCustomActivity is sent
 * to the server for a new font URL, which goes through getTypeface again.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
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
import com.galvovex.typefacescan.Tools.UploadImageTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.AutoColorLinkView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;
import com.garletix.base.common.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class TypefaceAcitivity extends ConfigurationActivity {

    private TypeFaceApplication application;
    /**
     * Both are read from the starting intent in onCreate; fontId keys every server request and the
     * local collect check.
     */
    private String fontId, fontname;
    private ImageView loadImage, editImage, authorImage, fontBg, fontLike;
    private TextView typefaceTitle, fontName, authorName, authorSummary, fontSummary, fontSum, fontVersion, fontShow;
    private AutoColorLinkView tabView;
    private FrameLayout container;
    private View parent;
    private Typeface typefaceStyle;
    /**
     * Preview text given to fontShow once a font is ready. It is replaced by the server's show
     * string in updateUI, and by the user's text after the custom screen returns.
     */
    private String showString = "美丽字体\n魅力生活";
    private boolean isReceiver = false;


    /**
     * The order matters: initView must bind the views before preUI writes to them, and the detail
     * request comes last because its callback fills those same views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typeface);
        fontId = getIntent().getStringExtra("fontId");
        fontname = getIntent().getStringExtra("fontName");
        initView();
        preUI();
        initWebData();
    }

    /**
     * 初始化控件View
     */
    private void initView() {
        application = (TypeFaceApplication) getApplication();
        findViewById(R.id.typeface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic is sent before finish so it is recorded while the activity is
                // still alive; the toast is cancelled so it does not outlive the screen.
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

        // The animated loading GIF stays visible until updateUI hides it and fades in the content.
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading)
                .apply(new RequestOptions().centerCrop())
                .into(loadImage);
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
     * Null until the detail request succeeds; updateUI, getWebTTF and getTypeface all dereference
     * it, so none of them may run earlier.
     */
    private FontContactTypeface typeface;

    /**
     * 网络请求字体详情
     */
    private void initWebData() {
        AsyncThreadCenter.getmInstance().asyncGetTypeface(this, fontId, new FontCenterTypefaceListener() {
            @Override
            public void onSuccess(FontContactTypeface fontContactTypeface) {
                FontLog.i(getClass(), "initWebData()" + fontContactTypeface.toString());
                typeface = fontContactTypeface;
                updateUI();
            }

            @Override
            public void onFailed(int code, String message) {
                FontLog.i(getClass(), "initWebData()  onFailed" + message);
                JackToastTools.createToastTools().ToastShow(TypefaceAcitivity.this, message);
                // Without the detail there is nothing to show, so a failed request closes the
                // screen after the message.
                finish();
            }
        });

    }

    /**
     * 更新界面UI不依赖网络字段Sting
     */
    private void preUI() {
        typefaceTitle.setText(fontname);

        // The initial like state comes only from the application's local collect list. The match
        // depends on how TypefaceObject compares objects built from the same id.
        fontLike.setSelected(application.getLocCollects().contains(new TypefaceObject(fontId)));
        //设置父View大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        // Forces the preview container square at full screen width, e.g. 1080 px by 1080 px on a
        // 1080 px wide display.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;
        container.setLayoutParams(lp);
    }

    /**
     * 更新界面UI
     */
    private void updateUI() {
        ((View) fontLike.getParent()).setOnClickListener(v -> toManageCollect(v.findViewById(R.id.typeface_like), fontId));
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontLog.i(getClass(), "详情String= " + showString);
                Intent _intent = new Intent(v.getContext(), TypefaceCustomActivity.class);
                _intent.putExtra("fontStr", showString);
                startActivityForResult(_intent, 2);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_DETAILS_CUSTOM);
            }
        });
        // Replaces the default preview text with the server value; it is applied to fontShow
        // later, by getTypeface or uiHandler.
        showString = typeface.getShowString();
        fontName.setText(typeface.getFontName());
        authorName.setText(typeface.getAuthorName());
        // The summary is made visible only when it is non-empty and is not the fixed placeholder
        // phrase, and the name then aligns to the top. Otherwise the summary keeps its layout
        // visibility and the name is centred vertically.
        if (typeface.getAuthorSummary() != null && !typeface.getAuthorSummary().isEmpty() && !typeface.getAuthorSummary().contains("这个人很懒，什么都没留下")) {
            authorSummary.setVisibility(View.VISIBLE);
            authorName.setGravity(Gravity.TOP);
        } else {
            authorName.setGravity(Gravity.CENTER_VERTICAL);
        }
        Logger.i("getAuthorSummary:%s", typeface.getAuthorSummary());
        authorSummary.setText(typeface.getAuthorSummary());
        fontSummary.setText("     " + typeface.getTypefaceSummary());
        fontSum.setText(typeface.getFontSum());
        fontVersion.setText(typeface.getFontVersion());
        try {
            // parseColor throws on a missing or malformed colour string; the catch leaves the
            // preview in its default text colour.
            fontShow.setTextColor(Color.parseColor(typeface.getFontColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加载头像
        ImageLoader imageLoader = AppController.getInstance(this).getmImageLoader();
        imageLoader.get(typeface.getAuthorImageUrl(), ImageLoader.getImageListener(authorImage, R.mipmap.user_normal, R.mipmap.user_normal));
        // The background is cached on disk under the MD5 of its URL, so a screen that was opened
        // before reads the file instead of fetching it again.
        if (UploadImageTools.exists(MD5Tools.getMD5(typeface.getFontImageUrl()))) {
            Logger.i("加载本地图片........");
            fontBg.setImageBitmap(UploadImageTools.getTempBitmap(MD5Tools.getMD5(typeface.getFontImageUrl())));
        } else {
            Logger.i("加载网络图片地址->" + typeface.getFontImageUrl());
            imageLoader.get(typeface.getFontImageUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null) {
                        Logger.i("加载网络图片........");
                        fontBg.setImageBitmap(response.getBitmap());
                        Animation alpha = new AlphaAnimation(0.4f, 1.0f);
                        alpha.setDuration(400);
                        fontBg.setAnimation(alpha);
                        Bitmap bitmap = response.getBitmap();
                        // The bitmap is copied before the background save, so the thread writes
                        // its own immutable bitmap rather than the one just placed in fontBg.
                        final Bitmap bitmap2 = bitmap.copy(bitmap.getConfig(), false);
                        new Thread(() -> UploadImageTools.saveBitmapFile(bitmap2, MD5Tools.getMD5(typeface.getFontImageUrl()))).start();
                    }

                }

                // A failed background fetch leaves fontBg as it is.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
        ArrayList<String> labels = new ArrayList<>();
        Collections.addAll(labels, typeface.getTypefaceTags());
        tabView.setLables(labels, true);
        //设置加载动画
        parent.setVisibility(View.VISIBLE);
        loadImage.setVisibility(View.GONE);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(400);
        parent.setAnimation(alpha);
        getTypeface();
    }

    /**
     * Set only when a collect tap is redirected to login, so onActivityResult can retry the toggle
     * for the same font.
     */
    private String collectFontID;

    /**
     * Without a token, the id is saved and login opens with request code 1. Otherwise the icon's
     * current selection picks the direction: selected removes the font from the collection,
     * unselected adds it. The icon changes only once the server reports success.
     */
    private void toManageCollect(View view, String fontId) {
        if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
            collectFontID = fontId;
            startActivityForResult(new Intent(view.getContext(), LoginActivity.class), 1);
        } else {
            Logger.i("触发收藏操作");
            if (view.isSelected()) {
                AsyncThreadCenter.getmInstance().asyncCollect(view.getContext(), fontId, false, new FontCenterCollectListener() {
                    @Override
                    public void onSuccess(FontContactBase fontContactBase) {
                        if (fontContactBase.getErrorCode() == 0) {
                            collectOperaSuccess(false, view);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error_message) {
                        Logger.i("取消收藏--->" + code + "," + error_message);
                        // A failure with code 107 is handled the same as a successful removal, so
                        // the icon and the local list still change.
                        if (code == 107) {
                            collectOperaSuccess(false, view);
                        }
                    }
                });
            } else {
                AsyncThreadCenter.getmInstance().asyncCollect(view.getContext(), fontId, true, new FontCenterCollectListener() {
                    @Override
                    public void onSuccess(FontContactBase fontContactBase) {
                        if (fontContactBase.getErrorCode() == 0) {
                            collectOperaSuccess(true, view);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error_message) {
                        Logger.i("加入收藏--->" + code + "," + error_message);
                        // Likewise, code 106 on an add is handled as a successful add.
                        if (code == 106) {
                            collectOperaSuccess(true, view);
                        }
                    }
                });
            }
        }
    }

    /**
     * Keeps the icon and the local collect list in step after any confirmed collect change.
     */
    private void collectOperaSuccess(boolean select, View view) {
        view.setSelected(select);
        locCollectRefresh(new TypefaceObject(fontId), select);
    }

    /**
     * Adding skips an entry that is already present, so repeated adds leave one copy. Both
     * branches send a statistic and a toast, and then the application's collect-change broadcast,
     * so other screens can refresh.
     */
    private void locCollectRefresh(TypefaceObject object, boolean collectState) {
        if (collectState) {
            if (!application.getLocCollects().contains(object)) {
                application.getLocCollects().add(object);
            }
            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_DETAILS_LIKE);
            JackToastTools.createToastTools().ToastShow(this, "收藏成功");
        } else {
            application.getLocCollects().remove(object);
            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_DETAILS_UNLIKE);
            JackToastTools.createToastTools().ToastShow(this, "取消成功");
        }
        application.sendCollectChangeBroadcase();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the login redirect. Only result code 0 is handled: the icon is first reset
        // from the local list, and then, if a token now exists, toManageCollect toggles from that
        // reset state.
        if (requestCode == 1) {
            if (resultCode == 0) {
                if (application.getLocCollects().contains(new TypefaceObject(collectFontID))) {
                    fontLike.setSelected(true);
                    Logger.tag("wqs").i("之前为收藏状态");
                } else {
                    fontLike.setSelected(false);
                    Logger.tag("wqs").i("之前为未收藏状态");
                }
                // collectFontID is only set by a login redirect, so it can be null here. Without a
                // token (login backed out of) the toggle is not retried.
                if (collectFontID != null && !collectFontID.isEmpty() && FontSDKSetting.TOKEN != null && !FontSDKSetting.TOKEN.isEmpty()) {
                    toManageCollect(fontLike, collectFontID);
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == 0 && data != null) {
                showString = data.getStringExtra("fontStr");
                Logger.i("Result showSting="+showString);
                if (!showString.isEmpty()) {
                    if (showString.length() > 3) {
                        // A line break goes after the third character for the two-line preview,
                        // e.g. "美丽字体魅力" becomes "美丽字\n体魅力"; text of three or fewer characters
                        // stays on one line.
                        showString = showString.substring(0, 3) + "\n" + showString.substring(3);
                    }
                    Logger.i("返回参数----->" + showString);
                    getWebTTF();
                } else {
                    Logger.i("返回参数----->空");
                }
            }
        }
    }

    /**
     * 请求服务器获取自定义字体对应的Url
     */
    private void getWebTTF() {
        // The server builds a font for the chosen text and returns its URL. On success the URL
        // replaces the stored one and getTypeface loads it; on failure only a toast shows and the
        // preview keeps its previous font and text.
        AsyncThreadCenter.getmInstance().asyncCustomTTF(this, fontId, showString, new FontCenterCustomTTFListener() {
            @Override
            public void onSuccess(String url) {
                typeface.setFontTTFUrl(url);
                getTypeface();
            }

            @Override
            public void onFailed(int code, String error_message) {
                FontLog.i(getClass(), "error Message" + error_message);
                JackToastTools.createToastTools().ToastShow(TypefaceAcitivity.this, error_message);
            }
        });
    }

    /**
     * 获取或请求字体
     */
    private void getTypeface() {
        String name = MD5Tools.getMD5(typeface.getFontTTFUrl()) + ".ttf";
        File downloadDir = Constants.getFontDownloadDir();
        File file = new File(downloadDir, name);
        // Cached path: the font is applied and the text set directly, without going through
        // uiHandler.
        if (file.exists() == true) {
            Typeface typeface = Typeface.createFromFile(file.getAbsolutePath());
            fontShow.setTypeface(typeface);
            FontLog.i(getClass(), "getTypeface showString=" + showString);
            fontShow.setText(showString);
        } else {
            AsyncThreadCenter.getmInstance().asyncDownloadTTF(this, typeface.getFontTTFUrl(), new FontCenterDownloadListener() {
                @Override
                public void onSuccess(Typeface typeface2) {
                    Logger.i("下载成功");
                    // The font is handed over through a field, because the empty message carries
                    // only its code.
                    typefaceStyle = typeface2;
                    uiHandler.sendEmptyMessage(1);
                }

                @Override
                public void onFailed(int code, String error_message) {
                    Logger.i("下载失败");
                    uiHandler.sendEmptyMessage(2);
                }
            });

        }

    }

    /**
     * Message 1 applies the downloaded font; any other code keeps the current font. Every message
     * still sets the preview text, so a failed download shows the new text in the old font.
     * Running on the main looper keeps these view updates on the UI thread, whichever thread calls
     * the download listener.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                fontShow.setTypeface(typefaceStyle);
            }
            FontLog.i(getClass(), " uiHandler showString=" + showString);
            fontShow.setText(showString);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logged for the back key, before default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_DETAILS_BACK);
        return super.onKeyDown(keyCode, event);
    }
}
