/*
 * Shows the account-deletion screen: a formatted warning, a confirm button that sends the deletion
 * request, and a back control that simply closes the screen. Only a successful server reply opens
 * the login screen, hands result code 100 back to whoever started this activity, and finishes it.
 * A failure leaves the user here with a short toast.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.BaseNetListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;

public class LogOutActivity extends ConfigurationActivity {
    RelativeLayout mTvBack;
    TextView mTvLogoutTips;
    TextView mTvLogoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        mTvBack = (RelativeLayout) findViewById(R.id.about_back);
        mTvLogoutTips = (TextView) findViewById(R.id.tv_about_logout_tip);
        // Html.fromHtml renders the bold headings and the br line breaks, so the two numbered
        // warnings show as separate paragraphs in one TextView.
        mTvLogoutTips.setText(Html.fromHtml(" <b><font>1、无法登陆</font></b><br/>" +
                "一旦注销，您将无法使用账号登陆字加及相关服务平台.<br/><br/>" +
                "<b><font>2、信息抹除，无法恢复</font></b><br /> " +
                "注销后将永久抹除字加及相关服务平台的所有信息，包括但不限于个人资料、已购买字体、服务等。"));
        mTvLogoutBtn = (TextView) findViewById(R.id.logout_btn);
        mTvLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确认注销
                uploadLogOutInfo();
            }
        });
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void uploadLogOutInfo(){
        FontLog.i(getClass(),"initViewCardView");
        // The request is asynchronous. The listener runs later, so the screen stays open and
        // interactive until the reply arrives.
        AsyncThreadCenter.getmInstance().asyncLogOutInfo(this, new BaseNetListener() {
            @Override
            public void onSuccess(FontContactBase fontContactBase) {
                Intent loginintent = new Intent(LogOutActivity.this,LoginActivity.class);

                LogOutActivity.this.startActivity(loginintent);
                // The result must be set before finish() so that the calling activity's
                // onActivityResult receives 100.
                setResult(100);
                LogOutActivity.this.finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure nothing is finished or navigated, so the user can press the confirm
                // button again.
                Toast.makeText(LogOutActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
