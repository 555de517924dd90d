package cn.zenbedex.android.device;

import android.content.Context;

import cn.zenbedex.android.device.service.ComponentIdProvider;
import cn.zenbedex.android.device.service.DeviceIdProvider;
import cn.zenbedex.android.device.service.KeyguardProbe;
import cn.zenbedex.android.device.service.NativeKeyProvider;
import cn.zenbedex.android.device.service.ProviderProbe;
import cn.zenbedex.android.device.service.ServiceHandle;
import cn.zenbedex.android.device.service.impl.ProviderQuery;
import cn.zenbedex.android.device.service.impl.ServiceQuery;
import cn.zenbedex.android.device.service.ipc.ProviderReader;
import cn.zenbedex.android.device.service.ipc.ValueBinder;
import cn.zenbedex.android.device.service.provider.ServiceBinding;
import cn.zenbedex.android.device.service.service.RemoteServiceShell;
import cn.zenbedex.android.device.service.service.TextServiceShell;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ProviderServiceConnection {
    private static final String TAG = decryptString("343b22202f36", 0x6a);
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built object.
     */
    private static volatile ProviderServiceConnection instance = null;
    private DeviceInfoStore store;
    private long startTime;

    /**
     * One thread per available processor, so the twelve tasks may run in parallel.
     */
    final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());

    private ProviderServiceConnection() {
    }

    private void initTasks(final Context context) {
        this.store = new DeviceInfoStore();
        ServiceCallback callback = new ServiceCallback(this);
        ServiceHandle[] tasks = new ServiceHandle[] {
                new DeviceIdProvider(context, callback),
                new ComponentIdProvider(context, callback),
                new KeyguardProbe(context, callback),
                new ProviderProbe(context, callback),
                new NativeKeyProvider(context, callback),
                new ProviderQuery(context, callback),
                new ServiceQuery(context, callback),
                new ProviderReader(context, callback),
                new ValueBinder(context, callback),
                new ServiceBinding(context, callback),
                new RemoteServiceShell(context, callback),
                new TextServiceShell(context, callback)
        };
        try {
            // 逐个提交任务
            for (final ServiceHandle task: tasks) {
                // Each task starts on the executor, so this method returns before any result is
                // recorded; the callback records it once the task reports back.
                execute(new Runnable() {
                    @Override
                    public void run() {
                        task.start(executor);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    public static ProviderServiceConnection getInstance() {
        if (instance == null) {
            synchronized (ProviderServiceConnection.class) {
                if (instance == null) {
                    instance = new ProviderServiceConnection();
                }
            }
        }
        return instance;
    }

    // 异常转文本
    private String stackTraceToString(Exception e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    /**
     * Reads two lowercase hex digits per byte. An uppercase digit gives -1 from indexOf and
     * corrupts that byte. An odd final character is ignored. Any exception, including an empty
     * input failing at result[0], returns "".
     */
    private static String decryptString(String hexString, int seed) {
        try {
            byte x = (byte) (seed ^ 0x4f);
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] result = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[pos + 1]);
                result[i] = (byte) (high | low);
            }
            result[0] ^= (byte) 0x63;
            // Each byte is XORed with the byte decoded just before it, so this loop has to run
            // forward from index 1.
            for (int i = 1; i < length; i++) {
                result[i] = (byte) (result[i - 1] ^ result[i] ^ x);
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 记录一个任务的结果
    void recordResult(ServiceHandle task) {
        // The time is read before waiting for the lock, so time spent waiting is not counted in
        // the elapsed value.
        long curTime = System.currentTimeMillis();
        // Locks on the class object, the same monitor getInstance uses. Tasks finishing at once
        // therefore add to the store one at a time.
        synchronized (ProviderServiceConnection.class) {
            try {
                // Results are recorded only for tasks that finished or failed. Others are dropped
                // without an entry.
                if (task.isBound() || task.getReport() != null) {
                    store.add(TaskResult.of(task, curTime - startTime));
                }
            } catch (Exception e) {
                // If reading the task throws, a text stack trace is stored in its place, so the
                // failure still shows up in the store.
                store.add(TaskResult.ofError(stackTraceToString(e), curTime - startTime));
            }
        }
    }

    private void execute(Runnable task) {
        executor.submit(task);
    }

    /**
     * Returns null until start has run initTasks. Each call to start replaces it with a new store.
     */
    public DeviceInfoStore getStore() {
        return store;
    }

    // 启动采集任务
    public void start(final Context context) {
        try {
            // Set before any task is submitted, so every elapsed time is measured from this call.
            this.startTime = System.currentTimeMillis();
            initTasks(context);
        } catch (Exception ignored) {
        }
    }
}
