/*
 * A list adapter that shows one name per row from SearchEntity items; reSetData replaces its
 * contents and refreshes the list, and getView reuses recycled rows through a ViewHolder kept in
 * the view's tag.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.SearchEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; callers' lists are copied in, so changing them later does not change
     * the rows.
     */
    private List<SearchEntity> searchListArray = new ArrayList<>();
    private Context context;
    public SearchResultAdapter(Context context) {
        this.context = context;
    }
    /**
     * Clears, copies the given items and notifies the list; the returned list is the adapter's
     * own, so edits to it change the rows without a refresh.
     */
    public List<SearchEntity> reSetData(List<SearchEntity> collects) {
        searchListArray.clear();
        searchListArray.addAll(collects);
        notifyDataSetChanged();
        return searchListArray;
    }

    @Override
    public int getCount() {
        FontLog.i(getClass(), "count="+searchListArray.size());
        return  searchListArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so callers look up a row through their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position,  View contentView,  ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag only when no recycled row is
        // passed in; otherwise the stored holder is reused.
        if(contentView==null){
            holder = new ViewHolder();
            contentView= View.inflate(context, R.layout.seach_item_layout, null);
            holder.name = (TextView) contentView.findViewById(R.id.searchItem_tv_name);
            contentView.setTag(holder);
        }else {
            holder = (ViewHolder) contentView.getTag();
        }
        holder.name.setText(searchListArray.get(position).getName());
        return contentView;
    }
    public class ViewHolder {
        TextView name;
    }

}
