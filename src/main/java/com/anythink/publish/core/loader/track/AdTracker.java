package com.anythink.publish.core.loader.track;

import com.anythink.publish.core.common.LogUtil;
import com.anythink.publish.core.loader.config.SdkConfig;
import com.anythink.publish.core.loader.utils.HttpUtil;
import com.anythink.publish.core.loader.utils.thread.TaskManager;

import java.util.HashMap;
import java.util.Map;

/** Uploads the load tracking to the tracking server ("ad/track") on a task thread. */
public final class AdTracker {
    /** status: the provider type of the unit that filled (1 the pool, 2 the placement's unit). */
    public static void trackLoadResult(String tpPlacementId, String apPlacementId, String requestId, int loadType, int status, long spendTime) {
        Map<String, String> form = form("load_result", apPlacementId, tpPlacementId, requestId);
        form.put("load_type", String.valueOf(loadType));
        form.put("status", String.valueOf(status));
        form.put("spend_time", String.valueOf(spendTime));
        upload(form);
    }

    /** A load joined the running request. */
    public static void trackLoading(String apPlacementId, String tpPlacementId, String requestId) {
        upload(form("loading", apPlacementId, tpPlacementId, requestId));
    }

    /**
     * String.valueOf turns a null id into "null", because HttpUtil cannot encode a null value. The
     * app and session ids are read now, on the caller's thread.
     */
    private static Map<String, String> form(String event, String apPlacementId, String tpPlacementId, String requestId) {
        Map<String, String> form = new HashMap<>();
        form.put("event", event);
        form.put("app_id", String.valueOf(SdkConfig.getInstance().getAppId()));
        form.put("session_id", String.valueOf(SdkConfig.getInstance().getSessionId()));
        form.put("ap_placement_id", String.valueOf(apPlacementId));
        form.put("tp_placement_id", String.valueOf(tpPlacementId));
        form.put("request_id", String.valueOf(requestId));
        return form;
    }

    private static void upload(final Map<String, String> form) {
        // The upload runs off the caller's thread. A failure is only logged and is never retried.
        TaskManager.getInstance().runTask(() -> {
            try {
                HttpUtil.post("ad/track", form);
            } catch (Exception e) {
                LogUtil.logError("track upload failed: " + e);
            }
        });
    }
}
