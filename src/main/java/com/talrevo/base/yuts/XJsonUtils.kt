/*
 * Reads text files from the app assets and turns two encoded asset files into Gson-parsed lists of
 * YBean and YConfigBean. Each list property decodes the asset name, reads the file through
 * getJson, decodes its contents and parses the result. Nothing is cached, so every access repeats
 * the file read and the parse.
 */
package com.talrevo.base.yuts

import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrevo.base.ext.decode
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConfigBean
import com.talrevo.base.ybase.YBastApp
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type

object XJsonUtils {
    //拿到json文件里面的内容
    fun getJson(fileName: String): String {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager: AssetManager = YBastApp.yApp!!.assets
            //通过管理器打开文件并读取
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName)
                )
            )
            // readLine strips line endings, so the lines are joined with no separator; use closes
            // the reader even when reading fails.
            bf.use {
                var line: String?
                while ((bf.readLine().also { line = it }) != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After an error the text read so far, possibly "", is returned instead of an exception.
        return stringBuilder.toString()
    }

    val list: List<YBean?>?
        get() {
            val beans: MutableList<YBean?>
            try {
                val type: Type = object : TypeToken<List<YBean?>?>() {}.type
                beans = Gson().fromJson(
                    decode(getJson(decode("kZ6lSq/RrHwO9D6vbxfOHnF114vswJeVqA5csDUkcUE="))),
                    type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while decoding or parsing is printed and turns into a null list for
                // the caller.
                return null
            }
            return beans
        }

    val configList: List<YConfigBean?>?
        get() {
            val configBeans: MutableList<YConfigBean?>
            try {
                val type: Type = object : TypeToken<List<YConfigBean?>?>() {}.type
                configBeans = Gson().fromJson(
                    decode(getJson(decode("men83JHWXzD1FPvMd/CB/HF114vswJeVqA5csDUkcUE="))),
                    type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            return configBeans
        }
}
