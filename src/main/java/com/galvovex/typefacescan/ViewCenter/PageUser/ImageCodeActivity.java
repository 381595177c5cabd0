/*
 * Image verification screen. It fetches a code and an image URL from the server, keeps the code,
 * and loads the image with Volley's ImageLoader. Tapping the image fetches a new one. Confirming
 * compares the trimmed input with the stored code. On a match it returns result 1, with the code
 * added to the launching intent, and finishes. On a mismatch or empty input a toast is shown.
 * Cancelling returns result 0.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterImageCodeListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactImageCode;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

public class ImageCodeActivity extends ConfigurationActivity implements View.OnClickListener{

    private ImageView codeImage;
    private EditText imageCode;
    /**
     * The expected answer from the latest successful fetch. It is null until the first fetch
     * succeeds, so any input counts as wrong before then.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_code);
        initView();
    }

    private void initView() {

        codeImage= (ImageView) findViewById(R.id.imagecode_image);
        imageCode= (EditText) findViewById(R.id.imagecode_code);
        addClickListener(new int[]{R.id.imagecode_image,R.id.imagecode_sure,R.id.imagecoe_cancle});

        // The first image is requested as soon as the screen opens.
        refreshCodeImage();

    }


    /**
     * Each call replaces the stored code only when the request succeeds. If it fails, only a log
     * entry is written, and the old code and image stay in place.
     */
    private void refreshCodeImage(){
        AsyncThreadCenter.getmInstance().asyncImageCode(this, new FontCenterImageCodeListener() {
            @Override
            public void onSuccess(FontContactImageCode entiy) {
                FontLog.i(ImageCodeActivity.class, "获取图片验证码成功-->" + entiy.toString());
                code = entiy.getCode();
                // The refresh background is used both while the image loads and when it fails to
                // load.
                AppController.getInstance(ImageCodeActivity.this).getmImageLoader().get(entiy.getImageUrl(),
                        ImageLoader.getImageListener(codeImage,R.mipmap.imagecode_refresh_bg,R.mipmap.imagecode_refresh_bg));

                imageCode.performClick();
            }

            @Override
            public void onFailed(int code, String error) {
                FontLog.i(ImageCodeActivity.class, "获取图片验证码失败-->" + code + "," + error);


            }
        });
    }

    private void addClickListener(int[] ids){
        for(int id:ids){
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        /*********
         * 刷新
         * *******/
        if(R.id.imagecode_image==v.getId()){
            refreshCodeImage();
        }
        /*********
         * 提交
         * *******/
        else if(R.id.imagecode_sure==v.getId()){
            String input=imageCode.getText().toString().trim();
            if(!input.isEmpty()){
                // The comparison is exact and case-sensitive. If the server's code is "aB3",
                // typing "ab3" is rejected.
                if(input.equals(code)){
                    // The extra is added to the intent that launched this screen, and that intent
                    // is returned as the result data.
                    setResult(1,getIntent().putExtra("code",code));
                    finish();
                }else {
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "验证码错误");
                }
            }else {
                JackToastTools.createToastTools().ToastShow(v.getContext(), "验证码不能为空");
            }
        }
        /*********
         * 取消
         * *******/
        else if(R.id.imagecoe_cancle==v.getId()){
            // Result 0 tells the caller that no code was verified. The caller acts only on result
            // 1.
            setResult(0);
            JackToastTools.createToastTools().ToastCancel();
            finish();
        }

    }

}
