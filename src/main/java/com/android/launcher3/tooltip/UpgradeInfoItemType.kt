/*
 * Limits annotated Int values to the two content constants in source checks; the annotation is not
 * kept in compiled code.
 */
package com.android.launcher3.tooltip

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(IMAGE_CONTENT, SINGLE_SWITCH_CONTENT)
annotation class UpgradeInfoItemType
