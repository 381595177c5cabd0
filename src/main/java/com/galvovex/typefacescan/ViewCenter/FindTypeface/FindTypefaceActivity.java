/*
 * Hosts the font browser, a sliding menu holding a FindTypefaceFragment and a RecyclerView panel
 * for choosing fonts by category and language. onCreate builds the layout and fragment, then loads
 * categories through the application. On success it keeps the loaded list, fills working copies,
 * hands the flattened fonts to the fragment and wires the filter panel. The static uiHandler
 * rebuilds or resets those copies on messages from elsewhere. The commit button pushes either the
 * selected fonts or every font in the copies back to the fragment. Most state is static, so the
 * handler sees whatever the last created instance stored.
 */
package com.galvovex.typefacescan.ViewCenter.FindTypeface;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationNetDataListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.CustomView.SlidingMenu.SlidingMenu;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;

public class FindTypefaceActivity extends SlidingFragmentActivity {

    //用于搜索选择的列表项
    private ArrayList<TypefaceObject> allTypefaces = null;

    //存放分类标签、元素数据
    private static ArrayList<TypefaceCategory> categorys = null;
    /**
     * Working copies built from categorys by superClone. The filter panel's adapter shows this
     * list, and the handler clears and refills it in place.
     */
    private static ArrayList<TypefaceCategory> dataCategorys = null;

    private static LinearLayout recyclerBg = null;

