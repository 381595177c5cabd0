/*
 * Declares the hooks a page controller implements: initView sets up the page, addClickListener
 * binds clicks by view id, and initData and refreshView load and draw data, while the other hooks
 * pass on network recovery, selection, start, stop and activity results.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler;

import android.content.Intent;

/**
 * 页面构建抽象类，相当于页面的基本布局和设置规则
 */
public abstract class ControlerInterface {

    /**
     * 页面所需要的监听事件放入这个数组中，即可设置该事件
     */
    protected abstract void addClickListener(int[] array);

    /**
     * 获取数据
     */
    protected abstract void initData();

    /**
     * 加载界面
     */
    protected abstract void refreshView();

    /**
     * 网络恢复后进行的操作放入此进行处理
     */
    protected abstract void onNetRecover();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    protected abstract void onStop();

    protected abstract void onStart();

    /**
     * 结果回调
     */
    protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 如果有选择此页面时需要执行的操作，放入此进行处理
     */
    protected abstract void onSelected();


}
