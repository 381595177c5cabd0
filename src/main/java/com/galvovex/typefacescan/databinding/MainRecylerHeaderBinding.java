/*
 * Wraps R.layout.main_recyler_header, whose root is a Banner. mainBanner is the root itself rather
 * than a looked-up child, so mainBanner and getRoot() are the same object.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvovex.typefacescan.R;
import com.youth.banner.Banner;

public final class MainRecylerHeaderBinding implements ViewBinding {
  @NonNull
  private final Banner rootView;

  @NonNull
  public final Banner mainBanner;

  private MainRecylerHeaderBinding(@NonNull Banner rootView, @NonNull Banner mainBanner) {
    this.rootView = rootView;
    this.mainBanner = mainBanner;
  }

  @Override
  @NonNull
  public Banner getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRecylerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRecylerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps root as the Banner rather than parent. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_recyler_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRecylerHeaderBinding bind(@NonNull View rootView) {
    // A null argument fails with a message naming the parameter, before either cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done; the root must be a Banner or this cast throws ClassCastException.
    Banner mainBanner = (Banner) rootView;
    return new MainRecylerHeaderBinding((Banner) rootView, mainBanner);
  }
}
