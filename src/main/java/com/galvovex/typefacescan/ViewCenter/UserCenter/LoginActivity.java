/*
 * Runs the sign-in screen: onCreate inflates the layout, and initView routes every button to
 * onClick, which dispatches on the view id. Account login checks the trimmed fields and calls
 * asyncLogin. The QQ and WeChat buttons ask UMShareAPI for platform info, and umAuthListener
 * passes the returned id and name to asyncThridLogin. Each login path shows the inherited
 * progressView first and dismisses it in its callbacks, and a successful FontContactUser goes to
 * onUserSuccess. The register and forget screens start with request code 1, and onActivityResult
 * closes this screen when such a child returns result 0.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.AppChecker;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.StringChecker;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 用户登录页面###############################################################
 */

public class LoginActivity extends ConfigurationActivity implements View.OnClickListener {
    /**
     * Bound in initView and read by the login branch and the mask toggle of onClick, so initView
     * must run before any click is handled.
     */
    private EditText username, password;

    /**
     * 添加监听器
     */
    private void addClickListener(int[] viewIds) {
        // Each id must exist in the current layout, because findViewById returns null for an
        // unknown id and the call on it would then throw.
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    private void initView() {
        // container_view is the background, so a tap outside the fields reaches onClick and hides
        // the keyboard.
        addClickListener(new int[]{R.id.container_view, R.id.login_back, R.id.login_mask, R.id.login_register, R.id.login_login, R.id.login_forget, R.id.login_qq, R.id.login_wx});
        username = (EditText) findViewById(R.id.login_username);
        password = (EditText) findViewById(R.id.login_password);
        // If at least one client is installed, a missing client's row is set to GONE so the
        // remaining row takes up the space. If neither is installed, both rows turn INVISIBLE
        // instead, which keeps their layout space empty. The row toggled is the button's parent,
        // not the button.
        if (AppChecker.isQQClientAvailable(this) || AppChecker.isWeixinAvilible(this)) {
            if (AppChecker.isQQClientAvailable(this))
                ((View) findViewById(R.id.login_qq).getParent()).setVisibility(View.VISIBLE);
            else
                ((View) findViewById(R.id.login_qq).getParent()).setVisibility(View.GONE);
            if (AppChecker.isWeixinAvilible(this))
                ((View) findViewById(R.id.login_wx).getParent()).setVisibility(View.VISIBLE);
            else
                ((View) findViewById(R.id.login_wx).getParent()).setVisibility(View.GONE);
        } else {
            ((View) findViewById(R.id.login_qq).getParent()).setVisibility(View.INVISIBLE);
            ((View) findViewById(R.id.login_wx).getParent()).setVisibility(View.INVISIBLE);
            // The separator above the third-party buttons is hidden only when neither button can
            // show.
            findViewById(R.id.login_other_line).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can finish a QQ or WeChat authorization and call
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Example: RegisterActivity started with code 1 returns result 1 from its back and login
        // buttons, so this screen stays open. A child returning 0 makes this screen pass 0 up and
        // close as well.
        if (requestCode == 1 && resultCode == 0) {
            setResult(0);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Result 1 tells the caller that no login happened, matching how this screen treats a
            // child's result 1.
            case R.id.login_back:
                setResult(1);
                finish();
                break;
            case R.id.login_mask:
                // The selected state means the password is shown as plain text, and a tap flips
                // both the state and the transformation.
                if (v.isSelected()) {
                    v.setSelected(false);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    v.setSelected(true);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the caret back to the end after the transformation is swapped.
                password.setSelection(password.getText().length());
                break;
            case R.id.login_register:
                // Request code 1 routes the child's result through onActivityResult.
                startActivityForResult(new Intent(v.getContext(), RegisterActivity.class), 1);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SIGNIN_REGISTER);
                break;
            case R.id.container_view:
                // Both windows are asked to hide, because either field may hold focus.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(username.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                break;
            case R.id.login_login:
                String usernames = username.getText().toString().trim();
                String passwords = password.getText().toString().trim();

                // The username is trimmed before the check, so a name made only of spaces counts
                // as empty.
                if (usernames.isEmpty()) {
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "用户名不能为空");
                    return;
                }
                // StringChecker.loginPassword decides validity. When it fails, the else branch
                // tells an empty password apart from a malformed one.
                if (StringChecker.loginPassword(passwords)) {
                    progressView.show();
                    AsyncThreadCenter.getmInstance().asyncLogin(v.getContext(),
                            usernames, passwords, new FontCenterLoginListener() {
                                @Override
                                public void onFailed(int resultCode, String result) {
                                    FontLog.i(LoginActivity.class, "账户登录失败-->" + resultCode + "," + result);
                                    progressView.dismiss();

                                    // The failure text goes to the inherited uiHandler as message
                                    // 1, so this callback shows no toast itself.
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.obj = result;
                                    uiHandler.sendMessage(msg);
                                }

                                @Override
                                public void onSuccess(FontContactUser user) {
                                    FontLog.i(LoginActivity.class, "账户登录成功-->" + user.toString());
                                    // onUserSuccess receives the parsed user before the analytics
                                    // sign-in is recorded with its uid.
                                    onUserSuccess(user);
                                    progressView.dismiss();
                                    MobclickAgent.onProfileSignIn("Founder00", user.getUid());

                                }
                            });
                } else {
                    if (passwords.isEmpty()) {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "密码不能为空");
                    } else {
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "密码为6～20位数字或英文");
                    }
                }
                break;
            case R.id.login_forget:
                startActivityForResult(new Intent(v.getContext(), ForgetActivity.class), 1);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SIGNIN_FORGET);
                break;
            case R.id.login_wx:
                // The progress view is dismissed later by umAuthListener in onError and onCancel,
                // and in onComplete by the asyncThridLogin callbacks.
                progressView.show();
                UMShareAPI.get(v.getContext()).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SIGNIN_WX);
                break;
            case R.id.login_qq:
                progressView.show();
                UMShareAPI.get(v.getContext()).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SIGNIN_QQ);
                break;
        }
    }

    /**
     * Receives the outcome of getPlatformInfo for both third-party buttons. Only onComplete goes
     * on to the server login, and the other callbacks just clear the progress view and report.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            FontLog.i(LoginActivity.class, "第三方登录" + platform + "开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            FontLog.i(LoginActivity.class, "成功----->" + data.toString());
            // QQ data is read under "uid" and "screen_name", and WeChat data under "openid" and
            // "name". Only these two platforms have a branch, so any other platform triggers no
            // server call.
            if (platform == SHARE_MEDIA.QQ) {
                AsyncThreadCenter.getmInstance().asyncThridLogin(LoginActivity.this, Constants.LOGIN_TYPE_QQ, data.get("uid"), data.get("screen_name"), new FontCenterLoginListener() {
                    @Override
                    public void onFailed(int resultCode, String result) {
                        FontLog.i(LoginActivity.class, "QQ登录失败-->" + resultCode + "," + result);
                        JackToastTools.createToastTools().ToastShow(LoginActivity.this, result);
                        progressView.dismiss();
                    }

                    @Override
                    public void onSuccess(FontContactUser user) {
                        FontLog.i(LoginActivity.class, "QQ登录成功-->" + user.toString());
                        progressView.dismiss();
                        onUserSuccess(user);
                        MobclickAgent.onProfileSignIn("FounderQQ", user.getUid());

                    }
                });
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                AsyncThreadCenter.getmInstance().asyncThridLogin(LoginActivity.this, Constants.LOGIN_TYPE_WX, data.get("openid"), data.get("name"), new FontCenterLoginListener() {
                    @Override
                    public void onFailed(int resultCode, String result) {
                        FontLog.i(LoginActivity.class, "WX登录失败-->" + resultCode + "," + result);
                        JackToastTools.createToastTools().ToastShow(LoginActivity.this, result);
                        progressView.dismiss();
                    }

                    @Override
                    public void onSuccess(FontContactUser user) {
                        FontLog.i(LoginActivity.class, "WX登录成功-->" + user.toString());
                        progressView.dismiss();
                        onUserSuccess(user);
                        MobclickAgent.onProfileSignIn("FounderWX", user.getUid());
                    }
                });
            }


        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The SDK's throwable message is shown to the user directly as the toast text.
            JackToastTools.createToastTools().ToastShow(LoginActivity.this, t.getMessage());
            progressView.dismiss();
            FontLog.i(LoginActivity.class, "错误" + t.getMessage() + t.getCause());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            FontLog.i(LoginActivity.class, "取消");
            progressView.dismiss();
        }
    };
}
