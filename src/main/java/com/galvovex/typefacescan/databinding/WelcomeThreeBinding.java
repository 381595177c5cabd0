/*
 * Binds the welcome_three layout, a RelativeLayout root with no child references. Each inflate
 * path feeds bind, which only null-checks the root and casts it.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvovex.typefacescan.R;

public final class WelcomeThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WelcomeThreeBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; the optional addView follows, so bind sees
    // the root. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.welcome_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeThreeBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast unnoticed, because casting null never
    // throws, and getRoot would later return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WelcomeThreeBinding((RelativeLayout) rootView);
  }
}
