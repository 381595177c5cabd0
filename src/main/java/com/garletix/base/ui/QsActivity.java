/*
 * Wraps the subclass's content in a FrameLayout root so that a progress view, built only when
 * first needed, can be stacked over it. Back presses are intercepted while that view is showing.
 */
package com.garletix.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Base screen: the subclass gives its content view, then gets onInitData; loading and
 * loadingClose show and hide the progress view over the content.
 */
public abstract class QsActivity extends FragmentActivity implements IQsActivity {
    /**
     * Children draw in order, so the progress view, added after the content, covers it.
     */
    private FrameLayout rootView;
    private ProgressView progressView;
    private boolean loadingCancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(this);
        View content = onCreateContentView(getLayoutInflater(), rootView);
        // A view that is already attached, for example one inflated into the container with
        // attachToRoot true, is not added again, since adding it twice would throw.
        if (content != null && content.getParent() == null) {
            rootView.addView(content);
        }
        setContentView(rootView);
        // Runs after setContentView, so the subclass can look up its views here.
        onInitData(savedInstanceState);
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container);

    public void onInitData(Bundle savedInstanceState) {
    }

    /**
     * The view loading shows; none by default.
     */
    public ProgressView onCreateProgressView(Context context) {
        return null;
    }

    public void loading(String message, boolean cancelable) {
        if (progressView == null) {
            progressView = onCreateProgressView(this);
            // Without a progress view, loading does nothing, and the next call asks for one again.
            if (progressView == null) {
                return;
            }
        }
        progressView.setMessage(message);
        loadingCancelable = cancelable;
        // Repeated calls only update the message and the back behaviour; the view is added once.
        if (progressView.getParent() == null) {
            rootView.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void loadingClose() {
        if (progressView != null && progressView.getParent() != null) {
            // The view is kept for the next loading call.
            rootView.removeView(progressView);
        }
    }

    @Override
    public void onBackPressed() {
        // A cancelable loading view is closed by back; an uncancelable one swallows it.
        if (progressView != null && progressView.getParent() != null) {
            if (loadingCancelable) {
                loadingClose();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
