package com.sdk.jumeng.aboutus.view;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.jumeng.utils.MResource;

/**
 * The about-us screen (layout "about_us_view").
 */
public class AboutUsView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at run time, so the app's resources must hold
        // "about_us_view".
        setContentView(MResource.getIdByName(this, "layout", "about_us_view"));
    }
}
