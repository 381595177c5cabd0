/*
 * Holds the initial global data: a style map, categories, collected typefaces and a sorted
 * typeface list. The header fields are copied from a parsed FontContactBase. BaseUrl is static, so
 * one value is shared by every instance and can be read without one.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 *  全局的数据结构
 */
public class FontContactInit extends FontContactBase {

    /**
     * Copies only the header fields; styls, categories, collects and sortTypefaces stay null until
     * their setters run.
     */
    public FontContactInit(FontContactBase base){
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    /**
     * Static, so setBaseUrl on any path changes the value every caller sees, and it is not part of
     * toString.
     */
    private static String BaseUrl;
    /**
     * A TreeMap, so iteration runs in ascending Integer key order whatever order the entries were
     * put in.
     */
    private TreeMap<Integer,String> styls;
    private ArrayList<TypefaceCategory> categories;
    private ArrayList<TypefaceObject> collects;
    private ArrayList<TypefaceObject> sortTypefaces;

    /**
     * Prints the four instance collections but neither BaseUrl nor the inherited header fields.
     */
    @Override
    public String toString() {
        return "FontContactInit{" +
                "styls=" + styls +
                ", categories=" + categories +
                ", collects=" + collects +
                ", sortTypefaces=" + sortTypefaces +
                '}';
    }

    public static String getBaseUrl() {
        return BaseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    public ArrayList<TypefaceCategory> getCategories() {
        return categories;
    }

    public ArrayList<TypefaceObject> getCollects() {
        return collects;
    }

    public ArrayList<TypefaceObject> getSortTypefaces() {
        return sortTypefaces;
    }

    public TreeMap<Integer, String> getStyls() {
        return styls;
    }

    public void setCategories(ArrayList<TypefaceCategory> categories) {
        this.categories = categories;
    }

    public void setCollects(ArrayList<TypefaceObject> collects) {
        this.collects = collects;
    }

    public void setSortTypefaces(ArrayList<TypefaceObject> sortTypefaces) {
        this.sortTypefaces = sortTypefaces;
    }

    public void setStyls(TreeMap<Integer, String> styls) {
        this.styls = styls;
    }
}
