/*
 * Declares a binder interface exposing six read-only values, and a Stub base class that answers
 * incoming transactions by calling them. Each call has a fixed transaction code. onTransact()
 * checks the interface token, invokes the matching method, and writes the no-exception header
 * followed by the result. A caller must send these same codes and write the descriptor token
 * first.
 */
package com.teltario.airwindow;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAirWindowService extends IInterface {
	public int getX() throws RemoteException;

	public int getY() throws RemoteException;

	public int getWidth() throws RemoteException;

	public int getHeight() throws RemoteException;

	public boolean atRight() throws RemoteException;

	public boolean atBottom() throws RemoteException;

	public static abstract class Stub extends Binder implements
			IAirWindowService {
		private static final String DESCRIPTOR = "com.teltario.airwindow.IAirWindowService";

		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order; changing them
		 * breaks callers that use these numbers.
		 */
		static final int TRANSACTION_getX = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getY = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getWidth = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getHeight = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_atRight = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_atBottom = (IBinder.FIRST_CALL_TRANSACTION + 5);

		public Stub() {
			// Registering the descriptor lets queryLocalInterface() return this object to callers
			// in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getX: {
				// enforceInterface() throws SecurityException when the token in the request does
				// not match DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				int rtn = getX();
				reply.writeNoException();
				reply.writeInt(rtn);
				return true;
			}
			case TRANSACTION_getY: {
				data.enforceInterface(DESCRIPTOR);
				int rtn = getY();
				reply.writeNoException();
				reply.writeInt(rtn);
				return true;
			}
			case TRANSACTION_getWidth: {
				data.enforceInterface(DESCRIPTOR);
				int rtn = getWidth();
				reply.writeNoException();
				reply.writeInt(rtn);
				return true;
			}
			case TRANSACTION_getHeight: {
				data.enforceInterface(DESCRIPTOR);
				int rtn = getHeight();
				reply.writeNoException();
				reply.writeInt(rtn);
				return true;
			}
			case TRANSACTION_atRight: {
				data.enforceInterface(DESCRIPTOR);
				boolean rtn = atRight();
				reply.writeNoException();
				// Booleans travel as an int: 1 for true, 0 for false.
				reply.writeInt(rtn == true ? 1 : 0);
				return true;
			}
			case TRANSACTION_atBottom: {
				data.enforceInterface(DESCRIPTOR);
				boolean rtn = atBottom();
				reply.writeNoException();
				reply.writeInt(rtn == true ? 1 : 0);
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
