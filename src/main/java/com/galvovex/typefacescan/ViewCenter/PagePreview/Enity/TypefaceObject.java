/*
 * Holds one typeface with its id, name, preview image, author, time, script type, style set and a
 * selected flag. equals and hashCode look only at the id, so list lookups and hash sets treat two
 * objects with the same id as the same typeface whatever their other fields.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview.Enity;

import java.io.Serializable;
import java.util.Set;

/**
 * 一款字体：编号、名称、预览图、作者、收藏时间、简繁（codeid：1 简体，2 繁体）与所属风格。
 * Two objects are equal when their ids are, so a list can be searched with new TypefaceObject(id).
 */
public class TypefaceObject implements Serializable {
    private String id;
    private String name;
    private String imageUrl;
    private String author;
    private String time;
    private int chinese;
    private Set<Integer> styleSet;
    /**
     * Only a setter exists; no shown code reads this flag.
     */
    private boolean selected;

    public TypefaceObject() {
    }

    public TypefaceObject(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getChinese() {
        return chinese;
    }

    public void setChinese(int chinese) {
        this.chinese = chinese;
    }

    public Set<Integer> getStyleSet() {
        return styleSet;
    }

    public void setStyleSet(Set<Integer> styleSet) {
        this.styleSet = styleSet;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypefaceObject)) {
            return false;
        }
        String otherId = ((TypefaceObject) o).id;
        // Two objects that both have a null id count as equal.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Built from the id alone, matching equals, so equal objects land in the same hash bucket.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "TypefaceObject{id='" + id + "', name='" + name + "'}";
    }
}
