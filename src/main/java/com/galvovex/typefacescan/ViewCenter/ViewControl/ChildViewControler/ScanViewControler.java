/*
 * Drives the scan page, whose camera and album buttons both lead to the crop screen. The camera
 * button shows a consent dialog until the user accepts once, which is recorded in shared
 * preferences, and openCamera then requests runtime permissions. The album button asks for the
 * media-image or storage permission, depending on the API level. openCropActivity starts the crop
 * screen through QsRoute with a timestamped target file, and its result codes 5 and 6 re-click the
 * camera or album button. Separately, onActivityResult sends results for request codes 4 and 3 on
 * to the crop screens.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.PhoneTools;
import com.galvovex.typefacescan.Tools.PhotoTools;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.ViewCenter.CustomView.SimpleMaterialDialog;
import com.galvovex.typefacescan.ViewCenter.PageScan.CropImageActivity;
import com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan.CropActivityBeta01;
import com.garletix.base.common.route.QsRoute;
import com.garletix.base.common.utils.Logger;
import com.garletix.base.common.utils.PermissionUtil;
import com.garletix.base.common.utils.StringUtil;
import com.garletix.base.ui.IQsActivity;
import com.zhihu.matisse.Matisse;

import java.io.File;

public class ScanViewControler extends ControlerInterface {
    private final IQsActivity rootActivity;
    private final Context context;
    private final View container;

    /**
     * Views are looked up in container, so the ids wired in initView must exist in that layout.
     */
    public ScanViewControler(IQsActivity rootActivity, View container) {
        this.rootActivity = rootActivity;
        this.context = container.getContext();
        this.container = container;
    }

    @Override
    public void initView() {

        // Both buttons share one ScanOnClick dispatch, which branches on the view id.
        addClickListener(new int[]{
                R.id.scan_camera,                 //打开相机
                R.id.scan_photo,                  //打开相册
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addClickListener(int[] array) {
        // Each view gets a fresh ScanOnClick; an id missing from container would make findViewById
        // return null and throw.
        for (int id : array) {
            container.findViewById(id).setOnClickListener(new ScanOnClick());
        }
    }

    @Override
    public void onNetRecover() {
    }

    @Override
    public void onSelected() {

    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void refreshView() {
    }

    class ScanOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.scan_camera) {//打开相机
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SCAN_PHOTO);
                String cameraPer = SharedPreferencesTools.readInfo(context, Constants.SHAREDPREFERENCES_DATA_CAMERA_IS_AGREE);
                // The dialog appears while the stored flag is missing, empty or parses to 0.
                // Accepting saves "1", so later taps go straight to openCamera, while declining
                // saves nothing and the dialog returns next time.
                if (cameraPer == null || cameraPer.isEmpty() || StringUtil.parseInt(cameraPer) == 0) {
                    SimpleMaterialDialog materialDialog = new SimpleMaterialDialog(context);
                    materialDialog.setMessage(" “字加”想访问您的相机和文件存储\n打开相机以便识别图片上的文字");
                    // The positive button carries the cancel label and only closes; the action is
                    // on the negative button, which has the ok label.
                    materialDialog.setPositiveButton(R.string.open_camera_cancel);
                    materialDialog.setNegativeButton(R.string.open_camera_ok, v1 -> {
                        SharedPreferencesTools.saveInfo(context, Constants.SHAREDPREFERENCES_DATA_CAMERA_IS_AGREE, String.valueOf(1));
                        Logger.i("开始授权相机");
                        openCamera();
                    });
                    materialDialog.show();
                } else {
                    openCamera();
                }
            } else if (id == R.id.scan_photo) {//打开相册
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SCAN_ALBUM);
                // On API 33 and up only READ_MEDIA_IMAGES is requested, with no explanation
                // dialog, and a denial does nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    PermissionUtil.requestPermission(rootActivity, Manifest.permission.READ_MEDIA_IMAGES, aBoolean -> {
                        if (aBoolean) {
                            openCropActivity(true);
                        }
                    });
                } else {
                    // Older versions check WRITE_EXTERNAL_STORAGE; if it is missing, a dialog
                    // explains first and its button makes the request.
                    if (!PermissionUtil.isPermissionGranted(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //校验权限
                        SimpleMaterialDialog materialDialog = new SimpleMaterialDialog(context);
                        materialDialog.setMessage("从相册选取图片，需要存储权限，请您授权");
                        materialDialog.setNegativeButton(view -> {
                            PermissionUtil.requestPermission(rootActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, aboolean -> {
                                if (aboolean) {
                                    openCropActivity(true);
                                }
                            });
                        });
                        materialDialog.show();
                    } else {
                        openCropActivity(true);
                    }
                }
            }
        }
    }

    private String cameraPath;

    private void openCropActivity(boolean isAlbum) {
        // The target is named by the current time in milliseconds, so a value of 1234 gives
        // 1234.jpg in the external storage root.
        String saveFileName = System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), saveFileName);
        Intent intent = CropActivityBeta01.getJumpIntent(rootActivity.getActivity(), isAlbum, file);
        // performClick reruns the whole button path, including statistics and permission checks;
        // other result codes are ignored here.
        QsRoute.withIntent(intent).startActivityForResult(rootActivity, (requestCode, resultCode, data) -> {
            if (resultCode == 5) {//重新拍摄
                container.findViewById(R.id.scan_camera).performClick();
            } else if (resultCode == 6) {//重新打开相册
                container.findViewById(R.id.scan_photo).performClick();
            }
        });
    }


    private void openCamera() {
            Logger.i("检查权限并打开相机..............");
            String[] pers;
            // API 33 and up request only CAMERA; earlier versions also request
            // WRITE_EXTERNAL_STORAGE, and every requested permission must be granted to continue.
            if (Build.VERSION.SDK_INT >= 33) {
                pers = new String[]{Manifest.permission.CAMERA};
            } else {
                pers = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            PermissionUtil.requestPermissions(rootActivity, pers, map -> {
                if (PermissionUtil.isResultGrantedAll(map)) {
                    Logger.i("打开相机..............");
                    openCropActivity(false);
                } else {
                    // Any denial shows an explanation and stops without opening the crop screen.
                    SimpleMaterialDialog materialDialog = new SimpleMaterialDialog(rootActivity.getActivity());
                    materialDialog.setMessage("请您授权相机和存储权限，用于图像获取和扫描");
                    materialDialog.show();
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("onActivityResult....requestCode:%s, resultCode:%s", requestCode, resultCode);

        // Only RESULT_OK is handled; a cancelled or any other result code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {//相机回调
                Logger.i("相机回调------------------------------");
                // When data is present, only the optional "data" thumbnail extra is read. The crop
                // screen opens only when data is null, and it uses cameraPath.
                if (data != null) { //  处理小图
                    if (data.hasExtra("data")) {
                        Bitmap thumbnail = (Bitmap) data.getParcelableExtra("data");
                    }
                } else {
                    Intent intent2 = new Intent(context, CropImageActivity.class);
                    FontLog.i(getClass(), "cameraPath=" + cameraPath);
                    intent2.putExtra("image", cameraPath);
                    rootActivity.getActivity().startActivity(intent2);
                }
            } else if (requestCode == 3 && data != null) {//相册回调
                Logger.i("相册回调------------------------------");
                // Takes the first item Matisse returns; the code below turns its URI into a file
                // path.
                Uri uri = Matisse.obtainResult(data).get(0);
                Intent intent2 = new Intent(context, CropActivityBeta01.class);
                Logger.i("相册回调->%s", uri.toString());
                String filePath = null;
                // Below SDK 19 the path comes from the MediaStore DATA column of the first row. A
                // null or empty cursor leaves filePath null, and that null is still passed on.
                if (PhoneTools.getSDKVersion() < 19) {
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst())
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    if (cursor != null)
                        cursor.close();
                } else {
                    // From SDK 19 on, PhotoTools.getPath resolves the URI.
                    filePath = PhotoTools.getPath(context, uri);
                }
                intent2.putExtra("image", filePath);
                FontLog.i(getClass(), "path=" + filePath);
                rootActivity.getActivity().startActivity(intent2);

            }
        }
    }
}
