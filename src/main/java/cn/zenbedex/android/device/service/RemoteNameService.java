package cn.zenbedex.android.device.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Client side of the vendor service that NativeKeyProvider binds (AIDL shape).
 */
public interface RemoteNameService extends IInterface {

    String getName() throws RemoteException;

    abstract class Stub extends Binder implements RemoteNameService {
        /**
         * This must match the descriptor the remote side checks, because RemoteCall writes it as
         * the interface token.
         */
        static final String DESCRIPTOR = "cn.zenbedex.android.device.service.RemoteNameService";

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
        public static RemoteNameService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A service in the same process is called directly, with no parcel round trip.
            if (local instanceof RemoteNameService) {
                return (RemoteNameService) local;
            }
            final RemoteCall call = new RemoteCall(binder, DESCRIPTOR);
            return new RemoteNameService() {
                @Override
                public String getName() throws RemoteException {
                    // Code 0 selects the first transaction. It sends no arguments, and the answer
                    // is a single string.
                    return call.string(0);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
