/*
 * Shared face of each device service: start begins binding on a shared executor, then the getters
 * read ids, name, key and report.
 */
package cn.zenbedex.android.device.service;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public interface ServiceHandle {

    void start(ScheduledThreadPoolExecutor executor);

    boolean isBound();

    boolean isAvailable();

    String getFirstId();

    String getSecondId();

    String getThirdId();

    String getName();

    String getKey();

    String getReport();

}
