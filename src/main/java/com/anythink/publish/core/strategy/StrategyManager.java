package com.anythink.publish.core.strategy;

import android.content.Context;

import com.anythink.publish.core.loader.utils.HttpUtil;
import com.anythink.publish.core.loader.utils.thread.TaskManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Fetches each app's strategy from the strategy server ("ad/strategy") and keeps the latest. */
public final class StrategyManager {
    /** The answer of loadStrategy: on the calling thread from the cache, else on a task thread. */
    public interface StrategyListener {
        void onSuccess(AppStrategy strategy);

        void onFail(String errorMessage);
    }

    private static final StrategyManager INSTANCE = new StrategyManager();
    private final Map<String, AppStrategy> strategies = new ConcurrentHashMap<>();

    /**
     * The context is not used; the process has one manager.
     */
    public static StrategyManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Without forceUpdate a strategy already fetched for the app answers. */
    public void loadStrategy(boolean forceUpdate, final String appId, final String appKey, final StrategyListener listener) {
        AppStrategy cached = strategies.get(appId);
        if (!forceUpdate && cached != null) {
            listener.onSuccess(cached);
            return;
        }
        // Calls made before a fetch finishes find no cache, and each starts its own fetch.
        TaskManager.getInstance().runTask(() -> {
            AppStrategy strategy;
            try {
                Map<String, String> form = new HashMap<>();
                form.put("app_id", appId);
                form.put("app_key", appKey);
                strategy = new Gson().fromJson(HttpUtil.post("ad/strategy", form), AppStrategy.class);
            } catch (Exception e) {
                listener.onFail(String.valueOf(e));
                return;
            }
            // A nonzero code fails with the server's message and leaves any strategy cached
            // earlier in place.
            if (strategy.code != 0) {
                listener.onFail(strategy.msg);
                return;
            }
            // Only a successful answer is cached, and it replaces the app's previous strategy.
            strategies.put(appId, strategy);
            listener.onSuccess(strategy);
        });
    }

    public AppStrategy getStrategy(String appId) {
        return appId == null ? null : strategies.get(appId);
    }
}
