/*
 * Shows the font recognition results for one image. The image path comes in through the intent,
 * the image is uploaded, and the returned URL is then sent for recognition. Each recognized
 * region's position is drawn on the image view and paired with one fragment page in the view
 * pager. The outcome of these two chained requests picks the loading, empty, error or content
 * panel. Stored preference flags stop the guide overlay from showing again, and stop the animated
 * hint once the user has dismissed it.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterUploadIdentifyListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.RunException;
import com.galvovex.typefacescan.Net.AsynNet.listener.ScanIdentifyListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUploadIdentify;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.Tools.ToastUtil;
import com.galvovex.typefacescan.View.SimplePagerAdapter;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.CommonActivity;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.RecognizeResultModel;
import com.galvovex.typefacescan.databinding.ActivityMatchResultBinding;

import java.util.ArrayList;

public class ScanResultActivityNew extends CommonActivity {
    private ActivityMatchResultBinding binding;

    /**
     * Static entry point for this screen. onCreateContentView reads the path back under the same
     * "img_path" key, so the two keys must stay in sync.
     */
    public static void open(Context context, String imgPath) {
        Intent intent = new Intent(context, ScanResultActivityNew.class);
        intent.putExtra("img_path", imgPath);
        context.startActivity(intent);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        // The path is read before the binding is used so the image view can be given it at once;
        // the same field is later used as the upload source.
        beRecognizedImagePath = getIntent().getStringExtra("img_path");
        binding = ActivityMatchResultBinding.inflate(getLayoutInflater(), null, false);
        binding.ivContent.setImagePath(beRecognizedImagePath);
        binding.ivContent.bindViewpager(binding.viewPager);
        // Selecting a new region while the hint is visible hides the hint and stores it as seen,
        // so later results skip it.
        binding.ivContent.addOnItemClickListener((levelRunNO, newSelect, points) -> {
            if (newSelect && (binding.ivNewHand.getVisibility() == View.VISIBLE)) {
                binding.ivNewHand.setVisibility(View.GONE);
                setNewHandShowed();
            }
        });

        // Any matrix change also dismisses the hint. Its translation was fixed from the drawn
        // points at the moment it was placed.
        binding.ivContent.setOnMatrixChangeListener((matrix) -> {
            if (binding.ivNewHand.getVisibility() == View.VISIBLE) {
                binding.ivNewHand.setVisibility(View.GONE);
                setNewHandShowed();
            }
        });


        binding.resultBack.setOnClickListener(view -> finish());

        // Retry restarts from the upload, not just recognition, so a new identity URL is fetched
        // before recognizing again.
        binding.btRefresh.setOnClickListener(view -> {
            uploadImg();
        });

        binding.pageIndicate.bindViewpager(binding.viewPager);
        // The adapter is created once here, before any result exists; updateView only replaces its
        // pages.
        pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        return binding.getRoot();
    }

    private String beRecognizedImagePath;
    /**
     * URL returned by the upload step and used as the input to the recognition step.
     */
    private String recognizedTextUrl;
    /**
     * Latest recognition result, one entry per region. Index i matches both point set i and page
     * i.
     */
    private RecognizeResultModel[] recognizeResult;

    @Override
    public void onInitData(Bundle savedInstanceState) {
        uploadImg();
    }

    /**
     * First step of the chain. On success it stores identity_url and continues with loadData. On
     * failure it shows the error panel and toasts the message. The isFinishing checks skip UI work
     * once the activity is closing.
     */
    private void uploadImg() {
        FontLog.i(getClass(), "上传的图片:" + beRecognizedImagePath);
        showMyLoadingView();

        AsyncThreadCenter.getmInstance().asyncUploadIdetifyImage(this,
                beRecognizedImagePath, new FontCenterUploadIdentifyListener() {
                    @Override
                    public void onSuccess(final FontContactUploadIdentify obj) {
                        Log.i("wqs", "图片上传成功....");
                        if (!isFinishing()) {
                            recognizedTextUrl = obj.identity_url;
                            loadData();
                        }
                    }

                    @Override
                    public void onFailed(Exception error) {
                        Log.e("wqs", error.getMessage(), error);
                        if (!isFinishing()) {
                            showMyErrorView();
                            ToastUtil.showToast(error.getMessage());
                        }
                    }
                });
    }

    private SimplePagerAdapter pagerAdapter;

    /**
     * Second step. It shows loading again, then either stores the result and rebuilds the view, or
     * logs the failure and shows the error panel.
     */
    private void loadData() {
        showMyLoadingView();
        AsyncThreadCenter.getmInstance().asyncScanIdentifyImage(this, recognizedTextUrl, new ScanIdentifyListener() {
            @Override
            public void onSuccess(RecognizeResultModel[] result) {
                if (!isFinishing()) {
                    recognizeResult = result;
                    updateView();
                }
            }

            @Override
            public void onFailed(RunException e) {
                FontLog.e(ScanResultActivityNew.class, e);
                showMyErrorView();
            }
        });
    }

    private void updateView() {
        // A null or zero-length result shows the empty panel and returns before the image view or
        // the pager is touched.
        if (recognizeResult == null || recognizeResult.length <= 0) {
            showMyEmptyView();
            return;
        }
        showMyContentView();
        showNewHandIndicateViewIfNeed();
        int size = recognizeResult.length;
        // Each region's position array is collected in result order, so the drawn regions line up
        // with the pages built below.
        float[][] points = new float[size][];
        for (int i = 0; i < recognizeResult.length; i++) {
            points[i] = recognizeResult[i].position;
        }
        binding.ivContent.setPointsArray(points);

        if (size > 1 && !hasShowNewHand()) { //如果有个多个推荐，则显示指引提示动画
            float[] bestPoints = binding.ivContent.getCurrentDrawPoints(1);
            // A null return from getCurrentDrawPoints skips the hint entirely.
            if (bestPoints != null) {
                RectF bestRect = pointsToRect(bestPoints);
                binding.ivNewHand.setVisibility(View.VISIBLE);
                // The post defers placement until after layout, because getWidth and getHeight
                // return 0 before the view is measured.
                binding.ivNewHand.post(() -> {
                    int width = binding.ivNewHand.getWidth();
                    int height = binding.ivNewHand.getHeight();
                    //最佳推荐的右上角
                    binding.ivNewHand.setTranslationX(bestRect.left + bestRect.width() * 0.8f - width * 0.5f);
                    // Example: with bestRect left 100, width 200 and a hint width of 60, X = 100 +
                    // 160 - 30 = 230. With top 50, height 100 and a hint height of 80, Y = 50 + 20
                    // - 64 = 6. The hint's centre then sits 80% across the box, and most of its
                    // height sits above a point 20% down.
                    binding.ivNewHand.setTranslationY(bestRect.top + bestRect.height() * 0.2f - height * 0.8f);

                    Glide.with(this).asGif().load(R.drawable.abcd).into(binding.ivNewHand);
                });
            }
        }

        // One fragment per result, built in the same order as the points array.
        ArrayList<SimplePagerAdapter.MvModelPager> pagers = new ArrayList<>();
        for (RecognizeResultModel recognizeResultModel : recognizeResult) {
            ScanResultFontFragment fontFragment = ScanResultFontFragment.create(recognizeResultModel);
            pagers.add(new SimplePagerAdapter.MvModelPager(fontFragment));
        }
        pagerAdapter.setModelPagers(pagers);
    }

    /**
     * Computes the bounding box of a flat x,y array. For example, [10,20, 50,5, 30,40] gives left
     * 10, top 5, right 50, bottom 40. Right and bottom start at 0, so they never go below 0. The
     * length must be even, because an odd length throws at pts[i+1].
     */
    private RectF pointsToRect(float[] pts) {
        float left = Float.MAX_VALUE, right = 0;
        float top = Float.MAX_VALUE, bottom = 0;
        for (int i = 0; i < pts.length; i += 2) {
            float x = pts[i];
            float y = pts[i + 1];
            left = Math.min(x, left);
            right = Math.max(x, right);
            top = Math.min(y, top);
            bottom = Math.max(y, bottom);
        }
        return new RectF(left, top, right, bottom);
    }


    /**
     * Shares its key with setNewHandShowed. Once that key is stored as true, updateView no longer
     * shows the hint.
     */
    private boolean hasShowNewHand() {
        return SharedPreferencesTools.readBoolean(this, "isRecognizeArrowShowed");
    }

    private void setNewHandShowed() {
        SharedPreferencesTools.saveBoolean(this, "isRecognizeArrowShowed", true);
    }

    /**
     * Hides the error and empty panels but leaves the content panel as it was.
     */
    private void showMyLoadingView() {
        binding.vgNetworkError.setVisibility(View.GONE);
        binding.vgEmpty.setVisibility(View.GONE);
        loading("文字识别中…", false);
    }

    /**
     * The only state that makes the content panel visible. The empty and error states do not hide
     * it.
     */
    private void showMyContentView() {
        loadingClose();
        binding.vgNetworkError.setVisibility(View.GONE);
        binding.vgEmpty.setVisibility(View.GONE);
        binding.vgContent.setVisibility(View.VISIBLE);
    }

    private void showMyEmptyView() {
        loadingClose();
        binding.vgNetworkError.setVisibility(View.GONE);
        binding.vgEmpty.setVisibility(View.VISIBLE);
    }

    private void showMyErrorView() {
        loadingClose();
        binding.vgNetworkError.setVisibility(View.VISIBLE);
        binding.vgEmpty.setVisibility(View.GONE);
    }


    /**
     * 显示新手引导
     */
    private void showNewHandIndicateViewIfNeed() {
        // The flag is saved before inflating, so the guide appears only once, even if the user
        // leaves partway through. This check also prevents a second ViewStub.inflate on refresh,
        // which would throw IllegalStateException.
        if (!SharedPreferencesTools.readBoolean(this, "isRecognizeNewHandShowed")) { //如果当前未引导过，则显示引导页面
            SharedPreferencesTools.saveBoolean(this, "isRecognizeNewHandShowed", true);
            View indicateView = binding.viewStubNewHand.inflate();
            View view1 = indicateView.findViewById(R.id.vg_new_hand_step1);
            View view2 = indicateView.findViewById(R.id.vg_new_hand_step2);

            // A two-step guide: tapping step one reveals step two, and tapping step two hides the
            // whole overlay.
            view1.setOnClickListener((v) -> {
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
            });

            view2.setOnClickListener((v) -> {
                indicateView.setVisibility(View.GONE);
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the new intent. The image path is only read in
        // onCreateContentView, so this alone does not change the displayed image.
        setIntent(intent);
    }

}
