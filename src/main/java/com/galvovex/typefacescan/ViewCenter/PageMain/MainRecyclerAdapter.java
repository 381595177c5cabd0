/*
 * Adapts a list of TypefaceObject entries to a RecyclerView, optionally preceded by a Banner
 * header at position 0. Once setHanderView supplies a banner, the view type, item count and
 * binding all shift so that data row i sits at position i+1. Each row shows a name, an author and
 * a Glide-loaded image. Row clicks, collect-icon clicks and collect-icon setup are forwarded to
 * the ApplationCollectListener.
 */
package com.galvovex.typefacescan.ViewCenter.PageMain;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainRecyclerAdapter extends RecyclerView.Adapter< MainRecyclerAdapter.CollectHolder > {

    /**
     * View type for the banner header; other rows keep RecyclerView's default type of 0.
     */
    private  static final  int HEADERTYPE = 1;

    /**
     * Display width in pixels, read once in the constructor and used to size the banner.
     */
    private int screenWidth=0;
    private Context activity;
    private ArrayList<TypefaceObject> typefaces ;
    private ApplationCollectListener callback;
    /**
     * Null until setHanderView is called; whether it is null decides everywhere in the adapter
     * whether position 0 is the header.
     */
    private Banner headerView =null;
    private  List<String> imageUrls = null ;

    public MainRecyclerAdapter( Activity activity , ArrayList<TypefaceObject> typefaces , ApplationCollectListener callback ) {
        this.activity = activity ;
        this.typefaces = typefaces;
        this.callback= callback ;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        FontLog.i(MainRecyclerAdapter.class,"屏幕宽度-->" + screenWidth);
    }

    @NonNull
    @Override
    public CollectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The header holder wraps the shared banner view itself instead of inflating a layout.
        if (viewType == HEADERTYPE) return new CollectHolder(headerView,true);

        View view  = View.inflate(activity,R.layout.main_recyler_item,null);
        return new CollectHolder(view,false);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return HEADERTYPE  ;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectHolder holder, int position) {

        if (position == 0 && headerView != null) {

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Keeps a 1080:662 width-to-height ratio; e.g., a 720-pixel screen gives 720*662/1080
            // = 441 pixels after integer division.
            layoutParams.height =  screenWidth * 662 / 1080;
            headerView.setLayoutParams(layoutParams);

            // Every bind of position 0 configures and restarts the banner again with the current
            // URL list.
            headerView.setImages(imageUrls) ;
            headerView.setImageLoader(new GlideImageLoader());
            headerView.setBannerAnimation(Transformer.Default);
            //设置轮播时间
            headerView.isAutoPlay(true);
            headerView.setDelayTime(2000);
            //设置指示器位置（当banner模式中有指示器时）
            headerView.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            headerView.start();

        } else {
            // When a banner is set, position 0 is the header, so data index is position minus one.
            int dataIndex = headerView != null ? position -1 : position ;

            TypefaceObject tf = typefaces.get(dataIndex);
            // The item is stored as the view's tag so the click listener reads whatever item is
            // bound at click time.
            holder.container.setTag(tf);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onClick((TypefaceObject) view.getTag());
                }
            });

            holder.name.setText(tf.getName());
            holder.author.setText(activity.getResources().getString(R.string.home_Author) + " :  " + tf.getAuthor());

            holder.collect.setTag(tf.getId());
            // Hands the collect icon and the item id to the listener each time the row is bound,
            // before any click happens.
            callback.onLayout(holder.collect, tf.getId());
            holder.collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the row click, this reads the id from the captured tf variable, not
                    // from the tag set on the icon.
                    String id = tf.getId();
                    callback.onCollect((ImageView) view, id);
                }
            });
            // Glide 加载图片简单用法

            holder.image.setImageResource(R.mipmap.main_list_image_bg);
            // Glide is asked to load only for a non-empty URL; otherwise only the placeholder
            // drawable set above is applied.
            if ( typefaces.get(dataIndex).getImageUrl()!=null &&  !typefaces.get(dataIndex).getImageUrl().isEmpty()) {
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(activity).load(typefaces.get(dataIndex).getImageUrl()).apply(options).into(holder.image);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the banner header, so an empty list with a banner still yields one
        // item.
        if( headerView!=null ) {
            return typefaces.size() + 1 ;
        } else {
            return typefaces.size();
        }
    }

    /**
     * Stores the banner and its URLs without calling any notify method, so positions shift only
     * after the adapter is refreshed.
     */
    public void setHanderView( Banner headerimages , List<String> imageUrls ) {
        this.headerView = headerimages;
        this.imageUrls  = imageUrls ;
    }

    /**
     * Holds the row views; for the header holder all five fields stay null, so they may be used
     * only at non-header positions.
     */
    class CollectHolder extends RecyclerView.ViewHolder {
        View container;
        TextView name;
        TextView author;
        ImageView image;
        ImageView collect;

        // constructor
        public CollectHolder(View itemView , boolean headeView ) {
            super(itemView);
            if ( !headeView ) {
                container = itemView;
                name = (TextView) itemView.findViewById(R.id.main_item_name);
                author = (TextView)itemView.findViewById(R.id.main_item_author);
                image = (ImageView) itemView.findViewById(R.id.main_item_image);
                collect = (ImageView) itemView.findViewById(R.id.main_collect_image);
            }
        }

    }

    /**
     * Banner image loader that passes each path, whatever its type, straight to Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
