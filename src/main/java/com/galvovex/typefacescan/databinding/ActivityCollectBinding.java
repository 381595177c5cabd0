/*
 * Holds typed references to the views of the collection screen layout: back and mask areas, a
 * RecyclerView, a SuperSwipeRefreshLayout, an empty text, and a refresh button and image. inflate
 * builds the layout, and bind resolves each of the eight views by id. bind returns a complete
 * binding or throws NullPointerException naming the first missing id.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.SwipeRefreshLayout.SuperSwipeRefreshLayout;

public final class ActivityCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout collectBack;

  @NonNull
  public final RelativeLayout collectMask;

  @NonNull
  public final RecyclerView collectRecyclerview;

  /**
   * Typed as the app's own SuperSwipeRefreshLayout, so the layout must declare that class for this
   * id or bind fails on the assignment.
   */
  @NonNull
  public final SuperSwipeRefreshLayout collectRefresh;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final ImageView refreshImage;

  /**
   * Like every field here it is non-null once bind returns, since any missing view aborts
   * construction.
   */
  @NonNull
  public final ImageView suspendView;

  private ActivityCollectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout collectBack, @NonNull RelativeLayout collectMask,
      @NonNull RecyclerView collectRecyclerview,
      @NonNull SuperSwipeRefreshLayout collectRefresh, @NonNull TextView emptyText,
      @NonNull Button refreshButton, @NonNull ImageView refreshImage,
      @NonNull ImageView suspendView) {
    this.rootView = rootView;
    this.collectBack = collectBack;
    this.collectMask = collectMask;
    this.collectRecyclerview = collectRecyclerview;
    this.collectRefresh = collectRefresh;
    this.emptyText = emptyText;
    this.refreshButton = refreshButton;
    this.refreshImage = refreshImage;
    this.suspendView = suspendView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the parent only lends layout params; asking to attach
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each break exits this labelled block with id set to the lookup that returned null, skipping
    // the return.
    missingId: {
      id = R.id.collect_back;
      RelativeLayout collectBack = ViewBindings.findChildViewById(rootView, id);
      if (collectBack == null) {
        break missingId;
      }

      id = R.id.collect_mask;
      RelativeLayout collectMask = ViewBindings.findChildViewById(rootView, id);
      if (collectMask == null) {
        break missingId;
      }

      id = R.id.collect_recyclerview;
      // findChildViewById searches the whole subtree, so these views can sit at any depth under
      // the root.
      RecyclerView collectRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (collectRecyclerview == null) {
        break missingId;
      }

      id = R.id.collect_refresh;
      SuperSwipeRefreshLayout collectRefresh = ViewBindings.findChildViewById(rootView, id);
      if (collectRefresh == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refresh_image;
      ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      id = R.id.suspend_view;
      ImageView suspendView = ViewBindings.findChildViewById(rootView, id);
      if (suspendView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityCollectBinding((LinearLayout) rootView, collectBack, collectMask,
          collectRecyclerview, collectRefresh, emptyText, refreshButton, refreshImage,
          suspendView);
    }
    // Resource name of the failed id, e.g. a missing suspend_view yields a message ending in
    // id/suspend_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
