/*
 * Wraps the find tab layout's LinearLayout root and its nine required children as typed public
 * fields. The children are an image, a LinearLayout and a text view for each of the chinese,
 * expert and style groups. Callers either call inflate, which builds R.layout.find_tab_layout and
 * hands the result to bind, or call bind directly on a view tree they already hold. bind is the
 * one place where children are resolved and checked. The binding only keeps references assigned
 * once in the private constructor, and sets no listeners or state on the views.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class FindTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chineseImage;

  @NonNull
  public final LinearLayout chineseLayout;

  @NonNull
  public final TextView chineseText;

  @NonNull
  public final ImageView expertImage;

  @NonNull
  public final LinearLayout expertLayout;

  @NonNull
  public final TextView expertText;

  @NonNull
  public final ImageView styleImage;

  @NonNull
  public final LinearLayout styleLayout;

  @NonNull
  public final TextView styleText;

  /**
   * Private, so instances come only from bind, which passes a non-null child found by ID for every
   * argument.
   */
  private FindTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView chineseImage,
      @NonNull LinearLayout chineseLayout, @NonNull TextView chineseText,
      @NonNull ImageView expertImage, @NonNull LinearLayout expertLayout,
      @NonNull TextView expertText, @NonNull ImageView styleImage, @NonNull LinearLayout styleLayout,
      @NonNull TextView styleText) {
    this.rootView = rootView;
    this.chineseImage = chineseImage;
    this.chineseLayout = chineseLayout;
    this.chineseText = chineseText;
    this.expertImage = expertImage;
    this.expertLayout = expertLayout;
    this.expertText = expertText;
    this.styleImage = styleImage;
    this.styleLayout = styleLayout;
    this.styleText = styleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the returned root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that the returned view is the layout root itself and
    // can be bound; a non-null parent still supplies the LayoutParams for the root's layout
    // attributes.
    View root = inflater.inflate(R.layout.find_tab_layout, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindTabLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is written before each lookup so that after a break it still names the child that
      // failed; for example, if chinese_image is found but chinese_layout is not, the message
      // reports chinese_layout.
      id = R.id.chinese_image;
      ImageView chineseImage = ViewBindings.findChildViewById(rootView, id);
      if (chineseImage == null) {
        break missingId;
      }

      id = R.id.chinese_layout;
      LinearLayout chineseLayout = ViewBindings.findChildViewById(rootView, id);
      if (chineseLayout == null) {
        break missingId;
      }

      id = R.id.chinese_text;
      TextView chineseText = ViewBindings.findChildViewById(rootView, id);
      if (chineseText == null) {
        break missingId;
      }

      id = R.id.expert_image;
      ImageView expertImage = ViewBindings.findChildViewById(rootView, id);
      if (expertImage == null) {
        break missingId;
      }

      id = R.id.expert_layout;
      LinearLayout expertLayout = ViewBindings.findChildViewById(rootView, id);
      if (expertLayout == null) {
        break missingId;
      }

      id = R.id.expert_text;
      TextView expertText = ViewBindings.findChildViewById(rootView, id);
      if (expertText == null) {
        break missingId;
      }

      id = R.id.style_image;
      ImageView styleImage = ViewBindings.findChildViewById(rootView, id);
      if (styleImage == null) {
        break missingId;
      }

      id = R.id.style_layout;
      LinearLayout styleLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleLayout == null) {
        break missingId;
      }

      id = R.id.style_text;
      TextView styleText = ViewBindings.findChildViewById(rootView, id);
      if (styleText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // view is not a LinearLayout.
      return new FindTabLayoutBinding((LinearLayout) rootView, chineseImage, chineseLayout,
          chineseText, expertImage, expertLayout, expertText, styleImage, styleLayout, styleText);
    }
    // getResourceName turns the numeric ID into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
