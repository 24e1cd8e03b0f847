/*
 * Holds one static Android Context shared by the package; init rejects null with a
 * NullPointerException before storing it.
 */
package app.config2;

import android.content.Context;

import java.util.Objects;

public abstract class AppContextHolder {
    static Context context;

    public static void init(Context context) {
        Objects.requireNonNull(context);
        AppContextHolder.context = context;
    }
}
