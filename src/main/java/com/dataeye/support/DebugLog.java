/*
 * Sends the SDK's diagnostic output to logcat, to a text file in external storage, and to a
 * reported analytics event. refreshFlags sets fileLogReady from whether the marker file exists.
 * When the file exists, it also forces infoEnabled and errorLogEnabled on. Each log method then
 * checks these flags to pick its outputs. File entries are appended, with a timestamp and tag, to
 * that same marker file.
 */
package com.dataeye.support;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.DCEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DebugLog
{
  /**
   * Gates logcat output in logInfo; refreshFlags can set it to true but never back to false.
   */
  public static boolean infoEnabled = false;

  public static boolean eventReportEnabled = true;

  /**
   * Gates logcat output in logErrorWithTrace, and refreshFlags changes it in the same one-way
   * manner as infoEnabled.
   */
  public static boolean errorLogEnabled = false;

  /**
   * Set only by refreshFlags, and false until it runs; while false, no log method writes to the
   * file.
   */
  private static boolean fileLogReady = false;

  /**
   * Skips null entries after the first. Example: separator "," with {"a", null, 3} gives "a,3",
   * and null or empty args give "".
   */
  private static String joinArgs(String separator, Object[] args){
    if ((args == null) || (args.length == 0))
          return "";
    StringBuilder builder = new StringBuilder();
    builder.append(args[0]);
    for (int i = 1; i < args.length; i++)
    {
      if(args[i]!=null){
        builder.append(separator);
        builder.append(args[i].toString());
      }
    }
    
    return builder.toString();
  }
  
  // File logging is switched on by a marker file in external storage
  public static void refreshFlags(){
    // Without mounted external storage the marker file can't be checked, so file logging is turned
    // off and the other two flags keep their values.
    if (TextUtils.isEmpty(getLogDirectory())) {
      fileLogReady = false;
      return;
    }

    String filePath = getLogDirectory()+File.separator+"AbcDEfghijklmnopqrsTuvwxYz.tag";
    File markFile = new File(filePath);
    if (markFile.exists()) {
      fileLogReady = true;
    } else {
      fileLogReady = false;
    }
    
    // A present marker forces logcat logging on; an absent one leaves the earlier value in place.
    if(infoEnabled==true||fileLogReady==true)
      infoEnabled = true;
    else
      infoEnabled = false;
    
    if(errorLogEnabled==true||fileLogReady==true)
      errorLogEnabled = true;
    else
      errorLogEnabled = false;
  }

  /**
   * Both logcat and file output depend only on fileLogReady, not on infoEnabled.
   */
  public static void logTagged(String msg) {
    if (fileLogReady) {
      Log.e("DESelf_Tag", msg+" ");
    }

    if (fileLogReady)
      appendLine("DESelf_Tag", msg+" ");
  }

  public static void logInfo(String tag, String msg)
  {
    if (infoEnabled) {
      Log.i(tag, msg);
    }
    if (fileLogReady)
      appendLine(tag, msg);
  }
  
  /**
   * Checks only eventReportEnabled, not the marker file; args are joined with commas into one
   * "args" property.
   */
  public static void reportDebugEvent(String className, String methodName, String failInfo, Object... args){
    if(eventReportEnabled==false)
      return;
    

    Map eventProperties = new HashMap();
    eventProperties.put("clz", className);
    eventProperties.put("method", methodName);
    eventProperties.put("failReason", failInfo);
    eventProperties.put("args", joinArgs(",", args));
    DCEvent.onEvent("_DESelf_Debug", eventProperties);
  }

  public static void logErrorWithTrace(String tag, String message, Throwable throwable)
  {
    if (errorLogEnabled) {
      Log.e("DCLOG", message, throwable);
    }
    if (fileLogReady)
      appendLogEntry(tag, message, throwable);
  }

  /**
   * tag becomes the message text, logged under the fixed DESelf_Tag tag.
   */
  public static void logException(String tag, Throwable exception)
  {
    if (fileLogReady) {
      Log.e("DESelf_Tag", tag+"\n", exception);
    }

    if (fileLogReady)
      appendLogEntry("DESelf_Tag", tag+"\n", exception);
  }

  private static String getLogDirectory()
  {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      File fileDir = Environment.getExternalStorageDirectory();
      if(fileDir!=null)
       return fileDir.toString();
    }
    return "";
  }

  public static void logDcLog(String message)
  {
    logInfo("DCLOG", message);
  }

  private static void appendLine(String tag, String msg) {
    appendLogEntry(tag, msg, null);
  }

  /**
   * Entry layout is timestamp, tag and message separated by four spaces, then the stack trace when
   * exception is non-null.
   */
  private static void appendLogEntry(String tag, String msg, Throwable exception)
  {
    // Checked again because storage can be unmounted after refreshFlags ran.
    String logDir = getLogDirectory();

    if (TextUtils.isEmpty(logDir)) {
      return;
    }

    SimpleDateFormat nowFormatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm:ss:SSS", Locale.CHINA);
    Date nowDate = new Date();
    String nowString = nowFormatter.format(nowDate);
    StringBuffer outcome = new StringBuffer();
    outcome.append(nowString);
    outcome.append("    ");
    outcome.append(tag);
    outcome.append("    ");
    outcome.append(msg);
    outcome.append("\n");

    if (exception != null) {
      StringWriter traceWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(traceWriter);
      exception.printStackTrace(printWriter);
      StringBuffer traceText = traceWriter.getBuffer();
      outcome.append("StackTrace:");
      outcome.append(traceText);
      outcome.append("\n");
    }

    FileWriter outFile = null;
    try {
      
      String filePath = logDir+File.separator+"AbcDEfghijklmnopqrsTuvwxYz.tag";
      // Append mode adds entries to the marker file itself, which keeps it present for the next
      // refreshFlags.
      outFile = new FileWriter(filePath, true);
      outFile.write(outcome.toString());
      outFile.close();
    } catch (Exception e) {
    }finally {
      // Write errors are swallowed so logging never throws to its caller; this close covers a
      // write that threw before the close in the try.
      if (outFile != null)
        try {
          outFile.close();
        }
        catch (Exception closeException)
        {
        }
    }
  }

  public static void logDcException(String errorTitle, Throwable ex)
  {
    logErrorWithTrace("DCLOG", errorTitle, ex);
  }

  public static void logDcMessage(String message)
  {
    logErrorWithTrace("DCLOG", message, null);
  }
}
