/*
 * Swipe direction values, with helpers that classify them as horizontal, vertical or moving.
 */
package com.elsanor.iosgallery.lib.details

enum class SwipeDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    NONE,
    TOUCHING_OUT;

    fun isHorizontal(): Boolean {
        return this == LEFT || this == RIGHT
    }

    fun isVertical(): Boolean {
        return this == UP || this == DOWN
    }

    /**
     * Only NONE and TOUCHING_OUT are not moving.
     */
    fun isMoving(): Boolean {
        return this != NONE && this != TOUCHING_OUT
    }
}
