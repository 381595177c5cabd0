/*
 * Holds the home-page response: banners, collected typefaces and a typeface list, on top of the
 * header fields of FontContactBase. One constructor copies tag, message and error code from a
 * parsed base object, and the lists are filled afterwards through their setters.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceBanner;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;

/**
 *  首页第一层的数据结构
 */
public class FontContactHome extends FontContactBase {

    /**
     * Each list is stored as given and stays null until its setter is called.
     */
    private ArrayList<TypefaceBanner> banners;
    private ArrayList<TypefaceObject> collects;
    private ArrayList<TypefaceObject> typefaces;

    public FontContactHome(FontContactBase base){
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }
    /**
     * Leaves the header fields at the FontContactBase defaults and all three lists null.
     */
    public FontContactHome(){

    }

    public ArrayList<TypefaceBanner> getBanners() {
        return banners;
    }

    public ArrayList<TypefaceObject> getCollects() {
        return collects;
    }

    public void setBanners(ArrayList<TypefaceBanner> banners) {
        this.banners = banners;
    }

    public void setCollects(ArrayList<TypefaceObject> collects) {
        this.collects = collects;
    }

    public ArrayList<TypefaceObject> getTypefaces() {
        return typefaces;
    }

    public void setTypefaces(ArrayList<TypefaceObject> typefaces) {
        this.typefaces = typefaces;
    }
}
