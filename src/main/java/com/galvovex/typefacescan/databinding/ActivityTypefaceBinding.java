/*
 * Collects eighteen typed child views of the activity_typeface layout, plus its LinearLayout root,
 * into public final fields. Among them are a CircleImageView from the de.hdodenhof library and the
 * app's AutoColorLinkView. inflate creates the tree and passes its root to bind. bind resolves all
 * eighteen ids one after another and constructs the binding only after the last one succeeds,
 * throwing a NullPointerException for the first id not found.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.AutoColorLinkView;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityTypefaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animImage;

  @NonNull
  public final TextView textView7;

  /**
   * Declared as CircleImageView, so the layout must use that class for typeface_author_image.
   * Otherwise the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView typefaceAuthorImage;

  @NonNull
  public final TextView typefaceAuthorName;

  @NonNull
  public final TextView typefaceAuthorSummary;

  @NonNull
  public final RelativeLayout typefaceBack;

  @NonNull
  public final ImageView typefaceBg;

  @NonNull
  public final ImageView typefaceEdit;

  @NonNull
  public final FrameLayout typefaceImageContainer;

  @NonNull
  public final ImageView typefaceLike;

  @NonNull
  public final TextView typefaceName;

  /**
   * Looked up as a child like the others, so this ScrollView sits below the LinearLayout root
   * rather than being the root itself.
   */
  @NonNull
  public final ScrollView typefaceParentView;

  @NonNull
  public final TextView typefaceShow;

  @NonNull
  public final TextView typefaceSum;

  @NonNull
  public final TextView typefaceSummary;

  /**
   * The element with id typeface_tab_container must be an AutoColorLinkView, since bind assigns it
   * to this type without a separate check.
   */
  @NonNull
  public final AutoColorLinkView typefaceTabContainer;

  @NonNull
  public final TextView typefaceTitle;

  @NonNull
  public final TextView typefaceVersion;

  /**
   * Argument order mirrors the field order, and bind passes its locals in the same order. Most
   * parameters share the type TextView or ImageView, so swapping two of them would compile and
   * silently bind the wrong views.
   */
  private ActivityTypefaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView animImage,
      @NonNull TextView textView7, @NonNull CircleImageView typefaceAuthorImage,
      @NonNull TextView typefaceAuthorName, @NonNull TextView typefaceAuthorSummary,
      @NonNull RelativeLayout typefaceBack, @NonNull ImageView typefaceBg,
      @NonNull ImageView typefaceEdit, @NonNull FrameLayout typefaceImageContainer,
      @NonNull ImageView typefaceLike, @NonNull TextView typefaceName,
      @NonNull ScrollView typefaceParentView, @NonNull TextView typefaceShow,
      @NonNull TextView typefaceSum, @NonNull TextView typefaceSummary,
      @NonNull AutoColorLinkView typefaceTabContainer, @NonNull TextView typefaceTitle,
      @NonNull TextView typefaceVersion) {
    this.rootView = rootView;
    this.animImage = animImage;
    this.textView7 = textView7;
    this.typefaceAuthorImage = typefaceAuthorImage;
    this.typefaceAuthorName = typefaceAuthorName;
    this.typefaceAuthorSummary = typefaceAuthorSummary;
    this.typefaceBack = typefaceBack;
    this.typefaceBg = typefaceBg;
    this.typefaceEdit = typefaceEdit;
    this.typefaceImageContainer = typefaceImageContainer;
    this.typefaceLike = typefaceLike;
    this.typefaceName = typefaceName;
    this.typefaceParentView = typefaceParentView;
    this.typefaceShow = typefaceShow;
    this.typefaceSum = typefaceSum;
    this.typefaceSummary = typefaceSummary;
    this.typefaceTabContainer = typefaceTabContainer;
    this.typefaceTitle = typefaceTitle;
    this.typefaceVersion = typefaceVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs.
    // parent, when non-null, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_typeface, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null. The
      // one-argument overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTypefaceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.anim_image;
      // Each lookup searches the root's descendants. An element found with the right id but of a
      // different class than the local's type throws ClassCastException at the assignment, never
      // breaking out.
      ImageView animImage = ViewBindings.findChildViewById(rootView, id);
      if (animImage == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.typeface_author_image;
      CircleImageView typefaceAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (typefaceAuthorImage == null) {
        break missingId;
      }

      id = R.id.typeface_author_name;
      TextView typefaceAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (typefaceAuthorName == null) {
        break missingId;
      }

      id = R.id.typeface_author_summary;
      TextView typefaceAuthorSummary = ViewBindings.findChildViewById(rootView, id);
      if (typefaceAuthorSummary == null) {
        break missingId;
      }

      id = R.id.typeface_back;
      RelativeLayout typefaceBack = ViewBindings.findChildViewById(rootView, id);
      if (typefaceBack == null) {
        break missingId;
      }

      id = R.id.typeface_bg;
      ImageView typefaceBg = ViewBindings.findChildViewById(rootView, id);
      if (typefaceBg == null) {
        break missingId;
      }

      id = R.id.typeface_edit;
      ImageView typefaceEdit = ViewBindings.findChildViewById(rootView, id);
      if (typefaceEdit == null) {
        break missingId;
      }

      id = R.id.typeface_image_container;
      FrameLayout typefaceImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (typefaceImageContainer == null) {
        break missingId;
      }

      id = R.id.typeface_like;
      ImageView typefaceLike = ViewBindings.findChildViewById(rootView, id);
      if (typefaceLike == null) {
        break missingId;
      }

      id = R.id.typeface_name;
      TextView typefaceName = ViewBindings.findChildViewById(rootView, id);
      if (typefaceName == null) {
        break missingId;
      }

      id = R.id.typeface_parent_view;
      // typeface_parent_view must be a ScrollView nested inside the root. Since the lookup skips
      // the root itself, giving the root this id would make bind report it as missing.
      ScrollView typefaceParentView = ViewBindings.findChildViewById(rootView, id);
      if (typefaceParentView == null) {
        break missingId;
      }

      id = R.id.typeface_show;
      TextView typefaceShow = ViewBindings.findChildViewById(rootView, id);
      if (typefaceShow == null) {
        break missingId;
      }

      id = R.id.typeface_sum;
      TextView typefaceSum = ViewBindings.findChildViewById(rootView, id);
      if (typefaceSum == null) {
        break missingId;
      }

      id = R.id.typeface_summary;
      TextView typefaceSummary = ViewBindings.findChildViewById(rootView, id);
      if (typefaceSummary == null) {
        break missingId;
      }

      id = R.id.typeface_tab_container;
      AutoColorLinkView typefaceTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (typefaceTabContainer == null) {
        break missingId;
      }

      id = R.id.typeface_title;
      TextView typefaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (typefaceTitle == null) {
        break missingId;
      }

      id = R.id.typeface_version;
      TextView typefaceVersion = ViewBindings.findChildViewById(rootView, id);
      if (typefaceVersion == null) {
        break missingId;
      }

      // All eighteen lookups have succeeded here. The root cast is unchecked, so a
      // non-LinearLayout root fails with ClassCastException only at this point.
      return new ActivityTypefaceBinding((LinearLayout) rootView, animImage, textView7,
          typefaceAuthorImage, typefaceAuthorName, typefaceAuthorSummary, typefaceBack, typefaceBg,
          typefaceEdit, typefaceImageContainer, typefaceLike, typefaceName, typefaceParentView,
          typefaceShow, typefaceSum, typefaceSummary, typefaceTabContainer, typefaceTitle,
          typefaceVersion);
    }
    // Lookups run top to bottom from anim_image to typeface_version, so with several ids absent
    // only the first in that order is reported. For example, if typeface_like and typeface_title
    // are both missing, the message names typeface_like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
