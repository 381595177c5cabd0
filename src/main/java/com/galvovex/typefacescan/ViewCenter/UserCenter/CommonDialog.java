/*
 * Shows an upgrade prompt built from the "version" and "info" intent extras and reports the user's
 * choice through the activity result. Confirm finishes with result 101, while cancel and the back
 * key both finish with 0. The caller's onActivityResult can therefore tell the two apart. A
 * missing extra comes back as null and is shown as the text "null".
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;

public class CommonDialog extends ConfigurationActivity {
    private TextView title;
    private TextView context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        title= (TextView) findViewById(R.id.common_dialog_title);
        title.setText("最新版本:V"+getIntent().getStringExtra("version"));
        context= (TextView) findViewById(R.id.common_dialog_context);
        context.setText("升级信息"+getIntent().getStringExtra("info"));
        findViewById(R.id.common_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(101);
                CommonDialog.this.finish();
            }
        });
        findViewById(R.id.common_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                CommonDialog.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so the caller gets an explicit result of 0. Other keys keep their
        // default handling.
        if(KeyEvent.KEYCODE_BACK==keyCode){
            setResult(0);
            finish();
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
