/*
 * Holds typed references to five views of the activity_feedback layout under a LinearLayout root:
 * two containers, a Button, a TextView and an EditText. Callers get an instance from an inflate
 * overload, which inflates and then binds, or from bind on a tree they inflated elsewhere. bind
 * checks every id in a fixed order and throws NullPointerException naming the first id it cannot
 * find. Every field of a returned binding is therefore non-null, and no field aliases the root.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout feedbackBack;

  @NonNull
  public final LinearLayout feedbackBackBg;

  @NonNull
  public final Button feedbackCommit;

  @NonNull
  public final TextView feedbackCount;

  @NonNull
  public final EditText feedbackInput;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout feedbackBack, @NonNull LinearLayout feedbackBackBg,
      @NonNull Button feedbackCommit, @NonNull TextView feedbackCount,
      @NonNull EditText feedbackInput) {
    this.rootView = rootView;
    this.feedbackBack = feedbackBack;
    this.feedbackBackBg = feedbackBackBg;
    this.feedbackCommit = feedbackCommit;
    this.feedbackCount = feedbackCount;
    this.feedbackInput = feedbackInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; addView does it when asked, and would
    // fail on a null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById returns whatever type the assignment declares, so if the layout gave
      // feedback_back another view type, the failure would be a ClassCastException here, not a
      // missing-view error.
      id = R.id.feedback_back;
      RelativeLayout feedbackBack = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBack == null) {
        break missingId;
      }

      id = R.id.feedback_back_bg;
      LinearLayout feedbackBackBg = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBackBg == null) {
        break missingId;
      }

      id = R.id.feedback_commit;
      Button feedbackCommit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommit == null) {
        break missingId;
      }

      id = R.id.feedback_count;
      TextView feedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCount == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      // The root's type is not checked before this point, so a root of another type passes all
      // five lookups and fails only at this cast.
      return new ActivityFeedbackBinding((LinearLayout) rootView, feedbackBack, feedbackBackBg,
          feedbackCommit, feedbackCount, feedbackInput);
    }
    // Only a break reaches here; id then names the first of the five lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
