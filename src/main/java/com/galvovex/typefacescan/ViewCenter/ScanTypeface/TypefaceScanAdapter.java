/*
 * Fills each scan result row with the font name, a match percentage and a sample image, and passes
 * collect-icon state and taps to the listener the activity supplies. getView reuses rows through a
 * ViewHolder kept in the row's tag. Before starting a row's image load, it cancels any load still
 * pending for that recycled row. It tags the collect icon with the font id before asking onLayout
 * to set the icon's selected state.
 */
package com.galvovex.typefacescan.ViewCenter.ScanTypeface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactScan;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;

import java.util.ArrayList;

public class TypefaceScanAdapter extends ArrayAdapter {
    private int imageWidth;
    private int imageHeight;
    private ArrayList<FontContactScan.FontObj> typefaces;
    private ApplationCollectListener callback;
    public TypefaceScanAdapter(Context context, int listWidth, int listHeight, int resourceId, ArrayList<FontContactScan.FontObj> objects, ApplationCollectListener collectCallback) {
        super(context, resourceId, objects);
        this.imageWidth=listWidth;
        this.imageHeight=listHeight;
        this.typefaces=objects;
        this.callback=collectCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.match_typeface_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.typefaceName.setText(typefaces.get(position).getFontName());
        // The percentage is the match times 100, truncated: 0.876 shows 87%, while anything under
        // 0.01 becomes 0 and hides the label, which keeps its space as INVISIBLE.
        if((int)(typefaces.get(position).getMatch()*100.0)==0){
            viewHolder.matchRate.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.matchRate.setVisibility(View.VISIBLE);
            viewHolder.matchRate.setText("匹配度"+(int)(typefaces.get(position).getMatch()*100.0)+"%");
        }
        //启用图片缓存
        AppController appController = AppController.getInstance(parent.getContext());
        ImageLoader imageLoader = appController.getmImageLoader();
        // A recycled row may still be loading the previous item's image; cancelling stops that
        // image from landing on this row.
        if(viewHolder.imageRequest!=null){
            viewHolder.imageRequest.cancelRequest();
        }
        viewHolder.imageRequest = imageLoader.get(typefaces.get(position).getImageUrl(), ImageLoader.getImageListener(viewHolder.typefaceImage,R.mipmap.fond_sample, R.mipmap.fond_sample));
        //设置收藏图标状态
        viewHolder.collectImage.setTag(typefaces.get(position).getFontId());
        callback.onLayout(viewHolder.collectImage, typefaces.get(position).getFontId());
        viewHolder.collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id at tap time, using the position captured when this row was bound.
                String fontId = typefaces.get(position).getFontId();
                callback.onCollect((ImageView) v,fontId);
            }
        });

        return convertView;
    }

    /**
     * 避免重复调用findViewId方法
     */
    class ViewHolder{
        private TextView typefaceName;
        private TextView matchRate;
        private ImageView typefaceImage;
        private ImageView collectImage;
        private ImageLoader.ImageContainer imageRequest;
        /**
         * The match label is made visible at creation; getView then hides or shows it for each
         * item.
         */
        public ViewHolder(View convertView) {
            typefaceName = (TextView) convertView.findViewById(R.id.typefaceText);
            matchRate = (TextView) convertView.findViewById(R.id.match_rate);
            matchRate.setVisibility(View.VISIBLE);
            typefaceImage = (ImageView) convertView.findViewById(R.id.typefaceImage);
            collectImage = (ImageView) convertView.findViewById(R.id.collect_image);
        }
    }


}
