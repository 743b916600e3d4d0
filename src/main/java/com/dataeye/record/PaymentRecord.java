/*
 * Stores a payment as JSON with orderId and amount and reads them back; getDouble accepts a number
 * or numeric text and throws JSONException when the key is missing or the value is not numeric.
 */
package com.dataeye.record;

import com.dataeye.protocol.DataPacket;
import com.dataeye.protocol.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment: the order and its amount.
 */
public class PaymentRecord implements DataPacket
{
  public String orderId;
  public double amount;

  public String serialize()
  {
    Map fields = new HashMap();
    fields.put("orderId", orderId);
    fields.put("amount", amount);
    return new JSONObject(fields).toString();
  }

  public void readFrom(JsonReader reader) throws JSONException
  {
    orderId = reader.getString("orderId");
    amount = reader.getDouble("amount");
  }
}
