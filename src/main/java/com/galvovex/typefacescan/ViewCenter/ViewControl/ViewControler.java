/*
 * Holds one controller for each of four tab pages (main, card, scan and user) and passes activity
 * events on to them. The init methods must run before any other call, since the other methods call
 * straight into the fields those methods set. Tab numbers 0 to 3 in onActivityResult and
 * onSelected map to main, card, scan and user in that order; any other number is ignored.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl;

import android.content.Intent;
import android.view.View;

import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.MainViewControler;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.ScanViewControler;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.UserViewControler;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view.CardView;
import com.garletix.base.ui.IQsActivity;


public class ViewControler {
    private ScanViewControler scanViewControler;
    private CardView cardViewControler;
    private UserViewControler userViewControler;
    private MainViewControler mainViewControler;

    public void initMainView(IQsActivity activity, View view) {
        mainViewControler = new MainViewControler(activity, view);
        mainViewControler.initView();
    }

    public void initCardView(IQsActivity activity, View view) {
        cardViewControler = new CardView(activity, view);
        cardViewControler.initView();
    }

    public void initScanView(IQsActivity activity, View view) {
        scanViewControler = new ScanViewControler(activity, view);
        scanViewControler.initView();
    }

    public void initUserView(IQsActivity activity, View view) {
        userViewControler = new UserViewControler(activity, view);
        userViewControler.initView();
    }

    /**
     * A user change refreshes only the card and user pages; the main and scan pages are not told.
     */
    public void refreshUserChange() {
        cardViewControler.refreshView();
        userViewControler.refreshView();
    }

    /**
     * Collection changes reach main and card through refreshCollect, while the user page gets a
     * full refreshView.
     */
    public void refreshColletsChange() {
        mainViewControler.refreshCollect();
        cardViewControler.refreshCollect();
        userViewControler.refreshView();
    }


    public void onActivityResult(int tagNumber, int req, int result, Intent data) {
        FontLog.i(getClass(), "ViewControler onActivityResult");
        switch (tagNumber) {
            case 0:
                mainViewControler.onActivityResult(req, result, data);
                break;
            case 1:
                cardViewControler.onActivityResult(req, result, data);
                break;
            case 2:
                scanViewControler.onActivityResult(req, result, data);
                break;
            case 3:
                userViewControler.onActivityResult(req, result, data);
                break;
        }
    }

    /**
     * Only the main page receives stop handling.
     */
    public void onStop() {
        mainViewControler.onStop();
    }

    /**
     * Main and card get onStart, and the user page is rebuilt through initView each time; the scan
     * page receives nothing here.
     */
    public void onStart() {
        mainViewControler.onStart();
        cardViewControler.onStart();
        userViewControler.initView();
    }

    public void onSelected(int tagNumber) {
        switch (tagNumber) {
            case 0:
                mainViewControler.onSelected();
                break;
            case 1:
                cardViewControler.onSelected();
                break;
            case 2:
                scanViewControler.onSelected();
                break;
            case 3:
                userViewControler.onSelected();
                break;
        }
    }

    /**
     * All four controllers are told that the network is back, so all four must be initialized
     * before this is called.
     */
    public void onNetRecover() {
        mainViewControler.onNetRecover();
        cardViewControler.onNetRecover();
        userViewControler.onNetRecover();
        scanViewControler.onNetRecover();
    }

}
