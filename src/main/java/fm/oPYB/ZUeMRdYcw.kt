/*
 * Holds three compile-time string constants, two ending in colon-space.
 */
package fm.oPYB

object ZUeMRdYcw {
    const val DfmfeUtt = "Please write your opinion in here: "
    const val LrPuXylFcQhe = "Now: "
    const val baHsCjHXxLaUYDL = "show_reward_time_count"
}
