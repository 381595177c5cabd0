/*
 * Searches the application's global typeface list by substring as the user types and shows the
 * matches in a list. The screen returns to its caller in one of two ways: tapping a row returns
 * that one typeface in the intent extras with result code 0, while the search button returns
 * result code 1 and leaves the matches in a static list for the caller to fetch through
 * readTypeface. Each text edit rebuilds that static list in place and posts message 1 to a
 * main-looper handler, which hides the empty mask and refreshes the adapter. A second, delayed
 * message raises the soft keyboard after setup.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.ResultListAdapterBeta;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindSearchActivityBeta extends ConfigurationActivity implements View.OnClickListener {

    /*
     * UI数据
     * */
    private LinearLayout mask;//暂无数据
    private EditText medInput;//搜索框
    private InputMethodManager imm;//软键盘操作
    /**
     * Reference to the application's full typeface list; searches only read it.
     */
    private ArrayList<TypefaceObject> sortTypefaces;//全局数据
    private ResultListAdapterBeta resultAdapter;//结果适配器
    /**
     * Static so readTypeface can still reach the matches after the activity has finished; onCreate
     * replaces it with a new empty list on every creation.
     */
    private static ArrayList<TypefaceObject> typefaces;//结果数据
    /*
    * UI操作
    * */
    private final Handler uiHandler= new Handler(Looper.getMainLooper()){
        // Message 1 refreshes the result list and message 2 shows the keyboard; any other code is
        // ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){//更新列表
                // The mask is only ever hidden here; showing it again happens in onClick, when
                // search is pressed with no results.
                if(!typefaces.isEmpty())mask.setVisibility(View.INVISIBLE);
                resultAdapter.notifyDataSetChanged();
            }else if(msg.what==2){//软键盘弹出
                imm.showSoftInput(medInput, InputMethodManager.SHOW_FORCED);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(sortTypefaces==null)sortTypefaces=((TypeFaceApplication)getApplication()).getTypefaces();//全局数据
        // Must be assigned before initView, because the adapter created there wraps this exact
        // list instance and later edits mutate it in place.
        typefaces=new ArrayList<>();
        initView();//初始化UI
    }
    private void initView(){
        View backControl=findViewById(R.id.find_cancle);//BACK键
        View searchControl=findViewById(R.id.find_search);//SEARCH键
        medInput=findViewById(R.id.find_input);//INPUT框
        mask=findViewById(R.id.find_result_mask);//暂无数据Mask
        //事件绑定
        searchControl.setOnClickListener(this);
        backControl.setOnClickListener(this);
        /*结果列表*/
        ListView findResult=findViewById(R.id.find_result_list);
        // The adapter shares the typefaces list, so clearing and refilling it followed by
        // notifyDataSetChanged is enough to update the rows.
        resultAdapter=
                new ResultListAdapterBeta(this,R.layout.find_search_item,typefaces);
        findResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imm.hideSoftInputFromWindow(medInput.getWindowToken(),0);//屏蔽输入法
                // The chosen typeface is put as a Serializable under the key "typeface" into the
                // intent this activity was started with, and returned with result code 0.
                Intent intent=getIntent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("typeface", typefaces.get(position));
                intent.putExtras(bundle);
                setResult(0,intent);//更新页面
                finish();
            }
        });
        findResult.setAdapter(resultAdapter);
        //输入框
        medInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing first means every edit filters the full source list against the whole
                // current text, rather than narrowing the previous matches.
                typefaces.clear();//清空上次数据
                //获取匹配数据
                if(!editable.toString().trim().equals("")){
                    if(sortTypefaces!=null&&sortTypefaces.size()>0){
                        for (TypefaceObject typefaceObject:
                                sortTypefaces) {
                            // The match is a case-sensitive substring test on the trimmed text:
                            // for example, "Song" matches "Song Bold" but not "song bold".
                            if(typefaceObject.getName().contains(editable.toString().trim())){
                                typefaces.add(typefaceObject);
                            }
                        }
                    }
                }
                uiHandler.sendEmptyMessage(1);
            }
        });
        // Asks the handler to show the keyboard 500 ms after the views are set up.
        uiHandler.sendEmptyMessageDelayed(2,500);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.find_cancle){//取消
            imm.hideSoftInputFromWindow(medInput.getWindowToken(),0);//屏蔽输入法
            finish();
        }else if(id==R.id.find_search){//搜索
            // With nothing matched, the mask is shown and the screen stays open.
            if(typefaces==null||typefaces.isEmpty()){
                mask.setVisibility(View.VISIBLE);
                return;
            }
            imm.hideSoftInputFromWindow(medInput.getWindowToken(),0);//屏蔽输入法
            // Result code 1 carries no extras; the matches stay in the static list until
            // readTypeface is called.
            setResult(1,getIntent());//更新页面
            finish();
        }
    }

    /**
     * Returns a copy of the matches and then empties the shared list, so a second call returns an
     * empty list until another search fills it.
     */
    public static List<TypefaceObject> readTypeface(){
        ArrayList<TypefaceObject> typefaceObjectArrayList=new ArrayList<>(typefaces);
        typefaces.clear();
        return typefaceObjectArrayList;
    }

}
