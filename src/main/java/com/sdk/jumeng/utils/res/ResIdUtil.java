/*
 * Looks up Android resource ids at runtime by type and entry name through Resources.getIdentifier.
 * The package defaults to the caller's, and the context can come from JuMengSDKAPP. Styleable
 * arrays and indices are read by reflection on the package's R$styleable class. The typed getters
 * all go through getResId, so their not-found and null-context results match it.
 */
package com.sdk.jumeng.utils.res;

import android.content.Context;

import com.sdk.jumeng.JuMengSDKAPP;
import com.sdk.jumeng.reflect.Reflector;

/**
 * 资源文件获取帮助类
 */
public class ResIdUtil {

    /**
     * These strings are passed as the defType argument of getIdentifier and match resource
     * directory names such as layout or drawable.
     */
    public static final String TYPE_STRING = "string";
    public static final String TYPE_ID = "id";
    public static final String TYPE_MENU = "menu";
    public static final String TYPE_PLURALS = "plurals";
    public static final String TYPE_ATTR = "attr";

    public static final String TYPE_ARRAY = "array";
    public static final String TYPE_STYLEABLE = "styleable";
    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_BOOL = "bool";
    public static final String TYPE_COLOR = "color";
    public static final String TYPE_DIMEN = "dimen";
    public static final String TYPE_STYLE = "style";
    public static final String TYPE_LAYOUT = "layout";
    public static final String TYPE_MIPMAP = "mipmap";
    public static final String TYPE_RAW = "raw";
    public static final String TYPE_DRAWABLE = "drawable";
    public static final String TYPE_XML = "xml";
    public static final String TYPE_ANIM = "anim";
    public static final String TYPE_ANIMATOR = "animator";

    /**
     * getIdentifier returns 0 when no such resource exists, while -1 here means a null context, so
     * a caller checking for a valid id must reject both.
     */
    public static int getResId(Context context, String type, String name, String pkg) {

        if (context != null) {
            return context.getResources().getIdentifier(name, type, pkg);
        }
        return -1;
    }

    public static int getResId(Context context, String type, String name) {

        if (context != null) {
            // Resolves against context.getPackageName(), the package of the app running this code.
            return getResId(context, type, name, context.getPackageName());
        }
        return -1;
    }

    public static int getResId(String type, String name) {
        // Uses JuMengSDKAPP.getContext(); if that returns null, the result is -1.
        return getResId(JuMengSDKAPP.getContext(), type, name);
    }


    public static int getLayoutId(Context context, String layoutName) {
        return getResId(context, TYPE_LAYOUT, layoutName);
    }

    public static int getStringId(Context context, String stringName) {
        return getResId(context, TYPE_STRING, stringName);
    }

    public static int getViewId(Context context, String idName) {
        return getResId(context, TYPE_ID, idName);
    }

    public static int getDrawableId(Context context, String drawableName) {
        return getResId(context, TYPE_DRAWABLE, drawableName);
    }

    public static int getDimenId(Context context, String dimenName) {
        return getResId(context, TYPE_DIMEN, dimenName);
    }

    public static int getColorId(Context context, String colorName) {
        return getResId(context, TYPE_COLOR, colorName);
    }

    public static int getStyleId(Context context, String styleName) {
        return getResId(context, TYPE_STYLE, styleName);
    }

    public static int getRawId(Context context, String rawName) {
        return getResId(context, TYPE_RAW, rawName);
    }


    public static int getStyleableId(Context context, String styleableName) {
        return getResId(context, TYPE_STYLEABLE, styleableName);
    }

    /**
     * 通过反射获取@styleable字段
     *
     * @param context
     * @param name    字段名称
     * @return
     */
    public static int[] getStyleableArray(Context context, String name) {
        // A null context gives null here but an empty array from the three-argument overload, so
        // callers must handle both.
        if (context != null)
            return getStyleableArray(context, context.getPackageName(), name);
        return null;
    }

    public static int[] getStyleableArray(Context context, String pkg, String name) {
        int[] styleable = new int[0];
        if (context != null) {
            try {

                // Reflector looks up name on the class named pkg + ".R$styleable". Any failure,
                // such as a missing field or a failed cast, leaves the empty array.
                styleable = (int[]) Reflector.with(pkg + ".R$styleable").get(name);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return styleable;
    }

    /**
     * 通过反射获取@styleable字段
     *
     * @param context
     * @param name    字段名称
     * @return
     */
    public static int getStyleableInt(Context context, String name) {
        if (context != null)
            return getStyleableInt(context, context.getPackageName(), name);
        return 0;

    }

    public static int getStyleableInt(Context context, String pkg, String name) {
        int styleable = 0;
        if (context != null) {
            try {
                // The cast unboxes an Integer, so a field holding an int[] or null throws and is
                // caught, leaving 0. Since 0 is also the first valid index, callers cannot tell a
                // failure from index 0 by value alone.
                styleable = (Integer) Reflector.with(pkg + ".R$styleable").get(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return styleable;
    }


}
