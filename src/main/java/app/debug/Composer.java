package app.debug;

import android.util.Log;

/**
 * Debug log of the view measuring helper (app.view.ViewMeasureHelper): a label with a width and
 * height, for example "\tactual (w,h) 120, 48".
 */
public final class Composer {
    private static final String TAG = "Composer";

    private Composer() {
    }

    public static void log(String label, int width, int height) {
        Log.d(TAG, label + " " + width + ", " + height);
    }
}
