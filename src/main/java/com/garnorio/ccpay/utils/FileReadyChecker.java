/*
 * Waits for a captured photo to receive data and then shrinks and re-encodes it in place.
 * PhotoCaptureManager posts this one second after the camera returns. While the file is still
 * empty, it bumps the manager's shared retryCount and posts itself again. Once data is present, it
 * rewrites the file, closes the loading dialog and reports the file through onPhotoSaved.
 */
package com.garnorio.ccpay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class FileReadyChecker implements Runnable {
    final PhotoCaptureManager owner;
    final File file;
    final BaseDlgLoadingFragmentActivity activity;
    FileReadyChecker(PhotoCaptureManager owner, File file, BaseDlgLoadingFragmentActivity activity) {
        this.owner = owner;
        this.file = file;
        this.activity = activity;
    }
    @Override
    public void run() {
        if (this.file.length() == 0L) {
            owner.retryCount++;
            // onCameraResult resets retryCount to 0, so an empty file is checked again up to 10
            // more times, about a second apart, before a failure toast is shown.
            if (owner.retryCount <= 10) {
                owner.checkFileReady(activity, this.file);
            } else {
                activity.closeDlgLoading();
                owner.showToastMessage(this.activity, R.string.lion_toast_community_create_file_fail);
            }
        } else {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.file.getAbsolutePath(), opts);
                opts.inJustDecodeBounds = false;
                // Samples by width divided by 640; for example, 3000 px gives 4. Widths under 640
                // give 0, which BitmapFactory treats as 1.
                opts.inSampleSize = opts.outWidth / 640;
                Bitmap bitmap = BitmapFactory.decodeFile(this.file.getAbsolutePath(), opts);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                bitmap.recycle();
                // Writes the re-encoded JPEG at quality 100 beside the captured file, then puts it
                // in the captured file's place.
                File encoded = new File(this.file.getPath() + ".tmp");
                try (FileOutputStream fos = new FileOutputStream(encoded)) {
                    fos.write(baos.toByteArray());
                    fos.flush();
                }
                encoded.renameTo(this.file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.closeDlgLoading();
            owner.onPhotoSaved(this.file);
        }
    }
}
