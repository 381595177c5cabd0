/*
 * Selects memory-only caching or memory plus the on-disk cache.
 */
package com.galvovex.typefacescan.Tools.JackImageLoader;

public enum JackImageMode {
    MEMARY,
    MEMARY_SDCARD
}
