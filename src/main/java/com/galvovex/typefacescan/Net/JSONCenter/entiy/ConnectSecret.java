/*
 * Builds a request signature from a JSON parameter object. Its keys are collected into an array
 * and sorted in place by sort. They are then joined as key=value pairs separated by "&". The
 * joined text is hashed with MD5Tools, and that digest, with Constants.JSON_SECRET_KEY appended,
 * is hashed again. The result is null when hashing throws.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.MD5Tools;

import java.util.Iterator;

import org.json.JSONObject;

public class ConnectSecret {
    //请求参数按照字典排序成字符串
    public static String secretInfo(JSONObject baseInfo) {
        FontLog.i(ConnectSecret.class,baseInfo.toString());

        int num = baseInfo.length();
        // The array is sized from length(), so each key from the iterator fills exactly one slot.
        String[] param = new String[num];
        int i = 0;
        Iterator<String> iterator = baseInfo.keys();
        while(iterator.hasNext()) {
            param[i++] = iterator.next();
        }
        //param为传入参数的键名

        //对参数进行排序
        sort(param);


        StringBuilder dataParams = new StringBuilder();

        //排序后的参数合成字符串后 拼接秘钥再md5加密
        for (i = 0; i < num; i++) {
            String value = param[i];

            // optString returns the value as text, so numbers and booleans are joined in their
            // string form.
            dataParams.append(value).append("=").append(baseInfo.optString(value));
            // This compares references against the last sorted slot, so "&" goes between pairs but
            // not after the final one.
            if(value != param[num - 1]){
                dataParams.append("&");
            }
        }


        String secret = null;
        try {
            // The inner hash covers only the joined pairs, and the outer hash covers that digest
            // followed by the key.
            secret = MD5Tools.getMD5(MD5Tools.getMD5(dataParams.toString()) + Constants.JSON_SECRET_KEY);
        } catch (Exception e) {
            // The failure is only logged, so secret stays null and the method returns null.
            FontLog.i(ConnectSecret.class, "MD5加密失败");
        }

        if (secret != null) {

            return secret;
        }


        return null;
    }

    /**
     * An in-place exchange sort in ascending compareTo order; after pass i, slots 0..i are in
     * order. For example, ["b","c","a"] is unchanged at i=1, and at i=2 it becomes [a,c,b] and
     * then [a,b,c].
     */
    private static void sort(String[] param) {

        String tmp;
        //按字典序排序
        for(int i=0;i<param.length;i++) {
            for(int j=0;j<i;j++) {
                if(param[i].compareTo(param[j])<0) {
                    tmp=param[i];
                    param[i]=param[j];
                    param[j]=tmp;
                }
            }
        }

    }
}
