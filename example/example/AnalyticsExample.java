/*
 * Exercises the analytics store end to end under Robolectric. It opens the store for one app key,
 * saves two events and a payment for one account, reads them back, deletes the rows it read, then
 * stores and reads a history entry. After that it reads a debug report back from the default
 * account's rows, and finally it reads the SIM identifiers from a shadowed TelephonyManager. The
 * store instance and its writable database come from EventStore's static accessors, so init must
 * run before getInstance and getDbHelper.
 */
package example;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.dataeye.record.EventRecord;
import com.dataeye.record.HistoryRecord;
import com.dataeye.record.PaymentRecord;
import com.dataeye.support.DebugLog;
import com.dataeye.support.EventStore;
import com.dataeye.support.SimNumbers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The analytics parts, run under Robolectric: the event store, a debug event and the SIM ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        EventStore.init(app, "demo-app");
        EventStore store = EventStore.getInstance();
        // The same database handle is passed to every query, delete and history call below.
        SQLiteDatabase db = EventStore.getDbHelper().getWritableDatabase();

        for (String id : new String[]{"level_up", "shop_open"}) {
            EventRecord event = new EventRecord();
            event.eventId = id;
            // Both events carry the same one-entry property map.
            event.properties = Collections.singletonMap("level", "3");
            event.time = System.currentTimeMillis();
            store.saveEvent("player-1", event);
        }
        PaymentRecord payment = new PaymentRecord();
        payment.orderId = "order-1";
        payment.amount = 6.0;
        store.savePayment("player-1", payment);

        for (Object o : store.queryEvents("player-1", db)) {
            EventRecord event = (EventRecord) o;
            System.out.println("event " + event.eventId + " " + event.properties);
        }
        for (Object o : store.queryPaymentEvents("player-1", db)) {
            PaymentRecord read = (PaymentRecord) o;
            System.out.println("payment " + read.orderId + " " + read.amount);
        }
        System.out.println("read row ids " + EventStore.loadedIds);
        // The ids printed above go to deleteAgendas before clearLoadedIds runs; the events-left
        // count that follows shows the effect of the delete.
        store.deleteAgendas(db, EventStore.loadedIds);
        EventStore.clearLoadedIds();
        System.out.println("events left " + store.queryEvents("player-1", db).size());

        HistoryRecord history = new HistoryRecord();
        history.content = "session 1";
        history.time = System.currentTimeMillis();
        store.saveHistory(history, db);
        // queryHistory returns a map and its first value is read, which throws
        // NoSuchElementException when nothing was stored.
        System.out.println("history " + store.queryHistory(db).size() + " entry: "
                + ((HistoryRecord) store.queryHistory(db).values().iterator().next()).content);

        DebugLog.reportDebugEvent("Demo", "run", "timeout", "a", null, "b");
        // Reads the first row under the default account id, the id DCEvent also queues its events
        // under; get(0) throws if no row is there.
        EventRecord debug = (EventRecord) store.queryEvents("_DESelf_DEFAULT_ACCOUNTID", db).get(0);
        System.out.println("debug event " + debug.eventId + " " + debug.properties);

        // The phone-state permission is granted first, as TelephonyManager's id reads require it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is set both without a slot and for slots 0 and 1, so either form of the
        // lookup finds a value; slot 0 repeats the default.
        shadowOf(tm).setDeviceId("860000000000011");
        shadowOf(tm).setDeviceId(0, "860000000000011");
        shadowOf(tm).setDeviceId(1, "860000000000029");
        shadowOf(tm).setSubscriberId("460001234567890");
        System.out.println("device ids " + new ArrayList(SimNumbers.getDeviceIds(app)));
        System.out.println("subscriber ids " + SimNumbers.getSubscriberIds(app));
    }
}
