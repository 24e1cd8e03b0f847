package com.norravo.bottompagelib.model

import ae.c_2

/**
 * With no values set, data is null and nextPage and total are 0.
 */
class GameResponse {
    @c_2("data")
    var data: List<HomeItem.Game>? = null
    @c_2("next_page")
    var nextPage: Int = 0
    @c_2("total")
    var total: Int = 0
    @c_2("status")
    var status = false
}
