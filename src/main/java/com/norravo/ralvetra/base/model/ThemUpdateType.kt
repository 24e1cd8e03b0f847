package com.norravo.ralvetra.base.model

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * What an update_user_pack call changes for one item. [updateBody] builds the request body from
 * the item id, the kind of item (0 theme, 1 icon pack, 2 wallpaper, 3 widget, as the categories'
 * type) and the new value; owning is never taken back, so OWN always sends true.
 */
enum class ThemUpdateType(private val field: String) {
    FAVORITE("is_favorited"),
    LIKE("is_liked"),
    OWN("is_owned");

    val updateBody: (id: Int, type: Int, enabled: Boolean) -> RequestBody = { id, type, enabled ->
        JSONObject()
            .put("id", id)
            .put("type", type)
            .put(field, if (this.field == "is_owned") true else enabled)
            .toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
