package cn.zenbedex.android.device;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The results of one run of the device tasks, in the order the tasks reported back.
 */
public class DeviceInfoStore extends CopyOnWriteArrayList<TaskResult> {
}
