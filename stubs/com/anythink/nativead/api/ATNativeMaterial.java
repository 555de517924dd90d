package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the ad network's native ad material: texts made from the filled ad, and no
 * images, media or shake view (the stand-in fetches and draws none).
 */
public class ATNativeMaterial {
    /** Told when a shake view is dismissed. */
    public interface ShakeViewListener {
        void onDismiss();
    }

    private final ATAdInfo adInfo;

    public ATNativeMaterial(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getTitle() {
        return "Ad " + adInfo.getNetworkPlacementId();
    }

    public String getDescriptionText() {
        return adInfo.getTopOnAdFormat() + ", eCPM " + adInfo.getEcpm();
    }

    public String getCallToActionText() {
        return "Open";
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public View getAdMediaView(ViewGroup parent) {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public int getMainImageWidth() {
        return 0;
    }

    public int getMainImageHeight() {
        return 0;
    }

    public View getShakeView(int width, int height, ShakeViewListener listener) {
        return null;
    }
}
