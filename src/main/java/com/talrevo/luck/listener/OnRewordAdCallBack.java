package com.talrevo.luck.listener;

import com.anythink.publish.rewardvideo.api.APRewardVideoListener;

/** A rewarded video's play, click, close and reward events. */
public interface OnRewordAdCallBack extends APRewardVideoListener {
}
