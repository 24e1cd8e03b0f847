/*
 * Selectable model entry; isSelect defaults to false.
 */
package com.elsanor.common.ai_lib.domain.model

data class ModelItem(
    val id: Int,
    val name: String,
    val code: String,
    val description: String,
    val icon: String,
    val isPublic: Int,
    val proType: Int,
    val isSelect: Boolean = false,
    val isDefault: Int,
) {
    // Always reported as pro, whatever proType holds.
    val isPro: Boolean
        get() = true
    /**
     * Evaluated once at construction: isPublic of 1 gives true, any other value gives false.
     */
    val isShow: Boolean = isPublic == 1
}
