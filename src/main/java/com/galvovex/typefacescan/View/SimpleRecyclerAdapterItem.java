/*
 * Per-row helper for SimpleRecyclerAdapter: the adapter calls set() once to inflate the row
 * through onCreateItemView, then calls onBindItemDataInner on each bind. That call stores the
 * data, position and total count before calling the subclass's onBindItemData, so the getters
 * already hold current values inside that hook.
 */
package com.galvovex.typefacescan.View;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleRecyclerAdapterItem<D> {
    protected D data;
    private View itemView;
    /**
     * Position from the most recent bind; it changes only when the row is bound again.
     */
    private int position;
    private int totalCount;

    void set(ViewGroup parentView) {
        itemView = onCreateItemView(LayoutInflater.from(parentView.getContext()), parentView);
    }

    final void onBindItemDataInner(D data, int position, int totalCount) {
        this.data = data;
        this.position = position;
        this.totalCount = totalCount;

        onBindItemData(data, position, totalCount);
    }

    protected abstract View onCreateItemView(LayoutInflater inflater, ViewGroup parentView);

    protected abstract void onBindItemData(D data, int position, int totalCount);

    public D getData() {
        return data;
    }

    final View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
