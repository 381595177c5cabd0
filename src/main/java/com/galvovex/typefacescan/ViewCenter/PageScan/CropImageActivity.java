/*
 * Loads the image whose path arrives in the "image" Intent extra and decodes it at full or half
 * resolution, depending on the largest EGL pbuffer width the device reports. It then compresses
 * the image and shows it in a CropImageView for cropping. Rotation comes from a button that adds
 * 90° and a draggable slider point whose offset from screen centre maps to an angle, shown in a
 * popup. Both sources add into currentDegree. Any edit switches the static refresh label to the
 * restore text, and a tap then resets everything. Finishing crops in the background, stores the
 * bitmap on the application object and opens MatchActivity.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.BitmapTools;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.CustomView.Cropper.CropImageView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.CropBitmapParameter;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The click handler, the slider touch listener and the runnables posted to handler all read and
 * write the same rotation fields and views, and all of them run on the main thread.
 */
public class CropImageActivity extends Activity implements View.OnClickListener , ActivityCompat.OnRequestPermissionsResultCallback {

    private String imagePath;
    private CropImageView cropImageView;
    private Bitmap mBitmap;
    private JackProgressView jackProgress;

    private ImageView progressBg;//进度条背景
    private ImageView progress;//进度条
    private ImageView point;//进度条上的点
    private ImageView rotate;//旋转图片
    private ImageView revolve;//水平翻转图片
    private RelativeLayout cancel;//取消按钮
    /**
     * Static so the static changeState can reach it. onDestroy clears it only while it still
     * belongs to the instance being destroyed.
     */
    private static TextView refresh;//还原裁剪为初始状态
    private RelativeLayout finish;//完成

    private boolean isRotated = false;
    private boolean isRevolved = false;
    /**
     * Total angle passed to toRotate. Each 90° button press and each slider change is added into
     * it, and nothing wraps it back below 360.
     */
    private float currentDegree = 0;
    /**
     * The slider's angle at its last move, so a new move adds only the difference and keeps button
     * rotations. Example: one 90° press gives 90. A slider at 22 gives 90 + 22 - 0 = 112, and
     * moving to 10 gives 112 + 10 - 22 = 100.
     */
    private float lastBarDegree = 0;

    // 仅展示文字，角度
    private PopupWindow popupWindow;
    private TextView angleText;
    /**
     * The restore label. The refresh button acts only while its trimmed text equals this string.
     */
    private static String stateString = "还原";
    //获取手机屏幕的物理像素
    private int physicsScreenSize;
    /**
     * Created with the activity on the main thread. Slider moves post their relayout and rotation
     * to it.
     */
    private Handler handler = new Handler();

