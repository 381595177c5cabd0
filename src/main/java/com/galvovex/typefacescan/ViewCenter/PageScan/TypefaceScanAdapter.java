/*
 * An ArrayAdapter of font results that shows name, match percentage, a preview image loaded with
 * Volley and a collect icon for each font. The collect icon is tagged with the font id and handed
 * to the callback's onLayout on each bind so its state can be set, and a tap on it goes to the
 * callback's onCollect only when the network is up. Rows are recycled through a ViewHolder in the
 * view's tag.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.ApplationCollectListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactScan;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.InternetTools;

import java.util.ArrayList;

public class TypefaceScanAdapter extends ArrayAdapter {
	private int imageWidth;
	private int imageHeight;
	/**
	 * The same list object handed to the superclass; getView reads rows straight from it by
	 * position.
	 */
	private ArrayList<FontContactScan.FontObj> typefaces;
	private ApplationCollectListener callback ;
	private Context context;
	public TypefaceScanAdapter(Context context, int imageWidth, int imageHeight, int textViewResourceId, ArrayList<FontContactScan.FontObj> objects,ApplationCollectListener callback) {
		super(context, textViewResourceId, objects);
		this.imageWidth = imageWidth;

		this.imageHeight = imageHeight;

		this.typefaces = objects;

		this.callback = callback;

		this.context=context;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),R.layout.match_typeface_item, null);
			holder = new ViewHolder(convertView);

			// 设置tag
		    convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.typefaceName.setText(typefaces.get(position).getFontName());
		// The match fraction is scaled to a whole percent by truncation, e.g. 0.876 gives 87 and
		// the text "87%"; any value below 0.01 gives 0 and the label is hidden, keeping its space.
		if((int)(typefaces.get(position).getMatch()*100.0)==0){
			holder.matchRate.setVisibility(View.INVISIBLE);
		}else{
			holder.matchRate.setVisibility(View.VISIBLE);
			holder.matchRate.setText("相似度"+(int)(typefaces.get(position).getMatch()*100.0)+"%");
		}
		// Volley fetches the preview into the row's image, with the sample drawable shown both
		// while loading and on error.
		AppController.getInstance(parent.getContext()).getmImageLoader().get(typefaces.get(position).getImageUrl(), ImageLoader.getImageListener(holder.typefaceImage, R.mipmap.fond_sample, R.mipmap.fond_sample));
		// The tag is set before onLayout so the callback can check which font a recycled icon now
		// belongs to.
		holder.collectImage.setTag(typefaces.get(position).getFontId());
		callback.onLayout(holder.collectImage,typefaces.get(position).getFontId());
		// A new listener is bound on each call, capturing this position, so a reused row always
		// reports the font it currently shows.
		holder.collectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(InternetTools.isNetworkAvailable(context)){
					String id = typefaces.get(position).getFontId();
					callback.onCollect((ImageView)v,id);
				}
				else {
					Toast.makeText(context,context.getResources().getString(R.string.this_newtwork_null),Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		return convertView;
	}

	/**
	 * 
	 * View的ViewHolder
	 */
	class ViewHolder {
		private TextView typefaceName;
		private TextView matchRate;
		private ImageView typefaceImage;
		private ImageView collectImage;
		

		public ViewHolder(View convertView) {
			typefaceName = (TextView) convertView.findViewById(R.id.typefaceText);
			matchRate=(TextView) convertView.findViewById(R.id.match_rate);
			// Visible by default; getView sets the visibility again on every bind.
			matchRate.setVisibility(View.VISIBLE);
			typefaceImage = (ImageView) convertView.findViewById(R.id.typefaceImage);
			collectImage=(ImageView) convertView.findViewById(R.id.collect_image);
		}
	}
}
