package cn.zenbedex.android.device.service;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Contract for one bindable service probe that reports back through a ServiceCallback once it is
 * done.
 */
public interface ServiceHandle {

    void start(ScheduledThreadPoolExecutor executor);

    boolean isBound();

    String getClassName();

    String getAction();

    String getPackage();

    String getName();

    String getDetail();

    String getReport();

}
