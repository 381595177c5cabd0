/*
 * Stores objects as JSON strings in a private SharedPreferences file, with a static in-memory map
 * in front of it. Reads check the map first and parse with Gson only on a miss; saves update the
 * map and write through. QsHelper.init must have run, since the preferences are opened lazily from
 * its application.
 */
package com.garletix.base.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garletix.base.QsHelper;

import java.util.HashMap;
import java.util.Map;

public class QsConfig {
    private static final String SP_NAME = "QsConfig";
    private static final Map<String, Object> cached = new HashMap<>();
    private static final Gson gson = new Gson();
    private static SharedPreferences sp;

    private static SharedPreferences getSp() {
        if (sp == null) {
            sp = QsHelper.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static <T> T readObject(String key, Class<T> clazz) {
        // Using containsKey rather than a null test means a null stored by saveObject(key, null)
        // is returned without reading preferences.
        if (cached.containsKey(key)) {
            return (T) cached.get(key);
        }
        String json = getSp().getString(key, null);
        // A missing or empty value returns null and is not cached, so later reads check
        // preferences again.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            T target = gson.fromJson(json, clazz);
            cached.put(key, target);
            return target;
        }
    }

    public static void saveObject(String key, Object object) {
        cached.put(key, object);
        // A null object writes a null string, which SharedPreferences treats as removing the key.
        String json = object == null ? null : gson.toJson(object);
        // apply writes asynchronously. The map already holds the new value, so reads made right
        // after this see it.
        getSp().edit().putString(key, json).apply();
    }
}
