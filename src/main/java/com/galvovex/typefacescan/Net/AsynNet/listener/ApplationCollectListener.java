package com.galvovex.typefacescan.Net.AsynNet.listener;

import android.widget.ImageView;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

/**
 * 描述：接口
 */
public interface ApplationCollectListener {
    /**
     * 收藏
     * @param image     收藏按钮
     * @param fontId    字ID
     */
    void onCollect(ImageView image,String fontId);
    /**
     * 展开排版
     * @param image     展开按钮
     * @param fontId    字ID
     */
    void onLayout(ImageView image, String fontId);
    /**
     * 移除控件
     * @param object    字体对象
     */
    void onRemove(TypefaceObject object);
    /**
     * 控件点击事件
     * @param object    字体对象
     */
    void onClick(TypefaceObject object);
}
