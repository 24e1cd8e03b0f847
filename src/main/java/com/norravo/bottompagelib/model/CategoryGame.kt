package com.norravo.bottompagelib.model

import com.google.gson.annotations.SerializedName

/**
 * Category record read by Gson. Every field has a default, so an instance can be built with no
 * arguments.
 */
class CategoryGame(
        @field:SerializedName("id") var id: Int = 0,
        @field:SerializedName("name") var name: String? = null,
        @field:SerializedName("description") var description: String? = null,
        @field:SerializedName("image") var image: String? = null,
        @field:SerializedName("count") var count: Int = 0
)
