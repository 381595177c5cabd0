/*
 * Thin wrapper around a CardView_ChineseControler_Beta. initCardView creates and initialises it
 * for a given view, and selection, start, network recovery, refresh, collect refresh and destroy
 * calls are passed straight to it. initCardView must therefore run before any of those calls. The
 * inherited activity result hook does nothing; results come in through the overload that takes a
 * from value.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view;

import android.content.Intent;
import android.view.View;

import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.ControlerInterface;
import com.garletix.base.ui.IQsActivity;

public class CardView_Controler extends ControlerInterface {
    private CardView_ChineseControler_Beta chineseControler;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addClickListener(int[] ids) {

    }

    @Override
    protected void onSelected() {
        chineseControler.onSelected();
    }

    @Override
    public void onStart() {
        chineseControler.onStart();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNetRecover() {
        chineseControler.onNetRecover();
    }

    @Override
    protected void refreshView() {
        chineseControler.refreshView();
    }

    /**
     * Left empty: CardView calls the four-argument overload instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void refreshCollect() {
        chineseControler.refreshCollect();
    }

    public void initCardView(IQsActivity rootAct, View container) {
        // A second call builds a fresh inner controller for the new container.
        chineseControler = new CardView_ChineseControler_Beta(rootAct, container);
        chineseControler.initView();
    }

    public void onDestory() {
        chineseControler.onDestory();
    }

    public void onActivityResult(int from, int requestCode, int resultCode, Intent data) {
        FontLog.i(getClass(), "CardView_Controler onActivityResult  -->requestCode=" + requestCode + "resultCode=" + resultCode + "data=" + data);
        // Any other from value drops the result.
        if (from == 1) {
            chineseControler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
