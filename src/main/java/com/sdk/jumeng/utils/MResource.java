package com.sdk.jumeng.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sdk.jumeng.utils.res.ResIdUtil;

/**
 * The screens' resource lookup by name, through ResIdUtil.
 */
public class MResource {

    public static int getIdByName(Context context, String type, String name) {
        return ResIdUtil.getResId(context, type, name);
    }

    public static Drawable getDrawableByName(Context context, String type, String name) {
        // Context.getDrawable(int) needs API 21; a name that finds no resource makes it throw.
        return context.getDrawable(ResIdUtil.getResId(context, type, name));
    }
}
