/*
 * Holds an update-list response: a list of Entiy records, with header fields copied from a parsed
 * FontContactBase. clone gives a shallow copy, and superClone adds a new list holding a clone of
 * each entry. That lets a caller change entries, such as their isSelected flag, without touching
 * the original.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import java.io.Serializable;
import java.util.ArrayList;

/*
* 更新状态的返回值
* */
public class FontUpdeteListEntiy extends FontContactBase implements Cloneable {
    /**
     * Null until setUp_list is called; superClone needs it to be non-null.
     */
    private ArrayList<Entiy> up_list;

    public FontUpdeteListEntiy(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    /**
     * Object.clone copies fields by reference; this class implements Cloneable, so super.clone
     * does not throw here.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * First makes a shallow copy, then replaces its list with a new ArrayList of cloned entries.
     * Changing an entry in the copy leaves the original alone, while String fields and base fields
     * are still shared. A null up_list makes the loop throw NullPointerException.
     */
    public FontUpdeteListEntiy superClone() throws CloneNotSupportedException{
        FontUpdeteListEntiy list = (FontUpdeteListEntiy)this.clone();
        ArrayList<Entiy> up_l = new ArrayList<>();
        for(Entiy en : list.getUp_list()){
            up_l.add((Entiy)en.clone());
        }
        list.setUp_list(up_l);
        return list;
    }

    /**
     * One update entry; equality and hashing depend only on fontid, and the class can be
     * serialized and cloned.
     */
    public static class Entiy implements Serializable,Cloneable{
        private String codeid;
        private String language;
        private String fontid;
        private String fontname;
        private String content;
        private String type;
        private String image;
        private boolean isSelected;

        /**
         * Sets six fields; content stays null and isSelected false.
         */
        public Entiy(String codeid, String language, String fontid, String fontname, String type , String image) {
            this.codeid = codeid;
            this.language = language;
            this.fontid = fontid;
            this.fontname = fontname;
            this.type = type;
            this.image = image;
        }

        public Entiy() {
        }

        /**
         * Public, so superClone can call it; it gives a field-by-field copy.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Two entries are equal when their fontid strings are equal, whatever their other fields.
         * For example, two entries sharing fontid but differing in codeid are equal, so a HashSet
         * keeps only one. This entry's fontid must be non-null.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj){
                return true;
            }
            if (!(obj instanceof Entiy)){
                return false;
            }
            Entiy tmp = (Entiy)obj;
            if (fontid.equals(tmp.fontid)){
                return true;
            }else {
                return false;
            }
        }

        /**
         * Consistent with equals because it hashes only fontid; a null fontid throws
         * NullPointerException here.
         */
        @Override
        public int hashCode() {
            return fontid.hashCode();
        }

        /**
         * Leaves out isSelected.
         */
        @Override
        public String toString() {
            return "Entiy{" +
                    "codeid='" + codeid + '\'' +
                    ", language='" + language + '\'' +
                    ", fontid='" + fontid + '\'' +
                    ", fontname='" + fontname + '\'' +
                    ", content='" + content + '\'' +
                    ", type='" + type + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }

        public String getCodeid() {
            return codeid;
        }

        public String getContent() {
            return content;
        }

        public String getFontid() {
            return fontid;
        }

        public String getFontname() {
            return fontname;
        }

        public String getImage() {
            return image;
        }

        public String getLanguage() {
            return language;
        }

        public String getType() {
            return type;
        }

        /**
         * A flag the constructors never set, so it starts false and is copied along by clone.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setCodeid(String codeid) {
            this.codeid = codeid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFontid(String fontid) {
            this.fontid = fontid;
        }

        public void setFontname(String fontname) {
            this.fontname = fontname;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    public ArrayList<Entiy> getUp_list() {
        return up_list;
    }

    public void setUp_list(ArrayList<Entiy> up_list) {
        this.up_list = up_list;
    }
}
