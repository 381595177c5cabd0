/*
 * Wraps the card_english_layout layout and exposes its RecyclerView, cardRcvList, as a typed
 * field. inflate creates the root and delegates to bind, which looks up the list by id, casts the
 * root to LinearLayout and returns the holder, or throws with the resource name when the list is
 * absent.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class CardEnglishLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cardRcvList;

  private CardEnglishLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cardRcvList) {
    this.rootView = rootView;
    this.cardRcvList = cardRcvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEnglishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent-derived layout parameters
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEnglishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_english_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEnglishLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_rcv_list;
      RecyclerView cardRcvList = ViewBindings.findChildViewById(rootView, id);
      if (cardRcvList == null) {
        break missingId;
      }

      return new CardEnglishLayoutBinding((LinearLayout) rootView, cardRcvList);
    }
    // getResourceName turns the numeric id into its package:type/entry name, making the failure
    // readable; this runs only when the lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
