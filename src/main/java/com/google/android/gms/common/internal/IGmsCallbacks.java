/*
 * Defines a Binder callback interface with a Stub for the receiving side and a Proxy for the
 * calling side. Proxy writes each call's arguments into a Parcel under a transaction code, and the
 * Stub reads them back in the same order and calls the matching method. Codes 1, 2 and 3 map to
 * the Bundle overload of a, to c, and to the ConnectionInfo overload of a. Codes and field order
 * must therefore stay identical on both sides.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;

public interface IGmsCallbacks extends IInterface {
    void a(int i, IBinder binder, Bundle bundle) throws RemoteException;

    void a(int i, IBinder binder, ConnectionInfo connectionInfo) throws RemoteException;

    void c(int i, Bundle bundle) throws RemoteException;

    public static abstract class Stub extends zzb implements IGmsCallbacks {
        /**
         * Returns null for a null binder. If queryLocalInterface finds an implementation in this
         * process under this descriptor, that object is returned directly; otherwise the binder is
         * wrapped in a new Proxy.
         */
        public static IGmsCallbacks j(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsCallbacks");
            return localInterface instanceof IGmsCallbacks ? (IGmsCallbacks) localInterface : new Proxy(binder);
        }

        public Stub() {
            super("com.google.android.gms.common.internal.IGmsCallbacks");
        }

        @Override
        protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each branch reads an int, then a strong binder for codes 1 and 3, then the
            // parcelable, matching the Proxy's write order. Unknown codes return false, so the
            // transaction is reported as unhandled.
            if (code == 1) {
                a(data.readInt(), data.readStrongBinder(), zzc.a(data, Bundle.CREATOR));
                reply.writeNoException();
            } else if (code == 2) {
                c(data.readInt(), zzc.a(data, Bundle.CREATOR));
                reply.writeNoException();
            } else if (code != 3) {
                return false;
            } else {
                a(data.readInt(), data.readStrongBinder(), zzc.a(data, ConnectionInfo.CREATOR));
                reply.writeNoException();
            }
            return true;
        }

        public static class Proxy extends zza implements IGmsCallbacks {
            Proxy(IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.IGmsCallbacks");
            }

            @Override
            public void a(int i, IBinder binder, Bundle bundle) throws RemoteException {
                Parcel data = Tv();
                data.writeInt(i);
                data.writeStrongBinder(binder);
                zzc.a(data, bundle);
                c(1, data);
            }

            @Override
            public void c(int i, Bundle bundle) throws RemoteException {
                Parcel data = Tv();
                data.writeInt(i);
                zzc.a(data, bundle);
                c(2, data);
            }

            @Override
            public void a(int i, IBinder binder, ConnectionInfo connectionInfo) throws RemoteException {
                Parcel data = Tv();
                data.writeInt(i);
                data.writeStrongBinder(binder);
                zzc.a(data, connectionInfo);
                c(3, data);
            }
        }
    }
}
