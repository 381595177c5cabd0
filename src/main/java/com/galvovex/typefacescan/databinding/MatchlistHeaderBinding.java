/*
 * Binds matchlist_header, a LinearLayout root holding six views: a plain View, a RelativeLayout,
 * two text views and two nested LinearLayouts. Inflating goes through bind, which looks up
 * header_view, scan_rlv_view, scan_tv_search_result, title_one, title_three and title_two in that
 * order. The binding is built once all six are found. The first id that cannot be found becomes
 * the named error.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class MatchlistHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class carrying header_view satisfies this lookup without a
   * cast failure.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final RelativeLayout scanRlvView;

  @NonNull
  public final TextView scanTvSearchResult;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final LinearLayout titleThree;

  @NonNull
  public final LinearLayout titleTwo;

  private MatchlistHeaderBinding(@NonNull LinearLayout rootView, @NonNull View headerView,
      @NonNull RelativeLayout scanRlvView, @NonNull TextView scanTvSearchResult,
      @NonNull TextView titleOne, @NonNull LinearLayout titleThree,
      @NonNull LinearLayout titleTwo) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.scanRlvView = scanRlvView;
    this.scanTvSearchResult = scanTvSearchResult;
    this.titleOne = titleOne;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchlistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchlistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached with the parent used only for layout params, so the root
    // returned to bind is always the header itself.
    View root = inflater.inflate(R.layout.matchlist_header, parent, false);
    // With attachToParent true the header is added by hand, and a null parent would fail at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchlistHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any of the six checks jump straight to the error code. id keeps the
    // last value assigned, so it names the first missing view. For example, if title_three is
    // absent, the four earlier lookups succeed and the error names title_three even if title_two
    // is also absent.
    missingId: {
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.scan_rlv_view;
      RelativeLayout scanRlvView = ViewBindings.findChildViewById(rootView, id);
      if (scanRlvView == null) {
        break missingId;
      }

      id = R.id.scan_tv_search_result;
      TextView scanTvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (scanTvSearchResult == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_three;
      // Both title_three and title_two are expected to be LinearLayouts; a different view class
      // under those ids throws ClassCastException here.
      LinearLayout titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.title_two;
      LinearLayout titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // The constructor receives the views in field order, not lookup order: titleThree comes
      // before titleTwo in both.
      return new MatchlistHeaderBinding((LinearLayout) rootView, headerView, scanRlvView,
          scanTvSearchResult, titleOne, titleThree, titleTwo);
    }
    // The resource name makes the error readable when a layout variant lacks one of these ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
