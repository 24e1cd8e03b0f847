package app.icons.response

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse

/** Turns a server answer into one carrying the items made from its data, keeping its status and paging. */
object ResponseMapper {
    fun <T> mapResponse(response: BaseResponse<*>, items: T): BaseResponse<T> = response.toOtherResponse(items)
}
