package com.dataeye.protocol;

import org.json.JSONException;

/**
 * A record the event store keeps: serialize gives its text, readFrom reads that text back.
 */
public interface DataPacket
{
  /**
   * The text returned must be one that readFrom can read back.
   */
  String serialize();

  void readFrom(JsonReader reader) throws JSONException;
}
