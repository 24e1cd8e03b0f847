/*
 * Stores an app-suggestion record as a flat data object and converts it to and from
 * AppSuggestModel. The conversion copies the name, package, class, click count, last-open time and
 * both hourly usage maps field by field.
 */
package app.suggest2

import app.suggest.AppSuggestModel

data class AppSuggestEntity(
    val id: String,
    val appName: String,
    val packageName: String,
    val className: String,
    val timeClickOpenLatest: Long,
    val countClickOpen: Int,

    val timeClickOpenHourWeekDay: Map<*, *>,

    val timeClickOpenHourWeekend: Map<*, *>,


    ) {
    companion object Factory {
        /**
         * The id is built from the model's component string, so two models with equal components
         * map to the same id.
         */
        fun fromModel(model: AppSuggestModel): AppSuggestEntity {
            return AppSuggestEntity(
                id = model.component.toString(),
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
         * The id is not passed back; the model is built from the other fields only.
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
