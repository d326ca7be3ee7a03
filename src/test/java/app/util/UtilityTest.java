/*
 * Robolectric tests of small shared helpers: CommonUtils string building, parcel reading and map
 * entry storing; TabsService binder lookup and its proxy's transaction codes; and the ordering of
 * DefaultTaskExecutor's main-thread and disk executors. Each test checks results directly against
 * expected values.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Xml;

import androidx.fragment.app.Fragment;

import app.tabs.ipc.TabsService;
import app.task.executor.DefaultTaskExecutor;

import com.google.android.gms.dynamic.IObjectWrapper;

import d.c.b.a.h.a.ag3;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    /**
     * Interface descriptor that attachInterface and enforceInterface both use, so lookup and
     * transactions agree.
     */
    private static final String TABS = "android.support.customtabs.ICustomTabsService";

    @Test
    public void commonUtilsBuildTextReadBindersAndStoreEntries() throws Exception {
        // The concat helpers join their arguments with no separator; the fragment one uses the
        // fragment's toString.
        assertEquals("n=5", CommonUtils.concatInt("n=", 5));
        Fragment fragment = new Fragment();
        assertEquals("<" + fragment + ">", CommonUtils.concatFragment("<", fragment, ">"));
        assertEquals("ab", CommonUtils.concat("a", "b"));
        assertEquals("abc", CommonUtils.concat3("a", "b", "c"));
        assertEquals("abcde", CommonUtils.joinBuilder("a", "b", "c", "d", "e").toString());
        assertEquals("x", CommonUtils.newBuilder("x").toString());
        // The parser is first moved to the element so it has a position to describe; the helper
        // puts that description between the builder's text and the suffix.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        parser.next();
        assertEquals("at " + parser.getPositionDescription() + "!",
                CommonUtils.appendPositionDescription(parser, new StringBuilder("at "), "!"));

        IObjectWrapper.Stub wrapper = new IObjectWrapper.Stub() {};
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(wrapper);
        parcel.setDataPosition(0);
        // A Stub is its own binder, so reading it back from position 0 must give the very same
        // object.
        assertSame(wrapper, CommonUtils.readInterface(parcel));
        assertEquals(0, parcel.dataSize());

        ag3 entry = new ag3();
        Map<String, ag3> map = new LinkedHashMap<>();
        CommonUtils.putEntry("value", "m", new ag3(), "m2", (LinkedHashMap) map, "key", entry);
        // Only the key and entry pair may end up in the map; none of the other arguments leave
        // anything in it.
        assertEquals(Map.of("key", entry), map);
    }

    @Test
    public void tabsServiceFindsTheLocalServiceOrCallsTheRemoteOne() throws Exception {
        // asInterface returns null for null, and for a binder holding a local interface under TABS
        // it returns that same object.
        assertNull(TabsService.Stub.asInterface(null));
        TabsService local = new TabsService.Stub.Proxy(null);
        Binder holder = new Binder();
        holder.attachInterface(local, TABS);
        assertSame(local, TabsService.Stub.asInterface(holder));

        Binder callback = new Binder();
        List<Object> sent = new ArrayList<>();
        // The remote checks the descriptor and records each code with its argument. Code 2 reads a
        // long and answers 0, read as false; other codes read a binder and answer 1, read as true.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(TABS);
                sent.add(code);
                sent.add(code == 2 ? data.readLong() : data.readStrongBinder());
                reply.writeNoException();
                reply.writeInt(code == 2 ? 0 : 1);
                return true;
            }
        };
        TabsService proxy = TabsService.Stub.asInterface(remote);
        assertFalse(proxy.warmup(42L));
        assertTrue(proxy.newSession(() -> callback));
        // warmup goes out as code 2 with 42, and newSession as code 3 with the callback's binder.
        assertEquals(List.of(2, 42L, 3, callback), sent);
    }

    @Test
    public void taskExecutorRunsInOrderOnTheMainLooperAndSeriallyOnTheGivenExecutor() {
        List<String> ran = new ArrayList<>();
        ArrayDeque<Runnable> given = new ArrayDeque<>();
        // The disk executor hands its tasks to the deque, so the test runs them by hand.
        DefaultTaskExecutor executor = new DefaultTaskExecutor(given::add);
        for (String name : new String[] {"a", "b", "c"}) {
            executor.mainThreadExecutor.execute(() -> ran.add(name + (Looper.myLooper() == Looper.getMainLooper())));
            executor.diskIoExecutor.execute(() -> ran.add(name.toUpperCase()));
        }
        // Nothing runs on submit: main tasks wait for the looper, and disk tasks wait in the
        // deque.
        assertTrue(ran.isEmpty());
        // Idling runs the three main tasks in submission order, each on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("atrue", "btrue", "ctrue"), ran);
        // Only one disk task is handed over at a time: the next reaches the deque only after the
        // current one runs, giving A, B, then C.
        for (String name : new String[] {"A", "B", "C"}) {
            assertEquals(1, given.size());
            given.poll().run();
            assertEquals(name, ran.get(ran.size() - 1));
        }
        assertTrue(given.isEmpty());
    }
}
