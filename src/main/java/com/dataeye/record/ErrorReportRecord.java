/*
 * Stores an error report as a JSON object with title and detail and reads both back by name;
 * readFrom throws JSONException when either key is missing.
 */
package com.dataeye.record;

import com.dataeye.protocol.DataPacket;
import com.dataeye.protocol.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One error report: its title and detail.
 */
public class ErrorReportRecord implements DataPacket
{
  public String title;
  public String detail;

  public String serialize()
  {
    Map fields = new HashMap();
    fields.put("title", title);
    fields.put("detail", detail);
    return new JSONObject(fields).toString();
  }

  public void readFrom(JsonReader reader) throws JSONException
  {
    title = reader.getString("title");
    detail = reader.getString("detail");
  }
}
