/*
 * Lists the user's collected typefaces in a RecyclerView. Each row can slide open to show a delete
 * view behind it. While a row is closed, a tap passes its TypefaceObject to the callback's
 * onClick. While a row is open, a tap closes it again. Lifting a finger on the delete view of an
 * open row asks the server to uncollect that typeface. Only after a success with error code 0 is
 * the item dropped from the shared list and reported through onRemove. The list object comes from
 * the caller and is changed in place, so the caller sees every removal.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.CustomView.JACKSlidingMenu.JACKSilidingView;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;

public class CollectRecyclerAdapter extends RecyclerView.Adapter<CollectRecyclerAdapter.CollectHolder> {

    /**
     * Used only to start Glide image loads for each row.
     */
    private Context                      context;
    /**
     * Shared with the caller and changed in place by remove(). Positions in it match adapter
     * positions.
     */
    private ArrayList<TypefaceObject>    typefaces;
    private ApplationCollectListener     callback;
    /**
     * Used only to clear a delete view whose typeface is no longer in the list.
     */
    private RecyclerView recyclerView;

    public CollectRecyclerAdapter(Context context,RecyclerView view, ArrayList<TypefaceObject> typefaces, ApplationCollectListener callback) {
        this.context = context;
        this.typefaces = typefaces;
        this.callback = callback;
        this.recyclerView=view;
    }

    @Override
    public CollectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of collect_recycler_item must be a JACKSilidingView, or this cast throws.
        JACKSilidingView itemView = (JACKSilidingView) View.inflate(parent.getContext(), R.layout.collect_recycler_item,null);
        return new CollectHolder(itemView);
    }

    /**
     * The object is read before it is removed so that the callback still receives it. For example,
     * removing position 2 of five items shifts items 3 and 4 down by one, and the RecyclerView
     * animates only that row.
     */
    public void remove(int position){
        TypefaceObject object = typefaces.get(position);
        typefaces.remove(position);
        notifyItemRemoved(position);
        callback.onRemove(object);
    }

    @Override
    public void onBindViewHolder(final CollectHolder holder, final int position) {
        // The TypefaceObject is stored as the delete view's tag. The touch and click handlers read
        // it from there at event time, instead of using the position captured here, which can be
        // stale after removals.
        final TypefaceObject object = typefaces.get(position);
        holder.name.setText(object.getName());
        holder.time.setText(object.getTime());
        holder.delect.setTag(object);

        // Holders are recycled, so an open state left over from an earlier row is cleared before
        // the new listeners use it.
        holder.isSlided=false;
        holder.delect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View deleteView, MotionEvent event) {
                FontLog.i(CollectRecyclerAdapter.class, "监听删除-->" + holder.isSlided);
                if(holder.isSlided && event.getAction() == MotionEvent.ACTION_UP) {
                    TypefaceObject object = (TypefaceObject) deleteView.getTag();
                    // An index of -1 means this view still shows an item that was already removed.
                    // The view is cleared and the whole list is redrawn, and no server call is
                    // made.
                    int index = typefaces.indexOf(object);
                    if (index == -1) {
                        recyclerView.removeView(deleteView);
                        recyclerView.invalidate();
                        recyclerView.refreshDrawableState();
                        notifyDataSetChanged();
                        return false;
                    }
                    // The false argument asks the server to uncollect this typeface. The list is
                    // not touched until the server answers.
                    AsyncThreadCenter.getmInstance().asyncCollect(deleteView.getContext(), object.getId(), false, new FontCenterCollectListener() {
                        @Override
                        public void onSuccess(FontContactBase entiy) {
                            if (entiy.getErrorCode() == 0) {
                                // The index is looked up again because other rows may have been
                                // removed while the request was running. A negative result means
                                // the item is already gone, and nothing more happens.
                                int removed = typefaces.indexOf(object);
                                if (removed >= 0) {
                                    remove(removed);
                                    FontLog.i(CollectRecyclerAdapter.class, "删除-->" + removed);
                                }
                                FontLog.i(CollectRecyclerAdapter.class, "取消收藏--->成功");
                            }
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            FontLog.i(CollectRecyclerAdapter.class, "取消收藏--->" + code + "," + error);
                        }
                    });


                }
                // While the row is open the touch is taken, so that the lift reaches this listener.
                return holder.isSlided;
            }
        });

        // The slide view reports its open state here. That state decides whether a tap opens the
        // typeface or closes the row, and whether the delete view reacts at all.
        holder.silidingView.setOnSlide(new JACKSilidingView.onSlideListener() {
            @Override
            public void onSlided(boolean isSlided) {
             holder.isSlided=isSlided;
            }

            @Override
            public void onClick() {
                FontLog.i(CollectRecyclerAdapter.class, "点击 silidingView-->" + holder.isSlided);
                if(!holder.isSlided) {
                    TypefaceObject object = (TypefaceObject) holder.delect.getTag();
                    callback.onClick(object);
                }else {
                    holder.silidingView.revert();
                }
            }
        });

        // If the image fails to load, the sample image is shown. RESOURCE caches the decoded,
        // transformed image rather than the downloaded data.
        RequestOptions options=new RequestOptions();
        options.error(R.mipmap.fond_sample);
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(typefaces.get(position).getImageUrl()).apply(options).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }

   /**
    * Per-row view references plus the open state of that row. The open state is written only by
    * onSlided and reset on each bind.
    */
   class CollectHolder extends RecyclerView.ViewHolder{
        JACKSilidingView silidingView;
        TextView name;
        ImageView image;
        TextView time;
        /**
         * The view behind the sliding content that acts as the delete button. It also carries the
         * row's TypefaceObject as its tag.
         */
        TextView delect;
       boolean isSlided=false;


        public CollectHolder(JACKSilidingView itemView) {
            super(itemView);
            silidingView=itemView;
            name= silidingView.findViewById(R.id.collect_item_name);
            image= silidingView.findViewById(R.id.collect_item_image);
            time= silidingView.findViewById(R.id.collect_item_time);
            delect= silidingView.findViewById(R.id.behind_view);
        }
    }
}
