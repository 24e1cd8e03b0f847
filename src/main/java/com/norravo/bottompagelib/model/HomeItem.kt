package com.norravo.bottompagelib.model

import ae.c_2

sealed class HomeItem(val itemId: Int = -1) {

    class Heading : HomeItem(-1)

    class Game(
            @c_2("id") var id: Int = 0,
            @c_2("name") var name: String? = null,
            @c_2("thumbnail") var thumbnailUrl: String? = null,
            @c_2("thumbnail_square") var thumbnailSquareUrl: String? = null,
            @c_2("played") var played: String? = null,
            @c_2("url_game") var gameUrl: String? = null ,
            @c_2("big_title") var bigTitle: String? = null,
            @c_2("categories") var category: String? = null
    ) : HomeItem(id) {

        /**
         * played, gameUrl and bigTitle are ignored, so items differing only there compare equal.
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
         * Equal games share an id, so hashing by id alone stays consistent with equals.
         */
        override fun hashCode(): Int {
            return this.id
        }
    }
}
