/*
 * Reads a text file from the app's assets into one string, joining its lines with no separators.
 */
package com.galvovex.typefacescan.Tools;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResourceTools {
    /**
     * Each line is trimmed before it is appended, so indentation and trailing spaces are lost as
     * well as the line breaks. On an IOException the text read so far, possibly empty, is
     * returned.
     */
    public static String getJsonOld(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        try {
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), ""));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Same read without trimming and with the default charset: readLine drops the line terminators
     * and the lines are concatenated otherwise untouched. An IOException again yields whatever was
     * read before it.
     */
    public static String getJson(Context mContext, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = null;
        try {
            am = mContext.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    am.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
