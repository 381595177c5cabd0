/*
 * Shows the user's collected typefaces as rows of a sliding view that has a delete label behind
 * each row. The sliding view reports its open or closed state through onSlided into the holder's
 * isSlided flag. Both the row tap and the delete touch read that flag, and each bind resets it to
 * false. A tap on a closed row passes its TypefaceObject to the callback, while a tap on an open
 * row slides it shut. Touching the delete label while the row is open asks the server to uncollect
 * the item by id. When the server reports error code 0, remove drops the item from the list and
 * tells the callback through onRemove.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.CustomView.JACKSlidingMenu.JACKSilidingView;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.FindTypefaceFragment;

import java.util.ArrayList;

/**
 * only use in the collect recycler view
 */
public class CollectRecyclerAdapter extends RecyclerView.Adapter<CollectRecyclerAdapter.CollectHolder>{
    /**
     * Holds the caller's list by reference, so remove shrinks the caller's list as well.
     */
    private ArrayList<TypefaceObject> typefaces;
    private Context context;
    private ApplationCollectListener callback;
    public CollectRecyclerAdapter(Context context,ArrayList<TypefaceObject> data,ApplationCollectListener callback){
        this.context=context;
        this.typefaces=data;
        this.callback=callback;
    }
    @Override
    public int getItemCount() {
        return typefaces.size();
    }

    @Override
    public CollectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed when inflating, and the cast below throws ClassCastException unless
        // the layout's root is a JACKSilidingView.
        View view= View.inflate(parent.getContext(), R.layout.collect_recycler_item,null);
        CollectHolder holder=new CollectHolder((JACKSilidingView) view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CollectHolder holder, int position) {
        final TypefaceObject typeface=typefaces.get(position);
        holder.name.setText(typeface.getName());
        holder.time.setText(typeface.getTime());

        // Storing the item as the tag lets the listeners read the object that is bound at event
        // time instead of a position captured at bind time.
        holder.delect.setTag(typeface);
        // A recycled holder may carry the flag from an earlier row, so it starts closed here.
        holder.isSlided=false;
        holder.delect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FontLog.i(CollectRecyclerAdapter.class,"监听删除-->"+holder.isSlided);
                // A touch on the label does nothing beyond logging unless the row has been slid
                // open.
                if(holder.isSlided) {
                    final TypefaceObject object = (TypefaceObject) v.getTag();
                    AsyncThreadCenter.getmInstance().asyncCollect(v.getContext(),object.getId(),false, new FontCenterCollectListener() {
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            FontLog.i(FindTypefaceFragment.class,"取消收藏--->"+errorCode+","+errorMsg);
                        }

                        @Override
                        public void onSuccess(FontContactBase mBase) {
                            if(mBase.getErrorCode()==0){
                                // The item is found again by lookup rather than by the bind
                                // position, because rows can shift while the request is in flight.
                                // An index below 0 means the item is already gone, and nothing is
                                // removed.
                                int index=typefaces.indexOf(object);
                                if(index>=0) {
                                    remove(index);
                                    FontLog.i(CollectRecyclerAdapter.class,"删除-->"+index);
                                }
                                FontLog.i(FindTypefaceFragment.class,"取消收藏--->成功");
                            }
                        }
                    });
                }
                // Returning false leaves the event unconsumed, so the touch keeps its default
                // handling.
                return false;
            }
        });

        holder.silidingView.setOnSlide(new JACKSilidingView.onSlideListener() {
            @Override
            public void onClick() {
                FontLog.i(CollectRecyclerAdapter.class,"点击 silidingView-->"+holder.isSlided);
                // A closed row opens its item through the callback, and an open row is slid shut
                // instead.
                if(!holder.isSlided) {
                    TypefaceObject object = (TypefaceObject) holder.delect.getTag();
                    callback.onClick(object);
                }else{
                    holder.silidingView.revert();
                }
            }

            @Override
            public void onSlided(boolean isSlide) {
                holder.isSlided=isSlide;
            }
        });
        // Volley's ImageLoader fills the image from the URL and shows the same sample resource
        // while loading and on error.
        AppController.getInstance(context).getmImageLoader().get(
                typefaces.get(position).getImageUrl(),
                ImageLoader.getImageListener(holder.image,
                        R.mipmap.fond_sample,
                        R.mipmap.fond_sample));
    }

    class CollectHolder extends RecyclerView.ViewHolder{
        JACKSilidingView silidingView;
        TextView name;
        ImageView image;
        TextView time;
        TextView delect;
        boolean isSlided=false;

        public CollectHolder(JACKSilidingView view){
            super(view);
            silidingView =view;
            name= (TextView) silidingView.findViewById(R.id.collect_item_name);
            image= (ImageView) silidingView.findViewById(R.id.collect_item_image);
            time= (TextView) silidingView.findViewById(R.id.collect_item_time);
            delect= (TextView) silidingView.findViewById(R.id.behind_view);
        }
    }

    /**
     * The list must change before notifyItemRemoved so the RecyclerView's count matches
     * getItemCount. An out-of-range index throws from get before anything changes.
     */
    public void remove(int index){
        TypefaceObject delect = typefaces.get(index);
        typefaces.remove(index);
        callback.onRemove(delect);
        this.notifyItemRemoved(index);
    }
}
