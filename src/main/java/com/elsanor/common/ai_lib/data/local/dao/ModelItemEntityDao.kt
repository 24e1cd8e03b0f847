package com.elsanor.common.ai_lib.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object (DAO) cho [ModelItemEntity].
 * 
 * Cung cấp các phương thức truy vấn dữ liệu từ bảng `ModelItemEntity` trong cơ sở dữ liệu Room.
 * Sử dụng để quản lý các mô hình AI/ML trong cơ sở dữ liệu.
 */
@Dao
interface ModelItemEntityDao {
    /**
     * Lấy mô hình theo code.
     *
     * @param aiModelCode Mã code của mô hình cần tìm
     * @return Id của mô hình hoặc null nếu không tìm thấy
     */
    @Query("SELECT id FROM ModelItemEntity WHERE code = :aiModelCode")
    suspend fun getModelByCode(aiModelCode: String): Int?

    /**
     * Lấy thông tin chi tiết của mô hình theo code.
     *
     * @param aiModelCode Mã code của mô hình cần tìm
     * @return [ModelItemEntity] hoặc null nếu không tìm thấy
     */
    @Query("SELECT * FROM ModelItemEntity WHERE code = :aiModelCode")
    suspend fun getModelItemByCode(aiModelCode: String): ModelItemEntity?

    /**
     * Lấy mô hình đang được chọn.
     *
     * @return [ModelItemEntity] đang được chọn hoặc null nếu không có
     */
    @Query("SELECT * FROM ModelItemEntity WHERE isSelect = 1 LIMIT 1")
    suspend fun getModelSelect(): ModelItemEntity?

    /**
     * Lấy mô hình được chọn theo dạng Flow (reactive).
     *
     * @return [Flow] chứa [ModelItemEntity] được chọn hoặc null nếu không có
     */
    @Query("SELECT * FROM ModelItemEntity WHERE isSelect = 1")
    fun getModelSelectById(): Flow<ModelItemEntity?>
    /**
     * Blocking, non-suspend variant of getModelSelectById, so it must be called off the main
     * thread unless the database allows main-thread queries. There is no LIMIT: selectOnlyDefault
     * copies isDefault into isSelect, so several rows can be selected at once, and this returns
     * only the first row the query yields, or null when none is selected.
     */
    @Query("SELECT * FROM ModelItemEntity WHERE isSelect = 1")
    fun getModelSelectByIdNormal(): ModelItemEntity?


    /**
     * Lấy danh sách tất cả các mô hình.
     *
     * @return [List] chứa tất cả [ModelItemEntity]
     */
    @Query("SELECT * FROM ModelItemEntity")
    suspend fun getAllModels(): List<ModelItemEntity>
    /**
     * Flow that re-emits the whole list each time the ModelItemEntity table changes. There is no
     * ORDER BY, so row order is unspecified, unlike pagingSource, which puts proType 0 first,
     * other values next, and proType 1 last.
     */
    @Query("SELECT * FROM ModelItemEntity")
    fun getAllModelsFlow(): Flow<List<ModelItemEntity>>

    /**
     * Lấy tất cả các mô hình theo dạng PagingSource để hỗ trợ phân trang.
     *
     * @return [PagingSource] chứa danh sách [ModelItemEntity]
     */
    @Query("SELECT * FROM ModelItemEntity ORDER BY CASE WHEN proType = 0 THEN 0 WHEN proType = 1 THEN 2 ELSE 1 END")
    fun pagingSource(): PagingSource<Int, ModelItemEntity>

    /**
     * Lấy thông tin mô hình theo ID.
     *
     * @param id ID của mô hình cần lấy
     * @return [ModelItemEntity] hoặc null nếu không tìm thấy
     */
    @Query("SELECT * FROM ModelItemEntity WHERE id = :id")
    suspend fun getModelById(id: Int): ModelItemEntity?

    /**
     * Chọn một mô hình theo ID (đặt isSelect=1, các mô hình khác isSelect=0).
     *
     * @param id ID của mô hình cần chọn
     */
    @Query("UPDATE ModelItemEntity SET isSelect = CASE WHEN id = :id THEN 1 ELSE 0 END")
    suspend fun selectOnlyById(id: Int)

    /**
     * Chọn các mô hình mặc định (isSelect = isDefault).
     */
    @Query("UPDATE ModelItemEntity SET isSelect = isDefault")
    suspend fun selectOnlyDefault()

    /**
     * Thêm một mô hình mới vào cơ sở dữ liệu.
     *
     * @param modelItemEntity [ModelItemEntity] cần thêm
     * @return ID của mô hình vừa được thêm
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(modelItemEntity: ModelItemEntity): Long

    /**
     * Thêm nhiều mô hình vào cơ sở dữ liệu cùng lúc.
     *
     * @param modelItemEntities Danh sách [ModelItemEntity] cần thêm
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(modelItemEntities: List<ModelItemEntity>)

    /**
     * Cập nhật thông tin mô hình.
     *
     * @param modelItemEntity [ModelItemEntity] cần cập nhật
     */
    @Update
    suspend fun update(modelItemEntity: ModelItemEntity)

    /**
     * Xóa một mô hình khỏi cơ sở dữ liệu.
     *
     * @param modelItemEntity [ModelItemEntity] cần xóa
     */
    @Delete
    suspend fun delete(modelItemEntity: ModelItemEntity)

    /**
     * Xóa nhiều mô hình khỏi cơ sở dữ liệu cùng lúc.
     *
     * @param modelItemEntities Danh sách [ModelItemEntity] cần xóa
     */
    @Delete
    suspend fun deleteModels(modelItemEntities: List<ModelItemEntity>)

    /**
     * Xóa tất cả các mô hình khỏi cơ sở dữ liệu.
     */
    @Query("DELETE FROM ModelItemEntity")
    suspend fun deleteAll()
}
