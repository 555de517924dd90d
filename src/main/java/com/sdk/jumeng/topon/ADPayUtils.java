/*
 * Singleton that builds, shows and tears down ToponPay ad players keyed by ad id, and wires
 * preload listeners that report ad-source and ad-unit request events. add looks up the ad's
 * configuration in JMConstant's ad list, refuses blacklisted users, and replaces any player
 * already stored for that id. show loads the stored player and, on a throttle, asks the server for
 * the user's ad risk. preLoadInsert records a start time and registers listeners whose callbacks
 * all funnel into setAdSourceLoadFilled and Mustang_ad_unit_request. The map, counters and start
 * time are plain fields, and only getInstance takes a lock.
 */
package com.sdk.jumeng.topon;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APAdPreloadListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.talrevo.base.YSky;
import com.talrevo.base.mode.YATAdInfo;
import com.talrevo.base.mode.YAdError;
import com.talrevo.luck.listener.YSourceCallBack;
import com.talrevo.luck.utils.LuckHelper;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.callback.PreLoadInsertCallBack;
import com.sdk.jumeng.entity.JMAdItem;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.topon.callback.JMADCallBack;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.JMLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 广告播放辅助类
 */

public class ADPayUtils {
    private static ADPayUtils instance;
    /**
     * Keys are String.valueOf(ad_id), so callers must pass the same int ad_id to add, show and
     * remove. Because add removes first, each id holds at most one player.
     */
    private Map<String, ToponPay> toponPays = new ArrayMap();

    /**
     * Each call takes the class lock, and the instance is created lazily on the first call.
     */
    public static ADPayUtils getInstance() {
        synchronized (ADPayUtils.class) {
            if (instance == null) {
                instance = new ADPayUtils();
            }
        }
        return instance;
    }

    /**
     * 自定义大小
     */
    public void add(Activity activity, int ad_id, String placementId, int w, int h, int x, int y, JMADCallBack callBack) {
        JMAdItem data = getJMItem(ad_id);
        if (data == null) {
            JMLog.e("ADPayUtils add ：", " data == null ");
            callBack.onClose();
            return;
        }
        JMLog.d("ADPayUtils add ：" + ad_id);

        if (YSky.isBlacklist()) {
            JMLog.e("ADPayUtils add ：", " 风控拒绝播放 ");
            callBack.onFailed();
            return;
        }

        // The old player for this id is detached and destroyed before the new one is stored, so no
        // stale view stays attached.
        remove(ad_id);

        // ToponPay receives position before size (x, y, w, h), whereas this method takes (w, h, x,
        // y). The ad type is passed as its decimal string.
        ToponPay toponPay = new ToponPay(activity, data, String.valueOf(data.getAd_type()), x, y, w, h, callBack);
        toponPays.put(String.valueOf(ad_id), toponPay);
    }

    /**
     * Container variant: it has the same checks and replacement rule as the sized add, but the
     * view is placed into the given ViewGroup instead of at coordinates.
     */
    public void add(Activity activity, int ad_id, String placementId, ViewGroup container, JMADCallBack callBack) {
        JMAdItem data = getJMItem(ad_id);
        if (data == null) {
            JMLog.e("ADPayUtils add ：", " data == null ");
            callBack.onClose();
            return;
        }

        if (YSky.isBlacklist()) {
            JMLog.e("ADPayUtils add ：", " 风控拒绝播放 ");
            callBack.onFailed();
            return;
        }

        remove(ad_id);
        ToponPay toponPay = new ToponPay(activity, getJMItem(ad_id), String.valueOf(data.getAd_type()), container, callBack);
        JMLog.d("DPayUtils add  ：" + ad_id);
        toponPays.put(String.valueOf(ad_id), toponPay);
    }

    /**
     * Throttle counter for the risk check: it starts at showsBetweenRiskChecks, so the very first
     * show() triggers get_user_ad_risk and resets showsSinceRiskCheck to 0.
     */
    private int showsBetweenRiskChecks = 5;
    private int showsSinceRiskCheck = showsBetweenRiskChecks;

