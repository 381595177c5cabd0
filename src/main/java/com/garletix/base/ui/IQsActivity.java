package com.garletix.base.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen of the framework, as the code that works for it sees it.
 */
public interface IQsActivity {

    FragmentActivity getActivity();
}
