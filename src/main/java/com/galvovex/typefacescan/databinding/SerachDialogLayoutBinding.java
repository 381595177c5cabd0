/*
 * Gives typed access to the serach_dialog_layout tree: a RelativeLayout root with an EditText, a
 * LinearLayout, two Buttons, a ListView and a RelativeLayout, each required. inflate turns the
 * layout into views and hands the root to bind. bind looks up the six children in order and builds
 * the binding only if every one is found; otherwise it throws, naming the first id that had no
 * view.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class SerachDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText serachEdPutType;

  @NonNull
  public final LinearLayout serachLlvButton;

  @NonNull
  public final Button serachLogBtCancel;

  @NonNull
  public final Button serachLogBtCommit;

  @NonNull
  public final ListView serachLvList;

  @NonNull
  public final RelativeLayout serachRlvView;

  /**
   * Two Button parameters sit side by side, so passing cancel and commit in the wrong order would
   * still compile; bind keeps them in field order.
   */
  private SerachDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText serachEdPutType, @NonNull LinearLayout serachLlvButton,
      @NonNull Button serachLogBtCancel, @NonNull Button serachLogBtCommit,
      @NonNull ListView serachLvList, @NonNull RelativeLayout serachRlvView) {
    this.rootView = rootView;
    this.serachEdPutType = serachEdPutType;
    this.serachLlvButton = serachLlvButton;
    this.serachLogBtCancel = serachLogBtCancel;
    this.serachLogBtCommit = serachLogBtCommit;
    this.serachLvList = serachLvList;
    this.serachRlvView = serachRlvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerachDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root-level layout attributes of the layout file have no container to apply
    // to, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerachDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.serach_dialog_layout, parent, false);
    // Requires a non-null parent; with a null parent and true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerachDialogLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id.
    int id;
    missingId: {
      // Six lookups run from serach_ed_putType to serach_rlv_view. For instance, if
      // serach_log_bt_commit is absent, the first three resolve, the fourth returns null, and id
      // stays at R.id.serach_log_bt_commit for the message.
      id = R.id.serach_ed_putType;
      EditText serachEdPutType = ViewBindings.findChildViewById(rootView, id);
      if (serachEdPutType == null) {
        break missingId;
      }

      id = R.id.serach_llv_button;
      LinearLayout serachLlvButton = ViewBindings.findChildViewById(rootView, id);
      if (serachLlvButton == null) {
        break missingId;
      }

      id = R.id.serach_log_bt_cancel;
      Button serachLogBtCancel = ViewBindings.findChildViewById(rootView, id);
      if (serachLogBtCancel == null) {
        break missingId;
      }

      id = R.id.serach_log_bt_commit;
      Button serachLogBtCommit = ViewBindings.findChildViewById(rootView, id);
      if (serachLogBtCommit == null) {
        break missingId;
      }

      id = R.id.serach_lv_list;
      ListView serachLvList = ViewBindings.findChildViewById(rootView, id);
      if (serachLvList == null) {
        break missingId;
      }

      id = R.id.serach_rlv_view;
      RelativeLayout serachRlvView = ViewBindings.findChildViewById(rootView, id);
      if (serachRlvView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root that is not a
      // RelativeLayout, even if every child was found.
      return new SerachDialogLayoutBinding((RelativeLayout) rootView, serachEdPutType,
          serachLlvButton, serachLogBtCancel, serachLogBtCommit, serachLvList, serachRlvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
