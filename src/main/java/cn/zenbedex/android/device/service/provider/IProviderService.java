/*
 * Defines a Binder interface whose Stub turns an IBinder into an IProviderService: a binder from
 * this process comes back as its local object, and any other is wrapped in a Proxy. The Proxy
 * packs one call, invoke, into a Parcel holding an interface token and three strings, sends it and
 * reads back one string. Constant strings are kept as hex and turned into text at the point of use
 * by a private decode helper, and each class has its own copy with its own constants.
 */
package cn.zenbedex.android.device.service.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IProviderService extends IInterface {

    abstract class Stub extends Binder implements IProviderService {

        /**
         * A null binder gives null. queryLocalInterface finds an object only for a same-process
         * binder registered under the matching descriptor, so a cross-process binder gets a new
         * Proxy on every call.
         */
        public static IProviderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(decode("4a7678393c7766776f6b243b656f717d77301d7c456f715d77", 10));
            if (iface == null || !(iface instanceof IProviderService)) {
                return new Proxy(binder);
            }
            return (IProviderService) iface;
        }

        // Decodes a hex string whose bytes are chained with XOR against the previous decoded byte and the key.
        private static String decode(String data, int key) {
            try {
                int i;
                int len = data.length() / 2;
                char[] dataArray = data.toCharArray();
                byte[] dataBytes = new byte[len];
                for (i = 0; i < len; i++) {
                    // Each pair of lowercase hex digits becomes one byte. For example, "a3" gives
                    // 10<<4|3 = 163, which is stored as -93. Any other character makes indexOf
                    // return -1 and spoils that byte, and an odd last character is dropped.
                    dataBytes[i] = (byte) ((("0123456789abcdef".indexOf(dataArray[i * 2]) << 4) | "0123456789abcdef".indexOf(dataArray[(i * 2) + 1])));
                }
                byte keyBytes = (byte) (112 ^ key);
                // The first byte is unmasked alone and seeds the chain. Each later byte depends on
                // the decoded byte before it, so the bytes must be decoded in order.
                dataBytes[0] = (byte) (dataBytes[0] ^ 41);
                byte lastByte = dataBytes[0];
                for (i = 1; i < len; i++) {
                    // The int XOR sign-extends negative bytes, but the cast back keeps only the
                    // low eight bits, so the result matches a byte-wise XOR.
                    int temp = dataBytes[i] ^ lastByte;
                    dataBytes[i] = (byte) (temp ^ keyBytes);
                    lastByte = dataBytes[i];
                }
                return new String(dataBytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        public static class Proxy implements IProviderService {

            public android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {

                this.remote = remote;
            }

            // Decodes a hex string whose bytes are chained with XOR against the previous decoded byte and the key.
            private static String decode(String data, int key) {
                try {
                    int i;
                    int len = data.length() / 2;
                    char[] dataArray = data.toCharArray();
                    byte[] dataBytes = new byte[len];
                    for (i = 0; i < len; i++) {
                        dataBytes[i] = (byte) ((("0123456789abcdef".indexOf(dataArray[i * 2]) << 4) | "0123456789abcdef".indexOf(dataArray[(i * 2) + 1])));
                    }
                    byte keyBytes = (byte) (44 ^ key);
                    dataBytes[0] = (byte) (dataBytes[0] ^ 46);
                    byte lastByte = dataBytes[0];
                    for (i = 1; i < len; i++) {
                        int temp = dataBytes[i] ^ lastByte;
                        dataBytes[i] = (byte) (temp ^ keyBytes);
                        lastByte = dataBytes[i];
                    }
                    return new String(dataBytes, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String invoke(String packageName, String signatureHash, String action) throws android.os.RemoteException {

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                String result;
                try {
                    // The receiving side reads the token and the three strings in this order, so
                    // reordering these writes breaks the call.
                    data.writeInterfaceToken(decode("4d3c3273763d2c3d25216e712f253b373d7a57360f253b173d", 28));
                    data.writeString(packageName);
                    data.writeString(signatureHash);
                    data.writeString(action);
                    // Flag 0 makes a blocking two-way call. A RemoteException reaches the caller
                    // only after the finally block has recycled both parcels.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
