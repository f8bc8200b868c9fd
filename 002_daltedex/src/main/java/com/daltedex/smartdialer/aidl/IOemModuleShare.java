/*
 * Defines a one-call Binder interface that carries a single string between processes.
 * Stub.asInterface wraps an IBinder: it returns the local implementation when the binder lives in
 * this process, and a Proxy otherwise. The Proxy writes the descriptor token and the string into a
 * Parcel and sends transaction code 1. Stub.onTransact checks the token, reads the string, calls
 * the implementer's shareMessage and writes a no-exception reply.
 */
package com.daltedex.smartdialer.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOemModuleShare extends IInterface {
    abstract class Stub extends Binder implements IOemModuleShare {
        private static final String DESCRIPTOR = "com.daltedex.smartdialer.aidl.IOemModuleShare";
        /**
         * Numbers the one call; Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_shareMessage = 1;

        private static class Proxy implements IOemModuleShare {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void shareMessage(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(message);
                    this.mRemote.transact(Stub.TRANSACTION_shareMessage, _data, _reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool, so they go back in finally even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOemModuleShare asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A same-process caller gets the implementer itself, so its calls skip parceling.
            return (iin == null || !(iin instanceof IOemModuleShare)) ? new Proxy(obj) : (IOemModuleShare) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_shareMessage:
                    // Throws if the parcel's token is not this descriptor, so a mismatched caller
                    // never reaches shareMessage.
                    data.enforceInterface(DESCRIPTOR);
                    shareMessage(data.readString());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void shareMessage(String message) throws RemoteException;
}
