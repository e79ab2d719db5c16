/*
 * Writes the chosen bitmap to the background file as JPEG on a worker thread while a progress
 * dialog is shown. On success the activity finishes, and on failure a message appears.
 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the dialog exists
 * before the save begins.
 */
package raldezo.common.background;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.common.Messages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveBackgroundTask extends AsyncTask<Bitmap, Boolean, Boolean> {
    private ProgressDialog progressDialog;
    final BackgroundActivity activity;

    /**
     * CTOR
     */
    SaveBackgroundTask(BackgroundActivity activity) {
        this.activity = activity;
    }

    /**
     * Save the photo to a JPEG file.
     */
    private Boolean saveBitmap(Bitmap... bitmaps) {
        try {
            File f = PhotoView.getBackgroundFile(activity);
            FileOutputStream fos = new FileOutputStream(f);
            // Only the first bitmap passed to execute is written, at JPEG quality 80. If encoding
            // fails, compress returns false, and that false becomes the task result.
            boolean saved = bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();

            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        return saveBitmap(bitmaps);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        try {
            // Any exception from cancelling the dialog is swallowed, so the result below is still
            // acted on.
            progressDialog.cancel();
        } catch (Exception ex) {
            // Do nothing
        }
        if (result) {
            activity.finish();
        } else {
            Messages.show("Failed to set background", activity);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is indeterminate and the user cannot cancel it.
        progressDialog = ProgressDialog.show(activity, null, "Setting new background...", true, false);
    }

}
