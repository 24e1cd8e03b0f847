/*
 * Defines the Room row for the "app_suggestions" table, which stores each app's name, package,
 * class, latest open time, open count and per-hour open maps for weekdays and weekends. The
 * companion object converts between this row and AppSuggestModel. fromModel builds the primary key
 * from the model's component name, and toModel copies every column except that key back into a
 * model.
 */
package com.norravo.searchmodel.app_suggestion.suggestion_data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.norravo.searchmodel.app_suggestion.AppSuggestModel
import com.norravo.searchmodel.image_search.image_data.Converters

/**
 * The two Map columns are stored through Converters, because Room has no built-in column type for
 * a Map.
 */
@Entity(tableName = "app_suggestions")
@TypeConverters(Converters::class)
data class AppSuggestEntity(
    @PrimaryKey
    val id: String,
    val appName: String,
    val packageName: String,
    val className: String,
    val timeClickOpenLatest: Long,
    val countClickOpen: Int,
    val timeClickOpenHourWeekDay: Map<Int, Int>,
    val timeClickOpenHourWeekend: Map<Int, Int>,
) {
    companion object {
        /**
         * The id is componentName.toString(), so two models with the same component produce the
         * same primary key and map to a single row.
         */
        fun fromModel(model: AppSuggestModel): AppSuggestEntity {
            return AppSuggestEntity(
                id = model.componentName.toString(),
                appName = model.appName,
                packageName = model.packageName,
                className = model.className,
                timeClickOpenLatest = model.timeClickOpenLatest,
                countClickOpen = model.countClickOpen,
                timeClickOpenHourWeekDay = model.timeClickOpenHourWeekDay,
                timeClickOpenHourWeekend = model.timeClickOpenHourWeekend
            )
        }

        /**
         * The id is not passed to AppSuggestModel, so the model gets no value from that column.
         */
        fun toModel(entity: AppSuggestEntity): AppSuggestModel {
            return AppSuggestModel(
                appName = entity.appName,
                packageName = entity.packageName,
                className = entity.className,
                timeClickOpenLatest = entity.timeClickOpenLatest,
                countClickOpen = entity.countClickOpen,
                timeClickOpenHourWeekDay = entity.timeClickOpenHourWeekDay,
                timeClickOpenHourWeekend = entity.timeClickOpenHourWeekend
            )
        }
    }
}
