/*
 * Robolectric tests of the analytics support code. They cover debug logging switched on by a
 * marker file on external storage, the per-account event store and its record types, and reading
 * device and subscriber ids from one or two SIM slots. Every test starts with a newly built
 * EventStore, default flags, and a writable database that each query is given explicitly.
 * EventStore.loadedIds is static and event reads append row ids to it, so it is cleared in setUp
 * and checked after queries.
 */
package com.dataeye.support;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.telephony.MSimTelephonyManager;
import android.telephony.TelephonyManager;

import com.dataeye.record.ErrorReportRecord;
import com.dataeye.record.EventRecord;
import com.dataeye.record.HistoryRecord;
import com.dataeye.record.OssRecord;
import com.dataeye.record.PaymentRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EventStore store;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // The store is a static singleton. Nulling its field by reflection makes init build a new
        // one, so no test sees another test's store.
        Field instance = EventStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        EventStore.clearLoadedIds();
        // In mode 0 a query sees only its own account. The event test shows mode 2 adding the
        // default account's events.
        SdkConfig.accountMode = 0;
        // Logging starts off and event reporting starts on, so each test enables only what it
        // checks.
        DebugLog.infoEnabled = false;
        DebugLog.errorLogEnabled = false;
        DebugLog.eventReportEnabled = true;
        EventStore.init(app, "test");
        store = EventStore.getInstance();
        db = EventStore.getDbHelper().getWritableDatabase();
    }

    /**
     * Every event gets the same time, 42, and a one-entry map echoing its id, so a round trip can
     * be checked field by field.
     */
    private static EventRecord event(String id) {
        EventRecord event = new EventRecord();
        event.eventId = id;
        event.properties = Collections.singletonMap("k", id);
        event.time = 42;
        return event;
    }

    /**
     * Casts each record to EventRecord, so it only suits event queries.
     */
    private static List<String> ids(List records) {
        List<String> ids = new ArrayList<>();
        for (Object record : records) {
            ids.add(((EventRecord) record).eventId);
        }
        return ids;
    }

    @Test
    public void debugLogWritesToFileOnlyWithMarker() throws Exception {
        // The marker lives on external storage, so the shadow reports that storage as mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File marker = new File(Environment.getExternalStorageDirectory(), "AbcDEfghijklmnopqrsTuvwxYz.tag");
        // With no marker, a refresh leaves logging off and logInfo must not create the file.
        DebugLog.refreshFlags();
        DebugLog.logInfo("T", "unseen");
        assertFalse(marker.exists());
        assertFalse(DebugLog.infoEnabled);

        // Creating the marker and refreshing turns on both info and error logging. The marker file
        // itself then receives the log lines.
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        DebugLog.refreshFlags();
        assertTrue(DebugLog.infoEnabled && DebugLog.errorLogEnabled);
        DebugLog.logInfo("T", "hello");
        DebugLog.logDcException("boom", new IllegalStateException("bad state"));
        String text = new String(Files.readAllBytes(marker.toPath()), "UTF-8");
        // An info line holds four spaces, the tag, four spaces and the message. An exception is
        // written under DCLOG, followed by a StackTrace line with the exception's class and
        // message.
        assertTrue(text.contains("    T    hello\n"));
        assertTrue(text.contains("DCLOG    boom\nStackTrace:java.lang.IllegalStateException: bad state"));
        assertFalse(text.contains("unseen"));

        // After the marker is deleted, a refresh leaves both flags on, yet logInfo does not
        // recreate the file.
        marker.delete();
        DebugLog.refreshFlags();
        DebugLog.logInfo("T", "after");
        assertFalse(marker.exists());
        assertTrue(DebugLog.infoEnabled && DebugLog.errorLogEnabled);
    }

    @Test
    public void debugEventIsQueuedUnlessDisabled() {
        // The arguments are joined with commas and no spaces, and each null is written as null.
        // The event is stored for the default account.
        DebugLog.reportDebugEvent("Clz", "run", "timeout", null, "a", null, "b");
        List events = store.queryEvents("_DESelf_DEFAULT_ACCOUNTID", db);
        assertEquals(1, events.size());
        EventRecord event = (EventRecord) events.get(0);
        assertEquals("_DESelf_Debug", event.eventId);
        Map<String, String> expected = new HashMap<>();
        expected.put("clz", "Clz");
        expected.put("method", "run");
        expected.put("failReason", "timeout");
        expected.put("args", "null,a,b");
        assertEquals(expected, event.properties);

        // With reporting off the call adds nothing, so the count stays at one.
        DebugLog.eventReportEnabled = false;
        DebugLog.reportDebugEvent("Clz", "run", "again");
        assertEquals(1, store.queryEvents("_DESelf_DEFAULT_ACCOUNTID", db).size());
    }

    @Test
    public void eventsComeBackNewestFirstPerAccount() {
        // Rows 1 to 4 in save order: two for a, one for b, one for the default account.
        store.saveEvent("a", event("e1"));
        store.saveEvent("a", event("e2"));
        store.saveEvent("b", event("e3"));
        store.saveEvent("_DESelf_DEFAULT_ACCOUNTID", event("e4"));
        // Newest first means e2 (row 2) comes before e1 (row 1). loadedIds records those row ids
        // in the same order.
        List first = store.queryEvents("a", db);
        assertEquals(Arrays.asList("e2", "e1"), ids(first));
        assertEquals(Collections.singletonMap("k", "e1"), ((EventRecord) first.get(1)).properties);
        assertEquals(42, ((EventRecord) first.get(1)).time);
        assertEquals(Arrays.asList(2, 1), EventStore.loadedIds);

        // Mode 2 adds the default account's e4 ahead of a's rows, while b's e3 stays out.
        SdkConfig.accountMode = 2;
        assertEquals(Arrays.asList("e4", "e2", "e1"), ids(store.queryEvents("a", db)));
        // Deleting row 1 removes e1 from later reads.
        store.deleteAgendas(db, Collections.singletonList(1));
        assertEquals(Arrays.asList("e4", "e2"), ids(store.queryEvents("a", db)));
        EventStore.clearLoadedIds();
        assertTrue(EventStore.loadedIds.isEmpty());
    }

    @Test
    public void eachRecordTypeRoundTrips() {
        // Even in mode 2, payments and oss records stay per account: b's payment and a's oss do
        // not appear in the other account's reads.
        SdkConfig.accountMode = 2;
        PaymentRecord payment = new PaymentRecord();
        payment.orderId = "o1";
        payment.amount = 6.5;
        store.savePayment("a", payment);
        store.savePayment("b", payment);
        OssRecord oss = new OssRecord();
        oss.startTime = 1000;
        oss.duration = 60;
        store.saveOss("a", oss);
        ErrorReportRecord error = new ErrorReportRecord();
        error.title = "crash";
        error.detail = "trace";
        store.saveErrorReport("b", error);
        // Error reports and pre-login events are read back with no account argument.
        store.saveBeforeLoginEvent("", event("early"));

        List payments = store.queryPaymentEvents("a", db);
        assertEquals(1, payments.size());
        assertEquals("o1", ((PaymentRecord) payments.get(0)).orderId);
        // A delta of 0 requires the amount to come back exactly.
        assertEquals(6.5, ((PaymentRecord) payments.get(0)).amount, 0);
        OssRecord readOss = (OssRecord) store.queryOssRecords("a", db).get(0);
        assertEquals(1000, readOss.startTime);
        assertEquals(60, readOss.duration);
        ErrorReportRecord readError = (ErrorReportRecord) store.queryErrorReports(db).get(0);
        assertEquals("crash", readError.title);
        assertEquals("trace", readError.detail);
        assertEquals(Collections.singletonList("early"), ids(store.queryBeforeLoginEvents(db)));
        assertTrue(store.queryOssRecords("b", db).isEmpty());
    }

    @Test
    public void historySavesReadsAndDeletes() {
        // Two history rows, ids 1 and 2, both with time 7.
        for (String content : new String[]{"first", "second"}) {
            HistoryRecord history = new HistoryRecord();
            history.content = content;
            history.time = 7;
            store.saveHistory(history, db);
        }
        // History reads come back keyed by row id. Unlike event reads, they leave loadedIds empty.
        Map read = store.queryHistory(db);
        assertEquals("first", ((HistoryRecord) read.get(1)).content);
        assertEquals(7, ((HistoryRecord) read.get(2)).time);
        assertTrue(EventStore.loadedIds.isEmpty());
        // Deleting id 1 leaves only key 2.
        store.deleteHistory(db, 1);
        assertEquals(Collections.singleton(2), store.queryHistory(db).keySet());
    }

    @Test
    public void undecodableRowEndsTheRead() {
        // Row 1 holds old, row 2 holds raw text that is not a stored record, and row 3 holds new.
        store.saveEvent("a", event("old"));
        SqlExecutor.execute("insert into dataeye_agenda_log(type, account_id, agenda_data) values(?, ?, ?)",
                new Object[]{"event", "a", "not a record"});
        store.saveEvent("a", event("new"));
        // The newest-first read stops at row 2. That row's id is recorded in loadedIds, but row
        // 1's old event is never reached.
        assertEquals(Collections.singletonList("new"), ids(store.queryEvents("a", db)));
        assertEquals(Arrays.asList(3, 2), EventStore.loadedIds);
    }

    @Test
    public void simIdsComeBackOnceEachAndValid() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The default device id and both slot ids are set, and slots 0 and 1 share one value.
        shadowOf(tm).setDeviceId("860000000000011");
        shadowOf(tm).setDeviceId(0, "8600000000000299");
        shadowOf(tm).setDeviceId(1, "8600000000000299");
        shadowOf(tm).setSubscriberId("460001234567890");
        // The shared slot value appears once, giving two ids in all. They are compared as a set
        // because the order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("860000000000011", "8600000000000299")),
                new HashSet<>(SimNumbers.getDeviceIds(app)));
        assertEquals(2, SimNumbers.getDeviceIds(app).size());
        assertEquals(Collections.singletonList("460001234567890"), SimNumbers.getSubscriberIds(app));

        // After these changes, the 13-digit default id and 12345 in slot 1 are not returned,
        // leaving slot 0's id. The 20-digit subscriber id leaves no subscriber ids.
        shadowOf(tm).setDeviceId("1111111111111");
        shadowOf(tm).setDeviceId(1, "12345");
        shadowOf(tm).setSubscriberId("46000123456789012345");
        assertEquals(Collections.singletonList("8600000000000299"), SimNumbers.getDeviceIds(app));
        assertTrue(SimNumbers.getSubscriberIds(app).isEmpty());
    }

    @Test
    public void emptySimSlotKeepsTheOtherSlotsId() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(0, "8600000000000299");
        // A wrapper context answers the phone_msim service with a two-slot manager whose second
        // slot has no subscriber id. Every other service comes from the app.
        Context dualSim = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return "phone_msim".equals(name) ? new MSimTelephonyManager("460001234567890", null)
                        : super.getSystemService(name);
            }
        };
        // Only slot 0 has ids, and the empty second slot adds nothing without dropping slot 0's
        // ids.
        assertEquals(Collections.singletonList("8600000000000299"), SimNumbers.getDeviceIds(dualSim));
        assertEquals(Collections.singletonList("460001234567890"), SimNumbers.getSubscriberIds(dualSim));
    }
}
