/*
 * Builds and shows a custom two-button dialog through chained setters that only store values in
 * fields, so every setter must run before show(). The int overloads look the text up in the
 * context's resources and hand the string to the CharSequence overload, and the no-argument button
 * overloads add a default label and a listener that only dismisses. show() inflates the
 * qs_dlg_common layout and fills its views from the stored fields. It then shows the dialog
 * through AlertDialogCreator and wires the button clicks last, because the listeners need the
 * dialog that was created.
 */
package com.garletix.base.common.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garletix.base.R;

/**
 * 通用Dialog
 */
public class CommonDialog {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveButton;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeButton;
    private DialogInterface.OnClickListener negativeListener;
    private boolean cancelable;

    public CommonDialog(Context context) {
        this.context = context;
        // Cancelable defaults to true, so the dialog stays cancelable unless setCancelable(false)
        // is called before show().
        cancelable = true;
    }

    public CommonDialog setTitle() {
        return setTitle(R.string.alert_title);
    }

    public CommonDialog setTitle(int title) {
        return setTitle(context.getResources().getString(title));
    }

    public CommonDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CommonDialog setMessage(int message) {
        return setMessage(context.getResources().getString(message));
    }

    public CommonDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositiveButton() {
        // The default listener only dismisses, so calling setPositiveButton() with no arguments
        // gives an OK-style button that closes the dialog.
        return setPositiveButton(R.string.positive_btn_text, (dialog, which) -> dialog.dismiss());
    }

    public CommonDialog setPositiveButton(DialogInterface.OnClickListener listener) {
        return setPositiveButton(R.string.positive_btn_text, listener);
    }

    public CommonDialog setPositiveButton(int positiveButton, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getResources().getString(positiveButton), listener);
    }

    public CommonDialog setPositiveButton(CharSequence positiveButton, DialogInterface.OnClickListener listener) {
        this.positiveButton = positiveButton;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialog setNegativeButton() {
        return setNegativeButton(R.string.negative_btn_text, (dialog, which) -> dialog.dismiss());
    }

    public CommonDialog setNegativeButton(DialogInterface.OnClickListener listener) {
        return setNegativeButton(R.string.negative_btn_text, listener);
    }

    public CommonDialog setNegativeButton(int negativeButton, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getResources().getString(negativeButton), listener);
    }

    public CommonDialog setNegativeButton(CharSequence negativeButton, DialogInterface.OnClickListener listener) {
        this.negativeButton = negativeButton;
        this.negativeListener = listener;
        return this;
    }

    public void show() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.qs_dlg_common, null, false);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvMsg = contentView.findViewById(R.id.tv_msg);

        TextView tvPositiveBtn = contentView.findViewById(R.id.tv_positive_btn);
        TextView tvNegativeBtn = contentView.findViewById(R.id.tv_negative_btn);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvPositiveBtn.setText(positiveButton);
        tvNegativeBtn.setText(negativeButton);

        // TextUtils.isEmpty treats null and "" alike, so any field never set (for example no
        // setNegativeButton call) hides its view, and a one-button dialog needs no extra flag.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMsg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        tvPositiveBtn.setVisibility(TextUtils.isEmpty(positiveButton) ? View.GONE : View.VISIBLE);
        tvNegativeBtn.setVisibility(TextUtils.isEmpty(negativeButton) ? View.GONE : View.VISIBLE);

        // show() returns the live dialog, which the click lambdas below capture and pass to the
        // listeners. This is why the listeners can only be attached after this line.
        AlertDialog alertDialog = new AlertDialogCreator(context).setView(contentView).setCancelable(cancelable).show();

        // A visible button with a null listener gets no click handler, so tapping it does nothing.
        // Both buttons pass 0 as which, so a listener shared between them cannot tell them apart
        // by that argument.
        if (positiveListener != null) {
            tvPositiveBtn.setOnClickListener(v -> positiveListener.onClick(alertDialog, 0));
        }
        if (negativeListener != null) {
            tvNegativeBtn.setOnClickListener(v -> negativeListener.onClick(alertDialog, 0));
        }
    }
}
