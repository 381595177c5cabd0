/*
 * Holds a styles response. A Styles object contains one ZH and one ENG, and each of those wraps a
 * String-to-String map, next to a tag_version string. The header fields are copied from a parsed
 * FontContactBase. The three nested classes are static, so they can be built without an outer
 * instance.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取无名字符样式
 */
public class FontStylesList extends FontContactBase {

    /**
     * Null until setStyles is called, and getStyles returns it as is.
     */
    private Styles styles;

    private String tag_version;

    public FontStylesList(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    @Override
    public String toString() {
        return "FontStylesList{" +
                "styles=" + styles +
                ", tag_version='" + tag_version + '\'' +
                '}';
    }

    public Styles getStyles() {
        return styles;
    }

    public String getTag_version() {
        return tag_version;
    }

    public void setStyles(Styles styles) {
        this.styles = styles;
    }

    public void setTag_version(String tag_version) {
        this.tag_version = tag_version;
    }

    /**
     * Pairs the two maps: the zn field holds the ZH part and eng holds the ENG part.
     */
    public static class Styles {

        private ENG eng;

        /**
         * The field is zn while its type is ZH; the getZn and setZn accessors follow the field
         * name.
         */
        private ZH zn;

        @Override
        public String toString() {
            return "Styles{" +
                    "zn=" + zn +
                    ", eng=" + eng +
                    '}';
        }

        public ENG getEng() {
            return eng;
        }

        public ZH getZn() {
            return zn;
        }

        public void setEng(ENG eng) {
            this.eng = eng;
        }

        public void setZn(ZH zn) {
            this.zn = zn;
        }
    }

    public static class ZH {
        /**
         * Starts as an empty TreeMap, so getStyles returns an empty map rather than null until it
         * is replaced, and keys iterate in ascending order.
         */
        private Map<String,String> styles = new TreeMap<>();

        public Map<String, String> getStyles() {
            return styles;
        }

        /**
         * Replaces the whole map with the one given, which keeps that map's own ordering and may
         * be null.
         */
        public void setStyles(Map<String, String> styles) {
            this.styles = styles;
        }
    }
    public static class ENG{
        private Map<String,String> styles = new TreeMap<>();

        public Map<String, String> getStyles() {
            return styles;
        }

        public void setStyles(Map<String, String> styles) {
            this.styles = styles;
        }
    }
}
