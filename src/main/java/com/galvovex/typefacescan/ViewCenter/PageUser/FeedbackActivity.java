/*
 * Lets the user type feedback and send it to the server. A live counter shows the typed length
 * against 200. Pressing commit trims the text and checks that it is neither empty nor over 200
 * characters. It then shows a progress view while AsyncThreadCenter sends the text. On success a
 * toast is shown and the screen finishes. On failure a toast is shown and the screen stays open
 * with the text intact, so the user can retry.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterBaseListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

public class FeedbackActivity extends ConfigurationActivity{

    private JackProgressView progress;
    private EditText feedbackEdit;
    private TextView feedbackCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        // A single progress view is shared across the commit request. It is shown before the call
        // and dismissed in both callbacks.
        progress=JackProgressView.getInstance(this);
        feedbackEdit= (EditText) findViewById(R.id.feedback_input);
        feedbackCount= (TextView) findViewById(R.id.feedback_count);
        findViewById(R.id.feedback_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any toast still showing is cancelled so that it does not linger after the screen
                // closes.
                JackToastTools.createToastTools().ToastCancel();
                finish();
            }
        });

        findViewById(R.id.feedback_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeedback();
            }
        });

        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the raw text, spaces included, while commit trims it first. For
                // example, "  abc  " shows 7/200 but sends "abc". The counter only reports the
                // length, and the 200 limit is enforced at commit.
                feedbackCount.setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Tapping the background hides the soft keyboard that belongs to the input field's window.
        findViewById(R.id.feedback_back_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager  imm  = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(feedbackEdit.getWindowToken(), 0);
            }
        });

    }

    private void commitFeedback(){
        String content=feedbackEdit.getText().toString().trim();
        if(!content.isEmpty()) {
            // The check applies to the trimmed length. At 201 characters a toast is shown and
            // nothing is sent.
            if(content.length()<=200) {
                progress.show();
                AsyncThreadCenter.getmInstance().asyncCommitFeedback(this, content, new FontCenterBaseListener() {
                    @Override
                    public void onSuccess() {
                        progress.dismiss();
                        JackToastTools.createToastTools().ToastShow(FeedbackActivity.this, "反馈成功");
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        progress.dismiss();
                        JackToastTools.createToastTools().ToastShow(FeedbackActivity.this, "反馈失败");
                    }
                });
            }else {
                JackToastTools.createToastTools().ToastShow(this,"请输入200字以内");
            }
        }else {
            JackToastTools.createToastTools().ToastShow(this,"意见反馈不能为空");
        }
    }


}
