package com.daltedex.smartdialer.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IOemModuleShareTest {
    private final List<String> received = new ArrayList<>();
    private final IOemModuleShare.Stub module = new IOemModuleShare.Stub() {
        @Override
        public void shareMessage(String message) {
            received.add(message);
        }
    };

    @Test
    public void localCallersGetTheStubAndRemoteOnesAProxy() throws RemoteException {
        assertSame(module, IOemModuleShare.Stub.asInterface(module));
        IOemModuleShare.Stub.asInterface(module).shareMessage("local");

        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return module.onTransact(code, data, reply, flags);
            }
        };
        IOemModuleShare.Stub.asInterface(remote).shareMessage("through a parcel");
        assertEquals(List.of("local", "through a parcel"), received);
    }

    @Test(expected = SecurityException.class)
    public void aParcelWithAnotherDescriptorIsRejected() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("some.other.Interface");
        data.writeString("x");
        data.setDataPosition(0);
        module.onTransact(1, data, Parcel.obtain(), 0);
    }
}
