/*
 * Declares a pair of no-argument start and stop callbacks.
 */
package com.talrevo.base.ywall;

public interface ServiceLisenter {
    void start();

    void stop();
}
