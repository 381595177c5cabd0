/*
 * Adapts a list of TypefaceObject items for a list view, one row per item showing its name;
 * ArrayAdapter builds or reuses each row and getView only sets the text.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview.Enity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 搜索结果列表：每行一款字体的名称。The rows follow the list it is given.
 */
public class ResultListAdapterBeta extends ArrayAdapter<TypefaceObject> {

    public ResultListAdapterBeta(Context context, int resource, List<TypefaceObject> typefaces) {
        super(context, resource, typefaces);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast needs the row layout's root to be a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Shows the name in place of the toString text ArrayAdapter puts there.
        row.setText(getItem(position).getName());
        return row;
    }
}
