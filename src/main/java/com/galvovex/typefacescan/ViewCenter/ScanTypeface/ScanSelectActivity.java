/*
 * Lets the user take a photo or pick one from the gallery, then hands the file path to
 * CropImageActivity as the "image" extra. Camera and album taps first check the camera or
 * write-external-storage permission; if it is missing they ask for it with request code 10 or 11,
 * and onRequestPermissionsResult starts the same action once it is granted. startCamera writes to
 * a timestamped JPEG in the public Pictures folder and stores its path in cameraPath.
 * onSaveInstanceState and onCreate carry that path across recreation so the camera result can
 * still find it.
 */
package com.galvovex.typefacescan.ViewCenter.ScanTypeface;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.PhoneTools;
import com.galvovex.typefacescan.Tools.PhotoTools;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PageScan.CropImageActivity;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ScanSelectActivity extends ConfigurationActivity implements View.OnClickListener,ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request codes for startActivityForResult; onActivityResult routes on them.
     */
    public static final int CAMERA_REQUEST_CODE = 0x3;
    public static final int ALBUM_REQUEST_CODE = 0x1;

    private RelativeLayout back;
    private RelativeLayout camera;
    private RelativeLayout photo;
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/AppName/camera/"; //在SDCard根目录下
    /**
     * Path of the file the camera was asked to write; it is set before the camera starts, saved
     * across recreation and read when the camera result returns.
     */
    String cameraPath;


    /**
     * Works only with mounted external storage: it creates the Pictures folder if absent, names
     * the file after the current milliseconds, passes it as EXTRA_OUTPUT and starts the capture.
     * It returns the absolute path, or null after a toast when storage is not mounted; callers
     * here ignore the return and use cameraPath.
     */
    private String startCamera(Activity activity, int requestCode) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // 创建存放照片的文件夹
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 照片的命名，目标文件夹下，以当前时间＋"."jpg命名
            File cameraFile = new File(dir,
                    System.currentTimeMillis() + ".jpg");
            Uri uri = Uri.fromFile(cameraFile);
            Log.d("camera", "getAbsolutePath=" + cameraFile.getAbsolutePath());
            cameraPath =cameraFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            activity.startActivityForResult(intent, requestCode);
            return cameraFile.getAbsolutePath();
        } else {
            Toast.makeText(activity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Opens a chooser for any image type under ALBUM_REQUEST_CODE; setAction replaces the
     * ACTION_PICK given to the constructor, so the intent goes out as ACTION_GET_CONTENT.
     */
    private void startPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 如果朋友们要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps cameraPath if the activity is destroyed while the camera app is in front; onCreate
        // restores it.
        outState.putString("cameraPath", cameraPath);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results start nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) { // 拍照
                Log.d("camera", "path=" + cameraPath);
                // Cropping starts from cameraPath whether or not a result intent comes back; a
                // returned intent also gets a log line.
                if (data != null) {// 防止没有返回结果

                    FontLog.i(ScanSelectActivity.class,"返回缩略图");
                    if (data.hasExtra("data")) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                    }

                }else{
                    FontLog.i(ScanSelectActivity.class,"返回为空");
                }
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", cameraPath);
                startActivity(intent);


            } else if (requestCode == ALBUM_REQUEST_CODE) { // 从相册中选取
                Log.i("相册回调","------------------------------");
                // Before API 19 the content URI is queried for its DATA column to get a file path;
                // from 19 on, PhotoTools.getPath resolves it. If the cursor has no row, path stays
                // null and is still passed on.
                Uri uri = data.getData();
                Intent intent = new Intent(this, CropImageActivity.class);
                Log.i("相册回调",uri.toString());
                String path = null;
                if (PhoneTools.getSDKVersion() < 19) {
                    ContentResolver resolver = getContentResolver();
                    Cursor cursor = resolver.query(uri, null, null, null, null);
                    if (cursor != null&&cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    path=PhotoTools.getPath(this, uri);
                }
                intent.putExtra("image", path);
                startActivity(intent);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Each button logs its analytics event before it acts.
        switch (v.getId()) {
            case R.id.scan_back:
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SCAN_BACK);
                finish();
                break;
            case R.id.scan_camera:
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SCAN_PHOTO);
                // A missing permission shows a toast and a permission request; the camera then
                // starts from onRequestPermissionsResult under code 10.
                if(ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "请打开相机权限");
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},10);
                }else{
                    startCamera(this,CAMERA_REQUEST_CODE);
                }
                break;
            case R.id.scan_photo:
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SCAN_ALBUM);
                // The album path is gated on write-external-storage, requested under code 11.
                if(ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    JackToastTools.createToastTools().ToastShow(v.getContext(),"请打开读取相册权限");
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},11);
                }else{
                    startPhoto();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_select);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }

        back = (RelativeLayout) findViewById(R.id.scan_back);
        camera = (RelativeLayout) findViewById(R.id.scan_camera);
        photo = (RelativeLayout) findViewById(R.id.scan_photo);

        back.setOnClickListener(this);
        camera.setOnClickListener(this);
        photo.setOnClickListener(this);

        // Asked on every creation while it is missing; a denial under code 12 finishes the
        // activity.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            JackToastTools.createToastTools().ToastShow(this,"请打开读取内存卡权限,以便识别图片");
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},12);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10: {
                // Only the first grant result is checked, since each request asks for one
                // permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera(this,CAMERA_REQUEST_CODE);
                } else {
                    JackToastTools.createToastTools().ToastShow(this,"请打开相机权限");
                }
                return;
            }
            case 11: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPhoto();
                } else {
                    JackToastTools.createToastTools().ToastShow(this,"请打开相册权限");
                }
                return;
            }
            case 12: {
                // An empty result array also counts as a denial here.
                if (grantResults.length ==0 ||
                        grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            }
        }
    }
}
