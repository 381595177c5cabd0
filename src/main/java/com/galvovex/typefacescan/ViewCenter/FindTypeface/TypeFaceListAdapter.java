/*
 * Binds fonts to list rows. Each row shows the font's name, a preview image loaded through
 * Volley's ImageLoader, and a collect icon whose state and clicks go to the supplied callback with
 * the font's id. Row views are reused through a ViewHolder. Each newly inflated row's image view
 * is appended to the shared images list, followed by message 102 to the fragment.
 */
package com.galvovex.typefacescan.ViewCenter.FindTypeface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;

import java.util.ArrayList;

public class TypeFaceListAdapter extends ArrayAdapter{
    private ArrayList<TypefaceObject> typefaces = null;
    private ApplationCollectListener callback = null;
    private ArrayList<ImageView> images = null;

    /**
     * objects is both the ArrayAdapter's backing list and the list read by position here.
     * imageViews is kept by reference and appended to.
     */
    public TypeFaceListAdapter(Context context, int resource,
                               ArrayList<TypefaceObject> objects, ArrayList<ImageView> imageViews, ApplationCollectListener callback) {
        super(context, resource, objects);
        typefaces = objects;
        images = imageViews;
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.find_typeface_item,null);
            // Added once per inflated row, not per position, so the list grows only as new row
            // views are created.
            images.add((ImageView)convertView.findViewById(R.id.typefaceImage));
            FindTypefaceFragment.uiHandler.sendEmptyMessage(102);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typefaceName.setText(typefaces.get(position).getName());
        ImageLoader imageLoader = AppController.getInstance(parent.getContext()).getmImageLoader();
        // A recycled row may still have a request for its earlier font. Cancelling it keeps that
        // image from landing in the reused row.
        if(holder.imageRequest != null){
            holder.imageRequest.cancelRequest();
        }
        // fond_sample serves as both the placeholder and the error image.
        holder.imageRequest = imageLoader.get(typefaces.get(position).getImageUrl(),ImageLoader.getImageListener(holder.typefaceImage,R.mipmap.fond_sample,R.mipmap.fond_sample));
        //获取是否被收藏
        holder.likeImage.setTag(typefaces.get(position).getId());
        callback.onLayout(holder.likeImage,typefaces.get(position).getId());
        // Each bind sets a new listener that captures this bind's position, so a recycled row
        // reports its current font.
        holder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeFaceId = typefaces.get(position).getId();
                callback.onCollect((ImageView) v,typeFaceId);
            }
        });
        return convertView;
    }


    //定义一个ViewHolder，用于缓存Item中的控件
    class ViewHolder{
        private TextView typefaceName = null;
        private ImageView typefaceImage = null;
        private ImageView likeImage = null;
        /**
         * The pending or finished Volley request for this row, kept so a later bind can cancel it.
         */
        private ImageLoader.ImageContainer imageRequest = null;
        public ViewHolder(View view){
            typefaceName = (TextView) view.findViewById(R.id.typefaceText);
            typefaceImage = (ImageView) view.findViewById(R.id.typefaceImage);
            likeImage = (ImageView) view.findViewById(R.id.collect_image);
        }
    }
}
