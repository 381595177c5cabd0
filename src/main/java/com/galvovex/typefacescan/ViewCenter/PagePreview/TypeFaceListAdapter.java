/*
 * Renders each typeface as a row containing its name, a preview image loaded with Glide and a
 * collect icon. The icon's initial state and its clicks are both handed to the
 * ApplationCollectListener, keyed by the typeface id. Every newly inflated row's preview ImageView
 * is also appended to the images list that the caller supplies.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;

public class TypeFaceListAdapter extends ArrayAdapter {

    /**
     * 数据源集合
     */
    private ArrayList<TypefaceObject> typefaces;

    /**
     * 子ImageView集合
     */
    private ArrayList<ImageView> images;


    private ApplationCollectListener callback;

    public TypeFaceListAdapter(Context context,int resource, ArrayList<TypefaceObject> typefaces,ArrayList<ImageView> images,ApplationCollectListener callback) {
        super(context, resource, typefaces);
        this.typefaces=typefaces;
        this.images = images;
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, so the images list grows once
        // per inflated row and not once per bind.
        if(convertView==null){

            convertView=View.inflate(parent.getContext(), R.layout.find_typeface_item,null);
            images.add(convertView.findViewById(R.id.typefaceImage));

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        holder.typefaceName.setText(typefaces.get(position).getName());

        // The placeholder is set before the Glide request so that a recycled row does not keep
        // showing the previous typeface's image while loading; the same resource is used as the
        // error fallback.
        holder.typefaceImage.setImageResource(R.mipmap.fond_sample);

        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.fond_sample);


        Glide.with(getContext())
                .load(typefaces.get(position).getImageUrl())
                .apply(options)
                .into(holder.typefaceImage);


        holder.likeImage.setTag(typefaces.get(position).getId());
        // The id is also stored as the icon's tag, and onLayout lets the listener set the icon's
        // state for this id.
        callback.onLayout(holder.likeImage,typefaces.get(position).getId());
        // The listener is replaced on every bind, so a recycled row always reports the id of the
        // item it currently shows.
        holder.likeImage.setOnClickListener(v -> {
            String id = typefaces.get(position).getId();
            callback.onCollect((ImageView) v,id);
        });

        return convertView;
    }

    /**
     * Caches the three child lookups so that rebinding a recycled row avoids repeated findViewById
     * calls.
     */
    static class ViewHolder{


        private final TextView typefaceName ;
        private final ImageView typefaceImage ;
        private final ImageView likeImage ;

        public ViewHolder(View view){
            this.typefaceName = view.findViewById(R.id.typefaceText);
            this.typefaceImage = view.findViewById(R.id.typefaceImage);
            this.likeImage = view.findViewById(R.id.collect_image);
        }

    }
}
