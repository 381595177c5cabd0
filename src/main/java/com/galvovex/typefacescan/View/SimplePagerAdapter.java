/*
 * Feeds a ViewPager from an ordered list of fragment-and-title pairs that can be set, added,
 * removed or replaced at runtime. Each change calls notifyDataSetChanged(), and getItemPosition
 * then reports a fragment's current index or POSITION_NONE so the pager drops pages no longer in
 * the list. A counter gives every newly placed entry a fresh pageId, which getItemId returns.
 * FragmentPagerAdapter names cached fragments by that id, so a replaced slot gets a new id and its
 * new fragment is used instead of the cached one.
 */
package com.galvovex.typefacescan.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimplePagerAdapter extends FragmentPagerAdapter {
    private final List<MvModelPager> mPagerList = new ArrayList<>();
    /**
     * Counter behind pageId; it only grows and is never reset, so ids stay unique across clears:
     * setting two pages gives ids 1 and 2, and setting two again gives 3 and 4.
     */
    private int pageId;

    public SimplePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setModelPagers(List<MvModelPager> modelPagerList) {
        mPagerList.clear();
        if (modelPagerList != null && modelPagerList.size() > 0) {
            for (MvModelPager modelPager : modelPagerList) {
                modelPager.pageId = ++pageId;
                mPagerList.add(modelPager);
            }
        }
        notifyDataSetChanged();
    }

    public void updateModelPagers(List<MvModelPager> modelPagerList) {
        setModelPagers(modelPagerList);
        notifyDataSetChanged();
    }

    public void addModelPager(MvModelPager modelPager) {
        modelPager.pageId = ++pageId;
        mPagerList.add(modelPager);
        notifyDataSetChanged();
    }

    public void addModelPager(int index, MvModelPager modelPager) {
        modelPager.pageId = ++pageId;
        mPagerList.add(index, modelPager);
        notifyDataSetChanged();
    }

    public void removeModelPager(MvModelPager modelPager) {
        // indexOf uses equals, which MvModelPager does not override, so only the same instance is
        // found; an unknown pager is ignored.
        int realIndex = mPagerList.indexOf(modelPager);
        if (realIndex >= 0) {
            removeModelPager(realIndex);
        }
    }

    public void removeModelPager(Fragment fragment) {
        if (mPagerList.isEmpty()) {
            return;
        }

        int count = getCount();
        for (int i = 0; i < count; i++) {
            MvModelPager modelPager = mPagerList.get(i);
            // Fragments are matched by reference, and only the first matching entry is removed.
            if (modelPager.fragment == fragment) {
                removeModelPager(i);
                break;
            }
        }
    }

    public void removeModelPager(int index) {
        if (index >= 0 && index < mPagerList.size()) {
            mPagerList.remove(index);
            notifyDataSetChanged();
        }
    }

    public void replaceModelPager(MvModelPager oldModel, MvModelPager newModel) {
        // An unknown oldModel gives index -1, which the range check turns into a no-op.
        replaceModelPager(mPagerList.indexOf(oldModel), newModel);
    }

    public void replaceModelPager(int index, MvModelPager modelPager) {
        if (index >= 0 && index < mPagerList.size()) {
            mPagerList.remove(index);
            modelPager.pageId = ++pageId;
            mPagerList.add(index, modelPager);
            notifyDataSetChanged();
        }
    }

    public MvModelPager getModelPager(int index) {
        return getModelPagers().get(index);
    }

    @Override
    public int getCount() {
        return getModelPagers().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getModelPager(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        return getModelPager(position).fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            if (getCount() > 0) {
                int count = getCount();
                for (int i = 0; i < count; i++) {
                    MvModelPager modelPager = mPagerList.get(i);
                    // Returning the current index lets the pager keep a surviving fragment and
                    // move it after inserts or removals.
                    if (modelPager.fragment == object) {
                        return i;
                    }
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        MvModelPager modelPager = mPagerList.get(position);
        return modelPager.pageId;
    }

    public List<MvModelPager> getModelPagers() {
        // Returns the live list, not a copy; changing it directly skips pageId assignment and
        // notifyDataSetChanged().
        return mPagerList;
    }

    public static class MvModelPager {
        public final Fragment fragment;
        public final CharSequence title;
        private int pageId;
        public Object obj;

        public MvModelPager(Fragment fragment) {
            this(fragment, "");
        }

        public MvModelPager(Fragment fragment, CharSequence title) {
            this.fragment = fragment;
            this.title = title;
        }
    }
}
