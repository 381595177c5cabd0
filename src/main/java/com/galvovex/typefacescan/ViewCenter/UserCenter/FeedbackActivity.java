/*
 * Collects free-text feedback and sends it asynchronously while a progress view is shown. The text
 * is trimmed and must be non-empty and at most 200 characters, and each failed check gets its own
 * toast. On success the activity closes, and on failure it stays open so the user can retry. A
 * text watcher keeps a live n/200 counter, and tapping the background hides the keyboard.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterBaseListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

public class FeedbackActivity extends ConfigurationActivity {
    private EditText feedbackEdit;
    private TextView feedbackCount;
    /**the view when commit feedback*/
    private JackProgressView progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void commitFeedback() {
        // Checks run on the trimmed text, so whitespace-only input counts as empty. Trailing
        // spaces do not count toward the 200 limit.
        String context = feedbackEdit.getText().toString().trim();
        if(!context.isEmpty()){
            if(context.length()<=200) {
                // The progress view is shown before the request, and each callback dismisses it so
                // it never stays up.
                progress.show();
                AsyncThreadCenter.getmInstance().asyncCommitFeedback(FeedbackActivity.this, context, new FontCenterBaseListener() {
                    @Override
                    public void onSuccess() {
                        progress.dismiss();
                        JackToastTools.createToastTools().ToastShow(FeedbackActivity.this, "反馈成功");
                        FeedbackActivity.this.finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        progress.dismiss();
                        JackToastTools.createToastTools().ToastShow(FeedbackActivity.this, "反馈失败");
                    }
                });
            }else{
                JackToastTools.createToastTools().ToastShow(FeedbackActivity.this, "请输入200字以内");
            }
        }else{
            JackToastTools.createToastTools().ToastShow(FeedbackActivity.this, "意见反馈不能为空");
        }
    }

    private void initView() {
        progress=JackProgressView.getInstance(FeedbackActivity.this);
        feedbackEdit= (EditText) findViewById(R.id.feedback_input);
        feedbackCount= (TextView) findViewById(R.id.feedback_count);
        findViewById(R.id.feedback_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any pending toast before closing so it does not linger over the previous
                // screen.
                JackToastTools.createToastTools().ToastCancel();
                FeedbackActivity.this.finish();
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
                // The counter uses the untrimmed length, so "abc " shows 4/200 even though the
                // submit check sees 3 characters.
                FeedbackActivity.this.feedbackCount.setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.feedback_back_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager manager= (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard through the input field's window token, whichever view was
                // tapped.
                manager.hideSoftInputFromWindow(FeedbackActivity.this.feedbackEdit.getWindowToken(),0);
            }
        });
    }
}
