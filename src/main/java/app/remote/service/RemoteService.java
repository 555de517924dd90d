package app.remote.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.zenbedex.android.device.service.RemoteCall;

/**
 * Client side of the vendor service that RemoteServiceShell binds (AIDL shape).
 */
public interface RemoteService extends IInterface {

    boolean isAvailable() throws RemoteException;

    String getSignature(String packageName) throws RemoteException;

    String getInstaller(String packageName) throws RemoteException;

    String getVersion() throws RemoteException;

    abstract class Stub extends Binder implements RemoteService {
        static final String DESCRIPTOR = "app.remote.service.RemoteService";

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
        public static RemoteService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) {
                return (RemoteService) local;
            }
            final RemoteCall call = new RemoteCall(binder, DESCRIPTOR);
            return new RemoteService() {
                @Override
                public boolean isAvailable() throws RemoteException {
                    return call.bool(0);
                }

                @Override
                public String getSignature(String packageName) throws RemoteException {
                    return call.string(1, packageName);
                }

                @Override
                public String getInstaller(String packageName) throws RemoteException {
                    return call.string(2, packageName);
                }

                @Override
                public String getVersion() throws RemoteException {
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
