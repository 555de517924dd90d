package identifier.remote.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.zenbedex.android.device.service.RemoteCall;

/**
 * Client side of the vendor id service that ComponentIdProvider binds (AIDL shape).
 */
public interface ProviderServiceConnection extends IInterface {

    /**
     * Codes follow declaration order: isAvailable is 0 and the three reads are 1 to 3.
     */
    boolean isAvailable() throws RemoteException;

    String readFirstId() throws RemoteException;

    String readSecondId() throws RemoteException;

    String readThirdId() throws RemoteException;

    /**
     * For a service running in this process; the constructor registers it under DESCRIPTOR so
     * asInterface finds it locally.
     */
    abstract class Stub extends Binder implements ProviderServiceConnection {
        /**
         * queryLocalInterface matches on this string, and the proxy sends it with every call.
         */
        static final String DESCRIPTOR = "identifier.remote.service.aidl.ProviderServiceConnection";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The service object itself when it lives in this process, else a proxy over the binder.
         */
        public static ProviderServiceConnection asInterface(final IBinder binder) {
            // A null binder gives null, so callers must check before calling.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ProviderServiceConnection) {
                return (ProviderServiceConnection) local;
            }
            // One RemoteCall, built from the binder and descriptor, serves all four methods.
            final RemoteCall call = new RemoteCall(binder, DESCRIPTOR);
            return new ProviderServiceConnection() {
                @Override
                public boolean isAvailable() throws RemoteException {
                    return call.bool(0);
                }

                @Override
                public String readFirstId() throws RemoteException {
                    return call.string(1);
                }

                @Override
                public String readSecondId() throws RemoteException {
                    return call.string(2);
                }

                @Override
                public String readThirdId() throws RemoteException {
                    return call.string(3);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
