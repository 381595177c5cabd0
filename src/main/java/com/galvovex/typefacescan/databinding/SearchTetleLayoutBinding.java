/*
 * Holds direct references to the nine required children of search_tetle_layout under a
 * LinearLayout root: two ImageViews, four RelativeLayouts and three TextViews. Either inflate
 * overload builds the tree and passes its root to bind, which resolves each child id one after
 * another and stops at the first that is absent. Because the constructor is private and only bind
 * calls it, a live instance means every field points at a real view inside this root. Callers keep
 * the binding and use getRoot for the container and the fields for the children.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class SearchTetleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView matchIvCollect;

  @NonNull
  public final ImageView matchIvTypeImage;

  @NonNull
  public final RelativeLayout matchRlcView;

  @NonNull
  public final RelativeLayout matchRlvResult;

  @NonNull
  public final TextView matchTvSearchResult;

  @NonNull
  public final TextView matchTvTypeName;

  @NonNull
  public final TextView matchTvTypeTag;

  @NonNull
  public final RelativeLayout scanLlvView;

  @NonNull
  public final RelativeLayout searchRlvView;

  /**
   * Takes views that bind has already checked for null. The argument order must match the call in
   * bind, since several parameters share a type and a swap would still compile.
   */
  private SearchTetleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView matchIvCollect, @NonNull ImageView matchIvTypeImage,
      @NonNull RelativeLayout matchRlcView, @NonNull RelativeLayout matchRlvResult,
      @NonNull TextView matchTvSearchResult, @NonNull TextView matchTvTypeName,
      @NonNull TextView matchTvTypeTag, @NonNull RelativeLayout scanLlvView,
      @NonNull RelativeLayout searchRlvView) {
    this.rootView = rootView;
    this.matchIvCollect = matchIvCollect;
    this.matchIvTypeImage = matchIvTypeImage;
    this.matchRlcView = matchRlcView;
    this.matchRlvResult = matchRlvResult;
    this.matchTvSearchResult = matchTvSearchResult;
    this.matchTvTypeName = matchTvTypeName;
    this.matchTvTypeTag = matchTvTypeTag;
    this.scanLlvView = scanLlvView;
    this.searchRlvView = searchRlvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTetleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTetleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from attaching. Attachment happens only through addView below,
    // so with attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.search_tetle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTetleLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id.
    int id;
    missingId: {
      // Nine lookups follow in a fixed order. The first null breaks out with id still set to that
      // lookup's id, and the later lookups are never tried. Example: if match_rlv_result is
      // absent, the two ImageViews and match_rlc_view resolve, then the break leaves id as
      // R.id.match_rlv_result.
      id = R.id.match_iv_collect;
      ImageView matchIvCollect = ViewBindings.findChildViewById(rootView, id);
      if (matchIvCollect == null) {
        break missingId;
      }

      id = R.id.match_iv_typeImage;
      ImageView matchIvTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (matchIvTypeImage == null) {
        break missingId;
      }

      id = R.id.match_rlc_view;
      RelativeLayout matchRlcView = ViewBindings.findChildViewById(rootView, id);
      if (matchRlcView == null) {
        break missingId;
      }

      id = R.id.match_rlv_result;
      RelativeLayout matchRlvResult = ViewBindings.findChildViewById(rootView, id);
      if (matchRlvResult == null) {
        break missingId;
      }

      id = R.id.match_tv_search_result;
      TextView matchTvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (matchTvSearchResult == null) {
        break missingId;
      }

      id = R.id.match_tv_typeName;
      TextView matchTvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (matchTvTypeName == null) {
        break missingId;
      }

      id = R.id.match_tv_typeTag;
      TextView matchTvTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (matchTvTypeTag == null) {
        break missingId;
      }

      id = R.id.scan_llv_view;
      RelativeLayout scanLlvView = ViewBindings.findChildViewById(rootView, id);
      if (scanLlvView == null) {
        break missingId;
      }

      id = R.id.search_rlv_view;
      RelativeLayout searchRlvView = ViewBindings.findChildViewById(rootView, id);
      if (searchRlvView == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new SearchTetleLayoutBinding((LinearLayout) rootView, matchIvCollect, matchIvTypeImage,
          matchRlcView, matchRlvResult, matchTvSearchResult, matchTvTypeName, matchTvTypeTag,
          scanLlvView, searchRlvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
