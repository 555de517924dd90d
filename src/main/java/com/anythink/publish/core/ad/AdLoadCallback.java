package com.anythink.publish.core.ad;

import com.anythink.core.api.AdError;

/** The result of AdHandler.internalLoad. A splash load may time out before it ends. */
public interface AdLoadCallback {
    void onLoaded();

    void onLoadFailed(AdError adError);

    void onLoadTimeout();
}
