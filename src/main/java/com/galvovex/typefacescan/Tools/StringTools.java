/*
 * Looks up app resources by name instead of by generated R constant, resolving each name through
 * Resources.getIdentifier in the app's own package. The resulting ids are used to inflate layouts
 * and to find child views.
 */
package com.galvovex.typefacescan.Tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StringTools {

    /**
     * The layout is inflated with no parent, so its root layout parameters are not applied until
     * the view is added to a container.
     */
    public static View getLayerView(Activity activity, String layoutName) {
        return View.inflate(activity, getLayoutId(activity, layoutName), null);
    }

    public static View getChildView(ViewGroup view, String resourceName) {
        return view.findViewById(getId(view.getContext(), resourceName));
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, and every lookup
     * method below shares this behaviour.
     */
    private static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getRawId(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /**
     * Returns true only for a non-null, non-empty string.
     */
    public static boolean IsNull(String name) {
        if (name == null || name.equals(""))
            return false;
        return true;
    }

}
