/*
 * Keeps process-wide navigation state that other code reads and writes directly: the current
 * screen name, foreground and background timestamps, and a history list. It also ties Runnables to
 * a LifecycleOwner's coroutine scope. runOnResume runs its listener on every entry to RESUMED,
 * while runOnDestroy runs its listener at most once.
 */
package app.analytics.flow

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object ScreenTracker {
    var currentScreen = ""
        private set
    var backgroundTime: Long = -1
    /**
     * -1 means not yet recorded. BackgroundObserver sets resumeTime in onStart and backgroundTime
     * in onStop.
     */
    var resumeTime: Long = -1
    val screenHistory: MutableList<String> = mutableListOf()

    // Record current screen
    fun recordScreen(screen: String?) {
        // A null name is ignored, and the previous current screen stays.
        screen?.run { setCurrentScreen(this) }
    }

    private fun setCurrentScreen(screen: String) {
        this.currentScreen = screen
    }

    fun addToHistory(flow: String?) {
        if (flow != null) {
            screenHistory.add(flow)
        }
    }

    fun removeFromHistory(flow: String?) {
        if (flow != null) {
            try {
                // remove deletes only the first equal entry, so a name added twice needs two
                // removals.
                screenHistory.remove(flow)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun runOnResume(owner: LifecycleOwner, listener: Runnable) {
        val scope = owner.lifecycleScope
        scope.launch {
            // The block starts each time the owner reaches RESUMED and is cancelled when it drops
            // below. For example, three returns to the screen run the listener three times.
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!scope.isActive) {
                    Log.w("listenerOnResume", "Scope is not active, skipping runnable.")
                    return@repeatOnLifecycle
                }
                try {
                    listener.run()
                } catch (e: CancellationException) {
                    Log.w("listenerOnResume", "Runnable cancelled: " + e.message)
                } catch (e: Exception) {
                    // enclosingMethod is non-null only when the listener's class is declared
                    // inside a method.
                    val className = listener.javaClass.name
                    val runnableMethod = listener.javaClass.enclosingMethod?.name
                    Log.e("listenerOnResume", "Runnable crashed in $className (${runnableMethod ?: "unknown method"})", e)
                }
            }
        }
    }

    fun runOnDestroy(owner: LifecycleOwner, listener: Runnable) {
        val scope = owner.lifecycleScope
        // Both paths below share this flag, so the listener runs at most once.
        var hasExecuted = false
        scope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.DESTROYED) {
                if (!hasExecuted) {
                    hasExecuted = true
                    listener.run()
                }
            }
        }.invokeOnCompletion {
            if (!hasExecuted) {
                hasExecuted = true
                listener.run()
            }
        }
    }
}
