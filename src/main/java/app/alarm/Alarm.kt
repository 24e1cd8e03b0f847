/*
 * Holds one alarm's settings in mutable fields; the defaults describe a disabled alarm with
 * vibrate and snooze turned on.
 */
package app.alarm

data class Alarm(
    var id: Int = 0,
    var timeInMinutes: Int = 0,
    var days: Int = -1,
    var isEnabled: Boolean = false,
    var vibrate: Boolean = true,
    var soundTitle: String = "",
    var soundUri: String = "",
    var label: String = "",
    var oneShot: Boolean = false,
    var snooze: Boolean = true,
)
