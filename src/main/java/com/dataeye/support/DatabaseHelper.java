/*
 * Opens the event store's SQLite file at schema version 1 and creates its two tables when the file
 * is new.
 */
package com.dataeye.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event store's database, one per appKey.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(Context context, String appKey)
  {
    // The file name carries the appKey, so "demo-app" gives dataeye_demo-app.db and each key keeps
    // its own rows.
    super(context, "dataeye_" + appKey + ".db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    db.execSQL("create table dataeye_agenda_log (_id integer primary key autoincrement, type text, account_id text, agenda_data text)");
    db.execSQL("create table dataeye_history_log (_id integer primary key autoincrement, history_data text)");
  }

  /**
   * onUpgrade does nothing, so raising the version leaves the existing tables as they are.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
