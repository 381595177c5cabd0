/*
 * Shows a font card: a list of typefaces with preview images, loaded through the application and
 * narrowed by a style category tab, a chinese tab, an expert multi-choice panel or a search
 * result. Clicks, seek bar moves and list events post message codes to uiHandler, which rebuilds
 * the shown list on the main looper. Three lists carry the data: sortTypefaces holds everything
 * loaded, tempTypeface is the base a filter starts from, and typefaces is what the adapter shows.
 * The tab state lives in static fields such as chinese, tempCategory and dataOrigin. Typed text of
 * up to six characters fetches new preview URLs, and the seek bar resizes those previews. initView
 * has to run before any other hook, because it finds the views, creates the adapters and starts
 * the first data load.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view;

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
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.CardViewControler;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.ControlerInterface;
import com.galvovex.typefacescan.ViewCenter.WelcomeActivity;
import com.garletix.base.ui.IQsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * ControlerInterface hooks drive this class. initView builds everything, onStart and onNetRecover
 * reload when no categories are held, onSelected undoes a search result, and onActivityResult
 * finishes a search or a login. Many fields are static, so their values are shared by all
 * instances of this class; initParameter and initView reset the filter and size ones.
 */
public class CardView_ChineseControler_Beta extends ControlerInterface {

    /**
     * Gives access to the host activity. It is used to read display metrics and to start the
     * search screen (request code 0), the login screen (request code 1) and the detail screen.
     */
    private final IQsActivity rootActivity;
    private final Context context;
    private final View container;
    private static final String FOUNDERFONT = "";
    private TextView progressText;
    /**
     * The index equals the chinese code. Code 0 keeps every typeface, while 1 and 2 are compared
     * with TypefaceObject.getChinese() in uiHandler.
     */
    private static final String[] chineses = {"简繁", "简体", "繁体"};
    /**
     * Set in initParameter. Handler codes 103 and 104 and the commit click use it to show or hide
     * the keyboard.
     */
    private static InputMethodManager imm;
    /**
     * The four sizes are set in initParameter from the display width. For a width of 1080:
     * physicsScreenSize is 1080, screenSize is 980, minSize is 326, and perSize is (1960/3 = 653)
     * / 50 = 13 with integer division. changeListImageSize and changeTextViewLoc use 50 as the top
     * seek bar value.
     */
    private static int physicsScreenSize = 0;
    private static int screenSize = 0;
    private static int minSize = 0;
    private static int perSize = 0;
    /**
     * The current chinese choice, where 0 means all. Only handler codes SINGLE and 107 and
     * initParameter write it.
     */
    private static int chinese = 0;
    /**
     * Created in initTools. Every setOnClickListener(cardOnClick) in initView runs after that
     * step; otherwise the views would receive null.
     */
    private static CardOnClick cardOnClick = null;
    private static TypeFaceApplication application;

    /**
     * The font id whose collect was interrupted by the login screen; it is empty when no collect
     * is pending.
     */
    private static String collectFontID = "";

    /**
     * 初始化
     */
    private static final int INIT = 0;
    /**
     * 通过搜索进来的
     */
    private static final int SERACH = 1;
    /**
     * SINGLE and EXPERT are both 2, and SERACH and FROMSTYLE are both 1. FROMSTYLE and SINGLE
     * serve as handler message codes, while dataOrigin is compared with SERACH and EXPERT.
     */
    private static final int SINGLE = 2;
    private static final int FROMSTYLE = 1;
    private static final int EXPERT = 2;
    /**
     * 数据来源
     */
    private static int dataOrigin = INIT;

    /**
     * 文字测试框字体大小
     */
    private static int tempSize = 25;

    /**
     * The live seek bar value, updated on every progress change. tempSize catches up with it when
     * tracking stops, and initView resets both to 25.
     */
    private static int currentSize = 25;
    private JackProgressView jackProgress;
    /**
     * Created empty in initParameter and handed to TypeFaceListAdapter. changeListImageSize
     * resizes every ImageView it holds.
     */
    private static ArrayList<ImageView> images;
    private View containerLayout;
    private SlidingUpPanelLayout mLayout;
    private RelativeLayout find;
    private View maskLayer;
    private LinearLayout listMask;
    private EditText inputMask;
    private LinearLayout inputLayout;
    private TextView commitTypeface;
    private TextView inputCount;
    private HorizontalScrollView progressScroll;
    /**
     * The style category chosen in the style tab, or null for all styles. SINGLE reads it, so the
     * chinese filter keeps the style choice.
     */
    private static TypefaceCategory tempCategory;
    /**
     * The text whose previews were last loaded. Code 104 and a failed preview load put it back
     * into the input, and code 103 starts editing from it.
     */
    private static String tempFont = "";
    private ExpandableLayout styleContainer;
    private ExpandableLayout chineseContainer;
    private ExpandableLayout expertContainer;
    private ListView typefaceListView;
    private TextView typefaceStyle, typefaceChinese, typefaceExpert;
    /**
     * allStyleImage and allChineseImage are the ticks of the "all" rows, built in initTabView.
     * tempStyleImage and tempChineseImage point to the tick now visible in each tab, and code 107
     * moves them back to the "all" rows.
     */
    private ImageView allStyleImage, allChineseImage, styleImage, chineseImage, expertImage;
    private ImageView tempStyleImage, tempChineseImage;
    /**
     * Static, and created in setRecyclerViewAdapter. refreshCollect checks it for null; the other
     * callers rely on initView having run.
     */
    private static TypeFaceListAdapter typefaceAdapter;
    /**
     * Expert choices keyed by string, handed to TypeFaceRecyclerAdapter in initTabView.
     * commitClick merges its sets into the shown list, and resetClick and onActivityResult clear
     * it.
     */
    private final Map<String, Set<TypefaceObject>> selectedTypeface = new HashMap<>();
    /**
     * The list the adapter shows and that openTypefaceActivity indexes. Every filter clears and
     * refills this same object, so the adapter keeps a valid reference.
     */
    private final ArrayList<TypefaceObject> typefaces = new ArrayList<>();
    /**
     * The base of the style and chinese filters. It holds sortTypefaces after a load or reset, the
     * expert union after commitClick, and the search result after onActivityResult, so the tabs
     * narrow the latest source.
     */
    private final ArrayList<TypefaceObject> tempTypeface = new ArrayList<>();
    /**
     * Replaced by the loaded list in initDatas. initTabView builds the style rows and the expert
     * adapter from it.
     */
    private ArrayList<TypefaceCategory> categorys = new ArrayList<>();
    /**
     * The full loaded list. resetAllTypeface copies it into typefaces, and getCustomFont updates
     * its preview URLs.
     */
    private ArrayList<TypefaceObject> sortTypefaces = new ArrayList<>();
    private TypeFaceRecyclerAdapter typefaceRecyclerAdapter;
    private View titleLayout;

