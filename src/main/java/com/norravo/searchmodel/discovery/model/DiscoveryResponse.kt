package com.norravo.searchmodel.discovery.model

/**
 * One page of discovery items, with pagination describing where that page sits.
 */
data class DiscoveryResponse(
    val status: Boolean,        // Trạng thái trả về (true/false)
    val data: List<DiscoveryItem>,          // Danh sách dữ liệu
    val pagination: Pagination  // Thông tin phân trang
)
