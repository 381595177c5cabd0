/*
 * Wraps the see_select_images_popupwindow layout, a RelativeLayout root holding three TextViews
 * and a LinearLayout, all required. inflate builds the tree and passes the root to bind. bind
 * resolves each child by id in field order and either returns a complete binding or throws naming
 * the absent id. The public fields then let callers reach each child directly.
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

public final class SeeSelectImagesPopupwindowBinding implements ViewBinding {
  /**
   * Returned by getRoot; the children below are all looked up from this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView seeSelectImagesPopupwindowBtn1;

  @NonNull
  public final TextView seeSelectImagesPopupwindowBtn2;

  @NonNull
  public final TextView seeSelectImagesPopupwindowBtn3;

  @NonNull
  public final LinearLayout seeSelectImagesPopupwindowLl;

  /**
   * Reached only from bind, which has already confirmed that every argument is non-null.
   */
  private SeeSelectImagesPopupwindowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView seeSelectImagesPopupwindowBtn1,
      @NonNull TextView seeSelectImagesPopupwindowBtn2,
      @NonNull TextView seeSelectImagesPopupwindowBtn3,
      @NonNull LinearLayout seeSelectImagesPopupwindowLl) {
    this.rootView = rootView;
    this.seeSelectImagesPopupwindowBtn1 = seeSelectImagesPopupwindowBtn1;
    this.seeSelectImagesPopupwindowBtn2 = seeSelectImagesPopupwindowBtn2;
    this.seeSelectImagesPopupwindowBtn3 = seeSelectImagesPopupwindowBtn3;
    this.seeSelectImagesPopupwindowLl = seeSelectImagesPopupwindowLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeSelectImagesPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeeSelectImagesPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attachment, when requested, is a separate
    // addView, so bind always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.see_select_images_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeSelectImagesPopupwindowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id.
    int id;
    missingId: {
      // btn_1, btn_2, btn_3 and then the ll container are checked in that order, so the exception
      // reports whichever of the missing ones comes first.
      id = R.id.see_select_images_popupwindow_btn_1;
      TextView seeSelectImagesPopupwindowBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (seeSelectImagesPopupwindowBtn1 == null) {
        break missingId;
      }

      id = R.id.see_select_images_popupwindow_btn_2;
      TextView seeSelectImagesPopupwindowBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (seeSelectImagesPopupwindowBtn2 == null) {
        break missingId;
      }

      id = R.id.see_select_images_popupwindow_btn_3;
      TextView seeSelectImagesPopupwindowBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (seeSelectImagesPopupwindowBtn3 == null) {
        break missingId;
      }

      id = R.id.see_select_images_popupwindow_ll;
      LinearLayout seeSelectImagesPopupwindowLl = ViewBindings.findChildViewById(rootView, id);
      if (seeSelectImagesPopupwindowLl == null) {
        break missingId;
      }

      return new SeeSelectImagesPopupwindowBinding((RelativeLayout) rootView,
          seeSelectImagesPopupwindowBtn1, seeSelectImagesPopupwindowBtn2,
          seeSelectImagesPopupwindowBtn3, seeSelectImagesPopupwindowLl);
    }
    // Only reached via a break, so id is the id of the one missing view; getResourceName renders
    // it as a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
