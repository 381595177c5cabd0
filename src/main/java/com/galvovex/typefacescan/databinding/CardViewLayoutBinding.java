/*
 * Wraps the card_view_layout layout, exposing eight required children, among them a ViewFlipper,
 * two Buttons and several containers, as typed fields. inflate creates the root and delegates to
 * bind, which looks up the children in a fixed order and stops at the first one that is absent.
 * Only when all eight are found does it cast the root to RelativeLayout and build the holder;
 * otherwise it throws naming that first missing id.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

/**
 * Every public field is final and set once by the private constructor, which only bind calls, so a
 * holder never carries a null or replaced view reference.
 */
public final class CardViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewFlipper cardContainer;

  @NonNull
  public final LinearLayout cardTetle;

  @NonNull
  public final Button cardViewBtChinese;

  @NonNull
  public final Button cardViewBtEnglish;

  @NonNull
  public final RelativeLayout findBack;

  @NonNull
  public final RelativeLayout findFind;

  @NonNull
  public final LinearLayout homeCardTitle;

  @NonNull
  public final TextView textView;

  private CardViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewFlipper cardContainer, @NonNull LinearLayout cardTetle,
      @NonNull Button cardViewBtChinese, @NonNull Button cardViewBtEnglish,
      @NonNull RelativeLayout findBack, @NonNull RelativeLayout findFind,
      @NonNull LinearLayout homeCardTitle, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardTetle = cardTetle;
    this.cardViewBtChinese = cardViewBtChinese;
    this.cardViewBtEnglish = cardViewBtEnglish;
    this.findBack = findBack;
    this.findFind = findFind;
    this.homeCardTitle = homeCardTitle;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root therefore stays detached and receives no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root rather than the parent;
    // attachToParent true then adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.card_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so when several children are missing only the first one
    // checked is reported, with card_container checked before the rest.
    missingId: {
      id = R.id.card_container;
      ViewFlipper cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_tetle;
      LinearLayout cardTetle = ViewBindings.findChildViewById(rootView, id);
      if (cardTetle == null) {
        break missingId;
      }

      id = R.id.cardView_bt_Chinese;
      Button cardViewBtChinese = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBtChinese == null) {
        break missingId;
      }

      id = R.id.cardView_bt_English;
      Button cardViewBtEnglish = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBtEnglish == null) {
        break missingId;
      }

      id = R.id.find_back;
      RelativeLayout findBack = ViewBindings.findChildViewById(rootView, id);
      if (findBack == null) {
        break missingId;
      }

      id = R.id.find_find;
      RelativeLayout findFind = ViewBindings.findChildViewById(rootView, id);
      if (findFind == null) {
        break missingId;
      }

      id = R.id.home_card_title;
      LinearLayout homeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeCardTitle == null) {
        break missingId;
      }

      // If all earlier lookups succeed and this one fails, id still holds R.id.textView, so the
      // thrown message names textView.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new CardViewLayoutBinding((RelativeLayout) rootView, cardContainer, cardTetle,
          cardViewBtChinese, cardViewBtEnglish, findBack, findFind, homeCardTitle, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
