/*
 * Gives typed access to the twelve children of the activity_match_result layout under its
 * FrameLayout root, including a ViewPager, a ViewStub and the project's RecognizeResultView and
 * ColorPageIndicate views. inflate builds the tree unattached, optionally adds it to a parent and
 * delegates to bind. bind looks up each child by ID in a fixed order and returns an instance only
 * when all twelve are found; otherwise it throws naming the first missing ID. Fields are final and
 * set only by the private constructor.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.View.ColorPageIndicate;
import com.galvovex.typefacescan.View.RecognizeResultView;

public final class ActivityMatchResultBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, unlike the LinearLayout roots of the other screens, and
   * getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btRefresh;

  @NonNull
  public final RecognizeResultView ivContent;

  @NonNull
  public final ImageView ivNewHand;

  @NonNull
  public final FrameLayout matchLlvLayoutView;

  @NonNull
  public final ColorPageIndicate pageIndicate;

  @NonNull
  public final ImageView resultBack;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout vgContent;

  @NonNull
  public final LinearLayout vgEmpty;

  @NonNull
  public final LinearLayout vgNetworkError;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the stub itself, not what it inflates; ViewStub.inflate removes the stub from the
   * hierarchy, so this reference cannot inflate a second time, and a later bind on the same root
   * finds view_stub_new_hand only if the inflated view carries that ID.
   */
  @NonNull
  public final ViewStub viewStubNewHand;

  /**
   * Three LinearLayouts and two ImageViews are passed by position, so swapping same-typed
   * arguments in bind would compile and bind the wrong views.
   */
  private ActivityMatchResultBinding(@NonNull FrameLayout rootView, @NonNull Button btRefresh,
      @NonNull RecognizeResultView ivContent, @NonNull ImageView ivNewHand,
      @NonNull FrameLayout matchLlvLayoutView, @NonNull ColorPageIndicate pageIndicate,
      @NonNull ImageView resultBack, @NonNull TextView textView, @NonNull LinearLayout vgContent,
      @NonNull LinearLayout vgEmpty, @NonNull LinearLayout vgNetworkError,
      @NonNull ViewPager viewPager, @NonNull ViewStub viewStubNewHand) {
    this.rootView = rootView;
    this.btRefresh = btRefresh;
    this.ivContent = ivContent;
    this.ivNewHand = ivNewHand;
    this.matchLlvLayoutView = matchLlvLayoutView;
    this.pageIndicate = pageIndicate;
    this.resultBack = resultBack;
    this.textView = textView;
    this.vgContent = vgContent;
    this.vgEmpty = vgEmpty;
    this.vgNetworkError = vgNetworkError;
    this.viewPager = viewPager;
    this.viewStubNewHand = viewStubNewHand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the inflated FrameLayout rather than the parent; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_match_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchResultBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups follow alphabetical ID order; if bt_refresh through page_indicate exist but
      // result_back does not, id holds R.id.result_back and the six later IDs are not searched.
      id = R.id.bt_refresh;
      Button btRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btRefresh == null) {
        break missingId;
      }

      id = R.id.iv_content;
      RecognizeResultView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_new_hand;
      ImageView ivNewHand = ViewBindings.findChildViewById(rootView, id);
      if (ivNewHand == null) {
        break missingId;
      }

      id = R.id.match_llv_layoutView;
      FrameLayout matchLlvLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (matchLlvLayoutView == null) {
        break missingId;
      }

      id = R.id.page_indicate;
      ColorPageIndicate pageIndicate = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicate == null) {
        break missingId;
      }

      id = R.id.result_back;
      ImageView resultBack = ViewBindings.findChildViewById(rootView, id);
      if (resultBack == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.vg_content;
      LinearLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      id = R.id.vg_empty;
      LinearLayout vgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vgEmpty == null) {
        break missingId;
      }

      id = R.id.vg_network_error;
      LinearLayout vgNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (vgNetworkError == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_stub_new_hand;
      ViewStub viewStubNewHand = ViewBindings.findChildViewById(rootView, id);
      if (viewStubNewHand == null) {
        break missingId;
      }

      // Reached only after all twelve lookups; the cast throws ClassCastException if the bound
      // root is not a FrameLayout.
      return new ActivityMatchResultBinding((FrameLayout) rootView, btRefresh, ivContent, ivNewHand,
          matchLlvLayoutView, pageIndicate, resultBack, textView, vgContent, vgEmpty,
          vgNetworkError, viewPager, viewStubNewHand);
    }
    // For the case above the message ends with package:id/result_back, the name getResourceName
    // builds from the int ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
