package com.garnorio.ccpay.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads the platform's system properties through the hidden android.os.SystemProperties; a
 * property that is not set reads as empty.
 */
public class SystemPropertiesReader {
    private static SystemPropertiesReader instance;
    private final Method getMethod;

    private SystemPropertiesReader() throws Exception {
        // Looked up once; the constructor throws if the hidden class or its get method is absent.
        getMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
    }

    /**
     * Synchronised, so concurrent first calls build one reader; a failed build leaves instance
     * null and the next call tries again.
     */
    public static synchronized SystemPropertiesReader getInstance() throws Exception {
        if (instance == null) {
            instance = new SystemPropertiesReader();
        }
        return instance;
    }

    public boolean containsKey(String key) throws Exception {
        // A property set to the empty string also reads as absent.
        return !TextUtils.isEmpty(getProperty(key, ""));
    }

    public String getProperty(String key, String defaultValue) throws Exception {
        return (String) getMethod.invoke(null, key, defaultValue);
    }
}
