/*
 * Shows the cropped image and the fonts that a server scan matched for it, and lets a signed-in
 * user collect or uncollect each font. onCreate reads the "word" and "imageName" extras and builds
 * the adapter over the shared fontDatas list. It then calls initWebDatas, whose success callback
 * refills fontDatas and posts message 1 to uiHandler to redraw. Collect taps go from the adapter's
 * listener to toManageCollect, which calls the collect service or, with no token, opens
 * LoginActivity and retries in onActivityResult. Collect state is kept in the application's local
 * collect list, which onLayout reads to set each icon.
 */
package com.galvovex.typefacescan.ViewCenter.ScanTypeface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterScanListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactScan;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.FindTypefaceFragment;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.UserCenter.LoginActivity;

import java.util.ArrayList;

public class ScanResultActivity extends ConfigurationActivity {
    private ImageView image;
    private RelativeLayout back;
    private ListView resultList;
    /**
     * Same list object the adapter holds; it is cleared and refilled in place rather than
     * replaced, so the adapter sees new results after notifyDataSetChanged.
     */
    private ArrayList<FontContactScan.FontObj> fontDatas =new ArrayList<>();
    /**
     * Set once any result has match state 1 and never cleared in this class; while it is still
     * false after a load, the no-match header is added above the list.
     */
    private boolean matchState =false;
    private JackProgressView jackProgressView;
    private LinearLayout internetErrorMask;
    private Button internetButton;
    private TypeFaceApplication application;
    private TypefaceScanAdapter adapter;
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    private String word;
    private String imageName;
    private View resultHeaderView;

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread; message 1 is the only one handled, sent by the scan success callback to apply
     * results to the views.
     */
    private Handler uiHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                internetErrorMask.setVisibility(View.GONE);
                jackProgressView.dismiss();
                adapter.notifyDataSetChanged();
                // A single result with match state 1 is enough to skip the header.
                for(FontContactScan.FontObj fontObj:fontDatas){
                    if(fontObj.getMacthState()==1){
                        matchState =true;
                    }
                }
                if(!matchState){
                    resultList.addHeaderView(resultHeaderView);
                }
            }
        }
    };

    /**
     * Registered last in onCreate and unregistered in onDestroy; a COLLECT_UPDATA_BROADCAST only
     * redraws the list, so the icons pick up collect state changed on other screens.
     */
    private void bindReceiver(){
        localBroadcastManager= LocalBroadcastManager.getInstance(ScanResultActivity.this);
        intentFilter= new IntentFilter();
        intentFilter.addAction(Constants.COLLECT_UPDATA_BROADCAST);
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver,intentFilter);
    }

    private void initWebDatas(){
        // Shows the progress view, then starts the scan for word and imageName; on failure it
        // shows the network error mask, whose refresh button calls this method again.
        jackProgressView.show();
        AsyncThreadCenter.getmInstance().asyncScanImage(ScanResultActivity.this, word, imageName, new FontCenterScanListener() {
            @Override
            public void onSuccess(ArrayList<FontContactScan.FontObj> resultFontDatas) {
                // Refill in place before posting, so the handler's notifyDataSetChanged reflects
                // the new list.
                fontDatas.clear();
                fontDatas.addAll(resultFontDatas);
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFailed(int e, String message) {
                internetErrorMask.setVisibility(View.VISIBLE);
                jackProgressView.dismiss();
            }
        });
    }

    /**
     * type true adds the font to the application's local collect list and logs a like event; false
     * removes it and logs an unlike event. Removal uses a new TypefaceObject built from the id, so
     * it relies on that class's equality.
     */
    private void locCollectRefresh(TypefaceObject fontObject,boolean type){
        if(type){
            application.getLocCollects().add(fontObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_SCAN_LIST_LIKE);
        }else{
            application.getLocCollects().remove(fontObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_SCAN_LIST_UNLIKE);
        }
    }
    /**
     * Font id remembered when a collect tap needs a login first; onActivityResult reads it back to
     * retry.
     */
    private String collectFontID;
    /**
     * The icon's selected state decides the direction: selected means uncollect (false), otherwise
     * collect (true). The icon and the local list change only when the server reply has error code
     * 0, and failures are only logged. With a null or empty token nothing is sent; the id is saved
     * and the login screen opened with request code 1.
     */
    private void toManageCollect(final ImageView collectIcon, final String fontId){
        if(FontSDKSetting.TOKEN!=null&&!FontSDKSetting.TOKEN.isEmpty()){
            if(collectIcon.isSelected()){
                AsyncThreadCenter.getmInstance().asyncCollect(collectIcon.getContext(), fontId, false, new FontCenterCollectListener() {
                    @Override
                    public void onSuccess(FontContactBase fontContactBase) {
                        if(fontContactBase.getErrorCode()==0){
                            collectIcon.setSelected(false);
                            TypefaceObject fontObject = new TypefaceObject(fontId);
                            locCollectRefresh(fontObject,false);
                        }
                    }
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        FontLog.i(FindTypefaceFragment.class,"取消收藏--->"+errorCode+","+msg);
                    }
                });
            }else{
                AsyncThreadCenter.getmInstance().asyncCollect(collectIcon.getContext(), fontId, true, new FontCenterCollectListener() {
                    @Override
                    public void onSuccess(FontContactBase fontContactBase) {
                        if(fontContactBase.getErrorCode()==0){
                            collectIcon.setSelected(true);
                            TypefaceObject fontObject = new TypefaceObject(fontId);
                            locCollectRefresh(fontObject,true);
                        }
                    }
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        FontLog.i(FindTypefaceFragment.class,"加入收藏--->"+errorCode+","+msg);
                    }
                });
            }
        }else{
            collectFontID =fontId;
            Intent entry = new Intent(collectIcon.getContext(), LoginActivity.class);
            startActivityForResult(entry, 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login screen returns for request 1 with result code 0, the icon is found by
        // its tag, which the adapter sets to the font id, and the collect is retried; if no
        // visible view carries that tag, nothing happens.
        if (requestCode == 1 && resultCode ==0) {
            if(collectFontID!=null&&!collectFontID.isEmpty()){
                ImageView collect = (ImageView) resultList.findViewWithTag(collectFontID);
                if(collect!=null){
                    toManageCollect(collect,collectFontID);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_result);
        application = (TypeFaceApplication) getApplication();

        back = (RelativeLayout) findViewById(R.id.result_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // word and imageName only go to the scan request; the picture shown comes from the
        // application's stored crop bitmap.
        word = getIntent().getStringExtra("word");
        imageName = getIntent().getStringExtra("imageName");
        image = (ImageView) findViewById(R.id.result_image);
        image.setImageBitmap(application.getCropBitmap());
        // Inflated once here and added to the list only when no result matches.
        resultHeaderView = View.inflate(ScanResultActivity.this, R.layout.matchlist_header, null);
        resultList= (ListView) findViewById(R.id.scan_result_list);
        jackProgressView= JackProgressView.getInstance(ScanResultActivity.this);
        internetErrorMask = (LinearLayout) findViewById(R.id.result_internet_error);
        internetButton = (Button) findViewById(R.id.result_refresh);
        internetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWebDatas();
            }
        });
        // Item size comes from screen width: with widthPixels 1080, grdWidth is 980, 980/3 is 326,
        // and 980*2/3 is 653, rounded down to a multiple of 50 as 650. So listWidth is 976 and
        // listHeight is 976*176/1080 = 159.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int grdWidth = dm.widthPixels-100;
        int listWidth = grdWidth/3+grdWidth*2/3/50*50;
        int listHeight=listWidth*176/1080;
        // The adapter holds fontDatas itself; onCollect and onLayout are the callbacks it drives,
        // and the other two are left empty here.
        adapter =new TypefaceScanAdapter(ScanResultActivity.this,listWidth,listHeight,R.layout.match_typeface_item,fontDatas, new ApplationCollectListener() {
            @Override
            public void onClick(TypefaceObject fontObject) {

            }

            @Override
            public void onCollect(ImageView collectList, String fontId) {
                toManageCollect(collectList,fontId);
            }

            @Override
            public void onLayout(ImageView collectIcon, String fontId) {
                // A recycled icon whose tag does not match the font id is shown unselected;
                // otherwise selection follows whether the local collect list contains that id.
                if(String.valueOf(collectIcon.getTag()).equals(fontId)){
                    TypefaceObject fontObject = new TypefaceObject(fontId);
                    if(application.getLocCollects().contains(fontObject)){
                        collectIcon.setSelected(true);
                    }else{
                        collectIcon.setSelected(false);
                    }
                }else{
                    collectIcon.setSelected(false);
                }
            }

            @Override
            public void onRemove(TypefaceObject fontObject) {

            }
        });
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift the positions, so a tap on the header gives a negative index
                // and is ignored.
                int index = position - resultList.getHeaderViewsCount();
                if(index<0){
                    return;
                }
                Intent intent =new Intent(view.getContext(),TypefaceAcitivity.class);
                intent.putExtra("fontId",fontDatas.get(index).getFontId());
                intent.putExtra("fontName",fontDatas.get(index).getFontName());
                startActivity(intent);
            }
        });
        // Both run after the adapter exists, which the handler and the receiver rely on.
        initWebDatas();
        bindReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    //更新适配器，同界面收藏图标状态
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinding every visible row reruns onLayout, which refreshes each collect icon from
            // the local list.
            adapter.notifyDataSetChanged();
        }
    }

}
