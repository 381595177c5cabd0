/*
 * Binds the R.layout.jack_behind_view tree: a RelativeLayout root with a TextView behindView, a
 * LinearLayout content and a TextView line. Both inflate overloads end in bind, which requires all
 * three ids under the root. If any is absent, bind throws with the name of the first one missing.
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

public final class JackBehindViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView behindView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView line;

  private JackBehindViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView behindView,
      @NonNull LinearLayout content, @NonNull TextView line) {
    this.rootView = rootView;
    this.behindView = behindView;
    this.content = content;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackBehindViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackBehindViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation so bind receives the layout's root rather than parent.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.jack_behind_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackBehindViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order behind_view, content, line. Since id is reassigned before each
    // lookup, the throw reports the first absent id: for example R.id.content when behind_view
    // exists but content does not, even if line is also missing.
    missingId: {
      id = R.id.behind_view;
      TextView behindView = ViewBindings.findChildViewById(rootView, id);
      if (behindView == null) {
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

      return new JackBehindViewBinding((RelativeLayout) rootView, behindView, content, line);
    }
    // getResourceName turns the int into a package:type/entry string, so the message ends in
    // something like :id/content rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
