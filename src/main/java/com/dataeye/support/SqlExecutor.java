package com.dataeye.support;

/**
 * Runs statements on the event store's writable database.
 */
public class SqlExecutor
{
  public static void execute(String sql, Object[] args)
  {
    // The args are bound in order to the ? placeholders in sql.
    EventStore.getDbHelper().getWritableDatabase().execSQL(sql, args);
  }
}
