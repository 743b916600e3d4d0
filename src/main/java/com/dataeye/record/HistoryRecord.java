/*
 * Stores a history entry as JSON with content and time and reads both back by name; a missing key
 * makes readFrom throw JSONException, and the order of fields in the text does not matter.
 */
package com.dataeye.record;

import com.dataeye.protocol.DataPacket;
import com.dataeye.protocol.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One history entry: its content and when it was kept.
 */
public class HistoryRecord implements DataPacket
{
  public String content;
  public long time;

  public String serialize()
  {
    Map fields = new HashMap();
    fields.put("content", content);
    fields.put("time", time);
    return new JSONObject(fields).toString();
  }

  public void readFrom(JsonReader reader) throws JSONException
  {
    content = reader.getString("content");
    time = reader.getLong("time");
  }
}
