/*
 * Combines the select mode flag and the selected count into one pair without changing either.
 */
package com.elsanor.iosgallery.lib.list.fragment

internal class SelectModeStateMapper {
    suspend operator fun invoke(isSelectMode: Boolean, count: Int): Pair<Boolean, Int> {
        return isSelectMode to count
    }
}
