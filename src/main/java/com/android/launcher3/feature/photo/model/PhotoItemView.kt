package com.android.launcher3.feature.photo.model

import android.net.Uri

/** One photo in the picker grid; the tick shows in multiple-select mode, filled when selected. */
data class PhotoItemView(val uri: Uri, private var selected: Boolean = false, private var multiSelect: Boolean = false) {
    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    fun isTickVisible(): Boolean = multiSelect
}
