/*
 * Turns a list of font entries into rows, each showing a font name, a preview image loaded through
 * Glide and a collect icon. Rows are reused through a ViewHolder kept in the view's tag. Each
 * newly inflated row's preview ImageView is appended to the caller's images list. The listener
 * paints the collect icon when a row is bound and handles taps on it.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.R;

import java.util.ArrayList;
import java.util.List;

public class ChineseTypeFaceListAdapter extends ArrayAdapter {

    private List<FontUpdeteListEntiy.Entiy>typefaces;
    private ApplationCollectListener callback;
    private ArrayList<ImageView>images;

    /**
     * objects and images are kept by reference, so the adapter and the caller share the same
     * lists.
     */
    public ChineseTypeFaceListAdapter(Context context, int textViewResourceId, ArrayList<FontUpdeteListEntiy.Entiy> objects, ArrayList<ImageView> images, ApplationCollectListener applationCollectListener) {
        super(context, textViewResourceId, objects);
        this.typefaces = objects;
        this.images = images;
        callback = applationCollectListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.find_typeface_item, null);
            // Only inflation adds to images, so it gets one ImageView per created row rather than
            // per position, and a recycled row is not added again.
            images.add((ImageView) convertView.findViewById(R.id.typefaceImage));
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.typefaceName.setText(typefaces.get(position).getFontname());
        // The sample drawable is set first so a recycled row does not show the previous font's
        // preview while Glide loads, and the same drawable is the error fallback.
        viewHolder.typefaceImage.setImageResource(R.mipmap.fond_sample);
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.fond_sample);
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this.getContext()).load(typefaces.get(position).getImage()).apply(options).into(viewHolder.typefaceImage);

        //设置收藏图片的状态
        viewHolder.likeImage.setTag(typefaces.get(position).getFontid());
        // The font id is stored as the icon's tag before onLayout runs, so the listener can tell
        // which font the icon belongs to.
        callback.onLayout(viewHolder.likeImage, typefaces.get(position).getFontid());

        //设置收藏点击的回调
        viewHolder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time, so the tap reports the
                // font this row showed when it was last bound.
                String fontID = typefaces.get(position).getFontid();
                callback.onCollect((ImageView)v, fontID);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView typefaceName;//字体名称文本控件
        private ImageView typefaceImage;
        private ImageView likeImage;

        public ViewHolder(View view) {
            typefaceName = view.findViewById(R.id.typefaceText);
            typefaceImage = view.findViewById(R.id.typefaceImage);
            likeImage = (ImageView)view.findViewById(R.id.collect_image);
        }
    }
}
