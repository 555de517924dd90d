package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/** Stand-in for the ad network's image view. It fetches nothing: a plain placeholder shows. */
public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setContentDescription(url);
        setBackgroundColor(Color.rgb(96, 112, 160));
    }
}
