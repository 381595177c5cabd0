/*
 * Holds typed references into the R.layout.jack_above_view tree: a RelativeLayout root with an
 * ImageView, three TextViews and an inner LinearLayout. inflate creates the tree and hands its
 * root to bind. bind looks up five ids in a fixed order and either builds the binding with all of
 * them or throws at the first one absent. The fields are final and set once in the private
 * constructor, so a binding never changes which views it refers to.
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

public final class JackAboveViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView collectItemImage;

  @NonNull
  public final TextView collectItemName;

  @NonNull
  public final TextView collectItemTime;

  /**
   * The ids content and line are also used by JackBehindViewBinding. Lookups are limited to the
   * rootView passed to bind, so each binding resolves them within its own tree.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView line;

  private JackAboveViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView collectItemImage, @NonNull TextView collectItemName,
      @NonNull TextView collectItemTime, @NonNull LinearLayout content, @NonNull TextView line) {
    this.rootView = rootView;
    this.collectItemImage = collectItemImage;
    this.collectItemName = collectItemName;
    this.collectItemTime = collectItemTime;
    this.content = content;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackAboveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackAboveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment would return parent rather than this layout's root, so attachment
    // is done afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.jack_above_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackAboveViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Take a root missing collect_item_time as an example. The first two lookups succeed, id
    // becomes R.id.collect_item_time, the third lookup returns null, and control jumps to the
    // throw with that id.
    missingId: {
      id = R.id.collect_item_image;
      ImageView collectItemImage = ViewBindings.findChildViewById(rootView, id);
      if (collectItemImage == null) {
        break missingId;
      }

      id = R.id.collect_item_name;
      TextView collectItemName = ViewBindings.findChildViewById(rootView, id);
      if (collectItemName == null) {
        break missingId;
      }

      id = R.id.collect_item_time;
      TextView collectItemTime = ViewBindings.findChildViewById(rootView, id);
      if (collectItemTime == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The RelativeLayout cast relies on the layout's root type; any other root throws
      // ClassCastException here.
      return new JackAboveViewBinding((RelativeLayout) rootView, collectItemImage, collectItemName,
          collectItemTime, content, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full name from getResourceName, in the form package:id/entry, e.g.
    // com.galvovex.typefacescan:id/collect_item_time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
