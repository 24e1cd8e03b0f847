package com.alretra.applockfingerprint.service;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes one app-lock background bitmap to its file as PNG, off the main thread. */
public class SaveWallpaperTask extends AsyncTask<Void, Void, Boolean> {
    private final Bitmap bitmap;
    private final File file;

    public SaveWallpaperTask(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
