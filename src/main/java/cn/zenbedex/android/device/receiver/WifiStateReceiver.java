/*
 * Tracks connectivity changes through one shared receiver and tells registered listeners when the
 * network type changes. register installs that receiver with a filter action and permission
 * decoded by unpack, then replays any returned sticky intent so listeners learn the current state
 * at once. onReceive checks the action, reads the network type, and dispatch fires callbacks only
 * when the type differs from the last recorded one.
 */
package cn.zenbedex.android.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.zenbedex.android.core.probe.NetworkTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiStateReceiver extends BroadcastReceiver {

    private List<Listener> listeners = new ArrayList<Listener>();
    /**
     * -1 means no type recorded yet, so the first dispatch goes ahead unless getNetworkType
     * returns -1.
     */
    private int state = -1;
    /**
     * Static, and only unregister checks it; register sets it without looking.
     */
    private static boolean registered = false;

    public static void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(Holder.receiver);
            registered = false;
        }
    }

    public static void register(Context context) {
        String action = unpack("4d34312d263d36717b302a6176373a3b7b56373a3b303d2c26242426363d273032343239", 49);
        IntentFilter intentFilter = new IntentFilter(action);
        String broadcastPermission = unpack("4f5e50110c47454d564852485453121e424f5c5755504055080842", 88);
        // The returned sticky intent, if any, carries the latest broadcast for this filter.
        Intent defaultStateIntent = context.registerReceiver(Holder.receiver, intentFilter, broadcastPermission, null);
        if (defaultStateIntent != null) {
            // Replaying it records the current type and notifies listeners as if a broadcast had
            // arrived.
            Holder.receiver.onReceive(context, defaultStateIntent);
        }
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent == null) || (!unpack("4d5c59454e555e19135842091e5f5253133e5f52535855444e4c4c4e5e554f585a5c5a51", 89).equals(intent.getAction()))) {
            return;
        }
        int currentState = NetworkTypeUtil.getNetworkType(context);
        dispatch(context, currentState);
    }

    private void dispatch(Context context, int currentState) {
        // Repeated broadcasts with an unchanged type produce no callbacks.
        if (state == currentState) {
            return;
        }
        if (NetworkTypeUtil.isNetworkAvailable(context)) {
            for (Listener listener : listeners) {
                listener.onWifiOn();
            }
            // onWifiReady follows onWifiOn only when the previously recorded type was 0, so the
            // first dispatch from -1 never fires it.
            if (state == 0) {
                for (Listener listener : listeners) {
                    listener.onWifiReady();
                }
            }
        } else {
            for (Listener listener : listeners) {
                listener.onWifiOff();
            }
        }
        // Recorded after the callbacks, so listeners still see the old state via this check.
        state = currentState;
    }

    public static void addListener(Listener newListener) {
        if (newListener == null) {
            return;
        }

        // Duplicates are judged by the listener's equals.
        if (!Holder.receiver.listeners.contains(newListener)) {
            Holder.receiver.listeners.add(newListener);
        }
    }

    /**
     * The shared receiver is created on the first access to Holder.
     */
    private static class Holder {
        private static final WifiStateReceiver receiver = new WifiStateReceiver();
    }

    public interface Listener {
        void onWifiReady();

        void onWifiOn();

        void onWifiOff();
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a key derived from the second argument.
    private static String unpack(String value, int one) {
        try {
            String xorkey = "0123456789abcdef";
            int len = value.length() / 2;
            char[] hexchars = value.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int c = i * 2;
                int p = xorkey.indexOf(hexchars[c]) << 4 | xorkey.indexOf(hexchars[c + 1]);
                bytes[i] = (byte) p;
            }
            int xor = (byte) ((one ^ 10));
            byte value2 = (byte) (bytes[0] ^ 44);
            bytes[0] = value2;
            // Each byte is XORed with the already decoded previous byte, so decoding must run left
            // to right.
            for (int i = 1, c = 0; i < len; i++) {
                byte most = bytes[c];
                bytes[i] = (byte) (bytes[i] ^ most ^ xor);
                c = i;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
