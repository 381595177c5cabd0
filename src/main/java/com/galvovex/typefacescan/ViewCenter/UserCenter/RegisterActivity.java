/*
 * Runs phone-number registration: it fetches an SMS code, shows a resend countdown and submits the
 * phone, code and password. onClick dispatches on the view id. The get-code button checks the
 * number and either calls asyncSMSCode or, after three successful sends, opens ImageCodeActivity
 * first. The private uiHandler runs the countdown: message 101 re-posts itself every second, and
 * message 102 or the stop flag ends it. The click handler, the network callbacks and uiHandler all
 * share stop, maxTime and smsSuccessCount.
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
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

/**
 * 用户注册页面################################################################
 */

public class RegisterActivity extends ConfigurationActivity implements View.OnClickListener {
    /**
     * Bound in initView. username holds the phone number that is checked with checkMobile and sent
     * for the SMS code.
     */
    private EditText username, code, password;
    /**
     * Acts as the send button and also as the countdown label, and its clickability blocks repeat
     * sends while a countdown runs.
     */
    private TextView getCode;

    /**
     * 添加监听器
     */
    private void addClickListener(int[] viewIds) {
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    /**
     * When true, a pending 101 message is ignored, which ends the countdown chain. It is set by a
     * send failure and by a successful registration, and cleared by each successful send.
     */
    private boolean stop = false;
    // 短信发送次数，超过3次后需先通过图形验证码
    private int smsSuccessCount = 1;
    /**
     * Seconds left in the countdown, decremented on each 101 tick and reset to 60 when the
     * countdown ends or is stopped.
     */
    private int maxTime = 60;

    private void initView() {
        addClickListener(new int[]{R.id.register_back, R.id.register_login, R.id.common_getcode, R.id.common_mask, R.id.register_register, R.id.register_agreement});
        username = (EditText) findViewById(R.id.common_username);
        code = (EditText) findViewById(R.id.common_code);
        getCode = (TextView) findViewById(R.id.common_getcode);
        password = (EditText) findViewById(R.id.common_password);
        maxTime = 60;
        // Starts sendable. It is disabled only while a send is in flight or a countdown runs.
        getCode.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reigster);
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from ImageCodeActivity with result 1 sets the counter to 3, which allows
        // exactly one more SMS send (3 becomes 4) before the image check is required again.
        if (requestCode == 1 && resultCode == 1) {
            smsSuccessCount = 3;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.register_back:
            // Both buttons leave with result 1, which LoginActivity treats as no login and so
            // stays open.
            case R.id.register_login:
                setResult(1);
                finish();
                break;
            case R.id.register_agreement:
                startActivity(new Intent(v.getContext(), BussinessLicense.class));
                break;
            case R.id.common_mask:
                if (v.isSelected()) {
                    v.setSelected(false);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    v.setSelected(true);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Keeps the caret at the end after the visible or hidden mode is swapped.
                password.setSelection(password.getText().length());
                break;
            case R.id.common_getcode:
                String phone = username.getText().toString().trim();
                FontLog.i(RegisterActivity.class, "phone----------->" + username.getText().toString().trim());
                if (StringChecker.checkMobile(phone)) {
                    // The counter starts at 1 and grows by one per successful send. After three
                    // sends it reaches 4, so the next tap opens the image check instead of
                    // sending.
                    if (smsSuccessCount > 3) {
                        startActivityForResult(new Intent(v.getContext(), ImageCodeActivity.class), 1);
                    } else {
                        // Disabled before the request so a second tap cannot send again. The 101
                        // countdown or the 102 failure path re-enables it.
                        getCode.setClickable(false);
                        progressView.show();
                        AsyncThreadCenter.getmInstance().asyncSMSCode(v.getContext(), username.getText().toString().trim(), new FontCenterSMSListener() {
                            @Override
                            public void onFailed(int resultCode, String result) {
                                FontLog.i(RegisterActivity.class, "通讯失败--->" + resultCode + "," + result);
                                progressView.dismiss();
                                JackToastTools.createToastTools().ToastShow(RegisterActivity.this, result);
                                uiHandler.sendEmptyMessage(102);
                            }

                            @Override
                            public void onSuccess(FontContactSMS sms) {
                                FontLog.i(RegisterActivity.class, "通讯成功--->");
                                progressView.dismiss();
                                // Cleared before posting 101, so a countdown still runs after an
                                // earlier failure set stop.
                                stop = false;
                                uiHandler.sendEmptyMessage(101);
                                smsSuccessCount++;
                            }
                        });
                    }
                } else {
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入正确的手机号");
                }
                break;
            case R.id.register_register:
                String phones = username.getText().toString().trim();
                String codes = code.getText().toString().trim();
                String passwords = password.getText().toString().trim();
                // Checks run in order: phone format, then a non-empty code, then the password
                // through checkSpecialCode. Only the first failing check produces a toast.
                if (StringChecker.checkMobile(phones)) {
                    if (!codes.isEmpty()) {
                        if (StringChecker.checkSpecialCode(passwords)) {
                            progressView.show();
                            // Fields are read again from the views, giving the same trimmed values
                            // that were just validated.
                            AsyncThreadCenter.getmInstance().asyncPhoneRegister(v.getContext(),
                                    username.getText().toString().trim(),
                                    code.getText().toString().trim(),
                                    password.getText().toString().trim(),
                                    new FontCenterLoginListener() {
                                        @Override
                                        public void onFailed(int resultCode, String result) {
                                            FontLog.i(RegisterActivity.class, "手机注册用户失败-->" + resultCode + "," + result);
                                            JackToastTools.createToastTools().ToastShow(RegisterActivity.this, result);
                                            progressView.dismiss();
                                        }

                                        @Override
                                        public void onSuccess(FontContactUser user) {
                                            FontLog.i(RegisterActivity.class, "手机注册用户成功-->" + user.toString());
                                            progressView.dismiss();
                                            // Setting stop ends any running countdown so its ticks
                                            // no longer touch the view.
                                            stop = true;
                                            onUserSuccess(user);
                                        }
                                    });
                        } else {
                            if (passwords.isEmpty()) {
                                JackToastTools.createToastTools().ToastShow(v.getContext(), "密码不能为空");
                            } else {
                                JackToastTools.createToastTools().ToastShow(v.getContext(), "密码格式错误");
                            }
                        }
                    } else {
                        if (codes.isEmpty()) {
                            JackToastTools.createToastTools().ToastShow(v.getContext(), "短信验证码不能为空");
                        } else {
                            JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入正确的验证码");
                        }
                    }
                } else {
                    // An empty phone gets its own message, and any other checkMobile failure gets
                    // the format message.
                    if (phones.isEmpty()) {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "手机号不能为空");
                    } else {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入正确的手机号");
                    }
                }
                break;
        }
    }

    /**
     * Handles only two messages: 101 is one countdown tick and 102 is a send failure.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                if (!stop) {
                    if (maxTime > 0) {
                        // The post-decrement shows the value before lowering it. Starting at 60,
                        // the label reads 60s down to 1s over sixty ticks. On the next tick
                        // maxTime is 0, so it resets to 60 and the button is re-enabled.
                        getCode.setText(maxTime-- + "s重新发送");
                        uiHandler.sendEmptyMessageDelayed(101, 1000);
                    } else {
                        maxTime = 60;
                        getCode.setClickable(true);
                        getCode.setText("重新发送");
                    }
                }
            } else if (msg.what == 102) {
                // A failure stops the chain and restores the counter and clickability, but the
                // label text is left unchanged.
                stop = true;
                maxTime = 60;
                getCode.setClickable(true);
            }
        }
    };
}
