/*
 * Wraps R.layout.main_banner_point, whose whole layout is a single TextView. getRoot returns that
 * TextView, and there are no child fields.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvovex.typefacescan.R;

public final class MainBannerPointBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MainBannerPointBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBannerPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBannerPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation so the returned root is the TextView itself.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_banner_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBannerPointBinding bind(@NonNull View rootView) {
    // A null argument fails with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    return new MainBannerPointBinding((TextView) rootView);
  }
}
