/*
 * Loading overlay for the base activity: a full-screen, semi-transparent layer that swallows
 * touches and shows a text message through the inflated binding.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvovex.typefacescan.databinding.ViewLoadingBinding;
import com.garletix.base.ui.ProgressView;

public class CommonProgressView extends ProgressView {
    private ViewLoadingBinding binding;
    public CommonProgressView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // Being clickable, the overlay takes taps itself, so views beneath it can't be touched
        // while it is shown.
        setClickable(true);
        setFocusable(true);
        setBackgroundColor(0x88000000);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding = ViewLoadingBinding.inflate(LayoutInflater.from(getContext()),this,true);
        return binding.getRoot();
    }

    @Override
    protected void setMessage(CharSequence message) {
        // binding is only set in onCreateContentView, so this must not run before the content view
        // is built.
        binding.tvMessage.setText(message);
    }
}
