package com.talrevo.luck.listener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;

/** A rewarded video's play, click, close and reward events. */
public interface OnRewordAdCallBack {
    void onRewardedVideoAdPlayStart(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onRewardedVideoAdPlayEnd(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onRewardedVideoAdPlayFailed(String luckId, AdError adError, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onRewardedVideoAdClosed(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onRewardedVideoAdPlayClicked(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onReward(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);
}
