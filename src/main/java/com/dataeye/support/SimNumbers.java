/*
 * Collects the device ids and subscriber ids of up to two SIM slots by asking several telephony
 * sources and merging their answers. getDeviceIds (idType 0) and getSubscriberIds (idType 1) first
 * ask each TelephonyManager registered under the serviceNames entries. They then call four helpers
 * that use reflection on hidden dual-slot methods and constants. When a class, field or method is
 * missing, the helper logs through DebugLog.logTagged and returns null, which the callers skip.
 * Every candidate must pass isValidNumber, and HashMap keys remove duplicates, so the returned
 * list has no set order.
 */
package com.dataeye.support;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SimNumbers
{
  /**
   * Each name is passed to getManagerForService in turn, so one id can be found
   * under several names; duplicates are removed later in getDeviceIds and getSubscriberIds.
   */
  private static String[] serviceNames = { "phone", "phone1", "phone2", "SpreadDoubleSim" };

  /**
   * Returns the standard telephony service, or null for a null context or a service that isn't a
   * TelephonyManager.
   */
  private static TelephonyManager getPhoneManager(Context context)
  {
    if (context == null)
      return null;
    Object obj = context.getSystemService(Context.TELEPHONY_SERVICE);
    if ((obj instanceof TelephonyManager))
      return (TelephonyManager)obj;
    return null;
  }

  /**
   * Takes any service name and keeps the service only if it is a TelephonyManager, so names a
   * device doesn't know give null.
   */
  private static TelephonyManager getManagerForService(Context context, String service_name)
  {
    if (context == null)
      return null;
    Object service = context.getSystemService(service_name);

    if ((service instanceof TelephonyManager))
      return (TelephonyManager)service;
    return null;
  }

  public static List getDeviceIds(Context context)
  {
    HashMap uniqueIds = new HashMap();
    ArrayList result = new ArrayList();
    ArrayList candidates = new ArrayList();
    for (String service_name : serviceNames)
    {
      // Each service that is a TelephonyManager adds its own device id.
      TelephonyManager tm = getManagerForService(context, service_name);
      if (tm != null)
      {
        try{
          // Only this call is wrapped, so a throw from one service is printed and the remaining
          // services are still asked.
          String str = tm.getDeviceId();
          // Validity is tested on the trimmed value, but the string is stored as returned.
          if ((str != null) && (isValidNumber(str.trim())))
            candidates.add(str);
        }catch(Exception exception){
          exception.printStackTrace();
        }
      }
    }

    // idType 0 makes each helper return device ids; a null or empty result adds nothing.
    List simNumbers = getQualcommSimNumbers(context, 0);
    if ((simNumbers != null) && (simNumbers.size() > 0))
      candidates.addAll(simNumbers);

    simNumbers = getMtkSimNumbers(context, 0);
    if ((simNumbers != null) && (simNumbers.size() > 0))
      candidates.addAll(simNumbers);

    simNumbers = getMtkSecondSimNumbers(context, 0);
    if ((simNumbers != null) && (simNumbers.size() > 0))
      candidates.addAll(simNumbers);

    simNumbers = getAndroidLSimNumbers(context, 0);
    if ((simNumbers != null) && (simNumbers.size() > 0))
      candidates.addAll(simNumbers);

    // The map's keys drop duplicate ids
    Iterator iterator = candidates.iterator();
    while (iterator.hasNext())
    {
      String str = (String)iterator.next();
      if ((str != null) && (isValidNumber(str.trim())))
        uniqueIds.put(str, "");
    }

    // Order follows HashMap iteration, not the order in which the sources were asked.
    iterator = uniqueIds.keySet().iterator();
    while (iterator.hasNext())
    {
      String str = (String)iterator.next();
      result.add(str);
    }
    return result;
  }

  public static List getSubscriberIds(Context context)
  {
    HashMap uniqueIds = new HashMap();
    ArrayList result = new ArrayList();
    ArrayList candidates = new ArrayList();

    for (String service_name : serviceNames)
    {
      // Each service that is a TelephonyManager adds its own subscriber id.
      TelephonyManager tm = getManagerForService(context, service_name);
      if (tm != null)
      {
        // Unlike getDeviceIds, this call has no try, so an exception here leaves the method.
        String str = tm.getSubscriberId();

        if ((str != null) && (isValidNumber(str.trim())))
          candidates.add(str);
      }
    }

    // idType 1 makes each helper return subscriber ids.
    List simNumbers = getQualcommSimNumbers(context, 1);
    if ((simNumbers != null) && (simNumbers.size() > 0))
      candidates.addAll(simNumbers);

    simNumbers = getMtkSimNumbers(context, 1);
    if ((simNumbers != null) && (simNumbers.size() > 0))
      candidates.addAll(simNumbers);

    simNumbers = getMtkSecondSimNumbers(context, 1);
    if ((simNumbers != null) && (simNumbers.size() > 0))
      candidates.addAll(simNumbers);

    simNumbers = getAndroidLSimNumbers(context, 1);
    if ((simNumbers != null) && (simNumbers.size() > 0))
      candidates.addAll(simNumbers);

    Iterator iterator = candidates.iterator();
    while (iterator.hasNext())
    {
      String str = (String)iterator.next();
      if ((str != null) && (isValidNumber(str.trim())))
        uniqueIds.put(str, "");
    }

    iterator = uniqueIds.keySet().iterator();
    while (iterator.hasNext())
    {
      String str = (String)iterator.next();
      result.add(str);
    }
    return result;
  }

  /**
   * True when every character equals the first. An empty string returns true because the loop
   * never runs, while null returns false.
   */
  private static Boolean isAllSameChar(String value)
  {
    if (value == null)
      return false;
    char c = '0';
    if (value.length() > 0)
      c = value.charAt(0);
    for (int i = 0; i < value.length(); i++)
      if (c != value.charAt(i))
        return false;
    return true;
  }

  // Accepts ids of 11 to 19 characters that are not one repeated character
  private static Boolean isValidNumber(String value)
  {
    if (value == null)
      return false;
    Integer length = value.length();
    // Example: a 15-digit id passes; "000000000000000" fails as one repeated character; a
    // 10-character id fails on length.
    if ((length > 10) && (length < 20) && (!isAllSameChar(value.trim()).booleanValue()))
      return true;
    return false;
  }

  // An empty slot can give a null id, which becomes "" so that the other slot's id is kept.
  private static String trimmed(Object value)
  {
    return value == null ? "" : ((String)value).trim();
  }

  /**
   * Reads both slots through TelephonyManager's hidden getDeviceIdGemini or getSubscriberIdGemini,
   * using slot numbers from the internal Phone class's GEMINI_SIM_1 and GEMINI_SIM_2 constants.
   */
  private static List getMtkSimNumbers(Context context, int idType)
  {
    try {
      TelephonyManager phoneManager = getPhoneManager(context);
      if (phoneManager == null)
        return null;
      // If this class is missing, Class.forName throws and the outer catch returns null. Only
      // missing constants fall back to slots 0 and 1.
      Class phoneClass = Class.forName("com.android.internal.telephony.Phone");
      int firstSlot = 0;
      int secondSlot = 1;
      try {
    	Field firstField = phoneClass.getField("GEMINI_SIM_1");
        firstField.setAccessible(true);
        firstSlot = ((Integer)firstField.get(null)).intValue();
        
        Field secondField = phoneClass.getField("GEMINI_SIM_2");
        secondField.setAccessible(true);
        secondSlot = ((Integer)secondField.get(null)).intValue();
        
      }catch (Exception fieldException) {
        firstSlot = 0;
        secondSlot = 1;
      }
      String firstId = "";
      String secondId = "";
      
      // An idType other than 0 or 1 leaves both ids as "", which gives an empty list rather than
      // null.
      if (idType == 0)
      {
        // getDeclaredMethod looks only at methods declared on TelephonyManager itself. If the
        // method is absent it throws NoSuchMethodException, and the helper returns null.
        Method method = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", new Class[] { Integer.TYPE });
        // A null result from invoke, such as an empty slot, gives "" and is left out below.
        firstId = trimmed(method.invoke(phoneManager, new Object[] { Integer.valueOf(firstSlot) }));
        secondId = trimmed(method.invoke(phoneManager, new Object[] { Integer.valueOf(secondSlot) }));
      } else if (idType == 1) {
        Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", new Class[] { Integer.TYPE });
        firstId = trimmed(method.invoke(phoneManager, new Object[] { Integer.valueOf(firstSlot) }));
        secondId = trimmed(method.invoke(phoneManager, new Object[] { Integer.valueOf(secondSlot) }));
      } 
      // Each slot is added on its own, so one valid slot still gives a one-element list.
      ArrayList numbers = new ArrayList();
      if (isValidNumber(firstId).booleanValue())
        numbers.add(firstId);
      if (isValidNumber(secondId).booleanValue()) {
        numbers.add(secondId);
      }
      return numbers;
    }
    catch (Exception exception)
    {
      DebugLog.logTagged("getMtkDoubleSimNumber : " + exception.getMessage());
    }return null;
  }

  /**
   * Uses the same slot lookup as getMtkSimNumbers, but gets a separate TelephonyManager per slot
   * from getDefault(int) and calls the standard getters on each.
   */
  private static List getMtkSecondSimNumbers(Context context, int idType)
  {
    try {
      TelephonyManager phoneManager = getPhoneManager(context);
      if (phoneManager == null)
        return null;
      Class phoneClass = Class.forName("com.android.internal.telephony.Phone");
      int firstSlot = 0;
      int secondSlot = 1;
      try {
        Field firstField = phoneClass.getField("GEMINI_SIM_1");
        firstField.setAccessible(true);
        firstSlot = ((Integer)firstField.get(null)).intValue();
        Field secondField = phoneClass.getField("GEMINI_SIM_2");
        secondField.setAccessible(true);
        secondSlot = ((Integer)secondField.get(null)).intValue();
      }
      catch (Exception fieldException)
      {
        firstSlot = 0;
        secondSlot = 1;
      }
      // getMethod finds only public methods, including inherited ones; a missing getDefault makes
      // the helper return null.
      Method getDefault = TelephonyManager.class.getMethod("getDefault", new Class[] { Integer.TYPE });
      TelephonyManager firstManager = (TelephonyManager)getDefault.invoke(phoneManager, new Object[] { Integer.valueOf(firstSlot) });
      // If getDefault returns null for a slot, the getter call below throws NullPointerException,
      // and the catch makes the whole result null.
      TelephonyManager secondManager = (TelephonyManager)getDefault.invoke(phoneManager, new Object[] { Integer.valueOf(secondSlot) });
      String firstId = "";
      String secondId = "";
      
      if (idType == 0) {
        firstId = trimmed(firstManager.getDeviceId());
        secondId = trimmed(secondManager.getDeviceId());
      } else if (idType == 1) {
        firstId = trimmed(firstManager.getSubscriberId());
        secondId = trimmed(secondManager.getSubscriberId());
      }
      ArrayList numbers = new ArrayList();
      if (isValidNumber(firstId).booleanValue())
        numbers.add(firstId);
      if (isValidNumber(secondId).booleanValue())
        numbers.add(secondId);
      return numbers;
    }
    catch (Exception exception)
    {
      DebugLog.logTagged("getMtkSecondDoubleSimNumber : " + exception.getMessage());
    }return null;
  }

  /**
   * Takes slot numbers from PhoneConstants SIM_ID_1 and SIM_ID_2 and calls TelephonyManager's
   * hidden one-argument getDeviceId or getSubscriberId.
   */
  private static List getAndroidLSimNumbers(Context context, int idType)
  {
    try {
      TelephonyManager phoneManager = getPhoneManager(context);
      if (phoneManager == null)
        return null;
      Class constantsClass = Class.forName("com.android.internal.telephony.PhoneConstants");
      int firstSlot = 0;
      // These defaults are used when the constants are absent; a missing PhoneConstants class
      // still makes the helper return null.
      int secondSlot = 1;
      try {
        Field firstField = constantsClass.getField("SIM_ID_1");
        firstField.setAccessible(true);
        firstSlot = ((Integer)firstField.get(null)).intValue();
        Field secondField = constantsClass.getField("SIM_ID_2");
        secondField.setAccessible(true);
        secondSlot = ((Integer)secondField.get(null)).intValue();
      }
      catch (Exception fieldException)
      {
        firstSlot = 0;
        secondSlot = 1;
      }
      String firstId = "";
      String secondId = "";
      
      if (idType == 0)
      {
        // Asks for the int overload by its parameter type, so the public no-argument getDeviceId
        // is not matched.
        Method method = TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[] { Integer.TYPE });
        firstId = trimmed(method.invoke(phoneManager, new Object[] { Integer.valueOf(firstSlot) }));
        secondId = trimmed(method.invoke(phoneManager, new Object[] { Integer.valueOf(secondSlot) }));
      } 
      else if (idType == 1) {
        Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberId", new Class[] { Integer.TYPE });
        firstId = trimmed(method.invoke(phoneManager, new Object[] { Integer.valueOf(firstSlot) }));
        secondId = trimmed(method.invoke(phoneManager, new Object[] { Integer.valueOf(secondSlot) }));
      }
      ArrayList numbers = new ArrayList();
      if (isValidNumber(firstId).booleanValue())
        numbers.add(firstId);
      if (isValidNumber(secondId).booleanValue())
        numbers.add(secondId);
      return numbers;
    }
    catch (Exception exception)
    {
      DebugLog.logTagged("getAndroidLDoubleSimNumber : " + exception.getMessage());
    }return null;
  }

  /**
   * Unlike the other helpers, this one is public and does not use getPhoneManager. It asks the
   * "phone_msim" service through the MSimTelephonyManager class, always for slots 0 and 1.
   */
  public static List getQualcommSimNumbers(Context context, int idType)
  {
    try {
      // Runs before the context is used, so a missing class gives null even when context is null.
      Class managerClass = Class.forName("android.telephony.MSimTelephonyManager");
      // A null context throws NullPointerException here, which the catch below turns into a null
      // result.
      Object msimManager = context.getSystemService("phone_msim");
      if (msimManager == null) {
        return null;
      }
      int firstSlot = 0;
      int secondSlot = 1;
      String firstId = "";
      String secondId = "";
      
      if (idType == 0)
      {
        Method method = managerClass.getMethod("getDeviceId", new Class[] { Integer.TYPE });
        // A service object that isn't an MSimTelephonyManager makes invoke throw, which also gives
        // null.
        firstId = trimmed(method.invoke(msimManager, new Object[] { Integer.valueOf(firstSlot) }));
        secondId = trimmed(method.invoke(msimManager, new Object[] { Integer.valueOf(secondSlot) }));
      }
      else if (idType == 1)
      {
        Method method = managerClass.getMethod("getSubscriberId", new Class[] { Integer.TYPE });
        firstId = trimmed(method.invoke(msimManager, new Object[] { Integer.valueOf(firstSlot) }));
        secondId = trimmed(method.invoke(msimManager, new Object[] { Integer.valueOf(secondSlot) }));
      }
      ArrayList numbers = new ArrayList();
      if (isValidNumber(firstId).booleanValue())
        numbers.add(firstId);
      if (isValidNumber(secondId).booleanValue()) {
        numbers.add(secondId);
      }
      return numbers;
    }
    catch (Exception exception)
    {
      DebugLog.logTagged("getQualcommDoubleSimNumber : " + exception.getMessage());
    }
    return null;
  }
}
