package cn.zenbedex.android.device.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The proxy half of the vendor id interfaces: one transaction to a remote binder, in the AIDL
 * wire form (interface token, string arguments, then an exception header and the answer).
 */
public final class RemoteCall {

    private final IBinder remote;
    private final String descriptor;

    public RemoteCall(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public String string(int code, String... args) throws RemoteException {
        Parcel reply = transact(code, args);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    public boolean bool(int code, String... args) throws RemoteException {
        Parcel reply = transact(code, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    private Parcel transact(int code, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            // Method codes are offsets from FIRST_CALL_TRANSACTION, so code 0 is the interface's
            // first method.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + code, data, reply, 0);
            // This throws if the service wrote an exception header, before any answer is read.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // The reply is recycled here only on failure. On success the caller owns it and must
            // recycle it.
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled in every case, since nothing reads it after transact.
            data.recycle();
        }
    }
}
