/*
 * Shows a title-less floating panel over the screen and closes it again. The close button and the
 * surrounding background both finish the activity. The panel itself takes its own clicks, so a tap
 * inside it leaves the screen open. No result is set and no data is read, so the caller gets
 * nothing back.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;

public class CollectFloatActivity extends ConfigurationActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar has to be turned off before any content is set. Android rejects a window
        // feature requested after setContentView, so this line must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_float);
        findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Swallows clicks on the panel so they don't reach the background
        findViewById(R.id.float_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
