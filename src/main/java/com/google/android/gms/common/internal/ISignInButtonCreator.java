/*
 * Defines a Binder interface whose two methods each take an IObjectWrapper plus either two ints or
 * a SignInButtonConfig, and return another IObjectWrapper. The Proxy writes the arguments under
 * code 1 or 2, and the Stub reads them in the same order and calls the implementation. The Stub
 * writes the result after writeNoException. The Proxy then reads that result back as a strong
 * binder and converts it with IObjectWrapper.Stub.asInterface.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ISignInButtonCreator extends IInterface {
    IObjectWrapper a(IObjectWrapper wrapper, int i, int j) throws RemoteException;

    IObjectWrapper a(IObjectWrapper wrapper, SignInButtonConfig config) throws RemoteException;

    public static abstract class Stub extends com.google.android.gms.internal.stable.zzb implements ISignInButtonCreator {
        /**
         * A null binder gives null. A same-process implementation is returned directly; otherwise
         * calls go through a new Proxy.
         */
        public static ISignInButtonCreator n(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
            return localInterface instanceof ISignInButtonCreator ? (ISignInButtonCreator) localInterface : new Proxy(binder);
        }

        public Stub() {
            super("com.google.android.gms.common.internal.ISignInButtonCreator");
        }

        @Override
        protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IObjectWrapper wrapper;
            if (code == 1) {
                // The two readInt calls run left to right. The first int read becomes the second
                // parameter and the second becomes the third, matching the Proxy, which writes i
                // then j.
                IObjectWrapper created = a(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt());
                reply.writeNoException();
                com.google.android.gms.internal.stable.zzc.a(reply, created);
                return true;
            } else if (code != 2) {
                return false;
            } else {
                wrapper = a(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), com.google.android.gms.internal.stable.zzc.a(data, SignInButtonConfig.CREATOR));
                reply.writeNoException();
                com.google.android.gms.internal.stable.zzc.a(reply, wrapper);
                return true;
            }
        }

        public static class Proxy extends com.google.android.gms.internal.stable.zza implements ISignInButtonCreator {
            Proxy(IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.ISignInButtonCreator");
            }

            @Override
            public IObjectWrapper a(IObjectWrapper wrapper, int i, int j) throws RemoteException {
                Parcel data = Tv();
                com.google.android.gms.internal.stable.zzc.a(data, wrapper);
                data.writeInt(i);
                data.writeInt(j);
                Parcel reply = a(1, data);
                // The result is read before the reply Parcel is recycled, because the Parcel must
                // not be used after recycle.
                IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return result;
            }

            @Override
            public IObjectWrapper a(IObjectWrapper wrapper, SignInButtonConfig config) throws RemoteException {
                Parcel data = Tv();
                com.google.android.gms.internal.stable.zzc.a(data, wrapper);
                com.google.android.gms.internal.stable.zzc.a(data, config);
                Parcel reply = a(2, data);
                IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return result;
            }
        }
    }
}
