/*
 * Base adapter that keeps the items for a RecyclerView and lets subclasses supply one
 * SimpleRecyclerAdapterItem per view holder, which inflates the row and binds the item, its
 * position and the list size. Every method that changes the list wraps the change and its notify
 * call in post(). post() runs it at once on the main thread and otherwise queues it on the main
 * looper, so list changes and notifications happen together on the UI thread. Calls from other
 * threads therefore take effect later, and unposted reads such as getData() or copyData() may not
 * see them yet.
 */
package com.galvovex.typefacescan.View;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SimpleRecyclerAdapter<D>
        extends RecyclerView.Adapter<SimpleRecyclerAdapter.SimpleRecyclerViewHolder<D>> {
    private final List<D> mList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final SimpleRecyclerViewHolder<D> onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new item object is made for every view holder; set(parent) must run first because the
        // holder passes the inflated view to RecyclerView.ViewHolder, which needs it non-null.
        SimpleRecyclerAdapterItem<D> adapterItem = getRecycleAdapterItem(viewType);
        adapterItem.set(parent);
        return new SimpleRecyclerViewHolder<>(adapterItem);
    }

    @Override
    public final void onBindViewHolder(SimpleRecyclerViewHolder<D> viewHolder, int position) {
        viewHolder.onBindViewHolder(mList.get(position), position, mList.size());
    }

    @Override
    public final int getItemCount() {
        return mList.size();
    }

    protected abstract SimpleRecyclerAdapterItem<D> getRecycleAdapterItem(int viewType);

    private void post(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void setData(List<D> data) {
        post(() -> {
            // Passing back the adapter's own list would make clear() empty the source too, so its
            // contents are kept and only a full refresh runs; otherwise elements are copied, and
            // later changes to the caller's list do not reach the adapter.
            if (data != mList) {
                mList.clear();
                if (data != null && !data.isEmpty()) {
                    mList.addAll(data);
                }
            }
            updateAdapter();
        });
    }

    public void setData(final D[] data) {
        post(() -> {
            mList.clear();
            if (data != null && data.length > 0) {
                Collections.addAll(mList, data);
            }
            updateAdapter();
        });
    }

    public void addData(D data) {
        if (data != null) {
            post(() -> {
                mList.add(data);
                notifyItemInserted(mList.size() - 1);
            });
        }
    }

    public void addData(int index, D data) {
        if (data != null) {
            post(() -> {
                int position;
                // Out-of-range indexes are clamped against the current size instead of throwing:
                // with 3 items, -2 inserts at 0 and 10 appends at 3.
                if (index < 0) {
                    position = 0;
                } else {
                    position = Math.min(index, mList.size());
                }
                mList.add(position, data);
                notifyItemInserted(position);
            });
        }
    }

    public void addData(List<D> list) {
        // The start is clamped to the list size on the main thread, so this appends at the tail.
        addData(Integer.MAX_VALUE, list);
    }

    public void addData(int startIndex, List<D> list) {
        // Unlike the single-item add, a negative start drops the whole call; the list's elements
        // are read only when the posted task runs.
        if (list != null && !list.isEmpty() && startIndex > -1) {
            post(() -> {
                int start = Math.min(startIndex, mList.size());
                mList.addAll(start, list);
                notifyItemRangeInserted(start, list.size());
            });
        }
    }

    public void addData(D[] data) {
        if (data != null && data.length > 0) {
            post(() -> {
                int start = mList.size();
                Collections.addAll(mList, data);
                notifyItemRangeInserted(start, data.length);
            });
        }
    }

    public void delete(D data) {
        if (data != null) {
            post(() -> {
                // indexOf finds the first equal element, and if there is none delete(-1) does
                // nothing; the nested post runs inline because this already runs on the main
                // thread.
                int index = mList.indexOf(data);
                delete(index);
            });
        }
    }

    public final void delete(int index) {
        post(() -> {
            if (index >= 0 && index < mList.size()) {
                mList.remove(index);
                notifyItemRemoved(index);
            }
        });
    }

    public void delete(List<D> list) {
        if (list != null && list.size() > 0) {
            post(() -> {
                // removeAll drops every occurrence of each listed element, and a full refresh runs
                // only if something was removed.
                if (mList.removeAll(list)) {
                    updateAdapter();
                }
            });
        }
    }

    public final void deleteAll() {
        post(() -> {
            if (!mList.isEmpty()) {
                mList.clear();
                updateAdapter();
            }
        });
    }

    public final List<D> copyData() {
        List<D> copyList = new ArrayList<>();
        if (!mList.isEmpty()) {
            copyList.addAll(mList);
        }
        return copyList;
    }

    public final D getData(int position) {
        return mList.get(position);
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    public List<D> getData() {
        // The live backing list; direct edits must happen on the main thread and be followed by
        // updateAdapter().
        return mList;
    }

    public static class SimpleRecyclerViewHolder<D> extends RecyclerView.ViewHolder {
        private final SimpleRecyclerAdapterItem<D> adapterItem;

        public SimpleRecyclerViewHolder(SimpleRecyclerAdapterItem<D> adapterItem) {
            super(adapterItem.getItemView());
            this.adapterItem = adapterItem;
        }

        public void onBindViewHolder(D data, int position, int totalCount) {
            adapterItem.onBindItemDataInner(data, position, totalCount);
        }
    }
}
