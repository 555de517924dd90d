package external.device.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.zenbedex.android.device.service.RemoteCall;

/**
 * Client side of the vendor id service that ServiceBinding binds (AIDL shape).
 */
public interface IDeviceService extends IInterface {

    /**
     * The proxy sends check, getId, getOaid and getSerial as codes 0 to 3; the service must use
     * the same order.
     */
    boolean check() throws RemoteException;

    String getId() throws RemoteException;

    String getOaid() throws RemoteException;

    String getSerial() throws RemoteException;

    /**
     * For a service running in this process; the constructor registers it under DESCRIPTOR so
     * asInterface finds it locally.
     */
    abstract class Stub extends Binder implements IDeviceService {
        /**
         * queryLocalInterface matches on this string, and the proxy sends it with every call.
         */
        static final String DESCRIPTOR = "external.device.service.IDeviceService";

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
        public static IDeviceService asInterface(final IBinder binder) {
            // A null binder gives null, so callers must check before calling.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceService) {
                return (IDeviceService) local;
            }
            // One RemoteCall, built from the binder and descriptor, serves all four methods.
            final RemoteCall call = new RemoteCall(binder, DESCRIPTOR);
            return new IDeviceService() {
                @Override
                public boolean check() throws RemoteException {
                    return call.bool(0);
                }

                @Override
                public String getId() throws RemoteException {
                    return call.string(1);
                }

                @Override
                public String getOaid() throws RemoteException {
                    return call.string(2);
                }

                @Override
                public String getSerial() throws RemoteException {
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
