/*
 * Shows a list of typefaces that can be filtered by style category and by simplified or
 * traditional script, lets the user resize the preview images with a seek bar, and fetches preview
 * images drawn with up to six typed Chinese characters. Nearly all state is static: the views, the
 * category source list, the displayed list typefaces and its pre-filter snapshot tempTypeface are
 * shared with the static uiHandler. Most UI changes are posted to that handler as numbered message
 * codes rather than done in place. onCreateView runs initParameter, then initView, then
 * bindReceiver, because initView relies on the screen metrics and the fresh images list that
 * initParameter sets up. Collection toggles go through toManageCollect; when there is no login
 * token, a login screen is opened first and the toggle is replayed in onActivityResult.
 */
package com.galvovex.typefacescan.ViewCenter.FindTypeface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCustomListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.ExpandableLayout;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.CustomView.SlidingMenu.SlidingMenu;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.UserCenter.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick switch serves every clickable view registered in initView; all fields except the
 * three broadcast fields are static, so a second instance would overwrite the first one's views
 * and selection state.
 */
public class FindTypefaceFragment extends Fragment implements OnClickListener {

	private static TextView typefaceStyle, typefaceChinese, typefaceExpert,
			commitMask, countMask, progressText;
	private static LinearLayout inputLayout;
	private static LinearLayout styleLayout, chineseLayout, expertLayout, listMask,
			seekBarContainer;
	private static ExpandableLayout styleContainer, chineseContainer;
	private static RelativeLayout back, find;
	private static ImageView styleImage, chineseImage, expertImage;
	private static ImageView tempStyleImage, allStyleImage;
	private static ImageView tempChineseImage, allChineseImage;
	private static ListView typefaceListView;
	private static TypeFaceListAdapter typefaceAdapter;
	private static View view = null;

	private IntentFilter intentFilter;
	private LocalReceiver localReceiver;
	private LocalBroadcastManager localBroadcastManager;

	private static View maskLayer;
	private static SlidingUpPanelLayout mLayout;
	private static SlidingMenu menu;
	/**
	 * Source data set through initDatas; every style row and the unfiltered list are built from
	 * it.
	 */
	public static ArrayList<TypefaceCategory> categorys = new ArrayList<>();
	/**
	 * The list the adapter displays; the handler and onActivityResult clear and refill it, then
	 * call notifyDataSetChanged.
	 */
	public static ArrayList<TypefaceObject> typefaces = new ArrayList<>();
	/**
	 * Snapshot of the list before the simplified/traditional filter runs, so a script change
	 * (message 2 with arg2 2) filters from it instead of from an already-reduced list.
	 */
	public static ArrayList<TypefaceObject> tempTypeface = new ArrayList<>();
	/**
	 * Handed to the adapter in initView; changeListImageSize resizes whichever ImageViews it holds
	 * at that moment.
	 */
	private static ArrayList<ImageView> images;
	private static JackProgressView jackProgress;
	private static EditText inputMask2;
	private static InputMethodManager imm;

	/**
	 * Derived in initParameter: for a 1080 px wide screen, physicsScreenSize is 1080, screenSize
	 * 980, minSize 326 and perSize (653) / 50 = 13.
	 */
	private static int screenSize, minSize, perSize, physicsScreenSize;

	private static HorizontalScrollView progressScroll;
	private static SeekBar seekBar;
	/**
	 * Last text submitted for a custom preview; messages 103 and 104 put it back into the input
	 * box, discarding unsubmitted edits.
	 */
	private static String tempFont = "中国人方正字";
	/**
	 * Size recorded when a drag last stopped, compared in onStopTrackingTouch to skip a redundant
	 * resize.
	 */
	private static int tempSize = 25;
	/**
	 * Live seek bar progress; the size formulas divide by 50, and changeTextViewLoc treats 50 as a
	 * special case.
	 */
	private static int currentSize = 25;
	private static LinearLayout sContainer = null;
	private static LinearLayout cContainer = null;
	/**
	 * Currently selected style category; null stands for the 全部风格 choice, meaning every category.
	 */
	private static TypefaceCategory tempCategory = null;
	/**
	 * Also indexes chineses and is compared with TypefaceObject.getChinese(); 0 turns the filter
	 * off.
	 */
	private static int chinese = 0;// 0：简繁，1：简体，2：繁体
	private static String[] chineses = { "简繁", "简体", "繁体" };
	/**
	 * Id whose collect toggle was interrupted by the login screen; onActivityResult with request
	 * code 1 replays it.
	 */
	private static String collectFontID = "";

