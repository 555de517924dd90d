package com.anythink.publish.core.ad.handler;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAd;
import com.anythink.core.api.ATAdEventListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;

/** The network's ready native ad: its material, taken when handed out, and its binding. */
public class APCustomNativeHandler {
    private final ATAd ad;
    private final ATNativeMaterial material;
    private View adView;

    public APCustomNativeHandler(ATAd ad) {
        this.ad = ad;
        // The material is read once, from the top ad at construction; later loads don't change it.
        this.material = new ATNativeMaterial(ad.checkAdStatus().getATTopAdInfo());
    }

    public boolean isNativeExpress() {
        return ad.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    /**
     * The network renders an express ad into the container and plays it there; a self-rendered
     * ad is bound to the views the prepare info names.
     */
    public void bindAd(ATNativeAdView adView, View selfRenderView, ATNativePrepareInfo prepareInfo, ATAdEventListener listener) {
        if (isNativeExpress()) {
            // Express: the view returned by show is kept so that destroy can remove it; no
            // activity is passed.
            this.adView = ad.show(null, adView, listener);
        } else {
            // Self-rendered: the caller's ad view is kept for destroy, and only the click and
            // close views from prepareInfo are bound.
            this.adView = adView;
            ad.bind(prepareInfo.getClickViewList(), prepareInfo.getCloseView(), listener);
        }
    }

    /**
     * Only detaches the kept view from its parent. Does nothing before bindAd or once the view has
     * no parent.
     */
    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
