package com.elsanor.common.ai_lib.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elsanor.common.ai_lib.data.local.entity.ImageAiEntity

/**
 * DAO để truy cập và thao tác với dữ liệu trong bảng `image_ai`.
 */
@Dao
interface ImageAiDao {

    /**
     * Lấy tất cả ảnh trong cơ sở dữ liệu với phân trang, sắp xếp giảm dần theo thời gian tạo.
     *
     * @return [PagingSource] chứa danh sách [ImageAiEntity] để sử dụng với Jetpack Paging.
     */
    @Query("SELECT * FROM image_ai ORDER BY createdAt DESC")
    fun getAllImagesPaging(): PagingSource<Int, ImageAiEntity>

    /**
     * Lấy tất cả ảnh trong cơ sở dữ liệu dưới dạng danh sách.
     *
     * @return [List] chứa tất cả [ImageAiEntity].
     */
    @Query("SELECT * FROM image_ai ORDER BY createdAt DESC")
    suspend fun getAllImagesAsList(): List<ImageAiEntity>

    /**
     * Lấy các ảnh theo `categoryId` với phân trang, sắp xếp tăng dần theo `order` và giảm dần theo `createdAt`.
     *
     * @param categoryId ID của danh mục cần lọc.
     * @return [PagingSource] chứa danh sách [ImageAiEntity] theo danh mục.
     */
    @Query("SELECT * FROM image_ai WHERE categoryId = :categoryId ORDER BY `order` ASC, createdAt DESC")
    fun getImagesByCategoryPaging(categoryId: Int): PagingSource<Int, ImageAiEntity>

    /**
     * Lấy các ảnh theo `categoryId` dưới dạng danh sách, sắp xếp tăng dần theo `order` và giảm dần theo `createdAt`.
     *
     * @param categoryId ID của danh mục cần lọc.
     * @return [List] chứa các [ImageAiEntity] theo danh mục.
     */
    @Query("SELECT * FROM image_ai WHERE categoryId = :categoryId ORDER BY `order` ASC, createdAt DESC")
    suspend fun getImagesByCategoryAsList(categoryId: Int): List<ImageAiEntity>

    /**
     * Chèn một ảnh mới vào bảng `image_ai`.
     * Nếu có xung đột, thay thế dữ liệu cũ.
     *
     * @param image Đối tượng [ImageAiEntity] chứa thông tin ảnh.
     * @return ID của ảnh vừa được chèn.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertImage(image: ImageAiEntity): Long

    /**
     * Chèn nhiều ảnh vào bảng `image_ai`.
     * Nếu có xung đột, thay thế dữ liệu cũ.
     *
     * @param images Danh sách các đối tượng [ImageAiEntity] cần chèn.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertImages(images: List<ImageAiEntity>)

    /**
     * Lấy một ảnh theo ID.
     *
     * @param id ID của ảnh cần tìm.
     * @return [ImageAiEntity] nếu tìm thấy, hoặc null nếu không tồn tại.
     */
    @Query("SELECT * FROM image_ai WHERE id = :id")
    suspend fun getImageById(id: Long): ImageAiEntity?

    /**
     * Cập nhật thông tin của một ảnh trong bảng `image_ai`.
     *
     * @param image Đối tượng [ImageAiEntity] chứa thông tin cập nhật.
     */
    @Update
    suspend fun updateImage(image: ImageAiEntity)

    /**
     * Xóa toàn bộ ảnh thuộc một danh mục theo `categoryId`.
     *
     * @param categoryId ID của danh mục cần xóa.
     */
    @Query("DELETE FROM image_ai WHERE categoryId = :categoryId")
    suspend fun clearByCategory(categoryId: Int)

    /**
     * Xóa toàn bộ ảnh trong bảng `image_ai`.
     */
    @Query("DELETE FROM image_ai")
    suspend fun clearAll()

    /**
     * Lấy tổng số lượng ảnh trong database (không lọc theo category)
     *
     * @return Tổng số ảnh
     */
    @Query("SELECT COUNT(*) FROM image_ai")
    suspend fun getImageCount(): Int

    /**
     * Lấy số lượng ảnh trong 1 category cụ thể
     *
     * @param categoryId ID của category
     * @return Số lượng ảnh trong category
     */
    @Query("SELECT COUNT(*) FROM image_ai WHERE categoryId = :categoryId")
    suspend fun getImageCountByCategory(categoryId: Int): Int
}
