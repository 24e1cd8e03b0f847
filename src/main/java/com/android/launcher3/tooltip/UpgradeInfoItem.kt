/*
 * Common fields for every upgrade-info page; being sealed, its subclasses must sit in this package
 * and module.
 */
package com.android.launcher3.tooltip

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class UpgradeInfoItem(
    open val schemaVersion: Int, @DrawableRes open val imageRes: Int,
    @StringRes open val titleRes: Int, @StringRes open val descriptionRes: Int
) {
    @UpgradeInfoItemType
    abstract val contentType: Int

}
