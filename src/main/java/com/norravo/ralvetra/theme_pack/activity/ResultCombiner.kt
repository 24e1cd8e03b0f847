/*
 * Joins a countdown in seconds and an unlocked flag, unchanged, into one Pair for consumers that
 * take a single value.
 */
package com.norravo.ralvetra.theme_pack.activity

internal class ResultCombiner : suspend (Int, Boolean) -> Pair<Int, Boolean> {
    override suspend fun invoke(seconds: Int, unlocked: Boolean): Pair<Int, Boolean> {
        return seconds to unlocked
    }
}
