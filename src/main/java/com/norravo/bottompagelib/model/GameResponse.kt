package com.norravo.bottompagelib.model

import com.google.gson.annotations.SerializedName

/**
 * Gson wrapper for one page of games, holding the next page number, the total count and a status
 * flag.
 */
class GameResponse {
    @SerializedName("data")
    var data: List<HomeItem.Game>? = null
    @SerializedName("next_page")
    var nextPage: Int = 0
    @SerializedName("total")
    var total: Int = 0
    @SerializedName("status")
    var status = false
}
