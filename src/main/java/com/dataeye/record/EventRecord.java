/*
 * Stores an event as JSON with eventId, a nested properties object and time, and rebuilds it from
 * that JSON; readFrom replaces properties with a fresh map.
 */
package com.dataeye.record;

import com.dataeye.protocol.DataPacket;
import com.dataeye.protocol.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One analytics event: its id, its properties and when it happened.
 */
public class EventRecord implements DataPacket
{
  public String eventId;
  public Map properties = new HashMap();
  public long time;

  public String serialize()
  {
    Map fields = new HashMap();
    fields.put("eventId", eventId);
    fields.put("properties", new JSONObject(properties));
    fields.put("time", time);
    return new JSONObject(fields).toString();
  }

  public void readFrom(JsonReader reader) throws JSONException
  {
    eventId = reader.getString("eventId");
    time = reader.getLong("time");
    JSONObject values = reader.getJSONObject("properties");
    properties = new HashMap();
    for (Iterator keys = values.keys(); keys.hasNext(); ) {
      String key = (String) keys.next();
      // getString converts each value to text, so a number property such as 3 comes back as "3".
      properties.put(key, values.getString(key));
    }
  }
}
