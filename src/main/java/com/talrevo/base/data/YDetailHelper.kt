/*
 * Holds the list of YBean position entries in memory and keeps a JSON copy in MMKV. getXList looks
 * first at the in-memory list, then the MMKV JSON, then XJsonUtils.list, and keeps whichever it
 * loads in memory. findXBeanByPositionId scans that list.
 */
package com.talrevo.base.data

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConfigBean
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.base.yuts.XJsonUtils
import com.talrevo.base.yuts.YMmkvUtils
import java.lang.reflect.Type

object YDetailHelper {
    /**
     * An empty list means nothing is loaded yet, so getXList tries the other sources.
     */
    private var yList: List<YBean> = ArrayList()
    private var yConfigList: List<YConfigBean> = ArrayList()
    fun setXList(yList: List<YBean>) {
        // Empty input is ignored, so it never clears the stored or cached list.
        if (yList.size <= 0) {
            return
        }
        YMmkvUtils.set(
            "position_detail_list",
            Gson().toJson(yList)
        )
        this.yList = yList
    }

    fun getXList(): List<YBean> {
        var list: List<YBean>
        LogUtils.e("YDetailHelper=getXList")
        if (yList.size != 0) {
            list = yList
        } else {
            if (!TextUtils.isEmpty(YMmkvUtils.getString("position_detail_list"))) {
                val string: String = YMmkvUtils.getString("position_detail_list")
                LogUtils.e("YDetailHelper$string")
                val type: Type = object : TypeToken<List<YBean>>() {}.getType()
                // Gson needs the TypeToken to rebuild List<YBean> from the stored JSON.
                list = Gson().fromJson(string, type)
                yList = list
            } else {
                // If the local list is also empty, yList stays empty and the next call repeats the
                // whole lookup.
                list = getXLocalList()
            }
        }
        return list
    }

    fun getXLocalList(): List<YBean> {
        // Null entries are dropped, and a null source gives an empty list.
        val list: List<YBean> = XJsonUtils.list?.filterNotNull() ?: ArrayList()
        yList = list
        return list
    }

    fun findXBeanByPositionId(positionId: String): YBean? {
        // Returns the first matching bean, or null if there is none.
        for (xBean: YBean in getXList()) {
            if (xBean.positionId.equals(positionId)) {
                return xBean
            }
        }
        return null
    }
}
