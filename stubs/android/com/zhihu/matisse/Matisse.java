/*
 * Stand-in for Matisse (com.zhihu.matisse), the image picker, which no registry here serves.
 * Written from this project's calls only: it reads the picked images from a picker's result.
 */
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private Matisse() {
    }

    /**
     * The images a picker returned: the result's data Uri first, then every item of its clip data
     * not already listed. Empty when there are none.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        if (data.getData() != null) {
            result.add(data.getData());
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !result.contains(uri)) {
                    result.add(uri);
                }
            }
        }
        return result;
    }
}
