/*
 * Describes an upgrade-info page with a switch; switchValue is mutable so the view holder can
 * record the user's choice, and a null switchAction hides the switch group.
 */
package com.android.launcher3.tooltip

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SwitchUpgradeInfoItem(
    override val schemaVersion: Int,
    @DrawableRes override val imageRes: Int,
    @StringRes override val titleRes: Int,
    @StringRes override val descriptionRes: Int,
    val switchDescriptionRes: Int,
    @DrawableRes val imageEnableRes: Int,
    @DrawableRes val imageDisableRes: Int,
    var switchValue: Boolean = false,
    val switchAction: ((Boolean) -> Unit)? = null
) : UpgradeInfoItem(schemaVersion, imageRes, titleRes, descriptionRes) {

    override val contentType: Int = SINGLE_SWITCH_CONTENT
}
