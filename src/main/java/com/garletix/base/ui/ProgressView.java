package com.garletix.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The loading overlay a QsActivity shows over its content. Subclasses build their content in
 * onCreateContentView, which runs from the constructor.
 */
public abstract class ProgressView extends FrameLayout {

    public ProgressView(@NonNull Context context) {
        super(context);
        View content = onCreateContentView(LayoutInflater.from(context), this);
        if (content != null && content.getParent() == null) {
            addView(content);
        }
    }

    protected abstract View onCreateContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void setMessage(CharSequence message);
}
