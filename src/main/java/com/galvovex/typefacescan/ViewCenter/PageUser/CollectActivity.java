/*
 * Shows the user's collected fonts in a pull-to-refresh list backed by typefaces, which the
 * adapter shares by reference. onCreate builds the views, loads the list from the server with a
 * progress dialog and registers a local receiver for collect updates. Each successful load
 * replaces typefaces and the application's shared collect list, then sends the collect change
 * broadcast; a failure shows an error mask with a retry button. The isFrom flag is set by loads
 * and removals and cleared when a font is opened, and the receiver reloads only while it is clear.
 * Updates after leaving for a font page therefore refresh the list, while those following this
 * screen's own changes are skipped.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectsListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.SwipeRefreshLayout.SuperSwipeRefreshLayout;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;

import java.util.ArrayList;

public class CollectActivity extends ConfigurationActivity {

    private JackProgressView jackProgressView;
    /**
     * One list instance for the whole lifetime: loads clear and refill it rather than replace it,
     * because the adapter was given this reference.
     */
    private ArrayList<TypefaceObject> typefaces = new ArrayList<>();
    private RecyclerView recyclerView;
    private CollectRecyclerAdapter adapter;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    //下拉刷新的图片
    private ImageView progressImage;
    private  ImageView suspendView;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private View maskLayer;
    private ImageView refreshImage;
    private View refreshButton;
    private View emptyText;
    /**
     * True after this screen loads or removes collections, false after a font is opened;
     * LocalReceiver reloads only while it is false.
     */
    private boolean isFrom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collect);

        initView();

        initWebDatas(false);

        bindReceiver();
    }

    private void initView(){



        jackProgressView = JackProgressView.createDialog(this);

        maskLayer = findViewById(R.id.collect_mask);
        refreshImage = (ImageView)findViewById(R.id.refresh_image);
        refreshButton = findViewById(R.id.refresh_button);
        emptyText = findViewById(R.id.empty_text);
        //悬浮按钮
        suspendView = (ImageView)findViewById(R.id.suspend_view);
        suspendView.setOnClickListener(v -> {

            Intent into = new Intent(v.getContext(), CollectFloatActivity.class);
            startActivity(into);

        });
        recyclerView = (RecyclerView)findViewById(R.id.collect_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectRecyclerAdapter(this, recyclerView, typefaces, new ApplationCollectListener() {
            @Override
            public void onClick(TypefaceObject typefaceObject) {

                Intent into = new Intent(CollectActivity.this, TypefaceAcitivity.class);
                into.putExtra("fontId",typefaceObject.getId());
                into.putExtra("fontName",typefaceObject.getName());
                isFrom = false;
                startActivity(into);
            }

            @Override
            public void onCollect(ImageView view, String id) {


            }

            @Override
            public void onLayout(ImageView view, String id) {

            }

            @Override
            public void onRemove(TypefaceObject typefaceObject) {
                application.getLocCollects().remove(typefaceObject);
                // Set before the broadcast so that LocalReceiver, should the broadcast reach it,
                // skips the reload.
                isFrom = true;
                application.sendCollectChangeBroadcase();

                FontLog.i(CollectActivity.class,"触发删除");
                // Checks the typefaces list the adapter holds; when nothing is left, the mask
                // switches to the empty state with no retry button.
                if(typefaces == null || typefaces.isEmpty()){
                    FontLog.i(CollectActivity.class,"收藏列表空");
                    maskLayer.setVisibility(View.VISIBLE);
                    refreshImage.setImageResource(R.mipmap.collect_empty_icon);
                    refreshButton.setVisibility(View.GONE);
                    ((TextView)emptyText).setText("暂无收藏");
                }

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());





        //下拉刷新组件
        swipeRefreshLayout = (SuperSwipeRefreshLayout)findViewById(R.id.collect_refresh);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                startFrame();
                initWebDatas(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        swipeRefreshLayout.setHeaderView(createHeaderView());
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int child = 0;
                if(recyclerView !=null && recyclerView.getChildCount() != 0 ){
                    child = recyclerView.getChildAt (0).getTop();
                }
                // Pull-to-refresh is enabled only while the first visible row's top is at or below
                // the list top. A top of -30 after scrolling down disables it, and an empty list
                // gives 0 and keeps it enabled.
                swipeRefreshLayout.setEnabled(child >= 0);
            }
        });
        findViewById(R.id.collect_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebDatas(final boolean isRefresh){

        // isRefresh is true for pull and broadcast reloads, which have their own indicator, so the
        // blocking progress dialog appears only for the first load and for retries.
        if(!isRefresh) {
           jackProgressView.show();
        }
        // Marked before the request so a collect update broadcast arriving during or after this
        // load does not start another one.
        isFrom = true;
        FontLog.i(CollectActivity.class,"开始请求收藏列表");
        AsyncThreadCenter.getmInstance().asyncGetCollects(this, new FontCenterCollectsListener() {
            @Override
            public void onSuccess(ArrayList<TypefaceObject> typefaceObjects) {


                if(!isRefresh) {
                    jackProgressView.dismiss();
                }

                // An empty result empties the list and shows the empty mask without retry; a
                // non-empty one hides the mask and replaces the contents in place.
                if (typefaceObjects.isEmpty()) {
                    typefaces.clear();
                    adapter.notifyDataSetChanged();

                    FontLog.i(CollectActivity.class,"收藏列表空");
                    maskLayer.setVisibility(View.VISIBLE);
                    refreshImage.setImageResource(R.mipmap.collect_empty_icon);
                    refreshButton.setVisibility(View.GONE);
                    ((TextView)emptyText).setText("暂无收藏");



                } else {

                    maskLayer.setVisibility(View.GONE);
                    typefaces.clear();
                    typefaces.addAll(typefaceObjects);
                    adapter.notifyDataSetChanged();
                    FontLog.i(CollectActivity.class,"收藏正常");

                }
                // Both branches copy the result into the application's collect list and broadcast
                // the change, then end the pull animation.
                application.getLocCollects().clear();
                application.getLocCollects().addAll(typefaceObjects);
                application.sendCollectChangeBroadcase();
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailed(int statusCode, String errorResponse) {
                if(!isRefresh) {
                    jackProgressView.dismiss();
                }

                jackProgressView.dismiss();
                // Any failure shows the network error mask; the retry button reloads the list as a
                // first load, with the progress dialog.
                maskLayer.setVisibility(View.VISIBLE);
                FontLog.i(CollectActivity.class,"网络通讯异常");
                refreshImage.setImageResource(R.mipmap.internet_error);
                refreshButton.setVisibility(View.VISIBLE);
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initWebDatas(false);
                    }
                });
                ((TextView)emptyText).setText("网络无法连接");
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }


    /**
     * Inflates the pull header and keeps its image so startFrame and stopFrame can drive the frame
     * animation; it must run before either of them.
     */
    private View createHeaderView(){
        View view =View.inflate(this,R.layout.refresh_header_view, null);
        //下拉的图片
        progressImage = (ImageView)view.findViewById(R.id.anim_image);


        return view;
    }

    /**
     * 开始动画
     */
    public void startFrame (){

        // Sets the animation drawable as the background on every call, so the cast below gets an
        // AnimationDrawable.
        progressImage.setBackgroundResource(R.drawable.progress_animation);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) progressImage.getBackground();
        mAnimationDrawable.start();

    }

    /**
     * 停止动画
     */
    public void stopFrame (){


        // Casts whatever background progressImage has and stops it only while it is running.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) progressImage.getBackground();
        if(mAnimationDrawable.isRunning()){
            mAnimationDrawable.stop();
        }

    }

    /**
     * Same steps as startFrame.
     */
    public void startFrame1 (){

        progressImage.setBackgroundResource(R.drawable.progress_animation);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) progressImage.getBackground();
        mAnimationDrawable.start();
    }

    private void bindReceiver(){

        // Registers through LocalBroadcastManager, so only in-app broadcasts with
        // COLLECT_UPDATA_BROADCAST reach LocalReceiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        intentFilter = new IntentFilter();

        intentFilter.addAction(Constants.COLLECT_UPDATA_BROADCAST);

        localReceiver = new LocalReceiver();

        localBroadcastManager.registerReceiver(localReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        FontLog.i(CollectActivity.class,"onDestroy");
        // Removes the receiver registered by bindReceiver during onCreate.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    class LocalReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reloads without the progress dialog, and only while isFrom is false.
            if(!isFrom){
                initWebDatas(true);
            }
        }
    }
}
