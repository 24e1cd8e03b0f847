package app.icons.response

import com.norravo.ralvetra.base.model.BaseResponse

/** Turns a server answer into one carrying the items made from its data, keeping its status and paging. */
object ResponseMapper {
    fun <T> mapResponse(response: BaseResponse<*>, items: T): BaseResponse<T> = BaseResponse(
        status = response.status,
        message = response.message,
        data = items,
        total = response.total,
        page = response.page,
        limit = response.limit
    )
}
