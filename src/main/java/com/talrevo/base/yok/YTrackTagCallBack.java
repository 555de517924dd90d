package com.talrevo.base.yok;

import org.json.JSONObject;

/**
 * success gets the tags object; error gets the failure text.
 */
public interface YTrackTagCallBack {
    void success(JSONObject tags);

    void error(String msg);
}
