/*
 * Exposes one boolean preference as a Flow that emits the stored value when collected and again
 * after each change to that key, removing its listener once collection ends.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun SharedPreferences.booleanPreferenceFlow(
    key: String,
    defaultValue: Boolean
): Flow<Boolean> = callbackFlow {
    trySend(getBoolean(key, defaultValue))

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) {
            trySend(getBoolean(key, defaultValue))
        }
    }
    registerOnSharedPreferenceChangeListener(listener)

    // Suspends until the collector cancels, keeping the listener registered until then.
    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}
