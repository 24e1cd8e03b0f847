package testenv

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Runs the main looper (and lets other threads work) until [done], for at most 30 s. */
fun awaitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end && !done()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** The store's controls take one click per 1.2 s, process-wide (setDebouncedClickListener): lets the next one through. */
fun allowNextStoreClick() =
    ReflectionHelpers.setStaticField(Class.forName("com.norravo.ralvetra.view.ClickExtensionsKt"), "lastClickTime", 0L)
