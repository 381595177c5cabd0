/*
 * Drives the home page. initView inflates the banner header, sets up the list and pull-to-refresh,
 * then calls initData, which fetches home data asynchronously. The result goes into
 * fontContactHome, or five placeholder items do when the data is empty or the request fails with
 * no banners yet. A message to uiHandler then makes refreshView build a new adapter and banner on
 * the main thread. Collect toggles go through toManageCollect, which detours through a login
 * screen when no token is set and resumes in onActivityResult using the static collectFontID.
 * Confirmed toggles update the application's local collect list and broadcast the change, and
 * initView must run before the other hooks because they use views it assigns.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterHomeListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactHome;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.CustomView.SwipeRefreshLayout.SuperSwipeRefreshLayout;
import com.galvovex.typefacescan.ViewCenter.PageMain.BannerWebActivity;
import com.galvovex.typefacescan.ViewCenter.PageMain.MainRecyclerAdapter;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceBanner;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;
import com.garletix.base.common.utils.Logger;
import com.garletix.base.ui.IQsActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainViewControler extends ControlerInterface {
    private final IQsActivity rootActivity;
    private final Context context;
    private final View container;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private FontContactHome fontContactHome;
    private TextView loadMore;
    private ImageView refreshImage;
    private MainRecyclerAdapter recyclerAdapter;
    private TypeFaceApplication application;
    private Banner banner;
    /**
     * Holds the font id of a collect toggle that is waiting on login; it is static, so every
     * instance shares it, and initView resets it to empty.
     */
    private static String collectFontID = "";

    /**
     * The context comes from the container view; views inside container are looked up only when
     * initView runs.
     */
    public MainViewControler(IQsActivity rootActivity, View container) {
        this.rootActivity = rootActivity;
        this.context = container.getContext();
        this.container = container;
    }

    /**
     * Last list item tapped; openTypefaceActivity reads it instead of taking a parameter.
     */
    private TypefaceObject typefaceObjectClicked = null;

    //刷新收藏状态
    public void refreshCollect() {
        // Before the first refreshView there is no adapter yet, so a collect change arriving early
        // has nothing to redraw.
        if (null == recyclerAdapter) return;
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to the main looper, so refreshView and the spinner calls run on the main thread
     * whichever thread sends the message. Message 1 rebuilds the list and schedules message 2 for
     * 1000 ms later, so the spinner stops about a second after the new list appears. Message 3
     * shows a no-more-data toast and turns off load-more.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshView();
                uiHandler.sendEmptyMessageDelayed(2, 1000);
            } else if (msg.what == 2) {//停止刷新的事件
                swipeRefreshLayout.setRefreshing(false);
            } else if (msg.what == 3) {//没有更多数据
                JackToastTools.createToastTools().ToastShow(context, "没有更多数据");
                swipeRefreshLayout.setLoadMore(false);
            }
        }
    };

    @Override
    public void initView() {
        // The cast requires the hosting application to be TypeFaceApplication, which owns the
        // shared local collect list.
        application = (TypeFaceApplication) rootActivity.getActivity().getApplication();
        // The banner is inflated once here and reused as the list header by every refreshView;
        // onStart and onStop start and stop its autoplay.
        banner = (Banner) View.inflate(context, R.layout.main_recyler_header, null);
        recyclerView = container.findViewById(R.id.main_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Clears any pending login-collect id left behind, since the field is static and outlives
        // an instance.
        collectFontID = "";//初始化
        /*
       动画刷新控件
         */
        swipeRefreshLayout = container.findViewById(R.id.main_refresh);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            // A pull starts the header animation and refetches; the spinner is later cleared by
            // message 2 or directly by onFailed.
            @Override
            public void onRefresh() {
                startFrame();
                initData();
            }
        });
        // createHeaderView assigns refreshImage, which startFrame needs once a pull triggers
        // onRefresh.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        // The first load runs without the pull animation.
        initData();

    }

    @Override
    protected void initData() {
        AsyncThreadCenter.getmInstance().asyncHome(context, new FontCenterHomeListener() {
            @Override
            public void onSuccess(FontContactHome obj) {
                FontLog.i(getClass(),  String.valueOf(obj));
                // Only a result with at least one typeface replaces the current data. The server's
                // collect list then overwrites the application's local copy, and a broadcast tells
                // other pages.
                if (obj != null && obj.getTypefaces() != null && !obj.getTypefaces().isEmpty()) {
                    fontContactHome = obj;
                    application.getLocCollects().clear();
                    application.getLocCollects().addAll(fontContactHome.getCollects());
                    application.sendCollectChangeBroadcase();
                } else {
                    // For empty or missing typefaces, five placeholders with ids "0" to "4" and an
                    // empty banner list are used, so refreshView still has lists to iterate.
                    fontContactHome = new FontContactHome();
                    ArrayList<TypefaceObject> list = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        list.add(new TypefaceObject(i + ""));
                    }
                    fontContactHome.setTypefaces(list);
                    fontContactHome.setBanners(new ArrayList<>());
                }
                // Both branches redraw through the main-thread handler rather than touching views
                // here.
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure stops the spinner at once instead of waiting for message 2.
                swipeRefreshLayout.setRefreshing(false);
                // Placeholders are built only when no banners are loaded yet; earlier data that
                // has banners stays on screen and no redraw is sent.
                if (fontContactHome == null || fontContactHome.getBanners() == null || fontContactHome.getBanners().isEmpty()) {
                    fontContactHome = new FontContactHome();
                    ArrayList<TypefaceObject> list = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        list.add(new TypefaceObject(i + ""));
                    }
                    fontContactHome.setTypefaces(list);
                    fontContactHome.setBanners(new ArrayList<>());
                    uiHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    protected void refreshView() {
        // Each call builds a new adapter over the current typefaces and replaces the old one;
        // refreshCollect then notifies this newest adapter.
        recyclerAdapter = new MainRecyclerAdapter(rootActivity.getActivity(), fontContactHome.getTypefaces(), new ApplationCollectListener() {
            @Override
            public void onCollect(final ImageView collectImage, final String fontid) {
                toManageCollect(collectImage, fontid);
            }

            @Override
            public void onLayout(ImageView collectImage, String fontId) {
                // The icon is marked only when its tag equals this font id and the local collect
                // list contains an object with that id, a check that uses TypefaceObject.equals.
                // Any tag mismatch clears the mark.
                if (String.valueOf(collectImage.getTag()).equals(fontId)) {
                    collectImage.setSelected(application.getLocCollects().contains(new TypefaceObject(fontId)));
                } else {
                    collectImage.setSelected(false);
                }
            }

            @Override
            public void onClick(TypefaceObject typefaceObject) {
                AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_HOME_WORD);
                // Stored first because openTypefaceActivity reads this field.
                typefaceObjectClicked = typefaceObject;
                openTypefaceActivity();
            }

            @Override
            public void onRemove(TypefaceObject typefaceObject) {
            }
        });
        // URLs keep the order of getBanners, so each image's index matches its banner entry.
        List<String> imageUrls = new ArrayList<>();
        for (TypefaceBanner typefaceBanner : fontContactHome.getBanners()) {
            imageUrls.add(typefaceBanner.getImageUrl());
        }
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, BannerWebActivity.class);
                // Click positions are treated as 1-based: position 1 reads banner index 0, and
                // position 3 reads index 2.
                intent.putExtra("title", fontContactHome.getBanners().get(position - 1).getName());
                intent.putExtra("address", fontContactHome.getBanners().get(position - 1).getWebUrl());
                context.startActivity(intent);
                AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_HOME_BANNER);
            }
        });
        // The same banner view is handed to each new adapter as header, together with the fresh
        // URL list.
        recyclerAdapter.setHanderView(banner, imageUrls);
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onNetRecover() {
        // Network recovery simply refetches the home data.
        initData();
    }

    @Override
    public void addClickListener(int[] array) {
        // Every id must exist inside container, because a null from findViewById would throw here;
        // each view gets its own MainOnClick.
        for (int id : array) {
            container.findViewById(id).setOnClickListener(new MainOnClick());
        }
    }

    private static class MainOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }

    private View createHeaderView() {
        View view = View.inflate(context, R.layout.refresh_header_view, null);
        refreshImage = (ImageView) view.findViewById(R.id.anim_image);
        return view;
    }

    private View createFooterView() {
        View view = View.inflate(context, R.layout.refresh_footer_view, null);
        loadMore = (TextView) view.findViewById(R.id.refresh_footer);
        return view;

    }

    private void startFrame() {
        FontLog.i(MainViewControler.class, "开启刷新动画");
        // The background is set before the cast because getBackground must return an
        // AnimationDrawable, so progress_animation has to be a frame animation.
        refreshImage.setBackgroundResource(R.drawable.progress_animation);
        AnimationDrawable refreshImageDrawable = (AnimationDrawable) refreshImage.getBackground();
        refreshImageDrawable.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the login started by toManageCollect. Only result code 0, the value of
        // Activity.RESULT_CANCELED, resumes the waiting toggle, and only once a token is set.
        if (requestCode == 1 && resultCode == 0 && FontSDKSetting.TOKEN != null && !FontSDKSetting.TOKEN.isEmpty()) {//来自收藏
            // Finds the list icon tagged with the pending font id; if that row is not in the
            // list's view hierarchy, null comes back and the toggle is dropped.
            ImageView imageView = recyclerView.findViewWithTag(collectFontID);
            if (imageView != null) {
                toManageCollect(imageView, collectFontID);
            }
        }
    }

    @Override
    public void onStop() {
        // banner is assigned in initView, so onStop and onStart only work after it has run.
        banner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        banner.startAutoPlay();
    }

    private void toManageCollect(final ImageView collectImage, final String fontid) {
        // With no token, the font id is remembered and login opens with request code 1;
        // onActivityResult answers that code by calling this method again.
        if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
            //先登陆
            collectFontID = fontid;
            Intent intent = new Intent(collectImage.getContext(), LoginActivity.class);
            rootActivity.getActivity().startActivityForResult(intent, 1);
        } else {
            // The icon's selected state sets the direction: a selected icon sends an uncollect
            // (false), and an unselected one sends a collect (true).
            if (collectImage.isSelected()) {
                AsyncThreadCenter.getmInstance().asyncCollect(collectImage.getContext(), fontid, false, new FontCenterCollectListener() {
                    @Override
                    public void onSuccess(FontContactBase obj) {
                        // Only error code 0 changes the icon and the local list; any other code,
                        // or a failure that is only logged, leaves the icon as it was.
                        if (obj.getErrorCode() == 0) {//成功取消
                            collectImage.setSelected(false);
                            TypefaceObject typefaceObject = new TypefaceObject(fontid);
                            locCollectRefresh(typefaceObject, false);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        FontLog.i(MainViewControler.class, "取消收藏--->" + code + "," + msg);
                    }
                });
            } else {
                AsyncThreadCenter.getmInstance().asyncCollect(collectImage.getContext(), fontid, true, new FontCenterCollectListener() {
                    @Override
                    public void onSuccess(FontContactBase obj) {
                        if (obj.getErrorCode() == 0) {//成功收藏
                            collectImage.setSelected(true);
                            TypefaceObject typefaceObject = new TypefaceObject(fontid);
                            locCollectRefresh(typefaceObject, true);

                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        FontLog.i(MainViewControler.class, "加入收藏--->" + code + "," + msg);
                    }
                });
            }
        }

    }

    /**
     * Adds or removes by TypefaceObject equality, records the matching like or unlike statistic,
     * then broadcasts so other pages see the change.
     */
    private void locCollectRefresh(TypefaceObject typefaceObject, boolean isAdd) {
        if (isAdd) {
            application.getLocCollects().add(typefaceObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_LIST_LIKE);
        } else {
            application.getLocCollects().remove(typefaceObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_LIST_UNLIKE);
        }
        application.sendCollectChangeBroadcase();
    }


    private void openTypefaceActivity() {
        Logger.tag("wqs").i("授权成功否");
        // If nothing has been tapped yet, no screen is opened.
        if (typefaceObjectClicked == null) return;
        Intent intent = new Intent(context, TypefaceAcitivity.class);
        // The preview screen receives the tapped item's id and name as the fontId and fontName
        // extras.
        intent.putExtra("fontId", typefaceObjectClicked.getId());
        intent.putExtra("fontName", typefaceObjectClicked.getName());
        rootActivity.getActivity().startActivity(intent);
    }

    @Override
    public void onSelected() {
    }
}
