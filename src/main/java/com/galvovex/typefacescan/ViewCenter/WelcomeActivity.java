/*
 * Shows a four-page swipe guide and exits according to the "from" extra. "load", sent by
 * LoadActivity on first launch, opens HomeActivity and finishes, "about" just finishes, and a
 * missing or other value leaves the guide open. The top skip button and the button on the last
 * page run the same logic. The pages are inflated once and kept in a list, and the pager adapter
 * adds and removes those same view instances.
 */
package com.galvovex.typefacescan.ViewCenter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.CommonActivity;
import com.galvovex.typefacescan.databinding.ActivityWelcomeBinding;

import java.util.ArrayList;

/**
 * 首次启动引导页
 *
 */
public class WelcomeActivity extends CommonActivity {
    private ViewPager viewPager;
    private ArrayList<View> pages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        ActivityWelcomeBinding binding = ActivityWelcomeBinding.inflate(inflater, container, false);
        viewPager = binding.welcomeViewpager;
        // Inflated without a parent. The pager gives each page its layout parameters when
        // instantiateItem adds it.
        View pages0 = inflater.inflate(R.layout.welcome_one, null);
        View pages1 = inflater.inflate(R.layout.welcome_two, null);
        View pages2 = inflater.inflate(R.layout.welcome_three, null);
        View pages3 = inflater.inflate(R.layout.welcome_four, null);
        pages = new ArrayList<View>();
        pages.add(pages0);
        pages.add(pages1);
        pages.add(pages2);
        pages.add(pages3);
        setPagerAdapter();
        TextView jumpButton = binding.welcomeJump;
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) jumpButton.getLayoutParams();
        // Moves the skip button down by the status bar height in pixels. The cast assumes the
        // button's parent is a RelativeLayout.
        rlParams.setMargins(0, getStatusHeight(), 0, 0);
        jumpButton.setLayoutParams(rlParams);
        jumpButton.setOnClickListener(v -> {
            // The extra is read at click time, not when the guide is created.
            String from = getIntent().getStringExtra("from");
            if (from == null) return;
            switch (from) {
                case "load": {
                    startActivity(new Intent(v.getContext(), HomeActivity.class));
                    overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                    finish();
                    break;
                }
                case "about": {
                    finish();
                    break;
                }
            }
        });
        // This id is looked up only in the fourth page, so the button acts only on the last guide
        // page.
        View view = pages3.findViewById(R.id.welcome_jump_now);
        view.setOnClickListener(v -> {
            String from = getIntent().getStringExtra("from");
            if (from == null) return;
            switch (from) {
                case "load": {
                    startActivity(new Intent(v.getContext(), HomeActivity.class));
                    overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                    finish();
                    break;
                }
                case "about": {
                    finish();
                    break;
                }
            }
        });

        return binding.getRoot();
    }

    private void setPagerAdapter() {
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the exact view instance stored for this position. That lets
                // instantiateItem add the same instance again when the page comes back into range.
                container.removeView(pages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position), 0);
                // The view itself is the page key, so isViewFromObject can match pages by
                // reference equality.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    private int getStatusHeight() {
        int statusHeight = 0;
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension by name, and getDimensionPixelSize
        // converts it to whole pixels for the margin.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusHeight = resources.getDimensionPixelSize(resourceId);
        FontLog.i(WelcomeActivity.class, "状态栏高度-->" + statusHeight);
        return statusHeight;
    }

}
