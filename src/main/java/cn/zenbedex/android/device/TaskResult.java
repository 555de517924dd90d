package cn.zenbedex.android.device;

import cn.zenbedex.android.device.service.ServiceHandle;

/**
 * What one task gave: its name, availability, three ids and key, the messages it recorded (or the
 * stack trace of reading it), and the milliseconds from the start of the run.
 */
public class TaskResult {
    public final String name;
    public final boolean available;
    public final String firstId;
    public final String secondId;
    public final String thirdId;
    public final String key;
    public final String error;
    public final long elapsed;

    private TaskResult(String name, boolean available, String firstId, String secondId,
                       String thirdId, String key, String error, long elapsed) {
        this.name = name;
        this.available = available;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.key = key;
        this.error = error;
        this.elapsed = elapsed;
    }

    static TaskResult of(ServiceHandle task, long elapsed) {
        return new TaskResult(task.getName(), task.isAvailable(), task.getFirstId(), task.getSecondId(),
                task.getThirdId(), task.getKey(), task.getReport(), elapsed);
    }

    static TaskResult ofError(String trace, long elapsed) {
        return new TaskResult(null, false, null, null, null, null, trace, elapsed);
    }
}