	/**
	 * Scaled from screen height: a 1920 px tall screen gives 1920 * 680 / 1080 = 1208 and 1920 *
	 * 400 / 1080 = 711.
	 */
	private static int drawPanelHeight, contentHeight;

	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class.
	 * Codes: 1 style picked, 2 script picked, 101 refresh, 102 resize, 103 open input, 104 close
	 * input, 105 anchor panel, 106 build tabs, 107 reset tab labels.
	 */
	public static Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null obj means the 全部風格 row was tapped, so the list is rebuilt from every category
			// instead of one.
			if (msg.what == 1) {
				typefaces.clear();

				if (msg.obj != null) {
					TypefaceCategory category = (TypefaceCategory) msg.obj;
					tempCategory = category;
					typefaceStyle.setText(category.getCategoryName());
					typefaces.clear();
					typefaces.addAll(category.getTypefaces());
				} else {
					tempCategory = null;
					typefaceStyle.setText("全部风格");
					getALLTypeface();
				}

				styleContainer.collapse();
				styleImage.setSelected(false);
				maskLayer.setVisibility(View.GONE);

				// Posts message 2 with the current script index and arg2 1 so the existing script
				// filter is reapplied to the new style's list on a later handler pass.
				Message msg2 = Message.obtain();
				msg2.arg1 = chinese;
				msg2.arg2 = 1;
				msg2.what = 2;
				uiHandler.sendMessage(msg2);

			}
			// arg1 is the new script index; arg2 says whether the change came from a style change
			// (1) or from the script tab (2).
			if (msg.what == 2) {
				chinese = msg.arg1;
				typefaceChinese.setText(chineses[chinese]);
				chineseContainer.collapse();
				chineseImage.setSelected(false);
				maskLayer.setVisibility(View.GONE);

				typefaces.clear();

				/* 1为来源风格，2为来源繁简 */
				if (msg.arg2 == 1) {
					// After a style change the list is rebuilt and copied into tempTypeface before
					// filtering, so later script changes start from this full style list.
					if (tempCategory != null) {
						typefaces.addAll(tempCategory.getTypefaces());
					} else {
						getALLTypeface();
					}
					tempTypeface.clear();
					tempTypeface.addAll(typefaces);
				} else if (msg.arg2 == 2) {
					// A script-tab change restarts from the snapshot: switching from 简体 to 繁体 does
					// not filter the already-reduced 简体 list.
					typefaces.addAll(tempTypeface);
				}

				if (chinese != 0) {
					// Matches are gathered first and removed afterwards, because removing from
					// typefaces while the for-each loop walks it would throw
					// ConcurrentModificationException. With chinese 1, only objects whose
					// getChinese() is 1 stay.
					ArrayList<TypefaceObject> removes = new ArrayList<>();
					for (TypefaceObject typefaceObject : typefaces) {
						if (typefaceObject.getChinese() != chinese) {
							removes.add(typefaceObject);
						}
					}
					typefaces.removeAll(removes);
				}

				// listMask is the empty-state view, shown when the filters leave no typeface.
				if (typefaces.isEmpty()) {
					listMask.setVisibility(View.VISIBLE);
				} else {
					listMask.setVisibility(View.GONE);
				}
				typefaceAdapter.notifyDataSetChanged();
			}
			// Posted after a collection broadcast or a custom image load; it only redraws, and it
			// checks the adapter for null where message 2 does not.
			if (msg.what == 101) {
				if (typefaces.isEmpty()) {
					listMask.setVisibility(View.VISIBLE);
				} else {
					listMask.setVisibility(View.GONE);
				}
				if (typefaceAdapter != null) {
					typefaceAdapter.notifyDataSetChanged();
				}
			}
			if (msg.what == 102) {
				changeListImageSize();
				changeTextViewLoc();
			}
			// Focuses the box, refills it with the last submitted text, puts the cursor at the end
			// and toggles the soft keyboard.
			if (msg.what == 103) {
				inputMask2.requestFocus();
				inputMask2.setText(tempFont);
				inputMask2.setSelection(tempFont.length());
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Sent before most other actions so the keyboard closes and any half-typed text
			// reverts to tempFont.
			if (msg.what == 104) {
				inputMask2.clearFocus();
				imm.hideSoftInputFromWindow(inputMask2.getWindowToken(), 0);
				inputMask2.setText(tempFont);
			}
			if (msg.what == 105) {
				mLayout.setPanelState(PanelState.ANCHORED);
			}
			// Appends rows to the style and script containers built from categorys without
			// clearing them, so categorys must be filled before this runs.
			if (msg.what == 106) {
				initDatasView();
				typefaceAdapter.notifyDataSetChanged();
			}
			// Resets labels and checkmarks to 全部风格 and 简繁 without touching the list; search
			// results use it before replacing the list.
			if (msg.what == 107) {
				tempCategory = null;
				typefaceStyle.setText("全部风格");
				chinese = 0;
				typefaceChinese.setText(chineses[chinese]);
				tempStyleImage.setVisibility(View.INVISIBLE);
				tempStyleImage = allStyleImage;
				tempStyleImage.setVisibility(View.VISIBLE);
				tempChineseImage.setVisibility(View.INVISIBLE);
				tempChineseImage = allChineseImage;
				tempChineseImage.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Unregistering the previous receiver before making a new one keeps a recreated view from
	 * leaving two receivers that each post message 101.
	 */
	private void bindReceiver() {
		localBroadcastManager = LocalBroadcastManager
				.getInstance(getContext());
		intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.COLLECT_UPDATA_BROADCAST);
		if (localReceiver != null) {
			localBroadcastManager.unregisterReceiver(localReceiver);
		}
		localReceiver = new LocalReceiver();
		localBroadcastManager.registerReceiver(localReceiver, intentFilter);
	}

	/**
	 * Any matching broadcast just posts 101, which redraws rows so the collect icons reread the
	 * shared collection set.
	 */
	class LocalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			uiHandler.sendEmptyMessage(101);
		}

	}

	/**
	 * Width grows linearly with currentSize and height keeps a 1080:176 ratio; with minSize 326
	 * and perSize 13, size 50 gives width 976 and height 976 * 176 / 1080 = 159.
	 */
	private static void changeListImageSize() {
		for (ImageView imageView : images) {
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			lp.width = minSize + currentSize * perSize;
			lp.height = lp.width * 176 / 1080;
			imageView.setLayoutParams(lp);
		}
	}

	/**
	 * The label reads currentSize * 80 / 50 + 40 px in integer math, so 0, 25 and 50 show 40px,
	 * 80px and 120px. The scroll offset mirrors the label's x about the screen centre. With width
	 * 1080 and screenSize 980: size 25 gives textX 540 and offset 540; size 50 gives textX 1030
	 * and offset 50, plus 10 = 60; size 0 gives textX 50 and offset 1030. p_center uses integer
	 * division before the float conversion.
	 */
	private static void changeTextViewLoc() {
		progressText.setText(currentSize * 80 / 50 + 40 + "px");
		float textX = (float) (currentSize * physicsScreenSize / 50f - ((float) (physicsScreenSize - screenSize)
				/ (float) 50)
				* (currentSize - 25));
		float p_center = physicsScreenSize / 2;
		int mScrolWidth = (int) (p_center - (textX - p_center));
		if (currentSize == 50) {
			mScrolWidth += 10;
		}
		FontLog.i(FindTypefaceFragment.class, physicsScreenSize + ","
				+ currentSize + "," + mScrolWidth);
		progressScroll.scrollTo(mScrolWidth, 0);
	}

	/**
	 * Collapses whichever tab is open and hides the mask; does nothing when neither tab is open.
	 */
	private static void closeMaskAndExpand() {
		if (styleContainer.isExpanded()) {
			styleContainer.collapse();
			styleImage.setSelected(false);
			maskLayer.setVisibility(View.GONE);
		}
		if (chineseContainer.isExpanded()) {
			chineseContainer.collapse();
			chineseImage.setSelected(false);
			maskLayer.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取所有字体
	 */
	private static void getALLTypeface() {
		// Concatenates every category's list in category order; a typeface held by two categories
		// appears twice.
		typefaces.clear();
		for (TypefaceCategory category : categorys) {
			typefaces.addAll(category.getTypefaces());
		}
	}

	/**
	 * 数据预加载
	 * 
	 * @param categorys
	 * @param typefaces
	 */
	public static void initDatas(ArrayList<TypefaceCategory> categorys,
			ArrayList<TypefaceObject> typefaces) {
		// The parameters shadow the static fields, hence the class-qualified names; a null
		// argument leaves the matching static list as it was.
		if (categorys != null) {
			FindTypefaceFragment.categorys.clear();
			FindTypefaceFragment.categorys.addAll(categorys);
		}
		if (typefaces != null) {
			FindTypefaceFragment.typefaces.clear();
			FindTypefaceFragment.typefaces.addAll(typefaces);
			FindTypefaceFragment.tempTypeface.clear();
			// With a style selected and an empty incoming list, the snapshot falls back to that
			// category's typefaces; otherwise it copies the new list.
			if (tempCategory != null) {
				if (typefaces == null || typefaces.isEmpty()) {
					tempTypeface.addAll(tempCategory.getTypefaces());
				} else {
					tempTypeface.addAll(FindTypefaceFragment.typefaces);
				}
			} else {
				tempTypeface.addAll(typefaces);
			}

		}
	}

	/**
	 * The style tab must be built first, since its null row sets tempStyleImage, which the style
	 * click handler reads.
	 */
	private static void initDatasView() {
		initTabView(styleContainer);
		initTabView(chineseContainer);
	}

	/**
	 * 初始化参数
	 */
	private void initParameter() {
		// Static fields outlive the fragment, so selection state is reset here, and images gets a
		// new list before initView passes it to the adapter.
		tempCategory = null;
		images = new ArrayList<>();
		imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Full width in pixels; screenSize keeps 100 px less, and the resize and label formulas
		// use both.
		physicsScreenSize = dm.widthPixels;
		drawPanelHeight = dm.heightPixels * 680 / 1080;
		contentHeight = dm.heightPixels * 400 / 1080;
		screenSize = dm.widthPixels - 100;
		minSize = screenSize / 3;
		perSize = (screenSize * 2 / 3) / 50;

		tempFont = "中国人方正字";
		tempCategory = null;
		collectFontID = "";
		chinese = 0;
	}

	/**
	 * 初始化Tab的 风格/繁简视图
	 * 
	 * @param category
	 * @param context
	 * @return
	 */
	private static LinearLayout initTabCategory(TypefaceCategory category,
			Context context) {
		// A null category makes the 全部风格 row, which starts checked and becomes both allStyleImage
		// and the current tempStyleImage. The row's tag holds the category, or null, and the click
		// handler reads it back.
		LinearLayout container = (LinearLayout) View.inflate(context,
				R.layout.find_typeface_tab_item, null);
		TextView name = (TextView) container.findViewById(R.id.selected_text);
		ImageView selected = (ImageView) container
				.findViewById(R.id.selected_image);

		if (category != null) {
			name.setText(category.getCategoryName());
			selected.setVisibility(View.INVISIBLE);
		} else {
			selected.setVisibility(View.VISIBLE);
			name.setText("全部风格");
			allStyleImage = selected;
			tempStyleImage = selected;
		}

		container.setTag(category);

		container.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ImageView selected = (ImageView) view
						.findViewById(R.id.selected_image);
				// Moves the single checkmark: hides the previous row's image and shows this one's,
				// then posts message 1 with the row's category.
				tempStyleImage.setVisibility(View.INVISIBLE);
				tempStyleImage = selected;
				tempStyleImage.setVisibility(View.VISIBLE);
				Message msg = Message.obtain();
				msg.what = 1;
				TypefaceCategory category = (TypefaceCategory) view.getTag();
				msg.obj = category;
				uiHandler.sendMessage(msg);
				FindTypefaceActivity.uiHandler.sendEmptyMessage(2);

				TextView tv = (TextView) view.findViewById(R.id.selected_text);
				// Statistics are keyed by the row's visible text, so a category name is only
				// counted when it matches a label in statistics.
				statistics(view.getContext(), tv.getText().toString().trim());
			}
		});

		return container;
	}

	/**
	 * 初始化Tab的 风格/繁简视图具体值
	 * 
	 * @param container
	 */
	private static void initTabView(final ExpandableLayout container) {
		// Chooses the branch by comparing references with styleContainer; any other container gets
		// the three fixed script rows.
		if (container == styleContainer) {
			sContainer = (LinearLayout) container
					.findViewById(R.id.style_container);
			sContainer.addView(initTabCategory(null, container.getContext()));
			for (TypefaceCategory category : categorys) {
				LinearLayout item = initTabCategory(category,
						container.getContext());
				sContainer.addView(item);
			}
		} else {
			cContainer = (LinearLayout) container
					.findViewById(R.id.chinese_container);
			// Three rows, one per chineses entry; the row index is stored as the tag and row 0
			// (简繁) starts checked.
			for (int i = 0; i < 3; i++) {
				LinearLayout chinese = (LinearLayout) View.inflate(
						container.getContext(), R.layout.find_typeface_tab_item,
						null);
				TextView name = (TextView) chinese
						.findViewById(R.id.selected_text);
				ImageView selected = (ImageView) chinese
						.findViewById(R.id.selected_image);
				name.setText(chineses[i]);
				if (i == 0) {
					selected.setVisibility(View.VISIBLE);
					allChineseImage = selected;
					tempChineseImage = selected;
				} else {
					selected.setVisibility(View.INVISIBLE);
				}
				chinese.setTag(i);

				chinese.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						ImageView selected = (ImageView) view
								.findViewById(R.id.selected_image);
						tempChineseImage.setVisibility(View.INVISIBLE);
						tempChineseImage = selected;
						tempChineseImage.setVisibility(View.VISIBLE);

						Message msg = Message.obtain();
						msg.what = 2;
						// The tag is an Integer and is unboxed by the cast; it becomes the new
						// chinese index in message 2, with arg2 2 so filtering starts from the
						// snapshot.
						msg.arg1 = (int) view.getTag();
						/* 1为来源风格，2为来源繁简 */
						msg.arg2 = 2;
						uiHandler.sendMessage(msg);

						TextView tv = (TextView) view
								.findViewById(R.id.selected_text);
						statistics(view.getContext(), tv.getText().toString()
								.trim());
					}
				});

				cContainer.addView(chinese);
			}
		}
	}

	/**
	 * 加载自定义字体的样式图片
	 * 
	 * @param font
	 */
	private void getCustomFont(String font) {
		// tempFont is set before the request, so the submitted text stays as the restore value
		// whatever the request's outcome; the progress view is dismissed in both callbacks.
		tempFont = font;
		jackProgress.show();
		AsyncThreadCenter.getmInstance().asyncCustom(getContext(), tempFont,
				new FontCenterCustomListener() {

					@Override
					public void onSuccess(HashMap<String, String> customs) {

						// customs maps typeface id to image URL; for the displayed list,
						// HashMap.get gives null for an id not in the map, and that null is set as
						// the URL.
						for (TypefaceObject typefaceObject : typefaces) {
							typefaceObject
									.setImageUrl(customs.get(typefaceObject
											.getId()));
						}

						for (TypefaceCategory category : categorys) {
							for (TypefaceObject typefaceObject : category
									.getTypefaces()) {
								// Category objects are only updated when the map has their id;
								// otherwise the old URL stays and the gap is logged.
								if (customs
										.containsKey(typefaceObject.getId())) {
									typefaceObject.setImageUrl(customs
											.get(typefaceObject.getId()));
								} else {
									FontLog.i(FindTypefaceFragment.class, "缺少图片"
											+ typefaceObject.getName() + ","
											+ typefaceObject.getId());
								}
							}
						}

						uiHandler.sendEmptyMessage(101);
						jackProgress.dismiss();
					}

					@Override
					public void onFailed(int errorCode, String message) {
						jackProgress.dismiss();
					}
				});
	}

	public void initView(View rootView) {
		jackProgress = JackProgressView.getInstance(rootView.getContext());
		back = (RelativeLayout) rootView.findViewById(R.id.find_back);
		find = (RelativeLayout) rootView.findViewById(R.id.find_find);

		inputLayout = (LinearLayout) rootView.findViewById(R.id.find_input_layout);
		countMask = (TextView) rootView.findViewById(R.id.find_word_count_mask);
		inputMask2 = (EditText) rootView.findViewById(R.id.find_input_mask);
		commitMask = (TextView) rootView.findViewById(R.id.find_commit_mask);

		back.setOnClickListener(this);
		find.setOnClickListener(this);
		inputLayout.setOnClickListener(this);

		inputMask2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence input, int start,
					int before, int count) {
				// The counter shows the raw length, spaces included, while the limit checks the
				// trimmed length. Typing a seventh character cuts the text to its first six, moves
				// the cursor to the end and shows a toast.
				countMask.setText(input.length() + "/6");
				if (input.toString().trim().length() > 6) {
					inputMask2.setText(input.toString().substring(0, 6));
					inputMask2.setSelection(6);
					inputMask2.clearFocus();
					JackToastTools.createToastTools().ToastShow(getContext(),
							"最多输入6个中文字符");
				}

				String regexChinese = "^[\u4e00-\u9fa5]*$";
				Pattern p = Pattern.compile(regexChinese);
				Matcher m = p.matcher(input.toString());

				if (!m.find()) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence input, int start,
					int count, int after) {
				// Cancels any showing toast before each edit so limit toasts do not pile up.
				JackToastTools.createToastTools().ToastCancel();
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		commitMask.setOnClickListener(this);

		progressScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.find_seekBar_scroll);
		// Returning true consumes every touch, so the user cannot scroll the label;
		// changeTextViewLoc is the only code that moves it.
		progressScroll.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		progressText = (TextView) rootView.findViewById(R.id.find_seekBar_text);
		// Twice the screen width gives room for the label to be scrolled from one edge to the
		// other by the offsets in changeTextViewLoc.
		progressText.setWidth(physicsScreenSize * 2);
		seekBarContainer = (LinearLayout) rootView
				.findViewById(R.id.find_seekbar_container);
		seekBarContainer.setOnClickListener(this);
		seekBar = (SeekBar) rootView.findViewById(R.id.find_seekBar);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				if (currentSize != tempSize) {
					tempSize = currentSize;
					uiHandler.sendEmptyMessage(102);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress,
					boolean fromUser) {
				// Fires on every change, programmatic ones included, and posts a resize each time.
				currentSize = progress;
				uiHandler.sendEmptyMessage(102);
			}
		});

		seekBar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent e) {
				// Counts one statistics event per gesture on ACTION_DOWN; returning false lets the
				// seek bar still handle the touch.
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					AsyncThreadCenter.getmInstance().asyncStatistics(
							view.getContext(), Constants.ANALYTICS_FONTCARD_SCROLL);
				}
				return false;
			}
		});

		styleLayout = (LinearLayout) rootView.findViewById(R.id.style_layout);
		typefaceStyle = (TextView) rootView.findViewById(R.id.style_text);
		styleImage = (ImageView) rootView.findViewById(R.id.style_image);

		chineseLayout = (LinearLayout) rootView.findViewById(R.id.chinese_layout);
		typefaceChinese = (TextView) rootView.findViewById(R.id.chinese_text);
		chineseImage = (ImageView) rootView.findViewById(R.id.chinese_image);

		expertLayout = (LinearLayout) rootView.findViewById(R.id.expert_layout);
		typefaceExpert = (TextView) rootView.findViewById(R.id.expert_text);
		expertImage = (ImageView) rootView.findViewById(R.id.expert_image);

		styleLayout.setOnClickListener(this);
		chineseLayout.setOnClickListener(this);
		expertLayout.setOnClickListener(this);

		maskLayer = rootView.findViewById(R.id.gary_mask);
		maskLayer.setOnClickListener(this);

		styleContainer = (ExpandableLayout) rootView
				.findViewById(R.id.expandable_style_layout);
		chineseContainer = (ExpandableLayout) rootView
				.findViewById(R.id.expandable_chinese_layout);

		typefaceListView = (ListView) rootView.findViewById(R.id.list);
		listMask = (LinearLayout) rootView.findViewById(R.id.list_mask);

		typefaceAdapter = new TypeFaceListAdapter(rootView.getContext(),
				R.layout.find_typeface_item, typefaces, images,
				new ApplationCollectListener() {

					@Override
					public void onRemove(TypefaceObject typefaceObject) {
					}

					@Override
					public void onLayout(ImageView collect, String id) {
						// String.valueOf turns a null tag into "null", so the comparison does not
						// throw. The icon is selected only when its tag equals the row id and the
						// application's collection set contains a TypefaceObject with that id, as
						// decided by its equals.
						if (String.valueOf(collect.getTag()).equals(id)) {
							if (FindTypefaceActivity.getApplation()
									.getLocCollects()
									.contains(new TypefaceObject(id))) {
								collect.setSelected(true);
							} else {
								collect.setSelected(false);
							}
						} else {
							collect.setSelected(false);
						}
					}

					@Override
					public void onCollect(ImageView collect, String id) {
						toManageCollect(collect, id);
					}

					@Override
					public void onClick(TypefaceObject typefaceObject) {
					}
				});
		typefaceListView.setAdapter(typefaceAdapter);

		typefaceListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int id,
					long rowId) {
				// The third parameter, named id, is the row position and indexes typefaces
				// directly; the detail screen gets that typeface's id and name.
				uiHandler.sendEmptyMessage(104);

				Intent intent = new Intent(view.getContext(), TypefaceAcitivity.class);
				intent.putExtra("fontId", typefaces.get(id).getId());
				intent.putExtra("fontName", typefaces.get(id).getName());
				startActivity(intent);
			}

		});

		mLayout = (SlidingUpPanelLayout) rootView
				.findViewById(R.id.sliding_layout);
		LinearLayout controller = (LinearLayout) rootView
				.findViewById(R.id.find_controll_content);
		controller.setOnClickListener(this);

		// Uses the height computed in initParameter, so initParameter must run first.
		mLayout.setPanelHeight(drawPanelHeight);
		mLayout.addPanelSlideListener(new PanelSlideListener() {

			@Override
			public void onPanelStateChanged(View paramView,
					PanelState paramPanelState1, PanelState paramPanelState2) {
				// Collapsing the panel also closes any open tab and its mask.
				if (paramPanelState2 == PanelState.COLLAPSED) {
					closeMaskAndExpand();
				}
			}

			@Override
			public void onPanelSlide(View paramView, float paramFloat) {
			}
		});

		// Resets to the midpoint and posts 102, which runs after onCreateView returns, so the
		// label and images start at size 25.
		tempSize = 25;
		currentSize = 25;
		uiHandler.sendEmptyMessage(102);
	}

	/**
	 * 统计
	 * 
	 * @param context
	 * @param name
	 */
	private static void statistics(Context context, String name) {
		// Maps a tab label to its analytics constant; any other label leaves analytics null, and
		// that value is passed on as is.
		String analytics = null;
		if (name.equals("全部风格")) {
			analytics = Constants.ANALYTICS_FONTCARD_STYLE_ALL;
		} else if (name.equals("创意")) {
			analytics = Constants.ANALYTICS_FONTCARD_STYLE_CY;
		} else if (name.equals("仿宋")) {
			analytics = Constants.ANALYTICS_FONTCARD_STYLE_FS;
		} else if (name.equals("黑体")) {
			analytics = Constants.ANALYTICS_FONTCARD_STYLE_HT;
		} else if (name.equals("楷体")) {
			analytics = Constants.ANALYTICS_FONTCARD_STYLE_KT;
		} else if (name.equals("隶书")) {
			analytics = Constants.ANALYTICS_FONTCARD_STYLE_LS;
		} else if (name.equals("书写")) {
			analytics = Constants.ANALYTICS_FONTCARD_STYLE_SF;
		} else if (name.equals("宋体")) {
			analytics = Constants.ANALYTICS_FONTCARD_STYLE_ST;
		} else if (name.equals("简繁")) {
			analytics = Constants.ANALYTICS_FONTCARD_JIANFAN_ALL;
		} else if (name.equals("简体")) {
			analytics = Constants.ANALYTICS_FONTCARD_JIANFAN_J;
		} else if (name.equals("繁体")) {
			analytics = Constants.ANALYTICS_FONTCARD_JIANFAN_F;
		}
		AsyncThreadCenter.getmInstance().asyncStatistics(context, analytics);
	}

	private void toManageCollect(final ImageView collect, final String id) {
		// Without a token, the id is remembered and the login screen opens with request code 1.
		// With a token, the icon's current selected state decides the call: selected sends a
		// remove (false), unselected sends an add (true).
		uiHandler.sendEmptyMessage(104);
		if (FontSDKSetting.TOKEN == null || FontSDKSetting.TOKEN.isEmpty()) {
			collectFontID = id;
			startActivityForResult(new Intent(collect.getContext(),
					LoginActivity.class), 1);
		} else {
			if (collect.isSelected()) {
				AsyncThreadCenter.getmInstance().asyncCollect(
						collect.getContext(), id, false,
						new FontCenterCollectListener() {

							@Override
							public void onSuccess(FontContactBase entiy) {
								// Only error code 0 flips the icon and updates the local
								// collection set; failures are just logged, so the icon keeps its
								// old state.
								if (entiy.getErrorCode() == 0) {
									collect.setSelected(false);
									TypefaceObject typefaceObject = new TypefaceObject(
											id);
									locCollectRefresh(typefaceObject, false);
								}
							}

							@Override
							public void onFailed(int errorCode, String message) {
								FontLog.i(FindTypefaceFragment.class, "取消收藏"
										+ "--->" + errorCode + "," + message);
							}
						});
			} else {
				AsyncThreadCenter.getmInstance().asyncCollect(
						collect.getContext(), id, true,
						new FontCenterCollectListener() {

							@Override
							public void onSuccess(FontContactBase entiy) {
								if (entiy.getErrorCode() == 0) {
									collect.setSelected(true);
									TypefaceObject typefaceObject = new TypefaceObject(
											id);
									locCollectRefresh(typefaceObject, true);
								}
							}

							@Override
							public void onFailed(int errorCode, String message) {
								FontLog.i(FindTypefaceFragment.class, "加入收藏"
										+ "--->" + errorCode + "," + message);
							}
						});
			}
		}
	}

	/**
	 * 收藏状态改变时，同步所有分类中对应字体的数据
	 * 
	 * @param typefaceObject
	 */
	private void collectRefreshLocDatas(TypefaceObject typefaceObject) {
		// Copies the like flag onto the first equal object found across categories and stops
		// there, so any later duplicate keeps its old flag.
		for (TypefaceCategory category : categorys) {
			for (TypefaceObject texObject : category.getTypefaces()) {
				if (texObject.equals(typefaceObject)) {
					texObject.setLike(typefaceObject.isLike());
					FontLog.i(FindTypefaceFragment.class, "更改"
							+ texObject.getName() + ",islike--->"
							+ typefaceObject.isLike());
					return;
				}
			}
		}
	}

	/**
	 * 本地收藏状态改变
	 * 
	 * @param typefaceObject
	 * @param isCollect
	 */
	private void locCollectRefresh(TypefaceObject typefaceObject,
			boolean isCollect) {
		// Updates the application-wide set that the adapter's onLayout checks, then records a like
		// or unlike event.
		if (isCollect) {
			FindTypefaceActivity.getApplation().getLocCollects()
					.add(typefaceObject);

			AsyncThreadCenter
					.getmInstance()
					.asyncStatistics(getContext(),
							Constants.ANALYTICS_FONTCARD_LIST_LIKE);
		} else {
			FindTypefaceActivity.getApplation().getLocCollects()
					.remove(typefaceObject);

			AsyncThreadCenter
					.getmInstance()
					.asyncStatistics(getContext(),
							Constants.ANALYTICS_FONTCARD_LIST_UNLIKE);
		}
	}

	@Override
	public void onClick(View view) {
		// Every click except commit first posts 104 to close the keyboard and revert the text; the
		// commit path closes the keyboard itself and reads the typed text before anything resets
		// it.
		if (view.getId() != R.id.find_commit_mask)
			uiHandler.sendEmptyMessage(104);
		switch (view.getId()) {
		case R.id.find_back:
			getActivity().finish();
			AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(),
					Constants.ANALYTICS_FONTCARD_BACK);
			break;
		case R.id.find_find:
			// Tabs close before the search screen opens; its result comes back in onActivityResult
			// with request code 0.
			closeMaskAndExpand();
			Intent intent = new Intent(view.getContext(),
					FindSearchActivity.class);
			intent.putExtra("categorys", categorys);
			startActivityForResult(intent, 0);

			AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(),
					Constants.ANALYTICS_FONTCARD_SEATCH);
			break;
		case R.id.find_seekbar_container:
			uiHandler.sendEmptyMessage(104);
			break;
		case R.id.style_layout:
			AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(),
					Constants.ANALYTICS_FONTCARD_STYLE);
			// Opening a tab anchors the panel through 105 and closes the other tab while keeping
			// the mask visible, so only one tab is open at a time.
			uiHandler.sendEmptyMessage(105);
			if (styleContainer.isExpanded()) {
				styleContainer.collapse();
				styleImage.setSelected(false);
				maskLayer.setVisibility(View.GONE);
			} else {
				styleContainer.expand();
				styleImage.setSelected(true);
				maskLayer.setVisibility(View.VISIBLE);
			}
			if (chineseContainer.isExpanded()) {
				chineseContainer.collapse();
				chineseImage.setSelected(false);
				maskLayer.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.chinese_layout:

			AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(),
					Constants.ANALYTICS_FONTCARD_JIANFAN);
			uiHandler.sendEmptyMessage(105);
			if (chineseContainer.isExpanded()) {
				chineseContainer.collapse();
				chineseImage.setSelected(false);
				maskLayer.setVisibility(View.GONE);
			} else {
				chineseContainer.expand();
				chineseImage.setSelected(true);
				maskLayer.setVisibility(View.VISIBLE);
			}
			if (styleContainer.isExpanded()) {
				styleContainer.collapse();
				styleImage.setSelected(false);
				maskLayer.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.expert_layout:
			AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(),
					Constants.ANALYTICS_FONTCARD_SEARCH);
			// Passes the script index in arg1; arg2 0 with the whole category list when no style
			// is selected, or arg2 1 with the selected category.
			Message msg = Message.obtain();
			msg.what = 1;
			msg.arg1 = chinese;
			if (tempCategory == null) {
				msg.arg2 = 0;
				msg.obj = categorys;
			} else {
				msg.arg2 = 1;
				msg.obj = tempCategory;
			}
			FindTypefaceActivity.uiHandler.sendMessage(msg);
			if (styleContainer.isExpanded()) {
				styleContainer.collapse();
				styleImage.setSelected(false);
				maskLayer.setVisibility(View.GONE);
			}
			if (chineseContainer.isExpanded()) {
				chineseContainer.collapse();
				chineseImage.setSelected(false);
				maskLayer.setVisibility(View.GONE);
			}
			break;
		case R.id.find_input_layout:
			FontLog.i(FindTypefaceFragment.class, "点击输入");
			uiHandler.sendEmptyMessage(103);
			break;

		case R.id.find_controll_content:// 为了拦截事件，不让事件穿透
			uiHandler.sendEmptyMessage(104);
			break;

		// Checks run in order: empty text, then non-Chinese text, then length, then the image
		// request.
		case R.id.find_commit_mask:
			AsyncThreadCenter.getmInstance().asyncStatistics(view.getContext(),
					Constants.ANALYTICS_FONTCARD_PREVIEW);
			inputMask2.clearFocus();
			imm.hideSoftInputFromWindow(inputMask2.getWindowToken(), 0);
			String temp = inputMask2.getText().toString().trim();
			JackToastTools.createToastTools().ToastCancel();
			if (temp.isEmpty()) {
				// Empty input goes back to the default text; images are refetched only when the
				// default was not already the last submitted text.
				if (tempFont.equals("中国人方正字")) {
					inputMask2.setText(tempFont);
				} else {
					inputMask2.setText("中国人方正字");
					getCustomFont("中国人方正字");
				}
			} else if (!Pattern.compile("^[\u4e00-\u9fa5]*$").matcher(temp)
					.find()) {
				JackToastTools.createToastTools().ToastShow(view.getContext(),
						"请输入有效中文字符");
			} else if (temp.length() > 6) {
				// A seventh CJK character that got past the TextWatcher is cut back to six here
				// instead of being sent.
				inputMask2.setText(temp.substring(0, 6));
				inputMask2.clearFocus();
				JackToastTools.createToastTools().ToastShow(view.getContext(),
						"最多输入6个中文字符");
			} else {
				getCustomFont(inputMask2.getText().toString().trim());
			}
			break;
		case R.id.gary_mask:
			closeMaskAndExpand();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout, then runs setup in the order the fields require: metrics, views,
		// receiver.
		view = inflater
				.inflate(R.layout.find_typeface_main, container, false);
		initParameter();
		initView(view);
		bindReceiver();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Stored in a static field, so it is shared by every instance.
	 */
	public void setMenu(SlidingMenu menu) {
		FindTypefaceFragment.menu = menu;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the search screen: result code 0 returns one typeface and 1 returns a list.
		// Both reset the tab labels, replace the displayed list and its snapshot, so later script
		// filters work on the search result.
		if (requestCode == 0) {
			if (resultCode == 0) {
				if (data != null) {
					TypefaceObject object = (TypefaceObject) data
							.getSerializableExtra("typeface");
					if (object != null) {
						// Message 107 is posted and runs after this method, so labels and
						// checkmarks reset after the new list is already in place.
						uiHandler.sendEmptyMessage(107);
						typefaces.clear();
						typefaces.add(object);
						tempTypeface.clear();
						tempTypeface.addAll(typefaces);
						FindTypefaceActivity.uiHandler.sendEmptyMessage(2);
						typefaceAdapter.notifyDataSetChanged();
					}
				}
			} else if (resultCode == 1) {
				if (data != null) {
					ArrayList<TypefaceObject> typefaceObjects = (ArrayList<TypefaceObject>) data
							.getSerializableExtra("typefaces");
					if (typefaceObjects != null) {
						uiHandler.sendEmptyMessage(107);
						typefaces.clear();
						typefaces.addAll(typefaceObjects);
						tempTypeface.clear();
						tempTypeface.addAll(typefaces);
						typefaceAdapter.notifyDataSetChanged();
					}
				}
			}
		} else if (requestCode == 1) {
			// Request 0 after login: if a token now exists and a toggle was pending, it is
			// replayed on the matching icon.
			if (resultCode == 0 && FontSDKSetting.TOKEN != null
					&& !FontSDKSetting.TOKEN.isEmpty()) {
				if (collectFontID == null || collectFontID.isEmpty()) {
					return;
				}
				// Searches only the list's current child views for the icon tagged with the id; if
				// that row is no longer on screen, the result is null and the toggle is not
				// replayed.
				View view2 = typefaceListView
						.findViewWithTag(collectFontID);
				if (view2 != null) {
					toManageCollect((ImageView) view2, collectFontID);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver that bindReceiver registered with the local broadcast manager.
		localBroadcastManager.unregisterReceiver(localReceiver);
	}
}
