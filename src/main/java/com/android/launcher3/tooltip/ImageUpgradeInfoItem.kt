/*
 * Describes an upgrade-info page showing one image, a title and a description, tagged with
 * IMAGE_CONTENT so the adapter picks the image layout.
 */
package com.android.launcher3.tooltip

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ImageUpgradeInfoItem(
    override val schemaVersion: Int, @DrawableRes override val imageRes: Int,
    @StringRes override val titleRes: Int, @StringRes override val descriptionRes: Int
) : UpgradeInfoItem(schemaVersion, imageRes, titleRes, descriptionRes) {
    override val contentType: Int = IMAGE_CONTENT
}
