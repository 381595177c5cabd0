/*
 * Callback receiving a list of TypefaceObject entries on success, or an integer error code and
 * message text.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;

public interface FontCenterCollectsListener {
    void onSuccess(ArrayList<TypefaceObject> objects);
    void onFailed(int code, String info);
}
