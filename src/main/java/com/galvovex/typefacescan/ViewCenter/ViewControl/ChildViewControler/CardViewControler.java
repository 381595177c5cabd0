/*
 * Drives a font-browsing card: a list of fonts inside a sliding panel, three dropdown filters, and
 * a text box. The dropdowns narrow the list by style, by simplified or traditional script, or by a
 * multi-category expert picker. The text box content is sent to the server, which returns a
 * preview image for each font. A successful load from the application fills categorys and
 * sortTypefaces (the full list). tempTypeface holds the base that the style and script filters
 * select from, and typefaces holds what the list shows; typefaces is only cleared and refilled in
 * place. Nearly all state is static and shared through one singleton. View updates go through
 * uiHandler on the main looper using numeric message codes. initView must run before any click,
 * result or lifecycle callback, because it binds every view field those paths touch.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationNetDataListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCustomListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.JackImageLoader.JackImageLoader;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.ExpandableLayout;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PagePreview.FindSearchActivityBeta;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypeFaceListAdapter;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypeFaceRecyclerAdapter;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;
import com.galvovex.typefacescan.ViewCenter.WelcomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 卡片活动
 */

public class CardViewControler extends ControlerInterface {
    /**
     * Starts the search, detail and login screens; its startActivityForResult calls use request
     * code 0 for search and 1 for login, which onActivityResult branches on.
     */
    private Activity rootActivity;
    /**
     * Taken from the container in the constructor; the static handler and static helpers use it
     * for colours, the input method service and toasts.
     */
    private static Context context;
    private static TypeFaceApplication application;

    //布局
    private View container;
    private static View titleLayout, containerLayout;
    private static RelativeLayout find;
    /**
     * listMask is shown whenever typefaces is empty and hidden otherwise; every path that refills
     * the list applies that rule again.
     */
    private static LinearLayout expertLayout, styleLayout, chineseLayout, listMask, inputLayout, seekBarContainer;
    private static TextView progressText, refresh, commit, typefaceChinese, commitTypeface, typefaceStyle, inputCount, typefaceExpert;
    /**
     * Its selected state marks that a dropdown (style, script or expert) is open; the touch
     * listener in setSlideWindow reads it, and each path that closes a dropdown clears it.
     */
    private static View maskLayer;
    private static ImageView styleImage, chineseImage, expertImage;
    /**
     * tempStyleImage and tempChineseImage point at the check mark currently visible in each
     * dropdown; allStyleImage and allChineseImage are the marks of the first, unfiltered items,
     * which message 107 restores.
     */
    private static ImageView tempStyleImage, tempChineseImage, allStyleImage, allChineseImage;
    private static ListView typefaceListView;
    private static SeekBar seekBar;
    private static EditText inputMask;
    private static HorizontalScrollView progressScroll;

    //recycler
    private static RecyclerView recyclerView;

    //滑动布局
    private static SlidingUpPanelLayout mLayout;
    /**
     * Screen-derived sizes filled in initParameter; physicsScreenSize is the display width in
     * pixels.
     */
    private static int physicsScreenSize, drawPanelHeight, screenSize, minSize, perSize, contentHeight;
    private static InputMethodManager imm;
    private static ExpandableLayout styleContainer, chineseContainer, expertContainer;
    private static LinearLayout recyclerBg;

    //数据
    private static JackProgressView jackProgress;
    //分类集合
    public static ArrayList<TypefaceCategory> categorys = new ArrayList<>();
    /**
     * Full font list from the last successful load; resetAllTypeface copies it into typefaces, and
     * getCustomFont writes preview URLs into its entries. initDatas replaces both this reference
     * and categorys as a whole.
     */
    public static ArrayList<TypefaceObject> sortTypefaces = new ArrayList<>();
    //列表Adapter
    private static TypeFaceListAdapter typefaceAdapter;
    /**
     * Fonts currently shown in the list; it is only cleared and refilled, never reassigned, and
     * each change is followed by notifyDataSetChanged on typefaceAdapter.
     */
    public static ArrayList<TypefaceObject> typefaces = new ArrayList<>();
    /**
     * Base that the style and script filters select from: the full list after a reset, the search
     * result after a search, or the merged expert selection after commitClick.
     */
    public static ArrayList<TypefaceObject> tempTypeface = new ArrayList<>();
    /**
     * Text of the last preview request that succeeded, set in getCustomFont's success callback and
     * cleared in initParameter.
     */
    private static String tempFont = "";

    //recycler_adapter
    private static TypeFaceRecyclerAdapter typefaceRecyclerAdapter;
    /**
     * Handed to TypeFaceRecyclerAdapter through its constructor; commitClick merges the union of
     * all its sets into the list, while resetClick and a search result clear it.
     */
    private static Map<String, Set<TypefaceObject>> selectedTypeface = new HashMap<>();

    /**
     * Seek bar value and the value when the last drag ended; both start at 25 and are set back to
     * 25 in initView.
     */
    private static int currentSize = 25, tempSize = 25;

    //临时存存放变量
    private static LinearLayout sContainer = null, cContainer = null;
    /**
     * Passed to TypeFaceListAdapter; it is created as an empty list in initParameter, which
     * initView runs before setRecyclerViewAdapter.
     */
    private static ArrayList<ImageView> images;
    private static final String FOUNDERFONT = "";

    /**
     * INIT, SERACH and EXPERT are the values of dataOrigin, recording whether the shown list is
     * the full list, a search result or an expert selection.
     */
    private final static int INIT = 0;
    private final static int SERACH = 1;
    /**
     * Style chosen in the style dropdown, or null for all styles; the script filter reuses it so
     * that both filters combine.
     */
    private static TypefaceCategory tempCategory = null;
    /**
     * FROMSTYLE is a uiHandler message code, not a dataOrigin value, even though it shares the
     * number 1 with SERACH.
     */
    private final static int FROMSTYLE = 1;
    private final static int EXPERT = 2;
    /**
     * SINGLE has the same value as the script-filter message code 2, so sending it as an empty
     * message runs that branch with arg1 0, the all-scripts choice.
     */
    private final static int SINGLE = 2;


    /**
     * Index into chineses of the chosen script filter; 0 keeps every font, while 1 or 2 keep only
     * fonts whose getChinese() equals that index.
     */
    private static int chinese = 0;
    private static String[] chineses = new String[]{"简繁", "简体", "繁体"};