    //菜单碎片及相关工具用于切换和初始化
    private static TypeFaceApplication application = null;
    private static SlidingMenu slidingMenu = null;
    private static FindTypefaceFragment fragment = null;
    private static FragmentTransaction transaction = null;
    /**
     * Message 1 runs initAdvancedSearch, which otherwise runs from the load success callback. Each
     * run creates a new adapter.
     */
    public Handler delayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                //初始化菜单栏
                initAdvancedSearch();
            }
        }
    };
    private static Button refresh = null;
    private static Button commit = null;
    private static RecyclerView recyclerView = null;

    //侧滑选择界面的Adapter
    private static TypeFaceRecyclerAdapter typefaceRecyclerAdapter = null;

    //侧滑菜单中选中的字体
    private static ArrayList<TypefaceObject> tempTypefaces = null;
    /**
     * Set by message 3 and cleared by message 4. Message 2 resets the selection only while this
     * flag is set, and clears it when it does.
     */
    private static boolean needRefresh = false;

    //字体列表相关工具
    private static JackProgressView jackProgress = null;
    private static InputMethodManager inputmanger = null;
    private static View view = null;

    //按语言和分类重建菜单数据
    private static void changeRecyclerDatas(int language,Message msg){
        // The caller must clear dataCategorys first, as message 1 does. arg2 0 rebuilds every
        // category, and arg2 1 rebuilds only the category given in msg.obj. Any other arg2 leaves
        // dataCategorys empty and the cache emptied. language 0 keeps every font; otherwise only
        // fonts whose getChinese() equals it survive. Fonts already in tempTypefaces are marked
        // selected and collected into chosen, which becomes the new cache.
        ArrayList<TypefaceObject> chosen = new ArrayList<>();
        if(msg.arg2 == 0){
            //获取所有类型
            dataCategorys.addAll(superClone());
            if(language != 0){
                //有语言选项
                for(TypefaceCategory category : dataCategorys){
                    int selected = 0;
                    ArrayList<TypefaceObject> temps = category.getTypefaces();
                    ArrayList<TypefaceObject> removes = new ArrayList<>();
                    for(TypefaceObject object : temps){
                        //重置选择项
                        object.setSelected(false);
                        //去除语言筛选以外的字体
                        if(object.getChinese() != language){
                            // Collected and removed after the loop, because removing from temps
                            // while iterating it with for-each would throw
                            // ConcurrentModificationException.
                            removes.add(object);
                        }else{
                            //如果这个字体是筛选出的选项，重新设置选取状态,筛选出被选中结果并设置
                            if(tempTypefaces.contains(object)){
                                object.setSelected(true);
                                chosen.add(object);
                                selected++;
                            }
                        }
                    }
                    // Example: with language 1 and cached fonts A (language 1) and B (language 2)
                    // in this category, B is removed, A is marked selected, and the count is 1.
                    category.setSelectNum(selected);
                    //去除非筛选项
                    temps.removeAll(removes);
                }

            }else{
                //无语言选项
                for(TypefaceCategory category : dataCategorys){
                    int selected = 0;
                    ArrayList<TypefaceObject> temps = category.getTypefaces();
                    for(TypefaceObject object : temps){
                        //重置选择项
                        object.setSelected(false);
                        //筛选被选中结果并设置
                        if(tempTypefaces.contains(object)){
                            object.setSelected(true);
                            chosen.add(object);
                            selected++;
                        }
                    }
                    category.setSelectNum(selected);
                }

            }
            tempTypefaces.clear();
        }else if(msg.arg2 == 1){
            TypefaceCategory categoryTarget = (TypefaceCategory) msg.obj;
            //获取一个新的分类
            for(TypefaceCategory category : superClone()){
                // Swapped for the fresh copy whose id matches. If none matches, the object from
                // msg.obj itself is filtered and added.
                if(category.getId() == categoryTarget.getId()){
                    categoryTarget = category;
                    break;
                }
            }
            ArrayList<TypefaceObject> temps = categoryTarget.getTypefaces();
            if(language != 0){
                //有语言选项
                int selected = 0;
                ArrayList<TypefaceObject> removes = new ArrayList<>();
                for(TypefaceObject object : temps){
                    //重置选择项
                    object.setSelected(false);
                    //去除语言筛选以外的字体
                    if(object.getChinese() != language){
                        removes.add(object);
                    }else{
                        //如果这个字体是筛选出的选项，重新设置选取状态,筛选出被选中结果并设置
                        if(tempTypefaces.contains(object)){
                            object.setSelected(true);
                            chosen.add(object);
                            selected++;
                        }
                    }
                }
                categoryTarget.setSelectNum(selected);
                //去除非筛选项
                temps.removeAll(removes);
            }else{
                //无语言选项
                int selected = 0;
                for(TypefaceObject object : temps){
                    //重置选择项
                    object.setSelected(false);
                    //筛选被选中结果并设置
                    if(tempTypefaces.contains(object)){
                        object.setSelected(true);
                        chosen.add(object);
                        selected++;
                    }
                }
                categoryTarget.setSelectNum(selected);
            }
            dataCategorys.add(categoryTarget);
        }

        // The selection cache is rebuilt from the fonts still marked selected after the rebuild.
        tempTypefaces.clear();
        tempTypefaces.addAll(chosen);
        //刷新列表
        typefaceRecyclerAdapter.setFirst(false);
        typefaceRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Static so other classes can post to it. It reads static fields set by the last created
     * instance, and every message first hides the keyboard using the view and manager stored in
     * onPostCreate. Message 1 shows the above view and rebuilds with arg1 as the language, 2
     * resets the selection, and 3 and 4 set and clear needRefresh.
     */
    public static Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //隐藏键盘
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

            if(msg.what == 1){
                typefaceRecyclerAdapter.setFirst(false);
                slidingMenu.showContent();
                // Cleared here because changeRecyclerDatas only appends.
                dataCategorys.clear();
                changeRecyclerDatas(msg.arg1,msg);
                //更新选择恢复默认状态
            }else if(msg.what == 2){
                //更换结果
                if (needRefresh) {
                    needRefresh = false;
                    typefaceRecyclerAdapter.setFirst(false);
                    //更新选取状态
                    for(TypefaceCategory category : dataCategorys){
                        category.setSelectNum(0);
                        ArrayList<TypefaceObject> temps = category.getTypefaces();
                        for(TypefaceObject object : temps){
                            object.setSelected(false);
                        }
                    }
                    //去除缓存
                    tempTypefaces.clear();
                    //刷新列表
                    typefaceRecyclerAdapter.notifyDataSetChanged();
                }
            }else if(msg.what == 3){
                //刷新变量
                needRefresh = true;
            }else if(msg.what == 4){
                //关闭变量
                needRefresh = false;
            }
        }
    };

    /**
     * Appends every font of dataCategorys to allTypefaces without clearing it and returns that
     * same field, so repeated calls keep appending. The commit button clears it before calling.
     */
    private ArrayList<TypefaceObject> getALLTypeface(){
        for(TypefaceCategory category : dataCategorys){
            allTypefaces.addAll(category.getTypefaces());
        }
        return allTypefaces;
    }

    /**
     * Null until the last step of onCreate assigns it.
     */
    public static TypeFaceApplication getApplation(){
        return application;
    }

    private void initAdvancedSearch() {
        //初始化RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerBg = (LinearLayout) findViewById(R.id.menu_bg);
        recyclerBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.showMenu();
            }
        });
        // Receives the dataCategorys and tempTypefaces lists themselves, so the handler's in-place
        // changes appear after notifyDataSetChanged.
        typefaceRecyclerAdapter = new TypeFaceRecyclerAdapter(recyclerView, dataCategorys, tempTypefaces);
        recyclerView.setAdapter(typefaceRecyclerAdapter);
        //初始化搜索控制普通搜索--高级搜索转换
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a statistics event, then resets through message 2, which does nothing
                // unless needRefresh is set.
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_SILID_RESET);
                //清除记录,变更结果
                uiHandler.sendEmptyMessage(2);
            }
        });
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_SILID_COMMIT);
                // Cleared so that getALLTypeface below flattens only the current dataCategorys.
                allTypefaces.clear();
                //提交，更新显示界面并关闭按钮
                if (!tempTypefaces.isEmpty()) {
                    //直接使用选取结果
                    FindTypefaceFragment.initDatas(null, tempTypefaces);
                } else {
                    //使用全部结果
                    FindTypefaceFragment.initDatas(null, getALLTypeface());
                }
                //更新页面
                FindTypefaceFragment.uiHandler.sendEmptyMessage(101);
                // Messages 101 and 105 reach the fragment after its data update. showMenu then
                // reveals the behind view set by setBehindContentView.
                FindTypefaceFragment.uiHandler.sendEmptyMessage(105);
                slidingMenu.showMenu();
            }
        });
    }

    private void initDatas() {
        // Both the failure and the success callback dismiss the progress view.
        jackProgress.show();
        //获取字体相信数据
        ((TypeFaceApplication)getApplication()).initWebDatas(new ApplationNetDataListener() {
            @Override
            public void onFailed(int errorId, String errorMessage) {
                JackToastTools.createToastTools().ToastShow(FindTypefaceActivity.this,errorMessage);
                jackProgress.dismiss();
            }

            @Override
            public void onSuccess(ArrayList<TypefaceCategory> data) {
                // categorys keeps the loaded list, and dataCategorys is filled with superClone
                // copies of it; later rebuilds clone categorys again.
                categorys = data;

                //获取分类及字体信息
                dataCategorys.addAll(superClone());
                //显示字体列表
                FindTypefaceFragment.initDatas(categorys, getALLTypeface());
                FindTypefaceFragment.uiHandler.sendEmptyMessage(106);
                //初始化侧滑菜单
                initAdvancedSearch();
                jackProgress.dismiss();
            }
        });
    }

    private void initSlidingMenu(){
        //设置侧滑Layout
        setContentView(R.layout.frame_content);
        //设置侧滑内容
        setBehindContentView(R.layout.frame_menu);

        transaction = getSupportFragmentManager().beginTransaction();

        //内容页面
        fragment = new FindTypefaceFragment();

        //传递数据
        Bundle data = new Bundle();
        // At this point categorys is the empty list from onCreate, and getALLTypeface adds only
        // what dataCategorys already holds. Loaded data reaches the fragment later through
        // FindTypefaceFragment.initDatas.
        data.putSerializable("categorys",categorys);
        data.putSerializable("typefaces",getALLTypeface());
        fragment.setArguments(data);

        //内容区域填充碎片模板
        transaction.replace(R.id.menu_frame, fragment);
        transaction.commit();

        //初始化侧滑菜单
        slidingMenu = getSlidingMenu();
        fragment.setMenu(slidingMenu);
        //左滑
        slidingMenu.setMode(0);

        // SlidingMenu滑动时的阴影宽度
        slidingMenu.setShadowWidth(10);
        // SlidingMenu滑动的属性
        slidingMenu.setBehindOffset(0);
        // SlidingMenu完全打开时界面燥灰时的多少；值在0.0f - 1.0f之间
        slidingMenu.setFadeDegree(0.3f);
        // 设置滑动方式（全屏滑动）
        slidingMenu.setTouchModeAbove(1);
        //设置上方栏不可见
        setSlidingActionBarEnabled(false);

        //设置视差
        slidingMenu.setBehindScrollScale(0.0f);

        //开启监听
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                FontLog.i(FindTypefaceActivity.class, "打开");
            }
        });

    }

    /**
     * Clones each loaded category with its own superClone. If any clone throws, the stack trace is
     * printed and null is returned instead of a partial list.
     */
    private static ArrayList<TypefaceCategory> superClone() {
        try {
            ArrayList<TypefaceCategory> clone = new ArrayList<>();
            for(TypefaceCategory category : categorys){
                clone.add(category.superClone());
            }
            return clone;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestFeature must run before any content view is set; initSlidingMenu sets the content
        // later in this method.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // 取消半透明状态栏和导航栏
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // From Lollipop on, the layout extends behind the status and navigation bars, and both
            // bars are drawn in the dark gray color.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorGaryDark));
        }

        //初始化字体分类列表
        categorys = new ArrayList<>();
        dataCategorys = new ArrayList<>();
        allTypefaces = new ArrayList<>();
        tempTypefaces = new ArrayList<>();

        jackProgress = JackProgressView.getInstance(this);

        //初始化界面
        initSlidingMenu();

        //获取数据，并初始化数据页面
        initDatas();

        //获取Application进行目录缓存
        application = (TypeFaceApplication)getApplication();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Captured here for uiHandler, which hides the keyboard with them on every message.
        // peekDecorView returns null if the decor view has not been created yet.
        view = getWindow().peekDecorView();
        inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        super.onPostCreate(savedInstanceState);
    }
}
