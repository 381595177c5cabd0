/*
 * Password recovery by phone number. The user first requests an SMS code, which starts a 60-second
 * resend countdown. Then the phone number, the code and a new password are submitted. Three pieces
 * of state tie the click handler, the main-thread Handler and onActivityResult together. stop
 * pauses the countdown, secondsLeft holds the countdown value, and smsSuccessCount counts
 * successful sends. After three sends, the next request opens ImageCodeActivity, and passing it
 * allows one more SMS.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSMSListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactSMS;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.StringChecker;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

/**
 * 找回密码
 */
public class ForgetActivity extends ConfigurationActivity implements View.OnClickListener{

    private EditText phone;
    private EditText code;
    private EditText password;
    private TextView getCodeButton;
    /**
     * Set to true to halt the countdown, after a failed send, a successful submit, or destruction.
     * It is set back to false only by a successful send.
     */
    private boolean stop=false;
    /**
     * Starts at 1 and rises by one per successful send. After three sends it is 4, and the next
     * tap opens the image check instead of sending.
     */
    private int smsSuccessCount=1;
    /**
     * Seconds still shown on the resend button. It is reset to 60 whenever the countdown ends or
     * is stopped.
     */
    private int secondsLeft=60;


    /**
     * Bound to the main looper so that the button text changes run on the UI thread. Message 101
     * drives the countdown and message 102 ends it after a failure.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==101){
                if(!stop) {
                    if (secondsLeft > 0) {
                        // The value is shown and then decremented, and the handler posts itself
                        // again one second later. Starting from 60, the button shows 60s down to
                        // 1s. The next message finds 0, resets the value to 60 and makes the
                        // button clickable again.
                        getCodeButton.setText((secondsLeft--) + "s重新发送");
                        uiHandler.sendEmptyMessageDelayed(101, 1000);
                    } else {
                        secondsLeft = 60;
                        getCodeButton.setClickable(true);
                        getCodeButton.setText("重新发送");
                    }
                }
            }else if(msg.what==102){
                // Marks the countdown as stopped, so a 101 message still queued does nothing. The
                // button is enabled again so that the user can retry.
                stop=true;
                secondsLeft=60;
                getCodeButton.setClickable(true);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        initView();
    }

    private void initView() {
        progressView=JackProgressView.createDialog(this);
        addClickListener( new int[]{R.id.forget_back,  R.id.common_getcode,  R.id.common_mask,  R.id.forget_commit});
        phone= (EditText) findViewById(R.id.common_username);
        code= (EditText) findViewById(R.id.common_code);
        password= (EditText) findViewById(R.id.common_password);


        getCodeButton= (TextView) findViewById(R.id.common_getcode);
        secondsLeft=60;
        // The button starts enabled. It is disabled only while a send is in flight or the
        // countdown runs.
        getCodeButton.setClickable(true);

    }


    private void addClickListener(int[] ids){
        for(int id:ids){
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        /***********
         * 返回
         * **********/
        if (v.getId() == R.id.forget_back) {
            setResult(1);
            JackToastTools.createToastTools().ToastCancel();
            finish();
        }
        /***********
         * 掩码
         * **********/
        else if (v.getId() == R.id.common_mask) {
            // The selected state of the mask view tracks whether the password is shown as plain
            // text.
            if (v.isSelected()) {
                v.setSelected(false);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                v.setSelected(true);
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // The cursor is moved to the end, because swapping the transformation method can move
            // it.
            password.setSelection(password.getText().length());
        }
        /***********
         * 获取验证码
         * **********/
        else if (v.getId() == R.id.common_getcode) {
            String phoneText = phone.getText().toString().trim();
            String number = phone.getText().toString().trim();
            FontLog.i(RegisterActivity.class, "phone----------->" + number);
            if (StringChecker.checkMobile(phoneText)) {
                // Once more than three codes have been sent, a tap opens the image-code screen
                // with request 1 instead of sending.
                if(smsSuccessCount>3) {
                    Intent intent=new Intent(v.getContext(), ImageCodeActivity.class);
                    startActivityForResult(intent,1);
                }else {
                    // The button is disabled before the request so that repeated taps cannot send
                    // twice. The success path leaves it disabled until the countdown ends, and the
                    // failure path enables it again through message 102.
                    getCodeButton.setClickable(false);
                    progressView.show();
                    AsyncThreadCenter.getmInstance().asyncBackSMSCode(v.getContext(), phoneText, new FontCenterSMSListener() {
                        @Override
                        public void onSuccess(FontContactSMS entiy) {
                            FontLog.i(ForgetActivity.class, "找回密码验证码成功--->");
                            progressView.dismiss();
                            // The stop flag is cleared so that the countdown started by message
                            // 101 actually runs.
                            stop = false;
                            uiHandler.sendEmptyMessage(101);
                            smsSuccessCount++;
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            FontLog.i(ForgetActivity.class, "找回密码验证码失败--->" + code + "," + error);
                            progressView.dismiss();
                            JackToastTools.createToastTools().ToastShow(ForgetActivity.this, error);
                            uiHandler.sendEmptyMessage(102);
                        }
                    });
                }
            }else {
                JackToastTools.createToastTools().ToastShow(v.getContext(),"请输入正确的手机号");
            }
        }
        /***********
         * 提交
         * **********/
        else if (v.getId() == R.id.forget_commit) {
            String number = phone.getText().toString().trim();
            String smsCode = code.getText().toString().trim();
            String pwd = password.getText().toString().trim();
            // The SMS code is sent as typed, with no local check. Only the phone number and the
            // password are validated here.
            if (StringChecker.checkMobile(number)) {

                if (StringChecker.checkPwd(pwd)) {
                    progressView.show();
                    AsyncThreadCenter.getmInstance().asyncBackPassword(v.getContext(), number, smsCode, pwd, new FontCenterLoginListener() {
                        @Override
                        public void onSuccess(FontContactUser entiy) {
                            FontLog.i(RegisterActivity.class, "手机找回密码成功-->" + entiy.toString());
                            progressView.dismiss();
                            // The countdown is halted before onUserSuccess receives the returned
                            // user.
                            stop = true;
                            onUserSuccess(entiy);
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            FontLog.i(RegisterActivity.class, "手机找回密码失败-->" + code + "," + error);
                            JackToastTools.createToastTools().ToastShow(ForgetActivity.this, error);
                            progressView.dismiss();
                        }
                    });


                } else {
                    // An empty password and a password that fails checkPwd get different toasts.
                    // The phone number branch below does the same for an empty or malformed
                    // number.
                    if (!pwd.isEmpty()) {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "密码长度8-20位，需包含字母、数字和符号");
                    } else {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "密码不能为空");
                    }
                }
            } else {
                if (!number.isEmpty()) {
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入正确的手机号");
                } else {
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "手机号不能为空");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        stop = true;
        // Any queued countdown messages are dropped so that none of them touches this activity's
        // views after it is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImageCodeActivity reports a passed image code with result 1
        if(1==resultCode) {
            if (requestCode == 1) {
                // Setting the count to 3 allows exactly one more SMS. That send raises it to 4,
                // which brings the image check back on the following tap.
                smsSuccessCount = 3;
            }
        }
    }
}