    /**
     * The counter advances even when no ToponPay exists for ad_id. With showsBetweenRiskChecks 5,
     * the risk request fires on calls 1, 7, 13, and so on, which is every sixth call.
     */
    public void show(int ad_id) {
        ToponPay toponPay = toponPays.get(String.valueOf(ad_id));
        JMLog.d("DPayUtils  show ：" + showsBetweenRiskChecks + "/" + showsSinceRiskCheck);
        if (showsBetweenRiskChecks > showsSinceRiskCheck) {
            showsSinceRiskCheck++;
        } else {
            showsSinceRiskCheck = 0;
            ApiRequest.getInstance().get_user_ad_risk();
        }

        JMLog.d("DPayUtils show ：" + ad_id);
        // Without a prior add for this id, nothing loads and no callback is invoked. The risk
        // counter has still advanced.
        if (toponPay != null) {
            toponPay.load();
            JMLog.d("DPayUtils show ：成功");
        }
    }

    /**
     * Detaches the view; ToponPay.removeViewFromRootView also calls destory.
     */
    public void removeViewFromRootView(int ad_id) {
        ToponPay toponPay = toponPays.get(String.valueOf(ad_id));
        if (toponPay != null) {
            toponPay.removeViewFromRootView();
            // The entry is dropped, so a later show for this id is a no-op until add is called
            // again.
            toponPays.remove(String.valueOf(ad_id));
        }

    }


