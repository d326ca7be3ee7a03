/*
 * Binder interface for a service under the descriptor
 * android.support.customtabs.ICustomTabsService, with two calls that each return a boolean.
 * asInterface gives back the in-process implementation when the binder has one, and otherwise
 * wraps the binder in a Proxy. Each Proxy method writes the interface token and its arguments into
 * one parcel, sends them with its own transaction code and reads the reply from a second parcel.
 * Both parcels are recycled in a finally block, so they are released even when the call fails.
 */
package app.tabs.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TabsService extends IInterface {
    boolean warmup(long flags) throws RemoteException;
    boolean newSession(Callback callback) throws RemoteException;

    /** The session's callback binder; newSession sends only its binder. */
    interface Callback extends IInterface {
    }

    abstract class Stub extends Binder implements TabsService {
        public static TabsService asInterface(IBinder remote) {
            if (remote == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the binder lives in this
                // process; a remote binder yields null and gets a Proxy.
                IInterface iInterface = remote.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                return (iInterface != null && iInterface instanceof TabsService) ? (TabsService) iInterface : new Proxy(remote);
            }
        }

        public static class Proxy implements TabsService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();

                boolean result;
                try {
                    // The receiving side checks this token against its own descriptor before it
                    // reads the arguments.
                    send.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    send.writeLong(flags);
                    // Code 2 selects warmup on the remote side; flags 0 makes the call wait for
                    // the reply.
                    this.remote.transact(2, send, receive, 0);
                    // Rethrows an exception the remote method wrote into the reply before the
                    // result is read.
                    receive.readException();
                    // A nonzero int in the reply means true.
                    result = 0 != receive.readInt();
                } finally {
                    receive.recycle();
                    send.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean newSession(Callback callback) throws RemoteException {
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();

                boolean result;
                try {
                    send.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is sent as a null binder.
                    IBinder callbackBinder = null;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    }

                    send.writeStrongBinder(callbackBinder);
                    // Code 3 selects newSession, the same way code 2 selects warmup.
                    this.remote.transact(3, send, receive, 0);
                    receive.readException();
                    result = 0 != receive.readInt();
                } finally {
                    receive.recycle();
                    send.recycle();
                }

                return result;
            }
        }
    }
}
