/*
 * Holds the update_window_layout tree: a RelativeLayout root with three TextViews, a
 * FlikerProgressBar and a LinearLayout, all required. inflate builds the views and hands the root
 * to bind, which finds each child by id in turn. The private constructor runs only after all five
 * are found; otherwise bind throws with the name of the first missing id.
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
import com.galvovex.typefacescan.ViewCenter.CustomView.FlikerProgressBar;

public final class UpdateWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView updeteTvInfo;

  @NonNull
  public final TextView updeteTvNoUpdete;

  @NonNull
  public final TextView updeteTvToUpdete;

  /**
   * Typed as FlikerProgressBar, so the view under window_fpb_progress must be that class or a
   * subclass; a view of any other class under that id causes a ClassCastException in bind.
   */
  @NonNull
  public final FlikerProgressBar windowFpbProgress;

  @NonNull
  public final LinearLayout windowLlvBtArry;

  /**
   * The three TextView parameters come first in field order; bind must pass them in the same
   * order, because a swap would still compile.
   */
  private UpdateWindowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView updeteTvInfo, @NonNull TextView updeteTvNoUpdete,
      @NonNull TextView updeteTvToUpdete, @NonNull FlikerProgressBar windowFpbProgress,
      @NonNull LinearLayout windowLlvBtArry) {
    this.rootView = rootView;
    this.updeteTvInfo = updeteTvInfo;
    this.updeteTvNoUpdete = updeteTvNoUpdete;
    this.updeteTvToUpdete = updeteTvToUpdete;
    this.windowFpbProgress = windowFpbProgress;
    this.windowLlvBtArry = windowLlvBtArry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateWindowLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id.
    int id;
    missingId: {
      // Checked in this order: updete_tv_info, updete_tv_noUpdete, updete_tv_toUpdete,
      // window_fpb_progress, window_llv_btArry. For example, if only the progress bar is absent,
      // the three TextViews resolve and id stays R.id.window_fpb_progress.
      id = R.id.updete_tv_info;
      TextView updeteTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (updeteTvInfo == null) {
        break missingId;
      }

      id = R.id.updete_tv_noUpdete;
      TextView updeteTvNoUpdete = ViewBindings.findChildViewById(rootView, id);
      if (updeteTvNoUpdete == null) {
        break missingId;
      }

      id = R.id.updete_tv_toUpdete;
      TextView updeteTvToUpdete = ViewBindings.findChildViewById(rootView, id);
      if (updeteTvToUpdete == null) {
        break missingId;
      }

      id = R.id.window_fpb_progress;
      FlikerProgressBar windowFpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (windowFpbProgress == null) {
        break missingId;
      }

      id = R.id.window_llv_btArry;
      LinearLayout windowLlvBtArry = ViewBindings.findChildViewById(rootView, id);
      if (windowLlvBtArry == null) {
        break missingId;
      }

      return new UpdateWindowLayoutBinding((RelativeLayout) rootView, updeteTvInfo,
          updeteTvNoUpdete, updeteTvToUpdete, windowFpbProgress, windowLlvBtArry);
    }
    // A break leaves id at the missing view's id, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
