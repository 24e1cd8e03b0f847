package com.norravo.bottompagelib.model

import ae.c_2

/**
 * Every field has a default, so a no-argument constructor exists.
 */
class CategoryGame(
        @field:c_2("id") var id: Int = 0,
        @field:c_2("name") var name: String? = null,
        @field:c_2("description") var description: String? = null,
        @field:c_2("image") var image: String? = null,
        @field:c_2("count") var count: Int = 0
)
