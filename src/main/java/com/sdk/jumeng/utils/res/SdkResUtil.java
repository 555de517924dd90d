package com.sdk.jumeng.utils.res;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sdk.jumeng.JuMengSDKAPP;

/**
 * SDK使用到的资源获取
 */
public class SdkResUtil {
    /**
     * 获取String资源
     *
     * @param name   String字段名
     * @param params 占位参数
     * @return String值
     */
    public static String getString(String name, Object... params) {
        // Any exception, including a missing SDK context, is swallowed and gives null, while the
        // context overload below gives an empty string for a null context.
        try {
            return getString(JuMengSDKAPP.getContext(), name, params);
        } catch (Exception e) {

        }
        return null;
    }

    public static String getString(int id, Object... params) {
        try {
            return getString(JuMengSDKAPP.getContext(), id, params);
        } catch (Exception e) {

        }
        return null;
    }

    public static String getString(Context context, String name, Object... params) {
        // An unknown name resolves to id 0, and getString then throws Resources.NotFoundException,
        // which only the context-free overloads catch.
        return getString(context, ResIdUtil.getStringId(context, name), params);
    }

    public static String getString(Context context, int id, Object... params) {
        if (context == null) {
            return "";
        }
        return context.getString(id, params);
    }

    /**
     * 获取Drawable
     *
     * @param name Drawable字段名
     * @return Drawable
     */
    public static Drawable getDrawable(String name) {
        try {
            return getDrawable(ResIdUtil.getDrawableId(JuMengSDKAPP.getContext(), name));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取Drawable
     *
     * @param id 资源Id
     * @return Drawable
     */
    public static Drawable getDrawable(int id) {
        // Failures, including a missing resource or a missing context, give null.
        try {
            return JuMengSDKAPP.getContext().getDrawable(id);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 获取像素尺寸
     *
     * @param name 尺寸字段名
     * @return 像素
     */
    public static int getDimensionPixelOffset(String name) {
        // Not wrapped in a try block, so an unknown dimension name or a missing context throws to
        // the caller.
        return getDimensionPixelOffset(ResIdUtil.getDimenId(JuMengSDKAPP.getContext(), name));
    }

    /**
     * 获取像素尺寸
     *
     * @param id 资源Id
     * @return 像素
     */
    public static int getDimensionPixelOffset(int id) {
        return JuMengSDKAPP.getContext().getResources().getDimensionPixelOffset(id);
    }

    /**
     * 获取像素尺寸
     *
     * @param name 尺寸字段名
     * @return 像素
     */
    public static int getDimensionPixelSize(String name) {
        return getDimensionPixelSize(ResIdUtil.getDimenId(JuMengSDKAPP.getContext(), name));
    }

    /**
     * 获取像素尺寸
     *
     * @param id 资源Id
     * @return 像素
     */
    public static int getDimensionPixelSize(int id) {
        return JuMengSDKAPP.getContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * 获取View
     *
     * @param parent View-Group
     * @param name   view字段名
     * @param <T>
     * @return
     */
    public static <T extends View> T getView(View parent, String name) {
        return getView(parent, ResIdUtil.getViewId(parent.getContext(), name));
    }

    /**
     * 获取View
     *
     * @param parent View-Group
     * @param id     View的Id
     * @param <T>
     * @return view
     */
    public static <T extends View> T getView(View parent, int id) {
        // A missing view gives null rather than throwing; the generic cast is unchecked, so a
        // wrong T fails at the caller's assignment.
        try {
            return parent.findViewById(id);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取View
     *
     * @param parent Dialog
     * @param name   view字段名
     * @param <T>
     * @return
     */
    public static <T extends View> T getView(Dialog parent, String name) {
        // The name is resolved against the dialog's context package, and a null dialog throws
        // before the lookup.
        return getView(parent, ResIdUtil.getViewId(parent.getContext(), name));
    }

    /**
     * 获取View
     *
     * @param parent Dialog
     * @param id     View的Id
     * @param <T>
     * @return
     */
    public static <T extends View> T getView(Dialog parent, int id) {
        try {
            return parent.findViewById(id);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取View
     *
     * @param parent view-Group
     * @param name   view字段名
     * @param <T>    view
     * @return view
     */
    public static <T extends View> T getView(Activity parent, String name) {
        return getView(parent, ResIdUtil.getViewId(parent, name));
    }

    /**
     * 获取View
     *
     * @param parent view-Group
     * @param id     view的ID
     * @param <T>    view
     * @return view
     */
    public static <T extends View> T getView(Activity parent, int id) {
        try {
            return parent.findViewById(id);
        } catch (Exception e) {
        }
        return null;
    }
}
