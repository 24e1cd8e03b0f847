package com.elsanor.common.ai_lib.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity đại diện cho bảng `category_image_ai` trong cơ sở dữ liệu.
 * Dùng để lưu trữ thông tin danh mục (category) cho hình ảnh AI.
 *
 * @property id ID danh mục, khóa chính của bảng.
 * @property name Tên danh mục.
 * @property icon Biểu tượng của danh mục.
 * @property type Loại danh mục.
 * @property hidden Cờ xác định danh mục có bị ẩn hay không.
 * @property isPro Cờ xác định danh mục có phải là nội dung chỉ dành cho người dùng Pro hay không.
 * @property order Thứ tự hiển thị của danh mục.
 */
@Entity(tableName = "category_image_ai")
data class CategoryImageAiEntity(
    @PrimaryKey
    val id: Int,
    val name: String,
    val icon: String,
    val type: String,
    val hidden: Boolean,
    val isPro: Boolean,
    val order: Int
)
