/*
 * Adapts a list of FontUpdeteListEntiy.Entiy items for a list view, one row per item showing its
 * font name. ArrayAdapter creates or reuses the row from the given layout, and getView only
 * changes the row's text.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview.Enity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;

import java.util.List;

/**
 * 搜索结果列表（本地字体库）：每行一款字体的名称。The rows follow the list it is given, as
 * ResultListAdapterBeta does for TypefaceObject rows.
 */
public class ResultListAdapter extends ArrayAdapter<FontUpdeteListEntiy.Entiy> {

    public ResultListAdapter(Context context, int resource, List<FontUpdeteListEntiy.Entiy> typefaces) {
        super(context, resource, typefaces);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // super.getView inflates the given layout or reuses convertView; the cast needs that
        // layout's root to be a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Replaces the text ArrayAdapter set from toString with the font name.
        row.setText(getItem(position).getFontname());
        return row;
    }
}
