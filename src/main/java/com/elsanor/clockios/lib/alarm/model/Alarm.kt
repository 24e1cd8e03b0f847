/*
 * Room row in table "alarm" for one alarm, with its time in minutes, a days mask and flags. id 0
 * lets Room assign the key on insert, and days starts as the TODAY_BIT sentinel.
 */
package com.elsanor.clockios.lib.alarm.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "alarm")
data class Alarm(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var timeInMinutes: Int = 0,
    var days: Int = TODAY_BIT,
    var isEnabled: Boolean = false,
    var vibrate: Boolean = true,
    var soundTitle: String = "",
    var soundUri: String = "",
    var label: String = "",
    var oneShot: Boolean = false,
    var snooze: Boolean = true
)
