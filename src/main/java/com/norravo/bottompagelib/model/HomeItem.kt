/*
 * Entries for a home list: a Heading with itemId -1, or a Game read by Gson whose id also becomes
 * its itemId.
 */
package com.norravo.bottompagelib.model

import com.google.gson.annotations.SerializedName

sealed class HomeItem(val itemId: Int = -1) {

    class Heading : HomeItem(-1)

    /**
     * itemId is taken from id at construction, so a later change to id does not update itemId.
     */
    class Game(
            @SerializedName("id") var id: Int = 0,
            @SerializedName("name") var name: String? = null,
            @SerializedName("thumbnail") var thumbnailUrl: String? = null,
            @SerializedName("thumbnail_square") var thumbnailSquareUrl: String? = null,
            @SerializedName("played") var played: String? = null,
            @SerializedName("url_game") var gameUrl: String? = null ,
            @SerializedName("big_title") var bigTitle: String? = null,
            @SerializedName("categories") var category: String? = null
    ) : HomeItem(id) {

        /**
         * Equality checks id, name, both thumbnail URLs and category. played, gameUrl and bigTitle
         * are ignored.
         */
        override fun equals(other: Any?): Boolean {
            return other is Game &&
                    this.id == other.id &&
                    this.name == other.name &&
                    this.thumbnailUrl == other.thumbnailUrl &&
                    this.thumbnailSquareUrl == other.thumbnailSquareUrl &&
                    this.category == other.category
        }

        /**
         * Hashing on id alone matches equals, because equal games always share an id.
         */
        override fun hashCode(): Int {
            return this.id
        }
    }
}
