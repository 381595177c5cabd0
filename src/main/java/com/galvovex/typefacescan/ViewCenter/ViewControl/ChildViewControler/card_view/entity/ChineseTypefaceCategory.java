/*
 * Holds one category of typefaces for a card view: a name, an id, a selection count and the list
 * of font entries in it. Getters and setters expose the fields directly. superClone makes a copy
 * whose list and entries are separate from this one's, so editing the copy leaves the original
 * alone.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view.entity;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;

import java.util.ArrayList;

public class ChineseTypefaceCategory implements Cloneable {

    private String categoryName;

    private int selectNum;

    private String id;

    private ArrayList<FontUpdeteListEntiy.Entiy> typefaces;

    /**
     * Keeps the given list itself, not a copy, so later changes through either reference show in
     * both.
     */
    public ChineseTypefaceCategory(String categoryName , int selectNum , String id ,  ArrayList<FontUpdeteListEntiy.Entiy> typefaces ){
        this.categoryName = categoryName;
        this.selectNum = selectNum;
        this.id = id;
        this.typefaces = typefaces;
    }

    /**
     * Leaves name, id and list null; superClone on such an object throws NullPointerException when
     * it loops over the null list.
     */
    public ChineseTypefaceCategory(){
        selectNum = 0;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies field values, so the result shares this object's typefaces list
        // until superClone replaces it.
        return super.clone();
    }

    public ChineseTypefaceCategory superClone() throws CloneNotSupportedException {
        // Shallow copy first, then replace the list with clones of each entry
        ChineseTypefaceCategory chineseTypefaceCategory = (ChineseTypefaceCategory) this.clone();

        ArrayList<FontUpdeteListEntiy.Entiy> entiyts = new ArrayList<FontUpdeteListEntiy.Entiy>();
        for (FontUpdeteListEntiy.Entiy entiy :chineseTypefaceCategory.getTypefaces()){
            entiyts.add((FontUpdeteListEntiy.Entiy) entiy.clone());
        }
        chineseTypefaceCategory.setTypefaces(entiyts);

        return chineseTypefaceCategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public ArrayList<FontUpdeteListEntiy.Entiy> getTypefaces() {
        return typefaces;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setTypefaces(ArrayList<FontUpdeteListEntiy.Entiy> typefaces) {
        this.typefaces = typefaces;
    }
}
