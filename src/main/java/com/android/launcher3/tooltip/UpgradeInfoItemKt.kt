/*
 * View-type constants shared by the item classes, the adapter and UpgradeInfoItemType.
 */
@file:JvmName("UpgradeInfoItemKt")

package com.android.launcher3.tooltip

const val IMAGE_CONTENT = 0
const val SINGLE_SWITCH_CONTENT = 1
