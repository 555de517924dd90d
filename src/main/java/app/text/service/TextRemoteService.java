package app.text.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.zenbedex.android.device.service.RemoteCall;

/**
 * Client side of the vendor service that TextServiceShell binds (AIDL shape).
 */
public interface TextRemoteService extends IInterface {

    String getSignature(String packageName) throws RemoteException;

    String getInstaller(String packageName) throws RemoteException;

    String getVersion(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements TextRemoteService {
        static final String DESCRIPTOR = "app.text.service.TextRemoteService";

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
        public static TextRemoteService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof TextRemoteService) {
                return (TextRemoteService) local;
            }
            final RemoteCall call = new RemoteCall(binder, DESCRIPTOR);
            return new TextRemoteService() {
                @Override
                public String getSignature(String packageName) throws RemoteException {
                    return call.string(0, packageName);
                }

                @Override
                public String getInstaller(String packageName) throws RemoteException {
                    return call.string(1, packageName);
                }

                @Override
                public String getVersion(String packageName) throws RemoteException {
                    return call.string(2, packageName);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
