/*
 * Lets the user pick fonts by name from the categories passed in the launching intent under
 * "categorys". Each text change refills one shared match list in place and posts a handler message
 * that redraws the list bound to it. A delayed message raises the keyboard once the screen is set
 * up. Tapping a row returns that single font with result code 0, while the search button returns
 * the whole match list with result code 1, or shows the mask when nothing matches.
 */
package com.galvovex.typefacescan.ViewCenter.FindTypeface;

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

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.ResultListAdapter;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;

import java.util.ArrayList;

public class FindSearchActivity extends ConfigurationActivity implements View.OnClickListener {
    private RelativeLayout back = null;
    private TextView search = null;
    private EditText input = null;
    /**
     * Error hint overlay. The search button shows it when there are no matches, and the handler
     * hides it once a query yields some.
     */
    private LinearLayout mask = null;

    /**
     * Handler messages: what 1 refreshes the list after the query changes, and what 2 opens the
     * keyboard. Both read instance fields, so they must only arrive after onCreate has run initView.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                //搜索内容改变，显示所有选中项
                if(!typefaces.isEmpty()){
                    // This only hides the mask. An empty result keeps whatever visibility it
                    // already had, so a shown hint stays up until a query finds something.
                    mask.setVisibility(View.INVISIBLE);
                }
                // The adapter wraps the same typefaces list, so this notification is all it needs
                // to show the refilled contents.
                resultAdapter.notifyDataSetChanged();
            }else if(msg.what == 2){
                //延迟显示输入法
                imm.showSoftInput(input,InputMethodManager.SHOW_FORCED);
            }
        }
    };

    private ListView resultList = null;
    private ResultListAdapter resultAdapter = null;
    private ArrayList<TypefaceCategory> categorys = null;
    private ArrayList<TypefaceObject> typefaces = null;
    private InputMethodManager imm = null;

    private void initView(){
        back = (RelativeLayout) findViewById(R.id.find_cancle);
        search = (TextView) findViewById(R.id.find_search);
        input = (EditText) findViewById(R.id.find_input);
        mask = (LinearLayout) findViewById(R.id.find_result_mask);
        search.setOnClickListener(this);
        back.setOnClickListener(this);
        resultList = (ListView) findViewById(R.id.find_result_list);
        // Built over the typefaces field itself, which onCreate must allocate before calling this
        // method. The text watcher later changes that list in place instead of replacing it.
        resultAdapter = new ResultListAdapter(this,R.layout.find_search_item,typefaces);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imm.hideSoftInputFromWindow(input.getWindowToken(),0);
                Intent intent = getIntent();
                // position indexes the same list the adapter displays, so the tapped row and the
                // returned font match.
                intent.putExtra("typeface",typefaces.get(position));
                setResult(0,intent);
                finish();
            }
        });
        resultList.setAdapter(resultAdapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared first so that a blank or whitespace-only query leaves no matches.
                // Example: input " Song " trims to "Song", so a font named "SongTi" is added and
                // one named "song" is not, because contains is case-sensitive.
                typefaces.clear();
                //添加新的搜索项
                if(!s.toString().trim().equals("")){
                    for(TypefaceCategory category : categorys){
                        ArrayList<TypefaceObject> currentTypefaces = category.getTypefaces();
                        // Fonts are appended in category order with no duplicate check, so a font
                        // listed under two categories appears twice.
                        for(TypefaceObject typeface : currentTypefaces){
                            if(typeface.getName().contains(s.toString().trim())){
                                typefaces.add(typeface);
                            }
                        }
                    }
                }

                //更新UI状态
                uiHandler.sendEmptyMessage(1);

            }
        });

        //键盘弹起
        uiHandler.sendEmptyMessageDelayed(2,500);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.find_cancle:
                //取消搜索，关闭键盘--默认为简单搜索
                imm.hideSoftInputFromWindow(input.getWindowToken(),0);
                finish();
                break;
            case R.id.find_search:
                //搜索内容不为空
                if(typefaces != null && !typefaces.isEmpty()){
                    //使用全部显示进行筛选并关闭键盘-切换到高级搜索进行复选
                    imm.hideSoftInputFromWindow(input.getWindowToken(),0);
                    Intent intent = getIntent();
                    // The whole match list goes back under "typefaces" with result code 1, which
                    // sets it apart from a single pick, returned with code 0.
                    intent.putExtra("typefaces",typefaces);
                    setResult(1,intent);
                    finish();
                }else{
                    //搜索出错提示
                    mask.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must be set before initView, because its listeners and the handler's message 2 use imm.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        categorys = (ArrayList<TypefaceCategory>) getIntent().getSerializableExtra("categorys");
        // Allocated before initView because the adapter is constructed over this list.
        typefaces = new ArrayList<>();
        initView();
    }

}
