/*
 * Wraps the welcome_four layout, whose root is a FrameLayout, and exposes its one required
 * TextView. Both inflate overloads end in bind, which finds the child by id and fails at once,
 * naming the missing resource, if the child is absent.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class WelcomeFourBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView welcomeJumpNow;

  private WelcomeFourBinding(@NonNull FrameLayout rootView, @NonNull TextView welcomeJumpNow) {
    this.rootView = rootView;
    this.welcomeJumpNow = welcomeJumpNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand means bind always receives the layout root
    // rather than the parent. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.welcome_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFourBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets a failed lookup break out to one shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.welcome_jump_now;
      TextView welcomeJumpNow = ViewBindings.findChildViewById(rootView, id);
      if (welcomeJumpNow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new WelcomeFourBinding((FrameLayout) rootView, welcomeJumpNow);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
