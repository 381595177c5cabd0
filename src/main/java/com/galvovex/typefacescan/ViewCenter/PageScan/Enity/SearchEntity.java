/*
 * Holds one search result's name, which can only be read.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.Enity;

/**
 * 搜索结果中的一项：名称。
 */
public class SearchEntity {
    private String name;

    public String getName() {
        return name;
    }
}
