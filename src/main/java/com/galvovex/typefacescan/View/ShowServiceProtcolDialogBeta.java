/*
 * Builds and shows a non-cancelable consent dialog from a custom layout. The dialog holds a title,
 * a message or custom body, up to two buttons, and a reminder text in which linked phrases can be
 * tapped. The Builder collects strings and listeners through chained setters, and create() then
 * shows the dialog, looks up its views and applies what was collected. For the reminder,
 * stringNumbersPattern searches the text for each link entry's content and calls
 * getSpannableStringBuilder for every match, which adds a clickable span to the shared ssb field.
 * That field must therefore exist before the search runs, and tapping a span opens
 * BannerWebActivity for that entry.
 */
package com.galvovex.typefacescan.View;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.PrivacyPolicyBean;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.PageMain.BannerWebActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowServiceProtcolDialogBeta {

    private Context context;
    public ShowServiceProtcolDialogBeta(Context context) {
        this.context = context;
    }

    /**
     * 建造者模式构建自定义弹框
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        private TextView titleTextView;//标题对象
        private LinearLayout content;//内容视图对象
        private TextView messageTextView;//内容文本对象
        private TextView positiveTextView;//positive对象
        private TextView negativeTextView;//negative对象
        private TextView serviceLayout;//已阅读同意叙述

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Spannable copy of the reminder text, rebuilt in each create() call;
         * getSpannableStringBuilder adds spans to whatever this field holds, so it must be
         * assigned before the pattern search.
         */
        private SpannableStringBuilder ssb;

        /**
         * Source of the reminder text and its link entries; create() reads both, and the entry
         * list must be non-null because it is iterated directly.
         */
        private final PrivacyPolicyBean privacyPolicyBean;

        private View split;

        private boolean isGray = false;

        private ImageView img_checkbox;

        public Builder(Context context, PrivacyPolicyBean privacyPolicyBean) {
            this.context = context;
            this.privacyPolicyBean = privacyPolicyBean;
        }

        /**
         * set content message. By resource.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }


        /**
         * set dialog title. By resource.
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }


        /**
         * set the positive button. By resource.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * set the negative button. By resource.
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }


        /**
         * Create the custom dialog
         */
        public MaterialDialog create() {

            // The dialog is shown before its views are filled in; everything below edits the live
            // custom view, and each create() call shows a new dialog.
            final MaterialDialog xDialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.dialog_serviceprotcol_layout_beta, false)
                    .show();

            View view = xDialog.getCustomView();
            titleTextView = (TextView) view.findViewById(R.id.title);
            // A null title leaves the layout's own title text in place.
            if (title != null) {
                titleTextView.setText(title);
            }
            content = (LinearLayout) view.findViewById(R.id.content);
            messageTextView = (TextView) view.findViewById(R.id.message);
            positiveTextView = (TextView) view.findViewById(R.id.positiveButton);
            negativeTextView = (TextView) view.findViewById(R.id.negativeButton);
            serviceLayout = (TextView) view.findViewById(R.id.service_protocol);

            // Back presses and outside taps cannot close the dialog, so it closes only when code
            // dismisses it, typically from a button listener.
            xDialog.setCancelable(false);

            String stringNumbers = privacyPolicyBean.getReminder();
            ssb = new SpannableStringBuilder();
            ssb.append(stringNumbers);
            stringNumbersPattern(stringNumbers,privacyPolicyBean.getReminder_url());

            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans,
            // so the links would be colored but would not respond.
            serviceLayout.setMovementMethod(LinkMovementMethod.getInstance());
            serviceLayout.setText(ssb, TextView.BufferType.SPANNABLE);


            // set the confirm button
            if (positiveButtonText != null) {
                positiveTextView.setText(positiveButtonText);
                // Text without a listener shows a button that does nothing; the handler passes the
                // dialog without dismissing it, so the listener must dismiss it if the dialog
                // should close.
                if (positiveButtonClickListener != null) {
                    positiveTextView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(xDialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                positiveTextView.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                negativeTextView.setText(negativeButtonText);
                // Same rules as the positive button: a null listener leaves a visible button with
                // no action.
                if (negativeButtonClickListener != null) {
                    negativeTextView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(xDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                negativeTextView.setVisibility(View.GONE);
            }
            // set content message
            if (message != null) {
                // A message takes precedence: contentView is used only when message is null, and
                // then it replaces every child of the content container and fills it in both
                // directions.
                messageTextView.setText(message);

            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                content.removeAllViews();
                content.addView(contentView, new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
            }
            return xDialog;
        }


        /**
         * Marks from matchIndex up to matchIndex plus the length of the entry's content string, so
         * for the reminder 'Read the Terms' and content 'Terms' a match at 9 covers 9 to 14; the
         * end comes from the content's length, not the matched text's length.
         */
        public int getSpannableStringBuilder(String stringNumbers,PrivacyPolicyBean.ReminderUrlBean reminderUrlBean, int matchIndex) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // The span captures its own entry, so each link opens BannerWebActivity with
                    // that entry's URL under 'address' and its content under 'title'.
                    Intent intent = new Intent(context, BannerWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", reminderUrlBean.getUrl());
                    bundle.putString("title", reminderUrlBean.getContent());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }


                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link color and underline; both are then overridden
                    // with ppolicy_blue and no underline.
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.ppolicy_blue));
                    ds.setUnderlineText(false);
                }
            }, matchIndex, matchIndex + reminderUrlBean.getContent().length(), 0);
            return matchIndex + matchIndex + reminderUrlBean.getContent().length();
        }

        public void stringNumbersPattern(String stringNumbers,List<PrivacyPolicyBean.ReminderUrlBean> list) {

            for (PrivacyPolicyBean.ReminderUrlBean reminderUrlBean : list) {

                String pattern = reminderUrlBean.getContent();
                // The entry's content is compiled as a regular expression, so characters such as
                // '.', '(' or '*' in it act as regex syntax rather than literal text.
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(stringNumbers);


                // Every match is linked, not only the first: with content 'Terms' and a reminder
                // that mentions Terms twice, both occurrences become tappable.
                while (m.find()){
                    Log.i("wqs", m.start() + "");
                    getSpannableStringBuilder(stringNumbers,reminderUrlBean, m.start());

                }
            }

        }

        public ImageView getImg_checkbox() {
            return img_checkbox;
        }

        /**
         * set the custom content view
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        /**
         * set content message
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * set dialog title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * set the positive button
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * set the negative button
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

    }
}
