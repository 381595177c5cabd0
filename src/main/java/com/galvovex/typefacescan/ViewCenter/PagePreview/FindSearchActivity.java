/*
 * Lets the user filter a locally stored list of fonts by name and sends the choice back to
 * whichever screen opened it. At creation every entry from CardDataDao is copied into a static
 * list. Each edit of the input box rebuilds the per-instance result list from it and posts a
 * message to uiHandler, which refreshes the adapter and hides the empty-result mask. The
 * IntentFlag extra decides what a tap or the search button does. For CardViewControler, results
 * are returned through setResult. For ScanResultActivity, a tap opens that screen and the button
 * just closes this one.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.ResultListAdapter;
import com.galvovex.typefacescan.ViewCenter.PageScan.ScanResultActivity;
import com.galvovex.typefacescan.ViewCenter.db.CardDataDao;

import java.util.ArrayList;
import java.util.List;

public class FindSearchActivity extends ConfigurationActivity implements View.OnClickListener {
    /**
     * This instance's views and lists, read by its uiHandler.
     */
    private RelativeLayout back;
    private TextView search;
    private EditText medInput;
    private LinearLayout mask;
    private ListView resultList;
    private InputMethodManager imm;
    /**
     * Holds the current matches. The adapter is built on this same list object, so it is cleared
     * and refilled in place rather than replaced.
     */
    private ArrayList<FontUpdeteListEntiy.Entiy> typefaces;
    private ResultListAdapter resultAdapter;

    /**
     * Static, so all instances share it. onCreate replaces it with a new list before loading, and
     * the text watcher reads it as the full set to search.
     */
    private static  ArrayList<FontUpdeteListEntiy.Entiy> Typefaceslist;
    private static  ArrayList<String> TypefacesNamelist =new ArrayList<>();

    private String intentStr;

    /**
     * Message 1 follows each filter pass, and message 2 opens the soft keyboard after the delay
     * set in initView. The no-argument Handler binds to the looper of the thread that creates the
     * activity.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The mask is hidden here only when matches exist; it is shown again only in
                // onClick, when the search button finds none.
                if(!typefaces.isEmpty()){
                    mask.setVisibility(View.INVISIBLE);
                }
                resultAdapter.notifyDataSetChanged();
            } else if (msg.what == 2) {
                imm.showSoftInput(medInput, InputMethodManager.SHOW_FORCED);
            }
        }
    };
    private TypeFaceApplication application;
    private JackProgressView  jackProgressView;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        application=(TypeFaceApplication)getApplication();
        jackProgressView =JackProgressView.getInstance(this);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // May be null. In that case tapping a result does nothing, and the search button can only
        // show the mask.
        intentStr = getIntent().getStringExtra("IntentFlag");
        Typefaceslist=new ArrayList<>();
        // Must run after Typefaceslist is assigned, since it appends into that list.
        getSearchDatas();
        // Created before initView, which hands this list to the adapter.
        typefaces = new ArrayList<>();
        initView();
    }

    private void initView() {
        back = findViewById(R.id.find_cancle);
        search =  findViewById(R.id.find_search);
        medInput =  findViewById(R.id.find_input);
        mask = findViewById(R.id.find_result_mask);
        search.setOnClickListener(this);
        back.setOnClickListener(this);
        resultList =  findViewById(R.id.find_result_list);
        resultAdapter = new ResultListAdapter(this, R.layout.find_search_item, typefaces);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(intentStr!=null) {
                    // Hands the tapped entry back in the launching intent under the key typeface,
                    // with result code 0.
                    if (intentStr.equals("CardViewControler")) {
                        imm.hideSoftInputFromWindow(medInput.getWindowToken(), 0);
                        Intent intent = getIntent();
                        intent.putExtra("typeface", typefaces.get(position));
                        setResult(0, intent);
                        finish();
                    }
                    else if(intentStr.equals("ScanResultActivity")){
                        imm.hideSoftInputFromWindow(medInput.getWindowToken(), 0);
                        // Passes the font id and name of the tapped entry to ScanResultActivity,
                        // then finishes this screen.
                        Intent intent =new Intent(FindSearchActivity.this, ScanResultActivity.class);
                        intent.putExtra("fontids",typefaces.get(position).getFontid());
                        intent.putExtra("fontName",typefaces.get(position).getFontname());
                        FontLog.i(getClass(),typefaces.get(position).getFontid());
                        startActivity(intent);
                        finish();

                    }

                }
            }
        });
        resultList.setAdapter(resultAdapter);
        medInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a scan caller, the button is relabelled as soon as any text changes, and
                // onClick then uses it only to close the screen.
                if(intentStr!=null&&intentStr.equals("ScanResultActivity")) {
                    search.setTextColor(getResources().getColor(R.color.colorWhite));
                    search.setText("取消");
                }
                // Matching is a case-sensitive substring test on the trimmed input, and a blank
                // input leaves the list empty. For example, typing " Song " keeps every entry
                // whose name contains Song.
                typefaces.clear();
                if (!s.toString().trim().equals("")) {
                    for (FontUpdeteListEntiy.Entiy item : Typefaceslist) {
                        if (item.getFontname().contains(s.toString().trim())) {
                            typefaces.add(item);
                        }
                    }
                }

                uiHandler.sendEmptyMessage(1);
            }
        });
        // Message 2 shows the keyboard on medInput 500 ms after the views are set up.
        uiHandler.sendEmptyMessageDelayed(2, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_cancle:
                imm.hideSoftInputFromWindow(medInput.getWindowToken(), 0);
                finish();
                break;
            case R.id.find_search:

                // For the scan caller this button works as a cancel, after afterTextChanged has
                // relabelled it.
                if("ScanResultActivity".equals(intentStr)){
                    finish();
                 }
                else{
                    FontLog.i(getClass(),"OnClike size=" + typefaces.size());
                    if(typefaces!=null&&!typefaces.isEmpty()){
                        if(intentStr!=null){
                            if(intentStr.equals("CardViewControler")){
                                imm.hideSoftInputFromWindow(medInput.getWindowToken(), 0);
                                // Fewer than 300 matches are returned as whole entries with result
                                // code 1. With 300 or more, only the names are returned, with
                                // result code 2. For example, 299 matches give code 1 and 300 give
                                // code 2.
                                if(typefaces.size()<300){
                                    Intent intent = getIntent();
                                    intent.putExtra("typefaces", typefaces);
                                    setResult(1, intent);
                                    finish();
                                }else{
                                    // The static list is replaced on each pass, so names from an
                                    // earlier search are not carried over.
                                    TypefacesNamelist = new ArrayList<>();
                                    for(int i=0;i<typefaces.size();i++){
                                        TypefacesNamelist.add(typefaces.get(i).getFontname());
                                    }
                                    Intent intent = getIntent();
                                    intent.putExtra("typefaces", TypefacesNamelist);
                                    setResult(2, intent);
                                    finish();
                                }

                            }
                        }
                    } else {
                        // With no matches, including after a blank input, the mask is shown.
                        // uiHandler hides it again once a later edit finds matches.
                        mask.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
    public void getSearchDatas(){
        // Passes an empty string to findStyleList and appends every returned entry to the static
        // list that the text watcher searches.
        List<FontUpdeteListEntiy.Entiy>  typefaceslist =CardDataDao.getInstance(this).findStyleList("");
        Typefaceslist.addAll(typefaceslist);
        FontLog.i(getClass(),"数据库信息="+typefaceslist.size());
    }
}
