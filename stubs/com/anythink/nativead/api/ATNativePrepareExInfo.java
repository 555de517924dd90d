package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** Stand-in for the ad network's prepare info that also names the creative's click views. */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList;

    public void setCreativeClickViewList(List<View> creativeClickViewList) {
        this.creativeClickViewList = creativeClickViewList;
    }
}
