/*
 * Exposes a single factory that hands out a SuggestRepository as an AppStateHolder, so callers
 * depend only on the interface.
 */
package app.suggest2

import android.content.Context
import app.suggest.AppStateHolder
import repository.SuggestRepository

object AppSuggestProvider {
    fun createRepository(context: Context): AppStateHolder {
        return SuggestRepository(context)
    }
}
