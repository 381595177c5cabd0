/*
 * Search result extending FontContactBase that holds a list of the package-level FontInfo, not the
 * nested one from ScanIdentifyFont.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.Enity;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;

import java.util.List;

/**
 * 搜索出来的字体
 */

public class SearchFindFont  extends FontContactBase{
    private List<FontInfo> lists;
    public List<FontInfo> getLists() {
        return lists;
    }
    public void setLists(List<FontInfo> lists) {
        this.lists = lists;
    }
    /**
     * This is the only constructor, so no no-arg instance can be made; it copies the base fields
     * and leaves lists null.
     */
    public SearchFindFont(FontContactBase bean){
        setTag(bean.getTag());
        setMessage(bean.getMessage());
        setErrorCode(bean.getErrorCode());
    }
}
