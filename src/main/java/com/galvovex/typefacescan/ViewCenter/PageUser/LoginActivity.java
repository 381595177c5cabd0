/*
 * Drives the login screen, which offers account and password login plus QQ and WeChat login
 * through the UMeng share SDK. Each login path first requires the user-agreement checkbox to be
 * ticked. The account path sends the trimmed credentials straight to the server. The third-party
 * path calls getPlatformInfo, receives the platform profile in umAuthListener.onComplete, and
 * forwards selected fields to the server's third-party login. Every path shows progressView before
 * its request, and each callback dismisses it. Result codes tell the caller how the screen closed:
 * 1 for the back button, 0 when a register or forget screen returned 0.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.AppChecker;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.DisplayUtil;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.PhoneTools;
import com.galvovex.typefacescan.Tools.StringChecker;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PageMain.BannerWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends ConfigurationActivity implements View.OnClickListener {

    private EditText username;//用户名
    private EditText password;//密码
    private CheckBox checkBox;
    /**
     * QQ and WeChat share this one listener, so onComplete branches on the platform. Its callbacks
     * only end the spinner shown in onClick; they never show it themselves.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            String paltform = String.valueOf(share_media);
            FontLog.i(LoginActivity.class, "第三方登录" + paltform + "开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // This logs the whole profile map returned by the SDK.
            String thridattribute = map.toString();
            FontLog.i(LoginActivity.class, "成功----->" + thridattribute);

            if (share_media == SHARE_MEDIA.QQ) {
                // The QQ profile supplies uid, unionid, screen_name and accessToken, which are
                // passed in that order as the id, union id, display name and token.
                AsyncThreadCenter.getmInstance().asyncThridLogin(LoginActivity.this, Constants.LOGIN_TYPE_QQ, map.get("uid"), map.get("unionid"), map.get("screen_name"), map.get("accessToken"), new FontCenterLoginListener() {
                    @Override
                    public void onSuccess(FontContactUser fontContactUser) {
                        // 成功，更新UI
                        if (fontContactUser == null) {
                            Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                            progressView.dismiss();
                        } else {
                            String thridattribute = fontContactUser.toString();
                            FontLog.i(LoginActivity.class, "QQ登录成功-->" + thridattribute);
                            progressView.dismiss();

                            onUserSuccess(fontContactUser);
                            // The profile sign-in is recorded in analytics only after
                            // onUserSuccess, tagged with a fixed QQ provider string and the
                            // server's uid.
                            MobclickAgent.onProfileSignIn("FounderQQ",fontContactUser.getUid());

                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        FontLog.i(LoginActivity.class, "QQ登录失败-->" + code + "," + msg);
                        JackToastTools.createToastTools().ToastShow(LoginActivity.this, msg);
                        progressView.dismiss();
                    }
                });
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                // WeChat uses different map keys, openid and name, in the same argument positions
                // as QQ's uid and screen_name.
                AsyncThreadCenter.getmInstance().asyncThridLogin(LoginActivity.this, Constants.LOGIN_TYPE_WX, map.get("openid"), map.get("unionid"), map.get("name"), map.get("accessToken"), new FontCenterLoginListener() {
                    @Override
                    public void onSuccess(FontContactUser fontContactUser) {
                        // 成功，更新UI
                        String thridattribute = fontContactUser.toString();
                        FontLog.i(LoginActivity.class, "WX登录成功-->" + thridattribute);
                        progressView.dismiss();
                        onUserSuccess(fontContactUser);
                        MobclickAgent.onProfileSignIn("FounderWX",fontContactUser.getUid());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        FontLog.i(LoginActivity.class, "WX登录失败-->" + code + "," + msg);
                        JackToastTools.createToastTools().ToastShow(LoginActivity.this, msg);
                        progressView.dismiss();
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // The SDK error's message is shown to the user. The message and the cause are then
            // logged together, with the cause turned into text by String.valueOf so a null cause
            // becomes "null".
            JackToastTools.createToastTools().ToastShow(LoginActivity.this, throwable.getMessage());
            progressView.dismiss();
            String errorHeader = throwable.getMessage();
            String errorfooter = String.valueOf(throwable.getCause());
            FontLog.i(LoginActivity.class, "错误" + errorHeader + errorfooter);

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            FontLog.i(LoginActivity.class, "取消");
            // Cancelling in the platform app only dismisses the spinner; nothing else changes on
            // the screen.
            progressView.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        // One shared listener, this activity's onClick, handles every control, and onClick tells
        // them apart by view id.
        addClickListener(new int[]{
                R.id.register_agreement_part03,
                R.id.register_agreement_part02,
                R.id.container_view,
                R.id.login_back,
                R.id.login_mask,
                R.id.login_register,
                R.id.login_login,
                R.id.login_forget,
                R.id.login_qq,
                R.id.login_wx});
        username = (EditText) findViewById(R.id.login_username);
        password = (EditText) findViewById(R.id.login_password);
        checkBox = (CheckBox) findViewById(R.id.checkbox);

        //隐藏第三方登陆
        boolean isQQClientAvailable = AppChecker.isQQClientAvailable(this);
        boolean isWeixinAvilible = AppChecker.isWeixinAvilible(this);
        // If neither app is installed, both buttons and the divider become INVISIBLE, so they keep
        // their space. If only one is installed, the missing button becomes GONE and collapses.
        // For example, with QQ installed and WeChat missing, QQ stays VISIBLE, WeChat becomes
        // GONE, and the divider stays shown.
        if (isQQClientAvailable == false && isWeixinAvilible == false) {
            findViewById(R.id.login_qq).setVisibility(View.INVISIBLE);
            findViewById(R.id.login_wx).setVisibility(View.INVISIBLE);
            findViewById(R.id.login_other_line).setVisibility(View.INVISIBLE);
        } else {
            if (!AppChecker.isQQClientAvailable(this)) {
                findViewById(R.id.login_qq).setVisibility(View.GONE);
            } else {
                findViewById(R.id.login_qq).setVisibility(View.VISIBLE);
            }
            if (!AppChecker.isWeixinAvilible(this)) {
                findViewById(R.id.login_wx).setVisibility(View.GONE);
            } else {
                findViewById(R.id.login_wx).setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Every id must exist in activity_login, or findViewById returns null and setOnClickListener
     * throws.
     */
    private void addClickListener(int[] ids) {
        for (int i : ids) {
            findViewById(i).setOnClickListener(this);
        }
    }

    // 注册返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the SDK can finish the QQ or WeChat authorization
        // and reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to both the register and forget screens. When either returns
        // result 0, this screen also passes 0 up and closes.
        if (requestCode == 1 && resultCode == 0) {
            setResult(0);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the background hides the soft keyboard. It does this for both fields' window
        // tokens, whichever field had focus.
        if (id == R.id.container_view) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(username.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
        } else if (id == R.id.login_back) {
            // Result 1 tells the caller that the user backed out without logging in.
            setResult(1);
            finish();
        } else if (id == R.id.login_register) {
            startActivityForResult(new Intent(v.getContext(), RegisterActivity.class), 1);
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SIGNIN_REGISTER);
        } else if (id == R.id.login_mask) {
            // The view's selected state records whether the password is visible. Selected means
            // plain text through HideReturnsTransformationMethod; unselected means masked.
            if (v.isSelected()) {
                v.setSelected(false);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                v.setSelected(true);
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // This moves the cursor back to the end of the text after the transformation switch.
            password.setSelection(password.getText().length());
        } else if (id == R.id.login_login) {
            // The agreement check returns before any validation or network call. The keyboard is
            // hidden so the toast can be seen.
            if (!checkBox.isChecked()) {
                DisplayUtil.hideKeyboard(this);
                Toast.makeText(this, "请先勾选用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both values are trimmed, so input made only of spaces counts as empty.
            String username = this.username.getText().toString().trim();
            String password = this.password.getText().toString().trim();
            if (!username.isEmpty()) {
                // The username is checked for emptiness first, then the password against
                // StringChecker.loginPassword. A password that fails gets one of two toasts: one
                // if it is empty, one with the expected format otherwise.
                if (StringChecker.loginPassword(password)) {
                    // The spinner is shown only once validation passes. Each branch of the
                    // listener dismisses it.
                    progressView.show();

                    AsyncThreadCenter.getmInstance().asyncLogin(v.getContext(), username, password, new FontCenterLoginListener() {

                        @Override
                        public void onSuccess(FontContactUser fontContactUser) {
                            String loginuser = fontContactUser.toString();
                            FontLog.i(LoginActivity.class, "账户登录成功-->" + loginuser);
                            onUserSuccess(fontContactUser);
                            progressView.dismiss();
                            MobclickAgent.onProfileSignIn(PhoneTools.getUmengChannelId(),fontContactUser.getUid());

                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            FontLog.i(LoginActivity.class, "账户登录失败-->" + code + "," + msg);

                            progressView.dismiss();
                            // The failure text is not shown directly. It is posted to uiHandler as
                            // a Message with what 1 and the server message in obj.
                            Message message = Message.obtain();
                            message.what =  1 ;
                            message.obj = msg;
                            uiHandler.sendMessage(message);

                        }
                    });
                } else {
                    if (password.isEmpty()) {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "密码不能为空");
                    } else {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "密码为6～20位数字或英文");
                    }
                }
            } else {

                JackToastTools.createToastTools().ToastShow(v.getContext(), "用户名不能为空");
            }
        } else if (id == R.id.login_forget) {
            startActivityForResult(new Intent(v.getContext(), ForgetActivity.class), 1);
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SIGNIN_FORGET);
        } else if (id == R.id.login_qq) {
            if (!checkBox.isChecked()) {
                DisplayUtil.hideKeyboard(this);
                Toast.makeText(this, "请先勾选用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            //qq
            progressView.show();
            // This opens the QQ authorization. The reply arrives in umAuthListener, and the result
            // is routed back through onActivityResult.
            UMShareAPI.get(v.getContext()).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SIGNIN_QQ);
        } else if (id == R.id.login_wx) {
            if (!checkBox.isChecked()) {
                DisplayUtil.hideKeyboard(this);
                Toast.makeText(this, "请先勾选用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            //weixin
            progressView.show();
            UMShareAPI.get(v.getContext()).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SIGNIN_WX);
        } else if (id == R.id.register_agreement_part03) {
            //用户协议
            Intent mintent = new Intent(v.getContext(), BannerWebActivity.class);
            // The link target is the first entry of the privacy policy bean's reminder_url list
            // kept by the application: its url goes in "address" and its content in "title". That
            // list must be loaded and non-empty before this is tapped.
            mintent.putExtra("address", ((TypeFaceApplication) getApplication()).getPrivacyPolicyBean().getReminder_url().get(0).getUrl());
            mintent.putExtra("title", ((TypeFaceApplication) getApplication()).getPrivacyPolicyBean().getReminder_url().get(0).getContent());
            startActivity(mintent);
            AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_ABOUTUS);

        } else if (id == R.id.register_agreement_part02) {
            //经营执照
            Intent mintent = new Intent(v.getContext(), BussinessLicense.class);
            // This opens the business-license page as a plain startActivity, with no result
            // expected.
            startActivity(mintent);
        }
    }

}
