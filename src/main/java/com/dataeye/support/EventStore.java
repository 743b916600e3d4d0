/*
 * Stores SDK records in two SQLite tables reached through DatabaseHelper. dataeye_agenda_log holds
 * pending records, each tagged with a type and an account id. dataeye_history_log holds serialized
 * packets. Each record is serialized and passed through DataCodec.convert before storage. The
 * query methods read rows newest first, apply DataCodec.convert again and rebuild each record with
 * readFrom. init must run before getInstance returns anything. Every agenda query adds the row ids
 * it reads to the shared static loadedIds list.
 */
package com.dataeye.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dataeye.record.ErrorReportRecord;
import com.dataeye.record.EventRecord;
import com.dataeye.record.HistoryRecord;
import com.dataeye.record.OssRecord;
import com.dataeye.record.PaymentRecord;
import com.dataeye.protocol.DataCodec;
import com.dataeye.protocol.DataPacket;
import com.dataeye.protocol.JsonReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventStore
{
  /**
   * Null until init runs, so getInstance returns null before that.
   */
  private static EventStore instance = null;
  /**
   * Static and set by the constructor, so it is created once and shared through getDbHelper.
   */
  private static DatabaseHelper dbHelper;
  /**
   * Collects agenda row ids across all query calls and grows until clearLoadedIds; queryHistory
   * adds nothing to it.
   */
  public static ArrayList loadedIds = new ArrayList();
	private EventStore(Context context,String appKey) {
    dbHelper = new DatabaseHelper(context,appKey);
  }

  public static EventStore getInstance()
  {
    return instance;
  }

  /**
   * Calls after the first are ignored, so the first context and appKey stay in use.
   */
  public static void init(Context context,String appKey) {
    if (instance != null)
      return;
    instance = new EventStore(context,appKey);
  }

  public static void clearLoadedIds()
  {
    loadedIds.clear();
  }

  public static DatabaseHelper getDbHelper()
  {
    return dbHelper;
  }

  /**
   * Returns before_login_event rows for every account, newest first.
   */
  public ArrayList queryBeforeLoginEvents(SQLiteDatabase db)
  {
    Cursor cursor = db.query("dataeye_agenda_log", null, "type=? ", new String[] { "before_login_event" }, null, null, " _id desc ", null);
    ArrayList records = new ArrayList();
    try {
      if (cursor.getCount() != 0) {
        cursor.moveToFirst();
        do {
          // The id is recorded before the data is decoded. If decoding throws, the catch ends the
          // loop, so this row's id is still listed. Later rows are neither read nor listed, and
          // the records gathered so far are returned.
          int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
          loadedIds.add(Integer.valueOf(rowId));
          String data = cursor.getString(cursor.getColumnIndex("agenda_data"));
          EventRecord eventRecord = new EventRecord();
          eventRecord.readFrom(new JsonReader(DataCodec.convert(data)));
          records.add(eventRecord);
        } while (cursor.moveToNext());
      }
    }
    catch (Throwable ignored)
    {
    }
    // Reached after the catch, so the cursor is closed whether or not decoding failed.
    cursor.close();
    return records;
  }

  public ArrayList queryPaymentEvents(String accountId, SQLiteDatabase db)
  {
    Cursor cursor;
    // In account mode 2, rows saved under the _DESelf_DEFAULT_ACCOUNTID placeholder are returned
    // along with the given account's rows.
    if (SdkConfig.accountMode == 2)
      cursor = db.query("dataeye_agenda_log", null, "( account_id=? or  account_id=? ) and type=? ", new String[] { accountId, "_DESelf_DEFAULT_ACCOUNTID", "payment" }, null, null, " _id desc ", null);
    else
      cursor = db.query("dataeye_agenda_log", null, "account_id=? and type=? ", new String[] { accountId, "payment" }, null, null, " _id desc ", null);
    ArrayList records = new ArrayList();
    try {
      if (cursor.getCount() != 0) {
        cursor.moveToFirst();
        do {
          int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
          loadedIds.add(Integer.valueOf(rowId));
          String data = cursor.getString(cursor.getColumnIndex("agenda_data"));
          PaymentRecord paymentRecord = new PaymentRecord();
          paymentRecord.readFrom(new JsonReader(DataCodec.convert(data)));
          records.add(paymentRecord);
        } while (cursor.moveToNext());
      }
    }
    catch (Throwable ignored)
    {
    }
    cursor.close();
    return records;
  }

  public void deleteHistory(SQLiteDatabase db, Integer historyLogId)
  {
    // The id is placed in the SQL text as a string, so a null id gives "_id = null", which matches
    // no row.
    db.execSQL(String.format("DELETE FROM dataeye_history_log WHERE _id = %s", new Object[] { "" + historyLogId }));
  }

  public void deleteAgendas(SQLiteDatabase db, List deleteRecordIds)
  {
	// The ids are joined with commas into one IN list; for example, ids [3, 7] give "IN (3,7)".
	db.execSQL(String.format("DELETE FROM dataeye_agenda_log WHERE _id IN (%s)", new Object[] { TextUtils.join(",", deleteRecordIds.toArray()) }));
  }

  public void saveHistory(DataPacket packet, SQLiteDatabase db)
  {
    // Runs on the database passed in, whereas saveAgenda runs its insert through SqlExecutor.
    db.execSQL("insert  or replace into dataeye_history_log( history_data )  values( ? )", new Object[] { DataCodec.convert(packet.serialize()) });
  }

  public void saveErrorReport(String accountId, ErrorReportRecord message)
  {
    saveAgenda("errorreport", accountId, message);
  }

  public void saveEvent(String accountId, EventRecord eventMessage)
  {
    saveAgenda("event", accountId, eventMessage);
  }

  public void saveOss(String accountId, OssRecord ossRecord)
  {
    saveAgenda("oss", accountId, ossRecord);
  }

  public void savePayment(String accountId, PaymentRecord paymentRecord)
  {
    saveAgenda("payment", accountId, paymentRecord);
  }

  /**
   * Every save method except saveHistory ends here. The type tags are errorreport, event, oss,
   * payment and before_login_event, and the queries filter on them.
   */
  public void saveAgenda(String type, String accountId, DataPacket packet)
  {
    SqlExecutor.execute("insert  or replace into dataeye_agenda_log(type,account_id ,agenda_data)  values(?,?,?)", new Object[] { type, accountId, DataCodec.convert(packet.serialize()) });
  }

  /**
   * Error reports are not filtered by account, so rows from every account are returned, newest
   * first.
   */
  public ArrayList queryErrorReports(SQLiteDatabase db)
  {
    Cursor cursor = db.query("dataeye_agenda_log", null, " type=?", new String[] { "errorreport" }, null, null, "_id desc", null);
    ArrayList records = new ArrayList();
    try {
      if (cursor.getCount() != 0) {
        cursor.moveToFirst();
        do {
          int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
          loadedIds.add(Integer.valueOf(rowId));
          String data = cursor.getString(cursor.getColumnIndex("agenda_data"));
          ErrorReportRecord errorReportRecord = new ErrorReportRecord();
          errorReportRecord.readFrom(new JsonReader(DataCodec.convert(data)));
          records.add(errorReportRecord);
        } while (cursor.moveToNext());
      }
    }
    catch (Throwable ignored)
    {
    }
    cursor.close();
    return records;
  }

  /**
   * Same read loop as queryPaymentEvents, but for "event" rows, with the same placeholder account
   * rule in mode 2.
   */
  public ArrayList queryEvents(String accountId, SQLiteDatabase db)
  {
    Cursor cursor;
    if (SdkConfig.accountMode == 2)
      cursor = db.query("dataeye_agenda_log", null, "( account_id=? or account_id=? ) and type=? ", new String[] { accountId, "_DESelf_DEFAULT_ACCOUNTID", "event" }, null, null, " _id desc ", null);
    else
      cursor = db.query("dataeye_agenda_log", null, " account_id=? and type=? ", new String[] { accountId, "event" }, null, null, " _id desc ", null);
    ArrayList records = new ArrayList();
    
    try {
      if (cursor.getCount() != 0) {
        cursor.moveToFirst();
        do {
          int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
          loadedIds.add(Integer.valueOf(rowId));
          String data = cursor.getString(cursor.getColumnIndex("agenda_data"));
          EventRecord eventRecord = new EventRecord();
          eventRecord.readFrom(new JsonReader(DataCodec.convert(data)));
          records.add(eventRecord);
        } while (cursor.moveToNext());
      }
    }
    catch (Throwable ignored)
    {
    }
    cursor.close();
    return records;
  }

  public void saveBeforeLoginEvent(String accountId, EventRecord record)
  {
    saveAgenda("before_login_event", accountId, record);
  }

  /**
   * Same read loop as queryEvents, but for "oss" rows.
   */
  public ArrayList queryOssRecords(String accountId, SQLiteDatabase db)
  {
    Cursor cursor;
    if (SdkConfig.accountMode == 2)
      cursor = db.query("dataeye_agenda_log", null, "( account_id=? or account_id=? ) and type=?", new String[] { accountId, "_DESelf_DEFAULT_ACCOUNTID", "oss" }, null, null, "_id desc", null);
    else
      cursor = db.query("dataeye_agenda_log", null, " account_id=?  and type=?", new String[] { accountId, "oss" }, null, null, "_id desc", null);
    ArrayList records = new ArrayList();
    try {
      if (cursor.getCount() != 0) {
        cursor.moveToFirst();
        do {
          int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
          loadedIds.add(Integer.valueOf(rowId));
          String data = cursor.getString(cursor.getColumnIndex("agenda_data"));
          OssRecord ossRecord = new OssRecord();
          ossRecord.readFrom(new JsonReader(DataCodec.convert(data)));
          records.add(ossRecord);
        } while (cursor.moveToNext());
      }
    }
    catch (Throwable ignored)
    {
    }
    cursor.close();
    return records;
  }

  /**
   * Keys are row ids, so a caller can pass one to deleteHistory. The HashMap does not keep the
   * newest-first order of the query, and a decoding failure stops the loop just as in the agenda
   * queries.
   */
  public HashMap queryHistory(SQLiteDatabase db)
  {
    Cursor cursor = db.query("dataeye_history_log", new String[] { "*" }, null, null, null, null, " _id desc ", null);
    HashMap historyById = new HashMap();
    try {
      if (cursor.getCount() != 0) {
        cursor.moveToFirst();
        do {
          int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
          String data = cursor.getString(cursor.getColumnIndex("history_data"));
          HistoryRecord historyRecord = new HistoryRecord();
          historyRecord.readFrom(new JsonReader(DataCodec.convert(data)));
          historyById.put(Integer.valueOf(rowId), historyRecord);
        } while (cursor.moveToNext());
      }
    }
    catch (Throwable ignored)
    {
    }
    cursor.close();
    return historyById;
  }
}