    /**
     * An empty list registers no listener; the preload is finished at once, with the first eCPM
     * as it stands.
     */
    public void preLoadInsert(ArrayList<String> placementIds, final PreLoadInsertCallBack preLoadInsertCallBack) {
        // The start time is shared by every event this preload reports. A second call overwrites
        // it, so late events from an earlier preload are timed from the newer start.
        time = System.currentTimeMillis();
        // A null list throws here, because size() is called without a null check.
        if (placementIds.size() == 0) {
            JMConstant.getInstance().setPreloadFinished(true);
            if (preLoadInsertCallBack != null) {
                preLoadInsertCallBack.onFinished(YSky.getFirstEcpm());
            }
            return;
        }
        JMLog.e("tag", "preLoadInsert  placementIds -----> ");
        /**
         * 广告源状态回调
         */
        LuckHelper.INSTANCE.setAdSourceStatusListenerForPlacementId(placementIds, new YSourceCallBack() {

            @Override
            public void onAdSourceLoadFilled(YATAdInfo yatAdInfo) {
                super.onAdSourceLoadFilled(yatAdInfo);
                setAdSourceLoadFilled(yatAdInfo, null);
                JMLog.e("ecpm 获取：", "preLoadInsert setAdSourceStatusListenerForPlacementId onAdSourceLoadFilled :" + GsonUtil.objToJson(yatAdInfo));
            }

            @Override
            public void onAdSourceBiddingFilled(YATAdInfo yatAdInfo) {
                super.onAdSourceBiddingFilled(yatAdInfo);
                JMLog.e("ecpm 获取：", "preLoadInsert setAdSourceStatusListenerForPlacementId onAdSourceBiddingFilled :" + GsonUtil.objToJson(yatAdInfo));
                setAdSourceLoadFilled(yatAdInfo, null);
            }

            @Override
            public void onAdSourceLoadFail(YATAdInfo yatAdInfo, YAdError adError) {
                super.onAdSourceLoadFail(yatAdInfo, adError);
                JMLog.e("ecpm 获取：", "preLoadInsert setAdSourceStatusListenerForPlacementId onAdSourceLoadFail :" + GsonUtil.objToJson(yatAdInfo) + "/" + GsonUtil.objToJson(adError));
                setAdSourceLoadFilled(yatAdInfo, adError);
            }

            @Override
            public void onAdSourceBiddingFail(YATAdInfo yatAdInfo, YAdError adError) {
                super.onAdSourceBiddingFail(yatAdInfo, adError);
                JMLog.e("ecpm 获取：", "preLoadInsert setAdSourceStatusListenerForPlacementId onAdSourceBiddingFail :" + GsonUtil.objToJson(yatAdInfo) + "/" + GsonUtil.objToJson(adError));
                setAdSourceLoadFilled(yatAdInfo, adError);
            }
        });

        // This format-wide source listener uses the same routing as the per-placement one: fills
        // pass null and failures pass the error.
        LuckHelper.setAdSourceStatusListenerForFormat(new YSourceCallBack() {
            @Override
            public void onAdSourceLoadFilled(YATAdInfo yatAdInfo) {
                super.onAdSourceLoadFilled(yatAdInfo);
                setAdSourceLoadFilled(yatAdInfo, null);
                JMLog.e("ecpm 获取：", "preLoadInsert setAdSourceStatusListenerForFormat onAdLoadSuccess :" + GsonUtil.objToJson(yatAdInfo));
            }

            @Override
            public void onAdSourceBiddingFilled(YATAdInfo yatAdInfo) {
                super.onAdSourceBiddingFilled(yatAdInfo);
                setAdSourceLoadFilled(yatAdInfo, null);
                JMLog.e("ecpm 获取：", "preLoadInsert setAdSourceStatusListenerForFormat onAdLoadSuccess :" + GsonUtil.objToJson(yatAdInfo));
            }

            @Override
            public void onAdSourceLoadFail(YATAdInfo yatAdInfo, YAdError adError) {
                super.onAdSourceLoadFail(yatAdInfo, adError);
                setAdSourceLoadFilled(yatAdInfo, adError);
            }

            @Override
            public void onAdSourceBiddingFail(YATAdInfo yatAdInfo, YAdError adError) {
                super.onAdSourceBiddingFail(yatAdInfo, adError);
                setAdSourceLoadFilled(yatAdInfo, adError);
            }
        });

        // 广告位预请求状态回调
        LuckHelper.INSTANCE.setPreloadListener(new APAdPreloadListener() {
            @Override
            public void onAdLoadSuccess(String placementId, APExtraInfo apExtraInfo) {
                JMLog.e("ecpm 获取：", placementId + "* setPreloadListener onAdLoadSuccess:" + GsonUtil.objToJson(apExtraInfo));
                Mustang_ad_unit_request(placementId, null, apExtraInfo);
            }

            @Override
            public void onAdLoadFail(String placementId, AdError adError) {
                JMLog.e("ecpm 获取：", placementId + "* setPreloadListener onAdLoadFail:" + GsonUtil.objToJson(adError));
                Mustang_ad_unit_request(placementId, adError, null);
            }

            @Override
            public void onHighPriceAdLoadSuccess(String placementId, String adSourceid, APExtraInfo apExtraInfo) {
                JMLog.e("ecpm 获取：", placementId + "* setPreloadListener onHighPriceAdLoadSuccess 2:" + GsonUtil.objToJson(apExtraInfo));
            }

            @Override
            public void onHighPriceAdLoadFail(String placementId, String adSourceid, AdError adError) {
                JMLog.e("ecpm 获取：", placementId + "/" + adSourceid + "* setPreloadListener onHighPriceAdLoadFail:" + GsonUtil.objToJson(adError));
            }

            @Override
            public void onFinished() {
                // The finished flag is set before the callback runs, so code reacting to
                // onFinished already sees the preload as done.
                JMConstant.getInstance().setPreloadFinished(true);
                JMLog.e("ecpm 获取：", "* preLoadInsert LuckHelper.INSTANCE setPreloadListener  onFinished:" + YSky.getFirstEcpm());
                //首次插屏获取 ecpm值
                if (preLoadInsertCallBack != null) {
                    preLoadInsertCallBack.onFinished(YSky.getFirstEcpm());
                }
            }
        });
    }


    /** Start of the preload, in epoch milliseconds, for the preload's request events. */
    private long time;

