package com.anythink.publish.core.loader.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the publish layer's background work (strategy, loads, tracking) on daemon threads. */
public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    /**
     * A cached pool starts each task at once, on an idle or a new thread. Tasks have no order
     * among themselves.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "publish-task");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void runTask(Runnable task) {
        executor.execute(task);
    }
}
