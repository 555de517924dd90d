package com.talrevo.luck.listener;

import com.anythink.publish.splash.api.APSplashEventListener;

/** A splash ad's show, click and dismiss. */
public interface OnSplashAdCallBack extends APSplashEventListener {
}
