package com.norravo.bottompagelib.api

import com.norravo.bottompagelib.model.CategoryResponse
import com.norravo.bottompagelib.model.GameResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The games server behind the portal: pages of games (newest, most played, or one category),
 * the category list, a name search, and games by id for the search history.
 */
interface GameApi {

    @GET("games")
    suspend fun games(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("category_id") categoryId: Int?,
        @Query("new_games") newGames: Int?,
        @Query("games") games: Int?
    ): GameResponse

    @GET("categories")
    suspend fun categories(): CategoryResponse

    @GET("games/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): GameResponse

    @GET("games/ids")
    suspend fun gamesByIds(@Query("ids") ids: String): GameResponse
}
