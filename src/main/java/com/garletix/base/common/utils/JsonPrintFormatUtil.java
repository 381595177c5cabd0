package com.garletix.base.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 格式化 JSON 日志
 */
public class JsonPrintFormatUtil {

    /**
     * The JSON indented by two spaces; text that is not JSON comes back unchanged.
     */
    public static String formatJson(String json) {
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
            return new JSONObject(trimmed).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }
}
