package com.norravo.ralvetra.icon_studio.graphics.shape

import android.graphics.Path

/**
 * The outline of an icon's background (IconModel.Shape.toIconShape), added to a path as a square
 * of the given size at (left, top). radius is the background's corner setting, 0..1: the share of
 * half the size each corner takes (1 makes the rounded shapes round).
 */
sealed class IconShape {
    abstract fun addShapeBySize(path: Path, left: Float, top: Float, size: Float)

    /** A circle filling the square; no corners to round. */
    object Circle : IconShape() {
        override fun addShapeBySize(path: Path, left: Float, top: Float, size: Float) {
            path.addOval(left, top, left + size, top + size, Path.Direction.CW)
        }
    }

    /** Circular-arc corners. */
    class RoundedSquare(private val radius: Float) : IconShape() {
        override fun addShapeBySize(path: Path, left: Float, top: Float, size: Float) {
            val r = corner(radius, size)
            path.addRoundRect(left, top, left + size, top + size, r, r, Path.Direction.CW)
        }
    }

    /** A square tile: the corners round only slightly, up to an eighth of the size. */
    class Square(private val radius: Float) : IconShape() {
        override fun addShapeBySize(path: Path, left: Float, top: Float, size: Float) {
            val r = radius.coerceIn(0f, 1f) * size / 8
            path.addRoundRect(left, top, left + size, top + size, r, r, Path.Direction.CW)
        }
    }

    /** Smooth (squircle-like) corners whose curve starts further from the corner than an arc's. */
    class Cupertino(private val radius: Float) : IconShape() {
        override fun addShapeBySize(path: Path, left: Float, top: Float, size: Float) =
            addSmoothSquare(path, left, top, size, corner(radius, size) * 1.25f, 0.75f)
    }

    /** Samsung-style squircle: a flatter curve that reaches further along the sides. */
    class Sammy(private val radius: Float) : IconShape() {
        override fun addShapeBySize(path: Path, left: Float, top: Float, size: Float) =
            addSmoothSquare(path, left, top, size, corner(radius, size) * 1.6f, 0.88f)
    }

    protected fun corner(radius: Float, size: Float) = radius.coerceIn(0f, 1f) * size / 2

    /**
     * A square whose corners are cubic curves spanning c along each side; pull (0..1) is how close
     * the control points sit to the corner (0.55 gives about a circular arc, more gives flatter sides).
     */
    protected fun addSmoothSquare(path: Path, left: Float, top: Float, size: Float, span: Float, pull: Float) {
        val c = span.coerceAtMost(size / 2)
        val k = c * pull
        val right = left + size
        val bottom = top + size
        path.moveTo(left + c, top)
        path.lineTo(right - c, top)
        path.cubicTo(right - c + k, top, right, top + c - k, right, top + c)
        path.lineTo(right, bottom - c)
        path.cubicTo(right, bottom - c + k, right - c + k, bottom, right - c, bottom)
        path.lineTo(left + c, bottom)
        path.cubicTo(left + c - k, bottom, left, bottom - c + k, left, bottom - c)
        path.lineTo(left, top + c)
        path.cubicTo(left, top + c - k, left + c - k, top, left + c, top)
        path.close()
    }
}
