/*
 * Resets a password from a phone number, an SMS code and a new password. The get-code button
 * checks the phone number and requests an SMS. On success it starts a 60-second countdown that the
 * handler drives with delayed messages. After three successful sends, the next tap routes through
 * ImageCodeActivity before another SMS is allowed. Commit checks all three fields and calls
 * asyncBackPassword, and on success it stops the countdown and passes the user to onUserSuccess.
 * The fields stop, maxTime and smsSuccessCount are shared by the handler, the network callbacks
 * and onActivityResult.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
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
 * the forgetActivity of the register
 */
public class ForgetActivity extends ConfigurationActivity implements View.OnClickListener {
    private EditText phone;
    private EditText code;
    private EditText password;

    private TextView getCode;
    /**
     * While stop is true, pending countdown ticks change nothing. It is set by a failed SMS
     * request (message 102) and by a successful reset.
     */
    private boolean stop=false;
    /**
     * Starts at 1 and grows by one per successful SMS, going 2, 3, then 4. Once it passes 3, the
     * next get-code tap opens the image check.
     */
    private int  smsSuccessCount=1;
    /**
     * Seconds left before the get-code button works again.
     */
    private int maxTime=60;
    private Handler uiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 101 is one countdown tick: it shows maxTime, then decrements it and re-posts
            // itself after 1000 ms. Trace: 60 shows at t=0, 1 shows at t=59 s, and at t=60 s
            // maxTime is 0, so it resets to 60 and re-enables the button.
            if(msg.what==101){
                if(!stop){
                    if(maxTime>0){
                        getCode.setText((maxTime--)+"s重新发送");
                        uiHandler.sendEmptyMessageDelayed(101,1000);
                    }else{
                        maxTime=60;
                        getCode.setClickable(true);
                        getCode.setText("重新发送");
                    }
                }
            }else if(msg.what==102){
                // Message 102 ends the countdown after a failed send and re-enables the button.
                stop=true;
                maxTime=60;
                getCode.setClickable(true);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops every queued tick so no delayed message touches views after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Makes this activity the click handler for each id. The dispatch happens in onClick's switch.
     */
    private void addClickListener(int[] ids){
        for(int id:ids){
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView() {
        progressView = JackProgressView.createDialog(ForgetActivity.this);
        addClickListener(new int[]{R.id.forget_back,R.id.common_getcode, R.id.common_mask,R.id.forget_commit});
        phone= (EditText) findViewById(R.id.common_username);
        code= (EditText) findViewById(R.id.common_code);
        password= (EditText) findViewById(R.id.common_password);
        getCode= (TextView) findViewById(R.id.common_getcode);
        // Resets the countdown state for a fresh screen.
        maxTime=60;
        getCode.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the image check, and result 1 means the code matched. Setting 3 allows one
        // more SMS, whose success brings the count to 4 and triggers the check again.
        if(requestCode==1&&resultCode==1){
            smsSuccessCount=3;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.forget_back:
                // Result 1 tells the caller the user left this screen by the back button.
                setResult(1);
                JackToastTools.createToastTools().ToastCancel();
                this.finish();
                break;
            case R.id.forget_commit:
                String username = phone.getText().toString().trim();
                String tempCode = code.getText().toString().trim();
                String userPassword = password.getText().toString().trim();
                // Validation runs in order: phone, then SMS code, then password, and each failure
                // shows its own toast.
                if(StringChecker.checkMobile(username)){
                    if(!tempCode.isEmpty()){
                        // When the password check fails, an empty password gets its own message
                        // and any other input gets a format message.
                        if(StringChecker.checkSpecialCode(userPassword)){
                            progressView.show();
                            AsyncThreadCenter.getmInstance().asyncBackPassword(v.getContext(), username, tempCode, userPassword, new FontCenterLoginListener() {
                                @Override
                                public void onSuccess(FontContactUser data) {
                                    FontLog.i(RegisterActivity.class,"手机找回密码成功-->"+data.toString());
                                    progressView.dismiss();
                                    // Stops any running countdown so it no longer updates the
                                    // button.
                                    stop=true;
                                    onUserSuccess(data);
                                }

                                @Override
                                public void onFailed(int errorCode, String msg) {
                                    FontLog.i(RegisterActivity.class,"手机找回密码失败-->"+errorCode+","+msg);
                                    JackToastTools.createToastTools().ToastShow(ForgetActivity.this,msg);
                                    progressView.dismiss();
                                }
                            });
                        }else{
                            if(userPassword.isEmpty()){
                                JackToastTools.createToastTools().ToastShow(v.getContext(),"密码不能为空");
                            }else{
                                JackToastTools.createToastTools().ToastShow(v.getContext(),"密码格式错误");
                            }
                        }
                    }else{
                        if(tempCode.isEmpty()){
                            JackToastTools.createToastTools().ToastShow(v.getContext(),"短信验证码不能为空");
                        }else{
                            JackToastTools.createToastTools().ToastShow(v.getContext(),"请输入正确的手机号");
                        }
                    }
                }else{
                    if(username.isEmpty()){
                        JackToastTools.createToastTools().ToastShow(v.getContext(),"手机号不能为空");
                    }else{
                        JackToastTools.createToastTools().ToastShow(v.getContext(),"请输入正确的手机号");
                    }
                }
                break;
            case R.id.common_getcode:
                String mobile=phone.getText().toString().trim();
                FontLog.i(RegisterActivity.class,"phone----------->"+phone.getText().toString().trim());

                if(StringChecker.checkMobile(mobile)) {
                    if (smsSuccessCount > 3) {
                        Intent intent = new Intent(v.getContext(), ImageCodeActivity.class);
                        ForgetActivity.this.startActivityForResult(intent, 1);
                    } else {
                        // The button is disabled before the request so repeated taps do not send
                        // more SMS. It is enabled again when the countdown ends or after a failure
                        // message.
                        getCode.setClickable(false);
                        progressView.show();
                        AsyncThreadCenter.getmInstance().asyncBackSMSCode(v.getContext(), mobile, new FontCenterSMSListener() {
                            @Override
                            public void onSuccess(FontContactSMS data) {
                                FontLog.i(ForgetActivity.class, "找回密码验证码成功--->");
                                progressView.dismiss();
                                // stop must be cleared before the first tick, or the handler would
                                // ignore the countdown.
                                stop = false;
                                uiHandler.sendEmptyMessage(101);
                                smsSuccessCount++;
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                FontLog.i(ForgetActivity.class, "找回密码验证码失败--->" + errorCode + "," + errorMsg);
                                progressView.dismiss();
                                JackToastTools.createToastTools().ToastShow(ForgetActivity.this, errorMsg);
                                uiHandler.sendEmptyMessage(102);
                            }
                        });
                    }
                }else{
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入正确的手机号");
                }
                break;
            case R.id.common_mask:
                // Selected means the password is shown as plain text, and each tap flips the
                // state.
                if(v.isSelected()){
                    v.setSelected(false);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    v.setSelected(true);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end of the text after the transformation changes.
                password.setSelection(password.getText().length());
                break;
        }

    }

}
