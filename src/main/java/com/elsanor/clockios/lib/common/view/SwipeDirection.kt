/*
 * Tells a gesture's direction; NONE and TOUCHING_OUT count as not moving.
 */
package com.elsanor.clockios.lib.common.view

enum class SwipeDirection {
    UP, DOWN, LEFT, RIGHT, NONE, TOUCHING_OUT;

    fun isHorizontal() = this == LEFT || this == RIGHT
    fun isVertical() = this == UP || this == DOWN

    fun isMoving(): Boolean {
        return this != NONE && this != TOUCHING_OUT
    }
}
