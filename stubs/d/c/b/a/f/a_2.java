package d.c.b.a.f;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Play services object-wrapper binder interface and its stub (a_3), whose a(IBinder)
 * turns a binder back into the interface.
 */
public interface a_2 extends IInterface {
    abstract class a_3 extends Binder implements a_2 {
        private static final String DESCRIPTOR = "d.c.b.a.f.a_2";

        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * The local interface when the binder lives in this process, else a proxy over the binder;
         * null for a null binder.
         */
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements a_2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
