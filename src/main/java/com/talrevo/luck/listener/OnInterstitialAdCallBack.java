package com.talrevo.luck.listener;

import com.anythink.publish.interstitial.api.APInterstitialListener;

/** An interstitial's show, click, close and video events. */
public interface OnInterstitialAdCallBack extends APInterstitialListener {
}
