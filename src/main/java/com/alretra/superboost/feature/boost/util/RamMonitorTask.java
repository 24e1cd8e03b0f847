package com.alretra.superboost.feature.boost.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Watches memory while the boost kills processes: every half second for five seconds it calls
 * onTick on the main thread (the screen re-reads the free memory there).
 */
public class RamMonitorTask extends AsyncTask<Void, Void, Void> {
    private static final int TICKS = 10;
    private static final long TICK_MS = 500;
    private final Runnable onTick;

    public RamMonitorTask(Context context, Runnable onTick) {
        this.onTick = onTick;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (int i = 0; i < TICKS && !isCancelled(); i++) {
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return null;
            }
            publishProgress();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        onTick.run();
    }

    @Override
    protected void onPostExecute(Void result) {
        onTick.run();
    }
}
