/*
 * Holds one typeface category for the preview page: its name, a numeric id, how many of its fonts
 * are selected, and its list of TypefaceObject entries. It has plain getters and setters, can be
 * serialized, and can be copied with clone.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview.Enity;

import java.io.Serializable;
import java.util.ArrayList;

public class TypefaceCategory implements Serializable,Cloneable{
    private String categoryName;//类别名称
    private int selectNum=0;//选择的字体数目
    private int id = 0;
    private ArrayList<TypefaceObject> typefaces;//某一个类的字体信息对象列表

    /**
     * Object.clone copies the fields one by one, so the copy shares the same typefaces list and
     * changes to that list show up in both.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "TypefaceCategory{" +
                "categoryName='" + categoryName + '\'' +
                ", selectNum=" + selectNum +
                ", id=" + id +
                ", typefaces=" + typefaces +
                '}';
    }

    public String getCategoryName() {
        // An unset name reads as an empty string, so callers get a String rather than null.
        return categoryName==null?"":categoryName;
    }

    public int getId() {
        return id;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public ArrayList<TypefaceObject> getTypefaces() {
        return typefaces;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setTypefaces(ArrayList<TypefaceObject> typefaces) {
        this.typefaces = typefaces;
    }
}
