package com.galvovex.typefacescan.Tools;

import java.util.ArrayList;

/**
 * 列表工具
 */
public class ArrayTools {

    /**
     * A copy of the items from start (inclusive) to end (exclusive), both clamped to the list, so
     * asking past the end gives what there is.
     */
    public static <T> ArrayList<T> subList(ArrayList<T> list, int start, int end) {
        ArrayList<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        int from = Math.max(0, start);
        int to = Math.min(list.size(), end);
        for (int i = from; i < to; i++) {
            result.add(list.get(i));
        }
        return result;
    }
}
