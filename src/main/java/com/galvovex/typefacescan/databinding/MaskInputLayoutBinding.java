/*
 * Binds the mask_input_layout views: a commit text view, an input EditText and a word-count text
 * view, all under a LinearLayout root. inflate builds the layout and hands the root to bind. bind
 * checks the three child ids in order and then builds the binding. In the binding, maskLayout and
 * the root are the same object rather than separate views.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class MaskInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView findCommitMask;

  @NonNull
  public final EditText findInputMask;

  @NonNull
  public final TextView findWordCountMask;

  @NonNull
  public final LinearLayout maskLayout;

  private MaskInputLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView findCommitMask,
      @NonNull EditText findInputMask, @NonNull TextView findWordCountMask,
      @NonNull LinearLayout maskLayout) {
    this.rootView = rootView;
    this.findCommitMask = findCommitMask;
    this.findInputMask = findInputMask;
    this.findWordCountMask = findWordCountMask;
    this.maskLayout = maskLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaskInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaskInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root's layout params from the parent. When
    // attachToParent is true, the root is then added by hand, and parent must not be null for
    // that.
    View root = inflater.inflate(R.layout.mask_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaskInputLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups fixes which id is reported when several are missing: find_commit_mask
    // first, then find_input_mask, then find_word_count_mask.
    missingId: {
      id = R.id.find_commit_mask;
      TextView findCommitMask = ViewBindings.findChildViewById(rootView, id);
      if (findCommitMask == null) {
        break missingId;
      }

      id = R.id.find_input_mask;
      // The found view is assigned to an EditText, so a view with this id of another type throws
      // ClassCastException instead of reaching the missing-id path.
      EditText findInputMask = ViewBindings.findChildViewById(rootView, id);
      if (findInputMask == null) {
        break missingId;
      }

      id = R.id.find_word_count_mask;
      TextView findWordCountMask = ViewBindings.findChildViewById(rootView, id);
      if (findWordCountMask == null) {
        break missingId;
      }

      // The root itself fills maskLayout by a cast rather than a child lookup, so no missing-id
      // check guards it. getRoot and maskLayout therefore return the same LinearLayout.
      LinearLayout maskLayout = (LinearLayout) rootView;

      return new MaskInputLayoutBinding((LinearLayout) rootView, findCommitMask, findInputMask,
          findWordCountMask, maskLayout);
    }
    // Reached only through a break, so id always holds the missing view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
