package com.dataeye.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields of one stored row; text that is not a JSON object throws.
 */
public class JsonReader extends JSONObject
{
  /**
   * The row's text must be a single JSON object.
   */
  public JsonReader(String text) throws JSONException
  {
    super(text);
  }
}
