/*
 * Shows the cropped bitmap held by the application object and uploads it as soon as the screen is
 * created. The word the server returns is put into the edit box. Both upload callbacks send
 * message 1 to uiHandler, which updates the text and the hint: codes 105–107 get the error hint.
 * While no imageName has been returned, Commit uploads again. Once one exists, Commit checks that
 * the input is one character from the CJK Unified Ideographs range and opens ScanResultActivity
 * with imageName and that word. The shared bitmap is released through recyleBitmap on back and on
 * destroy.
 */
package com.galvovex.typefacescan.ViewCenter.ScanTypeface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterUploadListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUpload;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

import java.util.regex.Pattern;

/**
 * 展示界面
 */
public class MatchActivity extends ConfigurationActivity implements OnClickListener {
    private RelativeLayout back, inputBg;
    private ImageView matchImage;
    private EditText wordText; // 输入框
    private TextView infoText;
    private Button scanCommit;
    private String imageName; // 上传后获得服务器图片路径
    private String word; // 上传后图片对应的文字
    private String message; // 返回提示信息
    private TypeFaceApplication application;
    private JackProgressView jackProgressView; // 加载进度条
    /**
     * Both the failure and the success callback overwrite this; the handler uses it to choose the
     * hint.
     */
    private int errorCode = 0;

    /**
     * The view updates for an upload result are done in handleMessage, on the looper this Handler
     * was created with, and not inside the listener callbacks.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The failure path does not set word, so the box shows the last returned word, or
                // nothing before any success.
                wordText.setText(word);
                // Only 105, 106 and 107 get the error colour and text. Any other code, 0 included,
                // gets the normal hint.
                if(errorCode==105||errorCode==106||errorCode==107){
                    infoText.setTextColor(getResources().getColor(R.color.scan_info_errorcolor));
                    infoText.setText(getResources().
                            getString(R.string.scan_image_errorinfo));
                }else {
                    infoText.setTextColor(getResources().getColor(R.color.colorFontGary));
                    infoText.setText(getResources().
                            getString(R.string.scan_image_info));
                }
            }
        }
    };

    private void uploadImage() {
        jackProgressView.show();
        // Reads the bitmap that the crop screen stored in the application before it started this
        // activity.
        AsyncThreadCenter.getmInstance().asyncUploadImage(this, application.getCropBitmap(), new FontCenterUploadListener() {
            @Override
            public void onFailed(int errorCode, String message) {

                jackProgressView.dismiss();
                // A failure leaves imageName unset, so the next Commit uploads again instead of
                // checking the input.
                MatchActivity.this.errorCode =errorCode;
                uiHandler.sendEmptyMessage(1);
            }
            @Override
            public void onSuccess(FontContactUpload contact) {
                message = contact.getMessage();
                // Once a non-empty imageName is set, Commit switches from uploading to checking
                // the input.
                imageName = contact.getImageName();
                word = contact.getWord();
                errorCode = contact.getErrorCode();
                FontLog.i(MatchActivity.class,"errorcode-->"+errorCode);
                uiHandler.sendEmptyMessage(1);
                jackProgressView.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.match_back:
                application.recyleBitmap();
                finish();
                break;
            case R.id.scan_input_bg:
                wordText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.scan_commit:
                // The statistics event is sent on every Commit tap, even before the network check.
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SCAN_COMMIT);
                if (InternetTools.isNetworkAvailable(v.getContext())) {
                    if (imageName == null || imageName.isEmpty()) {
                        uploadImage();
                    } else {
                        CharSequence wordTextString = wordText.getText().toString().trim();
                        // Length is measured after trim and counts UTF-16 units; each character in
                        // the range below is one unit. For example, "字" passes, "字体" gets the
                        // too-long toast and an empty box gets the invalid-input toast.
                        if (wordTextString.length() > 1) {
                            JackToastTools.createToastTools().ToastShow(v.getContext(), "只能输入一个中文字符");
                        } else if (wordTextString.length() < 1) {
                            JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入有效中文字符");
                        } else {
                            // The pattern needs the whole string to fall in the CJK Unified
                            // Ideographs range. Since the length is already exactly 1, this tests
                            // that one character, so "a" is rejected.
                            Pattern p = Pattern.compile("^[\u4E00-\u9FA5]*$");
                            if (p.matcher(wordTextString).find()) {
                                Intent intents = new Intent(v.getContext(), ScanResultActivity.class);
                                intents.putExtra("imageName", imageName);
                                intents.putExtra("word", wordTextString);
                                MatchActivity.this.startActivity(intents);
                            } else {
                                JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入有效中文字符");
                            }
                        }
                    }
                } else {
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "网络异常,请检查网络");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match);
        back = (RelativeLayout) findViewById(R.id.match_back);
        matchImage = (ImageView) findViewById(R.id.match_image);
        wordText = (EditText) findViewById(R.id.scan_edittext);
        infoText = (TextView) findViewById(R.id.scan_info);
        scanCommit = (Button) findViewById(R.id.scan_commit);
        inputBg = (RelativeLayout) findViewById(R.id.scan_input_bg);
        application = (TypeFaceApplication) getApplication();
        matchImage.setImageBitmap(application.getCropBitmap());
        jackProgressView = JackProgressView.getInstance(this);
        inputBg.setOnClickListener(this); // 背景点击事件
        back.setOnClickListener(this);
        scanCommit.setOnClickListener(this);
        // Returning false lets the view handle the touch as usual; the listener only logs a
        // statistics event on ACTION_DOWN.
        findViewById(R.id.scan_change_text).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SCAN_CHANGE);
                }
                return false;
            }
        });
        // The upload starts straight away, so the word may come back before the user taps Commit.
        uploadImage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Opening ScanResultActivity does not finish this screen, so the shared bitmap stays until
        // this activity is destroyed or back is pressed.
        application.recyleBitmap();
    }
}
