package com.norravo.searchmodel.discovery.model

/**
 * Paging state carried by DiscoveryResponse. The next and previous flags arrive with the data
 * rather than being computed here.
 */
data class Pagination(
    val total: Int,             // Tổng số item
    val page: Int,              // Trang hiện tại
    val limit: Int,             // Số phần tử mỗi trang
    val total_pages: Int,       // Tổng số trang
    val has_next_page: Boolean, // Có trang kế tiếp hay không
    val has_prev_page: Boolean  // Có trang trước hay không
)
