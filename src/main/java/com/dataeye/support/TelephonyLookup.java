/*
 * Returns no telephony manager: getManagerForService ignores its arguments and always returns
 * null.
 */
package com.dataeye.support;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyLookup
{
  public static TelephonyManager getManagerForService(Context context, String serviceName)
  {
    return null;
  }
}
