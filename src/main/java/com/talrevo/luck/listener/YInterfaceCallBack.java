/*
 * Callbacks for an ad's success, completion and close, each given its YATAdInfo.
 */
package com.talrevo.luck.listener;

import com.talrevo.base.mode.YATAdInfo;

public interface YInterfaceCallBack {
    void onSuccess(YATAdInfo adInfo);

    void onComplete(YATAdInfo adInfo);

    void onClose(YATAdInfo adInfo);
}
