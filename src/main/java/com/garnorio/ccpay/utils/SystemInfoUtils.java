/*
 * Reports a ROM version string by checking system property keys in a fixed order and returning the
 * value of the first key present.
 */
package com.garnorio.ccpay.utils;

public class SystemInfoUtils {

    /**
     * The order sets priority: vendor-specific version keys come first, so they win over generic
     * entries such as the build fingerprint or build id.
     */
    public static final String[] ROM_VERSION_KEYS = {
            "ro.miui.ui.version.name",       // MIUI
            "ro.xiaomi.version",             // 小米
            "ro.build.version.emui",         // 华为EMUI
            "ro.vivo.os.build.display.id",   // vivo
            "ro.build.version.opporom",      // OPPO
            "ro.asus.ui",                    // 华硕
            "ro.build.fingerprint",          // 通用构建指纹
            "ro.build.PDA",                  // PDA版本
            "ro.build.hidden_ver",           // 隐藏版本号
            "ro.build.version.incremental",  // 增量版本
            "ro.build.id",                   // 构建ID
            "ro.build.display.id"            // 显示版本号
    };
    public static final String getRomVersion() {
        try {
            SystemPropertiesReader reader = SystemPropertiesReader.getInstance();
            for (String key : ROM_VERSION_KEYS) {
                if (reader.containsKey(key)) {
                    return reader.getProperty(key, "unknown");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when no key is present or the reader throws.
        return "unknown";
    }
}
