/*
 * Wraps the view tree inflated from R.layout.frame_content and holds typed references to its
 * LinearLayout root, two Buttons, an inner LinearLayout and a RecyclerView. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor, so every instance has
 * passed all of its id lookups. menuBg is not found by id: it is the root itself, so menuBg and
 * getRoot() return the same object.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class FrameContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button commit;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout menuBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button refresh;

  private FrameContentBinding(@NonNull LinearLayout rootView, @NonNull Button commit,
      @NonNull LinearLayout contentView, @NonNull LinearLayout menuBg,
      @NonNull RecyclerView recyclerView, @NonNull Button refresh) {
    this.rootView = rootView;
    this.commit = commit;
    this.contentView = contentView;
    this.menuBg = menuBg;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not create layout params for the layout's root, so the
    // returned root carries none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached here, because attaching during
    // inflation would return parent instead of the layout's root, and bind needs that root. Parent
    // still supplies the root's layout params. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.frame_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required child is looked up in turn, and id always holds the last id tried, so the
    // first miss breaks out to the throw with the absent id. For example, if commit and
    // content_view exist but recycler_view does not, id is R.id.recycler_view when the exception
    // is built.
    missingId: {
      id = R.id.commit;
      Button commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // No lookup happens here; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      LinearLayout menuBg = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      return new FrameContentBinding((LinearLayout) rootView, commit, contentView, menuBg,
          recyclerView, refresh);
    }
    // Resolves the int id to its resource name so the message names the missing view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
