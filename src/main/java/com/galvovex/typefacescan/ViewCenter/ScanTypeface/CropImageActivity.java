/*
 * A full-screen crop screen that decodes the file named by the "image" extra, shrinks it with
 * BitmapTools.compressImage and shows it in a CropImageView. The user can turn the image in 90°
 * steps, mirror it, or drag a knob along a slider to turn it by up to about ±45°. Each edit calls
 * changeState, which sets the label of the static refresh view to stateString; a tap on that label
 * then resets the image and the slider. Finish crops on a background thread, stores the result in
 * the application object and opens MatchActivity, which reads it back from there.
 */
package com.galvovex.typefacescan.ViewCenter.ScanTypeface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.BitmapTools;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.CustomView.Cropper.CropImageView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.ScanTypeface.Enity.CropBitmapParameter;

/**
 * 图片裁剪界面
 */

public class CropImageActivity extends Activity implements OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private RelativeLayout cancel, finish;
    /**
     * Static so that the static changeState() can reach it; it holds the view of the most
     * recently created instance until that instance is destroyed.
     */
    private static TextView refresh;
    private ImageView rotate, revolve, progress, progressBg;
    private PopupWindow popupWindow;
    private Handler handler = new Handler();
    private TextView angleText;
    private ImageView point;
    private CropImageView cropImageView; // 裁剪view
    private Bitmap mBitmap; // 要裁剪的图片
    private String imagePath; // 图片路径
    private JackProgressView jackProgress; // 进度条
    /**
     * onClick checks the refresh label's trimmed text against this value: reset only runs while
     * the label shows it.
     */
    private static String stateString = "还原";//裁剪工具
    /**
     * Half of this width is used as the slider's centre, so the angle math expects the slider to
     * be centred on the screen.
     */
    private int physicsScreenSize = 0; // 屏幕宽度(像素)

    private boolean isRotated = false, isRevolved = false; // 是否旋转、反转
    /**
     * currentDegree is the total angle passed to toRotate, and it adds up both 90° button turns
     * and slider moves. lastBarDegree is the slider angle at its last move, so each move adds only
     * the change since then.
     */
    private float currentDegree = 0.0f, lastBarDegree = 0.0f; // progressbar当前角度


    /**
     * 改变菜单状态
     */
    public static void changeState() {
        // refresh is null before any initView and after its owner's onDestroy. The text is only
        // written when it differs from stateString.
        if (refresh != null && !refresh.getText().toString().trim().equals(stateString)) {
            refresh.setText(stateString);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // already fullscreen when the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置为全屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        imagePath = getIntent().getStringExtra("image");
        initView();
    }

    @Override
    protected void onDestroy() {
        // refresh is cleared only if it belongs to this instance. A newer instance may already
        // have put its own view there, and that one must not be dropped.
        if (refresh != null && refresh.getContext() == this) {
            refresh = null;
        }
        super.onDestroy();
    }


    private void dismissPopupWindow() {
        // popupWindow is created in initView, so this relies on initView having run first.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initPopupWindow(View anchor) {
        LayoutInflater mInflater = LayoutInflater.from(anchor.getContext());
        View longClickView = mInflater.inflate(R.layout.angle_progress_popup, null);
        angleText = (TextView) longClickView.findViewById(R.id.crop_angle_text);
        // The popup only shows the angle text. setTouchable(false) keeps it from reacting to
        // touches, while the knob below keeps getting them.
        popupWindow = new PopupWindow(longClickView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(false);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("crop_popup", "onTouch : ");
                return true;
            }
        });
    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        physicsScreenSize = dm.widthPixels;
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        FontLog.i(CropImageActivity.class, "获取图片路径:" + imagePath);
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        // Decodes all pixels (not just the bounds). A null config lets the decoder pick the pixel
        // format.
        bfOptions.inJustDecodeBounds = false;
        bfOptions.inPreferredConfig = null;
        mBitmap = BitmapFactory.decodeFile(imagePath, bfOptions);
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        long totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
        long freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;

        long pixelsCount = BitmapTools.getBitmapSize(mBitmap);
        // The compressed bitmap replaces the decoded one. It is the same bitmap that reset shows
        // again and that cancel recycles.
        mBitmap = BitmapTools.compressImage(mBitmap);
        cropImageView.setImageBitmap(mBitmap);
        jackProgress = JackProgressView.getInstance(this);
        rotate = (ImageView) findViewById(R.id.scan_rotate);
        revolve = (ImageView) findViewById(R.id.scan_revolve);
        rotate.setOnClickListener(this);
        revolve.setOnClickListener(this);
        cancel = (RelativeLayout) findViewById(R.id.crop_cancel);
        // Setting the static field makes changeState act on this instance's label.
        refresh = (TextView) findViewById(R.id.crop_refresh);
        finish = (RelativeLayout) findViewById(R.id.crop_finish);
        cancel.setOnClickListener(this);
        refresh.setOnClickListener(this);
        finish.setOnClickListener(this);
        progressBg = (ImageView) findViewById(R.id.progress_bg);
        progress = (ImageView) findViewById(R.id.progress);
        point = (ImageView) findViewById(R.id.progress_point);
        // The popup must exist before the knob listener is added, because ACTION_DOWN shows it at
        // once.
        initPopupWindow(point);
        point.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int left = (int) event.getRawX();
                int action = event.getAction();
                // Masking strips the pointer-index bits, so pointer variants of an action still
                // match these cases.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        movePopuoWindow();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        changeState();
                        // 将拖动位置限制在进度条范围内
                        int newLeft = left;
                        if (newLeft < progressBg.getLeft() + point.getWidth() / 2)
                            newLeft = progressBg.getLeft() + point.getWidth() / 2;
                        if (newLeft > progressBg.getRight() - point.getWidth() / 2)
                            newLeft = progressBg.getRight() - point.getWidth() / 2;

                        final int finalNewLeft = newLeft;
                        // The layout and rotation work is posted, so it runs on the handler after
                        // this touch event has returned.
                        handler.post(new Runnable() {
                            public void run() {
                                point.layout(finalNewLeft - point.getWidth() / 2, point.getTop(), finalNewLeft + point.getWidth() / 2, point.getBottom());
                                // Right of centre gives a positive angle, and the bar is stretched
                                // from just left of centre to the knob. The angle is worked out in
                                // int math before it is stored: with width 1080, a 60 px knob and
                                // x=795, (255*45)/510 = 22; at x=1050 it is 510*45/510 = 45.
                                if (finalNewLeft > physicsScreenSize / 2) {
                                    progress.layout(physicsScreenSize / 2 - point.getWidth() / 3, progress.getTop(), finalNewLeft, progress.getBottom());
                                    float progress = 0;
                                    progress = ((finalNewLeft - physicsScreenSize / 2) * 45) / (physicsScreenSize / 2 - point.getWidth() / 2);
                                    angleText.setText((int) progress + "°");
                                    // Adds only the change since the last move, so earlier 90°
                                    // turns are kept. For example, going from 10 to 22 adds 12.
                                    currentDegree += (progress - lastBarDegree); //每次需要旋转的角度
                                    lastBarDegree = progress; //记录上一次progressBar行进的角度
                                    cropImageView.toRotate(currentDegree, true);
                                } else if (finalNewLeft < physicsScreenSize / 2) {
                                    progress.layout(finalNewLeft, progress.getTop(), physicsScreenSize / 2 + point.getWidth() / 3, progress.getBottom());
                                    float progress = 0;
                                    progress = ((finalNewLeft - physicsScreenSize / 2) * 45) / (physicsScreenSize / 2 - point.getWidth() / 2);
                                    angleText.setText((int) progress + "°");
                                    currentDegree += (progress - lastBarDegree); //每次需要旋转的角度
                                    lastBarDegree = progress; //记录上一次progressBar行进的角度
                                    cropImageView.toRotate(currentDegree, true);
                                }
                                int[] location = new int[2];
                                point.getLocationOnScreen(location);


                                // Moves the popup so it sits one knob-height above the knob's new
                                // on-screen position.
                                popupWindow.update(location[0], location[1] - point.getHeight(), popupWindow.getContentView().getWidth(), popupWindow.getContentView().getHeight());
                            }
                        });
                        break;
                    case MotionEvent.ACTION_UP:
                        // The popup is dismissed 100 ms after the finger lifts, not straight away.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dismissPopupWindow();
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void movePopuoWindow() {
        int[] location = new int[2];
        point.getLocationOnScreen(location);
        FontLog.i(CropImageActivity.class, "popwindow-->:" + location[0] + "," + location[1]);
        popupWindow.showAtLocation(point, Gravity.NO_GRAVITY, location[0], location[1] - point.getHeight());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_rotate://旋转
                // Each tap adds 90° to the same total that the slider changes, so the two add up.
                currentDegree += 90.0f; //旋转角度累计
                FontLog.i(CropImageActivity.class, "" + currentDegree);
                cropImageView.toRotate(currentDegree, false);
                changeState();
                break;
            case R.id.scan_revolve://翻转
                isRevolved = !isRevolved;
                revolve.setSelected(isRevolved);
                cropImageView.toRevolve(isRevolved);
                changeState();
                break;
            case R.id.crop_cancel:
                dismissPopupWindow();
                // The bitmap is recycled before finish; nothing in this activity uses mBitmap
                // after this.
                mBitmap.recycle();
                mBitmap = null;
                finish();
                break;
            case R.id.crop_refresh:
                // Reset only happens after an edit has set the label to stateString. It shows the
                // compressed bitmap again, puts the knob back in the centre, shrinks the bar to
                // zero width, zeroes both angles and changes the label, so further taps do nothing
                // until the next edit.
                if (refresh.getText().toString().trim().equals(stateString)) {
                    FontLog.i(CropImageActivity.class, "触发还原");
                    cropImageView.setImageBitmap(mBitmap);
                    point.layout(physicsScreenSize / 2 - point.getWidth() / 2, point.getTop(), physicsScreenSize / 2 + point.getWidth() / 2, point.getBottom());
                    progress.layout(physicsScreenSize / 2, progress.getTop(), physicsScreenSize / 2, progress.getBottom());
                    int[] location = new int[2];
                    point.getLocationOnScreen(location);
                    popupWindow.update(location[0], location[1] - point.getHeight(), popupWindow.getContentView().getWidth(), popupWindow.getContentView().getHeight());
                    angleText.setText("0°");
                    isRotated = false;
                    rotate.setSelected(isRotated);
                    isRevolved = false;
                    revolve.setSelected(isRevolved);
                    currentDegree = 0.0f;
                    lastBarDegree = 0.0f;
                    refresh.setText("裁剪工具");
                }

                break;
            case R.id.crop_finish:
                // getCroppedImage runs on the UI thread, and the parameter's getCropBitmap runs in
                // doInBackground. onPreExecute shows the progress view first, and onPostExecute
                // stores the bitmap before it starts MatchActivity, which reads it back. This
                // activity stays open.
                CropBitmapParameter mCropParmater=cropImageView.getCroppedImage();
                new AsyncTask<CropBitmapParameter, Integer, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(CropBitmapParameter... params) {
                        Bitmap bitmap=params[0].getCropBitmap();
                        return bitmap;
                    }
                    @Override
                    protected void onPostExecute(Bitmap bitmap){
                        ((TypeFaceApplication) getApplication()).setCropBitmap(bitmap);
                        jackProgress.dismiss();
                        startActivity(new Intent(CropImageActivity.this, MatchActivity.class));
                    }

                    @Override
                    protected void onPreExecute(){
                        super.onPreExecute();
                        jackProgress.show();
                    }
                }.execute(mCropParmater);
                break;
            default:
                break;
        }
    }
}
