/*
 * Shows the fonts found by a scan of a cropped image and lets the user open, search and collect
 * them. onCreate reads the keyword and image name from the launching intent and builds a ListView
 * whose adapter shares the fontObjects list. When a launch flag is present, it then runs either a
 * scan request or a single-font search. Network callbacks pass their results to a main-looper
 * handler as message 1 (scan list) or message 2 (searched font), and the handler updates the
 * headers and the list. Collecting goes through toggleCollect, which opens login when no token is
 * set and resumes in onActivityResult; changes are mirrored in the application's local collection
 * and refreshed on a local broadcast.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactScan;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.CollectBaseActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PagePreview.FindSearchActivityBeta;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.SearchFindFont;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterScanListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSearchTypeFechListener;
import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;

import java.util.ArrayList;

/**
 * Acts as the click listener for the back, refresh and header collect views, dispatching on view
 * id in onClick.
 */
public class ScanResultActivity extends CollectBaseActivity implements View.OnClickListener {
    private TypeFaceApplication app;
    private TextView typeNameText;
    private TextView searchResultText;
    private TextView typeTagText;
    private RelativeLayout resultLayout;
    private RelativeLayout searchViewLayout;
    private RelativeLayout iconLayout;
    private RelativeLayout scanViewLayout;
    private LinearLayout internetErrorLayout;
    private ImageView typeImage;
    private ImageView collectView;
    private ImageView resultImage;
    private String intentFlag;
    private String keyword;
    private JackProgressView progressView;
    private String imageName;
    private ListView resultList;
    private TypefaceScanAdapter adapter;
    private View scanHeaderView;
    private View searchHeaderView;
    private View footerView;
    private TextView scanSearchResultText;
    /**
     * Backing list handed to the adapter; scan results are cleared and refilled into this same
     * instance, so the adapter sees them without being rebuilt.
     */
    private ArrayList<FontContactScan.FontObj> fontObjects = new ArrayList<FontContactScan.FontObj>();
    /**
     * Set by message 1 when any scanned font has match state 1; false switches the list to the
     * scan header with suggestions.
     */
    private boolean hasMatch = false;
    private LocalBroadcastManager broadcastManager;
    private IntentFilter intentFilter;
    private SearchResultReceiver searchReceiver;

    /**
     * Result of the last font search, kept so the collect-update receiver can set the header icon
     * again.
     */
    private SearchFindFont searchFindFont;
    private TypefaceObject selectedTypeface;
    /**
     * Id and name of the font picked on the search screen, used by the header click, the header
     * collect button and the search request.
     */
    private String fontId;

    private String fontName;
    /**
     * Font id whose collect tap was interrupted by the login screen; onActivityResult resumes the
     * toggle for it.
     */
    private String pendingFontId;