    /**
     * Only stores references; no view is found until initView runs.
     */
    public CardView_ChineseControler_Beta(IQsActivity activity, View container) {
        rootActivity = activity;
        context = container.getContext();
        this.container = container;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addClickListener(int[] view) {

    }

    /**
     * A search result stays on screen until the card is selected again. At that point the filters
     * go back to all and the full list is restored from sortTypefaces. Open tabs are closed on
     * every selection.
     */
    @Override
    public void onSelected() {
        if (dataOrigin == SERACH) {
            dataOrigin = INIT;
            resetAllTypeface();
            tempTypeface.clear();
            tempTypeface.addAll(typefaces);
            uiHandler.sendEmptyMessage(107);
            typefaceAdapter.notifyDataSetChanged();
        }
        closeMaskAndExpand();
    }

    @Override
    protected void onStop() {
    }


    public void onDestory() {
    }

    @Override
    public void onStart() {
        // categorys starts as an empty list, so this loads data when nothing has been loaded yet,
        // for example after a failed initDatas.
        if (categorys == null || categorys.isEmpty()) {
            initDatas();
        }
    }

    @Override
    public void initView() {
        // The order matters. initTools creates cardOnClick and jackProgress, which later steps
        // use. initTopView and initSearchView find the views that setOnclick and initParameter
        // use. initParameter creates images before setRecyclerViewAdapter hands it to the adapter.
        // initStyleView finds the ListView before the adapter and listeners are set on it.
        initTools();
        initTopView();
        initSearchView();
        setOnclick();
        initParameter();
        initSeekBar();
        initTypeFaceStyleView();
        setSlideWindow();
        initStyleView();
        setRecyclerViewAdapter();
        RecyclerViewListener();
        LinearLayout containerView = (LinearLayout) container.findViewById(R.id.find_controll_content);
        // A click on the content area goes to the find_controll_content branch of CardOnClick,
        // which closes the input.
        containerView.setOnClickListener(cardOnClick);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Dragging the panel down to collapsed closes any open tab and commits pending
                // expert choices.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    closeMaskAndExpand();
                }
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }
        });

        // 25 is the middle of the 0 to 50 range the size formulas use. With a width of 1080 it
        // gives previews 651 pixels wide and the label "80px".
        tempSize = 25;
        currentSize = 25;
        // 102 sizes the preview images and places the size label for the reset size of 25.
        uiHandler.sendEmptyMessage(102);
        initDatas();
    }

    private void RecyclerViewListener() {
        // Queues the input close, which puts tempFont back in the box, and opens the detail screen
        // for the typeface at that position of typefaces.
        typefaceListView.setOnItemClickListener((parent, view, position, id) -> {
            uiHandler.sendEmptyMessage(104);
            openTypefaceActivity(position);
        });

        // Pauses image downloads while the list moves and resumes them once it stops.
        typefaceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int state = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                state = scrollState;
                if (scrollState == SCROLL_STATE_IDLE) {
                    JackImageLoader.getInstance().setNeedDownLoad(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll also fires while the list is idle, for example after a data change.
                // Downloads are therefore turned off only while a non-idle scroll state is held.
                if (state != SCROLL_STATE_IDLE) {
                    JackImageLoader.getInstance().setNeedDownLoad(false);
                }
            }
        });
    }

    private void setRecyclerViewAdapter() {
        // The adapter shows typefaces and receives images; star clicks go to toManageCollect.
        typefaceAdapter = new TypeFaceListAdapter(container.getContext(), R.layout.find_typeface_item, typefaces, images, new ApplationCollectListener() {
            @Override
            public void onCollect(ImageView imageView, String id) {
                toManageCollect(imageView, id);
            }

            @Override
            public void onLayout(ImageView imageView, String id) {
                // The star is selected only when its tag matches the id and the application's
                // local collects contain a TypefaceObject built from that id. A reused row with
                // another tag is cleared.
                if (String.valueOf(imageView.getTag()).equals(id)) {
                    if (application.getLocCollects().contains(new TypefaceObject(id))) {
                        imageView.setSelected(true);
                    } else {
                        imageView.setSelected(false);
                    }
                } else {
                    imageView.setSelected(false);
                }
            }

            @Override
            public void onClick(TypefaceObject typefaceObject) {

            }

            @Override
            public void onRemove(TypefaceObject typefaceObject) {

            }
        });
        typefaceListView.setAdapter(typefaceAdapter);
    }

    private void setSlideWindow() {
        maskLayer = container.findViewById(R.id.gary_mask);
        // The grey mask covers the card while a tab is open (mask selected) or while the input has
        // focus.
        maskLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN in these two states is what makes the later ACTION_UP
                // arrive here. When neither state holds, returning false lets the touch go on to
                // the views beneath.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (maskLayer.isSelected()) {
                        return true;
                    } else if (inputMask.isFocused()) {
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Closes every open tab first, committing expert choices when that panel was
                    // open, and leaves the mask unselected.
                    closeMaskAndExpand();
                    if (maskLayer.isSelected()) {
                        commitClick();
                        return true;
                    } else if (inputMask.isFocused()) {
                        // A tap outside the focused input closes it and restores tempFont.
                        uiHandler.sendEmptyMessage(104);
                        maskLayer.setSelected(false);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initStyleView() {
        // Must run before setRecyclerViewAdapter and RecyclerViewListener, which both use
        // typefaceListView.
        styleContainer = (ExpandableLayout) container.findViewById(R.id.expandable_style_layout);
        chineseContainer = (ExpandableLayout) container.findViewById(R.id.expandable_chinese_layout);
        expertContainer = (ExpandableLayout) container.findViewById(R.id.expandable_expert_layout);
        typefaceListView = (ListView) container.findViewById(R.id.list);
        listMask = (LinearLayout) container.findViewById(R.id.list_mask);
    }

    private void initTypeFaceStyleView() {
        // The three header rows open and close their tabs through the style_layout, chinese_layout
        // and expert_layout branches of CardOnClick.
        LinearLayout styleLayout = (LinearLayout) container.findViewById(R.id.style_layout);
        typefaceStyle = (TextView) container.findViewById(R.id.style_text);
        styleImage = (ImageView) container.findViewById(R.id.style_image);

        LinearLayout chineseLayout = (LinearLayout) container.findViewById(R.id.chinese_layout);
        typefaceChinese = (TextView) container.findViewById(R.id.chinese_text);
        chineseImage = (ImageView) container.findViewById(R.id.chinese_image);

        LinearLayout expertLayout = (LinearLayout) container.findViewById(R.id.expert_layout);
        typefaceExpert = (TextView) container.findViewById(R.id.expert_text);
        expertImage = (ImageView) container.findViewById(R.id.expert_image);

        styleLayout.setOnClickListener(cardOnClick);
        chineseLayout.setOnClickListener(cardOnClick);
        expertLayout.setOnClickListener(cardOnClick);
    }

    private void initSeekBar() {
        progressText = (TextView) container.findViewById(R.id.find_seekBar_text);
        LinearLayout seekbarContainer = (LinearLayout) container.findViewById(R.id.find_seekbar_container);
        SeekBar seekBar = (SeekBar) container.findViewById(R.id.find_seekBar);
        seekbarContainer.setOnClickListener(cardOnClick);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Makes the label twice the screen width, so changeTextViewLoc can scroll
                // progressScroll over a wide range.
                progressText.setWidth(physicsScreenSize * 2);
                currentSize = progress;
                // Resizes the previews and moves the label on every change, so the list follows
                // the thumb while dragging.
                uiHandler.sendEmptyMessage(102);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Posts one more 102 only when the value has moved since the last stop.
                if (currentSize != tempSize) {
                    tempSize = currentSize;
                    uiHandler.sendEmptyMessage(102);
                }
            }
        });
        seekBar.setOnTouchListener((view, motionEvent) -> {
            // Closes the input and logs the start of a drag. Returning false leaves the SeekBar to
            // handle the touch itself.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                uiHandler.sendEmptyMessage(104);
                AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(), Constants.ANALYTICS_FONTCARD_SCROLL);
            }
            return false;
        });
    }

    private void setOnclick() {
        find.setOnClickListener(cardOnClick);
        inputLayout.setOnClickListener(cardOnClick);
        // The commit button gets its own CardOnClick instance. It runs the same onClick, whose
        // find_commit_mask branch skips the 104 that would overwrite the typed text.
        commitTypeface.setOnClickListener(new CardOnClick());
    }

    private void initTools() {
        // Must come first in initView, because most later steps use application, cardOnClick and
        // jackProgress.
        application = (TypeFaceApplication) rootActivity.getActivity().getApplication();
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

        // Returning true swallows every touch, so the label strip moves only through scrollTo in
        // changeTextViewLoc.
        progressScroll.setOnTouchListener((view, motionEvent) -> {
            return true;
        });

        inputMask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides any toast before each edit, so the limit warning does not linger.
                JackToastTools.createToastTools().ToastCancel();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, spaces included, while the limit below checks
                // the trimmed text.
                inputCount.setText(s.length() + "/6");
                // Keeps the first six characters of the untrimmed text. setText fires this watcher
                // again with six characters, and that call stops here. For "一二三四五六七" the box
                // becomes "一二三四五六".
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

    @Override
    public void refreshView() {
        // Clears the remembered text and reloads the default previews, as an empty commit does.
        tempFont = "";
        getCustomFont("");
    }

    public void refreshCollect() {
        // Re-renders the rows, so the stars pick up changes to the application's collects.
        if (typefaceAdapter != null) {
            typefaceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetRecover() {
        // Same check as onStart: reload only when no categories are held.
        if (categorys == null || categorys.isEmpty()) {
            initDatas();
        }
    }

    private void initTopView() {
        titleLayout = container.findViewById(R.id.home_card_title);
        find = (RelativeLayout) container.findViewById(R.id.find_find);
    }

    private void initDatasView() {
        // Called from code 106 after each load, so all three tabs are rebuilt from the new
        // categorys.
        initTabView(styleContainer);
        initTabView(chineseContainer);
        initTabView(expertContainer);
    }

    private void initTabView(ExpandableLayout tabLayout) {
        int id = tabLayout.getId();
        if (id == R.id.expandable_style_layout) {
            LinearLayout scrollView = (LinearLayout) tabLayout.findViewById(R.id.style_container);
            // Rows are removed first, so a second load does not add them twice. The null category
            // gives the "all styles" row.
            scrollView.removeAllViews();
            scrollView.addView(initTabCategory(null, tabLayout.getContext()));
            for (TypefaceCategory category : categorys) {
                scrollView.addView(initTabCategory(category, tabLayout.getContext()));
            }
        } else if (id == R.id.expandable_chinese_layout) {
            LinearLayout chineseScroll = (LinearLayout) tabLayout.findViewById(R.id.chinese_container);
            chineseScroll.removeAllViews();
            // Builds the three chinese rows from chineses. The first row is ticked and becomes
            // allChineseImage.
            for (int j = 0; j < 3; j++) {
                LinearLayout linearLayout = (LinearLayout) View.inflate(tabLayout.getContext(), R.layout.find_typeface_tab_item, null);
                TextView categoryName = (TextView) linearLayout.findViewById(R.id.selected_text);
                ImageView selected = (ImageView) linearLayout.findViewById(R.id.selected_image);
                categoryName.setText(chineses[j]);
                if (j == 0) {
                    selected.setVisibility(View.VISIBLE);
                    allChineseImage = selected;
                    tempChineseImage = selected;
                } else {
                    selected.setVisibility(View.INVISIBLE);
                }
                // The row index is stored as its tag and reaches uiHandler as arg1, where it
                // becomes chinese.
                int position = j;
                linearLayout.setTag(position);
                linearLayout.setOnClickListener(v -> {
                    ImageView imageView = (ImageView) v.findViewById(R.id.selected_image);
                    // Moves the tick from the previous row to the tapped row before filtering.
                    tempChineseImage.setVisibility(View.INVISIBLE);
                    tempChineseImage = imageView;
                    tempChineseImage.setVisibility(View.VISIBLE);
                    Message message = Message.obtain();
                    message.what = SINGLE;
                    message.arg1 = (int) v.getTag();
                    message.arg2 = 2;
                    uiHandler.sendMessage(message);
                    TextView textView = (TextView) v.findViewById(R.id.selected_text);
                    statistics(v.getContext(), textView.getText().toString().trim());
                });
                chineseScroll.addView(linearLayout);
            }
        } else if (id == R.id.expandable_expert_layout) {
            RecyclerView recyclerView = (RecyclerView) tabLayout.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Creates a new adapter for each load over the new categorys. It shares
            // selectedTypeface with commitClick and resetClick.
            typefaceRecyclerAdapter = new TypeFaceRecyclerAdapter(categorys, selectedTypeface);
            typefaceRecyclerAdapter.setFirst(true);
            recyclerView.setAdapter(typefaceRecyclerAdapter);
            TextView refresh = (TextView) tabLayout.findViewById(R.id.refresh);
            TextView commit = (TextView) tabLayout.findViewById(R.id.commit);
            // refresh and commit reach the R.id.refresh and R.id.commit branches of CardOnClick.
            refresh.setOnClickListener(cardOnClick);
            commit.setOnClickListener(cardOnClick);
        }
    }

    /**
     * Drops all expert choices and filters, shows the full list again, closes the expert panel and
     * gives dragging back to the panel. Code 107 is queued and resets the tab labels and ticks
     * later on the main looper, while the list is restored right here.
     */
    private void resetClick() {
        dataOrigin = INIT;
        uiHandler.sendEmptyMessage(107);
        for (TypefaceCategory category : categorys) {
            category.setSelectNum(0);
        }
        selectedTypeface.clear();
        typefaceRecyclerAdapter.notifyDataSetChanged();
        resetAllTypeface();
        tempTypeface.clear();
        tempTypeface.addAll(typefaces);
        typefaceAdapter.notifyDataSetChanged();
        listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
        expertContainer.collapse();
        maskLayer.setSelected(false);
        mLayout.setTouchEnabled(true);
        expertButton(false);
    }

    /**
     * true paints the expert label red and selects its icon to show that an expert filter is
     * applied; false paints the label grey.
     */
    private void expertButton(boolean state) {
        if (state) {
            typefaceExpert.setTextColor(context.getResources().getColor(R.color.colorRedExpert));
        } else {
            typefaceExpert.setTextColor(context.getResources().getColor(R.color.colorTabGary));
        }
        expertImage.setSelected(state);
    }

    /**
     * Closes the expert panel. When the user changed any choice since the panel opened, it also
     * shows the union of all chosen sets.
     */
    private void commitClick() {
        expertContainer.collapse();
        maskLayer.setSelected(false);
        mLayout.setTouchEnabled(true);
        // hasChange is cleared when the panel opens (in the expert_layout branch), so a panel
        // closed without changes leaves the list as it was.
        if (typefaceRecyclerAdapter.isHasChange()) {
            dataOrigin = EXPERT;
            FontLog.i(CardViewControler.class, "触发-->commitClick");
            // Each typeface is added once, even when it sits in more than one set. For sets {A, B}
            // and {B, C} the list becomes A, B, C, in HashMap iteration order.
            typefaces.clear();
            if (!selectedTypeface.isEmpty()) {
                // Resets the style and chinese tabs, because the union is a new base they have not
                // narrowed.
                uiHandler.sendEmptyMessage(107);
                expertButton(true);
                for (Map.Entry<String, Set<TypefaceObject>> entry : selectedTypeface.entrySet()) {
                    if (entry != null) {
                        Set<TypefaceObject> set = entry.getValue();
                        if (set != null) {
                            for (TypefaceObject object : set) {
                                if (!typefaces.contains(object)) {
                                    typefaces.add(object);
                                }
                            }
                        }
                    }
                }
                typefaceAdapter.notifyDataSetChanged();
            } else {
                // With no choices left, the expert filter is dropped as in a refresh click.
                resetClick();
            }
            listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
            // The union becomes the base, so later style or chinese choices narrow it rather than
            // the full list.
            tempTypeface.clear();
            tempTypeface.addAll(typefaces);
        }
    }

    /**
     * Builds one row of the style tab. A null category makes the ticked "all styles" row.
     */
    private LinearLayout initTabCategory(TypefaceCategory category, Context context) {
        LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.find_typeface_tab_item, null);
        TextView categoryName = (TextView) linearLayout.findViewById(R.id.selected_text);
        ImageView selected = (ImageView) linearLayout.findViewById(R.id.selected_image);
        if (category != null) {
            categoryName.setText(category.getCategoryName());
            selected.setVisibility(View.INVISIBLE);
        } else {
            selected.setVisibility(View.VISIBLE);
            categoryName.setText("全部风格");
            allStyleImage = selected;
            tempStyleImage = selected;
        }

        // The tag is the category, or null for the "all" row. It is sent as msg.obj, so FROMSTYLE
        // knows which filter to apply.
        linearLayout.setTag(category);
        linearLayout.setOnClickListener(v -> {
            ImageView imageView = (ImageView) v.findViewById(R.id.selected_image);
            // Moves the tick from the previous row to the tapped row.
            tempStyleImage.setVisibility(View.INVISIBLE);
            tempStyleImage = imageView;
            tempStyleImage.setVisibility(View.VISIBLE);

            Message message = Message.obtain();
            message.what = FROMSTYLE;
            message.obj = v.getTag();
            uiHandler.sendMessage(message);
            TextView textView = (TextView) v.findViewById(R.id.selected_text);
            statistics(v.getContext(), textView.getText().toString().trim());
        });
        return linearLayout;
    }


    private void initParameter() {
        // UNSPECIFIED specs let the content and the title report their natural heights before
        // layout has run.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        containerLayout.measure(width, height);
        int height1 = containerLayout.getMeasuredHeight();
        FontLog.i(CardViewControler.class, "测量内容高度-->" + height1);

        DisplayMetrics dm = new DisplayMetrics();
        rootActivity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        FontLog.i(CardViewControler.class, "测量屏幕高度-->" + screenHeight);

        int width1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleLayout.measure(width1, height2);
        int titleHeight = titleLayout.getMeasuredHeight();
        FontLog.i(CardViewControler.class, "测量Title高度-->" + titleHeight);

        // The panel gets what is left of the screen after two title heights, the status bar and
        // the content. For a 1920 screen, a 150 title, a 60 status bar and a 400 content area:
        // 1920 - 300 - 60 - 400 = 1160.
        mLayout.setPanelHeight(screenHeight - titleHeight * 2 - getStatusHeight() - height1);
        mLayout.setParallaxOffset(height1);
        // Static state from an earlier instance is reset here. tempCategory is cleared again below
        // along with the other filter fields.
        tempCategory = null;
        // A new empty list on each call, so the adapter created after this step gets the same
        // object that changeListImageSize walks.
        images = new ArrayList<>();
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        rootActivity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        physicsScreenSize = dm.widthPixels;
        // 100 pixels are set aside from the width. A third of the rest is the smallest preview
        // width, and the other two thirds are spread over 50 steps.
        screenSize = dm.widthPixels - 100;
        minSize = screenSize / 3;
        perSize = (screenSize * 2 / 3) / 50;
        tempFont = "";
        tempCategory = null;
        collectFontID = "";
        chinese = 0;
    }

    /**
     * Shared by panel collapse, mask taps, onSelected and the search click. It re-enables panel
     * dragging, closes whichever tab is open and updates the empty-list mask.
     */
    private void closeMaskAndExpand() {
        mLayout.setTouchEnabled(true);
        // Closing the expert panel here commits its choices, as the tab clicks do.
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
        listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a tapped tab label to its analytics event; a label not in this list sends null as the
     * event.
     */
    private static void statistics(Context context, String type) {
        String analyticText = null;
        switch (type) {
            case "全部风格":
                analyticText = Constants.ANALYTICS_FONTCARD_STYLE_ALL;
                break;
            case "黑体":
                analyticText = Constants.ANALYTICS_FONTCARD_STYLE_HT;
                break;
            case "宋体":
                analyticText = Constants.ANALYTICS_FONTCARD_STYLE_ST;
                break;
            case "仿宋":
                analyticText = Constants.ANALYTICS_FONTCARD_STYLE_FS;
                break;
            case "楷体":
                analyticText = Constants.ANALYTICS_FONTCARD_STYLE_KT;
                break;
            case "隶书":
                analyticText = Constants.ANALYTICS_FONTCARD_STYLE_LS;
                break;
            case "书写":
                analyticText = Constants.ANALYTICS_FONTCARD_STYLE_SF;
                break;
            case "创意":
                analyticText = Constants.ANALYTICS_FONTCARD_STYLE_CY;
                break;
            case "简繁":
                analyticText = Constants.ANALYTICS_FONTCARD_JIANFAN_ALL;
                break;
            case "简体":
                analyticText = Constants.ANALYTICS_FONTCARD_JIANFAN_J;
                break;
            case "繁体":
                analyticText = Constants.ANALYTICS_FONTCARD_JIANFAN_F;
                break;
        }
        AsyncThreadCenter.getmInstance().asyncStatistics(context, analyticText);
    }


    /**
     * Width grows linearly with the seek bar value, and height keeps the ratio 176 / 1080 of the
     * width. With minSize 326 and perSize 13: value 0 gives 326 x 53, value 25 gives 651 x 106,
     * and value 50 gives 976 x 159.
     */
    private static void changeListImageSize() {
        for (ImageView iv : images) {
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = (minSize + currentSize * perSize);
            layoutParams.height = layoutParams.width * 176 / 1080;
            iv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Writes the label text and scrolls the label strip so it follows the thumb.
     */
    private void changeTextViewLoc() {
        // The label runs from 40px at value 0 to 120px at value 50; value 25 gives 25 * 80 / 50 +
        // 40 = 80.
        progressText.setText((currentSize * 80 / 50 + 40) + "px");
        // With width 1080 and screenSize 980 this is value * 21.6 - 2 * (value - 25). That gives
        // 540 at 25, 1030 at 50 and 50 at 0.
        float location = currentSize * (float) physicsScreenSize / 50 - (float) (physicsScreenSize - screenSize) / 50 * (currentSize - 25);
        float middle = (float) physicsScreenSize / 2;
        // Mirrors the position around the screen middle, because scrolling right moves the text
        // left. 1030 becomes 50, 50 becomes 1030, and 540 stays.
        location = middle - (location - middle);
        // At the top value, the mirrored 50 is pushed to 60.
        if (currentSize == 50) {
            location += 10;
        }
        FontLog.i(CardViewControler.class, physicsScreenSize + "," + currentSize + "," + (int) location);
        progressScroll.scrollTo((int) location, 0);
    }

    /**
     * Asks for preview URLs of the given text, keyed by font id, and writes them into all three
     * lists. An empty text loads the default previews. The progress view stays up until either
     * callback runs.
     */
    private void getCustomFont(String text) {
        jackProgress.show();
        AsyncThreadCenter.getmInstance().asyncCustom(context, text, new FontCenterCustomListener() {
            @Override
            public void onSuccess(HashMap<String, String> custom) {
                // Only a successful load updates tempFont, so codes 103 and 104 keep showing text
                // whose previews are on screen.
                tempFont = text;
                for (TypefaceObject object : typefaces) {
                    // A shown typeface without a preview keeps its old URL. The two loops below
                    // also keep the old URL and log the gap.
                    if (custom.containsKey(object.getId())) {
                        object.setImageUrl(custom.get(object.getId()));
                    }
                }

                // The category lists and sortTypefaces are updated too, so previews stay current
                // after a filter or reset copies from them.
                for (TypefaceCategory category : categorys) {
                    for (TypefaceObject object : category.getTypefaces()) {
                        if (custom.containsKey(object.getId())) {
                            object.setImageUrl(custom.get(object.getId()));
                        } else {
                            String name = object.getName();
                            String id = object.getId();
                            FontLog.i(CardViewControler.class, "缺少图片" + name + "," + id);
                        }
                    }
                }

                for (TypefaceObject object : sortTypefaces) {
                    if (custom.containsKey(object.getId())) {
                        object.setImageUrl(custom.get(object.getId()));
                    } else {
                        String name = object.getName();
                        String id = object.getId();
                        FontLog.i(CardViewControler.class, "缺少图片" + name + "," + id);
                    }
                }
                // 101 refreshes the list and its empty mask.
                uiHandler.sendEmptyMessage(101);
                jackProgress.dismiss();
            }

            @Override
            public void onFailed(int code, String message) {
                // Puts the last text that loaded previews back into the box.
                inputMask.setText(tempFont);
                JackToastTools.createToastTools().ToastShow(context, message);
                jackProgress.dismiss();
            }
        });
    }

    /**
     * Fills typefaces from sortTypefaces and updates the empty-list mask. Callers set tempTypeface
     * and notify the adapter themselves.
     */
    private void resetAllTypeface() {
        typefaces.clear();
        typefaces.addAll(sortTypefaces);
        listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads categories and typefaces through the application; both callbacks dismiss the progress
     * view.
     */
    private void initDatas() {
        jackProgress.show();
        application.updateWebFonts(new ApplationNetDataListener() {
            @Override
            public void onSuccess(ArrayList<TypefaceCategory> categoryArrayList, ArrayList<TypefaceObject> typefaceObjectArrayList) {
                // Both fields now refer to the lists the callback delivered, not to copies.
                categorys = categoryArrayList;
                sortTypefaces = typefaceObjectArrayList;
                tempTypeface.clear();
                tempTypeface.addAll(sortTypefaces);
                resetAllTypeface();
                // 106 rebuilds the tab rows and the expert adapter from the new categories and
                // refreshes the list.
                uiHandler.sendEmptyMessage(106);
                jackProgress.dismiss();
            }

            @Override
            public void onFailed(int code, String message) {
                // categorys keeps its old value, so onStart and onNetRecover retry while it is
                // empty.
                JackToastTools.createToastTools().ToastShow(context, message);
                jackProgress.dismiss();
            }
        });
    }

    /**
     * Reads the platform status bar height dimen by name; initParameter uses it in the panel
     * height.
     */
    private int getStatusHeight() {
        Resources res = container.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        int result = res.getDimensionPixelSize(resourceId);
        FontLog.i(WelcomeActivity.class, "状态栏高度-->" + result);
        return result;
    }


    /**
     * position must be an index of typefaces, the list the adapter shows at that moment.
     */
    public void openTypefaceActivity(int position) {
        Intent intent = new Intent(rootActivity.getActivity(), TypefaceAcitivity.class);
        intent.putExtra("fontId", typefaces.get(position).getId());
        intent.putExtra("fontName", typefaces.get(position).getName());
        rootActivity.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the search screen opened from CardOnClick.
        if (requestCode == 0) {
            // Result 0 carries one typeface as a serializable extra, and it becomes the only item
            // shown.
            if (resultCode == 0) {
                if (data == null) {
                    return;
                }
                TypefaceObject typefaceObject = (TypefaceObject) data.getSerializableExtra("typeface");
                if (typefaceObject == null) {
                    return;
                }
                // Queues a reset of both tabs; the expert choices are cleared here directly.
                uiHandler.sendEmptyMessage(107);
                // Makes onSelected restore the full list when the card is selected again.
                dataOrigin = SERACH;
                for (TypefaceCategory category : categorys) {
                    category.setSelectNum(0);
                }
                selectedTypeface.clear();
                typefaceRecyclerAdapter.notifyDataSetChanged();
                expertButton(false);

                typefaces.clear();
                typefaces.add(typefaceObject);
                tempTypeface.clear();
                tempTypeface.addAll(typefaces);
                // An empty SINGLE message has arg1 0, and it runs after the queued 107. With
                // chinese 0 and no category, it copies tempTypeface (the one result) into
                // typefaces and closes the chinese tab.
                uiHandler.sendEmptyMessage(SINGLE);
                typefaceAdapter.notifyDataSetChanged();
                listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (resultCode == 1) {
                if (data == null) {
                    return;
                }
                List<TypefaceObject> result = FindSearchActivityBeta.readTypeface();
                if (result == null) {
                    return;
                }
                dataOrigin = SERACH;
                uiHandler.sendEmptyMessage(107);
                for (TypefaceCategory category : categorys) {
                    category.setSelectNum(0);
                }
                selectedTypeface.clear();
                typefaceRecyclerAdapter.notifyDataSetChanged();
                expertButton(false);

                typefaces.clear();
                typefaces.addAll(result);
                tempTypeface.clear();
                tempTypeface.addAll(typefaces);
                typefaceAdapter.notifyDataSetChanged();
                listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
            }
        } else if (requestCode == 1) {
            if (resultCode == 0) {
                // collectFontID was set by toManageCollect before sending the user to log in. The
                // star view is found again by its tag so the collect can be repeated, once a token
                // is set.
                if (collectFontID != null && !collectFontID.isEmpty() && FontSDKSetting.TOKEN != null && !FontSDKSetting.TOKEN.isEmpty()) {
                    // findViewWithTag only finds a star still among the ListView's views, so
                    // nothing is retried when that row has scrolled out of view.
                    ImageView imageView = (ImageView) typefaceListView.findViewWithTag(collectFontID);
                    if (imageView != null) {
                        toManageCollect(imageView, collectFontID);
                    }
                }
            }
        }
    }

    /**
     * Toggles a typeface's collect state on the server. Without a token, the id is kept and the
     * login screen opens. Otherwise a selected star means collected, so the request removes it,
     * and an unselected star adds it.
     */
    private void toManageCollect(ImageView imageView, String fontId) {
        // Queues closing of the input first.
        uiHandler.sendEmptyMessage(104);
        if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
            collectFontID = fontId;
            Intent intent = new Intent(imageView.getContext(), LoginActivity.class);
            rootActivity.getActivity().startActivityForResult(intent, 1);
            return;
        }
        if (imageView.isSelected()) {
            AsyncThreadCenter.getmInstance().asyncCollect(imageView.getContext(), fontId, false, new FontCenterCollectListener() {
                @Override
                public void onSuccess(FontContactBase statusCode) {
                    // The star and the local collects change only when the server answers with
                    // error code 0. Failures are only logged, and the star stays as it was.
                    if (statusCode.getErrorCode() == 0) {
                        imageView.setSelected(false);
                        TypefaceObject typefaceObject = new TypefaceObject(fontId);
                        locCollectRefresh(typefaceObject, false);
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                    FontLog.i(CardViewControler.class, "取消收藏--->" + code + "," + message);
                }
            });
        } else {
            AsyncThreadCenter.getmInstance().asyncCollect(imageView.getContext(), fontId, true, new FontCenterCollectListener() {
                @Override
                public void onSuccess(FontContactBase statusCode) {
                    if (statusCode.getErrorCode() == 0) {
                        imageView.setSelected(true);
                        TypefaceObject typefaceObject = new TypefaceObject(fontId);
                        locCollectRefresh(typefaceObject, true);
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                    FontLog.i(CardViewControler.class, "加入收藏--->" + code + "," + message);
                }
            });
        }
    }

    /**
     * Keeps the application's local collects in step with the server after a collect change. It
     * also logs the matching event and tells other screens through the application's broadcast.
     */
    private void locCollectRefresh(TypefaceObject typefaceObject, boolean isCollect) {
        if (isCollect) {
            application.getLocCollects().add(typefaceObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_LIST_LIKE);
        } else {
            application.getLocCollects().remove(typefaceObject);
            AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_LIST_UNLIKE);
        }
        application.sendCollectChangeBroadcase();
    }

    /**
     * 点击事件集合
     */
    class CardOnClick implements View.OnClickListener {
        /**
         * The single handler for the card's clickable views, chosen by view id.
         */
        @Override
        public void onClick(View view) {
            // Every click other than the commit button first closes the input and puts tempFont
            // back. The commit branch needs the text the user typed, which this step would
            // overwrite.
            if (view.getId() != R.id.find_commit_mask) {
                uiHandler.sendEmptyMessage(104);
            }
            int id = view.getId();
            if (id == R.id.find_find) {
                // Open tabs are closed before the search screen opens with request code 0, which
                // onActivityResult handles.
                closeMaskAndExpand();
                Intent intent = new Intent(view.getContext(), FindSearchActivityBeta.class);
                rootActivity.getActivity().startActivityForResult(intent, 0);
                AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(), Constants.ANALYTICS_FONTCARD_SEATCH);
            } else if (id == R.id.find_controll_content) {
                uiHandler.sendEmptyMessage(104);
            } else if (id == R.id.find_commit_mask) {
                AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(), Constants.ANALYTICS_FONTCARD_PREVIEW);
                inputMask.clearFocus();
                // Hides the keyboard before the text is checked.
                imm.hideSoftInputFromWindow(inputMask.getWindowToken(), 0);
                String inputString = inputMask.getText().toString().trim();
                JackToastTools.createToastTools().ToastCancel();
                // Empty or blank input reloads the default previews.
                if (inputString.isEmpty()) {
                    inputMask.setText("");
                    getCustomFont("");
                } else {
                    String substring = inputMask.getText().toString().trim();
                    // Accepts only characters from U+4E00 to U+9FA5. Anything else, such as Latin
                    // letters or digits, gets the invalid input toast.
                    Pattern pattern = Pattern.compile("^[\u4E00-\u9FA5]*$");
                    if (!pattern.matcher(substring).find()) {
                        JackToastTools.createToastTools().ToastShow(view.getContext(), "请输入有效字符");
                    } else if (substring.contains("&")) {
                        JackToastTools.createToastTools().ToastShow(view.getContext(), "\"&\"不能被正确识别");
                    } else if (substring.length() > 6) {
                        inputMask.setText(substring.substring(0, 6));
                        inputMask.clearFocus();
                        JackToastTools.createToastTools().ToastShow(view.getContext(), "最多输入6个字符");
                    } else {
                        getCustomFont(inputString);
                    }
                }
            } else if (id == R.id.find_input_layout) {
                // 103 focuses the input and opens the keyboard.
                uiHandler.sendEmptyMessage(103);
            } else if (id == R.id.style_layout) {
                AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(), Constants.ANALYTICS_FONTCARD_STYLE);
                // Opening or closing the style tab first closes the expert panel (committing its
                // choices) and the chinese tab, so only one tab is open at a time.
                if (expertContainer.isExpanded()) {
                    mLayout.setTouchEnabled(true);
                    expertContainer.collapse();
                    commitClick();
                }


                if (chineseContainer.isExpanded()) {
                    chineseContainer.collapse();
                    chineseImage.setSelected(false);
                }

                // Tapping an open tab closes it. Tapping a closed tab opens it: the panel is
                // anchored through 105, panel dragging is turned off, and the mask is selected so
                // taps outside close the tab.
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
            } else if (id == R.id.chinese_layout) {
                AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(), Constants.ANALYTICS_FONTCARD_JIANFAN);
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
            } else if (id == R.id.expert_layout) {
                // While the expert adapter does not exist yet, that is before the first load, this
                // branch leaves the panel alone. The other two tabs are still closed below.
                AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(), Constants.ANALYTICS_FONTCARD_SEARCH);
                if (typefaceRecyclerAdapter != null) {
                    // The first-time flag set in initTabView is cleared on the first tap.
                    if (typefaceRecyclerAdapter.isFirst()) {
                        typefaceRecyclerAdapter.setFirst(false);
                    }

                    // Closing commits the choices. Opening clears hasChange, so commitClick only
                    // acts if the user changes something while the panel is open.
                    if (expertContainer.isExpanded()) {
                        mLayout.setTouchEnabled(true);
                        expertContainer.collapse();
                        maskLayer.setSelected(false);
                        commitClick();
                    } else {
                        uiHandler.sendEmptyMessage(105);
                        mLayout.setTouchEnabled(false);
                        expertContainer.expand();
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
            } else if (id == R.id.refresh) {
                AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(), Constants.ANALYTICS_FONTCARD_SILID_RESET);
                resetClick();
            } else if (id == R.id.commit) {
                AsyncThreadCenter.getmInstance().asyncStatistics(context, Constants.ANALYTICS_FONTCARD_SILID_COMMIT);
                commitClick();
            }
        }
    }

    /**
     * All filtering runs here on the main looper. typefaces is the list the adapter shows.
     * tempTypeface is the base that the style and chinese filters narrow. FROMSTYLE filters by
     * category and keeps the current chinese choice, and SINGLE does the reverse. The other codes:
     * 101 refreshes after new preview URLs, 102 resizes previews, 103 opens the input, 104 closes
     * the input and restores tempFont, 105 anchors the panel, 106 builds the tabs after data
     * loads, and 107 resets both filters to "all".
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        // Runs every filter and UI change posted by the listeners, in the order they were posted.
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // The style filter rebuilds typefaces from tempTypeface and keeps the current chinese
            // choice. With chinese 1 and category X, a typeface whose style set holds X and whose
            // chinese value is 1 stays; one with X but chinese value 2 is dropped.
            if (msg.what == FROMSTYLE) {
                typefaces.clear();
                if (msg.obj != null) {
                    TypefaceCategory category = (TypefaceCategory) msg.obj;
                    for (TypefaceObject typefaceObject : tempTypeface) {
                        if (typefaceObject.getStyleSet().contains(category.getId())) {
                            if (chinese == 0) {
                                typefaces.add(typefaceObject);
                            } else {
                                if (typefaceObject.getChinese() == chinese) {
                                    typefaces.add(typefaceObject);
                                }
                            }
                        }
                    }
                    tempCategory = category;
                    typefaceStyle.setText(category.getCategoryName());
                } else {
                    // A null category is the "all styles" row, so only the chinese filter applies.
                    for (TypefaceObject typefaceObject : tempTypeface) {
                        if (chinese == 0) {
                            typefaces.add(typefaceObject);
                        } else {
                            if (typefaceObject.getChinese() == chinese) {
                                typefaces.add(typefaceObject);
                            }
                        }
                    }
                    tempCategory = null;
                    typefaceStyle.setText("全部风格");
                }
                // Closes the style tab and gives dragging back to the panel, whatever was chosen.
                styleContainer.collapse();
                styleImage.setSelected(false);
                maskLayer.setSelected(false);
                listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
                mLayout.setTouchEnabled(true);
                typefaceAdapter.notifyDataSetChanged();
            } else if (msg.what == SINGLE) {
                chinese = msg.arg1;
                typefaceChinese.setText(chineses[chinese]);
                typefaces.clear();
                // The style choice held in tempCategory is kept while the chinese value changes.
                if (tempCategory != null) {
                    for (TypefaceObject typefaceObject : tempTypeface) {
                        if (typefaceObject.getStyleSet().contains(tempCategory.getId())) {
                            if (chinese == 0) {
                                typefaces.add(typefaceObject);
                            } else {
                                if (typefaceObject.getChinese() == chinese) {
                                    typefaces.add(typefaceObject);
                                }
                            }
                        }
                    }
                } else {
                    // With chinese 0 and no style, the base is shown as it is.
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
                listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
                mLayout.setTouchEnabled(true);
                typefaceAdapter.notifyDataSetChanged();
            } else if (msg.what == 101) {
                listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
                if (typefaceAdapter != null) {
                    typefaceAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 102) {
                changeListImageSize();
                changeTextViewLoc();

            } else if (msg.what == 103) {
                inputMask.requestFocus();
                inputMask.setText(tempFont);
                inputMask.setSelection(tempFont.length());
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else if (msg.what == 104) {
                inputMask.clearFocus();
                imm.hideSoftInputFromWindow(inputMask.getWindowToken(), 0);
                inputMask.setText(tempFont);
            } else if (msg.what == 105) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            } else if (msg.what == 106) {
                listMask.setVisibility(typefaces.isEmpty() ? View.VISIBLE : View.GONE);
                initDatasView();
                typefaceAdapter.notifyDataSetChanged();

            } else if (msg.what == 107) {
                tempCategory = null;
                typefaceStyle.setText("全部风格");
                chinese = 0;
                typefaceChinese.setText(chineses[chinese]);
                // The ticks exist only after code 106 has built the tabs, hence the null checks.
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

}
