/*
 * Gets a picture by camera or album, lets the user frame the text on it, then saves the frame and
 * opens recognition. onInitData starts the camera or album once, onActivityResult decodes the
 * returned picture into the crop view, and the buttons rotate it, send the caller back for another
 * picture, or call identify. identify writes the cropped frame as JPEG over the photo file and
 * opens ScanResultActivityNew with that path. A cancelled pick or an unreadable picture closes the
 * screen.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.typefacescan.Tools.AppFileProvider;
import com.galvovex.typefacescan.Tools.BitmapTools;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.PhotoTools;
import com.galvovex.typefacescan.Tools.ToastUtil;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.CommonActivity;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.CropBitmapParameter;
import com.galvovex.typefacescan.databinding.ActivityCropBeta01Binding;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 识别前裁剪：先拍照或从相册选图，再在图上框出要识别的文字，可旋转、重新选择，确认后上传识别
 * (ScanResultActivityNew). Result 5 asks the caller to take a new photo, 6 to open the album again.
 */
public class CropActivityBeta01 extends CommonActivity {
    /**
     * Intent extra keys read in onInitData.
     */
    private static final String EXTRA_IS_ALBUM = "is_album";
    private static final String EXTRA_FILE = "file";
    /**
     * Request codes that tell the camera result from the album result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private ActivityCropBeta01Binding binding;
    private boolean isAlbum;
    private File file;
    /**
     * Steps through 0, 90, 180 and 270 degrees; the next tap after 270 wraps back to 0.
     */
    private float rotation;

    /**
     * @param isAlbum true to pick from the album, false to take a photo
     * @param file    where the photo (and then the cropped picture) is written
     */
    public static Intent getJumpIntent(Activity activity, boolean isAlbum, File file) {
        Intent intent = new Intent(activity, CropActivityBeta01.class);
        intent.putExtra(EXTRA_IS_ALBUM, isAlbum);
        intent.putExtra(EXTRA_FILE, file.getAbsolutePath());
        return intent;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        binding = ActivityCropBeta01Binding.inflate(inflater, container, false);
        binding.aboutBack.setOnClickListener(v -> finish());
        binding.tvRotate.setOnClickListener(v -> {
            rotation = (rotation + 90) % 360;
            binding.ivCrop.toRotate(rotation, false);
        });
        binding.tvRechoose.setOnClickListener(v -> {
            // Tells the caller which source to open again: 6 after an album pick, 5 after a photo.
            setResult(isAlbum ? 6 : 5);
            finish();
        });
        binding.tvIdentify.setOnClickListener(v -> identify());
        return binding.getRoot();
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        // With no extra the screen picks from the album.
        isAlbum = getIntent().getBooleanExtra(EXTRA_IS_ALBUM, true);
        file = new File(getIntent().getStringExtra(EXTRA_FILE));
        if (savedInstanceState != null) {
            // When the screen is recreated the camera or album is not opened a second time.
            return;
        }
        if (isAlbum) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_ALBUM);
        } else {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight into the given file through this URI.
            capture.putExtra(MediaStore.EXTRA_OUTPUT, AppFileProvider.getUri(capture, file));
            // Lets the camera app write to that URI.
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The camera wrote to the file, so the returned intent is not needed.
                path = file.getAbsolutePath();
            } else if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                path = PhotoTools.getPath(this, uri);
            }
        }
        Bitmap bitmap = path == null ? null : decode(path);
        if (bitmap == null) {
            // Cancelled in the camera or album, or the picture cannot be read.
            finish();
            return;
        }
        // A new picture starts unrotated.
        rotation = 0;
        binding.ivCrop.setImageBitmap(bitmap);
    }

    /**
     * The picture, scaled down so that its longer side stays within 2048 px.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // A size of zero or less means the file could not be read as a picture.
        if (longer <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: 5000 px gives 2 (2500 is still too
        // big), then 4, decoding at 1250 px.
        while (longer / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Cuts the window out, writes it as JPEG over the photo file and opens the recognition result.
     */
    private void identify() {
        CropBitmapParameter crop = binding.ivCrop.getCroppedImage();
        if (crop == null) {
            return;
        }
        // try-with-resources closes the stream even when compressing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90 over the photo file.
            BitmapTools.compressImage(crop.getCropBitmap()).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            FontLog.e(CropActivityBeta01.class, "save crop", e);
            ToastUtil.showToast("图片保存失败");
            return;
        }
        // Recognition reads the saved crop from the path, after which this screen closes.
        ScanResultActivityNew.open(this, file.getAbsolutePath());
        finish();
    }
}
