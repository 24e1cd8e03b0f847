package com.norravo.searchmodel.discovery.model

/**
 * One row of discovery_items. time maps to an INTEGER column and tags to a single TEXT column.
 */
data class DiscoveryItem(
    val id: Int,               // ID của item
    val language: String,      // Ngôn ngữ
    val type: String,          // Loại item
    val title: String,         // Tiêu đề
    val thumbnail: String,     // URL ảnh thumbnail
    val url: String,           // URL chi tiết
    val time: Long,            // Thời gian (timestamp dạng Long)
    val tags: String
)
