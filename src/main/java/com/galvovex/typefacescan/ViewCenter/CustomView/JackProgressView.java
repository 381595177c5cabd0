/*
 * Non-cancelable, centered progress dialog whose layout holds an animated image, kept in static
 * fields per context. getInstance returns the stored dialog while the same Context object is
 * passed and builds a new one otherwise. createDialog also replaces the stored dialog but leaves
 * mContext unchanged. The animation is started on every window focus change.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvovex.typefacescan.R;

public class JackProgressView extends Dialog {

    private static JackProgressView progressDialog;

    private static Context mContext;

    public static JackProgressView getInstance(Context context) {
        // Contexts are compared by identity, so any different Context object throws away the
        // stored dialog.
        if (progressDialog == null || mContext != context) {
            progressDialog = createDialog(context);
            mContext = context;
        }
        return progressDialog;
    }

    private JackProgressView(Context context) {
        super(context);
    }

    public JackProgressView(Context context, int theme) {
        super(context, theme);
    }

    protected JackProgressView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static JackProgressView createDialog(Context context) {
        progressDialog = new JackProgressView(context, R.style.CustomProgressDialog);
        // Neither outside taps nor the back key dismiss it; callers must dismiss it themselves.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.jack_progress);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        return progressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (progressDialog == null) {
            return;
        }

        ImageView imageView = (ImageView) findViewById(R.id.anim_image);
        // The cast needs anim_image in jack_progress to hold an AnimationDrawable; otherwise this
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }
}
