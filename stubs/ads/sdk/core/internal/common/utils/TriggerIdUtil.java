package ads.sdk.core.internal.common.utils;

import java.util.UUID;

/** Stand-in for the ad SDK's trigger id helper (outside code): a new random id per call. */
public final class TriggerIdUtil {
    private TriggerIdUtil() {
    }

    public static String getTriggerId() {
        return UUID.randomUUID().toString();
    }
}
