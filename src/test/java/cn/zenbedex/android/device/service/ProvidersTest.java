package cn.zenbedex.android.device.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.remote.service.RemoteService;
import app.text.service.TextRemoteService;
import cn.zenbedex.android.device.service.impl.ProviderQuery;
import cn.zenbedex.android.device.service.impl.ServiceQuery;
import cn.zenbedex.android.device.service.ipc.ValueBinder;
import cn.zenbedex.android.device.service.provider.ServiceBinding;
import cn.zenbedex.android.device.service.service.RemoteServiceShell;
import cn.zenbedex.android.device.service.service.TextServiceShell;
import external.device.service.IDeviceService;
import identifier.remote.service.aidl.ProviderServiceConnection;
import ipc.ipc.ipc.ValueService;

/** The vendor services and providers stand in under whatever name the code computes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvidersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every started handle must put itself here once, through the callback. The tests poll this
     * queue to wait for the start.
     */
    private final BlockingQueue<ServiceHandle> ready = new LinkedBlockingQueue<>();
    private final ServiceCallback callback = ready::add;
    /**
     * Starts run on this single worker thread. It is shut down after each test so no thread
     * outlives it.
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    @Before public void bindDirectly() {
        // bindService then calls onServiceConnected at once, so a start can finish without idling
        // the looper.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    @After public void stop() {
        executor.shutdownNow();
    }

    private ServiceHandle started(ServiceHandle handle, IBinder service) throws Exception {
        // This is the default binding, so the fake answers whatever component the handle computes.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vendor", "vendor.IdService"), service);
        handle.start(executor);
        // The wait is capped at five seconds. A missing callback yields null and fails assertSame.
        assertSame(handle, ready.poll(5, TimeUnit.SECONDS));
        return handle;
    }

    /**
     * A successful start is bound and carries no report. The three ids must match the answers in
     * the order each test lists them.
     */
    private static void assertIds(ServiceHandle h, boolean available, String first, String second, String third) {
        assertTrue(h.isBound());
        assertEquals(available, h.isAvailable());
        assertEquals(first, h.getFirstId());
        assertEquals(second, h.getSecondId());
        assertEquals(third, h.getThirdId());
        assertNull(h.getReport());
    }

    @Test public void bindersRegisterAndReadTheirServices() throws Exception {
        assertIds(started(new ComponentIdProvider(app, callback), new ProviderServiceConnection.Stub() {
            public boolean isAvailable() { return true; }
            public String readFirstId() { return "c1"; }
            public String readSecondId() { return "c2"; }
            public String readThirdId() { return "c3"; }
        }), true, "c1", "c2", "c3");
        assertIds(started(new ValueBinder(app, callback), new ValueService.Stub() {
            public String getOaid() { return "oaid"; }
            public String getAaid() { return "aaid"; }
            public boolean isAvailable() { return true; }
        }), true, "aaid", "oaid", null);
        assertIds(started(new ServiceBinding(app, callback), new IDeviceService.Stub() {
            public boolean check() { return true; }
            public String getId() { return "id"; }
            public String getOaid() { return "oaid"; }
            public String getSerial() { return "serial"; }
        }), true, "id", "oaid", "serial");
        assertIds(started(new RemoteServiceShell(app, callback), new RemoteService.Stub() {
            public boolean isAvailable() { return true; }
            public String getSignature(String pkg) { return "sig:" + pkg; }
            public String getInstaller(String pkg) { return "by:" + pkg; }
            public String getVersion() { return "v1"; }
        }), true, "sig:com.talrevo.base", "by:com.talrevo.base", "v1");
        assertIds(started(new TextServiceShell(app, callback), new TextRemoteService.Stub() {
            public String getSignature(String pkg) { return "sig:" + pkg; }
            public String getInstaller(String pkg) { return "by:" + pkg; }
            public String getVersion(String pkg) { return "v:" + pkg; }
        }), false, "sig:com.talrevo.base", "by:com.talrevo.base", "v:com.talrevo.base");
        assertIds(started(new NativeKeyProvider(app, callback), new RemoteNameService.Stub() {
            public String getName() { return "token"; }
        }), true, null, null, "token");
        // This one reaches its service only through the proxy, so the fake is a bare binder.
        assertIds(started(new ServiceQuery(app, callback), new Binder() {
            // Keeps the descriptor the proxy asks for, so onTransact can check the parcel header
            // against the same name.
            String descriptor;
            // Counts transactions, so the three reads get distinct answers #1, #2 and #3, in read
            // order.
            int calls;

            @Override public android.os.IInterface queryLocalInterface(String descriptor) {
                this.descriptor = descriptor;
                // Returning null forces the caller to wrap the binder in a proxy, so every read
                // goes through onTransact.
                return null;
            }

            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(descriptor);
                String pkg = data.readString();
                // writeNoException must come before the result, so the proxy's exception check
                // passes before it reads the string.
                reply.writeNoException();
                reply.writeString(pkg + "#" + ++calls);
                return true;
            }
        }), false, "com.talrevo.base#1", "com.talrevo.base#2", "com.talrevo.base#3");
    }

    /**
     * A declared unbindable component and a throwing bindService must both still fire the
     * callback, leave the handle unbound and set a report.
     */
    @Test public void aRefusedOrFailedBindReportsThroughTheCallback() throws Exception {
        ComponentIdProvider provider = new ComponentIdProvider(app, callback);
        shadowOf(app).declareComponentUnbindable(provider.createIntent().getComponent());
        provider.start(executor);
        assertSame(provider, ready.poll(5, TimeUnit.SECONDS));
        assertFalse(provider.isBound());
        assertNull(provider.getFirstId());
        assertNotNull(provider.getReport());

        // The exception's message must survive into the report.
        shadowOf(app).setThrowInBindService(new SecurityException("bind denied"));
        ValueBinder failed = new ValueBinder(app, callback);
        failed.start(executor);
        assertSame(failed, ready.poll(5, TimeUnit.SECONDS));
        assertFalse(failed.isBound());
        assertTrue(failed.getReport().contains("bind denied"));
    }

    /** Answers every query with rows whose every column holds "row" and the query's number. */
    static class RowCursor extends BaseCursor {
        final int rows;
        /**
         * Incremented on every setQuery, so the first, second and third reads return row1, row2
         * and row3.
         */
        int queries;
        int position;

        RowCursor(int rows) {
            this.rows = rows;
        }

        @Override public void setQuery(Uri uri, String[] projection, String selection, String[] args, String order) {
            queries++;
            // Each query restarts before the first row, so the same cursor can serve many queries.
            position = -1;
        }

        @Override public boolean moveToNext() {
            return ++position < rows;
        }

        @Override public int getColumnIndex(String name) {
            // Every column name maps to index 0, and getString ignores the index anyway.
            return 0;
        }

        @Override public String getString(int column) {
            return "row" + queries;
        }

        /**
         * Does nothing, so closing after one query leaves the cursor usable for the next.
         */
        @Override public void close() {
        }
    }

    @Test public void providerQueryReadsTheFirstRowOrNothing() throws Exception {
        shadowOf(app.getContentResolver()).setCursor(new RowCursor(1));
        ProviderQuery query = new ProviderQuery(app, callback);
        query.start(executor);
        // poll has no wait here, so this handle must have called back by the time start returns.
        assertSame(query, ready.poll());
        assertIds(query, false, "row1", "row2", "row3");

        shadowOf(app.getContentResolver()).setCursor(new RowCursor(0));
        // The getters query on each call, so swapping in an empty cursor turns every id null.
        assertIds(query, false, null, null, null);
    }

    public static class ThrowingProvider extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            throw new IllegalStateException("provider down");
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test public void aProviderThatThrowsIsReported() throws Exception {
        // The authority is read from the probe's private constant, so the throwing provider is
        // registered exactly where the probe looks.
        Field uri = ProviderProbe.class.getDeclaredField("PROVIDER_URI");
        uri.setAccessible(true);
        Robolectric.buildContentProvider(ThrowingProvider.class).create(((Uri) uri.get(null)).getAuthority());
        ProviderProbe probe = new ProviderProbe(app, callback);
        probe.start(executor);
        assertSame(probe, ready.poll());
        // Reaching the provider counts as bound even when its call throws. The exception message
        // goes into the report.
        assertTrue(probe.isBound());
        assertNull(probe.getFirstId());
        assertTrue(probe.getReport().contains("provider down"));
    }
}
