package com.talrevo.base.yok;

import com.talrevo.base.mode.YLuckRelevantEntry;

/**
 * success gets the server's review switches; error carries no reason.
 */
public interface YSwitchCallBack {
    void success(YLuckRelevantEntry config);

    void error();
}