    /**
     * Private so that instances come only from getInstance; the container's context is stored in
     * the static field shared with the static members.
     */
    private CardViewControler(Activity rootActivity, View container) {
        this.rootActivity = rootActivity;
        context = container.getContext();
        this.container = container;
    }

    /**
     * Singleton instance; onDestory clears it so the next getInstance builds a new controller.
     */
    private static CardViewControler cardViewControler = null;

    /**
     * Returns the existing controller if there is one and ignores the arguments, so only the first
     * call after start or after onDestory uses rootActivity and container. The null check is
     * repeated inside the lock so that two threads racing on the first call build one instance.
     */
    public static CardViewControler getInstance(Activity rootActivity, View container) {
        if (cardViewControler == null) {
            synchronized (CardViewControler.class) {
                if (cardViewControler == null)
                    cardViewControler = new CardViewControler(rootActivity, container);
            }
        }
        return cardViewControler;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addClickListener(int[] args) {

    }

    @Override
    protected void onStop() {
        // Hides a loading dialog left open by a pending load or preview request; jackProgress is
        // set in initTools, so this runs only after initView.
        jackProgress.dismiss();
    }

    @Override
    public void onSelected() {
        // A list that came from search is replaced by the full sorted list when this card is shown
        // again, and the filters are reset.
        if (dataOrigin == SERACH) {
            resetAllTypeface();
            tempTypeface.clear();
            tempTypeface.addAll(typefaces);
            uiHandler.sendEmptyMessage(107);
            typefaceAdapter.notifyDataSetChanged();
        }
        // Any open dropdown is closed here too, and an open expert panel is committed on the way.
        closeMaskAndExpand();
    }

    @Override
    public void onStart() {
        // Loads only when no categories are held, so returning to the card keeps data already
        // loaded; a successful load replaces categorys as a whole.
        if (categorys == null || categorys.isEmpty()) {
            initDatas();
        }
    }

    @Override
    public void initView() {
        // initTools must come first because it creates cardOnClick, which setOnclick, initSeekBar
        // and initTypeFaceStyleView attach; initTopView and initSearchView bind the views that
        // setOnclick and initParameter use.
        initTools();
        initTopView();
        initSearchView();
        setOnclick();
        // initParameter runs before initSeekBar because the size label's width comes from
        // physicsScreenSize set there, and it creates the images list that setRecyclerViewAdapter
        // passes on.
        initParameter();
        initSeekBar();
        initTypeFaceStyleView();
        setSlideWindow();
        initStyleView();
        // typefaceListView is found in initStyleView, so both list setups must follow it.
        setRecyclerViewAdapter();
        RecyclerViewListener();
        ((LinearLayout) container.findViewById(R.id.find_controll_content)).setOnClickListener(cardOnClick);
        // Collapsing the panel by dragging also closes any open dropdown and commits an open
        // expert panel.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    closeMaskAndExpand();
                }
            }
        });
        // The size state is reset on each view build because static fields keep their values from
        // an earlier controller.
        tempSize = 25;
        currentSize = 25;
        uiHandler.sendEmptyMessage(102);
        // Starts the first load; the three dropdowns are filled only when message 106 arrives
        // after it succeeds.
        initDatas();
    }

    private void RecyclerViewListener() {
        // Opens the detail screen for the tapped row, reading id and name from typefaces at that
        // position, which matches the row only while the adapter shows typefaces in order.
        typefaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uiHandler.sendEmptyMessage(104);
                Intent itemIntent = null;
                itemIntent = new Intent(view.getContext(), TypefaceAcitivity.class);
                itemIntent.putExtra("fontId", typefaces.get(position).getId());
                itemIntent.putExtra("fontName", typefaces.get(position).getName());
                rootActivity.startActivity(itemIntent);
            }
        });
        // Pauses image downloads while the list moves and resumes them when it comes to rest, so a
        // fast fling does not start loads for rows that scroll past.
        typefaceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    JackImageLoader.getInstance().setNeedDownLoad(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                JackImageLoader.getInstance().setNeedDownLoad(false);
            }
        });
    }

    private void setRecyclerViewAdapter() {
        typefaceAdapter = new TypeFaceListAdapter(container.getContext(), R.layout.find_typeface_item, typefaces, images, new ApplationCollectListener() {
            @Override
            public void onRemove(TypefaceObject typefaceObject) {
            }

            @Override
            public void onCollect(ImageView collect, String id) {
                toManageCollect(collect, id);
            }

            @Override
            public void onLayout(ImageView collect, String id) {
                // The icon's tag must equal id, so a recycled row whose icon still carries another
                // font's id is drawn unselected. A match is looked up in the local collect set
                // with a TypefaceObject holding only the id, so the result depends on how
                // TypefaceObject defines equality.
                if (String.valueOf(collect.getTag()).equals(id)) {
                    TypefaceObject typefaceObject = new TypefaceObject(id);
                    if (application.getLocCollects().contains(typefaceObject))
                        collect.setSelected(true);
                    else
                        collect.setSelected(false);
                } else {
                    collect.setSelected(false);
                }
            }

            @Override
            public void onClick(TypefaceObject typefaceObject) {

            }
        });
        typefaceListView.setAdapter(typefaceAdapter);
    }

    private void setSlideWindow() {
        maskLayer = container.findViewById(R.id.gary_mask);
        maskLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN while a dropdown is open or the input is focused makes
                // Android deliver the matching ACTION_UP to this listener; otherwise the touch
                // passes to the views below.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (maskLayer.isSelected() == true) {
                        return true;
                    }
                    if (inputMask.isFocused() == true) {
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Every release first closes any open dropdown, committing an open expert
                    // panel, before the checks below.
                    closeMaskAndExpand();
                    if (maskLayer.isSelected() == true) {
                        commitClick();
                        return true;
                    }
                    // A focused input loses focus and its keyboard is hidden, and the tap is
                    // consumed so it does not also reach the views underneath.
                    if (inputMask.isFocused() == true) {
                        uiHandler.sendEmptyMessage(104);
                        maskLayer.setSelected(false);
                        return true;
                    }
                }
                // With nothing open and no focused input, the mask lets the touch through.
                return false;
            }
        });
    }


    private void initStyleView() {
        styleContainer = (ExpandableLayout) container.findViewById(R.id.expandable_style_layout);
        chineseContainer = (ExpandableLayout) container.findViewById(R.id.expandable_chinese_layout);
        expertContainer = (ExpandableLayout) container.findViewById(R.id.expandable_expert_layout);
        typefaceListView = (ListView) container.findViewById(R.id.list);
        listMask = (LinearLayout) container.findViewById(R.id.list_mask);
    }

    private void initTypeFaceStyleView() {
        styleLayout = (LinearLayout) container.findViewById(R.id.style_layout);
        typefaceStyle = (TextView) container.findViewById(R.id.style_text);
        styleImage = (ImageView) container.findViewById(R.id.style_image);
        chineseLayout = (LinearLayout) container.findViewById(R.id.chinese_layout);
        typefaceChinese = (TextView) container.findViewById(R.id.chinese_text);
        chineseImage = (ImageView) container.findViewById(R.id.chinese_image);
        expertLayout = (LinearLayout) container.findViewById(R.id.expert_layout);
        typefaceExpert = (TextView) container.findViewById(R.id.expert_text);
        expertImage = (ImageView) container.findViewById(R.id.expert_image);
        styleLayout.setOnClickListener(cardOnClick);
        chineseLayout.setOnClickListener(cardOnClick);
        expertLayout.setOnClickListener(cardOnClick);
    }

    private void initSeekBar() {
        progressText = (TextView) container.findViewById(R.id.find_seekBar_text);
        // The label is made twice the display width measured in initParameter.
        progressText.setWidth(physicsScreenSize * 2);
        seekBarContainer = (LinearLayout) container.findViewById(R.id.find_seekbar_container);
        seekBar = (SeekBar) container.findViewById(R.id.find_seekBar);
        seekBarContainer.setOnClickListener(cardOnClick);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step of the bar updates currentSize; message 102 has no action in
                // uiHandler.
                currentSize = progress;
                uiHandler.sendEmptyMessage(102);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // tempSize records the size at the end of a drag, and only changes when the value
                // differs from the previous drag's.
                if (currentSize != tempSize) {
                    tempSize = currentSize;
                    uiHandler.sendEmptyMessage(102);
                }
            }
        });
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch down hides the keyboard and logs one analytics event per touch; returning
                // false leaves the SeekBar to handle the drag itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    uiHandler.sendEmptyMessage(104);
                    AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_SCROLL);
                }
                return false;
            }
        });
    }

    private void setOnclick() {
        find.setOnClickListener(cardOnClick);
        inputLayout.setOnClickListener(cardOnClick);
        // The commit button gets its own CardOnClick instance; the class has no fields, so it
        // behaves like the shared one.
        commitTypeface.setOnClickListener(new CardOnClick());
    }

    private void initTools() {
        // Cast to TypeFaceApplication, which supplies updateWebFonts and the local collect set
        // used for the collect icons.
        application = (TypeFaceApplication) rootActivity.getApplication();
        cardOnClick = new CardOnClick();
        jackProgress = JackProgressView.getInstance(container.getContext());
    }

    private void initSearchView() {
        containerLayout = container.findViewById(R.id.find_controll_content);
        mLayout = (SlidingUpPanelLayout) container.findViewById(R.id.sliding_layout);
        inputMask = (EditText) container.findViewById(R.id.find_input_mask);
        commitTypeface = (TextView) container.findViewById(R.id.find_commit_mask);
        inputLayout = (LinearLayout) container.findViewById(R.id.find_input_layout);
        inputCount = (TextView) container.findViewById(R.id.find_word_count_mask);
        progressScroll = (HorizontalScrollView) container.findViewById(R.id.find_seekBar_scroll);
        // Swallows every touch so the user cannot scroll the size label by hand.
        progressScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        inputMask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cancels any visible toast before each edit so an earlier warning does not
                // linger.
                JackToastTools.createToastTools().ToastCancel();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, spaces included, against the limit of 6.
                inputCount.setText(s.length() + "/" + 6);
                // The limit is checked on trimmed text, but the cut keeps the first six raw
                // characters; for example '  abcdefg' trims to length 7 and becomes '  abcd'.
                // Setting the text re-enters this method with six characters, which passes the
                // check, so the cut does not repeat.
                if (s.toString().trim().length() > 6) {
                    inputMask.setText(s.toString().substring(0, 6));
                    inputMask.setSelection(6);
                    inputMask.clearFocus();
                    JackToastTools.createToastTools().ToastShow(context, "最多输入6个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initTopView() {
        titleLayout = container.findViewById(R.id.home_card_title);
        find = (RelativeLayout) container.findViewById(R.id.find_find);
    }

    private static void initDatasView() {
        initTabView(styleContainer);
        initTabView(chineseContainer);
        initTabView(expertContainer);
    }

    private static void initTabView(ExpandableLayout expandableLayout) {
        if (expandableLayout.getId() == R.id.expandable_style_layout) {
            // The 'all styles' item, with a null tag, is added before the categories so it is the
            // first entry.
            sContainer = (LinearLayout) expandableLayout.findViewById(R.id.style_container);
            // Old items are removed because this runs again after every successful load through
            // message 106.
            sContainer.removeAllViews();
            sContainer.addView(initTabCategory(null, expandableLayout.getContext()));
            for (TypefaceCategory category : categorys) {
                LinearLayout categoryItem = initTabCategory(category, expandableLayout.getContext());
                sContainer.addView(categoryItem);
            }
        } else if (expandableLayout.getId() == R.id.expandable_chinese_layout) {
            cContainer = (LinearLayout) expandableLayout.findViewById(R.id.chinese_container);
            cContainer.removeAllViews();
            LinearLayout categoryItem;
            TextView itemName;
            ImageView itemImage;
            // Three fixed items tagged 0, 1 and 2, matching indices into chineses; item 0 starts
            // checked and becomes the 'all' mark that message 107 restores.
            for (int i = 0; i < 3; i++) {
                categoryItem = (LinearLayout) View.inflate(expandableLayout.getContext(), R.layout.find_typeface_tab_item, null);
                itemName = (TextView) categoryItem.findViewById(R.id.selected_text);
                itemImage = (ImageView) categoryItem.findViewById(R.id.selected_image);
                itemName.setText(chineses[i]);
                if (i == 0) {
                    itemImage.setVisibility(View.VISIBLE);
                    allChineseImage = itemImage;
                    tempChineseImage = allChineseImage;
                } else {
                    itemImage.setVisibility(View.INVISIBLE);
                }
                categoryItem.setTag(i);
                categoryItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the check mark from the previously chosen item to this one, then
                        // sends message 2 with this item's tag as arg1 so uiHandler applies that
                        // script filter.
                        ImageView imageView = (ImageView) v.findViewById(R.id.selected_image);
                        tempChineseImage.setVisibility(View.INVISIBLE);
                        tempChineseImage = imageView;
                        tempChineseImage.setVisibility(View.VISIBLE);
                        Message message = Message.obtain();
                        message.what = 2;
                        message.arg1 = (int) v.getTag();
                        message.arg2 = 2;
                        uiHandler.sendMessage(message);
                        TextView itemName = (TextView) v.findViewById(R.id.selected_text);
                        // Logs the item's visible name; statistics maps the name to an analytics
                        // label.
                        statistics(v.getContext(), itemName.getText().toString().trim());
                    }
                });
                cContainer.addView(categoryItem);
            }
        } else if (expandableLayout.getId() == R.id.expandable_expert_layout) {
            // A new recycler adapter is built on each load with the current categorys and the
            // shared selectedTypeface map; its first flag is cleared on the first opening of the
            // expert panel.
            recyclerView = (RecyclerView) expandableLayout.findViewById(R.id.recycler_view);
            LinearLayoutManager curLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(curLayoutManager);
            typefaceRecyclerAdapter = new TypeFaceRecyclerAdapter(categorys, selectedTypeface);
            typefaceRecyclerAdapter.setFirst(true);
            recyclerView.setAdapter(typefaceRecyclerAdapter);
            refresh = (TextView) expandableLayout.findViewById(R.id.refresh);
            commit = (TextView) expandableLayout.findViewById(R.id.commit);
            refresh.setOnClickListener(cardOnClick);
            commit.setOnClickListener(cardOnClick);
        }
    }

    /**
     * Returns the list to the full unfiltered set: message 107 resets the filter labels, every
     * category's selection count and the expert selections are cleared, and typefaces and
     * tempTypeface are refilled from sortTypefaces.
     */
    private void resetClick() {
        dataOrigin = INIT;
        uiHandler.sendEmptyMessage(107);
        for (TypefaceCategory item : categorys) {
            item.setSelectNum(0);
        }
        selectedTypeface.clear();
        typefaceRecyclerAdapter.notifyDataSetChanged();
        resetAllTypeface();
        tempTypeface.clear();
        tempTypeface.addAll(typefaces);
        typefaceAdapter.notifyDataSetChanged();
        // Empty list shows the mask, otherwise it is hidden.
        if (typefaces.isEmpty()) {
            listMask.setVisibility(View.VISIBLE);
        } else {
            listMask.setVisibility(View.GONE);
        }
        // Closes the expert panel and releases the mask and the panel dragging that opening it had
        // locked.
        expertContainer.collapse();
        maskLayer.setSelected(false);
        mLayout.setTouchEnabled(true);
        // Grey label and an unselected icon show that no expert filter is active.
        expertButton(false);
    }

    /**
     * true paints the expert label red and selects its icon to show an active expert filter; false
     * restores the grey label.
     */
    private void expertButton(boolean whether) {
        if (whether) {
            typefaceExpert.setTextColor(context.getResources().getColor(R.color.colorRedExpert));
        } else {
            typefaceExpert.setTextColor(context.getResources().getColor(R.color.colorTabGary));
        }
        expertImage.setSelected(whether);
    }

    /**
     * Closes the expert panel and, if its selections changed, rebuilds the list from them: the
     * shown list becomes the union of all selected sets, or the full list when nothing is
     * selected.
     */
    private void commitClick() {
        expertContainer.collapse();
        maskLayer.setSelected(false);
        mLayout.setTouchEnabled(true);
        // Nothing is rebuilt unless the expert adapter reports a change since the panel was
        // opened; opening the panel in expert_layout clears that flag.
        if (typefaceRecyclerAdapter.isHasChange()) {
            dataOrigin = EXPERT;
            FontLog.i(CardViewControler.class, "触发-->commitClick");
            typefaces.clear();
            if (!selectedTypeface.isEmpty()) {
                uiHandler.sendEmptyMessage(107);
                expertButton(true);
                // Example: selections {a: {f1, f2}, b: {f2, f3}} give f1, f2 and f3 once each; the
                // contains check drops duplicates across sets, and the order follows HashMap
                // iteration, which is not fixed.
                for (Map.Entry<String, Set<TypefaceObject>> entry : selectedTypeface.entrySet()) {
                    if (entry != null) {
                        Set<TypefaceObject> values = entry.getValue();
                        if (values != null) {
                            for (TypefaceObject typefaceObject : values) {
                                if (!typefaces.contains(typefaceObject)) {
                                    typefaces.add(typefaceObject);
                                }
                            }
                        }
                    }
                }
                typefaceAdapter.notifyDataSetChanged();
            } else {
                // No selection left means the expert filter was cleared, so the full list returns;
                // resetClick also sets dataOrigin back to INIT.
                resetClick();
            }
            if (typefaces.isEmpty()) {
                listMask.setVisibility(View.VISIBLE);
            } else {
                listMask.setVisibility(View.GONE);
            }
            // The merged result becomes the base for the style and script filters, so those then
            // narrow within the expert selection.
            tempTypeface.clear();
            tempTypeface.addAll(typefaces);
        }
    }

    /**
     * Builds one style row: a category row starts unchecked, while the null row is labelled 'all
     * styles', starts checked and becomes the mark that message 107 restores.
     */
    private static LinearLayout initTabCategory(TypefaceCategory category, Context context) {
        LinearLayout categoryItem = (LinearLayout) View.inflate(context, R.layout.find_typeface_tab_item, null);
        TextView itemName = (TextView) categoryItem.findViewById(R.id.selected_text);
        ImageView itemImage = (ImageView) categoryItem.findViewById(R.id.selected_image);
        if (category != null) {
            itemName.setText(category.getCategoryName());
            itemImage.setVisibility(View.INVISIBLE);
        } else {
            itemImage.setVisibility(View.VISIBLE);
            itemName.setText("全部风格");
            allStyleImage = itemImage;
            tempStyleImage = allStyleImage;
        }
        // The tag is the category, or null for the all row, and is sent as msg.obj so that
        // uiHandler knows which style to filter by.
        categoryItem.setTag(category);
        categoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v.findViewById(R.id.selected_image);
                tempStyleImage.setVisibility(View.INVISIBLE);
                tempStyleImage = imageView;
                tempStyleImage.setVisibility(View.VISIBLE);
                Message message = Message.obtain();
                message.what = FROMSTYLE;
                message.obj = v.getTag();
                uiHandler.sendMessage(message);
                TextView itemName = (TextView) v.findViewById(R.id.selected_text);
                statistics(v.getContext(), itemName.getText().toString().trim());
            }
        });
        return categoryItem;
    }

    private void initParameter() {
        // UNSPECIFIED specs let each view report its natural height even before layout has run.
        int containerWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int containerHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        containerLayout.measure(containerWidthSpec, containerHeightSpec);
        int containerHeight = containerLayout.getMeasuredHeight();
        FontLog.i(CardViewControler.class, "测量内容高度-->" + containerHeight);
        DisplayMetrics dm = new DisplayMetrics();
        rootActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        FontLog.i(CardViewControler.class, "测量屏幕高度-->" + heightPixels);
        int titleWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int titleHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleLayout.measure(titleWidthSpec, titleHeightSpec);
        int titleHeight = titleLayout.getMeasuredHeight();
        FontLog.i(CardViewControler.class, "测量Title高度-->" + titleHeight);
        // Example: a 1920-pixel screen, a 150-pixel title, a 60-pixel status bar and a 300-pixel
        // control area give 1920 - 300 - 60 - 300 = 1260 pixels; the title height is subtracted
        // twice, and the parallax offset equals the control area height.
        mLayout.setPanelHeight(heightPixels - titleHeight * 2 - getStatusHeight() - containerHeight);
        mLayout.setParallaxOffset(containerHeight);

        tempCategory = null;
        images = new ArrayList<ImageView>();
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);//获取输入管理器
        rootActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        physicsScreenSize = dm.widthPixels;
        drawPanelHeight = 680 * dm.heightPixels / 1080;
        contentHeight = 400 * dm.heightPixels / 1080;
        screenSize = dm.widthPixels - 100;
        minSize = screenSize / 3;
        perSize = screenSize * 2 / 3 / 50;
        // Clears the remembered preview text, style, pending collect id and script filter, since
        // these static fields would otherwise carry over from an earlier controller.
        tempFont = "";
        tempCategory = null;
        collectFontID = "";
        chinese = 0;
    }

    /**
     * Looks up the platform dimension named status_bar_height by name and returns it in pixels.
     */
    private int getStatusHeight() {
        Resources resources = container.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        FontLog.i(WelcomeActivity.class, "状态栏高度-->" + height);
        return height;
    }

    /**
     * Drops the singleton so that the next getInstance builds a fresh controller; the static view
     * and data fields keep their values until initView and initParameter overwrite them.
     */
    public void onDestory() {
        cardViewControler = null;
    }

    @Override
    public void refreshView() {
        // Requests preview images for the FOUNDERFONT text through the same path as the preview
        // button, recording it first in tempFont.
        tempFont = FOUNDERFONT;
        getCustomFont(tempFont);
    }

    public void refreshCollect() {
        // Only redraws rows, for example collect icons after the local collect set changed; the
        // adapter is null until setRecyclerViewAdapter has run.
        if (typefaceAdapter != null) {
            typefaceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetRecover() {
        // When the network returns, a load that failed is retried, but only if no categories are
        // held.
        if (categorys == null || categorys.isEmpty()) {
            initDatas();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FontLog.i(this.getClass(), "requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Request code 0 is the search screen started from find_find. Result 0 carries one chosen
        // font as a Serializable extra; result 1 means a list was stored and is read back through
        // FindSearchActivityBeta.readTypeface.
        if (requestCode == 0) {
            if (resultCode == 0) {
                if (data != null) {
                    TypefaceObject typeface = (TypefaceObject) data.getSerializableExtra("typeface");
                    if (typeface != null) {
                        // Filter labels are reset and expert selections cleared, so the search
                        // result is shown without filters.
                        uiHandler.sendEmptyMessage(107);
                        dataOrigin = SERACH;

                        for (TypefaceCategory item : categorys) {
                            item.setSelectNum(0);
                        }
                        selectedTypeface.clear();
                        typefaceRecyclerAdapter.notifyDataSetChanged();
                        expertButton(false);
                        typefaces.clear();
                        typefaces.add(typeface);
                        tempTypeface.clear();
                        tempTypeface.addAll(typefaces);
                        // Queued after 107, so the script filter resets to all and, with no style
                        // chosen, copies the one-item tempTypeface into typefaces again and
                        // collapses the script dropdown.
                        uiHandler.sendEmptyMessage(SINGLE);
                        typefaceAdapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == 1) {
                if (data != null) {
                    // This local list shadows the static field, so the static one is named through
                    // the class below.
                    List<TypefaceObject> typefaces = FindSearchActivityBeta.readTypeface();
                    if (typefaces != null) {
                        dataOrigin = SERACH;
                        uiHandler.sendEmptyMessage(107);

                        for (TypefaceCategory item : categorys) {
                            item.setSelectNum(0);
                        }
                        selectedTypeface.clear();
                        typefaceRecyclerAdapter.notifyDataSetChanged();
                        expertButton(false);
                        CardViewControler.typefaces.clear();
                        CardViewControler.typefaces.addAll(typefaces);
                        tempTypeface.clear();
                        tempTypeface.addAll(CardViewControler.typefaces);
                        typefaceAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 1) {
            // Request code 1 is the login screen started from toManageCollect.
            if (resultCode == 0) {
                // After login, the collect action the user started is replayed on the icon tagged
                // with the saved id. If that row is no longer on screen, findViewWithTag returns
                // null and nothing happens. Without a token (login backed out of) nothing happens.
                if (collectFontID != null && !collectFontID.isEmpty() && FontSDKSetting.TOKEN != null && !FontSDKSetting.TOKEN.isEmpty()) {
                    final ImageView collect = (ImageView) typefaceListView.findViewWithTag(collectFontID);
                    if (collect != null) {
                        toManageCollect(collect, collectFontID);
                    }
                }
            }
        }
    }

    private static String collectFontID = "";

    /**
     * Adds or removes a font from the user's collection. Without a login token it sends the user
     * to login and leaves the icon as it is; with one it calls the server and changes the icon
     * only on a confirmed success.
     */
    private void toManageCollect(ImageView collect, String id) {
        uiHandler.sendEmptyMessage(104);
        if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
            // The id is kept so that onActivityResult can repeat the action after a successful
            // login.
            collectFontID = id;
            Intent intent = new Intent(collect.getContext(), LoginActivity.class);
            rootActivity.startActivityForResult(intent, 1);
            return;
        }

        // The icon's selected state decides the direction: selected means already collected, so
        // the tap removes it; otherwise the tap adds it.
        if (collect.isSelected()) {
            AsyncThreadCenter.getmInstance().asyncCollect(collect.getContext(), id, false, new FontCenterCollectListener() {
                @Override
                public void onSuccess(FontContactBase fon) {
                    // Only an error code of 0 flips the icon and updates the local set; any other
                    // code, or onFailed, leaves both unchanged.
                    if (fon.getErrorCode() == 0) {
                        collect.setSelected(false);
                        TypefaceObject font = new TypefaceObject(id);
                        locCollectRefresh(font, false);
                    }
                }

                @Override
                public void onFailed(int ErrorCode, String Message) {
                    FontLog.i(CardViewControler.class, "取消收藏--->" + ErrorCode + "," + Message);
                }
            });
        } else {
            AsyncThreadCenter.getmInstance().asyncCollect(collect.getContext(), id, true, new FontCenterCollectListener() {
                @Override
                public void onSuccess(FontContactBase fon) {
                    if (fon.getErrorCode() == 0) {
                        collect.setSelected(true);
                        TypefaceObject font = new TypefaceObject(id);
                        locCollectRefresh(font, true);

                    }
                }

                @Override
                public void onFailed(int ErrorCode, String Message) {
                    FontLog.i(CardViewControler.class, "加入收藏--->" + ErrorCode + "," + Message);
                }
            });
        }
    }

    /**
     * Keeps the application's local collect set in line with a confirmed server change and logs a
     * like or unlike event; the adapter's onLayout callback reads this set to draw the icons.
     */
    private void locCollectRefresh(TypefaceObject typefaceObject, boolean status) {
        if (status == true) {
            application.getLocCollects().add(typefaceObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_LIST_LIKE);
        } else {
            application.getLocCollects().remove(typefaceObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_LIST_UNLIKE);
        }
    }

    /**
     * Maps a dropdown item's visible name to its analytics label and sends it.
     */
    private static void statistics(Context context, String id) {
        String label = null;
        switch (id) {
            case "全部风格":
                label = Constants.ANALYTICS_FONTCARD_STYLE_ALL;
                break;
            case "宋体":
                label = Constants.ANALYTICS_FONTCARD_STYLE_ST;
                break;
            case "楷体":
                label = Constants.ANALYTICS_FONTCARD_STYLE_KT;
                break;
            case "仿宋":
                label = Constants.ANALYTICS_FONTCARD_STYLE_FS;
                break;
            case "黑体":
                label = Constants.ANALYTICS_FONTCARD_STYLE_HT;
                break;
            case "书写":
                label = Constants.ANALYTICS_FONTCARD_STYLE_SF;
                break;
            case "隶书":
                label = Constants.ANALYTICS_FONTCARD_STYLE_LS;
                break;
            case "创意":
                label = Constants.ANALYTICS_FONTCARD_STYLE_CY;
                break;
            case "简繁":
                label = Constants.ANALYTICS_FONTCARD_JIANFAN_ALL;
                break;
            case "简体":
                label = Constants.ANALYTICS_FONTCARD_JIANFAN_J;
                break;
            case "繁体":
                label = Constants.ANALYTICS_FONTCARD_JIANFAN_F;
                break;
        }
        // A name with no case, such as a category not listed above, passes a null label.
        AsyncThreadCenter.getmInstance().asyncStatistics(context, label);
    }


    /**
     * Created in initTools; most views share this one listener.
     */
    private static CardOnClick cardOnClick = null;

    /**
     * Dispatches every tappable control by view id; as an inner class it can call the controller's
     * instance methods such as commitClick and getCustomFont.
     */
    class CardOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The preview button handles the keyboard itself below; every other view hides it
            // first.
            if (v.getId() != R.id.find_commit_mask) {
                uiHandler.sendEmptyMessage(104);
            }
            int viewId = v.getId();
            if (viewId == R.id.find_find) {
                closeMaskAndExpand();
                Intent intent = new Intent(v.getContext(), FindSearchActivityBeta.class);
                intent.putExtra("IntentFlag", "CardViewControler");
                // Opened with request code 0, and onActivityResult applies its result to the list.
                rootActivity.startActivityForResult(intent, 0);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_SEATCH);
            } else if (viewId == R.id.find_controll_content) {
                uiHandler.sendEmptyMessage(104);
            } else if (viewId == R.id.find_commit_mask) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_PREVIEW);
                inputMask.clearFocus();
                imm.hideSoftInputFromWindow(inputMask.getWindowToken(), 0);
                String input = inputMask.getText().toString().trim();
                JackToastTools.createToastTools().ToastCancel();
                // Empty input sends nothing. Input containing '&' is refused with a toast, and
                // input longer than six trimmed characters is cut to six and refused; anything
                // else is sent to getCustomFont.
                if (!input.isEmpty()) {
                    String font = inputMask.getText().toString().trim();
                    if (font.contains("&")) {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "\"&\"不能被正确识别");
                    } else if (font.length() > 6) {
                        inputMask.setText(font.substring(0, 6));
                        inputMask.clearFocus();
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "最多输入6个字符");
                    } else {
                        getCustomFont(input);
                    }
                }
            } else if (viewId == R.id.find_input_layout) {
                // Message 103 focuses the input and toggles the soft keyboard.
                uiHandler.sendEmptyMessage(103);
            } else if (viewId == R.id.style_layout) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_STYLE);
                // Opening one dropdown closes the others; an open expert panel is committed before
                // the style panel takes its place.
                if (expertContainer.isExpanded()) {
                    mLayout.setTouchEnabled(true);
                    expertContainer.collapse();
                    commitClick();
                }
                if (chineseContainer.isExpanded()) {
                    chineseContainer.collapse();
                    chineseImage.setSelected(false);
                }
                // Toggles the style panel. Opening it anchors the sliding panel (105), locks panel
                // dragging and marks the mask selected, so the mask's touch listener closes the
                // dropdown on the next tap outside it.
                if (styleContainer.isExpanded()) {
                    mLayout.setTouchEnabled(true);
                    styleContainer.collapse();
                    styleImage.setSelected(false);
                    maskLayer.setSelected(false);
                } else {
                    uiHandler.sendEmptyMessage(105);
                    mLayout.setTouchEnabled(false);
                    styleContainer.expand();
                    styleImage.setSelected(true);
                    maskLayer.setSelected(true);
                }
            } else if (viewId == R.id.chinese_layout) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_JIANFAN);
                if (expertContainer.isExpanded()) {
                    mLayout.setTouchEnabled(true);
                    expertContainer.collapse();
                    commitClick();
                }
                if (styleContainer.isExpanded()) {
                    styleContainer.collapse();
                    styleImage.setSelected(false);
                }
                if (chineseContainer.isExpanded()) {
                    mLayout.setTouchEnabled(true);
                    chineseContainer.collapse();
                    chineseImage.setSelected(false);
                    maskLayer.setSelected(false);
                } else {
                    uiHandler.sendEmptyMessage(105);
                    mLayout.setTouchEnabled(false);
                    chineseContainer.expand();
                    chineseImage.setSelected(true);
                    maskLayer.setSelected(true);
                }
            } else if (viewId == R.id.expert_layout) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_SEARCH);
                if (typefaceRecyclerAdapter != null) {
                    // The first opening clears the first flag that initTabView set on the adapter.
                    if (typefaceRecyclerAdapter.isFirst()) {
                        typefaceRecyclerAdapter.setFirst(false);
                    }
                    if (expertContainer.isExpanded()) {
                        mLayout.setTouchEnabled(true);
                        expertContainer.collapse();
                        maskLayer.setSelected(false);
                        commitClick();
                    } else {
                        uiHandler.sendEmptyMessage(105);
                        mLayout.setTouchEnabled(false);
                        expertContainer.expand();
                        // Clears the change flag so that commitClick on the next close rebuilds
                        // the list only if the user changed a selection.
                        typefaceRecyclerAdapter.setHasChange(false);
                        maskLayer.setSelected(true);
                    }

                }
                if (styleContainer.isExpanded()) {
                    styleContainer.collapse();
                    styleImage.setSelected(false);
                }
                if (chineseContainer.isExpanded()) {
                    chineseContainer.collapse();
                    chineseImage.setSelected(false);
                }
            } else if (viewId == R.id.refresh) {
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_FONTCARD_SILID_RESET);
                resetClick();
            } else if (viewId == R.id.commit) {
                AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_SILID_COMMIT);
                commitClick();
            }
        }
    }

    /**
     * Puts the card back into its idle state: panel dragging enabled, every dropdown closed (an
     * open expert panel is committed), the mask released and listMask matched to the list.
     */
    private void closeMaskAndExpand() {
        mLayout.setTouchEnabled(true);
        if (expertContainer.isExpanded()) {
            expertContainer.collapse();
            commitClick();
        }
        if (styleContainer.isExpanded()) {
            styleContainer.collapse();
            styleImage.setSelected(false);
        }
        if (chineseContainer.isExpanded()) {
            chineseContainer.collapse();
            chineseImage.setSelected(false);
        }
        maskLayer.setSelected(false);
        if (typefaces.isEmpty()) {
            listMask.setVisibility(View.VISIBLE);
        } else {
            listMask.setVisibility(View.GONE);
        }
    }

    private static void changeListImageSize() {
        for (ImageView imageView : images) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = minSize + currentSize * perSize;
            layoutParams.height = layoutParams.width * 176 / 1080;
            imageView.setLayoutParams(layoutParams);
        }
    }

    private static void changeTextViewLoc() {
        progressText.setText(currentSize * 80 / 50 + 40 + "px");
        float offset = currentSize * physicsScreenSize / 50.0F - (physicsScreenSize - screenSize) / 50.0F * (currentSize - 25);
        float center = physicsScreenSize / 2;
        int realOfffset = (int) (center - (offset - center));
        if (currentSize == 50) {
            realOfffset = realOfffset + 10;
        }
        FontLog.i(CardViewControler.class, physicsScreenSize + "," + currentSize + "," + realOfffset);
        progressScroll.scrollTo(realOfffset, 0);
    }

    private static int dataOrigin = INIT;

    /**
     * Bound to the main looper, so callbacks on any thread can post here and the view work runs on
     * the UI thread in send order. Codes: 1 style filter, 2 script filter, 101 redraw after new
     * previews, 102 no action, 103 show keyboard, 104 hide keyboard, 105 anchor the panel, 106
     * data loaded, 107 reset the filter labels and marks.
     */
    public static Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rebuilds typefaces from tempTypeface, keeping fonts whose style set contains the
            // chosen category's id and that pass the current script filter.
            if (msg.what == FROMSTYLE) {
                typefaces.clear();
                if (msg.obj != null) {
                    TypefaceCategory curCategory = (TypefaceCategory) msg.obj;
                    for (TypefaceObject typefaceObject : tempTypeface) {
                        if (typefaceObject.getStyleSet().contains(curCategory.getId())) {
                            // Example: with chinese at 1, a font in the chosen style with
                            // getChinese() 1 is kept and one with 2 is dropped.
                            if (chinese == 0) {
                                typefaces.add(typefaceObject);
                            } else if (typefaceObject.getChinese() == chinese) {
                                typefaces.add(typefaceObject);
                            }
                        }
                    }
                    tempCategory = curCategory;
                    typefaceStyle.setText(curCategory.getCategoryName());
                } else {
                    // A null category means all styles, so only the script filter applies.
                    for (TypefaceObject typefaceObject : tempTypeface) {
                        if (chinese == 0) {
                            typefaces.add(typefaceObject);
                        } else if (typefaceObject.getChinese() == chinese) {
                            typefaces.add(typefaceObject);
                        }
                    }

                    tempCategory = null;
                    typefaceStyle.setText("全部风格");
                }
                styleContainer.collapse();
                styleImage.setSelected(false);
                maskLayer.setSelected(false);
                if (typefaces.isEmpty()) {
                    listMask.setVisibility(View.VISIBLE);
                } else {
                    listMask.setVisibility(View.GONE);
                }
                mLayout.setTouchEnabled(true);
                typefaceAdapter.notifyDataSetChanged();
            } else if (msg.what == 2) {
                // arg1 is the tapped item's tag, 0 to 2; the style held in tempCategory is applied
                // together with the new script.
                chinese = msg.arg1;
                typefaceChinese.setText(chineses[chinese]);
                typefaces.clear();
                if (tempCategory != null) {
                    for (TypefaceObject typefaceObject : tempTypeface) {
                        if (typefaceObject.getStyleSet().contains(tempCategory.getId())) {
                            if (chinese == 0) {
                                typefaces.add(typefaceObject);
                            } else if (typefaceObject.getChinese() == chinese) {
                                typefaces.add(typefaceObject);
                            }
                        }
                    }
                } else {
                    if (chinese == 0) {
                        typefaces.addAll(tempTypeface);
                    } else {
                        for (TypefaceObject typefaceObject : tempTypeface) {
                            if (typefaceObject.getChinese() == chinese) {
                                typefaces.add(typefaceObject);
                            }
                        }
                    }
                }
                chineseContainer.collapse();
                chineseImage.setSelected(false);
                maskLayer.setSelected(false);
                if (typefaces.isEmpty()) {
                    listMask.setVisibility(View.VISIBLE);
                } else {
                    listMask.setVisibility(View.GONE);
                }
                mLayout.setTouchEnabled(true);
                typefaceAdapter.notifyDataSetChanged();
            } else if (msg.what == 101) {
                if (typefaces.isEmpty()) {
                    listMask.setVisibility(View.VISIBLE);
                } else {
                    listMask.setVisibility(View.GONE);
                }
                if (typefaceAdapter != null)
                    typefaceAdapter.notifyDataSetChanged();
            } else if (msg.what == 102) {
                // size changes are not redrawn here
            } else if (msg.what == 103) {
                // Requests focus and toggles the keyboard; code 104 below undoes both.
                inputMask.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else if (msg.what == 104) {
                inputMask.clearFocus();
                imm.hideSoftInputFromWindow(inputMask.getWindowToken(), 0);
            } else if (msg.what == 105) {
                // Sent just before a dropdown opens.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            } else if (msg.what == 106) {
                // Sent after a successful load: rebuilds all three dropdowns from the new
                // categorys, then redraws the list.
                if (typefaces.isEmpty()) {
                    listMask.setVisibility(View.VISIBLE);
                } else {
                    listMask.setVisibility(View.GONE);
                }
                initDatasView();
                typefaceAdapter.notifyDataSetChanged();
            } else if (msg.what == 107) {
                // Resets both filter labels and moves each check mark back to its 'all' item; the
                // null checks skip the moves before the dropdowns have been built.
                tempCategory = null;
                typefaceStyle.setText("全部风格");
                chinese = 0;
                typefaceChinese.setText(chineses[chinese]);
                if (tempStyleImage != null) {
                    tempStyleImage.setVisibility(View.INVISIBLE);
                    tempStyleImage = allStyleImage;
                    tempStyleImage.setVisibility(View.VISIBLE);
                }
                if (tempChineseImage != null) {
                    tempChineseImage.setVisibility(View.INVISIBLE);
                    tempChineseImage = allChineseImage;
                    tempChineseImage.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Asks the server to render the given text with each font, shows a progress dialog until the
     * answer, and on success writes the returned image URLs, keyed by font id, into the fonts.
     */
    private void getCustomFont(final String font) {
        jackProgress.show();
        AsyncThreadCenter.getmInstance().asyncCustom(context, font, new FontCenterCustomListener() {
            @Override
            public void onSuccess(HashMap<String, String> map) {
                tempFont = font;
                for (TypefaceObject typefaceObject : typefaces) {
                    // An id missing from the map keeps its old URL here. The category and sorted
                    // lists below also keep their old URL and log the gap.
                    if (map.containsKey(typefaceObject.getId()))
                        typefaceObject.setImageUrl(map.get(typefaceObject.getId()));
                }
                // Category members and the sorted list are updated too, so the new previews remain
                // after a reset or a filter change.
                for (TypefaceCategory typefaceCategory : categorys) {
                    for (TypefaceObject typefaceObject : typefaceCategory.getTypefaces()) {
                        if (map.containsKey(typefaceObject.getId())) {
                            typefaceObject.setImageUrl(map.get(typefaceObject.getId()));
                        } else {
                            FontLog.i(CardViewControler.class, "缺少图片" + typefaceObject.getName() + "," + typefaceObject.getId());
                        }
                    }
                }
                for (TypefaceObject typefaceObject : sortTypefaces) {
                    if (map.containsKey(typefaceObject.getId())) {
                        typefaceObject.setImageUrl(map.get(typefaceObject.getId()));
                    } else {
                        FontLog.i(CardViewControler.class, "缺少图片" + typefaceObject.getName() + "," + typefaceObject.getId());
                    }
                }
                // The list is redrawn through the handler once all URLs are set.
                uiHandler.sendEmptyMessage(101);
                jackProgress.dismiss();
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the server message is shown and every URL stays as it was.
                JackToastTools.createToastTools().ToastShow(context, message);
                jackProgress.dismiss();
            }
        });
    }

    /**
     * Refills the shown list in place from the full sorted list.
     */
    private static void resetAllTypeface() {
        typefaces.clear();
        typefaces.addAll(sortTypefaces);
    }

    /**
     * Loads categories and fonts through the application; on success the full, base and shown
     * lists all become the new font list and the dropdowns are rebuilt.
     */
    private void initDatas() {
        jackProgress.show();
        application.updateWebFonts(new ApplationNetDataListener() {
            @Override
            public void onSuccess(ArrayList<TypefaceCategory> categories, ArrayList<TypefaceObject> typefaces) {
                // Both static references are replaced by the delivered lists; the parameter named
                // typefaces shadows the static field and goes to sortTypefaces.
                CardViewControler.categorys = categories;
                CardViewControler.sortTypefaces = typefaces;
                tempTypeface.clear();
                tempTypeface.addAll(sortTypefaces);
                resetAllTypeface();
                // Message 106 then rebuilds the dropdowns, which need the new categorys.
                uiHandler.sendEmptyMessage(106);
                jackProgress.dismiss();
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure nothing is replaced, so onStart and onNetRecover retry while
                // categorys stays empty.
                JackToastTools.createToastTools().ToastShow(context, message);
                jackProgress.dismiss();
            }
        });
    }
}
