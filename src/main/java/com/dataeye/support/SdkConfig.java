package com.dataeye.support;

/**
 * Settings the caller sets. accountMode 2 makes the event store's queries include rows saved
 * under the default account id.
 */
public class SdkConfig
{
  /**
   * The value is 0 until set; only 2 is named as changing the queries.
   */
  public static int accountMode;
}
