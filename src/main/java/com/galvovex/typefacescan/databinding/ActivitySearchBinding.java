/*
 * Exposes the activity_search layout: an EditText, a ListView, a TextView, a RelativeLayout and
 * two LinearLayouts, all under a LinearLayout root. inflate delegates to bind, which resolves the
 * six children by id in a fixed order and only then constructs the binding. activitySearch is not
 * looked up: bind takes it from the root view itself, so it and getRoot() return the same object.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is set from the root in bind rather than from a child lookup, so
   * no missing-view check applies to it.
   */
  @NonNull
  public final LinearLayout activitySearch;

  @NonNull
  public final RelativeLayout findCancle;

  @NonNull
  public final EditText findInput;

  @NonNull
  public final ListView findResultList;

  @NonNull
  public final LinearLayout findResultMask;

  @NonNull
  public final TextView findSearch;

  @NonNull
  public final LinearLayout findTitle;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activitySearch, @NonNull RelativeLayout findCancle,
      @NonNull EditText findInput, @NonNull ListView findResultList,
      @NonNull LinearLayout findResultMask, @NonNull TextView findSearch,
      @NonNull LinearLayout findTitle) {
    this.rootView = rootView;
    this.activitySearch = activitySearch;
    this.findCancle = findCancle;
    this.findInput = findInput;
    this.findResultList = findResultList;
    this.findResultMask = findResultMask;
    this.findSearch = findSearch;
    this.findTitle = findTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind expects. Attaching, when asked
    // for, is done separately below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root is taken directly because the id lookups search only below rootView. This cast
      // throws ClassCastException if the root is not a LinearLayout, before any child is checked.
      LinearLayout activitySearch = (LinearLayout) rootView;

      id = R.id.find_cancle;
      RelativeLayout findCancle = ViewBindings.findChildViewById(rootView, id);
      if (findCancle == null) {
        break missingId;
      }

      id = R.id.find_input;
      // findInput must be an EditText in the layout. The generic lookup casts implicitly, so a
      // plain view with this id throws ClassCastException rather than being reported as missing.
      EditText findInput = ViewBindings.findChildViewById(rootView, id);
      if (findInput == null) {
        break missingId;
      }

      id = R.id.find_result_list;
      ListView findResultList = ViewBindings.findChildViewById(rootView, id);
      if (findResultList == null) {
        break missingId;
      }

      id = R.id.find_result_mask;
      LinearLayout findResultMask = ViewBindings.findChildViewById(rootView, id);
      if (findResultMask == null) {
        break missingId;
      }

      id = R.id.find_search;
      TextView findSearch = ViewBindings.findChildViewById(rootView, id);
      if (findSearch == null) {
        break missingId;
      }

      id = R.id.find_title;
      LinearLayout findTitle = ViewBindings.findChildViewById(rootView, id);
      if (findTitle == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as activitySearch.
      return new ActivitySearchBinding((LinearLayout) rootView, activitySearch, findCancle,
          findInput, findResultList, findResultMask, findSearch, findTitle);
    }
    // With find_input present but find_result_list absent, id is R.id.find_result_list here.
    // getResourceName turns it into package:id/find_result_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
