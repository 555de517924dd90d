package cn.zenbedex.mobrisk;

/**
 * Receives the risk engine's events (CallbackEventHandler forwards each one-argument call).
 */
public interface TDRiskCallback {
    /**
     * Only the event string is passed; no code or payload comes with it.
     */
    void onEvent(String event);
}
