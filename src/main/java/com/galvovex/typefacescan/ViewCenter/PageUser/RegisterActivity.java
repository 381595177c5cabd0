/*
 * Drives the phone sign-up screen: the user enters a mobile number, requests an SMS code, then
 * submits the code and a password once the agreement box is ticked. Every tap is dispatched by
 * view id in onClick. The code button starts an async SMS request whose callbacks post messages to
 * uiHandler, which runs a 60-second countdown on the code label. After three successful sends, the
 * next request opens ImageCodeActivity instead, and an accepted result there lets one more SMS
 * through. Registration goes through AsyncThreadCenter, and on success the user is handed to the
 * inherited onUserSuccess.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSMSListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactSMS;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.DisplayUtil;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.StringChecker;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PageMain.BannerWebActivity;

/**
 * The activity is the click listener for every id passed to addClickListener, so all taps arrive
 * in the single onClick switch.
 */
public class RegisterActivity extends ConfigurationActivity implements View.OnClickListener {

    private EditText phone;
    private EditText code;
    private TextView getCodeButton;
    private EditText password;
    private CheckBox checkBox;

    /**
     * Set when a send fails or registration succeeds; while it is true, pending countdown ticks do
     * nothing. It is cleared on each successful SMS send before the first tick is posted.
     */
    private boolean stop = false;

    /**
     * Starts at 1 and rises by one per successful SMS send, so it exceeds 3 after the third
     * success (1, 2, 3, 4). From then on the code button asks for an image code first.
     */
    private int smsSuccessCount = 1;// 短信调用次数统计

    /**
     * 一分钟后重新发送
     */
    private int secondsLeft = 60;