    /**
     * Runs on the main looper so network results can touch views. Message 1 comes from
     * loadScanResults, and message 2 comes from requestFontSearch carrying a SearchFindFont or
     * null.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    searchResultText.setText("识别到的字体");
                    internetErrorLayout.setVisibility(View.GONE);
                    progressView.dismiss();
                    // The adapter already holds the refilled fontObjects, so only a redraw is
                    // needed here.
                    adapter.notifyDataSetChanged();
                    // Reset before counting so a result from an earlier load cannot leave it true;
                    // for example, rows with states 0, 1, 0 set it true.
                    hasMatch = false;
                    for (FontContactScan.FontObj fontObj : fontObjects) {
                        if (fontObj.getMacthState() == 1) hasMatch = true;
                    }
                    // With no matched font, the search header is swapped for the scan header and
                    // the heading texts change.
                    if (!hasMatch) {
                        typeTagText.setText("搜索到的字体");
                        searchResultText.setText("猜你喜欢");
                        resultList.removeHeaderView(searchHeaderView);
                        resultList.addHeaderView(scanHeaderView);
                        resultLayout.setVisibility(View.GONE);
                        scanViewLayout.setVisibility(View.VISIBLE);
                        scanSearchResultText.setText("猜你喜欢");
                    } else {
                        scanViewLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    searchFindFont = (SearchFindFont) msg.obj;
                    progressView.dismiss();
                    if (searchFindFont != null) {
                        scanViewLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        typeNameText.setText(fontName);
                        // Each entry loads into the same typeImage and refreshes the same
                        // collectView, so the entry handled last decides what stays on screen; an
                        // empty list leaves both unchanged.
                        for (int i = 0; i < searchFindFont.getLists().size(); i++) {
                            String url = searchFindFont.getLists().get(i).getImage();

                            ImageLoader loader = AppController.getInstance(ScanResultActivity.this).getmImageLoader();
                            // The sample mipmap is shown while the image loads and if loading
                            // fails.
                            loader.get(url, ImageLoader.getImageListener(typeImage, R.mipmap.fond_sample, R.mipmap.fond_sample));

                            refreshCollectState(searchFindFont.getLists().get(i).getFontid());
                        }

                    } else {
                        resultLayout.setVisibility(View.GONE);
                    }
                    break;
            }
               // Runs for every message, scrolling the list back to its first row.
               resultList.setSelection(0);
        }
    };

    /**
     * Called from onCreate and paired with the unregister in onDestroy; only the collect-update
     * action is delivered.
     */
    private void initReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.COLLECT_UPDATA_BROADCAST);
        searchReceiver = new SearchResultReceiver();
        broadcastManager.registerReceiver(searchReceiver, intentFilter);
    }

    /**
     * Refreshes collect icons after the collection changes elsewhere: list rows are redrawn
     * through the adapter, and the header icon is set again from the last search result.
     */
    class SearchResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
            // Skips the header refresh when no search has succeeded yet or the search returned no
            // list.
            if (searchFindFont != null && searchFindFont.getLists() != null)
                for (int i = 0; i < searchFindFont.getLists().size(); i++) {
                    refreshCollectState(searchFindFont.getLists().get(i).getFontid());
                }
        }
    }

    /**
     * Fetches a single font by id together with the scan keyword; the result goes to handler
     * message 2, which fills the search header.
     */
    private void requestFontSearch(final String id, String work) {

        FontLog.i(getClass(), "id=" + id + ",work=" + work);
        AsyncThreadCenter.getmInstance().asyncSearchTypeFach(this, work, id, new FontCenterSearchTypeFechListener() {
            @Override
            public void onFailed(int error, String errorMessage) {
                // A failed search hides the error layout and the icons, while a failed scan shows
                // the error layout.
                internetErrorLayout.setVisibility(View.GONE);
                iconLayout.setVisibility(View.GONE);
                progressView.dismiss();
            }

            @Override
            public void onSuccess(SearchFindFont searchFindFont) {
                // Icons are shown at once, before the handler processes the result.
                iconLayout.setVisibility(View.VISIBLE);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = searchFindFont;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Inflates the two header views and the footer and resolves their children; onCreate calls it
     * before the adapter and the requests are created, because both touch these fields.
     */
    private void initViews() {

        scanHeaderView = View.inflate(this, R.layout.matchlist_header, null);
        scanViewLayout = (RelativeLayout) scanHeaderView.findViewById(R.id.scan_rlv_view);
        scanSearchResultText = (TextView) scanHeaderView.findViewById(R.id.scan_tv_search_result);
        searchHeaderView = View.inflate(this, R.layout.search_tetle_layout, null);
        typeTagText = (TextView) searchHeaderView.findViewById(R.id.match_tv_typeTag);
        resultLayout = (RelativeLayout) searchHeaderView.findViewById(R.id.match_rlv_result);
        searchViewLayout = (RelativeLayout) searchHeaderView.findViewById(R.id.search_rlv_view);
        typeNameText = (TextView) searchHeaderView.findViewById(R.id.match_tv_typeName);
        typeImage = (ImageView) searchHeaderView.findViewById(R.id.match_iv_typeImage);
        collectView = (ImageView) searchHeaderView.findViewById(R.id.match_iv_collect);
        searchResultText = (TextView) searchHeaderView.findViewById(R.id.match_tv_search_result);
        footerView = View.inflate(this, R.layout.search_list_item_footer, null);
        collectView.setOnClickListener(this);
        setupListeners();
    }


    /**
     * Starts a scan with the keyword and image name. On success it refills fontObjects and posts
     * message 1; on failure it shows the network error layout and hides the icons. Both paths
     * dismiss the progress view shown here, the success path through the handler.
     */
    private void loadScanResults() {

        progressView.show();


        if (this.keyword == null || this.imageName == null) {
            // Fall back to the values saved by the last scan, then retry.
            this.imageName = SharedPreferencesTools.readInfo(this, "imageName");
            this.keyword = SharedPreferencesTools.readInfo(this, "word");
            FontLog.i(getClass(), "info is  =" + this.imageName + "," + this.keyword);
            loadScanResults();
        } else {
            AsyncThreadCenter.getmInstance().asyncScanImage(this, this.keyword, imageName, new FontCenterScanListener() {
                @Override
                public void onFailed(int error, String errorMessage) {
                    FontLog.i(ScanResultActivity.class, error + "," + errorMessage);
                    internetErrorLayout.setVisibility(View.VISIBLE);
                    iconLayout.setVisibility(View.GONE);
                    progressView.dismiss();
                }

                @Override
                public void onSuccess(ArrayList<FontContactScan.FontObj> fontObjLists) {
                    // Cleared before refilling, so a refresh replaces the earlier results instead
                    // of appending to them.
                    fontObjects.clear();
                    iconLayout.setVisibility(View.VISIBLE);
                    fontObjects.addAll(fontObjLists);
                    handler.sendEmptyMessage(1);
                }
            });
        }


    }


    /**
     * Sets a collect icon's selected state. The id is looked up in the app's local collection only
     * when the view's tag equals it; otherwise the icon is unselected. A null tag becomes the
     * string "null" through String.valueOf, so it matches no ordinary id.
     */
    private void updateCollectState(ImageView imageView, String string) {
        FontLog.i(getClass(), "isCollect" + string);

        if (!String.valueOf(imageView.getTag()).equals(string)) {
            imageView.setSelected(false);

        } else {
            FontLog.i(getClass(), string + ",id=" + app.getLocCollects().contains(new TypefaceObject(string)));
            // Membership is tested with a fresh TypefaceObject built from the id, so the result
            // depends on how TypefaceObject defines equality.
            if (app.getLocCollects().contains(new TypefaceObject(string))) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }

        }
    }

    private void setupListeners() {
        scanHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        searchHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, only a toast is shown and no screen is opened.
                if (!InternetTools.isNetworkAvailable(ScanResultActivity.this)) {
                    Toast.makeText(ScanResultActivity.this, getString(R.string.this_newtwork_null), Toast.LENGTH_SHORT).show();

                } else {
                    // Opens the detail screen for the font last chosen on the search screen.
                    Intent intent = new Intent(ScanResultActivity.this, TypefaceAcitivity.class);

                    intent.putExtra("fontId", fontId);
                    intent.putExtra("fontName", fontName);
                    startActivity(intent);
                }
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!InternetTools.isNetworkAvailable(ScanResultActivity.this)) {
                    Toast.makeText(ScanResultActivity.this, getString(R.string.this_newtwork_null), Toast.LENGTH_SHORT).show();

                } else {
                    // Request code 0 routes the chosen typeface back to onActivityResult, which
                    // then searches for it.
                    Intent searchIntent = new Intent(ScanResultActivity.this, FindSearchActivityBeta.class);
                    searchIntent.putExtra("IntentFlag", "ScanResultActivity");
                    startActivityForResult(searchIntent, 0);
                }

            }
        });
    }

    /**
     * Keeps the app-wide local collection in step with a confirmed server change and logs a like
     * or unlike event; true adds the font, false removes it.
     */
    private void updateCollection(TypefaceObject typefaceObject, boolean flag) {
        if (flag) {
            app.getLocCollects().add(typefaceObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_SCAN_LIST_LIKE);

        } else {
            app.getLocCollects().remove(typefaceObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(this, Constants.ANALYTICS_SCAN_LIST_UNLIKE);

        }
    }

    private void readIntent() {
        Intent intent = getIntent();

    }

    /**
     * With no token, this stores the id and opens login with request code 1. Otherwise the view's
     * current selected state sets the direction: selected means remove and unselected means add.
     * The icon and the local collection change only when the server replies with error code 0;
     * failures are just logged and leave the icon as it was.
     */
    private void toggleCollect(final ImageView imageView, String id) {
        FontLog.i(getClass(), "toManageCollect" + FontSDKSetting.TOKEN);
        if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
            pendingFontId = id;
            Intent intent = new Intent(imageView.getContext(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else if (imageView.isSelected()) {
            AsyncThreadCenter.getmInstance().asyncCollect(imageView.getContext(), id, false, new FontCenterCollectListener() {
                @Override
                public void onFailed(int error, String errorMessage) {
                    FontLog.i(ScanResultActivity.class, "取消收藏--->" + error + "," + errorMessage);
                }

                @Override
                public void onSuccess(FontContactBase fontContactBase) {
                    if (fontContactBase.getErrorCode() == 0) {
                        imageView.setSelected(false);
                        TypefaceObject typefaceObject = new TypefaceObject(id);
                        updateCollection(typefaceObject, false);
                    }
                }
            });
        } else {
            AsyncThreadCenter.getmInstance().asyncCollect(imageView.getContext(), id, true, new FontCenterCollectListener() {
                @Override
                public void onFailed(int error, String errorMessage) {
                    FontLog.i(ScanResultActivity.class, "加入收藏--->" + error + "," + errorMessage);
                }

                @Override
                public void onSuccess(FontContactBase fontContactBase) {
                    if (fontContactBase.getErrorCode() == 0) {
                        imageView.setSelected(true);
                        TypefaceObject typefaceObject = new TypefaceObject(id);
                        updateCollection(typefaceObject, true);
                    }
                }
            });
        }
    }

    /**
     * Sets the header collect icon from the local collection alone, with no tag check and no
     * network call.
     */
    public void refreshCollectState(String id) {
        if (app.getLocCollects().contains(new TypefaceObject(id))) {
            collectView.setSelected(true);
        } else {
            collectView.setSelected(false);
        }
    }

    /**
     * y is an index into fontObjects and must lie between 0 and size minus 1, or ArrayList.get
     * throws; the item click listener converts list positions into this index.
     */
    public void openFontAt(int y) {
        if (!InternetTools.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.this_newtwork_null), Toast.LENGTH_SHORT).show();

        } else {
            FontLog.i(getClass(), "postoin=" + y + ",size=" + fontObjects.size());
            Intent intent = new Intent(this, TypefaceAcitivity.class);
            intent.putExtra("fontId", fontObjects.get(y).getFontId());
            intent.putExtra("fontName", fontObjects.get(y).getFontName());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Handles the return from login (request 1) with result code 0, the value of
        // Activity.RESULT_CANCELED. The pending collect is retried only if a token now exists.
        if (requestCode == 1 && resultCode == 0) {
            if (pendingFontId !=null && !pendingFontId.isEmpty() && FontSDKSetting.TOKEN != null && !FontSDKSetting.TOKEN.isEmpty()) {
                // Finds the row whose collect icon is tagged with the pending id; if no such view
                // is in the list's view tree, the retry is dropped.
                ImageView imageView = (ImageView) resultList.findViewWithTag(pendingFontId);

                if (imageView == null) {
                    return;
                }

                if (InternetTools.isNetworkAvailable(this)) {
                    toggleCollect(imageView, pendingFontId);
                }
            }


        }
        // Handles the return from the search screen (request 0): the chosen typeface's id and name
        // replace fontId and fontName, and then the single-font search runs with the scan keyword.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                selectedTypeface = (TypefaceObject) data.getExtras().getSerializable("typeface");
                if (selectedTypeface != null) {
                    fontId = selectedTypeface.getId();
                    fontName = selectedTypeface.getName();
                }
                // If the typeface extra was absent, fontId keeps its earlier value, so a
                // previously chosen font is searched again.
                if (fontId != null) {
                    requestFontSearch(fontId, keyword);
                }
            }
        }


    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Dispatches the back, refresh and header collect clicks registered in onCreate and
        // initViews.
        switch (v.getId()) {

            case R.id.result_back:
                this.finish();
                break;
            case R.id.result_refresh:
                // Refresh reruns the scan with the current keyword and image name.
                loadScanResults();
                break;
            case R.id.match_iv_collect:
                if (InternetTools.isNetworkAvailable(this)) {
                    // toggleCollect only sends the request, so the updateCollectState call right
                    // after it reads the local collection before the reply arrives; the reply then
                    // sets the icon itself.
                    toggleCollect(collectView, fontId);
                    updateCollectState(collectView, fontId);
                }
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_result);

        readIntent();
        app = (TypeFaceApplication) getApplication();
        findViewById(R.id.result_back).setOnClickListener(this);
        Intent data = getIntent();
        intentFlag = data.getStringExtra("intFlag");

        // keyword and imageName may be null here; loadScanResults then falls back to the saved
        // values.
        keyword = data.getStringExtra("word");
        imageName = data.getStringExtra("imageName");
        resultImage = (ImageView) findViewById(R.id.result_image);
        resultImage.setImageBitmap(app.getCropBitmap());
        iconLayout = (RelativeLayout) findViewById(R.id.match_rlv_icon);
        resultList = (ListView) findViewById(R.id.scan_result_list);
        progressView = JackProgressView.getInstance(this);
        internetErrorLayout = (LinearLayout) findViewById(R.id.result_internet_error);

        findViewById(R.id.result_refresh).setOnClickListener(this);
        initViews();
        // Sizes the adapter images from the screen width. For a 1080-pixel-wide screen:
        // windowWidth is 980 and imageWidth is 326; textWidth is 653, rounded down to a multiple
        // of 50 to give 650; imageWidth then becomes 976, and imageHeight is 976 * 176 / 1080 =
        // 159 in integer math.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels - 100;
        int imageWidth = windowWidth / 3;
        int textWidth = windowWidth * 2 / 3;
        textWidth = textWidth / 50 * 50;
        imageWidth = imageWidth + textWidth;
        int imageHeight = imageWidth * 176 / 1080;

        // The adapter receives the fontObjects list itself; its onLayout callback sets each row's
        // collect icon, and onCollect toggles it when the network is up.
        adapter = new TypefaceScanAdapter(this, imageWidth, imageHeight, R.layout.match_typeface_item, fontObjects, new ApplationCollectListener() {
            @Override
            public void onLayout(ImageView imageView, String string) {
                updateCollectState(imageView, string);
            }

            @Override
            public void onCollect(ImageView imageView, String string) {
                if (InternetTools.isNetworkAvailable(ScanResultActivity.this)) {

                    toggleCollect(imageView, string);
                }

            }

            @Override
            public void onClick(TypefaceObject typefaceObject) {

            }

            @Override
            public void onRemove(TypefaceObject typefaceObject) {

            }
        });
        // A launch from MatchActivity saves the keyword and image name for later loads and then
        // scans. Any other flag reads the saved keyword and searches by the current fontId. A null
        // flag starts no request.
        if (intentFlag != null) {
            if (intentFlag.equals("MatchActivity")) {
                SharedPreferencesTools.saveInfo(this, "word", keyword);
                SharedPreferencesTools.saveInfo(this, "imageName", imageName);
                loadScanResults();
            } else {
                keyword = SharedPreferencesTools.readInfo(this, "word");
                requestFontSearch(fontId, keyword);
            }
        }
        // The header and footer are added here; the item click offset below depends on how many
        // such views the list holds.
        resultList.addHeaderView(searchHeaderView);
        resultList.addFooterView(footerView);

        resultList.setAdapter(adapter);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AsyncThreadCenter.getmInstance().asyncStatistics(ScanResultActivity.this, "fontrecognition_Search");
                FontLog.i(getClass(), "postoin=" + position + ", parent content=" + parent.getCount() + ",size=" + fontObjects.size());
                // The offset depends on how many header and footer views the list holds.
                switch (parent.getCount() - fontObjects.size()) {
                    case 0:
                        openFontAt(position);

                        break;
                    case 1:
                        openFontAt(position);

                        break;
                    // With the search header and the footer, the count is size + 2, so position 1
                    // (the first font row) becomes index 0.
                    case 2:
                        openFontAt(position - 1);

                        break;
                    // A difference of 3 shifts positions by two; any difference not listed matches
                    // no case, so the click opens nothing.
                    case 3:
                        openFontAt(position - 2);

                        break;
                }

            }
        });


        initReceiver();


    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls, such as the one in readIntent,
        // see the new one.
        setIntent(intent);
        readIntent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("onRestart");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pairs with initReceiver so the receiver stops getting collect updates once the activity
        // is destroyed.
        broadcastManager.unregisterReceiver(searchReceiver);
    }
}
