/*
 * Shows the user's favourite typefaces in a RecyclerView with pull-to-refresh. initWebDatas
 * fetches the list from the server and either refills typefaces and notifies the adapter, or shows
 * a mask layer in an empty state or an error state with a retry button. Adapter callbacks open a
 * typeface's detail screen on tap and remove the item from the application's local favourites on
 * removal. A pull, or a local broadcast on Constants.COLLECT_UPDATA_BROADCAST, reloads quietly
 * without the progress dialog, while the first load and the retry button show it.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectsListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.SwipeRefreshLayout.SuperSwipeRefreshLayout;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.TypefaceAcitivity;

import java.util.ArrayList;

/**
 * 用户收藏列表
 */
public class CollectActivity extends ConfigurationActivity {

    /**
     * Handed to the adapter and refilled in place by initWebDatas, which calls
     * notifyDataSetChanged after each change.
     */
    private ArrayList<TypefaceObject> typefaces = new ArrayList<>();
    private CollectRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView refreshImage;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private JackProgressView jackProgressView;
    private View maskLayer;
    /**
     * Shown only in the error state, while emptyText is shown only in the empty state.
     */
    private View refreshButton;
    private View emptyText;
    /**
     * Lives in the pull-refresh header and stays null until createHeaderView runs, so startFrame
     * and stopFrame need initView to have run first.
     */
    private ImageView progressImage;
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initView();
        // false shows the progress dialog for this first load.
        initWebDatas(false);
        bindReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(localReceiver);  //销毁广播
    }

    private void initView() {
        jackProgressView = JackProgressView.createDialog(this);
        maskLayer = findViewById(R.id.collect_mask);
        refreshImage = (ImageView) findViewById(R.id.refresh_image);
        refreshButton = findViewById(R.id.refresh_button);
        emptyText = (TextView) findViewById(R.id.empty_text);
        recyclerView = (RecyclerView) findViewById(R.id.collect_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectRecyclerAdapter(this, typefaces, new ApplationCollectListener() {
            @Override
            public void onRemove(TypefaceObject typefaceObject) {
                //从本地收藏中移除
                application.getLocCollects().remove(typefaceObject);
                FontLog.i(CollectActivity.class, "触发删除");
                if (typefaces == null || typefaces.isEmpty()) {
                    FontLog.i(CollectActivity.class, "收藏列表空");
                    maskLayer.setVisibility(View.VISIBLE);
                    refreshImage.setImageResource(R.mipmap.collect_empty_icon);
                    refreshButton.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick(TypefaceObject typefaceObject) {
                // Opens the detail screen with the typeface id and name as the extras fontId and
                // fontName.
                Intent intent = new Intent(CollectActivity.this, TypefaceAcitivity.class);
                intent.putExtra("fontId", typefaceObject.getId());
                intent.putExtra("fontName", typefaceObject.getName());
                startActivity(intent);
            }

            // The collect and layout callbacks do nothing on this screen.
            @Override
            public void onCollect(ImageView like, String url) {
            }

            @Override
            public void onLayout(ImageView layout, String url) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.collect_refresh);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts the header's frame animation, then reloads without the dialog.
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
        // The header must be set here, because createHeaderView is what assigns progressImage for
        // startFrame.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first visible row's top is at or below
                // the list top: a top of -40 after scrolling disables it, and an empty list counts
                // as 0, which keeps it enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        findViewById(R.id.collect_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 创建下拉刷新的头部视图
     */
    private View createHeaderView() {
        View view = View.inflate(this, R.layout.refresh_header_view, null);
        progressImage = (ImageView) view.findViewById(R.id.anim_image);
        return view;
    }

    /**
     * 请求数据
     */
    private void initWebDatas(final boolean isRefresh) {
        // isRefresh true is used for pulls and broadcasts, which show the header animation or
        // nothing instead of the dialog.
        if (!isRefresh) {
            jackProgressView.show();
        }
        FontLog.i(CollectActivity.class, "开始请求收藏列表");
        AsyncThreadCenter.getmInstance().asyncGetCollects(this, new FontCenterCollectsListener() {
            @Override
            public void onSuccess(ArrayList<TypefaceObject> object) {
                if (!isRefresh) {
                    // The dialog is dismissed only in the case where it was shown.
                    jackProgressView.dismiss();
                }
                // object must be non-null; an empty list clears typefaces and switches the mask to
                // the empty icon, with no retry button.
                if (object.isEmpty()) {
                    typefaces.clear();
                    adapter.notifyDataSetChanged();
                    FontLog.i(CollectActivity.class, "收藏列表空");
                    maskLayer.setVisibility(View.VISIBLE);
                    refreshImage.setImageResource(R.mipmap.collect_empty_icon);
                    refreshButton.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    maskLayer.setVisibility(View.GONE);
                    // Contents are replaced rather than appended, so repeated refreshes never
                    // duplicate rows.
                    typefaces.clear();
                    typefaces.addAll(object);
                    adapter.notifyDataSetChanged();
                    FontLog.i(CollectActivity.class, "收藏正常");
                }
                // Called for every successful reply, so the pull indicator stops even when nothing
                // changed.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(int code, String error) {
                if (!isRefresh) {
                    jackProgressView.dismiss();
                }
                jackProgressView.dismiss();
                // The error mask covers any rows already loaded, and its retry button reloads with
                // the dialog shown.
                maskLayer.setVisibility(View.VISIBLE);
                FontLog.i(CollectActivity.class, "网络通讯异常");
                refreshImage.setImageResource(R.mipmap.internet_error);
                refreshButton.setVisibility(View.VISIBLE);
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initWebDatas(false);
                    }
                });
                emptyText.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 开始动画
     */
    public void startFrame() {
        // The background is set to the animation drawable before each start, so the cast below
        // always sees an AnimationDrawable.
        progressImage.setBackgroundResource(R.drawable.progress_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getBackground();
        animationDrawable.start();
    }

    /**
     * 开始动画
     */
    public void startFrame1() {
        progressImage.setBackgroundResource(R.drawable.progress_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getBackground();
        animationDrawable.start();
    }

    /**
     * 结束动画
     */
    public void stopFrame() {
        // startFrame must already have set the background, otherwise the cast or the isRunning
        // call fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getBackground();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * 注册广播监听者
     */
    private void bindReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        // Only COLLECT_UPDATA_BROADCAST is listened for; the receiver is registered from onCreate
        // and removed in onDestroy.
        intentFilter.addAction(Constants.COLLECT_UPDATA_BROADCAST);
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    /**
     * 接受者
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast reloads quietly, as a pull does, without the dialog.
            initWebDatas(true);
        }
    }
}
