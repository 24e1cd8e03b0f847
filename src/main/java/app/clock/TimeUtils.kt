/*
 * Converts integer millisecond and second counts into clock strings and whole units through
 * TimeUnit, dropping any remainder, so 5399 seconds is 1 hour or 89 minutes.
 */
@file:JvmName("TimeUtils")

package app.clock

import java.util.concurrent.TimeUnit

/**
 * Hours are not capped and appear only when nonzero. For example, 3723000 ms gives 1 h, 62 - 60 =
 * 2 min and 3723 - 3720 = 3 s, so "01:02:03", while 65000 ms gives "01:05".
 */
fun formatDuration(millis: Int): String {
    val hour = TimeUnit.MILLISECONDS.toHours(millis.toLong())
    val minute = TimeUnit.MILLISECONDS.toMinutes(millis.toLong()) - TimeUnit.HOURS.toMinutes(hour)
    val second = TimeUnit.MILLISECONDS.toSeconds(millis.toLong()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis.toLong()))
    return if (hour > 0) {
        String.format("%02d:%02d:%02d", hour, minute, second)
    } else {
        String.format("%02d:%02d", minute, second)
    }
}

fun toHours(totalSeconds: Int): Long {
    return TimeUnit.SECONDS.toHours(totalSeconds.toLong())
}

fun toMillis(totalSeconds: Int): Long {
    return TimeUnit.SECONDS.toMillis(totalSeconds.toLong())
}

fun toMinutes(totalSeconds: Int): Long {
    return TimeUnit.SECONDS.toMinutes(totalSeconds.toLong())
}
