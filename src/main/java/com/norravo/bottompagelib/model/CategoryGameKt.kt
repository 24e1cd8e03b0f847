/*
 * Keeps one process-wide "all" category with id -1, built on first use.
 */
@file:JvmName("CategoryGameKt")

package com.norravo.bottompagelib.model

import android.content.res.Resources
import p4.g_2

var CATEGORY_ALL: CategoryGame? = null

fun createCategoryAllGame(res: Resources): CategoryGame {
    // The name comes from the first caller's Resources and is never refreshed.
    if (CATEGORY_ALL == null) {
        CATEGORY_ALL = CategoryGame(-1, res.getString(g_2.a), "", "", 0)
    }
    return CATEGORY_ALL!!
}
