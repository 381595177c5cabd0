package com.galvovex.typefacescan.ViewCenter.BaseActivity;

/**
 * Base of the screens that list fonts the user can collect.
 */
public class CollectBaseActivity extends ConfigurationActivity {
}
