package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.PagePreview.FindSearchActivityBeta;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.ControlerInterface;
import com.garletix.base.common.utils.Logger;
import com.garletix.base.ui.IQsActivity;

/**
 * Font card page built around a ViewFlipper. Child 0 is driven by a CardView_Controler; child 1 by
 * a CardView_EnglishControler made when it is first shown. initView must run first, since
 * onSelected, refreshView, refreshCollect and onNetRecover use the controller it creates.
 */
public class CardView extends ControlerInterface implements View.OnClickListener {
    private final View container;
    private final Context context;

    private ViewFlipper card_container;
    private final IQsActivity rootActivity;

    private CardView_Controler cardViewControler;
    private CardView_EnglishControler englishControler;

    public CardView(IQsActivity rootActivity, View container) {
        this.rootActivity = rootActivity;
        this.context = container.getContext();
        this.container = container;
    }

    @Override
    public void onNetRecover() {
        cardViewControler.onNetRecover();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        card_container = (ViewFlipper) container.findViewById(R.id.card_container);
        container.findViewById(R.id.cardView_bt_Chinese).setOnClickListener(this);
        container.findViewById(R.id.cardView_bt_English).setOnClickListener(this);
        container.findViewById(R.id.find_find).setOnClickListener(this);

        card_container.setDisplayedChild(0);
        cardViewControler = new CardView_Controler();
        cardViewControler.initCardView(rootActivity, card_container.getChildAt(0));
    }

    @Override
    public void onSelected() {
        cardViewControler.onSelected();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void refreshView() {
        cardViewControler.refreshView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("cardView onActivityResult  requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Request code 0 matches the search started from find_find, 1 the login a card's collect
        // waits for. A login goes to the list on show; a search result shows the Chinese card
        // again before forwarding, because only its controller receives it.
        // CardView_Controler passes the result on only when from is 1.
        if (englishControler != null && card_container.getDisplayedChild() == 1 && requestCode != 0) {
            englishControler.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 0 || requestCode == 1) {
            card_container.setDisplayedChild(0);
            cardViewControler.onActivityResult(1, requestCode, resultCode, data);
        }
    }

    public void refreshCollect() {
        cardViewControler.refreshCollect();
    }

    @Override
    public void addClickListener(int[] ids) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cardView_bt_Chinese) {
            card_container.setDisplayedChild(0);
        } else if (i == R.id.cardView_bt_English) {
            card_container.setDisplayedChild(1);
            if (englishControler == null) {
                englishControler = CardView_EnglishControler.getInstance(rootActivity.getActivity(), card_container.getChildAt(1));
                englishControler.initView();
            }
        } else if (i == R.id.find_find) {
            Intent intent = new Intent(context, FindSearchActivityBeta.class);
            intent.putExtra("IntentFlag", "CardViewControler");
            rootActivity.getActivity().startActivityForResult(intent, 0);
        }
    }
}
