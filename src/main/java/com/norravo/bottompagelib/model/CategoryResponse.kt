package com.norravo.bottompagelib.model

import ae.c_2

/**
 * data may be null when absent; callers must check before use.
 */
class CategoryResponse {
    @c_2("data")
    val data: List<CategoryGame>? = null

    @c_2("status")
    val isStatus: Boolean = false
}