    /**
     * Counts a fill only when adError is null, clears any stored ad info and reports the source
     * request with its time since the preload started.
     */
    public void setAdSourceLoadFilled(YATAdInfo yatAdInfo, YAdError adError) {
        JMLog.d("luckSource setAdSourceLoadFilled /" + GsonUtil.objToJson(yatAdInfo));
        // The source's getLuckId value is matched against each configured placement id. A source
        // with no matching configuration is dropped without any event. A null yatAdInfo throws
        // here.
        JMAdItem jmAdItem = getJMItemPlacementId(yatAdInfo.getLuckId());
        if (jmAdItem == null) {
            JMLog.d("luckSource setAdSourceLoadFilled  jmAdItem== null ");
            return;
        }
        if (adError == null) {
            jmAdItem.setJm_fill_count();
        }
        jmAdItem.setJmatAdInfo(null);
        // The elapsed time is measured from the time field set in preLoadInsert, so a call made
        // before any preload passes 0 as its start.
        ThinkingAnalyticsSDKUtils.getInstance().Mustang_ad_source_request(yatAdInfo, adError, jmAdItem, time, String.valueOf(jmAdItem.getAd_type()));
    }

    /**
     * Called from the preload listener with exactly one of adError and apExtraInfo non-null. On
     * failure the item's stored extra info is overwritten with null.
     */
    public void Mustang_ad_unit_request(String placementId, AdError adError, APExtraInfo apExtraInfo) {
        JMLog.e("set_Mustang_ad_unit_request:" + placementId);
        JMAdItem jmAdItem = getJMItemPlacementId(placementId);
        if (jmAdItem == null) {
            JMLog.d("luckSource setAdSourceLoadFilled  jmAdItem== null ");
            return;
        }
        jmAdItem.setJmatAdInfo(null);
        jmAdItem.setApExtraInfo(apExtraInfo);
        ThinkingAnalyticsSDKUtils.getInstance().Mustang_ad_unit_request(adError, time, jmAdItem, String.valueOf(jmAdItem.getAd_type()));
    }

    /**
     * Linear scan of JMConstant's ad list that returns the first item whose ad_id matches, or
     * null. Only values below -1 are rejected early: -2 returns null without scanning, while -1
     * and 0 are still searched.
     */
    public JMAdItem getJMItem(int ad_id) {
        if (ad_id < -1) {
            JMLog.d("DPayUtils getJMItem ： ad_id == null");
            return null;
        }

        JMLog.d("DPayUtils getJMItem ： ad_id == " + ad_id);
        for (int i = 0; i < JMConstant.getInstance().getListAd().size(); i++) {
            JMAdItem data = JMConstant.getInstance().getListAd().get(i);
            if (ad_id == data.getAd_id()) {
                return data;
            }
        }
        JMLog.d("DPayUtils getJMItem ：未匹配到对应参数体");
        return null;
    }

    /**
     * Null or empty ids return null at once. Because the match uses placementId.equals, configured
     * items with a null placement id never match.
     */
    private JMAdItem getJMItemPlacementId(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            JMLog.d("DPayUtils getJMItem ： placementId == null");
            return null;
        }

        JMLog.d("DPayUtils getJMItem ： placementId == " + placementId);
        for (int i = 0; i < JMConstant.getInstance().getListAd().size(); i++) {
            JMAdItem data = JMConstant.getInstance().getListAd().get(i);
            if (placementId.equals(data.getmPlacementId())) {
                return data;
            }
        }

        JMLog.d("DPayUtils getJMItem ：未匹配到对应参数体");

        return null;
    }

    /**
     * When no player is stored for the id this does nothing. Otherwise it detaches the view,
     * destroys the player and drops the map entry.
     */
    public void remove(int ad_id) {
        ToponPay toponPay = toponPays.get(String.valueOf(ad_id));
        if (toponPay != null) {
            JMLog.d("DPayUtils remove  ：" + ad_id);
            toponPay.removeViewFromRootView();
            toponPay.destory();
            toponPays.remove(String.valueOf(ad_id));
        }
    }
}
