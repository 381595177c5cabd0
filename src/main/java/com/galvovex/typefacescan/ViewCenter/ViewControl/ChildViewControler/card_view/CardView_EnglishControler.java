/*
 * Shows the English font cards. initView fills english from CardDataDao with the ENG entries,
 * binds them to a RecyclerView through EngListRecyclerViewAdapter and opens TypefaceAcitivity for
 * a tapped row. Each heart takes its selected state from the application's local collect set, and
 * a heart tap goes to toManageCollect. Without a token, that method remembers the font in
 * collectFontID and starts LoginActivity with request code 1, and onActivityResult retries the tap
 * when login returns. With a token, asyncCollect adds or removes the font according to the heart
 * state; a reply with error code 0 flips the heart and updates the local set through
 * locCollectRefresh. getInstance keeps one instance at a time.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.ControlerInterface;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.MainViewControler;
import com.galvovex.typefacescan.ViewCenter.db.CardDataDao;

import java.util.ArrayList;
import java.util.List;

public class CardView_EnglishControler extends ControlerInterface {
    /**
     * The kept instance. getInstance replaces it whenever it is asked for a different activity.
     */
    private static CardView_EnglishControler cardViewControler;
    /**
     * Overwritten by every constructor call with the container's context, and used by initView,
     * the adapter and locCollectRefresh.
     */
    private static Context context;
    private RecyclerView eList;
    private Activity rootActivity;
    private View container;
    private TypeFaceApplication application;
    /**
     * Filled in initView and given to the adapter as the same list object, so row positions index
     * straight into it in onItemClick.
     */
    private List<FontUpdeteListEntiy.Entiy> english = new ArrayList<>();
    /**
     * Font id of the heart tapped while no token was held. onActivityResult reads it to retry that
     * heart after login.
     */
    private String collectFontID;

    private CardView_EnglishControler(Activity rootActivity, View container) {
        this.rootActivity = rootActivity;
        context = container.getContext();
        this.container = container;
    }

    /**
     * A new instance is made when none exists or the activity differs from the kept one; otherwise
     * the kept instance is returned and the container argument is ignored. The context sits in a
     * static field for as long as the class stays loaded.
     */
    public static CardView_EnglishControler getInstance(Activity rootActivity, View container) {
        // The test is repeated inside the class lock, so a caller that waited on the lock re-reads
        // the field before making another instance.
        if (cardViewControler == null || cardViewControler.rootActivity != rootActivity) {
            synchronized (CardView_EnglishControler.class) {
                if (cardViewControler == null || cardViewControler.rootActivity != rootActivity) {
                    cardViewControler = new CardView_EnglishControler(rootActivity, container);
                }
            }
        }
        return cardViewControler;
    }

    @Override
    protected void onNetRecover() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The application must be fetched before the adapter binds rows, because onLayout and
        // locCollectRefresh read its local collect set.
        application = (TypeFaceApplication) rootActivity.getApplication();
        eList = (RecyclerView) container.findViewById(R.id.card_rcv_list);

        // addAll appends to the current contents of english rather than replacing them.
        english.addAll(CardDataDao.getInstance(context).findEnglish("ENG"));
        eList.setLayoutManager(new LinearLayoutManager(context));
        EngListRecyclerViewAdapter adapter = new EngListRecyclerViewAdapter(context, english, new ApplationCollectListener() {
            @Override
            public void onClick(TypefaceObject typefaceObject) {

            }

            @Override
            public void onRemove(TypefaceObject typefaceObject) {

            }

            @Override
            public void onCollect(ImageView view, String fontid) {
                toManageCollect(view, fontid);
            }

            @Override
            public void onLayout(ImageView likeImage, String fontImageID) {
                // The adapter sets the heart's tag to this font id just before calling onLayout,
                // so a match is expected. The heart is selected only when that id is also found in
                // getLocCollects as a TypefaceObject built from it; a tag that differs clears the
                // heart.
                if (String.valueOf(likeImage.getTag()).equals(fontImageID)) {
                    if (application.getLocCollects().contains(new TypefaceObject(fontImageID))) {
                        likeImage.setSelected(true);
                    } else {
                        likeImage.setSelected(false);
                    }
                } else {
                    likeImage.setSelected(false);
                }
            }
        });
        eList.setAdapter(adapter);
        // Each holder copies the item listener when it is created, so any holder created before
        // this call would carry none.
        adapter.setItemClickListener(new EngListRecyclerViewAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(rootActivity, TypefaceAcitivity.class);
                intent.putExtra("fontId", english.get(position).getFontid());
                intent.putExtra("fontName", english.get(position).getFontname());
                rootActivity.startActivity(intent);
            }
        });
    }

    @Override
    protected void onSelected() {

    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void refreshView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the login that toManageCollect opened with a token set: the heart of
        // collectFontID is tried again.
        if (requestCode == 1 && resultCode == 0 && collectFontID != null && !collectFontID.isEmpty()
                && FontSDKSetting.TOKEN != null && !FontSDKSetting.TOKEN.isEmpty()) {
            // findViewWithTag finds the heart only while its row is attached to the list. For a
            // row scrolled out it yields null, and the retry is skipped.
            ImageView imageView = (ImageView) eList.findViewWithTag(collectFontID);
            if (imageView != null) {
                toManageCollect(imageView, collectFontID);
            }
        }
    }

    @Override
    protected void addClickListener(int[] array) {

    }

    private void toManageCollect(final ImageView view, final String fontID) {
        //是否登录
        if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
            // Kept for onActivityResult, which retries this heart once login returns with a token
            // set.
            collectFontID = fontID;
            Intent intent = new Intent(view.getContext(), LoginActivity.class);
            // Request code 1 reaches onActivityResult here only through CardView, which forwards
            // it while the English card is shown.
            rootActivity.startActivityForResult(intent, 1);
        } else {
            // A selected heart means the font is collected, so the call removes it (false); an
            // unselected heart adds it (true).
            if (view.isSelected()) {
                AsyncThreadCenter.getmInstance().asyncCollect(view.getContext(), fontID, false, new FontCenterCollectListener() {
                    @Override
                    public void onSuccess(FontContactBase base) {
                        // Only error code 0 changes the heart and the local set. Any other code,
                        // like onFailed, leaves both as they were.
                        if (base.getErrorCode() == 0) {
                            view.setSelected(false);
                            TypefaceObject typeface = new TypefaceObject(fontID);
                            locCollectRefresh(typeface, false);
                        }
                    }

                    @Override
                    public void onFailed(int failedCode, String failedInfo) {
                        FontLog.i(MainViewControler.class, "取消收藏--->" + failedCode + "," + failedInfo);
                    }
                });

            } else {
                AsyncThreadCenter.getmInstance().asyncCollect(view.getContext(), fontID, true, new FontCenterCollectListener() {
                    @Override
                    public void onSuccess(FontContactBase base) {
                        if (base.getErrorCode() == 0) {
                            //更新页面，本地缓存数据
                            view.setSelected(true);
                            TypefaceObject typeface = new TypefaceObject(fontID);
                            locCollectRefresh(typeface, true);//刷新本地缓存
                        }
                    }

                    @Override
                    public void onFailed(int failedCode, String failedInfo) {
                        FontLog.i(MainViewControler.class, "加入收藏--->" + failedCode + "," + failedInfo);
                    }
                });
            }
        }
    }

    /**
     * Keeps the application's local collect set in step with the server reply, since that set is
     * what onLayout reads when rows are bound again. It also records a like or unlike statistic.
     */
    private void locCollectRefresh(TypefaceObject typeface, boolean add) {
        if (add) {
            application.getLocCollects().add(typeface);
            AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_LIST_LIKE);
        } else {
            application.getLocCollects().remove(typeface);
            AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_LIST_UNLIKE);
        }
    }
}