    /**
     * Bound to the main looper so the SMS callbacks update the label on the UI thread whatever
     * thread they run on; 101 drives the countdown and 102 reports a failed send.
     */
    private final Handler uiHandler = new Handler(Looper
            .getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 101 is one countdown tick. Each tick re-posts itself one second later until
            // secondsLeft reaches 0 or stop is set.
            if (msg.what == 101) {
                if (!stop) {
                    if (secondsLeft > 0) {
                        // The post-decrement shows the current value and then lowers it. With 60
                        // left the label reads 60s and the field becomes 59, so the label runs
                        // from 60 down to 1 before the reset branch fires.
                        getCodeButton.setText((secondsLeft--) + "s重新发送");
                        uiHandler.sendEmptyMessageDelayed(101, 1000);
                    } else {
                        //重置
                        secondsLeft = 60;
                        // The button was disabled when the request started, so another code cannot
                        // be requested mid-countdown; it becomes clickable again only here or on
                        // failure.
                        getCodeButton.setClickable(true);
                        getCodeButton.setText("重新发送");

                    }
                }
            } else if (msg.what == 102) {
                // Message 102 (send failed) ends the countdown chain and re-enables the label.
                // secondsLeft goes back to 60 so the next send counts down from the start.
                stop = true;
                // 重置
                secondsLeft = 60;
                getCodeButton.setClickable(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reigster);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so none runs after the activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        addClickListener(new int[]{
                R.id.register_agreement_part03,
                R.id.register_back,
                R.id.register_login,
                R.id.common_getcode,
                R.id.common_mask,
                R.id.register_register,
                R.id.register_agreement_part01,
                R.id.register_agreement_part02});
        checkBox = (CheckBox) findViewById(R.id.checkbox);

        phone = (EditText) findViewById(R.id.common_username);

        code = (EditText) findViewById(R.id.common_code);

        getCodeButton = (TextView) findViewById(R.id.common_getcode);

        password = (EditText) findViewById(R.id.common_password);
        // Restores the countdown start value and an enabled code button for a fresh screen.
        secondsLeft = 60;
        getCodeButton.setClickable(true);
    }

    private void addClickListener(int[] viewIdList) {
        for (int viewId : viewIdList) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // 返回
            case R.id.register_back:
                // 密码登录
            case R.id.register_login:
                // Both back and the login link close the screen with result code 1 for the opener
                // to act on.
                setResult(1);
                finish();
                break;
            // 获取验证码
            case R.id.common_getcode:
                final String phoneNumber = phone.getText().toString().trim();
                final String phoneNumberLog = phone.getText().toString().trim();
                FontLog.i(RegisterActivity.class, "phone----------->" + phoneNumberLog);
                // The number is validated first; an invalid one only shows a toast and leaves the
                // button state untouched.
                if (StringChecker.checkMobile(phoneNumber)) {
                    // Past three sends the request is diverted to ImageCodeActivity with request
                    // code 1, and onActivityResult lowers the count when that screen succeeds.
                    if (smsSuccessCount > 3) {
                        Intent intent = new Intent(view.getContext(), ImageCodeActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        // Disabled before the network call so repeated taps cannot start parallel
                        // requests. It stays disabled until the countdown ends or the send fails.
                        getCodeButton.setClickable(false);
                        progressView.show();
                        AsyncThreadCenter.getmInstance().asyncSMSCode(
                                view.getContext(),
                                phone.getText().toString().trim(),
                                new FontCenterSMSListener() {
                                    @Override
                                    public void onSuccess(FontContactSMS userInfo) {
                                        FontLog.i(RegisterActivity.class,
                                                "通讯成功--->");
                                        progressView.dismiss();
                                        // Cleared before the first tick so a countdown stopped by
                                        // an earlier failure can run again.
                                        stop = false;
                                        // Starts the chain: this first tick shows 60s and
                                        // schedules the next one.
                                        uiHandler.sendEmptyMessage(101);
                                        smsSuccessCount++;
                                    }

                                    @Override
                                    public void onFailed(int errorcode,
                                                         String message) {
                                        FontLog.i(RegisterActivity.class,
                                                "通讯失败--->" + errorcode
                                                        + "," + message);
                                        progressView.dismiss();
                                        JackToastTools
                                                .createToastTools()
                                                .ToastShow(
                                                        RegisterActivity.this, message);
                                        uiHandler.sendEmptyMessage(102);
                                    }
                                });
                    }
                } else {
                    JackToastTools
                            .createToastTools()
                            .ToastShow(view.getContext(),
                                    "请输入正确的手机号");
                }
                break;
            // 密码显示与隐藏
            case R.id.common_mask:
                // The mask view's selected state records whether the password is shown in plain
                // text; each tap flips it and swaps the transformation to match.
                if (!view.isSelected()) {
                    view.setSelected(true);
                    password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    view.setSelected(false);
                    password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Keeps the cursor at the end of the text after the display change.
                password.setSelection(password.getText().length());
                break;
            // 注册
            case R.id.register_register:


                // The agreement box is checked first; if it is unchecked, the keyboard is hidden,
                // a toast is shown and onClick returns without validating or sending anything.
                if (!checkBox.isChecked()) {
                    DisplayUtil.hideKeyboard(this);
                    Toast.makeText(RegisterActivity.this, "请先勾选用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                // These locals shadow the phone and password fields and are used only for
                // validation; the request reads the fields again, also trimmed.
                final String phone = this.phone.getText().toString()
                        .trim();
                final String password = this.password.getText().toString()
                        .trim();

                // Phone is validated before password, so at most one error toast appears, and
                // empty input gets its own message apart from a malformed value. The SMS code is
                // not checked here and is sent to the server trimmed.
                if (StringChecker.checkMobile(phone)) {
                    if (StringChecker.checkPwd(password)) {
                        progressView.show();
                        AsyncThreadCenter.getmInstance().asyncPhoneRegister(
                                view.getContext(),
                                this.phone.getText().toString().trim(),
                                this.code.getText().toString().trim(),
                                this.password.getText().toString().trim(),
                                new FontCenterLoginListener() {
                                    @Override
                                    public void onSuccess(FontContactUser userInfo) {
                                        String userInfoStr = userInfo.toString();
                                        FontLog.i(RegisterActivity.class,
                                                "手机注册用户成功-->" + userInfoStr);
                                        progressView.dismiss();
                                        // Marks the countdown as stopped so any remaining ticks
                                        // stop updating the label once the user is registered.
                                        stop = true;
                                        // Passes the returned user to onUserSuccess from the base
                                        // activity, which decides what happens next.
                                        onUserSuccess(userInfo);
                                    }

                                    @Override
                                    public void onFailed(int errorcode,
                                                         String message) {
                                        FontLog.i(RegisterActivity.class,
                                                "手机注册用户失败-->" + errorcode + ","
                                                        + message);
                                        JackToastTools.createToastTools()
                                                .ToastShow(RegisterActivity.this,
                                                        message);
                                        progressView.dismiss();
                                    }
                                });
                    } else {
                        if (password.isEmpty()) {
                            JackToastTools.createToastTools().ToastShow(
                                    view.getContext(), "密码不能为空");
                        } else {
                            JackToastTools.createToastTools().ToastShow(
                                    view.getContext(), "密码长度8-20位，需包含字母、数字和符号");
                        }
                    }

                } else {
                    if (phone.isEmpty()) {
                        JackToastTools.createToastTools().ToastShow(
                                view.getContext(), "手机号不能为空");
                    } else {
                        JackToastTools.createToastTools().ToastShow(
                                view.getContext(), "请输入正确的手机号");
                    }
                }

                break;
            // Opens the first reminder_url entry of the application's privacy policy bean in
            // BannerWebActivity, with its url as address and its content as title, then records an
            // analytics event. get(0) is read directly, so the list must hold at least one entry.
            case R.id.register_agreement_part03: {

                Intent intent = new Intent(view.getContext(),
                        BannerWebActivity.class);

                intent.putExtra(
                        "address",
                        ((TypeFaceApplication) getApplication())
                                .getPrivacyPolicyBean().getReminder_url()
                                .get(0).getUrl());
                intent.putExtra("title",
                        ((TypeFaceApplication) getApplication())
                                .getPrivacyPolicyBean().getReminder_url()
                                .get(0).getContent());
                startActivity(intent);
                AsyncThreadCenter.getmInstance().asyncStatistics(
                        view.getContext(), Constants.ANALYTICS_ABOUTUS);

            }
            break;

            case R.id.register_agreement_part02: {

                // Shows BussinessLicense without waiting for a result.
                Intent intent = new Intent(view.getContext(), BussinessLicense.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the image-code screen, and result 1 means the code was accepted. Setting
        // the count to 3 lets the next tap send one SMS; after that send succeeds the count
        // reaches 4 and the image check is required again.
        if (requestCode == 1 && resultCode == 1) {
            // 输入图形码成功
            smsSuccessCount = 3;
        }
    }
}
