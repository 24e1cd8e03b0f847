/*
 * Keeps one process-wide instance that maps font resource ids to loaded Typefaces. An id is loaded
 * through ResourcesCompat.getFont on its first request, and later requests reuse the stored
 * result.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

public class TypefaceCache {
    private static final TypefaceCache instance = new TypefaceCache();

    private final HashMap cache;

    private TypefaceCache() {
        this.cache = new HashMap();
    }

    public static TypefaceCache getInstance() {
        return instance;
    }

    public Typeface loadTypeface(Context context, int fontRes) {
        // Testing containsKey instead of checking get for null means a null result from getFont is
        // cached too and returned later without another load. Only the context given on the first
        // request for an id is used.
        if (this.cache.containsKey(Integer.valueOf(fontRes))) {
            return (Typeface) this.cache.get(Integer.valueOf(fontRes));
        }
        Typeface typeface = ResourcesCompat.getFont(context, fontRes);
        this.cache.put(Integer.valueOf(fontRes), typeface);
        return typeface;
    }
}
