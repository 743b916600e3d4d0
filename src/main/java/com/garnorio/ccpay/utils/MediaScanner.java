package com.garnorio.ccpay.utils;

import android.media.MediaScannerConnection;

import com.garnorio.ccpay.sdk.SDK;

public class MediaScanner {

    /**
     * Asks the media scanner to scan the file, so the gallery sees it.
     */
    public static void scanFile(String path) {
        // setApplication must have run first; with no callback, the scan's end is not reported.
        MediaScannerConnection.scanFile(SDK.getInstance().getApplication(), new String[]{path}, null, null);
    }
}
