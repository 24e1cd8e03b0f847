/*
 * Two-value enum naming a permission outcome.
 */
package com.elsanor.clockios.lib.alarm.viewmodel

enum class PermissionState {
    SUCCESS,
    SAVE_DATA_DIALOG_PERMISSION,
}
