/*
 * Adapts a list of font entries to rows of find_typeface_item, each with a name, a Glide-loaded
 * preview and a heart icon. The heart's tag is set to the row's font id. Both its selected state
 * (onLayout) and its clicks (onCollect) are left to the ApplationCollectListener given to the
 * constructor. Taps on the rest of the row go to the MyItemClickListener, which each CollectHolder
 * keeps from the moment it is created. The list is held by the reference passed in, not copied.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.R;

import java.util.List;

public class EngListRecyclerViewAdapter extends RecyclerView.Adapter<EngListRecyclerViewAdapter.CollectHolder> {
    private MyItemClickListener mItemClickListener;
    private List<FontUpdeteListEntiy.Entiy> typefaces;
    private Context activity;
    private ApplationCollectListener callback;

    public EngListRecyclerViewAdapter(Context activity, List<FontUpdeteListEntiy.Entiy> typefaces, ApplationCollectListener callback) {
        this.activity = activity;
        this.typefaces = typefaces;
        this.callback = callback;
    }

    @Override
    public CollectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.find_typeface_item, null);
        return new CollectHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(CollectHolder holder, final int position) {
        holder.typefaceName.setText(typefaces.get(position).getFontname());
        RequestOptions options = new RequestOptions();
        // A failed load shows fond_sample. RESOURCE caches the decoded, transformed image on disk
        // rather than the original data.
        options.error(R.mipmap.fond_sample);
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(activity).load(typefaces.get(position).getImage()).apply(options).into(holder.typefaceImage);
        // The tag must be set before onLayout, which compares it with fontImageID.
        holder.likeImage.setTag(typefaces.get(position).getFontid());
        String fontImageID = typefaces.get(position).getFontid();
        callback.onLayout(holder.likeImage, fontImageID);
        holder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The font id is read for the captured position at the moment the heart is
                // clicked.
                String fontid = typefaces.get(position).getFontid();
                callback.onCollect((ImageView) v, fontid);
            }
        });
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return typefaces != null ? typefaces.size() : 0;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    class CollectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        private ImageView typefaceImage;
        private TextView typefaceName;
        private ImageView likeImage;

        public CollectHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            typefaceName = (TextView) itemView.findViewById(R.id.typefaceText);
            typefaceImage = (ImageView) itemView.findViewById(R.id.typefaceImage);
            likeImage = (ImageView) itemView.findViewById(R.id.collect_image);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Reports the holder's position at the time of the tap.
                mListener.onItemClick(view, getPosition());
            }
        }
    }
}