    //开启硬件加速并且设置布局全屏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //实现全屏效果
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        //获取Activity的图片地址参数
        imagePath = getIntent().getStringExtra("image");
        // initView reads imagePath, so the extra has to be read first.
        initView();
    }

    private void initView() {
        //获取手机屏幕的宽度像素
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only the width is kept. The slider works out its centre and its angle scale from it.
        physicsScreenSize = dm.widthPixels;

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        //判断硬件加速是否开启
        FontLog.i(CropImageActivity.class,
                "获取图片路径:" + imagePath + cropImageView.isHardwareAccelerated());

        //最大纹理就是 OpenGL 可以正常显示出来的纹理大小
        int maxWidth = getMaxTextureSize();
        // Each call initialises and terminates the default EGL display, and both calls give the
        // same limit, never below 2048.
        int maxHeigh = getMaxTextureSize();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只拿到opt参数

        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight, which the size check below reads.
        BitmapFactory.decodeFile(imagePath, options);

        FontLog.i(CropImageActivity.class,
                "maxWidth:" + maxWidth + ",maxHeigh:" + maxHeigh);
        //获取当前图片的宽高
        int currentWidth = options.outWidth;
        int curentHeigh = options.outHeight;

        FontLog.i(CropImageActivity.class,
                "currentWidth:" + currentWidth + ",curentHeigh:" + curentHeigh);


        BitmapFactory.Options newopt = new BitmapFactory.Options();
        newopt.inJustDecodeBounds = false;//加载图片像素

        newopt.inPreferredConfig = null;//bitmap采用原值
        //直接限定宽高输出图片
        if (options.outWidth <= maxWidth && options.outHeight <= maxHeigh) {
            newopt.outWidth = options.outWidth;
            newopt.outHeight = options.outHeight;
        } else {
            //否则宽高减半采样
            newopt.inSampleSize = 2;
        }

        //新的大小
        int newWidth = newopt.outWidth;
        int newHeigh = newopt.outHeight;
        FontLog.i(CropImageActivity.class,
                "newWidth:" + newWidth + ",newHeigh:" + newHeigh);

        // This second decode loads the pixels, using whatever sample size was chosen above.
        mBitmap = BitmapFactory.decodeFile(imagePath, newopt);
        //压缩图片
        mBitmap = BitmapTools.compressImage(mBitmap);
        cropImageView.setImageBitmap(mBitmap);

        //调用自定义进度Progess
        jackProgress = JackProgressView.getInstance(this);

        //图片旋转
        rotate = (ImageView) findViewById(R.id.scan_rotate);
        //图片水平左右翻转
        revolve = (ImageView) findViewById(R.id.scan_revolve);

        //图片旋转监听事件
        rotate.setOnClickListener(this);
        //图片翻转监听事件
        revolve.setOnClickListener(this);

        //取消按钮
        cancel = (RelativeLayout) findViewById(R.id.crop_cancel);
        //还原裁剪效果
        refresh = (TextView) findViewById(R.id.crop_refresh);
        //完成按钮
        finish = (RelativeLayout) findViewById(R.id.crop_finish);

        //为三个按钮设置点击事件
        cancel.setOnClickListener(this);
        refresh.setOnClickListener(this);
        finish.setOnClickListener(this);

        //进度条的背景图
        progressBg = (ImageView) findViewById(R.id.progress_bg);
        //进度条白色
        progress = (ImageView) findViewById(R.id.progress);
        //进度条上的点
        point = (ImageView) findViewById(R.id.progress_point);
        //调用初始化PopupWindow方法
        initPopupWindow(point);


        //监听进度条上的点移动事件
        point.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw x is the finger's position in screen coordinates, not relative to the point.
                final int x = (int) event.getRawX();
                // Returning true for every event keeps the move and up events of the same gesture
                // coming here. Down shows the angle popup, and up hides it 100 ms later.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        movePopuoWindow();
                        break;
                    case MotionEvent.ACTION_UP:
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dismissPopupWindow();
                            }

                        }, 100);
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // Any drag marks the crop as edited, so the refresh label offers restore.
                        changeState();
                        int move = x;
                        // Keeps the point's centre at least half a point width inside both ends of
                        // the track. Example: with a track from 40 to 1040 and a 60 px point, x =
                        // 10 becomes 70 and x = 1100 becomes 1010.
                        if (x < progressBg.getLeft() + point.getWidth() / 2) {
                            move = progressBg.getLeft() + point.getWidth() / 2;
                        }
                        if (move > progressBg.getRight() - point.getWidth() / 2) {
                            move = progressBg.getRight() - point.getWidth() / 2;
                        }
                        final int finalMove = move;

                        // The relayout, the angle update and the rotation run on a later pass of
                        // the main looper, not inside the touch callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Re-lays out the point centred on finalMove while keeping its top
                                // and bottom.
                                point.layout(finalMove - point.getWidth() / 2, point.getTop(), finalMove + point.getWidth() / 2, point.getBottom());
                                int half = physicsScreenSize / 2;
                                if (finalMove > half) {
                                    // Right of centre, the filled bar runs from a third of a point
                                    // width left of centre to the point.
                                    progress.layout(half - point.getWidth() / 3, progress.getTop(), finalMove, progress.getBottom());
                                    // Integer arithmetic, truncated before it is stored as a
                                    // float, maps the distance from centre to degrees, with 45 at
                                    // a distance of half minus half a point width. Example: width
                                    // 1080 and point 60 give half 540 and divisor 510, so
                                    // finalMove 795 gives 255 * 45 / 510 = 22.
                                    float degrees = (finalMove - half) * 45 / (half - point.getWidth() / 2);
                                    angleText.setText((int) degrees + "°");
                                    currentDegree += degrees - lastBarDegree;
                                    lastBarDegree = degrees;
                                    cropImageView.toRotate(currentDegree, true);
                                } else if (finalMove < half) {
                                    // Left of centre, the bar runs from the point to a third of a
                                    // point width right of centre. The angle comes out negative:
                                    // finalMove 285 gives -255 * 45 / 510 = -22, because Java
                                    // truncates toward zero.
                                    progress.layout(finalMove, progress.getTop(), point.getWidth() / 3 + half, progress.getBottom());
                                    float degrees = (finalMove - half) * 45 / (half - point.getWidth() / 2);
                                    angleText.setText((int) degrees + "°");
                                    currentDegree += degrees - lastBarDegree;
                                    lastBarDegree = degrees;
                                    cropImageView.toRotate(currentDegree, true);
                                }
                                // At exactly the centre neither branch runs, so the angle and
                                // rotation keep their last values. In every case the popup is
                                // moved to sit one point height above the point.
                                int[] location = new int[2];
                                point.getLocationOnScreen(location);
                                popupWindow.update(location[0], location[1] - point.getHeight(), popupWindow.getContentView().getWidth(), popupWindow.getContentView().getHeight());
                            }
                        });
                    }
                    break;
                }
                return true;
            }

        });//结束进度条上的点的移动监听事件
    }

    //为旋转、翻转和三个按钮设置对应的点击动作
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_rotate:
                // Shares currentDegree with the slider, so the step adds on top of any slider
                // angle. Repeated presses keep growing the value: 90, 180, 270, 360, 450.
                currentDegree += 90;
                FontLog.i(CropImageActivity.class,
                        "" + currentDegree);
                cropImageView.toRotate(currentDegree, false);
                changeState();
                break;
            case R.id.scan_revolve:
                // Each press toggles the mirror state and the button's selected look together.
                this.isRevolved = !isRevolved;
                revolve.setSelected(isRevolved);
                cropImageView.toRevolve(isRevolved);

                changeState();
                break;
            case R.id.crop_cancel:
                dismissPopupWindow();
                // Hidden first so the view no longer draws the bitmap once it is recycled.
                cropImageView.setVisibility(View.GONE);
                mBitmap.recycle();
                // Nulled after recycling, so onDestroy, which follows finish, does not recycle it
                // a second time.
                mBitmap = null;
                // 关闭当前页面
                CropImageActivity.this.finish();
                break;
            case R.id.crop_refresh:
                String str = refresh.getText().toString();
                // Acts only after an edit. changeState sets the restore text, and the reset below
                // sets a different label, so a second tap does nothing until the next edit.
                if (str.trim().equals(stateString)) {
                    FontLog.i(CropImageActivity.class,
                            "触发还原");

                    cropImageView.setImageBitmap(mBitmap);
                    // Centres the point on the screen and collapses the filled bar to zero width
                    // there, matching a 0° slider.
                    point.layout(physicsScreenSize / 2 - point.getWidth() / 2, point.getTop(), physicsScreenSize / 2 + point.getWidth() / 2, point.getBottom());
                    progress.layout(physicsScreenSize / 2, progress.getTop(), physicsScreenSize / 2, progress.getBottom());
                    int[] location = new int[2];
                    point.getLocationOnScreen(location);
                    popupWindow.update(location[0], location[1] - point.getHeight(), popupWindow.getContentView().getWidth(), popupWindow.getContentView().getHeight());
                    angleText.setText("0°");
                    isRotated = false;
                    rotate.setSelected(false);
                    isRevolved = false;
                    revolve.setSelected(false);
                    currentDegree = 0;
                    // Both angles return to zero together, so the next slider move starts from a
                    // clean difference.
                    lastBarDegree = 0;
                    refresh.setText("裁剪工具");
                }
                break;
            case R.id.crop_finish:

                //将裁剪的图片跳转到下一个Activity

                CropBitmapParameter cropBitmapParameter = cropImageView.getCroppedImage();
                new AsyncTask<CropBitmapParameter, Integer, Bitmap>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        jackProgress.show();
                    }

                    @Override
                    protected Bitmap doInBackground(CropBitmapParameter... params) {
                        return params[0].getCropBitmap();
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        ((TypeFaceApplication) getApplication()).setCropBitmap(bitmap);
                        jackProgress.dismiss();
                        startActivity(new Intent(CropImageActivity.this, MatchActivity.class));
                    }
                }.execute(cropBitmapParameter);

                break;
        }
    }

    /**
     * Static, and reads the static refresh view, so it works only after initView has set that
     * view. The text changes only when it differs, so repeated drag events leave it alone.
     */
    public static void changeState() {
        String string = refresh.getText().toString();
        if (!string.trim().equals(stateString)) {
            refresh.setText(stateString);
        }
    }

    //显示角度PopupWindow初始化方法
    private void initPopupWindow(View anchorView) {
        LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
        View rootView = inflater.inflate(R.layout.angle_progress_popup, null);
        angleText = (TextView) rootView.findViewById(R.id.crop_angle_text);
        // The popup wraps its content and is focusable. It is made not touchable, and its
        // interceptor consumes any touch, so the popup only displays angleText, which is kept for
        // later updates.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return true;
            }
        });

    }

    private void movePopuoWindow() {
        int[] location = new int[2];
        point.getLocationOnScreen(location);
        int popupX = location[0];
        int popupY = location[1];
        FontLog.i(CropImageActivity.class,
                "popwindow-->:" + popupX + "," + popupY);
        // Uses screen coordinates with no gravity. The popup sits at the point's x, raised by one
        // point height so it appears above the point.
        popupWindow.showAtLocation(point, Gravity.NO_GRAVITY, location[0], location[1] - point.getHeight());
    }

    private void dismissPopupWindow() {
        // The isShowing check lets both cancel and the delayed up event call this without
        // conflict.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 释放图片内存
    @Override
    protected void onDestroy() {
        // Skipped after cancel, which has already recycled and nulled the bitmap.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        // Clears the static view only if it came from this activity. A newer instance's view is
        // not dropped, and this one's is not kept alive by the static field.
        if (refresh != null && refresh.getContext() == this) {
            refresh = null;
        }
        super.onDestroy();
    }

    //解决OpenGl关于最大纹理的大小的问题
    public static int getMaxTextureSize() {
        // Safe minimum default size
        final int IMAGE_MAX_BITMAP_DIMENSION = 2048;

        // Asks every EGL config of the default display for its maximum pbuffer width and keeps the
        // largest. The display is initialised here and terminated before returning.
        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // Initialise
        int version[] = new int[2];
        egl.eglInitialize(display, version);

        // Query total number of configurations
        int totalConfigurations[] = new int[1];
        // A first call with a null array only fills in the count, which sizes the array for the
        // second call.
        egl.eglGetConfigs(display, null, 0, totalConfigurations);

        // Query actual list configurations
        EGLConfig configurationsList[] = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);

        int[] textureSize = new int[1];
        // Starts at 0, so with no configs, or only smaller sizes, the final Math.max returns 2048.
        int maximumTextureSize = 0;

        // Iterate through all the configurations to located the maximum texture size
        for (int i = 0; i < totalConfigurations[0]; i++) {
            // Only need to check for width since opengl textures are always squared
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);

            // Keep track of the maximum texture size
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0];
            }
        }

        // Release
        egl.eglTerminate(display);

        // Return largest texture size found, or default
        return Math.max(maximumTextureSize, IMAGE_MAX_BITMAP_DIMENSION);
    }

}
