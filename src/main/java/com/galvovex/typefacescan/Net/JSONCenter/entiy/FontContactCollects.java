/*
 * Holds a collect-list response. The constructor copies tag, message and error code from an
 * already parsed FontContactBase, and the typeface list is attached afterwards through
 * setTypefaces.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;

/**
 * 收藏列表数据
 */
public class FontContactCollects  extends FontContactBase{
    /**
     * Public, so callers can read the list directly as well as through getTypefaces; it is null
     * until set.
     */
    public ArrayList<TypefaceObject> typefaces;

    public FontContactCollects(FontContactBase base){
    setTag(base.getTag());
    setMessage(base.getMessage());
    setErrorCode(base.getErrorCode());
}

    public ArrayList<TypefaceObject> getTypefaces() {
        return typefaces;
    }

    public void setTypefaces(ArrayList<TypefaceObject> typefaces) {
        this.typefaces = typefaces;
    }
}
