package ipc.ipc.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.zenbedex.android.device.service.RemoteCall;

/**
 * Client side of the vendor id service that ValueBinder binds (AIDL shape).
 */
public interface ValueService extends IInterface {

    /**
     * Here the boolean check comes last: getOaid is code 0, getAaid 1, isAvailable 2.
     */
    String getOaid() throws RemoteException;

    String getAaid() throws RemoteException;

    boolean isAvailable() throws RemoteException;

    /**
     * For a service running in this process; the constructor registers it under DESCRIPTOR so
     * asInterface finds it locally.
     */
    abstract class Stub extends Binder implements ValueService {
        static final String DESCRIPTOR = "ipc.ipc.ipc.ValueService";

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
        public static ValueService asInterface(final IBinder binder) {
            // A null binder gives null, so callers must check before calling.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ValueService) {
                return (ValueService) local;
            }
            // One RemoteCall, built from the binder and descriptor, serves all three methods.
            final RemoteCall call = new RemoteCall(binder, DESCRIPTOR);
            return new ValueService() {
                @Override
                public String getOaid() throws RemoteException {
                    return call.string(0);
                }

                @Override
                public String getAaid() throws RemoteException {
                    return call.string(1);
                }

                @Override
                public boolean isAvailable() throws RemoteException {
                    return call.bool(2);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
