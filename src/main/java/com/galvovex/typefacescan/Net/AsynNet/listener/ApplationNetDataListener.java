package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;

/**
 * 描述：数据加载完成
 */
public interface ApplationNetDataListener {
    /**
     * 加载完成
     * @param category      分类标签
     * @param objects       字体数据
     */
    void onSuccess(ArrayList<TypefaceCategory> category, ArrayList<TypefaceObject> objects);

    /**
     * 加载失败
     * @param code          错误码
     * @param info          错误信息
     */
    void onFailed(int code, String info);
}
