/*
 * Runs the photo-capture flow. startCamera creates a target JPEG in app-specific external storage
 * and launches the system camera with request code 1532. The host activity must pass its result to
 * onCameraResult, which shows a loading dialog and hands the file to FileReadyChecker. That
 * checker polls the file, re-encodes it and then calls onPhotoSaved, which notifies the registered
 * FileSavedListeners. The pending file and retry count live in this one shared instance.
 */
package com.garnorio.ccpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoCaptureManager {
    protected static PhotoCaptureManager instance;
    public static PhotoCaptureManager getInstance() {
        // The whole check runs under the class lock, so only one instance is ever created.
        synchronized (PhotoCaptureManager.class) {
            if (instance == null) {
                instance = new PhotoCaptureManager();
            }
        }
        return instance;
    }

    private Handler mHandler;
    private File cameraFile;
    private File savedFile;
    private boolean captured;
    private List listeners;
    protected PhotoCaptureManager() {
        // A Handler made without arguments binds to the current thread's Looper, so the first
        // getInstance call must happen on a thread that has one. All retry checks then run on that
        // thread.
        this.mHandler = new Handler();
        this.listeners = new ArrayList();
    }

    public File createPhotoFile(Context context, String prefix) {
        return this.createFileInDirectory(context, Environment.DIRECTORY_PICTURES, "photo", prefix);
    }

    public File createFileInDirectory(Context context, String type, String dir, String prefix) {
        File file = null;
        // Files are created only when isExternalStorageEmulated() is true; otherwise the toast is
        // shown and null is returned.
        boolean externalStorageAvailable = Environment.isExternalStorageEmulated();
        if (externalStorageAvailable) {
            File path = context.getExternalFilesDir(type);
            if (!path.exists()) {
                path.mkdirs();
            }

            if (!TextUtils.isEmpty(dir)) {
                path = new File(path, dir);
                if (!path.exists()) {
                    path.mkdirs();
                }
            }

            // An existing file with this name is reused, not replaced.
            file = new File(path, prefix + ".jpg");
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed create returns null, which also triggers the storage toast below.
                file = null;
            }
        }

        if (file == null || !externalStorageAvailable) {
            this.showToastMessage(context, R.string.lion_toast_community_sdcard_unavailable);
        }

        return file;
    }
    public void startCamera(Activity activity) {
        this.captured = false;
        // The millisecond timestamp gives each capture its own file name; the file is kept in
        // cameraFile for onCameraResult.
        this.cameraFile = this.createPhotoFile(activity, "user_card_" + System.currentTimeMillis());
        if (this.cameraFile != null) {
            MediaScanner.scanFile(this.cameraFile.getAbsolutePath());
            try {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(this.cameraFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Request code 1532 must match the check in onCameraResult. Any failure to start
                // the camera only shows a toast.
                activity.startActivityForResult(cameraIntent, 1532);
            } catch (Exception e) {
                this.showToastMessage(activity, R.string.lion_toast_camera_unavailable);
            }
        }
    }

    void checkFileReady(BaseDlgLoadingFragmentActivity activity, File file) {
        Runnable checker = new FileReadyChecker(this, file, activity);
        HandlerUtils.postDelayed(this.mHandler, checker, 1000L);
    }

    /**
     * Shared with FileReadyChecker, which increments it on each check that finds an empty file.
     */
    int retryCount;
    public void onCameraResult(BaseDlgLoadingFragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && 1532 == requestCode) {
            // Reset before the first check so each capture gets the full retry budget.
            this.retryCount = 0;
            activity.showDlgLoading(activity.getString(R.string.lion_dlg_create_file_ing));
            this.checkFileReady(activity, this.cameraFile);
        }
    }

    final void showToastMessage(Context context, int resId) {
        ToastUtils.showMessage(context, context.getString(resId));
    }

    public void onPhotoSaved(File file) {
        this.captured = true;
        this.savedFile = file;
        MediaScanner.scanFile(file.getAbsolutePath());

        // Walking backwards lets a listener remove itself during its callback without skipping the
        // others. Each listener's exception is swallowed so the rest are still called.
        for(int i = this.listeners.size() - 1; i >= 0; --i) {
            FileSavedListener listener = (FileSavedListener)this.listeners.get(i);

            try {
                listener.onFileSaved(file);
            } catch (Exception e) {
            }
        }
    }

    public void addListener(FileSavedListener listener) {
        // Duplicates are ignored, so each listener is called once per save.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(FileSavedListener listener) {
        this.listeners.remove(listener);
    }
}
