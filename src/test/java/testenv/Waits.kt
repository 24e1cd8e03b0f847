package testenv

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Runs the main looper, its clock moving on [turn] at a time (a zero turn: not moving), (and lets other threads work) until [done], for at most 30 s. */
@JvmOverloads
fun awaitUntil(turn: Duration = Duration.ofMillis(20), done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).run { if (turn.isZero) idle() else idleFor(turn) }
        Thread.sleep(10)
    }
}

/** [awaitUntil] without moving the main looper's clock. */
fun idleUntil(done: () -> Boolean) = awaitUntil(Duration.ZERO, done)

/** [idleUntil], then fails, saying [what], if [condition] has not come. */
fun waitFor(what: String, condition: () -> Boolean) {
    idleUntil(condition)
    assertTrue(what, condition())
}

/** The store's controls take one click per 1.2 s, process-wide (setDebouncedClickListener): lets the next one through. */
fun allowNextStoreClick() =
    ReflectionHelpers.setStaticField(Class.forName("com.norravo.ralvetra.view.ClickExtensionsKt"), "lastClickTime", 0L)
