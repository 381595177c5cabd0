/*
 * Builds a typed holder for the search_list_item_footer layout: a RelativeLayout root and three
 * required children, an ImageView, a TextView and a RelativeLayout. inflate creates the views and
 * hands the root to bind. bind looks up each child by id and calls the private constructor only
 * once all three are present, so callers reach the children through the public final fields
 * instead of repeated id lookups.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class SearchListItemFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView macthIvSerach;

  @NonNull
  public final TextView macthTvInfo;

  @NonNull
  public final RelativeLayout matchRlvSerach;

  private SearchListItemFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView macthIvSerach, @NonNull TextView macthTvInfo,
      @NonNull RelativeLayout matchRlvSerach) {
    this.rootView = rootView;
    this.macthIvSerach = macthIvSerach;
    this.macthTvInfo = macthTvInfo;
    this.matchRlvSerach = matchRlvSerach;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so root-level layout attributes have no container to apply
    // to and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_list_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemFooterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several children are missing the exception names
      // only the first: macth_iv_serach before macth_tv_info before match_rlv_serach.
      id = R.id.macth_iv_serach;
      ImageView macthIvSerach = ViewBindings.findChildViewById(rootView, id);
      if (macthIvSerach == null) {
        break missingId;
      }

      id = R.id.macth_tv_info;
      TextView macthTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (macthTvInfo == null) {
        break missingId;
      }

      id = R.id.match_rlv_serach;
      RelativeLayout matchRlvSerach = ViewBindings.findChildViewById(rootView, id);
      if (matchRlvSerach == null) {
        break missingId;
      }

      return new SearchListItemFooterBinding((RelativeLayout) rootView, macthIvSerach, macthTvInfo,
          matchRlvSerach);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable, for example ending in id/macth_tv_info when that view was the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
