package com.norravo.ralvetra.wallpaper_pack.common

import com.norravo.ralvetra.base.model.BaseResponse

// Moved out of WallpaperExtensionsKt.kt (same package, so its importers are unchanged): the V2
// repositories and paging sources need it, while the rest of that file waits on the wallpaper screens.

/**
 * Keeps status and paging fields and replaces only the data.
 */
fun <T, K> BaseResponse<T>.toOtherResponse(data: K?): BaseResponse<K> {
    return BaseResponse(
        status = status,
        message = message,
        data = data,
        total = total,
        page = page,
        limit = limit
    )
}
