/*
 * Builds a MaterialDialog from a custom layout that holds a message text and two button views, and
 * lets callers set their text and click handlers before showing it. show keeps the built dialog,
 * so a click on either button first cancels it and then runs the caller's listener, if one was
 * given.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.typefacescan.R;

public class SimpleMaterialDialog extends MaterialDialog.Builder {

    /**
     * Set only by show, so the buttons cancel the dialog only when it was shown through this
     * override.
     */
    private MaterialDialog dialog;
    private final TextView tvContent;
    private final TextView tvPositive;
    private final TextView tvNegative;

    public SimpleMaterialDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_serviceprotcol_reconfirm_layout_beta, null);
        // The false flag keeps the custom view out of a scroll wrapper.
        customView(view, false);
        tvContent = view.findViewById(R.id.content);
        tvPositive = view.findViewById(R.id.positiveButton);
        tvNegative = view.findViewById(R.id.negativeButton);
    }

    public void setMessage(CharSequence message) {
        tvContent.setText(message);
    }

    /**
     * With no listener, a click on this button only cancels the dialog.
     */
    public void setNegativeButton(CharSequence message) {
        setNegativeButton(message, null);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        // Uses a fixed default label when only a listener is given.
        setNegativeButton("好的", listener);
    }

    public void setNegativeButton(int stringId, View.OnClickListener listener) {
        setNegativeButton(getContext().getText(stringId),listener);
    }

    public void setNegativeButton(CharSequence message, View.OnClickListener listener) {
        tvNegative.setText(message);
        tvNegative.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.cancel();
            }
            if (listener != null) {
                listener.onClick(view);
            }
        });
    }

    public void setPositiveButton(int stringId) {
        setPositiveButton(getContext().getText(stringId),null);
    }

    public void setPositiveButton(CharSequence message) {
        setPositiveButton(message,null);
    }

    public void setPositiveButton(int stringId, View.OnClickListener listener) {
        setPositiveButton(getContext().getText(stringId),listener);
    }

    public void setPositiveButton(CharSequence message, View.OnClickListener listener) {
        tvPositive.setText(message);
        tvPositive.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.cancel();
            }

            if (listener != null) {
                listener.onClick(view);
            }
        });
    }

    @Override
    public MaterialDialog show() {
        dialog = super.show();
        return dialog;
    }
}
