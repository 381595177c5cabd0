/*
 * Binds the main find-typeface screen, a LinearLayout root holding 27 required children. Among
 * them are three ExpandableLayout sections, a SlidingUpPanelLayout, a seek bar inside a
 * HorizontalScrollView, an EditText, a ListView and a RecyclerView. inflate builds
 * R.layout.find_typeface_main and hands the root to bind. bind walks the IDs in field order and
 * stops at the first missing one; otherwise it passes all 27 references to the private constructor
 * in that same order. Afterward the binding only holds final references; this class sets no
 * listeners, adapters or state on the views.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.ExpandableLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Each public field is final and assigned once, so holders of the binding read widgets directly
 * without findViewById; a newly inflated tree needs a new binding.
 */
public final class FindTypefaceMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chineseContainer;

  @NonNull
  public final TextView commit;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout dragView;

  /**
   * Typed as the app's own ExpandableLayout; the view under this ID must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableLayout expandableChineseLayout;

  @NonNull
  public final ExpandableLayout expandableExpertLayout;

  @NonNull
  public final ExpandableLayout expandableStyleLayout;

  @NonNull
  public final RelativeLayout findBack;

  @NonNull
  public final TextView findCommitMask;

  @NonNull
  public final LinearLayout findControllContent;

  @NonNull
  public final RelativeLayout findFind;

  @NonNull
  public final LinearLayout findInputLayout;

  /**
   * An EditText is required here, so a plain TextView under find_input_mask would fail the
   * assignment in bind.
   */
  @NonNull
  public final EditText findInputMask;

  @NonNull
  public final SeekBar findSeekBar;

  @NonNull
  public final HorizontalScrollView findSeekBarScroll;

  @NonNull
  public final TextView findSeekBarText;

  @NonNull
  public final LinearLayout findSeekbarContainer;

  @NonNull
  public final TextView findWordCountMask;

  /**
   * Declared as a plain View, so any widget type under gary_mask passes the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View garyMask;

  @NonNull
  public final LinearLayout homeCardTitle;

  /**
   * Both a ListView and a RecyclerView are required, so bind fails if either is absent from the
   * layout.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listMask;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView refresh;

  /**
   * The view under sliding_layout must be the library's SlidingUpPanelLayout, or its subclass, for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final LinearLayout styleContainer;

  @NonNull
  public final TextView textView;

  /**
   * Twenty-eight parameters, root first and then children in field order. bind is the only caller
   * and passes them in exactly that order. Several children share a type, nine LinearLayouts and
   * six TextViews, so a swapped pair would compile yet bind the wrong views.
   */
  private FindTypefaceMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chineseContainer, @NonNull TextView commit,
      @NonNull LinearLayout contentView, @NonNull LinearLayout dragView,
      @NonNull ExpandableLayout expandableChineseLayout,
      @NonNull ExpandableLayout expandableExpertLayout,
      @NonNull ExpandableLayout expandableStyleLayout, @NonNull RelativeLayout findBack,
      @NonNull TextView findCommitMask, @NonNull LinearLayout findControllContent,
      @NonNull RelativeLayout findFind, @NonNull LinearLayout findInputLayout,
      @NonNull EditText findInputMask, @NonNull SeekBar findSeekBar,
      @NonNull HorizontalScrollView findSeekBarScroll, @NonNull TextView findSeekBarText,
      @NonNull LinearLayout findSeekbarContainer, @NonNull TextView findWordCountMask,
      @NonNull View garyMask, @NonNull LinearLayout homeCardTitle, @NonNull ListView list,
      @NonNull LinearLayout listMask, @NonNull RecyclerView recyclerView,
      @NonNull TextView refresh, @NonNull SlidingUpPanelLayout slidingLayout,
      @NonNull LinearLayout styleContainer, @NonNull TextView textView) {
    this.rootView = rootView;
    this.chineseContainer = chineseContainer;
    this.commit = commit;
    this.contentView = contentView;
    this.dragView = dragView;
    this.expandableChineseLayout = expandableChineseLayout;
    this.expandableExpertLayout = expandableExpertLayout;
    this.expandableStyleLayout = expandableStyleLayout;
    this.findBack = findBack;
    this.findCommitMask = findCommitMask;
    this.findControllContent = findControllContent;
    this.findFind = findFind;
    this.findInputLayout = findInputLayout;
    this.findInputMask = findInputMask;
    this.findSeekBar = findSeekBar;
    this.findSeekBarScroll = findSeekBarScroll;
    this.findSeekBarText = findSeekBarText;
    this.findSeekbarContainer = findSeekbarContainer;
    this.findWordCountMask = findWordCountMask;
    this.garyMask = garyMask;
    this.homeCardTitle = homeCardTitle;
    this.list = list;
    this.listMask = listMask;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.slidingLayout = slidingLayout;
    this.styleContainer = styleContainer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindTypefaceMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindTypefaceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is this layout's root and can be
    // bound; a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.find_typeface_main, parent, false);
    // Passing true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindTypefaceMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checks run in the listed order, so a layout missing both commit and refresh reports
      // commit, the earlier one.
      id = R.id.chinese_container;
      LinearLayout chineseContainer = ViewBindings.findChildViewById(rootView, id);
      if (chineseContainer == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // dragView and textView are camelCase IDs among snake_case ones; lookups need the exact
      // spelling used in the layout.
      id = R.id.dragView;
      LinearLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.expandable_chinese_layout;
      ExpandableLayout expandableChineseLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableChineseLayout == null) {
        break missingId;
      }

      id = R.id.expandable_expert_layout;
      ExpandableLayout expandableExpertLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableExpertLayout == null) {
        break missingId;
      }

      id = R.id.expandable_style_layout;
      ExpandableLayout expandableStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableStyleLayout == null) {
        break missingId;
      }

      id = R.id.find_back;
      RelativeLayout findBack = ViewBindings.findChildViewById(rootView, id);
      if (findBack == null) {
        break missingId;
      }

      id = R.id.find_commit_mask;
      TextView findCommitMask = ViewBindings.findChildViewById(rootView, id);
      if (findCommitMask == null) {
        break missingId;
      }

      id = R.id.find_controll_content;
      LinearLayout findControllContent = ViewBindings.findChildViewById(rootView, id);
      if (findControllContent == null) {
        break missingId;
      }

      id = R.id.find_find;
      RelativeLayout findFind = ViewBindings.findChildViewById(rootView, id);
      if (findFind == null) {
        break missingId;
      }

      id = R.id.find_input_layout;
      LinearLayout findInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (findInputLayout == null) {
        break missingId;
      }

      id = R.id.find_input_mask;
      EditText findInputMask = ViewBindings.findChildViewById(rootView, id);
      if (findInputMask == null) {
        break missingId;
      }

      // find_seekBar, find_seekBar_scroll, find_seekBar_text and find_seekbar_container are four
      // distinct IDs that differ in case, the last using a lower-case b; mixing them up finds the
      // wrong view or none.
      id = R.id.find_seekBar;
      SeekBar findSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (findSeekBar == null) {
        break missingId;
      }

      id = R.id.find_seekBar_scroll;
      // The scroll view is looked up from the root like the others, so nesting inside it does not
      // matter to bind.
      HorizontalScrollView findSeekBarScroll = ViewBindings.findChildViewById(rootView, id);
      if (findSeekBarScroll == null) {
        break missingId;
      }

      id = R.id.find_seekBar_text;
      TextView findSeekBarText = ViewBindings.findChildViewById(rootView, id);
      if (findSeekBarText == null) {
        break missingId;
      }

      id = R.id.find_seekbar_container;
      LinearLayout findSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (findSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.find_word_count_mask;
      TextView findWordCountMask = ViewBindings.findChildViewById(rootView, id);
      if (findWordCountMask == null) {
        break missingId;
      }

      id = R.id.gary_mask;
      View garyMask = ViewBindings.findChildViewById(rootView, id);
      if (garyMask == null) {
        break missingId;
      }

      id = R.id.home_card_title;
      LinearLayout homeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeCardTitle == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_mask;
      LinearLayout listMask = ViewBindings.findChildViewById(rootView, id);
      if (listMask == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.style_container;
      LinearLayout styleContainer = ViewBindings.findChildViewById(rootView, id);
      if (styleContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed; the argument order must stay aligned with the
      // constructor, and the root cast requires a LinearLayout.
      return new FindTypefaceMainBinding((LinearLayout) rootView, chineseContainer, commit,
          contentView, dragView, expandableChineseLayout, expandableExpertLayout,
          expandableStyleLayout, findBack, findCommitMask, findControllContent, findFind,
          findInputLayout, findInputMask, findSeekBar, findSeekBarScroll, findSeekBarText,
          findSeekbarContainer, findWordCountMask, garyMask, homeCardTitle, list, listMask,
          recyclerView, refresh, slidingLayout, styleContainer, textView);
    }
    // id still holds the failing lookup's ID, because the break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
