/*
 * Wraps the activity_welcome layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads produce a root view and hand it to bind, which finds
 * each required child by id, casts the root and builds the holder; bind also works on a view
 * inflated elsewhere. A missing child makes bind throw, naming the first id that was not found.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.typefacescan.R;

/**
 * Instances come only from bind because the constructor is private, so every field has been
 * checked non-null before construction.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView welcomeJump;

  @NonNull
  public final ViewPager welcomeViewpager;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView welcomeJump,
      @NonNull ViewPager welcomeViewpager) {
    this.rootView = rootView;
    this.welcomeJump = welcomeJump;
    this.welcomeViewpager = welcomeViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, not the parent, which is what
    // bind needs; attaching happens afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.welcome_jump;
      TextView welcomeJump = ViewBindings.findChildViewById(rootView, id);
      if (welcomeJump == null) {
        break missingId;
      }

      // If welcome_jump was found but this lookup fails, id now holds welcome_viewpager, so the
      // message names that view.
      id = R.id.welcome_viewpager;
      ViewPager welcomeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (welcomeViewpager == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((RelativeLayout) rootView, welcomeJump, welcomeViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
