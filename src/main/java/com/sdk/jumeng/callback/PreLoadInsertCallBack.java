/*
 * Receives a price once preloading finishes.
 */
package com.sdk.jumeng.callback;

public interface PreLoadInsertCallBack {
    void onFinished(double price);
}
