/*
 * Drives a single bind. start stores the shared executor and calls bind, which asks the subclass
 * for an Intent and binds with auto-create and a connection from createConnection. If the bind is
 * refused or anything throws, bind records the reason and fires the callback. A successful bind
 * reaches the subclass's onServiceConnected through post instead.
 */
package cn.zenbedex.android.device.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Binds to a service described by a subclass's Intent and hands the IBinder to onServiceConnected on an
 * executor thread, not the main thread.
 */
public abstract class ServiceBinder extends ErrorReport {

    private static final String TAG = decode("0b726b69667f", 49);
    /**
     * Replaced on each bind with the connection handed to bindService.
     */
    private ServiceConnection connection;
    /**
     * Normally supplied by start; post builds its own pool only if none was set, sized to the
     * processor count, so eight cores give eight core threads.
     */
    private ScheduledThreadPoolExecutor executor = null;

    public ServiceBinder(Context context, ServiceCallback callback) {
        super(context, callback);
    }

    void notifyCallback() {
        if (null != callback) {
            callback.onReady(this);
        }
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the given value.
    private static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "0123456789abcdef".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[offset + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x5d);
            bytes[0] ^= 0x5c;
            byte previous = bytes[0];
            for (int index = 1; index < length; index++) {
                bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                previous = bytes[index];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The Future from submit is discarded, so a throw inside r would go unseen; that is why
     * ConnectedRunnable catches its own failures.
     */
    void post(Runnable r) {
        if (null == executor) {
            executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());
        }
        executor.submit(r);
    }

    /**
     * Every failure here is recorded and fires the callback, so bind never throws to the caller.
     */
    protected void bind() {
        try {
            Intent intent = createIntent();
            connection = createConnection();
            // The package is read before and after bindService. If the Intent's package differs
            // afterwards, the new package is reported through HelperJNI with code 51.
            final String originPackage = intent.getPackage();
            boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            final String newPackage = intent.getPackage();
            if (!TextUtils.equals(originPackage, newPackage)) {
                HelperJNI.report(51, new Object[]{newPackage});
            }
            // A false result means no connection callback will follow, so the callback must fire
            // here or it would never fire for this handle.
            if (!result) {
                Log.d(decode("0b2831333c25", 107), decode("0f78594a5144480b0d424f4e45485953484f000849464b474f", 19));
                record(decode("0f78594a5144480b0d424f4e45485953484f000849464b474f", 19));
                notifyCallback();
            }
        } catch (Throwable error) {
            record(String.valueOf(error));
            notifyCallback();
        }
    }

    protected abstract Intent createIntent();

    /**
     * Subclasses may return another ServiceConnection; the default routes connections through
     * post.
     */
    protected ServiceConnection createConnection() {
        return new ProviderServiceConnection(this);
    }

    /**
     * Runs on an executor thread, and a throw here is turned into a recorded failure. Neither bind
     * nor ConnectedRunnable fires the callback on success, so the implementation must call
     * notifyCallback itself.
     */
    protected abstract void onServiceConnected(ComponentName name, IBinder service);

    @Override
    public void start(ScheduledThreadPoolExecutor executor) {
        this.executor = executor;
        bind();
    }

}
