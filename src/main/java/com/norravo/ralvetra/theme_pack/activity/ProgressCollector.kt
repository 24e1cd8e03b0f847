/*
 * For each emitted pair, refreshes the apply button and then reports the pair's first value as the
 * current tab; the second value is not read.
 */
package com.norravo.ralvetra.theme_pack.activity

internal class ProgressCollector(private val activity: ThemeDetailActivity) :
    suspend (Pair<Int, *>) -> Unit {
    override suspend fun invoke(it: Pair<Int, *>) {
        val tabIndex = it.first
        ThemeDetailActivity.refreshApplyButton(activity)
        ThemeDetailActivity.onTabChanged(activity, tabIndex)
    }
}
