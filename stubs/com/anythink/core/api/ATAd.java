package com.anythink.core.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad network's ad object (the network is an outside ad service that can't be had
 * here). One ATAd serves one network placement of any format. load() asks the network's server
 * (path "ad/fill" at the one server setting) for an ad and reports its ad source. show() plays the
 * filled ad once, on the main looper: a view with the ad (a tap on it is a click) and a close mark,
 * then show, and for the video formats video start and end and, for rewarded video, the reward.
 */
public class ATAd {
    /** The result of one load, on the main looper. */
    public interface LoadListener {
        void onAdLoaded();

        void onAdLoadFail(AdError adError);
    }

    private final String placementId;
    private volatile ATAdInfo ad;
    private volatile boolean selfRender;

    public ATAd(String placementId) {
        this.placementId = placementId;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ad);
    }

    /** The stand-in renders each native ad itself, unless its unit is self-rendered. */
    public boolean isNativeExpress() {
        return !selfRender;
    }

    /** An ad already filled and not shown answers at once; otherwise the server is asked. */
    public void load(final Map<String, Object> localExtra, final ATAdSourceStatusListener sources, final LoadListener listener) {
        if (ad != null) {
            onMain(listener::onAdLoaded);
            return;
        }
        new Thread(() -> {
            ATAdInfo info = null;
            AdError error;
            try {
                JsonObject answer = JsonParser.parseString(fill(localExtra)).getAsJsonObject();
                if (answer.has("ad")) {
                    info = new Gson().fromJson(answer.get("ad"), ATAdInfo.class);
                }
                selfRender = answer.has("self_render") && answer.get("self_render").getAsBoolean();
                error = answer.get("code").getAsInt() == 0 ? null
                        : ErrorCode.getErrorCode("4001", answer.get("code").getAsString(), answer.get("msg").getAsString());
            } catch (Exception e) {
                error = ErrorCode.getErrorCode("4001", "-1", String.valueOf(e));
            }
            final ATAdInfo source = info;
            final AdError failure = error;
            onMain(() -> {
                if (source != null && sources != null && source.adsource_isheaderbidding == 1) {
                    sources.onAdSourceBiddingAttempt(source);
                    if (failure == null) {
                        sources.onAdSourceBiddingFilled(source);
                    } else {
                        sources.onAdSourceBiddingFail(source, failure);
                    }
                } else if (source != null && sources != null) {
                    sources.onAdSourceAttempt(source);
                    if (failure == null) {
                        sources.onAdSourceLoadFilled(source);
                    } else {
                        sources.onAdSourceLoadFail(source, failure);
                    }
                }
                if (failure != null) {
                    listener.onAdLoadFail(failure);
                } else {
                    ad = source;
                    listener.onAdLoaded();
                }
            });
        }).start();
    }

    public void entryAdScenario(String scenarioId) {
        ATAdInfo info = ad;
        if (info != null) {
            info.scenario_id = scenarioId;
        }
    }

    /**
     * Shows the filled ad in the container, or over the activity's content, and returns its view.
     * Call it on the main thread.
     */
    public View show(Activity activity, ViewGroup container, final ATAdEventListener listener) {
        final ATAdInfo info = ad;
        if (info == null) {
            onMain(() -> listener.onAdVideoPlayFail(ErrorCode.getErrorCode("4002", "", "No ad to show"), null));
            return null;
        }
        ad = null;
        final ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(Color.rgb(32, 40, 64));
        TextView body = new TextView(parent.getContext());
        body.setText("Ad " + info.getNetworkPlacementId() + " (eCPM " + info.getEcpm() + ")");
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> listener.onAdClick(info));
        TextView close = new TextView(parent.getContext());
        close.setText("Close");
        close.setTextColor(Color.YELLOW);
        close.setOnClickListener(v -> {
            parent.removeView(view);
            listener.onAdClose(info);
        });
        view.addView(body, new FrameLayout.LayoutParams(-1, -1));
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        onMain(() -> {
            listener.onAdShow(info);
            String format = info.getTopOnAdFormat();
            if ("RewardedVideo".equals(format) || "Interstitial".equals(format)) {
                listener.onAdVideoStart(info);
                listener.onAdVideoEnd(info);
            }
            if ("RewardedVideo".equals(format)) {
                listener.onAdReward(info);
            }
        });
        return view;
    }

    /**
     * Binds the filled ad to views the app laid out itself: a tap on a click view is a click, on
     * the close view a close. Call it on the main thread.
     */
    public void bind(List<View> clickViews, View closeView, final ATAdEventListener listener) {
        final ATAdInfo info = ad;
        ad = null;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick(info));
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> listener.onAdClose(info));
        }
        onMain(() -> listener.onAdShow(info));
    }

    private String fill(Map<String, Object> localExtra) throws Exception {
        String body = "placement=" + URLEncoder.encode(placementId, "UTF-8")
                + "&extra=" + URLEncoder.encode(new Gson().toJson(localExtra), "UTF-8");
        URL url = new URL(System.getProperty("talrevo.server", "http://ads.invalid/") + "ad/fill");
        if (ATSDK.networkLogDebug) {
            Log.i("anythink_network", url + " " + body);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
