package com.talrevo.base.yuts

import android.app.WallpaperManager
import android.content.Context

object XWallpaperUtils {
    /**
     * 判断是否设置成壁纸了
     *
     * @param context The context.
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isAppWallpaper(context: Context): Boolean {
        val manager = WallpaperManager.getInstance(context)
        val info = manager.wallpaperInfo
        // Returns true only when a live wallpaper is set and its package is this app; a static
        // wallpaper gives null info and so returns false.
        return info != null && info.packageName == context.packageName
    }
}
