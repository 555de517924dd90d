package cn.zenbedex.android.shell.common;

import android.util.Log;

/**
 * The SDK's log line for the background workers.
 */
public final class ShellBase {

    public enum Level {
        ERROR(Log.ERROR);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    /**
     * Holds only static helpers, so it has no instances.
     */
    private ShellBase() {
    }

    /**
     * Writes at the level's Android priority under the tag "ShellBase"; ERROR is the only level.
     */
    public static void log(Level level, String message) {
        Log.println(level.priority, "ShellBase", message);
    }
}
