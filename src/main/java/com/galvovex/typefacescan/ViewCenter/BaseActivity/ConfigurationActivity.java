package com.galvovex.typefacescan.ViewCenter.BaseActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

/**
 * Base of the account, detail and search screens: the application, a progress dialog, a handler
 * that shows message 1's text as a toast, and what happens when a user has signed in.
 */
public class ConfigurationActivity extends Activity {
    protected TypeFaceApplication application;
    protected JackProgressView progressView;

    protected Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                JackToastTools.createToastTools().ToastShow(ConfigurationActivity.this, String.valueOf(msg.obj));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (TypeFaceApplication) getApplication();
        progressView = JackProgressView.createDialog(this);
    }

    /**
     * The user signed in (login, register, password reset, third-party login): the application
     * keeps the user, and this screen closes with result 0, which the screens that opened it read
     * as success.
     */
    protected void onUserSuccess(FontContactUser user) {
        application.setUser(user);
        setResult(0);
        finish();
    }
}
