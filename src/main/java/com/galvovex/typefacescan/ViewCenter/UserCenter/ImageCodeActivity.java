/*
 * Shows an image captcha fetched from the server and checks the user's answer against the expected
 * code that arrives in the same response. Tapping the image fetches a new captcha and replaces the
 * expected code. A match finishes with result 1 and the code in the "code" extra, while cancel
 * finishes with 0. The comparison happens on the device; the answer is not sent anywhere here.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterImageCodeListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactImageCode;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

public class ImageCodeActivity extends ConfigurationActivity implements View.OnClickListener {

    private ImageView codeImage;
    private EditText imageCode;
    /**
     * Expected answer from the latest successful fetch. It is null until then, so every answer is
     * rejected before the first response.
     */
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_code);
        initView();
    }


    private void addClickListener(int[] ids){
        for(int id:ids){
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView(){
        codeImage= (ImageView) findViewById(R.id.imagecode_image);
        imageCode= (EditText) findViewById(R.id.imagecode_code);
        addClickListener(new int[]{R.id.imagecode_image, R.id.imagecode_sure, R.id.imagecoe_cancle});
        refreshCodeImage();
    }

    private void refreshCodeImage() {
        AsyncThreadCenter.getmInstance().asyncImageCode(ImageCodeActivity.this, new FontCenterImageCodeListener() {
            @Override
            public void onSuccess(FontContactImageCode data) {
                FontLog.i(ImageCodeActivity.class,"获取图片验证码成功-->"+data.toString());
                // The code is updated before the image loads, so the expected answer always
                // belongs to the newest response.
                code=data.getCode();
                AppController.getInstance(ImageCodeActivity.this).getmImageLoader().get(data.getImageUrl(), ImageLoader.getImageListener(codeImage,R.mipmap.imagecode_refresh_bg,R.mipmap.imagecode_refresh_bg));
                imageCode.performClick();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                FontLog.i(ImageCodeActivity.class,"获取图片验证码失败-->"+errorCode+","+errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imagecode_image:
                refreshCodeImage();
                break;
            case R.id.imagecode_sure:
                String mcode= imageCode.getText().toString().trim();
                if(!mcode.isEmpty()){
                    // The match is exact and case-sensitive.
                    if(mcode.equals(code)) {
                        // putExtra returns the launching intent itself, which is passed back as
                        // the result data.
                        ImageCodeActivity.this.setResult(1,getIntent().putExtra("code",code));
                        ImageCodeActivity.this.finish();
                    }else{
                        JackToastTools.createToastTools().ToastShow(v.getContext(),"验证码错误");
                    }
                }else{
                    JackToastTools.createToastTools().ToastShow(v.getContext(),"验证码不能为空");
                }
                break;
            case R.id.imagecoe_cancle:
                // Result 0 tells the caller no code was confirmed.
                ImageCodeActivity.this.setResult(0);
                JackToastTools.createToastTools().ToastCancel();
                ImageCodeActivity.this.finish();
                break;
        }
    }
}
