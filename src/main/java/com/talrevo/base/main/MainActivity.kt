/*
 * Demo screen with one button. Pressing it reports a rewarded-ad show through YSky, then requests
 * track tags from JLJZApi and logs either the tags or the error message.
 */
package com.talrevo.base.main

import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.talrevo.base.JLJZApi
import com.talrevo.base.R
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YAdInfos
import com.talrevo.base.yok.YTrackTagCallBack
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<Button>(R.id.btn_1).setOnClickListener {

            // The builder-style setters fill in the ad info before it is tracked. The price, id
            // and names are fixed sample values.
            YSky.trackAdShowSuccess(YAdInfos(5.6, LuckTypeId.REWARD, "af1454455f4554").setNetworkFirmIdF("2").setAdPlacementNameF("test"))
            // The tag request reports back through the callback, so logging happens only when
            // success or error fires, not inline.
            JLJZApi.getInstance().getTrackTags(object : YTrackTagCallBack {
                override fun success(tags: JSONObject?) {
                    Log.d("xxxxxx", "suz " + tags)
                }

                override fun error(msg: String) {
                    Log.d("xx", msg)
                }
            })

        }
    }
}
