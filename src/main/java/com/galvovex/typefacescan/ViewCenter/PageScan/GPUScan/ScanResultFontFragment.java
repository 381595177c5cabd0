/*
 * Shows the candidate fonts for one recognized region in a two-column grid. The region model is
 * stored in the fragment arguments as a Serializable under "recognized_data", so a fragment
 * recreated by the framework gets the same data back. onCreate restores the model, and
 * onCreateView hands its font list to a recycler adapter. Each cell shows the font name and either
 * a preview image or the region's recognized text. Tapping a cell opens the typeface page only
 * when the font has an image and a network is available.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.Tools.ToastUtil;
import com.galvovex.typefacescan.View.SimpleRecyclerAdapter;
import com.galvovex.typefacescan.View.SimpleRecyclerAdapterItem;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.RecognizeResultModel;
import com.galvovex.typefacescan.databinding.FragmentScanResultBinding;
import com.galvovex.typefacescan.databinding.ItemScanResultBinding;

public class ScanResultFontFragment extends Fragment {

    private RecognizeResultModel resultModel;

    /**
     * Use this factory rather than the constructor, so the model is carried in the arguments.
     */
    public static ScanResultFontFragment create(RecognizeResultModel resultModel) {
        ScanResultFontFragment fontFragment = new ScanResultFontFragment();
        Bundle data = new Bundle();
        data.putSerializable("recognized_data", resultModel);
        fontFragment.setArguments(data);
        return fontFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, resultModel stays null and onCreateView leaves the grid empty.
        if (bundle == null) {
            return;
        }
        resultModel = (RecognizeResultModel) bundle.getSerializable("recognized_data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentScanResultBinding viewBinding = FragmentScanResultBinding.inflate(inflater, container, false);
        SimpleRecyclerAdapter<RecognizeResultModel.FontItem> adapter = new SimpleRecyclerAdapter<RecognizeResultModel.FontItem>() {
            @Override
            protected SimpleRecyclerAdapterItem<RecognizeResultModel.FontItem> getRecycleAdapterItem(int type) {
                return new SimpleRecyclerAdapterItem<RecognizeResultModel.FontItem>() {

                    // Each item holder keeps its own binding, created in onCreateItemView and
                    // reused on every bind.
                    private ItemScanResultBinding itemBinding;

                    @Override
                    protected View onCreateItemView(LayoutInflater inflater, ViewGroup parent) {
                        itemBinding = ItemScanResultBinding.inflate(inflater, parent, false);
                        // getData() runs when the click happens, not when the view is created, so
                        // the click uses whatever item was last bound to this holder.
                        itemBinding.getRoot().setOnClickListener(view -> handleItemClick(getData()));
                        return itemBinding.getRoot();
                    }

                    @Override
                    protected void onBindItemData(RecognizeResultModel.FontItem data, int position, int totalCount) {
                        itemBinding.tvFontName.setText(data.fontname);
                        // With no image, the cell falls back to the region's chinesestr text and
                        // clears any image a recycled cell may still show.
                        if (TextUtils.isEmpty(data.image)) {
                            itemBinding.tvContent.setText(resultModel.chinesestr);
                            Glide.with(itemBinding.ivContent).clear(itemBinding.ivContent);
                        } else {
                            Context context = ScanResultFontFragment.this.getContext();
                            // The context is null once the fragment is detached, so the bind stops
                            // before Glide is called.
                            if (context == null) {
                                return;
                            }
                            Glide.with(context).load(data.image).into(itemBinding.ivContent);
                        }
                    }
                };
            }
        };
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        viewBinding.recyclerView.setAdapter(adapter);
        // A null model leaves the adapter without data instead of failing on resultModel.fonts.
        if (resultModel != null) {
            adapter.setData(resultModel.fonts);
        }
        return viewBinding.getRoot();
    }

    /**
     * An empty image is treated as a font that is not collected, and the user gets a toast.
     * Otherwise the network is checked first, and the numeric fontid is passed as a String extra
     * together with the name.
     */
    public void handleItemClick(RecognizeResultModel.FontItem fontItem) {
        FontLog.i(getClass(), "handleItemClick..." + fontItem);
        if (TextUtils.isEmpty(fontItem.image)) {
            ToastUtil.showToast("该字体暂未收录");
            return;
        }
        if (!InternetTools.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.this_newtwork_null), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getContext(), TypefaceAcitivity.class);
            intent.putExtra("fontId", String.valueOf(fontItem.fontid));
            intent.putExtra("fontName", fontItem.fontname);
            startActivity(intent);
        }
    }
}
