/*
 * A serializable category record that holds a name, an id, a selected count and a list of
 * TypefaceObject entries. Plain clone() gives a copy that shares the same list with the original.
 * superClone() builds a new list from each entry's own clone(), so the copy and the original no
 * longer share the list.
 */
package com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 字体类别的实体类
 */

public class TypefaceCategory implements Serializable, Cloneable {
    private String categoryName; // 类别名称
    private int selectNum = 0; // 选中数量
    private int id = 0;
    private ArrayList<TypefaceObject> typefaces; // 该类别下所有字体的列表

    /**
     * Object.clone copies the fields one by one, so the returned category points to the very same
     * typefaces list as this one.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCategoryName() {
        return categoryName;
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

    /**
     * 克隆一个自己，并逐个克隆其中的字体列表
     */
    public TypefaceCategory superClone() throws CloneNotSupportedException {
        // The shallow clone copies categoryName, id and selectNum first; the loop then swaps in a
        // new list that keeps the original order and holds each entry's clone() result. If
        // typefaces was never set, the getTypefaces().iterator() call below throws
        // NullPointerException.
        TypefaceCategory newCategory = (TypefaceCategory) clone(); //克隆
        ArrayList<TypefaceObject> newTypefaces = new ArrayList<TypefaceObject>();
        Iterator<TypefaceObject> iterator = newCategory.getTypefaces().iterator();
        while (iterator.hasNext()) { //克隆一份
            newTypefaces.add((TypefaceObject) iterator.next().clone());
        }
        newCategory.setTypefaces(newTypefaces);
        return newCategory;
    }
}
