/*
 * A list adapter for scan results that mixes four row kinds, chosen by each item's getType: font
 * rows, coloured tag rows, a recommend title and an empty-state row. Only font rows reuse recycled
 * views through a ViewHolder; they load the preview with Glide and, like the older adapter, tag
 * the collect icon with the font id, pass it to the callback's onLayout and route taps to
 * onCollect when the network is up. The other kinds inflate a new view on every call. setData
 * copies the items in and refreshes the list.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.ScanIdentifyFont;

import java.util.ArrayList;

public class TypefaceScanAdapterNew extends BaseAdapter {
    private int imageWidth;
    private int imageHeight;

    /**
     * Compared with each tag row's getTagType to choose the arrow and background colour.
     */
    public static int TYPE_TAG_BLUE=0;
    public static int TYPE_TAG_ORANGE=1;
    public static int TYPE_TAG_PURP=2;
    /**
     * Row kinds must equal the values returned by FontInfo.getType; the list framework expects
     * each type to be below getViewTypeCount, which returns 4.
     */
    private int TYPE_ITEM = 0;
    private int TYPE_TAG = 1;
    private int TYPE_RECOMMEND = 2;
    private int TYPE_EMPTY = 3;

    private final TypeFaceApplication application;
    /**
     * Owned copy filled by setData, so the caller's list can change without affecting the rows.
     */
    private ArrayList<ScanIdentifyFont.FontInfo> fontInfos = new ArrayList<>();
    private ApplationCollectListener callback;
    private  int totalTypeCount = 4;
    private Context context;

    public TypefaceScanAdapterNew(Context context, int imageWidth, int imageHeight, int textViewResourceId, ApplationCollectListener callback) {
        this.imageWidth = imageWidth;

        this.imageHeight = imageHeight;

        this.callback = callback;

        this.context = context;
        // The application holds the local collect list that isCollect checks.
        application = (TypeFaceApplication) context.getApplicationContext();
    }

    public void setData(ArrayList<ScanIdentifyFont.FontInfo> fontInfos) {
        this.fontInfos.clear();
        this.fontInfos.addAll(fontInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items every position reports type 0.
        if (fontInfos == null || fontInfos.size() == 0) return 0;
        return fontInfos.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return totalTypeCount;
    }

    @Override
    public int getCount() {
        return fontInfos == null ? 0 : fontInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only type 0 rows reuse convertView; types 1, 2 and 3 return freshly inflated views, and
        // any other type returns the convertView it was given.
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // A recycled view with no tag is inflated again, so the cast below only meets views
            // that hold a ViewHolder.
            if (convertView == null || convertView.getTag() == null) {

                convertView = View.inflate(parent.getContext(), R.layout.match_typeface_item, null);
                holder = new ViewHolder(convertView);

                // 设置tag
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            holder.typefaceName.setText(fontInfos.get(position).getFontname());
            // Centre-inside scaling with the sample drawable as both placeholder and error image.
            RequestOptions options = new RequestOptions();
            options.centerInside();
            options.error(R.mipmap.fond_sample);
            options.placeholder(R.mipmap.fond_sample);
            Glide.with(context).load(fontInfos.get(position).getImage()).apply(options)
                    .into(holder.typefaceImage);
            Log.i("typeface_scan", "getView中onLayout调用前" + position);
            // The id tag is set before onLayout so the callback can tell which font a recycled
            // icon now shows.
            holder.collectImage.setTag(fontInfos.get(position).getFontid());
            callback.onLayout(holder.collectImage, fontInfos.get(position).getFontid());
            // The listener is rebound on each call and reads the id at the captured position at
            // tap time.
            holder.collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InternetTools.isNetworkAvailable(context)) {
                        String id = fontInfos.get(position).getFontid();
                        callback.onCollect((ImageView) v, id);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.this_newtwork_null), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else if(type == TYPE_RECOMMEND) {
            // The recommend title reuses TagViewHolder only to reach the text view that shows the
            // item's font name.
            View view = View.inflate(parent.getContext(),R.layout.match_typeface_recommend_title,null);

            TagViewHolder tagViewHolder = new TagViewHolder(view);
            tagViewHolder.tagName.setText(fontInfos.get(position).getFontname());
            return view;
        }else if(type == TYPE_TAG) {
            View view = View.inflate(parent.getContext(),R.layout.match_typeface_tag_item,null);

            TagViewHolder tagViewHolder = new TagViewHolder(view);
            // Three separate checks on the tag type; a tag type other than 0, 1 or 2 keeps the
            // arrow and background from the layout.
            if(fontInfos.get(position).getTagType()==TYPE_TAG_BLUE){
                tagViewHolder.ivTagArrow.setImageResource(R.drawable.icon_scan_result_tag_blue);
                tagViewHolder.tagName.setBackgroundResource(R.drawable.scan_identify_result_blue_tag);
            }
            if(fontInfos.get(position).getTagType()==TYPE_TAG_ORANGE){
                tagViewHolder.ivTagArrow.setImageResource(R.drawable.icon_scan_result_tag_org);
                tagViewHolder.tagName.setBackgroundResource(R.drawable.scan_identify_result_org_tag);
            }
            if(fontInfos.get(position).getTagType()==TYPE_TAG_PURP){
                tagViewHolder.ivTagArrow.setImageResource(R.drawable.icon_scan_result_tag_pur);
                tagViewHolder.tagName.setBackgroundResource(R.drawable.scan_identify_result_purp_tag);
            }
            tagViewHolder.tagName.setText(fontInfos.get(position).getFontname());
            return view;
        }else if (type==TYPE_EMPTY){
            return View.inflate(parent.getContext(), R.layout.layout_scan_identify_empty, null);
        }
        return convertView;
    }

    /**
     * Selects the icon only when its tag still equals id and the application's local collects
     * contain a TypefaceObject built from that id, so the result depends on that class's equality
     * test; an icon now tagged with another font is deselected.
     */
    private void isCollect(ImageView imageView,String id){

        FontLog.i(getClass(), "isCollect"+id);

        if(String.valueOf(imageView.getTag()).equals(id)){
            FontLog.i(getClass(), id+",id="+application.getLocCollects().contains(new TypefaceObject(id)));
            if(application.getLocCollects().contains(new TypefaceObject(id))){//包含在内
                imageView.setSelected(true);
            }else {//不包含在内
                imageView.setSelected(false);
            }
        }
        else{
            imageView.setSelected(false);
        }

    }

    /**
     * View的ViewHolder
     */
    class ViewHolder {
        private TextView typefaceName;
        private TextView matchRate;
        private ImageView typefaceImage;
        private ImageView collectImage;


        public ViewHolder(View convertView) {
            typefaceName = (TextView) convertView.findViewById(R.id.typefaceText);
            matchRate = (TextView) convertView.findViewById(R.id.match_rate);
            // This adapter shows no match percentage, so the label is removed from the layout.
            matchRate.setVisibility(View.GONE);
            typefaceImage = (ImageView) convertView.findViewById(R.id.typefaceImage);
            collectImage = (ImageView) convertView.findViewById(R.id.collect_image);
        }
    }
    /**
     * Built anew for each tag or title row and not kept in the view's tag.
     */
    class TagViewHolder{
        TextView tagName;
        ImageView ivTagArrow;

        public TagViewHolder(View convertView){
            tagName = (TextView) convertView.findViewById(R.id.tv_tag);
            ivTagArrow = (ImageView) convertView.findViewById(R.id.iv_tag_arrow);
        }
    }

}
