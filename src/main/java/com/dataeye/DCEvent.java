package com.dataeye;

import com.dataeye.record.EventRecord;
import com.dataeye.support.EventStore;

import java.util.Map;

/**
 * Queues analytics events in the event store under the default account id.
 */
public class DCEvent
{
  public static void onEvent(String eventId, Map properties)
  {
    EventStore store = EventStore.getInstance();
    // Nothing is queued before EventStore.init.
    if (store == null)
      return;
    EventRecord record = new EventRecord();
    record.eventId = eventId;
    record.properties = properties;
    record.time = System.currentTimeMillis();
    // The event is saved under the default account id. Per SdkConfig, queries for another account
    // include it only in accountMode 2.
    store.saveEvent("_DESelf_DEFAULT_ACCOUNTID", record);
  }
}
