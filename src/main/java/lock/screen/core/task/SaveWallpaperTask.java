/*
 * The constructor takes the design, the two bitmaps, the two target files and the listener.
 * doInBackground writes the wallpaper, then the thumbnail, then saves the design and puts the
 * returned id on it. onPostExecute runs on the main thread and turns the outcome into one listener
 * call: null means onError, a byte count means onSuccess.
 */
package lock.screen.core.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alretra.lockscreen.database.LockscreenDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lock.screen.core.WidgetConfigListener;
import lock.screen.core.model.LockedApp;

/**
 * Writes a new lock-screen design: the wallpaper and its thumbnail as PNG files, then the design
 * (with their paths) to the lock-screen database. Reports the bytes written.
 */
public class SaveWallpaperTask extends AsyncTask<Void, Void, Long> {
    private final LockedApp config;
    private final Bitmap wallpaper;
    private final Bitmap thumbnail;
    private final File wallpaperFile;
    private final File thumbFile;
    private final WidgetConfigListener.SaveListener listener;

    public SaveWallpaperTask(LockedApp config, Bitmap wallpaper, Bitmap thumbnail, File wallpaperFile, File thumbFile,
                             WidgetConfigListener.SaveListener listener) {
        this.config = config;
        this.wallpaper = wallpaper;
        this.thumbnail = thumbnail;
        this.wallpaperFile = wallpaperFile;
        this.thumbFile = thumbFile;
        this.listener = listener;
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it cannot write. Turning that into an IOException lets
            // the single catch in doInBackground cover it. PNG is lossless, so the quality value
            // of 100 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("not written: " + file);
        }
    }

    @Override
    protected Long doInBackground(Void... voids) {
        try {
            // The wallpaper is written first. If it fails, the thumbnail and the database are
            // skipped. If the thumbnail fails, the wallpaper file that was already written stays
            // on disk.
            write(wallpaper, wallpaperFile);
            write(thumbnail, thumbFile);
            LockscreenDatabase db = LockscreenDatabase.instance;
            // When there is no database instance, the design is not stored and has no id, yet
            // success is still reported with the file sizes.
            if (db != null) config.setId(db.lockScreenItemDao().save(config));
            // The sizes are read from disk after writing. Example: 800000 + 40000 gives
            // onSuccess(840000).
            return wallpaperFile.length() + thumbFile.length();
        } catch (IOException e) {
            // null is the failure marker that onPostExecute checks. Only IOException is caught
            // here.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Long size) {
        // The Long is unboxed for onSuccess, which is safe because null was handled just before.
        if (size == null) listener.onError();
        else listener.onSuccess(size);
    }
}
