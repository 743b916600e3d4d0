/*
 * Stores a session as JSON with startTime and duration, both longs, and reads them back with
 * getLong, which accepts numeric text and throws JSONException when a key is missing.
 */
package com.dataeye.record;

import com.dataeye.protocol.DataPacket;
import com.dataeye.protocol.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One online session: when it started and how many seconds it lasted.
 */
public class OssRecord implements DataPacket
{
  public long startTime;
  public long duration;

  public String serialize()
  {
    Map fields = new HashMap();
    fields.put("startTime", startTime);
    fields.put("duration", duration);
    return new JSONObject(fields).toString();
  }

  public void readFrom(JsonReader reader) throws JSONException
  {
    startTime = reader.getLong("startTime");
    duration = reader.getLong("duration");
  }
}
