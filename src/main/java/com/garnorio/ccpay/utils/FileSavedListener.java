/*
 * Callback that PhotoCaptureManager calls with the file once a captured photo has been saved.
 */
package com.garnorio.ccpay.utils;

import java.io.File;

public interface FileSavedListener {
    void onFileSaved(File file);
}
